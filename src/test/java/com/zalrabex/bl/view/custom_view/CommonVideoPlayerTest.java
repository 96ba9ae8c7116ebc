package com.zalrabex.bl.view.custom_view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonVideoPlayerTest {

    @Test
    public void playerErrorReachesAListenerUsingTheOtherName() {
        CommonVideoPlayer player = new CommonVideoPlayer(RuntimeEnvironment.getApplication());
        String[] seen = new String[3];
        player.setCommonVideoPlayerBaseListener(new PlayerListener() {
            @Override
            public void onPlayError(String path, int code, String message, Bundle extra) {
                seen[0] = path;
                seen[1] = String.valueOf(code);
                seen[2] = message;
            }
        });
        player.notifyError("cannot play", 4001, null);
        assertEquals("", seen[0]);
        assertEquals("4001", seen[1]);
        assertEquals("cannot play", seen[2]);
    }
}
