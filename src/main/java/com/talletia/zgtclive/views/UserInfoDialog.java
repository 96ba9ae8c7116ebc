/*
 * Shows a profile card for the given user id and fills it from a network request. onCreate binds
 * the views, sets the follow button from ZgTcLiveRootManager's followed flag, wires the close and
 * homepage taps, then calls requestUserInfo. A reply with ret 0 replaces the name, level, avatar,
 * fans, description and follow state. The requesting flag allows at most one request at a time and
 * is cleared on both success and error. The homepage tap does not close the dialog; it dispatches
 * event 3135 with the user id through EventDispatcher.
 */
package com.talletia.zgtclive.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.config.AppConfig;
import com.dorlelor.device.LogUtils;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.util.AppUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.api.LiveApi;
import com.talletia.zgtclive.api.LiveUserPrefs;
import com.talletia.zgtclive.manager.EventDispatcher;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.models.WDMLiveUserInfoModel;
import com.talletia.zgtclive.util.LevelStyleTable;

import java.util.HashMap;
import java.util.Map;

public class UserInfoDialog extends Dialog {
    private ImageView avatarImage;
    private TextView liveNumText;
    private TextView followButton;
    private LinearLayout infoLayout;
    private TextView nameText;
    private ImageView closeButton;
    private TextView levelText;
    private TextView fansNumText;
    private TextView descText;
    private int screenHeight;
    private String userId;
    private boolean vipFlag = false;
    private TextView homepageButton;
    private int screenWidth;
    private Context context;
    private RelativeLayout rl_lv;
    private RelativeLayout contentLayout;
    private RelativeLayout rootLayout;
    private boolean requesting;
    /**
     * Matches the button state last set by updateFollowButton.
     */
    private boolean isFollowing;

    public UserInfoDialog(Context context, String userId) {
        super(context, R.style.ZgTcDialogbg);
        this.context = context;
        this.userId = userId;
        this.screenWidth = ScreenUtils.getScreenWidth(context);
        this.screenHeight = ScreenUtils.getScreenHeight(context);
        if (LevelStyleTable.hasBorder) {
            vipFlag = true;
        } else {
            vipFlag = false;
        }
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
        //点击用户他主页
        homepageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("userId", userId);
                // The bundle carries the viewed user's id under the key "userId" and nothing else.
                EventDispatcher.getInstance().dispatch(3135, "", bundle);
            }
        });

    }

    /**
     * The level drives the name colour, the badge background and the "Lv." label; for example,
     * grade 5 shows "Lv.5" with LevelStyleTable's colour and badge for 5.
     */
    private void bindUserInfo(WDMLiveUserInfoModel.DataBean userInfo) {
        nameText.setText(userInfo.getUser_name());
        int level = userInfo.getGrade();
        int nameColor = LevelStyleTable.levelColor(level);
        nameText.setTextColor(nameColor);
        int badgeResId = LevelStyleTable.badgeResource(level);
        rl_lv.setBackgroundDrawable(context.getResources().getDrawable(badgeResId));
        levelText.setText("Lv." + level);
        String avatar = userInfo.getHead_image();
        // The image view's current width is passed as the load size, with zhanwei_yuan as the
        // placeholder.
        ImageLoader2.loadCircleImage(context, avatarImage, avatar, avatarImage.getWidth(), R.drawable.zhanwei_yuan);
        int fans = userInfo.getFans_num();
        fansNumText.setText("" + fans);

        String intro = userInfo.getDescription();
        // A null or empty description is shown as "".
        String desc = TextUtils.isEmpty(intro) ? "" : intro;
        descText.setText(desc);

        int liveNum = 0;
        liveNumText.setText(liveNum + "");

        // Only a follow value of 1 counts as followed; 0 or any other value shows the follow
        // state.
        boolean isFollow = userInfo.getFollow() == 1;
        if (isFollow) {
            updateFollowButton(true);
        } else {
            updateFollowButton(false);
        }
    }

    /**
     * Keeps isFollowing in step with the label and background, which are chosen from the two
     * states here.
     */
    private void updateFollowButton(boolean isFollow) {
        if (isFollow) {
            isFollowing = true;
            followButton.setText(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_alreadytion_to259));
            followButton.setBackgroundResource(R.drawable.zgtc_button_fill_grayc);
        } else {
            isFollowing = false;
            followButton.setText(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_follow66));
            followButton.setBackgroundResource(R.drawable.zgtc_nbutton_follow);
        }
    }

    private void requestUserInfo() {
        // With an empty id there is no one to load, and a request already in flight is not
        // repeated; in both cases the method returns without touching the views.
        if (TextUtils.isEmpty(userId) || requesting) {
            return;
        }
        requesting = true;
        String playerId = LiveUserPrefs.getUserId();
        boolean isSelf = AppUtils.isEqualOrBothEmpty(userId, playerId);
        Map<String, String> params = new HashMap<>();
        // player_id is the viewed user, not the signed-in one; the token comes from LiveUserPrefs.
        params.put("player_id", userId);
        params.put("token",LiveUserPrefs.getToken());
        LiveApi.getUserInfo("userinfodialog", params,
                new Response.Listener<WDMLiveUserInfoModel>() {
                    @Override
                    public void onResponse(WDMLiveUserInfoModel response) {
                        // The flag is cleared before ret is checked, so a non-zero ret still
                        // allows a new request, while data is bound only for ret 0.
                        requesting = false;
                        if (response.getRet() == 0) {
                            WDMLiveUserInfoModel.DataBean re = response.getData();
                            LogUtils.i("tag", "data:" + re.toString());
                            bindUserInfo(re);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requesting = false;
                    }
                });
    }

    public void closeDialog() {
        dismiss();
    }

    public void showDialog() {
        try {
            // Exceptions from show are printed and swallowed, so the caller gets no sign that the
            // dialog failed to appear.
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zgtc_user_info_dialog);
        rootLayout = findViewById(R.id.zgtc_info_root);
        contentLayout = findViewById(R.id.zgtc_info_content);

        closeButton = findViewById(R.id.zgtc_iv_close);
        infoLayout = findViewById(R.id.zgtc_ll_info);
        nameText = findViewById(R.id.zgtc_info_name);
        levelText = findViewById(R.id.zgtc_user_lv);
        descText = findViewById(R.id.zgtc_info_desc);
        liveNumText = findViewById(R.id.zgtc_live_num);
        fansNumText = findViewById(R.id.zgtc_fans_num);
        homepageButton = findViewById(R.id.zgtc_info_homepage);
        followButton = findViewById(R.id.zgtc_info_focus);
        avatarImage = findViewById(R.id.zgtc_user_icon);
        rl_lv = findViewById(R.id.zgtc_rl_lv);

        // The order matters: the view fields must be bound before the follow state, the listeners
        // and the request, because all three use them.
        updateFollowButton(ZgTcLiveRootManager.getInstance().isFollowed());
        bindListeners();
        requestUserInfo();
    }
}
