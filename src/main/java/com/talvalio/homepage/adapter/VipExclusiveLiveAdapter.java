/*
 * Binds a list of live-stream items into cards with a rounded cover, a title and one action button
 * whose label and selected state depend on the content type, the session user and whether the item
 * is already reserved. Tapping an unselected button on a "preparation" item either opens the live
 * room, when the session user id matches subtitle4, or starts an asynchronous chain. That chain
 * runs checkPassword, then checkAccess, then optionally verifyPassword with a password dialog,
 * then showAccessDialog, and ends in reserveLive. Other content types, and taps on the card
 * itself, go to the external item listener. The fields reserving, passwordChecking and
 * silentPasswordCheck are shared by the Volley callbacks; they block duplicate requests and decide
 * whether a rejected password is announced.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.cm.base.BaseNetModel;
import com.dorlelor.cm.models.LibFragMainOne;
import com.dorlelor.config.AppConfig;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.UserSession;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.NewPageItemClickListener;
import com.talvalio.ActivityLauncher;
import com.talvalio.ApiRequests;
import com.talvalio.R;
import com.valtarex.UserInfoUtil;
import com.zalrabex.bl.utils.ToastUtils;
import com.talletia.zgtclive.api.LiveUserPrefs;
import com.talletia.zgtclive.launch.LiveLauncher;
import com.talletia.zgtclive.views.LiveDialogView;
import com.talletia.zgtclive.views.RoomPasswordDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class VipExclusiveLiveAdapter extends RecyclerView.Adapter<VipExclusiveLiveAdapter.LiveViewHolder> {
    private Context context;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> items;
    /**
     * Pixel width for the cover image load, converted once from 167dp in the constructor, so it
     * follows the screen density.
     */
    private int imageWidth;
    private int cornerRadius;
    private NewPageItemClickListener itemClickListener;
    /**
     * Set just before the appointment request is sent and cleared in both of its callbacks, so
     * taps made while a request is in flight are dropped.
     */
    private boolean reserving;
    private boolean passwordChecking;
    /**
     * Only the most recent password dialog is held; showPasswordDialog closes any earlier one
     * before it creates a new one.
     */
    private RoomPasswordDialog passwordDialog;
    /**
     * True while the chain sends an automatic empty password (checkAccess to verifyPassword("")),
     * so an expected code 86 reply opens the dialog without a toast. It is cleared when the user
     * confirms a password, so a wrong typed password is reported.
     */
    private boolean silentPasswordCheck;

    public VipExclusiveLiveAdapter(Context context) {
        this.context = context;
        this.imageWidth = DensityUtils.dpToPx(context, 167f);
        this.cornerRadius = DensityUtils.dpToPx(context, 4f);
    }

    /**
     * Keeps the caller's list reference and redraws every row; later changes to that list show
     * only after another notify call.
     */
    public void setItems(List<LibFragMainOne.DataBean.NewHomeworkBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setItemClickListener(NewPageItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Both listeners are attached after show(). The option callback and the sure button each lead
     * either to a reservation or to the membership screen, and cancel does nothing.
     */
    private void showPaymentDialog(String liveId, LiveViewHolder holder, String title, String content
            , String subtitle, String confirmText, String cancelText, LibFragMainOne.DataBean.NewHomeworkBean bean) {
        LiveDialogView liveDialogView = new LiveDialogView(context);
        liveDialogView.setCancelable(true);
        liveDialogView.setTitleText(title);
        liveDialogView.setTextOne(content);
        liveDialogView.setTextTwo(subtitle);
        liveDialogView.setSureText(confirmText);
        liveDialogView.setCancelText(cancelText);
        liveDialogView.show();

        liveDialogView.setOptionListener(new LiveDialogView.DialogInputListener() {
            @Override
            public void onOption(String number) {
                // Only the option keys "one" and "two" act; any other key is ignored.
                switch (number) {
                    case "one":
                        reserveLive(liveId, holder, bean);
                        break;
                    case "two":
                        ActivityLauncher.openMembersExchange(context, "livetrailer", 101, true, "");
                        break;
                }
            }
        });

        liveDialogView.setButtonListener(new LiveDialogView.DialogActionListener() {
            @Override
            public void onSure(String type) {
                // The sure button opens membership only when the dialog reports the open-member
                // label as its type. Otherwise it reserves, which is the coin-payment path.
                if (AppUtils.isEqualOrBothEmpty(context.getString(R.string.basetxt_open_a_member1312), type)) {
                    ActivityLauncher.openMembersExchange(context, "livetrailer", 101, true, "");
                } else {
                    reserveLive(liveId, holder, bean);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * On confirm, the silent flag is cleared before the check, so a code 86 reply to a typed
     * password shows the server message before the dialog reopens.
     */
    private void showPasswordDialog(LiveViewHolder holder, LibFragMainOne.DataBean.NewHomeworkBean bean) {
        if (passwordDialog != null) {
            passwordDialog.hideKeyboardAndClose();
            passwordDialog = null;
        }

        passwordDialog = new RoomPasswordDialog(context);
        passwordDialog.setPasswordListener(new RoomPasswordDialog.Listener() {
            @Override
            public void onConfirm(String password) {
                silentPasswordCheck = false;
                verifyPassword(password, holder, bean);
            }

            @Override
            public void onClose() {

            }
        });
        passwordDialog.showDialog();
    }

    /**
     * Chooses between paying, membership and direct reservation. With VIP surplus above zero, a
     * coin price above zero asks for payment and a zero price reserves at once. Without surplus, a
     * positive score shows the ticket offer, -1 shows the members-only notice, and any other score
     * reserves. Example: score "50", coin "20" and no surplus give a ticket line with 50 and a
     * membership line with 20.
     */
    private void showAccessDialog(String score, String coin, String liveId, LiveViewHolder holder, LibFragMainOne.DataBean.NewHomeworkBean bean) {
        int scoreCount = AppUtils.parseIntSafe(score);
        int coinCount = AppUtils.parseIntSafe(coin);

        if (LiveUserPrefs.getVipSurplus() > 0) {
            if (coinCount > 0) {
                showPaymentDialog(liveId, holder, context.getString(R.string.basetxt_payment76) +
                        coinCount + context.getString(R.string.basetxt_gold_co_up_now2121), "", "", context.getString(R.string.basetxt_sure_tag), context.getString(R.string.cancel), bean);
            } else {
                reserveLive(liveId, holder, bean);
            }
        } else {
            if (scoreCount > 0) {
                String title;
                String content;
                String subtitle;
                String cancel;

                // The only difference between the two branches is the membership line: a coin
                // price above zero shows that price, and zero shows the free-membership text.
                if (coinCount > 0) {
                    title = context.getString(R.string.basetxt_registrivities2312);
                    content = context.getString(R.string.to_buy_tickets) + "（" + scoreCount + context.getString(R.string.basetxt_gold_end_tag) + "）";
                    subtitle = context.getString(R.string.basetxt_open_a_member1312) + "（" + coinCount + context.getString(R.string.basetxt_ticketsd_coins2221);
                    cancel = context.getString(R.string.cancel);
                } else {
                    title = context.getString(R.string.basetxt_registrivities2312);
                    content = context.getString(R.string.to_buy_tickets) + "（" + scoreCount + context.getString(R.string.basetxt_gold_end_tag) + "）";
                    subtitle = context.getString(R.string.basetxt_open_a_member1312) + " （" + context.getString(R.string.free_membership_registration) + "）";
                    cancel = context.getString(R.string.cancel);
                }

                showPaymentDialog(liveId, holder, title, content, subtitle, "", cancel, bean);
            } else if (scoreCount == -1) {
                // The confirm text is the open-member label, which makes onSure in
                // showPaymentDialog open membership instead of reserving.
                showPaymentDialog(liveId, holder, context.getString(R.string.basetxt_this_limembers4924), null, null, context.getString(R.string.basetxt_open_a_member1312), context.getString(R.string.basetxt_oh_i_see812), bean);
            } else {
                reserveLive(liveId, holder, bean);
            }
        }
    }

    /**
     * Posts the token, the user id and the live id. Code 0 marks the item reserved, code 35 opens
     * the recharge dialog, and any other code shows the server message.
     */
    private void reserveLive(String liveId, LiveViewHolder holder, LibFragMainOne.DataBean.NewHomeworkBean bean) {
        if (reserving) {
            return;
        }
        reserving = true;
        Map<String, String> param = new HashMap<>();
        param.put("token", UserSession.getInstance().getToken());
        param.put("dd_user_id", UserInfoUtil.getInstanceLazy().getUserId());
        param.put("live_id", liveId);

        ApiRequests.setLiveAppointment(param, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                reserving = false;
                if (response != null) {
                    if (response.getCode() == 0) {
                        // The holder may have been recycled while the request was in flight. The
                        // button is changed only if this holder still sits at a valid position
                        // holding the same bean instance, so no other row is marked.
                        int position = holder.getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION && items != null && position < items.size() && items.get(position) == bean) {
                            holder.actionButton.setSelected(true);
                            holder.actionButton.setText(context.getString(R.string.basetxt_reservations1212));
                        }
                        // The bean is updated even when the row was not. A later bind reads
                        // subtitle3 "1" and draws the reserved, selected button.
                        bean.setSubtitle3("1");
                    } else if (response.getCode() == 35) {
                        showRechargeDialog();
                    } else {
                        ToastUtils.showBlackToast(response.getMessage());
                    }
                } else {
                    ToastUtils.showBlackToast(AppConfig.noResponseText);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                reserving = false;
                ToastUtils.showBlackToast(AppConfig.serverErrorText);
                LogUtils.error("tag", "volleyError:" + error.getMessage());
            }
        });
    }

    /**
     * Asks the server whether the user is an assistant of this live. Code 0 reserves directly and
     * skips all access checks, while any other code, a null reply or a network error falls through
     * to checkAccess.
     */
    private void checkPassword(LiveViewHolder holder, LibFragMainOne.DataBean.NewHomeworkBean bean) {
        if (passwordChecking) {
            return;
        }
        // Stays set until verifyPassword answers or a shortcut is taken, so repeated taps
        // during the checks start no second chain.
        passwordChecking = true;
        // Marks the first password attempt of this chain as automatic; see checkAccess.
        silentPasswordCheck = true;
        Map<String, String> param = new HashMap<>();
        param.put("token", UserSession.getInstance().getToken());
        param.put("live_id", bean.getContent());

        ApiRequests.isLiveAssistant(param, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        passwordChecking = false;
                        reserveLive(bean.getContent(), holder, bean);
                    } else {
                        checkAccess(holder, bean);
                    }
                } else {
                    checkAccess(holder, bean);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.error("tag", "volleyError:" + error);
                checkAccess(holder, bean);
            }
        });
    }

    /**
     * A null or empty password is sent as "". Any reply or error clears passwordChecking. Code 0
     * moves on to the price decision, and code 86 (password needed or wrong) opens the password
     * dialog, with a toast only for typed attempts.
     */
    private void verifyPassword(String password, LiveViewHolder holder, LibFragMainOne.DataBean.NewHomeworkBean bean) {
        String safePassword = TextUtils.isEmpty(password) ? "" : password;
        Map<String, String> param = new HashMap<>();
        param.put("token", UserSession.getInstance().getToken());
        param.put("live_id", bean.getContent());
        param.put("live_password", safePassword);

        ApiRequests.checkLivePassword(param, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                passwordChecking = false;
                if (response != null) {
                    if (response.getCode() == 0) {
                        showAccessDialog(bean.getSubtitle1(), bean.getSubtitle2(), bean.getContent(), holder, bean);
                    } else if (response.getCode() == 86) {
                        if (!silentPasswordCheck) {
                            ToastUtils.showBlackToast(response.getMessage());
                        }
                        // Reset here so that every later code 86 reply in this chain is shown to
                        // the user.
                        silentPasswordCheck = false;
                        showPasswordDialog(holder, bean);
                    } else {
                        ToastUtils.showBlackToast(response.getMessage());
                    }
                } else {
                    ToastUtils.showBlackToast(AppConfig.noResponseText);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                passwordChecking = false;
                LogUtils.error("tag", "volleyError:" + error);
                ToastUtils.showBlackToast(ApiRequests.errorMessage(error));
            }
        });
    }

    /**
     * An empty subtitle6 means no password step, so the flag is released and the price decision
     * starts. When subtitle6 is set and matches the clipboard text, the step is also skipped.
     * Otherwise an empty password is sent silently, and passwordChecking stays set until that
     * reply arrives.
     */
    private void checkAccess(LiveViewHolder holder, LibFragMainOne.DataBean.NewHomeworkBean bean) {
        String authToken = bean.getSubtitle6();
        if (TextUtils.isEmpty(authToken)) {
            passwordChecking = false;
            showAccessDialog(bean.getSubtitle1(), bean.getSubtitle2(), bean.getContent(), holder, bean);
            return;
        }

        String clipboard = AppUtils.getClipboardText(context);
        if (!TextUtils.isEmpty(clipboard) && AppUtils.isEqualOrBothEmpty(clipboard, authToken)) {
            passwordChecking = false;
            showAccessDialog(bean.getSubtitle1(), bean.getSubtitle2(), bean.getContent(), holder, bean);
            return;
        }

        verifyPassword("", holder, bean);
    }

    /**
     * A user whose id equals subtitle4 opens the room directly, with mode 3 from 15 minutes before
     * the start time onward (the past included, since the remainder is then negative) and mode 2
     * earlier. Example: a start 600 seconds away gives 600 <= 900, so mode 3. Every other user
     * goes through checkPassword.
     */
    private void enterLive(LiveViewHolder holder, LibFragMainOne.DataBean.NewHomeworkBean bean) {
        if (AppUtils.isEqualOrBothEmpty(UserSession.getInstance().getUserId(), bean.getSubtitle4())) {
            long timeRemaining = remainingSeconds(bean.getSubtitle5());
            // within 15 minutes of the scheduled start
            if (timeRemaining <= (15 * 60)) {
                LiveLauncher.openLiveWithPermission(context, AppUtils.parseIntSafe(bean.getContent()), 3, bean.getCover_url());
            } else {
                LiveLauncher.openLiveWithPermission(context, AppUtils.parseIntSafe(bean.getContent()), 2, bean.getCover_url());
            }
        } else {
            checkPassword(holder, bean);
        }
    }

    /**
     * Returns without binding when the list is null or empty. The selected state of the button
     * means "reserved" and blocks its click action.
     */
    private void bindItem(LiveViewHolder holder, int position) {
        if (items != null && items.size() > 0) {
            LibFragMainOne.DataBean.NewHomeworkBean bean = items.get(position);
            if (bean != null) {
                String coverUrl = bean.getCover_url();
                String liveId = bean.getContent();
                String stateTag = bean.getSubtitle1();
                String state = bean.getSubtitle2();
                String canAppointText = bean.getSubtitle3();
                String subtitle4 = bean.getSubtitle4();
                String subtitle5 = bean.getSubtitle5();
                String title = bean.getTitle();
                String contentType = bean.getContent_type();

                holder.titleView.setText(title);
                ImageLoader2.loadRoundedImage(context, holder.coverImage, coverUrl, cornerRadius, RoundedCornersTransformation.CornerType.ALL, imageWidth, R.drawable.zhanwei_juxing);

                // Enabled state and selection are set on every bind, because a recycled holder
                // keeps the state of the item it showed before.
                holder.actionButton.setEnabled(true);
                if (AppUtils.isEqualOrBothEmpty("preparation", contentType)) {
                    if (AppUtils.isEqualOrBothEmpty(UserSession.getInstance().getUserId(), subtitle4)) {
                        long remainingSeconds = remainingSeconds(subtitle5);
                        if (remainingSeconds <= (15 * 60)) {
                            holder.actionButton.setSelected(false);
                            holder.actionButton.setText(context.getString(R.string.basetxt_start_live1012));
                        } else {
                            holder.actionButton.setSelected(false);
                            holder.actionButton.setText(context.getString(R.string.basetxt_no_timeoadcast2618));
                        }
                    } else {
                        if (AppUtils.isEqualOrBothEmpty("1", canAppointText)) {
                            holder.actionButton.setSelected(true);
                            holder.actionButton.setText(context.getString(R.string.basetxt_reservations1212));
                        } else {
                            holder.actionButton.setSelected(false);
                            holder.actionButton.setText(context.getString(R.string.basetxt_immediarvation2112));
                        }
                    }
                } else if (AppUtils.isEqualOrBothEmpty("playback", contentType)) {
                    holder.actionButton.setSelected(false);
                    holder.actionButton.setText(context.getString(R.string.highlight_replays));
                } else {
                    holder.actionButton.setSelected(false);
                    holder.actionButton.setText(context.getString(R.string.immediately_to_watch));
                }

                // Listeners are set again on every bind so that they capture this row's bean and
                // values, not those of a previously bound item.
                holder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A selected (reserved) button ignores taps, so a reserved item cannot be
                        // reserved twice from the button.
                        if (!holder.actionButton.isSelected()) {
                            if (AppUtils.isEqualOrBothEmpty("preparation", contentType)) {
                                enterLive(holder, bean);
                            } else {
                                if (itemClickListener != null) {
                                    itemClickListener.onItemAction(contentType, liveId, coverUrl);
                                }
                            }
                        }
                    }
                });

                // The whole card forwards to the listener for every content type, reserved items
                // included.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemAction(contentType, liveId, coverUrl);
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns seconds from now until the given time, negative once it has passed; unparseable
     * input yields whatever parseLongSafe returns for it. A 13-character value is treated as
     * milliseconds and divided by 1000, and any other length is used as seconds. Example: a
     * seconds value 300 ahead of now returns 300.
     */
    private long remainingSeconds(String endTimeString) {
        long endTime = AppUtils.parseLongSafe(endTimeString);
        // a 13-digit timestamp is in milliseconds
        if (endTimeString != null && endTimeString.length() == 13) {
            endTime /= 1000;
        }
        return endTime - System.currentTimeMillis() / 1000;
    }

    /**
     * Shown when the appointment reply is code 35; its sure button opens the coin purse.
     */
    private void showRechargeDialog() {
        LiveDialogView liveDialogView = new LiveDialogView(context);
        liveDialogView.setCancelable(true);
        liveDialogView.setTitleText(context.getString(R.string.basetxt_insuffiecharge3624));
        liveDialogView.setSureText(context.getString(R.string.basetxt_recharge86));
        liveDialogView.show();
        liveDialogView.setButtonListener(new LiveDialogView.DialogActionListener() {
            @Override
            public void onSure(String type) {
                ActivityLauncher.openCoinPurse(context, "livetrailer", 101, true);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull LiveViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public LiveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the parent's layout params;
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_vh_vip_live, parent, false);
        return new LiveViewHolder(view);
    }

    class LiveViewHolder extends RecyclerView.ViewHolder {

        private ImageView coverImage;
        private TextView titleView;
        private TextView actionButton;

        LinearLayout rootLayout;

        public LiveViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_c_root);
            coverImage = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_name);
            actionButton = itemView.findViewById(R.id.tv_btn);
        }
    }
}
