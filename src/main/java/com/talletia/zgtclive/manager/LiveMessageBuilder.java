/*
 * Builds the JSON payloads for live-room chat messages and turns received payloads back into
 * objects. Each build method fills a new ZgTcLiveMessage with a numeric type code, the fixed
 * version 830, the current live id from LiveDataManager and, in most cases, the current user and
 * effective identity from ZgTcLiveRootManager, then serializes it with the shared Gson instance.
 * Builders differ only in the type code, the text, and whether a gift bean, timestamp or
 * expression URL is attached. getCustomElemString and parseMessage work the other way: IM custom
 * element bytes become a JSON string, and that string becomes a ZgTcLiveMessage.
 */
package com.talletia.zgtclive.manager;

import android.text.TextUtils;

import com.dorlelor.R;
import com.dorlelor.config.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.LogUtils;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.talletia.zgtclive.api.LiveUserPrefs;
import com.talletia.zgtclive.models.ZgTcLiveMessage;
import com.talletia.zgtclive.models.ZgTcNewGiftListBean;

import java.nio.charset.StandardCharsets;
import java.util.Random;

public class LiveMessageBuilder {
    /**
     * A single Gson instance serializes every builder's output and deserializes in parseMessage,
     * so all payloads use the same field naming.
     */
    public static Gson gson = new Gson();
    private static Random random = new Random();

    /**
     * Sends type 7 with a gift bean whose fields are all blank or "0", so receivers that read the
     * gift object find one even though no gift is sent.
     */
    public static String buildGiftPlaceholderMessage() {
        ZgTcLiveMessage msg = new ZgTcLiveMessage();
        ZgTcLiveMessage.UserBean user = ZgTcLiveRootManager.getInstance().getCurrentUser();

        ZgTcLiveMessage.ContentBean content = new ZgTcLiveMessage.ContentBean();
        content.setMsg("");
        content.setLiveIdentity(ZgTcLiveRootManager.getInstance().getEffectiveIdentity());

        ZgTcLiveMessage.ContentBean.GiftBean gift = new ZgTcLiveMessage.ContentBean.GiftBean();
        gift.setContinueSend("");
        gift.setGift_icon("0");
        gift.setGift_id("");
        gift.setGift_name("");
        gift.setGift_number("0");
        gift.setGift_price("0");
        content.setGift(gift);

        // The live id is turned into a string by concatenating it with an empty string. Every
        // builder does this, so live_id is always serialized as a JSON string.
        msg.setLive_id("" + LiveDataManager.getInstance().getLiveId());
        msg.setType(7);
        msg.setVersion(830);
        msg.setUser(user);
        msg.setContent(content);
        return gson.toJson(msg);
    }

    /**
     * Type 100 carries caller text plus a send time. The time is the local clock in milliseconds,
     * so it reflects this device's clock.
     */
    public static String buildTimedTextMessage(String text) {
        ZgTcLiveMessage msg = new ZgTcLiveMessage();
        ZgTcLiveMessage.UserBean user = ZgTcLiveRootManager.getInstance().getCurrentUser();
        ZgTcLiveMessage.ContentBean content = new ZgTcLiveMessage.ContentBean();
        content.setMsg(text);
        content.setLiveIdentity(ZgTcLiveRootManager.getInstance().getEffectiveIdentity());

        msg.setLive_id("" + LiveDataManager.getInstance().getLiveId());
        msg.setType(100);
        msg.setVersion(830);
        // Only this builder and buildNoticeMessage set a time. The other payloads leave the time
        // field at whatever the model defaults to.
        msg.setTime(System.currentTimeMillis());
        msg.setUser(user);
        msg.setContent(content);
        return gson.toJson(msg);
    }

