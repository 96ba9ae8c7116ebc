/*
 * Runs a multi-person live video screen. It has three layers: a grid container of per-stream
 * views, a background image that starts hidden, and a top container that holds this device's push
 * view or its own playback. The server's list of mixed users is fetched, with a retry on failure,
 * and turned into an ordered list of stream ids. That list is then matched against the grid: each
 * view is found by its stream-id tag and is moved, removed, or created as a player or as a push
 * view for the current user. computeRect turns a screen count, a slot index and a screen type into
 * a left, top, width and height measured against the size setHW records, so setHW must run before
 * any layout. Push state (pushing, camera, pushLayout) and the paused and destroyed flags are
 * shared by the push, pause and release methods.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.config.AppConfig;
import com.dorlelor.device.LogUtils;
import com.dorlelor.util.UserSession;
import com.valtarex.UserInfoUtil;
import com.zalrabex.bl.log.DebugLog;
import com.zalrabex.bl.utils.CommonUtils;
import com.zalrabex.bl.utils.ScreenUtils2;
import com.zalrabex.bl.utils.ToastUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.api.LayoutHelper;
import com.talletia.zgtclive.api.LiveApi;
import com.talletia.zgtclive.manager.LiveDataManager;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.models.VideoLiveMorePersonModel;
import com.talletia.zgtclive.models.VideoLiveMorePersonModel.DataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoLiveLayout extends FrameLayout {
    private Context context;
    private FrameLayout screenContainer;
    private ImageView backgroundImage;
    private FrameLayout pushContainer;
    private VideoPushFrameLayout pushLayout;
    private LiveVideoView playbackView;
    private int screenWidth;
    /**
     * videoWidth and videoHeight form the 16:9 area that the three- to six-screen grids are
     * centred in.
     */
    private int videoWidth;
    private int videoHeight;
    private final float offsetFactor = 1.5f;
    /**
     * 0.5625 is 9/16, the height-to-width ratio of a 16:9 frame, which is the ratio used
     * throughout for sizing.
     */
    private final float aspectRatio = 0.5625f;
    private final float halfScale = 0.5f;
    private final float thirdScale = 0.33f;
    private final float smallScale = 0.17f;
    private List<Rect> oneScreenRects = new ArrayList();
    private List<Rect> twoScreenRects = new ArrayList();
    private List<Rect> threeScreenRects = new ArrayList();
    private List<Rect> fourScreenRects = new ArrayList();
    private List<Rect> fiveScreenRects = new ArrayList();
    private HashMap<Integer, Integer> indexMap = new HashMap();
    private boolean hasPendingLayout = false;
    /**
     * Camera index passed to startPush on new push views: startPush and stopPush set it to 1,
     * removePushView resets it to 0, and setCamera can set any value.
     */
    private int camera;
    /**
     * Uses the same layout as computeRect rects: left and top are the position, and right and
     * bottom hold the width and height; createSmallPushView fills it.
     */
    private Rect smallRect;
    private ZgTcImageView smallViewImage;
    /**
     * Zero until setHW runs; computeRect, addSelfPlayer and every layout size themselves against
     * these two values.
     */
    private int layoutWidth = 0;
    private int layoutHeight = 0;
    private int statusBarHeight = 0;
    /**
     * True from startPush until stopPush or resetLayout; startPush only shows a toast while it is
     * true, and stopPush only shows a toast while it is false.
     */
    private boolean pushing = false;
    /**
     * Set while a mixed-users request is in flight so fetchScreenList refuses overlapping
     * requests; both response listeners clear it.
     */
    private boolean switching;
    /**
     * Stream ids in server order; setCurrentView removes grid views whose id is not in it, and
     * refreshAllViews lays views out by their position in it.
     */
    private List<String> screenList = new ArrayList();
    /**
     * Set by pauseAll; resumeAll does nothing unless it is true.
     */
    private boolean paused = false;
    /**
     * Set by release, and checked by the error path of fetchScreenList and by each runnable posted
     * from fetchDelayed.
     */
    boolean destroyed = false;

    public VideoLiveLayout(Context context) {
        super(context);
        this.context = context;
        this.screenWidth = LayoutHelper.getScreenWidth();
        int availableHeight = LayoutHelper.getScreenHeight() - ScreenUtils2.getNavigationBarHeight(context);
        this.videoWidth = this.screenWidth;
        // Fits a 16:9 area to the screen width: a width of 1080 gives 1080 × 0.5625 = 607.5,
        // truncated to 607. When that exceeds the height left after the navigation bar, the height
        // is clamped to it and the width is recomputed from it.
        this.videoHeight = (int)((float)this.videoWidth * 0.5625f);
        if (this.videoHeight > availableHeight) {
            this.videoHeight = availableHeight;
            this.videoWidth = (int)((float)this.videoHeight / 0.5625f);
        }

        this.smallRect = new Rect();
        this.setBackgroundColor(-16777216);
        this.screenContainer = new FrameLayout(this.context);
        LayoutHelper.setFrameLayoutParams(this.screenContainer, LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, LayoutHelper.NO_MARGIN, LayoutHelper.NO_MARGIN, LayoutHelper.NO_MARGIN, LayoutHelper.NO_MARGIN);
        // Children are added in the order grid, background, push container, so by default the push
        // container draws over both; applyScreenList later changes this with bringToFront.
        this.addView(this.screenContainer);
        this.backgroundImage = new ImageView(this.context);
        this.backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutHelper.setFrameLayoutParams(this.backgroundImage, LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, LayoutHelper.NO_MARGIN, LayoutHelper.NO_MARGIN, LayoutHelper.NO_MARGIN, LayoutHelper.NO_MARGIN);
        this.backgroundImage.setImageResource(R.drawable.ic_live_bg);
        this.addView(this.backgroundImage);
        // The background starts hidden; showBackground makes it visible again.
        this.hideBackground();
        this.pushContainer = new FrameLayout(this.context);
        LayoutHelper.setFrameLayoutParams(this.pushContainer, LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, LayoutHelper.NO_MARGIN, LayoutHelper.NO_MARGIN, LayoutHelper.NO_MARGIN, LayoutHelper.NO_MARGIN);
        this.addView(this.pushContainer);
    }

    private void updateExistingView(DataBean vlm, int size, int index, LiveStreamView playerView, int screenType) {
        if (this.screenContainer != null && vlm != null) {
            // Recomputes the slot for the view's new position and count; a null rect, from an
            // unsupported count or index, leaves the view untouched.
            Rect rect = this.computeRect(size, index, screenType, vlm);
            if (rect != null) {
                String data = vlm.toString();
                int statuBarHeight = rect.left;
                int playerView1 = rect.right;
                DebugLog.info("添加数据" + data + "rect" + statuBarHeight + "r" + playerView1 + "当前用户" + UserInfoUtil.Companion.getInstance2().getUserId() + "userid" + UserInfoUtil.Companion.getInstance2().getJpUserId());
                playerView.setCurData(vlm);
                // Only the two-screen layout shows controls: side by side (type 0) gets the expand
                // control and type 1 gets the overlay; every other count hides both.
                if (size == 2) {
                    if (screenType == 0) {
                        playerView.showExpand();
                        playerView.hideOverlay();
                    } else {
                        playerView.hideExpand();
                        playerView.showOverlay();
                    }
                } else {
                    playerView.hideExpand();
                    playerView.hideOverlay();
                }

                // Applied last, so the view moves to its new slot; the width and height come from
                // rect.right and rect.bottom.
                LayoutHelper.setFrameLayoutParams(playerView, rect.right, rect.bottom, rect.left, rect.top, LayoutHelper.NO_MARGIN, LayoutHelper.NO_MARGIN);
            }
        }
    }

    private void addNewView(DataBean vlm, int size, int index, int screenType) {
        if (this.screenContainer != null && vlm != null) {
            Rect rect = this.computeRect(size, index, screenType, vlm);
            if (rect != null) {
                String data = vlm.toString();
                int statuBarHeight = rect.left;
                int playerView = rect.right;
                DebugLog.info("添加数据" + data + "rect" + statuBarHeight + "r" + playerView + "当前用户" + UserInfoUtil.Companion.getInstance2().getUserId() + "userid" + UserInfoUtil.Companion.getInstance2().getJpUserId());
                // A push view is created only for a type-1 entry that belongs to the current user,
                // and other users' entries get a player. An entry for the current user with any
                // other type adds no view.
                if (vlm.getType() == 1 && CommonUtils.isStringEqual(vlm.getDd_user_id(), UserInfoUtil.Companion.getInstance2().getCurrentUserId())) {
                    VideoPushFrameLayout playerView1 = new VideoPushFrameLayout(this.context);
                    // The stream-id tag is how setCurrentView, removeStreamView and
                    // refreshAllViews find this view again.
                    playerView1.setTag(vlm.getStreamId());
                    LayoutHelper.setFrameLayoutParams(playerView1, rect.right, rect.bottom, rect.left, rect.top, LayoutHelper.NO_MARGIN, LayoutHelper.NO_MARGIN);
                    playerView1.setCurData(vlm);
                    playerView1.setBackgroundColor(-16777216);
                    // Appended after the existing grid children, so it draws above them.
                    this.screenContainer.addView(playerView1);
                    if (size == 2) {
                        if (screenType == 0) {
                            playerView1.hideOverlay();
                        } else {
                            playerView1.showOverlay();
                        }
                    } else {
                        playerView1.hideOverlay();
                    }

                    // Starts the camera with the index last set, then pushes to the URL held in
                    // the entry.
                    playerView1.startPush(this.camera);
                    playerView1.pushToStreamUrl();
                } else if (!CommonUtils.isStringEqual(vlm.getDd_user_id(), UserInfoUtil.Companion.getInstance2().getCurrentUserId())) {
                    LiveVideoView playerView2 = new LiveVideoView(this.context);
                    playerView2.setTag(vlm.getStreamId());
                    LayoutHelper.setFrameLayoutParams(playerView2, rect.right, rect.bottom, rect.left, rect.top, LayoutHelper.NO_MARGIN, LayoutHelper.NO_MARGIN);
                    playerView2.setCurData(vlm);
                    if (size == 2 && screenType == 0) {
                        playerView2.showExpand();
                    } else {
                        playerView2.hideExpand();
                    }

                    playerView2.setInMainScreenStatus(true);
                    playerView2.setBackgroundColor(-16777216);
                    // Inserted at index 0, so a new player draws beneath views already in the
                    // grid, including a push view; the slot, not the child index, decides where it
                    // appears.
                    this.screenContainer.addView(playerView2, 0);
                    // The player is initialised before playStream, the same order addSelfPlayer
                    // uses.
                    playerView2.initPlayer(false);
                    playerView2.playStream();
                }
            }
        }
    }

    private Rect computeRect(int size, int rectIndex, int screenType, DataBean vlm) {
        // Supports one to six screens; any other count logs and returns null, and so does an index
        // at or past the count, such as size 3 with index 3.
        if (size > 0 && size <= 6) {
            if (rectIndex >= size) {
                DebugLog.error("不支持这样的布局" + size + "位置" + rectIndex);
                return null;
            }

            // These margins centre the videoWidth × videoHeight area inside the layout; only the
            // three- to six-screen grids are offset by them.
            int marginLeft = (this.layoutWidth - this.videoWidth) / 2;
            int marginTop = (this.layoutHeight - this.videoHeight) / 2;
            DebugLog.info("添加布局时 默认的的边距是" + marginLeft + "高" + marginTop);
            Rect rect = new Rect();
            int top = 0;
            int width;
            int height;
            int left;
            // Two screens with a type other than 1 sit side by side: a 1920 × 1080 layout gives
            // 960 × 540 slots at top 270, left 0 and 960. Type 1 gives the type-1 entry a 320 ×
            // 180 slot 640 from the right edge at top 0, and the other entry the full layout; vlm
            // is read only in that case.
            if (size == 2) {
                if (screenType != 1) {
                    width = this.layoutWidth / 2;
                    height = (int)((float)width * 0.5625f);
                    top = (this.layoutHeight - height) / 2;
                    left = width * rectIndex;
                } else if (vlm.getType() == 1) {
                    width = 320;
                    height = 180;
                    left = this.layoutWidth - 640;
                } else {
                    height = this.layoutHeight;
                    width = this.layoutWidth;
                    left = 0;
                }
            } else if (size < 5 && size > 2) {
                // Three or four screens use half-height 16:9 tiles in two columns; a videoHeight
                // of 1080 gives 540-high, 960-wide tiles.
                height = (int)((float)this.videoHeight * 0.5f);
                width = (int)((float)height / 0.5625f);
                int rowTop;
                int columnLeft;
                if (size == 2) {
                    rowTop = (this.videoHeight - height) / 2;
                    columnLeft = rectIndex * width;
                } else if (size == 3) {
                    // The row is 0 for indices 0 and 1, and 1 for index 2.
                    int row = rectIndex / 2;
                    rowTop = height * row;
                    if (rectIndex == 2) {
                        // the third view is centred on the second row
                        columnLeft = (this.videoWidth - width) / 2 * row;
                    } else {
                        columnLeft = rectIndex * width;
                    }
                } else {
                    // Four screens form a 2 × 2 grid: index 3 is row 1, column 1, at 540 and 960
                    // for the tiles above, plus the margins.
                    rowTop = rectIndex / 2 * height;
                    columnLeft = rectIndex % 2 * width;
                }

                top = rowTop + marginTop;
                left = columnLeft + marginLeft;
            } else if (size == 5) {
                // Five screens: a top row of three 0.33-height tiles sits over a row of two
                // half-height tiles, and both rows are centred together. With videoHeight 1080 the
                // top tiles are 632 × 356 and the bottom ones 960 × 540, so rowTop is (1080 − 896)
                // / 2 = 92 and the bottom row starts at 448.
                int rowTop = (this.videoHeight - ((int)((float)this.videoHeight * 0.33f) + (int)((float)this.videoHeight * 0.5f))) / 2;
                int columnLeft;
                if (rectIndex < 3) {
                    height = (int)((float)this.videoHeight * 0.33f);
                    width = (int)((float)height / 0.5625f);
                    columnLeft = rectIndex * width;
                } else {
                    height = (int)((float)this.videoHeight * 0.5f);
                    width = (int)((float)height / 0.5625f);
                    rowTop += (int)((float)this.videoHeight * 0.33f);
                    columnLeft = (rectIndex - 3) * width;
                }

                top = rowTop + marginTop;
                left = columnLeft + marginLeft;
            } else if (size == 6) {
                // Six screens are two rows of three 0.33-height tiles. With videoHeight 1080 each
                // tile is 632 × 356, and rowTop is (1080 − 712) / 2 = 184 for indices 0–2 and 540
                // for indices 3–5.
                height = (int)((float)this.videoHeight * 0.33f);
                width = (int)((float)height / 0.5625f);
                int rowTop = (this.videoHeight - height * 2) / 2 + rectIndex / 3 * height;
                int columnLeft = rectIndex % 3 * width;
                top = rowTop + marginTop;
                left = columnLeft + marginLeft;
            } else {
                // One screen fills the whole layout at 0, 0, with top keeping its initial 0.
                height = this.layoutHeight;
                width = this.layoutWidth;
                left = 0;
            }

            // Odd sizes are rounded down to even, so 633 becomes 632; the same applies to width
            // and height.
            int evenHeight = height % 2 != 0 ? height - 1 : height;
            // right and bottom hold the width and height of the view
            rect.set(left, top, width % 2 != 0 ? width - 1 : width, evenHeight);
            return rect;
        } else {
            DebugLog.error("不支持这样的布局" + size + "位置" + rectIndex);
            return null;
        }
    }

    private List<DataBean> getCurrentList() {
        // Returns the entry of every grid child in child order, or null when the grid is empty.
        // Each child is cast to LiveStreamView, so the grid must hold only such views.
        int currentChildViewCount = this.screenContainer.getChildCount();
        if (currentChildViewCount > 0) {
            List<DataBean> newDataSource = new ArrayList();

            for(int i = 0; i < currentChildViewCount; ++i) {
                LiveStreamView subView = (LiveStreamView)this.screenContainer.getChildAt(i);
                if (subView != null) {
                    DataBean vlm = subView.getVlm();
                    newDataSource.add(vlm);
                }
            }

            return newDataSource;
        } else {
            return null;
        }
    }

    private void removeStreamView(DataBean vlm) {
        // Looks the view up by its stream-id tag; playback stops before the view is detached, and
        // an id with no view is ignored.
        View rmView = this.screenContainer.findViewWithTag(vlm.getStreamId());
        if (rmView != null && rmView instanceof LiveStreamView) {
            LiveStreamView liveStreamView = (LiveStreamView)rmView;
            liveStreamView.stopPlayback();
            this.screenContainer.removeView(rmView);
        }

    }

    /**
     * Playback stops, then the views are detached, so views added next (the guide list's) stay.
     */
    private void clearAllViews() {
        int viewCount = this.screenContainer.getChildCount();
        if (viewCount > 0) {
            for(int i = 0; i < viewCount; ++i) {
                LiveStreamView rmView = (LiveStreamView)this.screenContainer.getChildAt(i);
                if (rmView != null) {
                    rmView.stopPlayback();
                }
            }
        }

        // Removes every child, including any push view added by addNewView; pushContainer is not
        // touched.
        this.screenContainer.removeAllViews();
    }

    private void addSelfPlayer() {
        DataBean vlm = new DataBean();
        // The play URL of the entry is the stream id held by ZgTcLiveRootManager.
        vlm.setStreamPlayUrl(ZgTcLiveRootManager.getInstance().getStreamId());
        // Any earlier playback view is stopped and removed first, so at most one exists.
        this.removeSelfPlayer();
        this.playbackView = new LiveVideoView(this.context, 1);
        this.playbackView.setCurData(vlm);
        // Sized to the full layout recorded by setHW and placed in pushContainer, so clearAllViews
        // does not remove it.
        LayoutHelper.setFrameLayoutParams(this.playbackView, this.layoutWidth, this.layoutHeight, LayoutHelper.NO_MARGIN, LayoutHelper.NO_MARGIN, LayoutHelper.NO_MARGIN, LayoutHelper.NO_MARGIN);
        this.playbackView.setBackgroundColor(-16777216);
        this.pushContainer.addView(this.playbackView);
        this.playbackView.initPlayer(false);
        this.playbackView.playStream();
    }

    private void setContentFLAEC(boolean flag) {
        // Applies the echo-cancel flag to the playback view, the push view and each grid child,
        // skipping any that are null.
        if (this.playbackView != null) {
            this.playbackView.setAEC(flag);
        }

        if (this.pushLayout != null) {
            this.pushLayout.setAEC(flag);
        }

        int subViewCount;
        int i;
        View subView;
        if (this.screenContainer != null) {
            subViewCount = this.screenContainer.getChildCount();
            if (subViewCount > 0) {
                for(i = 0; i < subViewCount; ++i) {
                    subView = this.screenContainer.getChildAt(i);
                    if (subView != null) {
                        ((LiveStreamView)subView).setAEC(flag);
                    }
                }
            }
        }

    }

    public void refreshAllViews(final int screenType) {
        // Runs 200 ms later on the UI thread and lays the views out again in screenList order. The
        // slot index is the position in screenList and the count is its full size, even when some
        // ids have no view.
        this.postDelayed(new Runnable() {
            public void run() {
                DataBean selfData = null;
                int screenListSize;
                View rmView;
                int i;
                if (VideoLiveLayout.this.screenList != null && VideoLiveLayout.this.screenList.size() > 0) {
                    screenListSize = VideoLiveLayout.this.screenList.size();

                    for(i = 0; i < screenListSize; ++i) {
                        rmView = VideoLiveLayout.this.screenContainer.findViewWithTag(VideoLiveLayout.this.screenList.get(i));
                        if (rmView != null && rmView instanceof LiveStreamView) {
                            LiveStreamView rmView1 = (LiveStreamView)rmView;
                            DataBean vlmData = rmView1.getVlm();
                            // If several views carry type 1, the last one found drives
                            // updateSmallView.
                            if (vlmData.getType() == 1) {
                                selfData = vlmData;
                            }

                            VideoLiveLayout.this.updateExistingView(vlmData, VideoLiveLayout.this.screenList.size(), i, rmView1, screenType);
                        }
                    }

                    if (selfData != null) {
                        VideoLiveLayout.this.updateSmallView(VideoLiveLayout.this.screenList.size(), screenType, selfData);
                    }
                }

            }
        }, 200L);
    }

    public void updateSmallView(int screenCount, int screenType, DataBean vlm) {
        // Acts only while the anchor is pushing and the count is positive.
        if (ZgTcLiveRootManager.getInstance().isAnchorPushing() && screenCount > 0) {
            // The slot is always index 0 of the layout for screenCount; smallViewImage is moved
            // there only when it has been set.
            Rect rect = this.computeRect(screenCount, 0, screenType, vlm);
            if (this.smallViewImage != null) {
                LayoutHelper.setFrameLayoutParams(this.smallViewImage, rect.right, rect.bottom, rect.left, rect.top, LayoutHelper.NO_MARGIN, LayoutHelper.NO_MARGIN);
            }

            // Two screens of type 1 show the small view with the second flag true; two of type 0,
            // or more than two, show it with the flag false; one screen hides it.
            if (screenCount == 2) {
                if (screenType == 1) {
                    ZgTcLiveRootManager.getInstance().getPratiseMoreLayout().setShowSmallView(true, true);
                } else {
                    ZgTcLiveRootManager.getInstance().getPratiseMoreLayout().setShowSmallView(true, false);
                }
            } else if (screenCount > 2) {
                ZgTcLiveRootManager.getInstance().getPratiseMoreLayout().setShowSmallView(true, false);
            } else {
                ZgTcLiveRootManager.getInstance().getPratiseMoreLayout().setShowSmallView(false, false);
            }
        }

    }

    /**
     * A non-null rect puts the push view in small-view mode at that rect. null places it at
     * smallRect, which createSmallPushView fills. With no push view (a viewer who has not asked to
     * link) there is nothing to place.
     */
    public void layoutPushView(Rect rect) {
        if (this.pushLayout == null) {
            return;
        }
        if (rect != null) {
            this.pushLayout.setIsSmallView(true);
            LayoutHelper.setFrameLayoutParams(this.pushLayout, rect.right, rect.bottom, rect.left, rect.top, LayoutHelper.NO_MARGIN, LayoutHelper.NO_MARGIN);
        } else {
            this.pushLayout.setIsSmallView(false);
            LayoutHelper.setFrameLayoutParams(this.pushLayout, this.smallRect.right, this.smallRect.bottom, this.smallRect.left, this.smallRect.top, LayoutHelper.NO_MARGIN, LayoutHelper.NO_MARGIN);
        }
    }

    public void applyScreenList(List<DataBean> dataSource) {
        Rect selfRect = null;
        // selfRect stays null unless the current user appears in the list.
        if (dataSource != null && dataSource.size() > 0) {
            int screenType = 0;
            // The screen type comes from the second entry's input type, and only when there are
            // exactly two entries; otherwise it is 0.
            if (dataSource.size() == 2) {
                DataBean ta = dataSource.get(1);
                screenType = ta.getInput_type();
            }

            List<String> newList = new ArrayList();

            for(int i = 0; i < dataSource.size(); ++i) {
                DataBean vlm = dataSource.get(i);
                if (CommonUtils.isStringEqual(vlm.getDd_user_id(), UserInfoUtil.Companion.getInstance2().getCurrentUserId())) {
                    // The current user's slot: for the second of two side-by-side entries in a
                    // 1920 × 1080 layout it is 960 × 540 at left 960, top 270.
                    selfRect = this.computeRect(dataSource.size(), i, screenType, vlm);
                }

                newList.add(vlm.getStreamId());
            }

            // With the user on screen, type 1 raises the grid above pushContainer and any other
            // type raises pushContainer; the push view then takes the user's slot in small-view
            // mode.
            if (selfRect != null) {
                if (screenType == 1) {
                    if (this.screenContainer != null) {
                        this.screenContainer.bringToFront();
                    }
                } else if (this.pushContainer != null) {
                    this.pushContainer.bringToFront();
                }

                this.layoutPushView(selfRect);
            } else {
                // Without the user, pushContainer goes on top and the push view goes back to
                // smallRect.
                if (this.pushContainer != null) {
                    this.pushContainer.bringToFront();
                }

                this.layoutPushView((Rect)null);
            }

            // Own playback is removed, then the new ids are stored before setCurrentView, which
            // uses them to decide which grid views to drop.
            this.removeSelfPlayer();
            this.setScreenList(newList);
            this.setCurrentView(dataSource);
        } else {
            // A null or empty list only shows a toast.
            ToastUtils.showDefaultToast("无法开启多人窗口");
        }

    }

    public void fetchScreenList() {
        // Only one request runs at a time; a call while one is in flight only shows a toast.
        if (this.switching) {
            ToastUtils.showDefaultToast("正在切换中，请稍等。。。");
        } else {
            this.switching = true;
            Map params = new HashMap();
            params.put("token", UserSession.getInstance().getToken());
            params.put("live_id", LiveDataManager.getInstance().getLiveId() + "");
            LiveApi.getMixUsers(params, new Response.Listener<VideoLiveMorePersonModel>() {
                public void onResponse(VideoLiveMorePersonModel res) {
                    // switching is cleared first in both listeners, so a later call or the retry
                    // passes the guard.
                    VideoLiveLayout.this.switching = false;
                    if (res != null) {
                        // Code 0 carries the list; any other code shows the server message, and a
                        // null response shows the no-response text.
                        if (res.getCode() == 0) {
                            List<DataBean> dataSource = res.getData();
                            VideoLiveLayout.this.applyScreenList(dataSource);
                        } else {
                            ToastUtils.showDefaultToast(res.getMessage());
                        }
                    } else {
                        ToastUtils.showDefaultToast(AppConfig.noResponseText);
                    }

                }
            }, new Response.ErrorListener() {
                public void onErrorResponse(VolleyError error) {
                    VideoLiveLayout.this.switching = false;
                    // On failure a new fetch is scheduled 5 s later unless release has run;
                    // fetchDelayed checks destroyed again when that fetch fires.
                    if (!VideoLiveLayout.this.destroyed) {
                        VideoLiveLayout.this.fetchDelayed(5000L);
                    }

                    LogUtils.e("tag", "volleyError:" + error.getMessage());
                    ToastUtils.showDefaultToast(AppConfig.serverErrorText);
                }
            });
        }
    }

    public VideoPushFrameLayout getAuthorView() {
        // Returns the first push view in the grid whose entry has type 1, or null; players are
        // skipped.
        int currentChildViewCount = this.screenContainer.getChildCount();
        if (currentChildViewCount > 0) {
            for(int i = 0; i < currentChildViewCount; ++i) {
                View subView = this.screenContainer.getChildAt(i);
                if (subView != null && subView instanceof VideoPushFrameLayout) {
                    VideoPushFrameLayout pushLayout = (VideoPushFrameLayout)subView;
                    DataBean vlm = pushLayout.getVlm();
                    if (vlm.getType() == 1) {
                        return pushLayout;
                    }
                }
            }
        }

        return null;
    }

    public List<String> getScreenList() {
        return this.screenList;
    }

    public int getScreenViewSize() {
        return this.screenContainer.getChildCount();
    }

    public void disableEchoCancel() {
        this.setContentFLAEC(false);
    }

    public void hideBackground() {
        this.backgroundImage.setVisibility(GONE);
    }

    public LiveVideoView findPlayerByUser(String userId) {
        if (this.screenContainer != null) {
            // Searches players only, not push views, and returns the first match or null.
            int currentChildViewCount = this.screenContainer.getChildCount();
            if (currentChildViewCount > 0) {
                for(int i = 0; i < currentChildViewCount; ++i) {
                    View subView = this.screenContainer.getChildAt(i);
                    if (subView != null && subView instanceof LiveVideoView) {
                        LiveVideoView playerView = (LiveVideoView)subView;
                        String ddUserId = playerView.getVlm().getDd_user_id();
                        // Any id containing "tv" matches a player whose user id is exactly "tv";
                        // any other id must match exactly.
                        if (CommonUtils.containsText("tv", userId)) {
                            if (CommonUtils.isStringEqual(ddUserId, "tv")) {
                                return playerView;
                            }
                        } else if (CommonUtils.isStringEqual(ddUserId, userId)) {
                            return playerView;
                        }
                    }
                }
            }
        }

        return null;
    }

    public void removePushView() {
        // Resets the camera to 0, whereas stopPush sets it to 1; with no push view this method
        // only resets the camera.
        this.camera = 0;
        if (this.pushLayout != null) {
            this.pushLayout.stopPlayback();
            this.pushContainer.removeView(this.pushLayout);
            this.pushLayout = null;
        }

    }

    public void createSmallPushView(DataBean vlm) {
        // With videoHeight 607, width is 103 (607 × 0.17 = 103.19) and height is 183. The left
        // edge is 540 − 183 × 1.5 = 265.5, truncated to 265, on a 1080-wide screen.
        int width = (int)((float)this.videoHeight * 0.17f);
        int height = (int)((float)width / 0.5625f);
        int left = (int)((float)this.screenWidth / 2.0F - (float)height * 1.5F);
        int top = this.screenContainer.getTop();
        // Stored as left and top, then height as the view's width and width as its height, so the
        // view is landscape: 183 × 103 for the numbers above.
        this.smallRect.set(left, top, height, width);
        this.pushLayout = new VideoPushFrameLayout(this.context);
        this.pushLayout.setCurData(vlm);
        // A null rect places the view at smallRect outside small-view mode.
        this.layoutPushView((Rect)null);
        this.pushLayout.setBackgroundColor(-16777216);
        this.pushContainer.addView(this.pushLayout);
        // Starts the camera but, unlike startPush, does not call pushToStreamUrl; setSelfMute and
        // restartPushing do.
        this.pushLayout.startPush(this.camera);
    }

    /**
     * Grid views are detached before this returns. destroyed stops fetchScreenList's error
     * path from scheduling another retry.
     */
    public void release() {
        this.clearAllViews();
        if (this.playbackView != null) {
            // Own playback and the push view are stopped but stay attached to pushContainer.
            this.playbackView.stopPlayback();
        }

        if (this.pushLayout != null) {
            this.pushLayout.stopPlayback();
        }

        this.destroyed = true;
    }

    public void pauseAll() {
        // Records the pause so that resumeAll acts; the push view, own playback and each grid
        // child are then paused.
        this.paused = true;
        if (this.pushLayout != null) {
            this.pushLayout.pausePlayback();
        }

        if (this.playbackView != null) {
            this.playbackView.pausePlayback();
        }

        int currentChildViewCount;
        LiveStreamView rmView;
        currentChildViewCount = this.screenContainer.getChildCount();
        if (currentChildViewCount > 0) {
            for(int i = 0; i < currentChildViewCount; ++i) {
                rmView = (LiveStreamView)this.screenContainer.getChildAt(i);
                if (rmView != null) {
                    rmView.pausePlayback();
                }
            }
        }

    }

    public void resumeAll() {
        // Does nothing unless pauseAll has run; paused is not cleared here, so each later call
        // resumes again.
        if (this.paused) {
            if (this.pushLayout != null) {
                this.pushLayout.resumePlayback();
            }

            if (this.playbackView != null) {
                this.playbackView.resumePlayback();
            }

            int currentChildViewCount;
            currentChildViewCount = this.screenContainer.getChildCount();
            if (currentChildViewCount > 0) {
                for(int i = 0; i < currentChildViewCount; ++i) {
                    View subView = this.screenContainer.getChildAt(i);
                    // Children that are not LiveStreamView are skipped here, whereas pauseAll
                    // casts every child.
                    if (subView != null && subView instanceof LiveStreamView) {
                        ((LiveStreamView)subView).resumePlayback();
                    }
                }
            }
        }

    }

    public void enableEchoCancel() {
        this.setContentFLAEC(true);
    }

    public void setCamera(int camera) {
        this.camera = camera;
    }

    public void setChangePlayerMuteStatusByIM(String authorId, boolean isMute) {
        // Mute applies to the player found by findPlayerByUser; an unknown user changes nothing.
        LiveVideoView playerView = this.findPlayerByUser(authorId);
        if (playerView != null) {
            playerView.applyMuteState(isMute);
        }

    }

    public void setCurrentView(final List<DataBean> dataSource) {
        // A snapshot of the grid's entries, taken before any view is removed, so the removal loop
        // walks a fixed list; dataSource must not be null, since its size is read without a check.
        List<DataBean> newDataSource = this.getCurrentList();
        int screenType;
        if (dataSource.size() == 2) {
            DataBean secondEntry = dataSource.get(1);
            screenType = secondEntry.getInput_type();
        } else {
            screenType = 0;
        }

        DebugLog.info("");
        int count;
        int index;
        DataBean vlm;
        View rmView;
        // With views present, views whose id is missing from screenList are removed first; then
        // each new entry reuses the view tagged with its id or gets a new one.
        if (newDataSource != null && newDataSource.size() > 0) {
            count = newDataSource.size();

            for(index = 0; index < count; ++index) {
                vlm = newDataSource.get(index);
                if (!this.screenList.contains(vlm.getStreamId())) {
                    this.removeStreamView(vlm);
                }
            }

            count = dataSource.size();

            for(index = 0; index < count; ++index) {
                vlm = dataSource.get(index);
                rmView = this.screenContainer.findViewWithTag(vlm.getStreamId());
                if (rmView != null && rmView instanceof LiveStreamView) {
                    this.updateExistingView(vlm, dataSource.size(), index, (LiveStreamView)rmView, screenType);
                } else {
                    this.addNewView(vlm, dataSource.size(), index, screenType);
                }
            }
        } else if (dataSource.size() > 0) {
            // An empty grid simply gets a new view for every entry.
            count = dataSource.size();

            for(index = 0; index < count; ++index) {
                vlm = dataSource.get(index);
                this.addNewView(vlm, dataSource.size(), index, screenType);
            }
        }

        if (dataSource.size() > 0) {
            // While the anchor is pushing, the small view is updated from the first entry, and
            // practice starts for more than one entry or stops for one; otherwise only the mic
            // state is updated.
            if (ZgTcLiveRootManager.getInstance().isAnchorPushing()) {
                this.updateSmallView(dataSource.size(), screenType, dataSource.get(0));
                if (dataSource.size() > 1) {
                    ZgTcLiveRootManager.getInstance().startPractice();
                } else {
                    ZgTcLiveRootManager.getInstance().stopPractice();
                }
            } else {
                ZgTcLiveRootManager.getInstance().updateMicState(true, false);
            }
        }

    }

    public void setHW() {
        // Records the measured size, which is 0 before the first layout. In that case the screen
        // size minus the status bar is used: 1080 × 2340 with a 63-pixel bar gives 1080 × 2277.
        this.layoutWidth = this.getWidth();
        this.layoutHeight = this.getHeight();
        DebugLog.info("添加布局时的总" + this.layoutWidth + "高度" + this.layoutHeight);
        if (this.layoutWidth <= 0) {
            this.layoutWidth = LayoutHelper.getScreenWidth();
            this.layoutHeight = LayoutHelper.getScreenHeight();
            this.statusBarHeight = ScreenUtils2.getStatusBarHeight(this.context);
            this.layoutHeight -= this.statusBarHeight;
        }

        DebugLog.info("添加布局后的总" + this.layoutWidth + "高度" + this.layoutHeight + "状态栏高度" + this.statusBarHeight);
    }

    public void setMicAEC(boolean aec) {
        if (this.pushLayout != null) {
            this.pushLayout.setAEC(aec);
        }

    }

    /**
     * Switches the pushing camera: VideoPushFrameLayout.stopPush flips it and leaves the push on.
     */
    public void setMicChangeCamera() {
        if (this.pushLayout != null) {
            // Delegates to the push view and does nothing when there is none.
            this.pushLayout.stopPush();
        }

    }

    public void setMicQuality(int qualityType) {
        if (this.pushLayout != null) {
            this.pushLayout.setMicQuality(qualityType);
        }

    }

    public void setPushMute(boolean isMute) {
        if (this.pushLayout != null) {
            // The toast shows only when a push view exists, and before the mute is applied.
            if (isMute) {
                ToastUtils.showDefaultToast("您已被静音");
            } else {
                ToastUtils.showDefaultToast("您可以说话了");
            }

            this.pushLayout.setMute(isMute);
        }

    }

    public void setScreenList(List<String> screenList) {
        // Stores the given list itself, not a copy; setCurrentView reads it.
        this.screenList = screenList;
    }

    public void setSelfMute() {
        if (this.pushLayout != null) {
            // Calls pushToStreamUrl on the push view, if there is one.
            this.pushLayout.pushToStreamUrl();
        }

    }

    public void showBackground() {
        this.backgroundImage.setVisibility(VISIBLE);
    }

    public void startPush(String pushUrl) {
        // A second call while pushing only shows a toast.
        if (this.pushing) {
            ToastUtils.showDefaultToast("正在推流中");
        } else {
            this.pushing = true;
            // Own playback is stopped and removed before the push view is added.
            this.removeSelfPlayer();
            DataBean vlm = new DataBean();
            // The push URL is also used as the stream id.
            vlm.setStreamId(pushUrl);
            vlm.setStreamPushUrl(pushUrl);
            this.camera = 1;
            this.pushLayout = new VideoPushFrameLayout(this.context);
            this.pushLayout.setCurData(vlm);
            // One screen yields the full layout at 0, 0, for example 1080 × 2277 from setHW's
            // fallback, rounded to 1080 × 2276; a non-null rect puts the push view into small-view
            // mode.
            Rect rect = this.computeRect(1, 0, 0, vlm);
            this.layoutPushView(rect);
            this.pushLayout.setBackgroundColor(-16777216);
            this.pushContainer.addView(this.pushLayout);
            this.pushLayout.startPush(this.camera);
            this.pushLayout.pushToStreamUrl();
        }
    }

    public void restartPushing() {
        if (this.pushLayout != null) {
            // Pushes again to the URL in the push view's entry; with no push view nothing happens.
            this.pushLayout.pushToStreamUrl();
        }

    }

    public void stopPush() {
        // Acts only after startPush: the camera goes back to 1, the push view is stopped and
        // removed, and own playback takes its place in pushContainer.
        if (!this.pushing) {
            ToastUtils.showDefaultToast("已结束推流");
        } else {
            this.pushing = false;
            this.camera = 1;
            if (this.pushLayout != null) {
                this.pushLayout.stopPlayback();
                this.pushContainer.removeView(this.pushLayout);
                this.pushLayout = null;
            }

            this.addSelfPlayer();
        }

    }

    /**
     * Takes this device's camera off: the director camera's push as stopPush does, or else a linked
     * student's push view from createSmallPushView.
     */
    public void hideDirectorCamera() {
        if (this.pushing) {
            this.stopPush();
        } else {
            this.removePushView();
        }
    }

    /**
     * The push view is removed first, then the grid is cleared, then own playback is added to
     * pushContainer, which the clear does not touch.
     */
    public void resetLayout() {
        // pushing is cleared directly, so a later startPush is accepted and stopPush only shows a
        // toast.
        this.pushing = false;
        // removePushView also resets the camera to 0.
        this.removePushView();
        this.clearAllViews();
        this.addSelfPlayer();
    }

    public void removeSelfPlayer() {
        // Stops and detaches own playback; the field is cleared so that addSelfPlayer and this
        // method can run again.
        if (this.playbackView != null) {
            this.playbackView.stopPlayback();
            this.pushContainer.removeView(this.playbackView);
            this.playbackView = null;
        }

    }

    public void fetchDelayed(long delayMs) {
        // A positive delay uses postDelayed, while zero or a negative delay posts for the next UI
        // loop. Either runnable checks destroyed when it runs, so release cancels a pending fetch.
        if (delayMs > 0L) {
            this.postDelayed(new Runnable() {
                public void run() {
                    if (VideoLiveLayout.this.destroyed) {
                        return;
                    }
                    VideoLiveLayout.this.fetchScreenList();
                }
            }, delayMs);
        } else {
            this.post(new Runnable() {
                public void run() {
                    if (VideoLiveLayout.this.destroyed) {
                        return;
                    }
                    VideoLiveLayout.this.fetchScreenList();
                }
            });
        }

    }
}
