/*
 * Shows one video course's details: the course id from the launching intent is sent through
 * VideoCourseApi, and the detail callback fills the header views, the introduction fragment and
 * the content-list fragment. The values copied from the detail into fields (locked, vipState, the
 * two prices, items, share data) are the shared state that the click handlers read later. They use
 * it to choose between playing an item, showing an unlock or open-member prompt, or sharing.
 * onCreate's order matters: views and fragments must exist before bindListeners attaches to them,
 * and a successful unlock re-requests the detail so the lock state refreshes.
 */
package com.talvalio.videocourse;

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
import com.dorlelor.cm.base.BaseNetModel;
import com.dorlelor.cm.models.LibVideoCourseDetail;
import com.dorlelor.dialog.LoadingDialog;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_common.CourseNestedLayout;
import com.dorlelor.views.view_common.tablayout.MTabLayout;
import com.dorlelor.views.view_dialog.ShareDialog;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.videocourse.api.VideoCourseApi;
import com.talvalio.videocourse.fragment.VCDetailFragmentContent;
import com.talvalio.videocourse.fragment.VCDetailFragmentDesc;
import com.valtarex.rhythm.presenter.VipDialogs;
import com.valtarex.UserManager;
import com.zalrabex.bl.utils.ToastUtils;
import com.talletia.zgtclive.manager.DialogController;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频课程详情界面
 */
public class VideoCourseDetailActivity extends BaseFActivity implements View.OnClickListener {
    /**
     * Created in initViews, given its detail and unlock callbacks in bindListeners, and has both
     * callbacks set to null in onDestroy.
     */
    private VideoCourseApi presenter;
    /**
     * Set in readIntentData, which runs before initViews, so it is already non-null when the
     * dialogs are built with it as their context.
     */
    private VideoCourseDetailActivity activity;
    private List<Fragment> fragments = new ArrayList<>();
    private String[] tabTitles;
    /**
     * Filled from the course detail; vipState equal to 1 hides the join button and lets item
     * clicks skip the unlock dialog, while the two prices only feed the text of the unlock dialog.
     */
    private int vipState = 0,coinPrice,vipCoinPrice;
    private DialogController unlockDialog;
    private LoadingDialog loadingDialog;
    private VCDetailFragmentDesc descFragment;
    private VCDetailFragmentContent contentFragment;


    //课程内容数据
    private List<LibVideoCourseDetail.DataBean.ItemsBean> items;

    private int detailId;
    private int courseId;
    private String courseName;
    private String shareUrl;
    private String shareName;
    private String shareDescription;
    private String shareCover;
    /**
     * Stays false until a detail arrives; a join click before that does nothing, because items is
     * still null.
     */
    private boolean locked;


    private CourseNestedLayout nestedLayout;
    private RelativeLayout headLayout;
    private ImageView coverImage;
    private TextView nameText;
    private TextView joinNumText;
    private TextView typeText;
    private TextView classHourText;
    private TextView learnDayText;
    private TextView gradeText;
    private TextView joinButton;

    private LinearLayout tabContainer;
    private MTabLayout tabLayout;
    private RelativeLayout contentLayout;
    private ViewPager viewPager;


    private LinearLayout titleRoot;
    private View statusBarView;
    private RelativeLayout titleBar;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;


