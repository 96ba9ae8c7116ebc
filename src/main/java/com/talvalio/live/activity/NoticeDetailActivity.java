/*
 * Shows one live-stream notice, its appointment button and a list of recommended lives, and lets
 * the user share the notice or book it. On start the activity wires views, then asks
 * LiveRequestManager for the notice detail; whichever way that answer comes back, it requests the
 * recommendations, and the loader is closed only when that second answer arrives. The detail is
 * cached in fields that the share popup and the direct-message share read later. Appointments go
 * through checkTicket, and tipDialog's tags route to re-booking, membership, recharge or
 * reservation again. A scroll listener fades the title bar in as the header item leaves the
 * screen.
 */
package com.talvalio.live.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.NoticeDetailModel;
import com.dorlelor.cm.models.NoticeRecommendLiveModel;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.SoftInputAdjuster;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.UserSession;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.live.adapter.NoticeDetailAdapter;
import com.talvalio.live.request.LiveRequestManager;
import com.talvalio.live.view.LiveTypeDialog;
import com.valtarex.views.viewd.LoadingOverlay;
import com.valtarex.views.viewd.SharePopup;
import com.melnodex.model_message.models.MsgLiveShareModel;
import com.google.gson.Gson;
import com.zalrabex.bl.utils.AppConfig;
import com.zalrabex.bl.utils.ToastUtils;
import com.talletia.zgtclive.api.Analytics;
import com.talletia.zgtclive.api.LiveUserPrefs;
import com.talletia.zgtclive.launch.LiveLauncher;
import com.talletia.zgtclive.manager.DialogController;
import com.talletia.zgtclive.views.LiveProgressDialog;

import java.util.List;

import live.share.LiveShareHelper;

/**
 * Screen callbacks come from BaseNActivity; initView must run before initListeners and initData2
 * because it builds presenter, tipDialog and adapter, which both dereference.
 */
public class NoticeDetailActivity extends BaseNActivity implements View.OnClickListener {

    private String liveId;
    /**
     * When true, the first successful detail bind shares the notice once through the way stored in
     * LiveUserPrefs.
     */
    private boolean createShare;
    private AppCompatActivity activity;
    private LiveRequestManager presenter;
    private DialogController tipDialog;
    private NoticeDetailAdapter adapter;
    private boolean firstLoad = true;
    /**
     * Set by the status callback and read only inside bindNoticeDetail, so it changes the share
     * subtitle only if it arrives before the detail.
     */
    private boolean reserveInProgress;
    private LiveProgressDialog progressDialog4;
    /**
     * Filled from the bound detail and reused by every share path; they stay null until a detail
     * loads.
     */
    private String shareTitle, shareSubtitle, sharePic;
    private String appointmentSharedUrl, playerId;
    /**
     * Scroll distance, in pixels, over which the title bar goes from transparent to opaque.
     */
    private int titleBarHeight;
    private LoadingOverlay loader;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_notice_detail;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initVariables() {
        activity = this;
        // Status bar padding plus a 44dp bar, so the fade ends when the header has slid under the
        // whole title area.
        titleBarHeight = AppConfig.statusBarTopPadding + DensityUtils.dpToPx(this, 44F);
        loader = new LoadingOverlay(this);
        Intent intent = getIntent();
        // liveId stays null when no intent or extra is present, and that null is then passed to
        // the detail request.
        if (intent != null) {
            liveId = intent.getStringExtra("mLiveId");
            createShare = intent.getBooleanExtra("createShare", false);
        }
    }

    @Override
    public void initListeners() {
        // The loader shown here is dismissed only in the recommend listener, which both detail
        // callbacks trigger.
        if (presenter != null) {
            loader.show();
            presenter.loadNoticeDetail(liveId);
            presenter.closeLive(liveId);
        }
    }

