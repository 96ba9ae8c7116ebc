package com.brivotra.activity;

import static com.brivotra.Views.tap;
import static com.brivotra.Views.withHint;
import static com.brivotra.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brivotra.LocalApi;
import com.brivotra.R;
import com.valtarex.UserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MineInfoSetActivityTest {

    static MineInfoSetActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineInfoSetActivity.class)
                .putExtra("fromType", "fromName");
        return Robolectric.buildActivity(MineInfoSetActivity.class, intent).setup().get();
    }

    @Test
    public void myNewNameIsSavedAndHandedBack() throws Exception {
        UserInfoUtil.getInstance().setUserId("stu-1");
        try (LocalApi api = LocalApi.start()) {
            api.answer("/user/newidentity/infoUpdate", "{\"code\":200}");
            MineInfoSetActivity act = open();
            withHint(act, act.getString(R.string.please_input_name)).setText("Mia Li");
            tap(withText(act, act.getString(R.string.base_sure)));

            Map<String, String> sent = api.await("/user/newidentity/infoUpdate");
            assertEquals("stu-1", sent.get("uid"));
            assertEquals("Mia Li", sent.get("name"));
            assertEquals("Mia Li", UserInfoUtil.getInstance().getUserName());
            assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
            assertEquals("Mia Li", shadowOf(act).getResultIntent().getStringExtra("name"));
        }
    }

    @Test
    public void aNameLongerThanFiveChineseCharactersIsNotSent() throws Exception {
        try (LocalApi api = LocalApi.start()) {
            MineInfoSetActivity act = open();
            // Each Chinese character counts twice: six of them are twelve, over the ten allowed.
            withHint(act, act.getString(R.string.please_input_name)).setText("欧阳小明明明");
            tap(withText(act, act.getString(R.string.base_sure)));
            LocalApi.settle();
            assertFalse(api.called("/user/newidentity/infoUpdate"));
        }
    }
}
