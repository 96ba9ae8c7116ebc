/*
 * Declares the hooks an activity subclass must supply: its layout id, its content view, and
 * separate view and data setup steps.
 */
package com.zalrabex.bl.base;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseKtActivity extends AppCompatActivity {

    @LayoutRes
    public abstract int getLayoutId();
    public abstract void initView();
    public abstract void initData();

    public abstract View getContentView();

}