    /**
     * Starts from the current user object and overwrites its display fields so the message appears
     * to come from a system sender rather than the viewer.
     */
    public static String buildSystemNotice(String text) {
        ZgTcLiveMessage msg = new ZgTcLiveMessage();
        ZgTcLiveMessage.UserBean user = ZgTcLiveRootManager.getInstance().getCurrentUser();
        // Grade "sys" together with the emptied uid, portrait and gender is what marks this
        // sender. Name, grade, portrait, uid and gender are all replaced.
        user.setName("系统通知");
        user.setGrade("sys");
        user.setPortrait("");
        user.setUid("");
        user.setGender("");
        ZgTcLiveMessage.ContentBean content = new ZgTcLiveMessage.ContentBean();
        content.setMsg(text);
        // Uses -1 instead of the effective identity, so this message carries no live role of the
        // current user.
        content.setLiveIdentity(-1);

        msg.setLive_id("" + LiveDataManager.getInstance().getLiveId());
        msg.setType(2);
        msg.setVersion(830);
        msg.setUser(user);
        msg.setContent(content);
        return gson.toJson(msg);
    }

    /**
     * Same shape as buildTimedTextMessage but with type 38. The text is passed through unchanged.
     */
    public static String buildNoticeMessage(String text) {
        ZgTcLiveMessage msg = new ZgTcLiveMessage();
        ZgTcLiveMessage.UserBean user = ZgTcLiveRootManager.getInstance().getCurrentUser();
        ZgTcLiveMessage.ContentBean content = new ZgTcLiveMessage.ContentBean();
        content.setMsg(text);
        content.setLiveIdentity(ZgTcLiveRootManager.getInstance().getEffectiveIdentity());

        msg.setLive_id("" + LiveDataManager.getInstance().getLiveId());
        msg.setType(38);
        msg.setVersion(830);
        msg.setTime(System.currentTimeMillis());
        msg.setUser(user);
        msg.setContent(content);
        return gson.toJson(msg);
    }

    /**
     * Type 33 payload. It has the same zeroed gift bean as the placeholder, and its text is the
     * current user's name followed by a fixed literal.
     */
    public static String buildCouponPurchaseMessage() {
        ZgTcLiveMessage msg = new ZgTcLiveMessage();
        ZgTcLiveMessage.UserBean user = ZgTcLiveRootManager.getInstance().getCurrentUser();

        ZgTcLiveMessage.ContentBean content = new ZgTcLiveMessage.ContentBean();
        // If the user's name is null, Java string concatenation writes "null" in its place.
        content.setMsg(user.getName() + " 购买了抵用券");
        content.setLiveIdentity(ZgTcLiveRootManager.getInstance().getEffectiveIdentity());

        ZgTcLiveMessage.ContentBean.GiftBean gift = new ZgTcLiveMessage.ContentBean.GiftBean();
        gift.setContinueSend("");
        gift.setGift_icon("0");
        gift.setGift_id("");
        gift.setGift_name("");
        gift.setGift_number("0");
        gift.setGift_price("0");
        content.setGift(gift);

        msg.setLive_id("" + LiveDataManager.getInstance().getLiveId());
        msg.setType(33);
        msg.setVersion(830);
        msg.setUser(user);
        msg.setContent(content);
        return gson.toJson(msg);
    }

    /**
     * Type 13 with caller text. It has no gift, time or expression URL.
     */
    public static String buildPlainMessage(String text) {
        ZgTcLiveMessage msg = new ZgTcLiveMessage();
        ZgTcLiveMessage.UserBean user = ZgTcLiveRootManager.getInstance().getCurrentUser();
        ZgTcLiveMessage.ContentBean content = new ZgTcLiveMessage.ContentBean();
        content.setMsg(text);
        content.setLiveIdentity(ZgTcLiveRootManager.getInstance().getEffectiveIdentity());

        msg.setLive_id("" + LiveDataManager.getInstance().getLiveId());
        msg.setType(13);
        msg.setVersion(830);
        msg.setUser(user);
        msg.setContent(content);
        return gson.toJson(msg);
    }

