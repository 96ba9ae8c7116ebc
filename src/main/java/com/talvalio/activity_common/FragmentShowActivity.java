/*
 * Hosts fragments in the rl_fragment container of activity_fragment_show and closes itself once
 * its fragment back stack is used up. The back key and an "exit" event from a fragment both go
 * through popFragment, while the other OutFragmentListener callbacks do nothing.
 */
package com.talvalio.activity_common;

import android.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.config.listener.OutFragmentListener;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.LogUtils;
import com.talvalio.R;

public class FragmentShowActivity extends BaseNActivity implements OutFragmentListener {
    private RelativeLayout rootLayout;
    private FragmentManager fragmentManager;

    private String showType;
    private RelativeLayout fragmentContainer;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_fragment_show;
    }

    @Override
    public void initVariables() {
        // The "type" extra is only stored in showType, which nothing here reads.
        showType = getIntent().getStringExtra("type");
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData2() {

    }

    @Override
    public void initView() {
        rootLayout = (RelativeLayout) findViewById(R.id.activity_fragment_show);
        fragmentContainer = (RelativeLayout) findViewById(R.id.rl_fragment);
        fragmentManager = getFragmentManager();
    }


    public void fragmentOnStart(View view) {

    }

    @Override
    public void onFragmentResult(String fragmentTag, boolean sureOrCancel, int position) {

    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void onFragmentStart() {

    }

    @Override
    public void onFragmentEvent(String tag, String type) {
        // Only an event whose type matches "exit" closes the current fragment; other types are
        // ignored.
        if (AppUtils.isEqualOrBothEmpty(type, "exit")) {
            popFragment();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            popFragment();
            // Returning true consumes the back key, so the default handling does not also finish
            // the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void popFragment() {
        // The count is read before popBackStack, which is asynchronous, so it is the size before
        // the pop: with 3 entries one is popped and 2 remain, while with 1 or 0 the activity also
        // finishes.
        int count = fragmentManager.getBackStackEntryCount();
        LogUtils.i("msg", "msg" + count);
        fragmentManager.popBackStack();
        if (count <= 1) {
            finish();
        }
    }
}
