/*
 * Shows a two-page ViewPager of LocalMusicFragment pages under a custom title bar with a tab row,
 * one page per title. onCreate only calls initViews. That method finds the views, configures the
 * title bar and builds the titles, then calls initPager and bindListeners in that order. The pager
 * and the MTabLayout keep each other in step: page scrolling and selection drive the tab row, and
 * tab taps move the pager.
 */
package com.talvalio.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorlelor.base.baseview.BaseFActivity;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ScreenParams;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.views.view_common.tablayout.MTabLayout;
import com.talvalio.R;
import com.talvalio.mine.fragment.LocalMusicFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/appsub/mine/LocalMusic")
public class LocalMusicActivity extends BaseFActivity implements View.OnClickListener {

    private LinearLayout rootLayout, titleRoot;
    private View statusBar;
    private RelativeLayout titleBar;
    private ImageView backButton;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private RelativeLayout searchBar;
    private MTabLayout tabLayout;
    private ViewPager viewPager;
    //存放标题栏选项的list
    private List<String> titles;
    /**
     * Built in initPager from titles in order, so index i is the page for titles[i]. getItem
     * returns these same instances.
     */
    private List<LocalMusicFragment> fragments = new ArrayList<>();
    private FragmentPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_music);
        initViews();
    }

    private void initViews() {
        rootLayout = (LinearLayout) this.findViewById(R.id.activity_local_music);
        titleRoot = (LinearLayout) this.findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title_root);
        backButton = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);

        searchBar = (RelativeLayout) findViewById(R.id.rl_sousuo);
        tabLayout = (MTabLayout) findViewById(R.id.mi_tab);
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        tabLayout.setVisibility(View.VISIBLE);
        //方法绑定
        ViewBinder.bindItem(leftText, null, backButton, R.drawable.fanhuijiantou, titleText, getString(R.string.basetxt_local_music1112),
                rightText, getString(R.string.basetxt_batch_magement1612), rightIcon, 0, statusBar, ScreenParams.statusBarHeight);
        // bindItem gives the right-side text its label, and it is then hidden with INVISIBLE,
        // which keeps the space it takes in the title bar.
        rightText.setVisibility(View.INVISIBLE);
        statusBar.setBackgroundColor(ViewBinder.defaultColor);
        titleBar.setBackgroundColor(ViewBinder.defaultColor);
        // Titles must be filled before initPager, which creates one fragment per title and passes
        // the list to the tab row.
        titles = new ArrayList<>();
        titles.add(getString(R.string.basetxt_teachiterial176));
        titles.add(getString(R.string.basetxt_music56));
        initPager();
        // Runs after all views are found, because it sets listeners on backButton, rightText, the
        // pager and the tab row.
        bindListeners();
    }

    private void initPager() {
        tabLayout.setTitle(titles);
        for (int index = 0; index < titles.size(); index++) {
            fragments.add(LocalMusicFragment.newInstance(titles.get(index)));
        }
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // Both the pager and the tab row start at the first page. The page listener is not added
        // yet, so the tab row is set directly.
        viewPager.setCurrentItem(0);
        tabLayout.setSelectTab(0);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passes the page index and fractional offset so the tab row follows the swipe
                // between pages.
                tabLayout.setScroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setSelectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabLayout.setOnItemClickListener(new MTabLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Moving the pager fires onPageSelected, which then marks the tapped tab as
                // selected.
                viewPager.setCurrentItem(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back button finishes the Activity only when AppUtils.isThrottledOne(500) returns
        // false.
        if (!AppUtils.isThrottledOne(500)) {
            if (v == backButton) {
                finish();
            }
        }
    }

}