    /**
     * Type 3 gift payload. The count and batch key are sent as decimal strings; for example,
     * giftNumber 5 and batchKey 12 become "5" and "12".
     */
    public static String buildGiftMessage(ZgTcNewGiftListBean.DataBean giftData, int giftNumber, int batchKey) {
        ZgTcLiveMessage msg = new ZgTcLiveMessage();
        ZgTcLiveMessage.UserBean user = ZgTcLiveRootManager.getInstance().getCurrentUser();
        ZgTcLiveMessage.ContentBean content = new ZgTcLiveMessage.ContentBean();
        content.setLiveIdentity(ZgTcLiveRootManager.getInstance().getEffectiveIdentity());

        // Fills the gift bean already held by the new content object instead of creating one. No
        // price is set here.
        ZgTcLiveMessage.ContentBean.GiftBean gift = content.getGift();
        // continueSend holds the batch key, so repeated sends of one gift batch can be grouped by
        // receivers.
        gift.setContinueSend("" + batchKey);
        gift.setGift_id("" + giftData.getId());
        gift.setGift_name(giftData.getName());
        gift.setGift_number("" + giftNumber);
        gift.setGift_icon(giftData.getThumbimg());
        content.setGift(gift);
        // Display text is a localized resource prefix followed directly by the gift name, with no
        // separator added.
        content.setMsg(AppConfig.context.getResources().getString(R.string.basetxt_send_one812) + giftData.getName());

        msg.setLive_id("" + LiveDataManager.getInstance().getLiveId());
        msg.setType(3);
        msg.setVersion(830);
        msg.setUser(user);
        msg.setContent(content);
        return gson.toJson(msg);
    }

    /**
     * Type 1 room-entry message. Its text comes from a configurable template on the root manager,
     * or else from a resource string.
     */
    public static String buildEnterRoomMessage() {
        ZgTcLiveMessage msg = new ZgTcLiveMessage();
        ZgTcLiveMessage.UserBean user = ZgTcLiveRootManager.getInstance().getCurrentUser();
        ZgTcLiveMessage.ContentBean content = new ZgTcLiveMessage.ContentBean();
        content.setLiveIdentity(ZgTcLiveRootManager.getInstance().getEffectiveIdentity());
        // A null or empty template skips to the resource fallback below.
        if (!TextUtils.isEmpty(ZgTcLiveRootManager.getInstance().extraText)) {
            String extraText = ZgTcLiveRootManager.getInstance().extraText;
            // Each "{xx}" is replaced by the user's name; for example, "{xx} joined" becomes "Ann
            // joined" for a user named Ann.
            if (AppUtils.containsText("{xx}", extraText)) {
                extraText = extraText.replace("{xx}", user.getName());
            } else if (TextUtils.isEmpty(extraText)) {
                extraText = user.getName() + AppConfig.context.getResources().getString(R.string.basetxt_into_thve_room1816);
            }
            // A template with no {xx} placeholder is sent as it stands.
            content.setMsg("" + extraText);
        } else {
            content.setMsg(AppConfig.context.getResources().getString(R.string.basetxt_access_ng_room3215));
        }

        msg.setLive_id("" + LiveDataManager.getInstance().getLiveId());
        msg.setType(1);
        msg.setVersion(830);
        msg.setUser(user);
        msg.setContent(content);
        return gson.toJson(msg);
    }

    /**
     * Type 9 status message whose text is the stored notice token.
     */
    public static String buildStatusMessage() {
        ZgTcLiveMessage msg = new ZgTcLiveMessage();
        ZgTcLiveMessage.UserBean user = ZgTcLiveRootManager.getInstance().getCurrentUser();
        String token = LiveUserPrefs.getNoticeToken();
        // A null or empty stored token falls back to a localized resource string, so the message
        // text is never empty.
        if (TextUtils.isEmpty(token)) {
            token = AppConfig.context.getResources().getString(R.string.basetxt_we_provmentary11593);
        }
        ZgTcLiveMessage.ContentBean content = new ZgTcLiveMessage.ContentBean();
        content.setMsg(token);
        content.setLiveIdentity(ZgTcLiveRootManager.getInstance().getEffectiveIdentity());

        msg.setLive_id("" + LiveDataManager.getInstance().getLiveId());
        msg.setType(9);
        msg.setVersion(830);
        msg.setUser(user);
        msg.setContent(content);
        return gson.toJson(msg);
    }

