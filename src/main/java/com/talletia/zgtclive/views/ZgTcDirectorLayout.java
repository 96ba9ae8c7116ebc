/*
 * Shows a dimmed overlay for picking which seat video streams go into a mixed live stream, with an
 * optional all-in-one machine push switch. show takes the caller's stream-id list and requests the
 * guide list from LiveApi, and a successful reply goes to initSeats. Each seat is a
 * DirectorSeatView. Its bind chooses what to display from the bean's type and status and from two
 * flags owned by the outer layout, physicalLoggedIn and physicalPushing. Confirming prunes ids
 * whose seats are gone, posts the rest to mixStream, then collects the matching beans, hides, and
 * notifies the listener.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.cm.base.BaseNetModel;
import com.dorlelor.config.AppConfig;
import com.dorlelor.device.LogUtils;
import com.dorlelor.util.UserSession;
import com.valtarex.ThemeColors;
import com.valtarex.views.BaseImageView;
import com.valtarex.views.BaseLinearLayout;
import com.valtarex.views.BaseRelativeLayout;
import com.valtarex.views.BaseTextView;
import com.telrano.module_im.manager.ImManager;
import com.melnodex.model_message.models.MsgTxtModel;
import com.zalrabex.bl.utils.CommonUtils;
import com.zalrabex.bl.utils.ToastUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.util.LevelStyleTable;
import com.talletia.zgtclive.manager.LiveDataManager;
import com.talletia.zgtclive.api.EventCallback;
import com.talletia.zgtclive.api.LayoutHelper;
import com.talletia.zgtclive.api.LiveApi;
import com.talletia.zgtclive.models.VideoLiveMorePersonModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZgTcDirectorLayout extends RelativeLayout {
    /**
     * Receives onEvent("cc", 1, null) only after a mixStream request returns code 0; it may stay
     * null, and then nothing is notified.
     */
    private EventCallback listener;

    /**
     * One map is reused by every layout call in init and buildControls, and each rule is put just
     * before the call that reads it, so moving a put or a call changes which view gets that rule.
     */
    private HashMap<Integer, Integer> layoutRules = new HashMap<Integer, Integer>();
    private Context context;

    private final float density = 1.5f;
    private RelativeLayout container;
    private BaseRelativeLayout pushPanel;
    SeatContainer seatContainer;
    BaseLinearLayout buttonBar;
    private SlideButton pushSwitch;

    /**
     * Shared selection state: show replaces it with the caller's own list object, and bind,
     * cancelPush and pruneSelection remove ids from it in place, so those removals also show up in
     * the caller's list.
     */
    public List<String> selectedStreamIds = new ArrayList<>();
    /**
     * Replaced only by collectSelected after a successful submit, in the same order as
     * selectedStreamIds.
     */
    public List<VideoLiveMorePersonModel.DataBean> selectedBeans = new ArrayList<>();

    /**
     * Set while a guide-list request is in flight; both the success and error callbacks clear it,
     * so a second loadSeats during a request only shows a toast.
     */
    private boolean loadingSeats;
    /**
     * Same in-flight guard as loadingSeats, but for the mixStream request.
     */
    private boolean submitting;
    /**
     * Read by the type-3 branch of DirectorSeatView.bind and by the push switch, which refuses to
     * turn on while this is false; initSeats resets it to false.
     */
    private boolean physicalLoggedIn;
    /**
     * Set by startPush and cleared by cancelPush; bind uses it to choose between a live preview
     * and the prompt to turn on the push switch.
     */
    private boolean physicalPushing;

    /**
     * Makes initSeats run once per show; cleared here and in hide.
     */
    boolean seatsLoaded;

    public ZgTcDirectorLayout(Context context) {
        super(context);
        seatsLoaded = false;
        this.context = context;
        init();
    }

    public void init() {
        // ARGB black with alpha 0x60 (96 of 255), so the screen behind the overlay stays partly
        // visible.
        setBackgroundColor(0x60000000);
        //拦截背景点击
        setOnClickListener(new OnClickListener() {
            // Because the overlay is clickable, taps on the dimmed area stop here instead of
            // reaching the views underneath.
            @Override
            public void onClick(View view) {
            }
        });

        container = new RelativeLayout(context);
        // A centred white panel of 1410 × 967.5 scaled units with radius-18 corners holds every
        // other control.
        layoutRules.put(RelativeLayout.CENTER_IN_PARENT, TRUE);
        LayoutHelper.setRelativeLayoutRulesDefault(container, LayoutHelper.scaleInt(1410f), LayoutHelper.scaleInt(967.5f), layoutRules);
        LayoutHelper.setBackgroundRadius(container, Color.WHITE, LayoutHelper.scaleFloat(18), false);

        addView(container);

        // Must run before the scroll view is placed, because the scroll view's BELOW rule reads
        // pushPanel's id.
        buildControls();

        NestedScrollView sv = new NestedScrollView(context);
        // The scroll view's hash code becomes its id so that the button bar's BELOW rule can refer
        // to it.
        sv.setId(sv.hashCode());
        layoutRules.put(RelativeLayout.BELOW, pushPanel.getId());
        // Seat grid viewport: a fixed 570 scaled units high with two margins of 90 (50 + 40); more
        // seats than that height can show scroll inside it.
        LayoutHelper.setRelativeLayoutRules(sv, LayoutHelper.MATCH_PARENT, LayoutHelper.scaleInt(570f), LayoutHelper.scaleInt(50f + 40f), LayoutHelper.NO_MARGIN, LayoutHelper.scaleInt(40f + 50f), LayoutHelper.NO_MARGIN, layoutRules);
        container.addView(sv);

        seatContainer = new SeatContainer(context);
        LayoutHelper.setLayoutParams(LayoutHelper.modeFrame, seatContainer, LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, LayoutHelper.NO_MARGIN, LayoutHelper.NO_MARGIN, LayoutHelper.NO_MARGIN, LayoutHelper.NO_MARGIN);

        seatContainer.setFocusable(true);
        seatContainer.setFocusableInTouchMode(true);

        sv.addView(seatContainer);

        buttonBar = new BaseLinearLayout(context);
        buttonBar.setH();
        layoutRules.put(RelativeLayout.BELOW, sv.getId());
        layoutRules.put(RelativeLayout.CENTER_HORIZONTAL, TRUE);
        LayoutHelper.setRelativeLayoutRules(buttonBar, LayoutHelper.WRAP_CONTENT, LayoutHelper.scaleInt(51 + 51f), LayoutHelper.NO_MARGIN, LayoutHelper.scaleInt(60f), LayoutHelper.NO_MARGIN, LayoutHelper.NO_MARGIN, layoutRules);
        container.addView(buttonBar);

        TextView button = new BaseTextView(context);
        button.setGravity(Gravity.CENTER);
        LayoutHelper.setLinearLayoutSize(button, LayoutHelper.scaleInt(270f), LayoutHelper.MATCH_PARENT);
        LayoutHelper.setTextStyle(button, ThemeColors.INSTANCE.getMediumGray2(), LayoutHelper.scaleInt(51));
        // The cancel button only hides the overlay; it sends no request, so the server-side mix
        // stays as it was.
        button.setText("取消");
        LayoutHelper.setBackgroundWithRadius(button, Color.TRANSPARENT, ThemeColors.INSTANCE.getMediumGray2(), LayoutHelper.scaleFloat(8f), LayoutHelper.scaleInt(2), false);

        buttonBar.addView(button);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        button = new BaseTextView(context);
        button.setGravity(Gravity.CENTER);
        // The 60-unit margin is the gap between the confirm button and the cancel button on its
        // left.
        LayoutHelper.setLinearLayoutParams(button, LayoutHelper.scaleInt(270f), LayoutHelper.MATCH_PARENT, LayoutHelper.scaleInt(60f), LayoutHelper.NO_MARGIN, LayoutHelper.NO_MARGIN, LayoutHelper.NO_MARGIN);
        LayoutHelper.setTextStyle(button, ThemeColors.INSTANCE.getWhite(), LayoutHelper.scaleInt(51));
        button.setText("确定");
        LayoutHelper.setBackgroundWithRadius(button, ThemeColors.INSTANCE.getMediumGray2(), Color.TRANSPARENT, LayoutHelper.scaleFloat(8f), 0, false);

        buttonBar.addView(button);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops taps that the helper reports as repeats within the 500 window, before any
                // pruning or request.
                if (CommonUtils.isRepeatClick2(500)) return;
                // Pruning first keeps ids of seats that are no longer shown out of the StreamIds
                // sent to the server.
                refreshSelection();
                submitSelection();
            }
        });

        // Called at the end of init, which runs inside the constructor, so an override runs before
        // the subclass's own field initializers.
        afterInit();
    }

    public void afterInit() {

    }

    /**
     * Builds the top row: a title, a hint beside it, the push switch on the right and its label to
     * the switch's left; pushPanel must exist before init places the scroll view below it.
     */
    private void buildControls() {
        pushPanel = new BaseRelativeLayout(context);
        // Row height is 117 + 29 + 29.5 = 175.5 scaled units.
        LayoutHelper.setRelativeLayoutRulesDefault(pushPanel, LayoutHelper.MATCH_PARENT, LayoutHelper.scaleInt(117f + 29f + 29.5f), layoutRules);
        container.addView(pushPanel);


        TextView textView = new BaseTextView(context);
        layoutRules.put(CENTER_VERTICAL, TRUE);
        LayoutHelper.setRelativeLayoutRules(textView, LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, LayoutHelper.scaleInt(90), LayoutHelper.NO_MARGIN, LayoutHelper.scaleInt(12), LayoutHelper.NO_MARGIN, layoutRules);
        LayoutHelper.setTextStyle(textView, ThemeColors.INSTANCE.getCharcoal(), LayoutHelper.scaleInt(51));
        textView.setText("选择画面");

        pushPanel.addView(textView);

        TextView titleView = textView;
        textView = new BaseTextView(context);
        layoutRules.put(CENTER_VERTICAL, TRUE);
        layoutRules.put(RIGHT_OF, titleView.getId());
        LayoutHelper.setRelativeLayoutRulesDefault(textView, LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, layoutRules);
        LayoutHelper.setTextStyle(textView, ThemeColors.INSTANCE.getMidGray(), LayoutHelper.scaleInt(42));
        textView.setText("最多可同时选择 6 个");

        pushPanel.addView(textView);

        pushSwitch = new SlideButton(context);
        // The hash code serves as the switch's id so that the label's LEFT_OF rule can anchor to
        // it.
        pushSwitch.setId(pushSwitch.hashCode());
        layoutRules.put(CENTER_VERTICAL, TRUE);
        layoutRules.put(ALIGN_PARENT_RIGHT, TRUE);
        LayoutHelper.setRelativeLayoutRules(pushSwitch, LayoutHelper.scaleInt(135f), LayoutHelper.scaleInt(37.5f * 2), LayoutHelper.scaleInt(45 / 2f), LayoutHelper.NO_MARGIN, LayoutHelper.scaleInt(180f / 2), LayoutHelper.NO_MARGIN, layoutRules);
        // Starts off, matching physicalPushing, which starts false.
        pushSwitch.setChecked(false);
        pushSwitch.setSmallCircleModel(ThemeColors.INSTANCE.getLineGray(), ThemeColors.INSTANCE.getMediumGray2(), ThemeColors.INSTANCE.getWhite(), ThemeColors.INSTANCE.getWhite(), ThemeColors.INSTANCE.getWhite(), ThemeColors.INSTANCE.getLineGray());
        pushPanel.addView(pushSwitch);

        pushSwitch.setOnCheckedListener(new SlideButton.OnCheckedListener() {

            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Turning on starts a push only when physicalLoggedIn is true; turning off always
                // calls cancelPush, which does nothing unless a push is active.
                if (isChecked) {
                    if (physicalLoggedIn) {
                        startPush();
                    } else {
                        ToastUtils.showDefaultToast("先登录一体机");
                        // Flips the switch back to off after the toast, so the switch never shows
                        // on while no push is running.
                        pushSwitch.setChecked(false);
                    }
                } else {
                    cancelPush();
                }
            }
        });

        textView = new BaseTextView(context);
        layoutRules.put(CENTER_VERTICAL, TRUE);
        layoutRules.put(LEFT_OF, pushSwitch.getId());
        LayoutHelper.setRelativeLayoutRulesDefault(textView, LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, layoutRules);
        LayoutHelper.setTextStyle(textView, ThemeColors.INSTANCE.getCharcoal(), LayoutHelper.scaleInt(51));
        textView.setText("一体机推流");

        pushPanel.addView(textView);

    }

    /**
     * Returns the first seat whose bean type is 3, or null when there are no seats or none has
     * that type; every child is cast to DirectorSeatView.
     */
    private DirectorSeatView getTvView() {
        int childCount = seatContainer.getChildCount();
        DirectorSeatView seatView;
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View view = seatContainer.getChildAt(i);
                if (null != view) {
                    seatView = (DirectorSeatView) view;
                    //一体机画面
                    if (seatView.getBean().getType() == 3) {
                        return seatView;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Acts only when a type-3 seat exists: it builds a text message from that seat's push URL,
     * sets physicalPushing, and then re-binds the same bean.
     */
    private void startPush() {
        MsgTxtModel msgTxtModel = new MsgTxtModel();

        DirectorSeatView tvView = getTvView();
        if (tvView != null) {
            VideoLiveMorePersonModel.DataBean bean = tvView.getBean();
            msgTxtModel.setText(bean.getStreamPushUrl());

            ImManager.getInstance().getGson().toJson(msgTxtModel);
            // The flag is set before bind because the type-3 branch reads it to decide between
            // starting the preview and showing the switch prompt.
            physicalPushing = true;
            tvView.bind(bean);
        }
    }

    /**
     * Safe to call repeatedly: it returns at once unless a push is active, and it clears the flag
     * even while the overlay is hidden.
     */
    public void cancelPush() {
        if (!physicalPushing) return;
        physicalPushing = false;
        // When hidden, only the flag changes; the seat views and the switch are left untouched.
        if (!(getVisibility() == View.VISIBLE)) {
            return;
        }
        DirectorSeatView tvView = getTvView();
        if (tvView != null) {
            VideoLiveMorePersonModel.DataBean bean = tvView.getBean();
            // Removes the machine's stream from the selection so it isn't sent in the next mix
            // request.
            if (selectedStreamIds.contains(bean.getStreamId())) {
                selectedStreamIds.remove(bean.getStreamId());
            }
            // The re-bind now runs with physicalPushing false, so the seat stops its preview and
            // shows the prompt to turn on the push switch.
            tvView.refresh();
            pushSwitch.setChecked(false);
        }
    }

    /**
     * Requests the guide list for the current live id with the session token; only a reply with
     * code 0 reaches initSeats, and any other code shows the server's message.
     */
    public void loadSeats() {
        if (loadingSeats) {
            ToastUtils.showDefaultToast("正在切换中，请稍等。。。");
            return;
        }
        // Set before the async call and cleared in both callbacks, so an error reply never leaves
        // the guard stuck on.
        loadingSeats = true;
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", UserSession.getInstance().getToken());
        map.put("live_id", "" + LiveDataManager.getInstance().getLiveId());

        LiveApi.getGuideList(map, new Response.Listener<VideoLiveMorePersonModel>() {
            @Override
            public void onResponse(VideoLiveMorePersonModel result) {
                loadingSeats = false;
                if (null != result) {
                    if (0 == result.getCode()) {
                        // Passes null for the machine seat argument.
                        initSeats(result.getData(), null);
                    } else {
                        ToastUtils.showDefaultToast(result.getMessage());
                    }
                } else {
                    ToastUtils.showDefaultToast(AppConfig.noResponseText);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loadingSeats = false;
                LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
                ToastUtils.showDefaultToast(AppConfig.serverErrorText);
            }
        });

    }

    /**
     * One seat tile: it holds the bean it shows and a LiveVideoView player, and previewing tracks
     * whether playStream was the last call made through startPreview or stopPreview.
     */
    class DirectorSeatView extends RelativeLayout {
        LiveVideoView presenter;
        boolean previewing;
        BaseImageView placeholderImage;
        VideoLiveMorePersonModel.DataBean bean;

        BaseTextView nameText;
        BaseImageView statusIcon;
        BaseImageView linkIcon;
        View checkMark;
        BaseTextView hintText;

        protected DirectorSeatView() {
            super(null);
        }

        public VideoLiveMorePersonModel.DataBean getBean() {
            return bean;
        }

        public void startLoading() {
            presenter.initPlayer(true);
        }

        public void release() {
            presenter.stopPlayer();
        }

        /**
         * Chooses the icons, text, placeholder and player state from the bean's type (1, 4 or 3)
         * and status; for type 3 it also reads the outer flags and may remove the seat's stream
         * from selectedStreamIds.
         */
        public void bind(VideoLiveMorePersonModel.DataBean bean) {
            this.bean = bean;
            presenter.setCurData(bean);
            // A null bean is stored and passed to the player, but no widget is changed, so the
            // tile keeps its previous look.
            if (bean != null) {
                if (bean.getType() == 1) {//占位图
                    placeholderImage.setVisibility(VISIBLE);
                    placeholderImage.setImageResource(R.drawable.zhanwei_lianmai);
                    linkIcon.setVisibility(GONE);
                    statusIcon.setVisibility(VISIBLE);
                    hintText.setVisibility(GONE);
                    // Status 2 or 3 marks the seat as taken and ticked with the user's nickname;
                    // any other status gets a plain outlined icon and centred text.
                    if (bean.getStatus() == 2 || bean.getStatus() == 3) {
                        checkMark.setVisibility(VISIBLE);
                        statusIcon.setBackgroundResource(R.drawable.dirctor_duigou_cheng);
                        nameText.setGravity(Gravity.CENTER_VERTICAL);
                        nameText.setText(bean.getNick_name() + "");
                    } else {
                        checkMark.setVisibility(GONE);

                        LayoutHelper.setBackgroundWithRadius(statusIcon, Color.TRANSPARENT, ThemeColors.INSTANCE.getWhite(), 0, LayoutHelper.scaleFloat(2), true);
                        nameText.setGravity(Gravity.CENTER);
                        nameText.setText("无机位");
                    }
                } else if (bean.getType() == 4) {
                    statusIcon.setVisibility(VISIBLE);
                    hintText.setVisibility(GONE);
                    linkIcon.setVisibility(VISIBLE);
                    if (bean.getStatus() == 2) {
                        statusIcon.setBackgroundResource(R.drawable.dirctor_duigou_cheng);
                        checkMark.setVisibility(VISIBLE);
                    } else {
                        LayoutHelper.setBackgroundWithRadius(statusIcon, Color.TRANSPARENT, ThemeColors.INSTANCE.getWhite(), 0, LayoutHelper.scaleFloat(2), true);
                        checkMark.setVisibility(GONE);
                    }
                    nameText.setGravity(Gravity.CENTER_VERTICAL);
                    nameText.setText(bean.getNick_name() + "");
                    startLoading();
                    startPreview();
                } else if (bean.getType() == 3) {//一体机
                    linkIcon.setVisibility(GONE);
                    statusIcon.setVisibility(VISIBLE);
                    hintText.setVisibility(GONE);
                    // Status 2 or 3 has three outcomes: pushing shows the live feed, logged in but
                    // not pushing asks for the push switch, and not logged in asks for a scan to
                    // log in.
                    if (bean.getStatus() == 2 || bean.getStatus() == 3) {
                        if (physicalLoggedIn) {
                            if (physicalPushing) {
                                placeholderImage.setVisibility(GONE);
                                nameText.setGravity(Gravity.CENTER_VERTICAL);
                                nameText.setText(bean.getNick_name() + "");
                                // Status 2 is always ticked; for status 3 the tick follows whether
                                // the stream id is in selectedStreamIds.
                                if (bean.getStatus() == 2) {
                                    statusIcon.setBackgroundResource(R.drawable.dirctor_duigou_cheng);
                                    checkMark.setVisibility(VISIBLE);
                                } else {
                                    if (selectedStreamIds != null && selectedStreamIds.contains(bean.getStreamId())) {
                                        statusIcon.setBackgroundResource(R.drawable.dirctor_duigou_cheng);
                                        checkMark.setVisibility(VISIBLE);
                                    } else {
                                        LayoutHelper.setBackgroundWithRadius(statusIcon, Color.TRANSPARENT, ThemeColors.INSTANCE.getWhite(), 0, LayoutHelper.scaleFloat(2), true);
                                        checkMark.setVisibility(GONE);
                                    }
                                }
                                // The player is started only when it isn't already playing, so a
                                // re-bind doesn't restart a running preview; one stopped while the
                                // push was off plays again.
                                if (!presenter.isPlayerReady()) {
                                    startLoading();
                                    startPreview();
                                } else if (!previewing) {
                                    startPreview();
                                }
                            } else {
                                // A machine that is not pushing can't be mixed, so its stream is
                                // dropped from the selection before the prompt is shown.
                                if (selectedStreamIds.contains(bean.getStreamId())) {
                                    selectedStreamIds.remove(bean.getStreamId());
                                }
                                checkMark.setVisibility(GONE);
                                nameText.setGravity(Gravity.CENTER_VERTICAL);
                                nameText.setText("  一体机已登录");
                                if (presenter.isPlayerReady()) {
                                    stopPreview();
                                }
                                statusIcon.setVisibility(GONE);
                                hintText.setVisibility(VISIBLE);
                                placeholderImage.setVisibility(VISIBLE);
                                hintText.setText("请打开一体机推流开关");
                                placeholderImage.setImageResource(R.drawable.zhanwei_lianmai);
                            }
                        } else {
                            // Same drop as above; the player is stopped only when it reports
                            // ready.
                            if (selectedStreamIds.contains(bean.getStreamId())) {
                                selectedStreamIds.remove(bean.getStreamId());
                            }
                            checkMark.setVisibility(GONE);
                            if (presenter.isPlayerReady()) {
                                stopPreview();
                            }
                            statusIcon.setVisibility(GONE);
                            nameText.setGravity(Gravity.CENTER);
                            nameText.setText("一体机未登录");
                            placeholderImage.setVisibility(VISIBLE);
                            placeholderImage.setImageResource(R.drawable.zhanwei_yitiji);
                            hintText.setVisibility(VISIBLE);
                            hintText.setText("点击扫码\n登录一体机");
                        }
                    } else {
                        // For any other status the stream leaves the selection and the icon is
                        // unticked; a logged-in, pushing machine still starts the player and
                        // preview unconditionally.
                        if (selectedStreamIds.contains(bean.getStreamId())) {
                            selectedStreamIds.remove(bean.getStreamId());
                        }
                        checkMark.setVisibility(GONE);
                        LayoutHelper.setBackgroundWithRadius(statusIcon, Color.TRANSPARENT, ThemeColors.INSTANCE.getWhite(), 0, LayoutHelper.scaleFloat(2), true);
                        if (physicalLoggedIn) {
                            if (physicalPushing) {
                                nameText.setGravity(Gravity.CENTER_VERTICAL);
                                nameText.setText(bean.getNick_name() + "");
                                startLoading();
                                startPreview();
                                placeholderImage.setVisibility(GONE);
                            } else {
                                nameText.setGravity(Gravity.CENTER_VERTICAL);
                                nameText.setText("  一体机已登录");

                                // Here stopPreview is called without first checking isPlayerReady,
                                // unlike the status-2/3 branch.
                                stopPreview();
                                statusIcon.setVisibility(GONE);
                                hintText.setVisibility(VISIBLE);
                                placeholderImage.setVisibility(VISIBLE);
                                hintText.setText("请打开一体机推流开关");
                                placeholderImage.setImageResource(R.drawable.zhanwei_lianmai);
                            }
                        } else {
                            stopPreview();
                            statusIcon.setVisibility(GONE);

                            nameText.setText("一体机未登录");

                            placeholderImage.setVisibility(VISIBLE);
                            placeholderImage.setImageResource(R.drawable.zhanwei_yitiji);
                            hintText.setVisibility(VISIBLE);
                            hintText.setText("点击扫码\n登录一体机");
                        }
                    }
                }
            }
        }

        /**
         * Keeps previewing in step with the player so that bind can tell a ready but paused player
         * (only playStream is needed) from a running one.
         */
        public void startPreview() {
            previewing = true;
            presenter.playStream();
        }

        public void stopPreview() {
            previewing = false;
            presenter.stopPlayer();
        }

        /**
         * Re-binds the same bean so the tile picks up changes to physicalPushing, physicalLoggedIn
         * or selectedStreamIds.
         */
        public void refresh() {
            bind(bean);
        }
    }

    /**
     * A FrameLayout that holds the seat tiles inside the scroll view; every child is treated as a
     * DirectorSeatView.
     */
    class SeatContainer extends FrameLayout {
        public SeatContainer(Context context) {
            super(context);
        }

        private List<VideoLiveMorePersonModel.DataBean> getSeatBeans() {
            // Reads the outer seatContainer field, which is this same instance; it returns null
            // instead of an empty list when there are no children.
            int childCount = seatContainer.getChildCount();
            DirectorSeatView seatView;
            if (childCount > 0) {
                List<VideoLiveMorePersonModel.DataBean> beans = new ArrayList<>();
                for (int i = 0; i < childCount; i++) {
                    View view = seatContainer.getChildAt(i);
                    if (null != view) {
                        seatView = (DirectorSeatView) view;
                        beans.add(seatView.getBean());
                    }
                }
                return beans;
            }
            return null;
        }
    }

    private void initSeats(List<VideoLiveMorePersonModel.DataBean> rawBeans, DirectorSeatView tvView) {
        // Runs at most once per show: seatsLoaded is cleared in the constructor and in hide.
        if (seatsLoaded) return;
        seatsLoaded = true;
        // Reset so the machine seat counts as logged out until the seat data says otherwise.
        physicalLoggedIn = false;
        Map<String, List<VideoLiveMorePersonModel.DataBean>> guestBeans = new HashMap<>();
    }

    //会发生移除
    private void refreshSelection() {
        // With no seats, getSeatBeans gives null, and pruneSelection then removes every selected
        // id.
        List<VideoLiveMorePersonModel.DataBean> beans = seatContainer.getSeatBeans();
        pruneSelection(beans);
    }

    //移除不在画面列表中的已选流
    private void pruneSelection(List<VideoLiveMorePersonModel.DataBean> beans) {
        // Ids are collected first and removed afterwards, because removing from selectedStreamIds
        // while iterating over it would throw. Example: with selected ["a","b"] and seat stream
        // ids ["b","c"], needPrune is ["a"] and the selection becomes ["b"].
        List<String> needPrune = new ArrayList<>();
        boolean pass = false;
        for (String id : selectedStreamIds) {
            pass = false;
            if (beans != null && beans.size() > 0) {
                for (int i = 0; i < beans.size(); i++) {
                    // Uses the helper's string comparison rather than equals.
                    if (CommonUtils.isStringEqual(beans.get(i).getStreamId(), id)) {
                        pass = true;
                        break;
                    }
                }
            }
            if (!pass) {
                needPrune.add(id);
            }
        }
        if (needPrune.size() > 0) {
            for (int i = 0; i < needPrune.size(); i++) {
                String item = needPrune.get(i);
                if (selectedStreamIds.contains(item)) {
                    selectedStreamIds.remove(item);
                }
            }
        }
    }

    /**
     * Stops every seat's player right away, then removes the tiles later; it returns early if
     * called before init has created seatContainer.
     */
    private void clearSeats() {
        if (null == seatContainer) return;
        int childCount = seatContainer.getChildCount();
        DirectorSeatView seatView;
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View view = seatContainer.getChildAt(i);
                if (null != view) {
                    seatView = (DirectorSeatView) view;
                    seatView.release();
                }
            }
        }
        // The removal goes through this view's message queue 300 ms later, so the tiles stay
        // attached for that time after their players are stopped.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                seatContainer.removeAllViews();
            }
        }, 300);

    }

    /**
     * Sends the current selection for mixing; on failure the overlay stays open and the selection
     * is kept, so the user can retry.
     */
    public void submitSelection() {
        if (submitting) {
            ToastUtils.showDefaultToast("正在切换中，请稍等。。。");
            return;
        }
        submitting = true;
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", UserSession.getInstance().getToken());
        map.put("live_id", "" + LiveDataManager.getInstance().getLiveId());
        // Gson writes the list as a JSON array, for example ["a","b"] becomes the string
        // ["a","b"], which is sent as the StreamIds parameter.
        map.put("StreamIds", ImManager.getInstance().getGson().toJson(selectedStreamIds));

        LiveApi.mixStream(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel result) {
                submitting = false;
                if (null != result) {
                    if (0 == result.getCode()) {
                        // Runs before hide so that the seat views it looks up by tag are still in
                        // the container.
                        collectSelected();
                        hide();
                        if (null != listener) {
                            listener.onEvent("cc", 1, null);
                        }
                    } else {
                        ToastUtils.showDefaultToast(result.getMessage());
                    }
                } else {
                    ToastUtils.showDefaultToast(AppConfig.noResponseText);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                submitting = false;
                LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
                ToastUtils.showDefaultToast(AppConfig.serverErrorText);
            }
        });

    }

    /**
     * Maps each selected id to the seat whose view tag equals that id, in selection order; ids
     * with no tagged seat are skipped. Example: 2 ids and 4 seats, with only one tag matching,
     * gives a one-element list.
     */
    public void collectSelected() {
        List<VideoLiveMorePersonModel.DataBean> temp = new ArrayList<>();
        View view;
        int childCount = seatContainer.getChildCount();
        // When there are more ids than seats, a toast is shown and selectedBeans keeps its old
        // value.
        if (selectedStreamIds.size() <= childCount) {
            for (int i = 0; i < selectedStreamIds.size(); i++) {
                String streamId = selectedStreamIds.get(i);
                view = seatContainer.findViewWithTag(streamId);
                if (null != view && view instanceof DirectorSeatView) {
                    DirectorSeatView seatView = (DirectorSeatView) view;
                    temp.add(seatView.getBean());
                }
            }
            selectedBeans = temp;
        } else {
            ToastUtils.showDefaultToast("有问题");
        }

    }

    /**
     * Marks the overlay as not visible in LevelStyleTable, and clears seatsLoaded so that the next
     * show's reply can rebuild the seats.
     */
    public void hide() {
        LevelStyleTable.isVisible = false;
        setVisibility(GONE);
        seatsLoaded = false;
        clearSeats();
    }

    /**
     * Keeps a reference to the given list, not a copy, hides the seat grid and the push row, and
     * starts the guide-list request.
     */
    public void show(List<String> streamIds) {
        LevelStyleTable.isVisible = true;
        setVisibility(VISIBLE);
        selectedStreamIds = streamIds;
        seatContainer.setVisibility(INVISIBLE);
        pushPanel.setVisibility(INVISIBLE);
        loadSeats();
    }


    /**
     * Replaces any previous callback; passing null turns off notification.
     */
    public void setCallBack(EventCallback callBack) {
        this.listener = callBack;
    }
}
