/*
 * Shows one music album's detail screen: a collapsing header with cover, title, category, author
 * and price sits above a two-page ViewPager with an introduction page and a track-list page.
 * onCreate builds state, views, pages, dialogs and listeners, in that order. onStart asks
 * AlbumPresenter for the album named by the intent's albumId. Its onDetailLoaded callback feeds
 * bindAlbumInfo, which fills the header, computes the gold prices and pushes content into both
 * fragments. The buy button opens either a VIP confirm dialog or a choice dialog, and both lead to
 * AlbumPresenter.buyAlbum, whose callbacks hide or show the price row. Scrolling the nested layout
 * fades in the title bar and updates isAtTop for the pages.
 */
package com.talvalio.music;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorlelor.base.baseview.BaseFActivity;
import com.dorlelor.cm.models.MusicAlbumInfoModel;
import com.dorlelor.dialog.AlertDialogHelper;
import com.dorlelor.dialog.LoadingDialog;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_common.CourseNestedLayout;
import com.dorlelor.views.view_common.tablayout.MIndicator;
import com.dorlelor.views.view_dialog.MessageDialog;
import com.dorlelor.views.view_dialog.ShareDialog;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.music.album.AlbumPresenter;
import com.talvalio.music.fragment.NBMDetailFragone;
import com.talvalio.music.fragment.NBMDetailFragtwo;
import com.valtarex.UserInfoUtil;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class NBMDetailActivity extends BaseFActivity implements View.OnClickListener {
    private Context context;
    /**
     * True while the nested layout's scroll offset is below its top height. It is handed to
     * whichever page becomes selected so that page can scroll in step with the header.
     */
    private boolean isAtTop;
    private AlbumPresenter albumPresenter;
    private LoadingDialog loadingDialog;
    private AlertDialogHelper buyDialog;
    private MessageDialog vipBuyDialog;
    private ShareDialog shareDialog;

    private CourseNestedLayout nestedLayout;
    private RelativeLayout headContent;
    private ImageView headBg;
    private View headShadow;
    private ImageView headIcon;
    private TextView albumTitle;
    private TextView categoryText;
    private TextView authorText;
    private View splitLine;
    private TextView priceText;
    private TextView buyButton;
    private LinearLayout tabLayout;
    private MIndicator tabIndicator;
    private RelativeLayout contentLayout;
    private ViewPager viewPager;

    private LinearLayout titleRoot;
    private View statusBar;
    private RelativeLayout titleBarRoot;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView toolbarTitle;

    private List<Fragment> fragments;
    private FragmentPagerAdapter pagerAdapter;
    private String[] titles;

    /**
     * Holds 44dp converted to pixels, set in initData and added to the status bar height in
     * initViews, so initData must run before initViews.
     */
    private int toolbarHeight;
    private int contentTopHeight;
    private float price;
    private float vipPrice;
    /**
     * Regular and VIP gold prices for the tracks not yet bought, computed in bindAlbumInfo and
     * shown in the buy dialogs; both stay 0 until album detail arrives.
     */
    private int goldPrice;
    private int vipGoldPrice;
    private String albumId;
    private String albumName;
    private String categoryName;
    private String masterName;
    private String coverUrl;
    private String sharedUrl;
    /**
     * Per-track gold prices (album price divided by track count, rounded up), passed to the
     * track-list fragment.
     */
    private int perMusicVipGold;
    private int perMusicGold;

    /**
     * Builds the two pages in a fixed order, introduction at index 0 and track list at index 1.
     * onPageSelected and bindAlbumInfo cast fragments by these indices, so reordering here breaks
     * those casts. It needs titles from initData and the views from initViews.
     */
    private void initViewPager() {

        tabIndicator.setTitle(titles);
        fragments = new ArrayList<>();
        fragments.add(NBMDetailFragone.newInstance(titles[0]));
        fragments.add(NBMDetailFragtwo.newInstance(titles[1]));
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

        // The page-change listener is only added later in initListeners, so the indicator is set
        // to tab 1 by hand to match the opening page.
        viewPager.setCurrentItem(1);
        tabIndicator.setSelectTab(1);
    }

    /**
     * Must run first in onCreate: it sets context, which the dialogs built afterwards take, and
     * toolbarHeight, which initViews reads. albumId stays null when the intent or its extra is
     * missing.
     */
    private void initData() {
        context = this;
        toolbarHeight = DensityUtils.dpToPx(this, 44);
        Intent intent = getIntent();
        if (intent != null) {
            albumId = intent.getStringExtra("albumId");
        }
        titles = new String[]{
                getString(R.string.basetxt_album_iduction1812),
                getString(R.string.basetxt_album_content1312),
        };
    }

    /**
     * Wires views, presenter and dialogs together, so it needs all of them to exist; onCreate
     * calls it last.
     */
    private void initListeners() {
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        tabIndicator.setOnItemClickListener(new MIndicator.OnItemClickListener() {
            @Override
            public void onTabClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabIndicator.setScroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                tabIndicator.setSelectTab(position);
                // Casts by index, relying on the order set in initViewPager, and passes the
                // current header scroll state so the page can line up its own scroll.
                Fragment fragment = fragments.get(position);
                if (position == 0) {
                    ((NBMDetailFragone) fragment).scrollToTop(isAtTop);
                } else {
                    ((NBMDetailFragtwo) fragment).scrollToTop(isAtTop);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        nestedLayout.setOnViewScrollListener(new CourseNestedLayout.ScrollListener() {
            @Override
            public void onScrolled(int scrollY) {
                // Once scrollY reaches the top height the header is fully collapsed, so isAtTop
                // turns false.
                if (scrollY >= nestedLayout.getTopHeight()) {
                    isAtTop = false;
                } else {
                    isAtTop = true;
                }
                // The bar's alpha grows linearly with scroll: with a top height of 400px, scrollY
                // 200 gives 0.5 × 255 = 127.5, which is cast to 127.
                float alpha = ((float) scrollY / (float) nestedLayout.getTopHeight()) * 255;
                statusBar.setBackgroundColor(Color.argb((int) alpha, 252, 252, 252));
                titleBarRoot.setBackgroundColor(Color.argb((int) alpha, 252, 252, 252));

                // Once the album title has scrolled above the bar, its text appears in the toolbar
                // and the icons switch from white to grey, so they stay visible on the lighter
                // bar.
                if (scrollY >= albumTitle.getBottom()) {
                    toolbarTitle.setVisibility(View.VISIBLE);
                    leftIcon.setColorFilter(0xFF828796);
                    rightIcon.setColorFilter(0xFF828796);
                } else {
                    toolbarTitle.setVisibility(View.INVISIBLE);
                    leftIcon.setColorFilter(Color.WHITE);
                    rightIcon.setColorFilter(Color.WHITE);
                }
            }
        });
        albumPresenter.setListener(new AlbumPresenter.AlbumListener() {
            @Override
            public void onDetailLoaded(MusicAlbumInfoModel.DataBean data) {
                loadingDialog.dismiss();
                bindAlbumInfo(data);
            }

            @Override
            public void onDetailError(String msg) {
                loadingDialog.dismiss();
                ToastUtils.showBlackToast(msg);
            }

            @Override
            public void onBuySuccess() {
                loadingDialog.dismiss();
                // Passing true hides the price row and buy button, since the album is now bought.
                setBuyVisible(true);
                ToastUtils.showBlackToast(context.getString(R.string.basetxt_purchassuccess1615));
            }

            @Override
            public void onError(String msg) {
                loadingDialog.dismiss();
                // Passing false keeps the price row and buy button shown so the purchase can be
                // tried again.
                setBuyVisible(false);
                // A non-empty message goes on its own line after the failure text; a null or empty
                // message adds nothing.
                if (!TextUtils.isEmpty(msg)) {
                    msg = "\n" + msg;
                } else {
                    msg = "";
                }
                ToastUtils.showBlackToast(context.getString(R.string.basetxt_purchasfailure1615) + msg);
            }
        });
        buyDialog.setListener(new AlertDialogHelper.ButtonListener() {
            @Override
            public void onInput(String textOne) {
                // The choice dialog reports which button was pressed. "one" or the buy label
                // starts a purchase behind the loading dialog, "two" opens the members exchange
                // screen, and any other value is ignored.
                if (AppUtils.isEqualOrBothEmpty(textOne, "one")) {
                    loadingDialog.showMessage(context.getString(R.string.basetxt_in_the_purchase1512));
                    albumPresenter.buyAlbum(albumId);
                } else if (AppUtils.isEqualOrBothEmpty(textOne, "two")) {
                    ActivityLauncher.openMembersExchange(context, "nbmDetail", 0, false, "");
                } else if (AppUtils.isEqualOrBothEmpty(textOne, context.getString(R.string.buy))) {
                    loadingDialog.showMessage(context.getString(R.string.basetxt_in_the_purchase1512));
                    albumPresenter.buyAlbum(albumId);
                }
            }

            @Override
            public void onConfirm() {
            }
        });
        vipBuyDialog.setListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onConfirm() {
                // Starts the purchase; the result comes back through the AlbumPresenter listener
                // set above.
                albumPresenter.buyAlbum(albumId);
            }

            @Override
            public void onCancel() {

            }
        });
        shareDialog.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onShare(String key) {
                // Taps within 500 ms of the last throttled action are dropped.
                if (AppUtils.isThrottledOne(500)) {
                    return; //快速操作
                }
                // The share text is "category master": category "Jazz" and master "Lee" give "Jazz
                // Lee". With only a master it is just the name, and with both empty a default
                // string is used.
                String category = TextUtils.isEmpty(categoryName) ? "" : categoryName + " ";
                String desc = category + (masterName == null ? "" : masterName);
                if (TextUtils.isEmpty(desc)) {
                    desc = context.getString(R.string.basetxt_nine_paf_music1712);
                }
                // An empty albumName is replaced in the field itself, so later buy dialog titles
                // also see the default.
                if (TextUtils.isEmpty(albumName)) {
                    albumName = context.getString(R.string.basetxt_nine_paf_music1712);
                }
                // context is this activity, set in initData, so the cast holds.
                ActivityLauncher.openShare((Activity) context, key, sharedUrl, albumName, desc, coverUrl, 0);
            }
        });
    }

    /**
     * Looks up every view, then sets the nested layout's title area to toolbar plus status bar
     * height so the header collapses beneath the bar. It needs toolbarHeight from initData.
     */
    private void initViews() {
        nestedLayout = (CourseNestedLayout) findViewById(R.id.cnl_root);
        headContent = (RelativeLayout) findViewById(R.id.rl_head_content);
        headBg = (ImageView) findViewById(R.id.iv_m_bg);
        headShadow = findViewById(R.id.v_m_shadow);
        headIcon = (ImageView) findViewById(R.id.iv_m_icon);
        albumTitle = (TextView) findViewById(R.id.tv_m_title);
        categoryText = (TextView) findViewById(R.id.tv_m_category);
        authorText = (TextView) findViewById(R.id.tv_m_athor);
        splitLine = findViewById(R.id.v_l_split);
        priceText = (TextView) findViewById(R.id.tv_m_price);
        buyButton = (TextView) findViewById(R.id.tv_buy_m);
        tabLayout = (LinearLayout) findViewById(R.id.ll_tab);
        tabIndicator = (MIndicator) findViewById(R.id.mi_tab);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        viewPager = (ViewPager) findViewById(R.id.vp_c);

        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleBarRoot = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        toolbarTitle = (TextView) findViewById(R.id.tv_title);

        contentTopHeight = toolbarHeight + AppConfig.statusBarHeight;
        // Puts the back arrow on the left and the share icon on the right with an empty title,
        // which bindAlbumInfo fills later.
        ViewBinder.bindItem(leftText, null, leftIcon, R.drawable.fanhuijiantou,
                toolbarTitle, "", rightText, null, rightIcon, R.drawable.jpfenxiang,
                statusBar, AppConfig.statusBarHeight);
        statusBar.setBackgroundColor(ViewBinder.defaultColor);
        titleBarRoot.setBackgroundColor(ViewBinder.defaultColor);
        nestedLayout.setTitleH(contentTopHeight);
    }

    /**
     * true hides the split line, price and buy button (album owned); false shows them. INVISIBLE
     * keeps their space in the layout.
     */
    private void setBuyVisible(boolean isVisible) {
        if (isVisible) {
            splitLine.setVisibility(View.INVISIBLE);
            priceText.setVisibility(View.INVISIBLE);
            buyButton.setVisibility(View.INVISIBLE);
        } else {
            splitLine.setVisibility(View.VISIBLE);
            priceText.setVisibility(View.VISIBLE);
            buyButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs from the presenter's success callback and needs initViewPager to have created both
     * fragments. A null bean is ignored, leaving the screen as it was.
     */
    private void bindAlbumInfo(MusicAlbumInfoModel.DataBean data) {
        if (data == null) {
            return;
        }
        MusicAlbumInfoModel.DataBean.AlbumInfoBean albumInfoBean = data.getAlbumInfo();
        sharedUrl = albumInfoBean.getShared_url();
        int isBuy = albumInfoBean.getIs_buy_album();
        int albumSize = albumInfoBean.getMusic_count();
        // Negative counts are clamped to 0. A track count of 0 then takes the zero-price branch
        // below, which avoids dividing by zero.
        if (albumSize < 0) {
            albumSize = 0;
        }
        // The number of tracks already bought, used to charge only for the remaining share of the
        // album.
        int musicSize = albumInfoBean.getIs_buy_music();
        if (musicSize < 0) {
            musicSize = 0;
        }
        // 如果是购买过这套jc，则不显示底部的价格购买栏信息
        if (isBuy == 1) {
            setBuyVisible(true);
        } else {
            setBuyVisible(false);
        }
        float discount = albumInfoBean.getDiscount();
        // Only a discount strictly between 0 and 1 applies; 0, negatives, 1 and above all mean
        // full price.
        if (discount <= 0 || discount >= 1) {
            discount = 1;
        }
        price = albumInfoBean.getPrice();
        vipPrice = albumInfoBean.getVip_price();
        // The shown price is the VIP one when the user's JpVipSurplus is above 0, and the regular
        // one otherwise.
        float showPrice = UserInfoUtil.getInstanceLazy().getJpVipSurplus() > 0 ? vipPrice : price;
        String priceStr;
        if (albumSize > 0) {
            // Worked example: price 100, VIP price 80, 4 tracks, 1 bought and discount 0.5 give m
            // = 0.25. That makes goldPrice = ceil(100 × 0.75 × 0.5) = 38 and vipGoldPrice =
            // ceil(80 × 0.75 × 0.5) = 30. perMusicGold = ceil(100 / 4) = 25 and perMusicVipGold =
            // 20.
            float m = (float) musicSize / (float) albumSize;
            goldPrice = (int) Math.ceil(price * (1 - m) * discount);
            vipGoldPrice = (int) Math.ceil(vipPrice * (1 - m) * discount);
            priceStr = ((int) Math.ceil(showPrice * (1 - m) * discount)) + " " + context.getString(R.string.basetxt_gold_end_tag);
            perMusicGold = (int) Math.ceil(price / (float) albumSize);
            perMusicVipGold = (int) Math.ceil(vipPrice / (float) albumSize);
        } else {
            goldPrice = 0;
            vipGoldPrice = 0;
            priceStr = 0 + " " + context.getString(R.string.basetxt_gold_end_tag);
            perMusicGold = 0;
            perMusicVipGold = 0;
        }
        priceText.setText(priceStr);

        String title = albumInfoBean.getAlbum_name();
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        albumTitle.setText(title);
        toolbarTitle.setText(title);

        // Kept in fields for the share text and the buy dialog titles.
        this.albumName = title;
        categoryName = albumInfoBean.getCategory_name();
        if (TextUtils.isEmpty(categoryName)) {
            categoryName = "";
        }
        categoryText.setText(categoryName);

        masterName = albumInfoBean.getMaster_name();
        if (TextUtils.isEmpty(masterName)) {
            masterName = "";
        }
        authorText.setText(masterName);

        coverUrl = albumInfoBean.getCover_url();
        if (!TextUtils.isEmpty(coverUrl)) {
            // Both header images come from the same cover URL; with no URL neither loader is
            // called.
            ImageLoader2.loadUrlImageNoCache(context, headIcon, coverUrl, headIcon.getWidth(), R.drawable.zhanwei_fang);
            ImageLoader2.loadUrlImage(context, headBg, coverUrl, headBg.getWidth(), 0, 250);
        }
        String descriptionStr = albumInfoBean.getDescription();
        if (TextUtils.isEmpty(descriptionStr)) {
            // 内容空
            descriptionStr = context.getString(R.string.basetxt_no_introduction1512);
        }
        // Index 0 is the introduction page and index 1 the track list, as built in initViewPager.
        // The track list receives the per-track prices computed above.
        NBMDetailFragone descriptionFragment = (NBMDetailFragone) fragments.get(0);
        descriptionFragment.loadContent(descriptionStr);

        List<MusicAlbumInfoModel.DataBean.MusicBean> musicBeans = data.getMusic();
        NBMDetailFragtwo trackListFragment = (NBMDetailFragtwo) fragments.get(1);
        trackListFragment.setData(musicBeans, albumId, perMusicGold, perMusicVipGold, categoryName, masterName);
    }

    @Override
    public void onClick(View v) {
        // Clicks within 500 ms of the previous throttled action are ignored.
        if (AppUtils.isThrottledOne(500)) {
            return; //快速操作
        }
        if (v == leftIcon) {
            finish();
        } else if (v == rightIcon) {
            if (shareDialog != null) {
                shareDialog.showDialog();
            }
        } else if (v == buyButton) {
            if (buyDialog != null) {
                // Users with JpVipSurplus above 0 get a single confirm dialog at the VIP price.
                // Others get the choice dialog with the regular price and a VIP option, whose
                // buttons are handled in initListeners.
                if (UserInfoUtil.getInstanceLazy().getJpVipSurplus() > 0) {
                    vipBuyDialog.setTitleText(context.getString(R.string.basetxt_left03) + albumName + context.getString(R.string.basetxt_right03));
                    vipBuyDialog.setMessageText(context.getString(R.string.basetxt_buying_m_needs2318) + vipGoldPrice + context.getString(R.string.basetxt_gold_end_tag));
                    vipBuyDialog.showDialog();
                } else {
                    buyDialog.show(context.getString(R.string.basetxt_left03) + albumName + context.getString(R.string.basetxt_right03)
                            , goldPrice + context.getString(R.string.basetxt_gold_coe_album2418)
                            , context.getString(R.string.nbm_vip_buy1) + "(" + vipGoldPrice + context.getString(R.string.nbm_vip_buy2) + ")"
                            , null, context.getString(R.string.cancel), true);
                }
            }
        }
    }

    /**
     * Order matters: initData sets context before buyDialog takes it, initViews reads
     * toolbarHeight, initViewPager needs the views and titles, and initListeners needs the
     * presenter and every dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nbmdetail);
        initData();
        albumPresenter = new AlbumPresenter();
        loadingDialog = new LoadingDialog(this);
        buyDialog = new AlertDialogHelper(context);
        initViews();
        initViewPager();
        vipBuyDialog = new MessageDialog(this);
        vipBuyDialog.setCancelOutside(false);
        vipBuyDialog.setConfirmText(context.getString(R.string.nbm_buy_btn));
        vipBuyDialog.setCancelText(context.getString(R.string.cancel));
        shareDialog = new ShareDialog(context);
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any dialog still showing; after nulling, onClick's null check skips the share
        // dialog.
        if (vipBuyDialog != null) {
            vipBuyDialog.dismiss();
            vipBuyDialog = null;
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start reloads the album and shows the loading dialog until one of the detail
        // callbacks dismisses it, so coming back to this screen refreshes its data.
        loadingDialog.showMessage(context.getString(R.string.basetxt_floading_tag1));
        albumPresenter.loadAlbumDetail(albumId);
    }
}