    /**
     * Sends type 2 text by default. It switches to type 30 when the text looks like an expression
     * followed by an image URL.
     */
    public static String buildExpressionMessage(String expression) {
        ZgTcLiveMessage msg = new ZgTcLiveMessage();
        ZgTcLiveMessage.UserBean user = ZgTcLiveRootManager.getInstance().getCurrentUser();
        ZgTcLiveMessage.ContentBean content = new ZgTcLiveMessage.ContentBean();
        content.setMsg(expression);
        content.setLiveIdentity(ZgTcLiveRootManager.getInstance().getEffectiveIdentity());

        msg.setType(2);
        msg.setVersion(830);
        msg.setUser(user);
        msg.setLive_id("" + LiveDataManager.getInstance().getLiveId());
        // All five substrings must appear somewhere in the text; their order is not checked.
        if (expression.contains("[") && expression.contains("]") && expression.contains(".png") && expression.contains("-") && expression.contains("http")) {
            try {
                // Splits only at the first hyphen: "[hi]-httpA.png" yields msg "[hi]" and URL
                // "httpA.png". A hyphen inside the label part would move the split point.
                String[] splits = expression.split("-", 2);
                content.setMsg(splits[0]);
                content.setExpressionUrl(splits[1]);
                msg.setType(30);
                LogUtils.d("ssssssss:" + splits[0] + "split" + splits[1]);
            } catch (Exception e) {
                LogUtils.d("ssssssss:" + e.toString());
                e.printStackTrace();
            }
        }
        msg.setContent(content);
        return gson.toJson(msg);
    }

    /**
     * Like buildExpressionMessage, but the sender comes from the arguments instead of the current
     * user.
     */
    public static String buildUserMessage(String messageText, String userName, String uid, String grade) {
        ZgTcLiveMessage msg = new ZgTcLiveMessage();
        ZgTcLiveMessage.ContentBean content = new ZgTcLiveMessage.ContentBean();
        content.setMsg(messageText);
        content.setLiveIdentity(ZgTcLiveRootManager.getInstance().getEffectiveIdentity());

        msg.setLive_id("" + LiveDataManager.getInstance().getLiveId());
        msg.setType(2);
        msg.setVersion(830);

        // A fresh user bean carries only name, uid and grade; portrait and gender stay unset.
        ZgTcLiveMessage.UserBean user = new ZgTcLiveMessage.UserBean();
        user.setName(userName);
        user.setUid(uid);
        user.setGrade(grade);
        msg.setUser(user);

        // Same five-substring test and first-hyphen split as buildExpressionMessage, switching the
        // type from 2 to 30.
        if (messageText.contains("[") && messageText.contains("]") && messageText.contains(".png") && messageText.contains("-") && messageText.contains("http")) {
            try {
                String[] splits = messageText.split("-", 2);
                content.setMsg(splits[0]);
                content.setExpressionUrl(splits[1]);
                msg.setType(30);
                LogUtils.d("ssssssss:" + splits[0] + "split" + splits[1]);
            } catch (Exception e) {
                LogUtils.d("ssssssss:" + e.toString());
                e.printStackTrace();
            }
        }
        msg.setContent(content);
        return gson.toJson(msg);
    }

    /**
     * Returns the custom element's payload as text, or null for any other element type.
     */
    public static String getCustomElemString(V2TIMMessage v2TIMMessage) {
        try {
            if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                V2TIMCustomElem customElem = v2TIMMessage.getCustomElem();
                // Bytes are decoded as UTF-8, matching how Gson's JSON output is normally encoded
                // before sending.
                String json = new String(customElem.getData(), StandardCharsets.UTF_8);
                LogUtils.i("ZgTcLiveIMMessageManager", "elem str: " + json);
                return json;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception thrown above is printed and also ends here, so callers must handle null.
        return null;
    }

    /**
     * Returns null for null or empty input without calling Gson.
     */
    public static ZgTcLiveMessage parseMessage(String messageData) {
        if (!TextUtils.isEmpty(messageData)) {
            // Malformed JSON is not caught here; Gson's parse exception propagates to the caller.
            return gson.fromJson(messageData, ZgTcLiveMessage.class);
        }
        return null;
    }
}