    /**
     * The 44dp title bar height in pixels; topHeight adds the status bar height and is handed to
     * the nested scroll layout.
     */
    private int titleBarHeight;
    private int topHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        // The order must match the fragments list built in setupViewPager: introduction first,
        // course content second.
        tabTitles=new String[]{getString(R.string.basetxt_course_duction1912),getString(R.string.basetxt_course_content1412)};
        // Must run before initViews, because it sets activity and titleBarHeight, which initViews
        // uses.
        readIntentData();
        initViews();
        // Needs tabLayout and viewPager from initViews, and creates contentFragment, which
        // bindListeners dereferences.
        setupViewPager();
        bindListeners();
        requestCourseDetail();
    }
    private void requestCourseDetail(){
        // The loading dialog is hidden in both the success and the failure callback of the detail
        // request.
        loadingDialog.showMessage(getString(R.string.basetxt_floading_tag1));
        presenter.requestVideoCourseDetail(String.valueOf(courseId));
    }
    private void readIntentData(){
        titleBarHeight= DensityUtils.dp2px(this,44);
        Intent intent=getIntent();
        if(intent!=null){
            // Without the extra, courseId stays 0 and the request is still sent with "0".
            courseId=intent.getIntExtra("courseId",0);
        }
        activity=this;
    }

    private void setupViewPager(){
        // Clearing first keeps a repeated call from appending a second pair of fragments.
        if (fragments!=null&&fragments.size()>0){
            fragments.clear();
        }
        tabLayout.setTitle(tabTitles);
        descFragment=VCDetailFragmentDesc.newInstance();
        fragments.add(descFragment);
        contentFragment=VCDetailFragmentContent.newInstance();
        fragments.add(contentFragment);
        // The adapter reads the fragments list on each call rather than a copy, so its count
        // follows the list.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        tabLayout.setOnItemClickListener(new MTabLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabLayout.setScroll(position,positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setSelectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on the course-content page (index 1), not on the introduction.
        viewPager.setCurrentItem(1);
    }
    private void initViews(){
        presenter=new VideoCourseApi();
        unlockDialog=new DialogController(activity);
        loadingDialog=new LoadingDialog(activity);

        nestedLayout=findViewById(R.id.cnl_root);
        headLayout=findViewById(R.id.rl_head_content);
        coverImage=findViewById(R.id.iv_img);
        nameText=findViewById(R.id.tv_course_name);
        joinNumText=findViewById(R.id.tv_join_num);
        typeText=findViewById(R.id.tv_course_type);
        classHourText=findViewById(R.id.tv_class_hour);
        learnDayText=findViewById(R.id.tv_learn_day);
        gradeText=findViewById(R.id.tv_course_grade);
        joinButton=findViewById(R.id.tv_join);
        tabContainer=findViewById(R.id.ll_tab);
        tabLayout=findViewById(R.id.mtl_tab);
        contentLayout=findViewById(R.id.rl_content);
        viewPager=findViewById(R.id.vp_content);

        titleRoot=findViewById(R.id.ll_title_root);
        statusBarView=findViewById(R.id.v_statusbar);
        titleBar=findViewById(R.id.rl_title_root);
        leftIcon=findViewById(R.id.iv_left);
        leftText=findViewById(R.id.tv_left);
        rightIcon=findViewById(R.id.iv_right);
        rightText=findViewById(R.id.tv_right);
        titleText=findViewById(R.id.tv_title);

        topHeight=titleBarHeight+AppConfig.statusBarHeight;

        // The title starts empty and is filled with the course name once the detail arrives.
        ViewBinder.initTitleBar(leftText,null,leftIcon,R.drawable.fanhuijiantou
                ,titleText,"",rightText,null
                ,rightIcon,R.drawable.jpfenxiang,statusBarView,AppConfig.statusBarHeight);

        statusBarView.setBackgroundColor(ViewBinder.titleBarColor);
        titleBar.setBackgroundColor(ViewBinder.titleBarColor);
        nestedLayout.setTitleH(topHeight);
    }
    private void bindCourseDetail(LibVideoCourseDetail.DataBean bean){
        if (bean!=null){
            shareUrl=bean.getLesson_shared_url();
            // The share icon is shown only when the detail has a share URL; INVISIBLE keeps its
            // space in the title bar.
            if (!TextUtils.isEmpty(shareUrl)){
                rightIcon.setVisibility(View.VISIBLE);
            }else{
                rightIcon.setVisibility(View.INVISIBLE);
            }
            shareName=bean.getName();
            shareDescription=bean.getDescription();
            shareCover=bean.getCover_url();

            detailId=bean.getId();
            String name=bean.getName();
            if (TextUtils.isEmpty(name)){
                name="";
            }
            courseName=name;
            nameText.setText(name);
            titleText.setText(name);
            joinNumText.setText("");

            String type=bean.getCategory_name();
            if (TextUtils.isEmpty(type)){
                type="";
            }
            typeText.setText(type);

            // Negative hour, day and level values are clamped to 0 before display.
            int hour=bean.getClass_hour();
            if (hour<0){
                hour=0;
            }
            String hourhourTxt=getString(R.string.basetxt_class_hour106);
            // Number plus unit string; indexOf finds where the unit starts, so only the unit is
            // drawn at 0.6 size. Example: hour 12 with a two-character unit gives a four-character
            // string, index 2, and a span over characters 2 to 4.
            String hourStr=hour+getString(R.string.basetxt_class_hour106);
            int hourIndex=hourStr.indexOf(hourhourTxt);
            classHourText.setText(AppUtils.createRelativeSizeSpan(hourStr,0.6f,hourIndex,hourStr.length()));

            int day=bean.getAverage_study_day();
            if (day<0){
                day=0;
            }
            String dayTxt=getString(R.string.basetxt_day33);
            String dayStr=day+getString(R.string.basetxt_day33);
            int  dayIndex=dayStr.indexOf(dayTxt);
            learnDayText.setText(AppUtils.createRelativeSizeSpan(dayStr,0.6f,dayIndex,dayStr.length()));

            int level=bean.getLearning_level();
            if (level<0){
                level=0;
            }
            gradeText.setText("LV "+level);


            bean.getIs_buy();
            int unlock=bean.getUnlock();
            vipState=bean.getIs_vip();
            // Negative coin becomes 0, and the int cast truncates, so a coin of 9.9 is stored as
            // coinPrice 9.
            float coin=bean.getCoin();
            if(coin<0){
                coin=0f;
            }
            coinPrice=(int)coin;
            vipCoinPrice=bean.getVip_coin();
            // Only unlock equal to 1 unlocks the course; 0 or any other value leaves it locked.
            if (unlock==1){
                locked=false;
            }else{
                locked=true;
            }
            joinButton.setText(getString(R.string.basetxt_start_learning1412));
            if (vipState==1){
                joinButton.setVisibility(View.GONE);
            }else{
                joinButton.setVisibility(View.VISIBLE);
            }

            String desc=bean.getDescription();
            if (TextUtils.isEmpty(desc)){
                // An empty description falls back to the no-introduction text, so the introduction
                // page always gets a string.
                desc=getString(R.string.basetxt_no_introduction1512);
            }
            if (descFragment!=null){
                descFragment.loadContent(desc);
            }
            // Kept in a field because the join button later plays items.get(0).
            items=bean.getItems();
            if (contentFragment!=null){
                contentFragment.setItems(items);
            }

            String imgPath = bean.getCover_url();
            // The cover is loaded only for a non-empty URL, with a placeholder drawable passed to
            // the loader.
            if (!TextUtils.isEmpty(imgPath)) {
                ImageLoader2.loadImage(activity, coverImage, imgPath, coverImage.getWidth(), R.drawable.zhanwei_fang);
            }
        }
    }

    /**
     * Chooses the dialog layout from the user's remaining member count and the prices. Members get
     * one confirm button showing vipCoinPrice. Non-members with a positive coinPrice get a title
     * with two option texts (coinPrice, and open-member with vipCoinPrice) and only a cancel
     * button. Everyone else gets one confirm button showing coinPrice. The choice comes back
     * through onInput in bindListeners.
     */
    private void showUnlockDialog(){
        if (unlockDialog!=null){
            int vipSurplus= UserManager.getInstance().getJpVipSurplus();
            if (vipSurplus>0){
                if (vipCoinPrice>0){
                    unlockDialog.show(getString(R.string.basetxt_start_learning1412)
                            +"("+String.valueOf(vipCoinPrice)+getString(R.string.coin_to_unlock)+")",null,null
                            ,getString(R.string.basetxt_sure_tag),getString(R.string.cancel),true);
                }else{
                    unlockDialog.show(getString(R.string.basetxt_start_learning1412)
                            +"("+String.valueOf(vipCoinPrice)+getString(R.string.coin_to_unlock)+")",null,null
                            ,getString(R.string.basetxt_sure_tag),getString(R.string.cancel),true);
                }
            }else{
                if (coinPrice>0){
                    if (vipCoinPrice>0){
                        unlockDialog.show(getString(R.string.basetxt_unlocki_course1612)
                                ,getString(R.string.basetxt_start_learning1412)+"("+String.valueOf(coinPrice)+getString(R.string.coin_to_unlock)+")"
                                ,getString(R.string.basetxt_open_a_member1312)+"("+String.valueOf(vipCoinPrice)+getString(R.string.coin_to_unlock)+")"
                                ,null,getString(R.string.cancel),true);
                    }else{
                        unlockDialog.show(getString(R.string.basetxt_unlocki_course1612)
                                ,getString(R.string.basetxt_start_learning1412)+"("+String.valueOf(coinPrice)+getString(R.string.coin_to_unlock)+")"
                                ,getString(R.string.basetxt_open_a_member1312)+"("+String.valueOf(vipCoinPrice)+getString(R.string.coin_to_unlock)+")"
                                ,null,getString(R.string.cancel),true);
                    }
                }else{
                    unlockDialog.show(getString(R.string.basetxt_start_learning1412)
                            +"("+String.valueOf(coinPrice)+getString(R.string.coin_to_unlock)+")",null,null
                            ,getString(R.string.basetxt_sure_tag),getString(R.string.cancel),true);
                }
            }
        }
    }

    private void showShareDialog(){
        ShareDialog shareDialog=new ShareDialog(activity);
        shareDialog.setOnShareListener(new ShareDialog.OnShareListener() {
            @Override
            public void onShare(String platform) {
                // The 500 ms throttle keeps rapid platform taps from launching the share screen
                // more than once.
                if (!AppUtils.isThrottledOne(500)){
                    ActivityLauncher.openShare(activity,platform,shareUrl,shareName,shareDescription,shareCover,0);
                }
            }
        });
        shareDialog.showDialog();
    }

    /**
     * Sends the course id as the unlock request; the result arrives in the BaseNetCallback set in
     * bindListeners.
     */
    private void requestUnlock(){
        if (presenter!=null){
            presenter.requestBaseNet(String.valueOf(courseId));
        }
    }

    public void bindListeners(){
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        joinButton.setOnClickListener(this);
        //标题栏随滚动渐变
        nestedLayout.setOnViewScrollListener(new CourseNestedLayout.OnViewScrollListener() {
            @Override
            public void onViewScroll(int scrollY) {
                // Title-bar alpha grows with scroll distance: with getTopHeight 400 and scrollY
                // 200, ratio is 0.5 × 255 = 127.5 and alpha is 127. The float cast keeps the
                // division from truncating to 0.
                float ratio=(float)scrollY/nestedLayout.getTopHeight()*255.0f;
                int alpha=(int)ratio;
                statusBarView.setBackgroundColor(Color.argb(alpha,252,252,252));
                titleBar.setBackgroundColor(Color.argb(alpha,252,252,252));
                // Once the course name scrolls above this point, the name moves into the title bar
                // and both icons are recoloured.
                if (scrollY>=nameText.getBottom()){
                    titleText.setVisibility(View.VISIBLE);
                    leftIcon.setColorFilter(-8222826);
                    rightIcon.setColorFilter(-8222826);
                }else{
                    titleText.setVisibility(View.INVISIBLE);
                    leftIcon.setColorFilter(-1);
                    rightIcon.setColorFilter(-1);
                }
            }
        });
        presenter.setVideoCourseDetailListener(new VideoCourseApi.VideoCourseDetailCallback() {
            @Override
            public void onFailure(String msg) {
                loadingDialog.hideLoading();
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(LibVideoCourseDetail.DataBean bean) {
                loadingDialog.hideLoading();
                bindCourseDetail(bean);
            }
        });
        // contentFragment is non-null here only because setupViewPager ran earlier in onCreate.
        contentFragment.setItemClickListener(new VCDetailFragmentContent.ItemClickListener() {
            @Override
            public void onItemClick(int position, int itemId, LibVideoCourseDetail.DataBean.ItemsBean bean) {
                // Unlocked courses always play. On a locked course with vipState 1, non-member
                // items play, and member items play only while the user's remaining member count
                // is above 0, otherwise the open-member dialog is shown. On a locked course
                // without vipState 1, the unlock dialog is shown.
                int itemVip=bean.getIs_vip();
                int vipSurplus=UserManager.getInstance().getJpVipSurplus();
                if (locked){
                    if (vipState==1){
                        if (itemVip==1){
                            if (vipSurplus>0){
                                ActivityLauncher.openVideoCoursePlay(activity,"vcDetail",0,String.valueOf(itemId),String.valueOf(0));
                            }else{
                                VipDialogs.INSTANCE.showOpenVipDialog(VideoCourseDetailActivity.this);
                            }
                        }else{
                            ActivityLauncher.openVideoCoursePlay(activity,"vcDetail",0,String.valueOf(itemId),String.valueOf(0));
                        }
                    }else{
                        showUnlockDialog();
                    }
                }else{
                    ActivityLauncher.openVideoCoursePlay(activity,"vcDetail",0,String.valueOf(itemId),String.valueOf(0));
                }
            }
        });
        unlockDialog.setListener(new DialogController.DialogListener() {
            @Override
            public void onInput(String tag) {
                // "one" and the confirm tag both send the unlock request. "two" opens the member
                // exchange screen, and the recharge tag from showRechargeDialog opens the coin
                // purse, both with request code 101.
                if (AppUtils.isEqual(tag,"one")){
                    requestUnlock();
                }else if (AppUtils.isEqual(tag,"two")){
                    ActivityLauncher.openMembersExchange(activity,"VideoCourseDetail",101,true,"");
                }else if (AppUtils.isEqual(tag,getString(R.string.basetxt_sure_tag))){
                    requestUnlock();
                }else if (AppUtils.isEqual(tag,getString(R.string.basetxt_recharge86))){
                    ActivityLauncher.openCoinPurse(activity,"VideoCourseDetail",101,true);
                }
            }

            @Override
            public void onConfirm() {

            }
        });
        presenter.setBaseNetListener(new VideoCourseApi.BaseNetCallback() {
            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(BaseNetModel model) {
                int code=model.getCode();
                // Code 0 means unlocked: the detail is requested again so locked, prices and items
                // are rebuilt from the server.
                if (code==0){
                    ToastUtils.show(getString(R.string.basetxt_unlock_ssfully1915));
                    requestCourseDetail();
                }else if (code==35){
                    //金币不足
                    showRechargeDialog();
                }else{
                    ToastUtils.show(model.getMessage());
                }
            }
        });
    }

    /**
     * Offers a single button labelled with the recharge text, whose tag onInput matches to open
     * the coin purse.
     */
    public void showRechargeDialog(){
        if (unlockDialog!=null){
            unlockDialog.show(getString(R.string.basetxt_insuffiecharge3624),null,null
                    ,getString(R.string.basetxt_recharge86),null,true);
        }
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isThrottledOne(500)){
            if (v==leftIcon){
                finish();
            }else if (v==joinButton){
                if (locked){
                    showUnlockDialog();
                }else{
                    if (items!=null&&items.size()>0){
                        // When unlocked, joining plays the first content item; an empty or missing
                        // item list makes the click do nothing.
                        ActivityLauncher.openVideoCoursePlay(activity,"coursedetail",0,String.valueOf(items.get(0).getId()),String.valueOf(0));
                    }
                }
            }else if (v==rightIcon){
                showShareDialog();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing both listeners stops late network callbacks from touching the views or dialogs
        // of a destroyed activity.
        if (presenter!=null){
            presenter.sendVideoCourseDetailRequest();
            presenter.setVideoCourseDetailListener(null);
            presenter.setBaseNetListener(null);
        }
        super.onDestroy();
    }
}
