/*
 * Shows the detail page for one course entry whose id arrives as the Intent extra "TeachAId".
 * onCreate sets up views and listeners, then starts the detail request. Whether that request
 * succeeds or fails, its callback requests the entry's item list. Only the item-list callbacks
 * dismiss the loading dialog. Scrolling the nested layout fades in the title bar and swaps the
 * icon tints, and the share icon appears only when the detail carries a share URL.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseFActivity;
import com.dorlelor.cm.models.LibTeachADetail;
import com.dorlelor.cm.models.LibTeachAItemList;
import com.dorlelor.dialog.LoadingDialog;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_common.CourseNestedLayout;
import com.dorlelor.views.view_dialog.ShareDialog;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.videocourse.adapter.TeachAItemAdapter;
import com.talvalio.videocourse.api.VideoCourseApi;
import com.zalrabex.bl.utils.ToastUtils;
import com.talletia.zgtclive.manager.DialogController;

import java.util.List;

/**
 * 类描述：课程详情页面
 */
public class TeachADetailActivity extends BaseFActivity implements View.OnClickListener{
    /**
     * Self reference set in readIntent; initViews passes it to the presenter helpers, adapter and
     * dialogs, so readIntent must run first.
     */
    private TeachADetailActivity activity;
    private VideoCourseApi coursePresenter;
    private DialogController helper;
    private LoadingDialog loadingDialog;

    private CourseNestedLayout nestedLayout;// 滑动父布局
    private RelativeLayout headContent;// 头部信息布局
    private ImageView coverImage;
    private TextView courseName;
    private TextView joinNum;
    private TextView courseType;
    private LinearLayout tabLayout;
    private RelativeLayout contentLayout;

    private LinearLayout titleRoot;
    private View statusBarView;
    private RelativeLayout titleLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;

    private LinearLayout noDataLayout;// 暂无数据显示容器
    private ImageView noDataImage;// 暂无数据显示图片
    private TextView noDataTextOne;// 暂无数据显示文案1
    private TextView noDataTextTwo;// 暂无数据显示文案2
    private TextView noDataButton;// 暂无数据操作按钮

    private RecyclerView contentRecycler;
    private TeachAItemAdapter itemAdapter;

    /**
     * These four fields are filled by showDetail and read later by the share dialog, so sharing
     * uses whatever the last detail response held.
     */
    private String shareUrl;
    private String title;
    private String description;
    private String coverUrl;

    /**
     * Set in readIntent from 44dp converted to pixels; titleHeight adds the status bar height to
     * it in initViews.
     */
    private int titleBarHeight = 0;// 正常状态下头部高度
    private int titleHeight = 0;// 最终头部高度

    /**
     * Stays 0 when the Intent is null or has no "TeachAId" extra, and that 0 is still sent to both
     * requests.
     */
    private int teachId;

    //----------------------------------------------初始化数据----------------------------------------------//
    private void loadData() {
        // The dialog stays up across both chained requests because only the item-list callbacks
        // dismiss it.
        loadingDialog.showMessage(getString(R.string.basetxt_floading_tag1));
        coursePresenter.requestTeachADetail(String.valueOf(teachId));
    }
    //----------------------------------------------初始化视图----------------------------------------------//

    /**
     * 读取Intent数据
     */
    private void readIntent() {
        titleBarHeight = DensityUtils.dp2px(this, 44.0F);
        Intent intent = getIntent();
        if (intent != null) {
            teachId = intent.getIntExtra("TeachAId", 0);
        }
        // Assigned last, but nothing above uses it, so the order inside this method does not
        // matter.
        activity = this;
    }