    @Override
    public void initData2() {
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // Maps how far item 0 has scrolled to a ratio in 0..1 and drives the icon tint, title
        // alpha and bar background from it.
        detailList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                View firstItem = recyclerView.getLayoutManager().findViewByPosition(0);
                // once the first item is recycled the title bar stays fully opaque
                int top = firstItem != null ? Math.abs(firstItem.getTop()) : titleBarHeight;
                // Example with titleBarHeight 200: top 50 gives ratio 0.25, white icons at alpha
                // 191, title alpha 0.25 and background alpha 63; top 150 gives 0.75 with grey
                // icons at alpha 191; top 300 clamps to 1.
                float ratio = top <= titleBarHeight ? (float) top / titleBarHeight : 1;
                // Below half the fade, icons stay white and get fainter; from half on they switch
                // to grey and get stronger, so they remain visible on both backgrounds.
                if (ratio < 0.5F) {
                    backButton.setColorFilter(Color.argb((int) ((1 - ratio) * 255), 255, 255, 255));
                    shareButton.setColorFilter(Color.argb((int) ((1 - ratio) * 255), 255, 255, 255));
                } else {
                    backButton.setColorFilter(Color.argb((int) (ratio * 255), 130, 135, 150));
                    shareButton.setColorFilter(Color.argb((int) (ratio * 255), 130, 135, 150));
                }
                titleText.setAlpha(ratio);
                titleRoot.setBackgroundColor(Color.argb((int) (ratio * 255), 255, 255, 255));
            }
        });

        presenter.setNoticeDetailListener(new LiveRequestManager.NoticeDetailListener() {
            @Override
            public void onError(String info) {
                ToastUtils.showBlackToast(info);
                // A failed detail still loads recommendations, which is also what closes the
                // loader.
                adapter.setDetail(null);
                if (presenter != null) {
                    presenter.loadRecommendLives();
                }
            }

            @Override
            public void onSuccess(NoticeDetailModel.DataBean reserve) {
                // Recommendations are requested before binding so the loader can close regardless
                // of the detail's content.
                if (presenter != null) {
                    presenter.loadRecommendLives();
                }
                // A null body is treated like a missing notice: the opaque bar style is applied
                // and sharing is hidden.
                if (reserve != null) {
                    adapter.setDetail(reserve);
                    setTitleBarStyle(true);
                    bindNoticeDetail(reserve);
                } else {
                    adapter.setDetail(null);
                    setTitleBarStyle(false);
                }
            }
        });

        presenter.setRecommendListener(new LiveRequestManager.RecommendListener() {
            @Override
            public void onError(String info) {
                // Both outcomes close the loader, ending the load started in initListeners.
                loader.dismiss();
                ToastUtils.showBlackToast(info);
                if (adapter != null) {
                    adapter.setRecommendList(null);
                }
            }

            @Override
            public void onSuccess(List<NoticeRecommendLiveModel.DataBean> dataList) {
                loader.dismiss();
                if (adapter != null) {
                    adapter.setRecommendList(dataList);
                }
            }
        });

        adapter.setActionListener(new NoticeDetailAdapter.ActionListener() {
            @Override
            public void onAppointClick(NoticeDetailModel.DataBean dataBean, NoticeDetailAdapter.VH holder, boolean isLive) {
                // The appoint view's selected state gates both actions; for a live notice it opens
                // the live entry and asks which mode to join, otherwise it books the notice.
                if (isLive) {
                    if (holder.getAppointView().isSelected()) {
                        ActivityLauncher.openLive(activity, "NoticeDetail", 0);
                        showLiveTypeDialog(dataBean);
                    }
                } else {
                    if (holder.getAppointView().isSelected()) {
                        // 立即预约
                        subscribeNotice(dataBean, holder);
                    }
                }
            }

            @Override
            public void onRecommendClick(NoticeRecommendLiveModel.DataBean recommend) {
                // 点击推荐预告
                int liveMode = recommend.getStatus_id() != 1 ? 2 : 1;
                // A status_id of 1 launches mode 1; any other status launches mode 2.
                LiveLauncher.openLiveWithPermission(activity, recommend.getLive_id(),
                        liveMode, recommend.getCover_url());
            }
        });

        // Answers checkTicket: a shortage opens the recharge prompt, success bumps the holder's
        // count and shows the reserve toast.
        presenter.setTicketListener(new LiveRequestManager.TicketListener() {
            @Override
            public void onNeedRecharge() {
                // The prompt's button label is basetxt_recharge86, the same string the tipDialog
                // onInput branch matches to open the coin purse.
                showRechargeDialog();
            }

            @Override
            public void onSuccess(NoticeDetailAdapter.VH holder) {
                holder.incrementAppointment();
                showReserveSuccess();
            }

            @Override
            public void onError(String info) {
                ToastUtils.showBlackToast(info);
            }
        });

        // onInput routes on the tag string; "one" and the sure tag both book the notice again
        // using the view holder of the list's first attached child.
        tipDialog.setListener(new DialogController.DialogListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onInput(String tag) {
                // isEqualOrBothEmpty also matches when both sides are empty, so tags are compared
                // with it instead of equals.
                if (AppUtils.isEqualOrBothEmpty(tag, "one")) {
                    View childAt = detailList.getChildAt(0);
                    if (null != childAt) {
                        NoticeDetailAdapter.VH holder = (NoticeDetailAdapter.VH) detailList.getChildViewHolder(childAt);
                        if (null != holder) {
                            subscribeNotice(adapter.getDetail(), holder);
                        }
                    }
                } else if (AppUtils.isEqualOrBothEmpty(tag, "two") ||
                        AppUtils.isEqualOrBothEmpty(tag, getString(R.string.basetxt_open_a_member1312))) {
                    // 开通会员
                    ActivityLauncher.openMembersExchange(activity, "noticeDetail", 101, true, "");
                } else if (AppUtils.isEqualOrBothEmpty(tag, getString(R.string.basetxt_sure_tag))) {
                    // 预约
                    View childAt = detailList.getChildAt(0);
                    if (null != childAt) {
                        NoticeDetailAdapter.VH holder = (NoticeDetailAdapter.VH) detailList.getChildViewHolder(childAt);
                        if (null != holder) {
                            subscribeNotice(adapter.getDetail(), holder);
                        }
                    }
                } else if (AppUtils.isEqualOrBothEmpty(tag, getString(R.string.basetxt_recharge86))) {
                    // 充值
                    ActivityLauncher.openCoinPurse(activity, "noticeDetail", 101, true);
                }
            }
        });

        // Records whether the status request succeeded; only bindNoticeDetail reads the flag.
        presenter.setStatusListener(new LiveRequestManager.StatusListener() {
            @Override
            public void onSuccess() {
                reserveInProgress = true;
            }

            @Override
            public void onError(String info) {
                reserveInProgress = false;
            }
        });

        presenter.setPlaceholderListener(new LiveRequestManager.PlaceholderListener() {

        });
    }

    @Override
    public void initView() {
        SoftInputAdjuster.assist(this);
        // Created here because initListeners and initData2 both use it without re-creating it.
        presenter = new LiveRequestManager();
        tipDialog = new DialogController(activity);

        noDataLayout = findViewById(R.id.ll_no_data_new);
        noDataImage = findViewById(R.id.iv_no_data_new);
        noDataTitle = findViewById(R.id.tv_no_data_one);
        noDataSubtitle = findViewById(R.id.tv_no_data_two);
        noDataButton = findViewById(R.id.tv_no_data_btn);
        noDataLayout.setVisibility(View.GONE);

        titleRoot = findViewById(R.id.llTitleRoot);
        statusBar = findViewById(R.id.vStatusBar);
        backButton = findViewById(R.id.ivLeft);
        titleText = findViewById(R.id.tvTitle);
        shareButton = findViewById(R.id.ivRight);
        detailList = findViewById(R.id.rv_detail);

        // Sizes the spacer to the status bar so the title row starts below it.
        statusBar.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, AppConfig.statusBarTopPadding));
        backButton.setImageResource(R.drawable.fanhui_bai);
        shareButton.setImageResource(R.drawable.fenxiang2);
        backButton.setColorFilter(-1);
        shareButton.setColorFilter(-1);

        noDataLayout.setVisibility(View.GONE);
        detailList.setVisibility(View.VISIBLE);
        detailList.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new NoticeDetailAdapter(activity);
        detailList.setAdapter(adapter);
    }

    /**
     * Only the recharge label is passed among the action texts, and onInput maps that label to the
     * coin purse.
     */
    public void showRechargeDialog() {
        if (tipDialog != null) {
            tipDialog.show(getString(R.string.basetxt_insuffiecharge3624), null,
                    null, getString(R.string.basetxt_recharge86), null, true);
        }
    }

    LinearLayout noDataLayout;
    ImageView noDataImage;
    TextView noDataTitle, noDataSubtitle, noDataButton;
    private LinearLayout titleRoot;
    private View statusBar;
    private ImageView backButton;
    private TextView titleText;
    private ImageView shareButton;
    private RecyclerView detailList;

    @Override
    public void onClick(View v) {
        // When AppUtils.isThrottledOne(500) reports true the click is dropped, guarding against
        // repeated finish or stacked share popups.
        if (AppUtils.isThrottledOne(500)) {
            return;
        }
        if (v == backButton) {
            finish();
        } else if (v == shareButton) {
            showShareDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != progressDialog4) {
            progressDialog4.dismiss();
            progressDialog4 = null;
        }
    }

    /**
     * Caches the detail for later shares and picks the share subtitle: with no live password it is
     * the server subtitle; with one it is the password only for the notice's player (user id equal
     * to playerId) or after a successful status call.
     */
    private void bindNoticeDetail(NoticeDetailModel.DataBean reserve) {
        noticeDetail = reserve;
        playerId = reserve.getPlayer_id();
        String livePassword = reserve.getLive_password();
        appointmentSharedUrl = reserve.getAppointment_shared_url();
        shareTitle = reserve.getShare_title();
        String userId = UserSession.getInstance().getUserId();
        if (TextUtils.isEmpty(livePassword)) {
            shareSubtitle = reserve.getShare_subtitle();
        } else {
            if (AppUtils.isEqualOrBothEmpty(userId, String.valueOf(playerId)) || reserveInProgress) {
                shareSubtitle = livePassword;
            } else {
                shareSubtitle = reserve.getShare_subtitle();
            }
        }
        sharePic = reserve.getShare_pic();

        titleText.setText(reserve.getTitle());

        // Sharing is offered only when the detail carries a share URL.
        shareButton.setVisibility(TextUtils.isEmpty(appointmentSharedUrl) ? View.INVISIBLE : View.VISIBLE);
        // Runs on every successful bind, but the stored way is cleared after use, so a later
        // reload does not share again.
        if (createShare) {
            String createShareWay = LiveUserPrefs.getCreateShareWay();
            if (!TextUtils.isEmpty(createShareWay)) {
                if (AppUtils.isEqualOrBothEmpty(createShareWay, "share_duo_chat")) {
                    shareToDuoChat();
                } else {
                    LiveShareHelper.shareRoomInfo(activity, createShareWay, appointmentSharedUrl,
                            shareTitle, shareSubtitle, sharePic);
                }
                LiveUserPrefs.setCreateShareWay("");
            }
        }
    }

    /**
     * true keeps the transparent bar for a header with content; false makes the bar solid and
     * hides sharing because no detail is shown.
     */
    private void setTitleBarStyle(boolean full) {
        if (full) {
            titleRoot.setBackgroundColor(0);
            backButton.setColorFilter(-1);
            shareButton.setColorFilter(-1);
        } else {
            titleRoot.setBackgroundColor(-1);
            backButton.setColorFilter(-8222826);
            shareButton.setColorFilter(-8222826);
            shareButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The popup's own direct-message entry is hidden; the ShareToDuoChat branch is reached only if
     * the popup still reports that type.
     */
    private void showShareDialog() {
        SharePopup sharePopup = new SharePopup(activity);
        sharePopup.setDuoChatVisible(false);
        sharePopup.setShareListener(new SharePopup.ShareListener() {
            @Override
            public void onShare(String type, SharePopup popup) {
                // Moments sharing passes no subtitle; session and QQ sharing use the
                // password-or-subtitle chosen at bind time.
                if (AppUtils.isEqualOrBothEmpty(type, "ShareToWeChatTimeline")) {
                    popup.shareToWeChatMoments(shareTitle, appointmentSharedUrl, sharePic);
                } else if (AppUtils.isEqualOrBothEmpty(type, "ShareToWeChatSession")) {
                    popup.shareToWeChat(shareTitle, shareSubtitle, appointmentSharedUrl, sharePic);
                } else if (AppUtils.isEqualOrBothEmpty(type, "ShareToQQ")) {
                    popup.shareToQq(shareTitle, shareSubtitle, appointmentSharedUrl, sharePic);
                } else if (AppUtils.isEqualOrBothEmpty(type, "ShareToDuoChat")) {
                    shareToDuoChat();
                }
            }
        });
        sharePopup.show();
    }

    /**
     * Does nothing until a detail has been bound, since noticeDetail is set only in
     * bindNoticeDetail.
     */
    private void shareToDuoChat() {
        if (null != noticeDetail) {
            MsgLiveShareModel msgLiveShareModel = new MsgLiveShareModel();
            msgLiveShareModel.setLiveId(String.valueOf(noticeDetail.getId()));
            msgLiveShareModel.setCpId("jp");
            msgLiveShareModel.setTitle(noticeDetail.getTitle());
            String livePasswordNum = noticeDetail.getLivePasswordNum();
            // An empty password number yields an empty description rather than the label alone.
            msgLiveShareModel.setDesc(TextUtils.isEmpty(livePasswordNum) ? "" : "密码：" + livePasswordNum);
            msgLiveShareModel.setType(0);
            msgLiveShareModel.setIcon(noticeDetail.getPlayer_head_image());
            msgLiveShareModel.setLiveCover(noticeDetail.getCover());
            String msgShareTxt = new Gson().toJson(msgLiveShareModel);
            // The model travels as JSON in the MsgConTxt extra, with MsgImType telling the message
            // screen how to read it.
            ARouter.getInstance().build("/msg/RecentCon")
                    .withString("MsgConTxt", msgShareTxt)
                    .withInt("MsgImType", 1007)
                    .navigation(activity);
        }
    }

    /**
     * Logs the reservation before checking tickets; the outcome arrives through the TicketListener
     * set in initData2.
     */
    private void subscribeNotice(NoticeDetailModel.DataBean noticeDetail, NoticeDetailAdapter.VH holder) {
        Analytics.trackReservation(0);
        if (presenter != null) {
            presenter.checkTicket(String.valueOf(noticeDetail.getId()), holder);
        }
    }

    /**
     * Set by bindNoticeDetail and kept after a later failed load, since that path only clears the
     * adapter.
     */
    private NoticeDetailModel.DataBean noticeDetail;

    /**
     * The dialog cannot be cancelled, so the user must pick a mode; any mode other than 1 or 2
     * leaves it with no action.
     */
    private void showLiveTypeDialog(NoticeDetailModel.DataBean dataBean) {
        new LiveTypeDialog(activity)
                .setBackgroundColor(0xCCEBEDF2)
                .setAnimated(true)
                .setCancelable(false)
                .setModeListener(new LiveTypeDialog.OnModeSelectListener() {
                    @Override
                    public void onModeSelected(View view, int mode, LiveTypeDialog dialog) {
                        // Mode 1 launches with mode 3 and mode 2 with mode 4, and each closes this
                        // screen after launching.
                        if (1 == mode) {
                            LiveLauncher.openLiveWithPermission(activity, dataBean.getId(), 3, dataBean.getCover());
                            finish();
                        } else if (2 == mode) {
                            LiveLauncher.openLiveWithPermission(activity, dataBean.getId(), 4, dataBean.getCover());
                            finish();
                        }
                    }
                })
                .show();
    }

    /**
     * A positive VIP surplus selects the fixed member message; otherwise the general resource text
     * is shown, with the same title and icon in both cases.
     */
    public void showReserveSuccess() {
        int vipSurplus = LiveUserPrefs.getVipSurplus();
        if (vipSurplus > 0) {
            ToastUtils.showTitledToast("亲爱的VIP会员，您已预约成功", getString(R.string.basetxt_reservations1212), R.drawable.jp_duigou);
        } else {
            ToastUtils.showTitledToast(getString(R.string.basetxt_dear_usssfully5136), getString(R.string.basetxt_reservations1212), R.drawable.jp_duigou);
        }
    }

}
