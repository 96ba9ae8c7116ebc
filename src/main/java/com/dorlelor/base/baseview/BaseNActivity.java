package com.dorlelor.base.baseview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dorlelor.device.ScreenUtil;
import com.dorlelor.dialog.LoadingDialog;
import com.dorlelor.util.AppConfig;

/**
 * Base of this layer's screens. onCreate runs the steps a screen overrides in this order:
 * initVariables / initData (read the intent, before any view), the layout (getContentLayoutId or
 * getLayoutId, else the view of getContentView or createContentView), initView (find and bind the
 * views), initData2 (listeners and callbacks on those views), then initListeners / initListener /
 * loadData (start loading).
 */
public abstract class BaseNActivity extends AppCompatActivity {
    protected Context mContext;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The first screen measures the display for every later one.
        if (AppConfig.screenLongSide == 0) {
            ScreenUtil.initScreen(this);
        }
        parseArguments(savedInstanceState);
        initVariables();
        initData();
        int layoutId = getContentLayoutId();
        if (layoutId == 0) {
            layoutId = getLayoutId();
        }
        if (layoutId != 0) {
            setContentView(layoutId);
        } else {
            View contentView = getContentView();
            if (contentView == null) {
                contentView = createContentView();
            }
            if (contentView != null) {
                setContentView(contentView);
            }
        }
        initView();
        initData2();
        initListeners();
        initListener();
        loadData();
    }

    /** 显示加载框, closable by the back key. */
    public void showProgress(String message) {
        showProgressCancelable(message, true);
    }

    public void showProgressCancelable(String message, boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showMessageCancelable(message, cancelable);
    }

    public void showLoading(String message, boolean cancelable) {
        showProgressCancelable(message, cancelable);
    }

    public void hideLoading() {
        dismissProgress();
    }

    public void dismissProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        super.onDestroy();
    }

    public int getContentLayoutId() {
        return 0;
    }

    public int getLayoutId() {
        return 0;
    }

    public View getContentView() {
        return null;
    }

    public View createContentView() {
        return null;
    }

    /** Reads the state saved before the screen was recreated (null on a fresh start); runs first. */
    public void parseArguments(Bundle savedInstanceState) {
    }

    public void initVariables() {
    }

    public void initData() {
    }

    public abstract void initView();

    public void initData2() {
    }

    public void initListeners() {
    }

    public void initListener() {
    }

    public void loadData() {
    }
}