    /**
     * 初始化各种视图
     */
    private void initViews() {
        coursePresenter = new VideoCourseApi();
        helper = new DialogController(activity);
        loadingDialog = new LoadingDialog(activity);
        nestedLayout = (CourseNestedLayout) findViewById(R.id.cnl_root);
        headContent = (RelativeLayout) findViewById(R.id.rl_head_content);
        coverImage = (ImageView) findViewById(R.id.iv_img);
        courseName = (TextView) findViewById(R.id.tv_course_name);
        joinNum = (TextView) findViewById(R.id.tv_join_num);
        courseType = (TextView) findViewById(R.id.tv_course_type);
        tabLayout = (LinearLayout) findViewById(R.id.ll_tab);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);

        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleLayout = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);

        noDataLayout = findViewById(R.id.ll_no_data_new);
        noDataImage = findViewById(R.id.iv_no_data_new);
        noDataTextOne = findViewById(R.id.tv_no_data_one);
        noDataTextTwo = findViewById(R.id.tv_no_data_two);
        noDataButton = findViewById(R.id.tv_no_data_btn);

        // Hidden until showItemList finds no items.
        noDataLayout.setVisibility(View.GONE);
        noDataLayout.setBackgroundColor(Color.WHITE);
        noDataImage.setImageResource(R.drawable.kong_wuneirong);

        contentRecycler = (RecyclerView) findViewById(R.id.rv_c);
        contentRecycler.setLayoutManager(new LinearLayoutManager(activity));
        itemAdapter = new TeachAItemAdapter(activity);
        contentRecycler.setAdapter(itemAdapter);

        // The full header height covers the status bar plus the bar; nestedLayout receives it
        // below.
        titleHeight = titleBarHeight + AppConfig.statusBarHeight;
        // Binds the back arrow and share icon with an empty title; showDetail fills in the title
        // text later.
        ViewBinder.bindItem(
                leftText, null, leftIcon, R.drawable.fanhuijiantou,
                titleText, "",
                rightText, null, rightIcon, R.drawable.jpfenxiang,
                statusBarView, AppConfig.statusBarHeight);
        // Starts both bars in the default colour; the scroll listener later replaces it with a
        // light grey whose alpha follows the scroll offset.
        statusBarView.setBackgroundColor(ViewBinder.defaultColor);
        titleLayout.setBackgroundColor(ViewBinder.defaultColor);

        nestedLayout.setTitleH(titleHeight);
    }

    private void showDetail(LibTeachADetail.DataBean dataBean) {
        // A null detail leaves every header field and the share icon's visibility as initViews
        // left them.
        if (dataBean == null)  return;
        String tempTitle, tempCategoryName;
        String tempCoverUrl;

        shareUrl = dataBean.getShare_url();
        // INVISIBLE rather than GONE keeps the icon's space in the title bar, so the layout does
        // not shift.
        if (!TextUtils.isEmpty(shareUrl)) {
            rightIcon.setVisibility(View.VISIBLE);
        } else {
            rightIcon.setVisibility(View.INVISIBLE);
        }

        // 分享所需数据
        title = dataBean.getTitle();
        // The description is always empty, so shares carry only the URL, title and cover.
        description = "";
        coverUrl = dataBean.getTeaching_cover();

        tempTitle = dataBean.getTitle();
        // A null title becomes "" so both the header and the title bar show blank text.
        tempTitle = TextUtils.isEmpty(tempTitle) ? "" : tempTitle;
        courseName.setText(tempTitle);
        titleText.setText(tempTitle);

        // The join count is always cleared here and never filled from the response.
        joinNum.setText("");

        tempCategoryName = dataBean.getCategory_name();
        tempCategoryName = TextUtils.isEmpty(tempCategoryName) ? "" : tempCategoryName;
        courseType.setText(tempCategoryName);

        // Without a cover URL no load is started, and the image keeps whatever it showed before.
        tempCoverUrl = dataBean.getTeaching_cover();
        if (!TextUtils.isEmpty(tempCoverUrl)) {
            ImageLoader2.loadUrlImageNoCache(activity, coverImage, tempCoverUrl,coverImage.getWidth(), R.drawable.zhanwei_fang);
        }
    }

    private void showItemList(LibTeachAItemList.DataBean dataBean) {
        // A null payload only shows a toast, and the adapter keeps its current items.
        if (dataBean == null) {
            ToastUtils.showBlackToast(activity.getString(R.string.basetxt_get_data_null));
            return;
        }
        List<LibTeachAItemList.DataBean.ListBean> list = dataBean.getList();
        // Both a null list and an empty list clear the adapter and show the no-data view.
        if (list != null && list.size() > 0) {
            itemAdapter.setItems(list);
            noDataLayout.setVisibility(View.GONE);
        } else {
            itemAdapter.setItems(null);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示分享
     */
    private void showShareDialog() {
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onShare(String flag) {
                // Drops a second share tap that comes within 500 ms.
                if (AppUtils.isThrottledOne(500)) {
                    return;
                }
                ActivityLauncher.openShare(activity, flag, shareUrl, title, description, coverUrl, 0);
            }
        });
        shareDialog.showDialog();
    }

    /**
     * 绑定监听
     */
    public void bindListeners() {
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);

        nestedLayout.setOnViewScrollListener(new CourseNestedLayout.ScrollListener() {
            @Override
            public void onScrolled(int dy) {
                // Alpha grows in step with the scroll offset relative to the top height; for
                // example, with a top height of 600 and dy of 300 it is (300/600)*255 = 127.5,
                // cast to 127.
                int alpha = (int) ((dy / (float) nestedLayout.getTopHeight()) * 255f);
                statusBarView.setBackgroundColor(Color.argb(alpha, 252, 252, 252));
                titleLayout.setBackgroundColor(Color.argb(alpha, 252, 252, 252));

                // Once the scroll passes the bottom of the course name, the bar title is shown and
                // the icons turn grey to stand out on the lighter bar; above that point they stay
                // white over the cover.
                if (dy >= courseName.getBottom()) {
                    titleText.setVisibility(View.VISIBLE);
                    leftIcon.setColorFilter(0xFF828796);
                    rightIcon.setColorFilter(0xFF828796);
                } else {
                    titleText.setVisibility(View.INVISIBLE);
                    leftIcon.setColorFilter(0xFFFFFFFF);
                    rightIcon.setColorFilter(0xFFFFFFFF);
                }
            }
        });

        coursePresenter.setTeachADetailListener(new VideoCourseApi.TeachADetailCallback() {
            @Override
            public void onFailure(String message) {
                // The item list is still requested after a detail failure, so the list can load
                // and the loading dialog is dismissed by its callback.
                coursePresenter.requestTeachAItemList(String.valueOf(teachId));
                ToastUtils.showBlackToast(message);
            }

            @Override
            public void onSuccess(final LibTeachADetail.DataBean dataBean) {
                // The list request is sent before the detail is drawn; the two results arrive
                // independently.
                coursePresenter.requestTeachAItemList(String.valueOf(teachId));

                showDetail(dataBean);
            }
        });

        coursePresenter.setTeachAItemListener(new VideoCourseApi.TeachAItemCallback() {
            @Override
            public void onFailure(String message) {
                // Dismissed on both outcomes, since this callback ends the loading chain.
                loadingDialog.dismiss();
                ToastUtils.showBlackToast(message);
            }

            @Override
            public void onSuccess(final LibTeachAItemList.DataBean dataBean) {
                loadingDialog.dismiss();
                showItemList(dataBean);
            }
        });

        itemAdapter.setOnItemClickListener(new TeachAItemAdapter.TeachAItemClickListener() {
            @Override
            public void onItemClick(int position, LibTeachAItemList.DataBean.ListBean listBean) {
                // Passes the tapped position and the item's teaching id along with a fixed
                // "vcDetail" tag and 0.
                ActivityLauncher.openTeachAPlay(activity, "vcDetail", 0, position, listBean.getTeaching_id());
            }
        });
    }

    //----------------------------------------------各种监听----------------------------------------------//
    @Override
    public void onClick(View view) {
        // The 500 ms throttle covers both icons, so a quick back tap right after a share tap is
        // ignored.
        if (AppUtils.isThrottledOne(500)) {
            return;
        }
        // Views are compared by reference, because only leftIcon and rightIcon are registered with
        // this listener.
        if (view == leftIcon) {
            finish();

        } else if (view == rightIcon) {
            showShareDialog();

        }
    }

    //----------------------------------------------生命周期----------------------------------------------//
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teach_a_detail);
        // Order matters: readIntent sets the activity reference and teachId, initViews creates the
        // presenter and views, bindListeners registers callbacks on them, and only then does
        // loadData fire the request.
        readIntent();
        initViews();
        bindListeners();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // When the presenter exists, both of its request calls run before the superclass teardown.
        if (coursePresenter != null) {
            coursePresenter.sendTeachingDetailRequest();
            coursePresenter.sendTeachingSongListRequest();
        }
        super.onDestroy();
    }
}
