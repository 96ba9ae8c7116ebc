/*
 * Feeds live-room chat messages into a RecyclerView, with one row built in code for each message.
 * addMessage appends to an in-memory list, and while at least two messages are stored it folds a
 * new type-1 message into a type-1 last row. onBindViewHolder then maps each message type to a
 * text, a color and an optional expression image. The text is a SpannableString whose nickname
 * prefix is a ClickableSpan that dispatches event 4110 with the sender's uid. That click only
 * reaches the span because the holder installs LinkMovementMethod on the text view.
 */
package com.talletia.zgtclive.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.config.AppConfig;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.valtarex.utils.ParamsUtil;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.manager.EventDispatcher;
import com.talletia.zgtclive.models.ZgTcLiveMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZgTcLiveCmmtAdapter extends RecyclerView.Adapter<ZgTcLiveCmmtAdapter.MessageViewHolder> {
    /**
     * Backing list in display order. It starts empty, and addMessage only appends to it or
     * replaces its last element.
     */
    private List<ZgTcLiveMessage> messages = new ArrayList<>();

    private Context context;

    public ZgTcLiveCmmtAdapter(Context context, boolean scrollEnabled) {
        this.context = context;
    }

    public void addMessage(ZgTcLiveMessage message) {
        if (messages != null) {
            // A new type-1 message can replace a type-1 last message only when at least two
            // messages are already stored. With zero or one stored it is always appended, so the
            // first two entries may both be type 1.
            if(messages.size() > 1){
                // 判断消息是否是入场欢迎
                int type = message.getType();
                // Replacing the tail shows a run of type-1 messages as one row holding the newest.
                // notifyItemChanged rebinds that row in place. For example, with types [2, 1]
                // stored, adding another type 1 gives [2, 1'] and the size stays 2.
                if(messages.get(messages.size() - 1).getType() == 1 && type == 1){
                    messages.remove(messages.size() - 1);
                    messages.add(message);
                    notifyItemChanged(messages.size() - 1);
                }else{
                    messages.add(message);
                    notifyItemInserted(messages.size() - 1);
                }
            }else{
                messages.add(message);
                notifyItemInserted(messages.size() - 1);
            }
        }
    }

    @Override
    public int getItemCount() {
        return null == messages ? 0 : messages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder messageViewHolder, int position) {
        // Any exception during binding is caught and logged. A bad message, such as one with a
        // null user (user.getName() is called unchecked), leaves the recycled holder showing what
        // it showed before instead of crashing the list.
        try {
            if(messages.size() > 0){
                final ZgTcLiveMessage ZgTcLiveMessageBean = messages.get(position);
                if(ZgTcLiveMessageBean != null){
                    ZgTcLiveMessage.ContentBean content = ZgTcLiveMessageBean.getContent();
                    if(content != null){
                        int type = ZgTcLiveMessageBean.getType();
                        final ZgTcLiveMessage.UserBean user = ZgTcLiveMessageBean.getUser();
                        // Every branch below assigns msgUserColor. It colors the whole text and
                        // also the clickable name span.
                        int msgUserColor = -1;
                        // 消息内容
                        String content1 = "";
                        String nickname = user.getName();
                        // 昵称前缀，无昵称时为一个空格
                        String namePrefix = " ";
                        // 表情图片地址
                        String expressionUrl = "";
                        // Types 9 and 33 clear the nickname, as do types 2 and 30 when
                        // liveIdentity is -1. Those rows get no name prefix and no click target.
                        if(type == 9){
                            content1 = content.getMsg();
                            msgUserColor = 0xff62b8a3;
                            nickname = "";
                        }else if (type == 1){
                            // The text comes from the shared AppConfig.context, not the adapter's
                            // context. Identities 1, 2 and 5 share one color, 4 gets another and
                            // the rest are white.
                            content1 = AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_into_thve_room1816);
                            int liveIdentity = content.getLiveIdentity();
                            if(liveIdentity == 1 || liveIdentity == 2
                                    || liveIdentity == 5){
                                msgUserColor = 0xff91dcff;
                            }else if(liveIdentity == 4){
                                msgUserColor = 0xffffe16e;
                            }else{
                                msgUserColor = 0xffffffff;
                            }
                        }else if (type == 3) {
                            // 礼物
                            msgUserColor = 0xffffffff;
                            // The leading space separates the gift text from the name prefix. For
                            // example, nickname "Ann" yields "Ann :   " followed by a space, the
                            // send-out string and the gift name.
                            content1 = " " + context.getString(R.string.basetxt_send_out866) + content.getGift().getGift_name();
                        }else if(type == 32){
                            msgUserColor = 0xffffffff;
                            content1 = " " + content.getMsg();
                        }else if(type == 4){
                            // 点亮
                            msgUserColor = 0xffffffff;
                            content1 = " " + context.getString(R.string.click_light);
                        }else if(type == 2){
                            // Types 2 and 30 use the same identity colors as type 1. They add
                            // liveIdentity -1, which is shown in red with no nickname.
                            content1 = content.getMsg();
                            int liveIdentity = content.getLiveIdentity();
                            // 用户身份
                            if(liveIdentity == 1 || liveIdentity == 2
                                    || liveIdentity == 5){
                                msgUserColor = 0xff91dcff;
                            }else if(liveIdentity == 4){
                                msgUserColor = 0xffffe16e;
                            }else if(liveIdentity == -1){
                                nickname = "";
                                msgUserColor = 0xffff0000;
                            }else{
                                msgUserColor = 0xffffffff;
                            }
                        }else if(type == 30){
                            content1 = content.getMsg();
                            int liveIdentity = content.getLiveIdentity();
                            // 用户身份
                            if(liveIdentity == 1 || liveIdentity == 2
                                    || liveIdentity == 5){
                                msgUserColor = 0xff91dcff;
                            }else if(liveIdentity == 4){
                                msgUserColor = 0xffffe16e;
                            }else if(liveIdentity == -1){
                                nickname = "";
                                msgUserColor = 0xffff0000;
                            }else{
                                msgUserColor = 0xffffffff;
                            }
                            // 表情
                            expressionUrl = content.getExpressionUrl();
                        }else if(type == 13){
                            msgUserColor = 0xffffffff;// -1
                            content1 = content.getMsg();
                        }else if(type == 33){
                            msgUserColor = 0xffffe16e;
                            content1 = content.getMsg();
                            nickname = "";
                        }else if(type == 34){
                            msgUserColor = 0xffffffff;
                            content1 = content.getMsg();
                        }else{
                            // 其他
                            content1 = type + " " + content.getMsg();
                            msgUserColor = 0xffffffff;
                        }
                        // An empty body becomes a single space, so the text-only row never ends up
                        // with an empty body.
                        if(TextUtils.isEmpty(content1)){
                            content1 =  " ";
                        }
                        // With a nickname such as "Ann" the prefix becomes "Ann :   " (8
                        // characters). Without one it stays a single space, which the span check
                        // below rejects after trim.
                        if(!TextUtils.isEmpty(nickname)){
                            namePrefix = nickname + " :   ";
                        }
                        String pushMsg = "";
                        // 是否是图片
                        if(!TextUtils.isEmpty(expressionUrl)){
                            messageViewHolder.expressionImage.setVisibility(View.VISIBLE);
                            LogUtils.d("ssssssssss:"+expressionUrl);
                            // The image view's current width is passed as the target size, and it
                            // can be 0 before the first layout pass.
                            ImageLoader2.loadUrlImageNoCache(context,messageViewHolder.expressionImage,expressionUrl,messageViewHolder.expressionImage.getWidth(),0);
                            pushMsg = namePrefix;
                        }else{
                            pushMsg = namePrefix + content1;
                            messageViewHolder.expressionImage.setVisibility(View.GONE);
                        }

                        // Copied into a final local so the anonymous span below can read it.
                        final int spanColor = msgUserColor;
                        // 设置颜色
                        messageViewHolder.messageText.setTextColor(msgUserColor);
                        SpannableString s = new SpannableString(pushMsg);
                        //处理点击事件
                        try {
                            // The span covers exactly characters 0 to namePrefix.length(). A blank
                            // prefix gets no span, so nameless rows are not clickable.
                            if(!TextUtils.isEmpty(namePrefix) && !TextUtils.isEmpty(namePrefix.trim())){
                                s.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        EventDispatcher.getInstance().dispatch(4110, user.getUid(), null);
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setUnderlineText(false);
                                        ds.setColor(spanColor);
                                    }
                                }, 0, namePrefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        messageViewHolder.messageText.setText(s);
                    }
                }

            }
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.d("printStackTrace:"+e.toString());
        }
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Rows are built in code, so viewType is ignored and every row gets the same
        // text-plus-image layout.
        return new MessageViewHolder(new RelativeLayout(context));
    }

    public void setScrollEnabled(boolean scrollEnabled) {

    }


    class MessageViewHolder extends RecyclerView.ViewHolder{
        // 消息内容
        private AppCompatTextView messageText;
        //用户表情
        private ImageView expressionImage;
        /**
         * Sizes are converted from dp once per holder: 12dp font, 5dp side padding and margin, and
         * 18dp minimum height.
         */
        MessageViewHolder(RelativeLayout itemView) {
            super(itemView);
            int live_cmmt_item_font_size =  DensityUtils.dpToPx(context, 12);
            int live_cmmt_item_corner_padding = DensityUtils.dpToPx(context, 5);
            int live_cmmt_item_height = DensityUtils.dpToPx(context, 18);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(layoutParams);
            messageText = new AppCompatTextView(context);
            // The text view needs an id so the image's RIGHT_OF rule below can refer to it.
            // hashCode() supplies one without a resource id.
            messageText.setId(messageText.hashCode());
            RelativeLayout.LayoutParams messageTextContainerLayoutParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            messageTextContainerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            messageTextContainerLayoutParams.leftMargin = live_cmmt_item_corner_padding;
            // setMarginStart and setPaddingRelative need API 17. Older devices keep only the left
            // margin and absolute padding set just before.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                messageTextContainerLayoutParams.setMarginStart(live_cmmt_item_corner_padding);
            }
            messageText.setLayoutParams(messageTextContainerLayoutParams);
            messageText.setPadding(live_cmmt_item_corner_padding, 0, live_cmmt_item_corner_padding, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                messageText.setPaddingRelative(live_cmmt_item_corner_padding, 0, live_cmmt_item_corner_padding, 0);
            }
            // Draws a soft shadow of radius 1, offset (1, 0.5), in black at alpha 0x59, about 35%
            // opacity.
            messageText.setShadowLayer(1, 1, 0.5f, 0x59000000);
            messageText.setMinHeight(live_cmmt_item_height);
            messageText.setMinimumHeight(live_cmmt_item_height);
            messageText.setTextColor(0xffffffff);
            // The size is already in pixels from dpToPx, so COMPLEX_UNIT_PX avoids a second
            // conversion. As a result, system font scaling is not applied.
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, live_cmmt_item_font_size);
            // Adds 3px of extra spacing and a 1.1 multiplier between wrapped lines.
            messageText.setLineSpacing(3, (float) 1.1);
            messageText.setTypeface(Typeface.SANS_SERIF);
            itemView.addView(messageText);

            ParamsUtil paramsInstance1= ParamsUtil.Companion.getInstance();;
            expressionImage = new ImageView(context);
            // The image size and spacing come from ParamsUtil's scaling of 74 and 10, not from dp.
            // The scaled 74 is passed twice.
            int expressionImage_height = paramsInstance1.getScaledHeight(74);
            int spacing_width_more = paramsInstance1.getScaledHeight(10);
            HashMap<Integer, Integer> rules = new HashMap<>();
            // -1 equals RelativeLayout.TRUE. Together the rules center the image vertically and
            // place it right of the text view.
            rules.put(RelativeLayout.CENTER_VERTICAL, -1);
            rules.put(RelativeLayout.RIGHT_OF, messageText.getId());

            paramsInstance1.applyRelativeMargins(expressionImage,
                    expressionImage_height,
                    expressionImage_height,
                    paramsInstance1.getNoMargin(),
                    spacing_width_more,
                    spacing_width_more,
                    spacing_width_more,
                    rules);


            itemView.addView(expressionImage);
            // Hidden by default. onBindViewHolder shows it only for messages with an expression
            // URL.
            expressionImage.setVisibility(View.GONE);
            // Without LinkMovementMethod the ClickableSpan on the name prefix would not receive
            // clicks. Long clicks on the text are turned off.
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
            messageText.setLongClickable(false);
        }
    }

}
