package com.dorlelor.base.baseview;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorlelor.device.ScreenUtil;
import com.dorlelor.util.AppConfig;

/**
 * Base of the screens that page through fragments: they build themselves in onCreate; this
 * measures the display first when no screen has done so yet.
 */
public abstract class BaseFActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppConfig.screenLongSide == 0) {
            ScreenUtil.initScreen(this);
        }
    }
}
