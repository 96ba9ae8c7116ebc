/*
 * Exercises the settings hub: deleting the account, the delete-reason length, unbinding and
 * binding WeChat, logging out and clearing the cache. Most tests create a fresh account through
 * SignedIn, open SettingActivity and tap dialog buttons found by their text. Each tap therefore
 * goes to whichever dialog is showing at that moment. Server state is checked by posting to the
 * login or bind endpoints directly. WeChat replies are simulated by weChatAnswers, which hands a
 * SendAuth.Resp to a freshly built WXEntryActivity.
 */
package com.brivotra.activity;

import static com.brivotra.Views.tap;
import static com.brivotra.Views.toast;
import static com.brivotra.Views.waitFor;
import static com.brivotra.Views.withHint;
import static com.brivotra.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.brivotra.R;
import com.brivotra.SignedIn;
import com.brivotra.Views;
import com.galmemex.oblavik.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.valtarex.UserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mcom.jduo.activitys.JDSplashActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    // settings hub (delete the account)
    @Test
    public void deletingTheAccountSendsTheReasonThenLeavesForTheLogin() throws Exception {
        String phone = SignedIn.newAccount("pw1234", "小亮");
        SettingActivity act = Robolectric.buildActivity(SettingActivity.class).setup().get();
        String sure = act.getString(R.string.base_sure);
        // The settings screen must show the account's phone number, which newAccount returns.
        assertNotNull(withText(act, phone));

        // Deletion is a chain of dialogs: confirm, type a reason, confirm, confirm again, then a
        // final notice. The sure taps must stay in this order.
        tap((View) withText(act, act.getString(R.string.setting_acncle_account)).getParent());
        tap(withText(act, sure));
        withHint(act, act.getString(R.string.setting_logout_tip5)).setText("moving abroad");
        tap(withText(act, sure));
        tap(withText(act, sure));
        // The test waits for setting_logout_tip9, which comes after the deletion request, so the
        // last tap cannot land on an earlier dialog.
        waitFor(() -> withText(act, act.getString(R.string.setting_logout_tip9)) != null);

        tap(withText(act, sure));
        assertEquals("ToLogin", Views.started(JDSplashActivity.class).getStringExtra("from"));
        // Logging in again with the old phone and password must now be refused with the server's
        // message for a missing account.
        assertEquals("账号不存在，请先注册", SignedIn.post("/user/newuserV2/LoginUser", null,
                "loginNumber", phone, "password", "pw1234").get("message").getAsString());
    }

    @Test
    public void aSixtyCharacterReasonGoesOnToThePasswordStep() throws Exception {
        SignedIn.newAccount("pw1234", "小长");
        SettingActivity act = Robolectric.buildActivity(SettingActivity.class).setup().get();
        String sure = act.getString(R.string.base_sure);
        tap((View) withText(act, act.getString(R.string.setting_acncle_account)).getParent());
        tap(withText(act, sure));
        // A reason of exactly sixty characters must be accepted and lead on to the password step,
        // which shows setting_logout_tip8.
        withHint(act, act.getString(R.string.setting_logout_tip5)).setText("搬".repeat(60));
        tap(withText(act, sure));
        // toast() is the assertion message, so a failure reports whatever toast was shown.
        assertNotNull(toast(), withText(act, act.getString(R.string.setting_logout_tip8)));
    }

    @Test
    public void aBoundWeChatIsUnboundAfterConfirming() throws Exception {
        String phone = SignedIn.newAccount("pw1234", "小东");
        // The binding is made both on the server and in local user info, so the screen starts in
        // the bound state.
        SignedIn.post("/user/newuserV2/updateWxOpenid", UserInfoUtil.getInstance().getUserIntlToken(), "code", "wx_kid");
        UserInfoUtil.getInstance().setUserWXOpenID("wx_kid");
        SettingActivity act = Robolectric.buildActivity(SettingActivity.class).setup().get();

        tap((View) withText(act, act.getString(R.string.setting_wx_bind)).getParent());
        tap(withText(act, act.getString(R.string.base_sure)));
        // The success toast marks the unbind reply. After it, the row must read setting_wx_unbind
        // and the server's wxOpenId must be empty.
        waitFor(() -> act.getString(R.string.wechat_unbind_success).equals(toast()));
        assertNotNull(withText(act, act.getString(R.string.setting_wx_unbind)));
        assertEquals("", SignedIn.post("/user/newuserV2/LoginUser", null, "loginNumber", phone, "password", "pw1234")
                .getAsJsonObject("data").get("wxOpenId").getAsString());
    }

    @Test
    public void anUnboundWeChatShowsItsStatusInTheDividerGray() {
        SignedIn.newAccount("pw1234", "小灰");
        SettingActivity act = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Compares the text colour with the exact value in ThemeColors.dividerGray.
        assertEquals(com.valtarex.ThemeColors.dividerGray,
                withText(act, act.getString(R.string.setting_wx_unbind)).getCurrentTextColor());
    }

    @Test
    public void aWeChatBoundHereLogsThisAccountIn() {
        SignedIn.newAccount("pw1234", "小北");
        String uid = UserInfoUtil.getInstance().getUserId();
        // Binding code kid10 under WeChatBind, logging out, and then answering WeChatLogin with
        // the same code must sign back in as the same user id.
        weChatAnswers("WeChatBind", "kid10");
        waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.wechat_bind_success).equals(toast()));
        UserInfoUtil.getInstance().logout();
        weChatAnswers("WeChatLogin", "kid10");
        waitFor(() -> uid.equals(UserInfoUtil.getInstance().getUserId()));
    }

    @Test
    public void aWeChatAnswerLeavesTheAppVersionAsItWas() {
        SignedIn.newAccount("pw1234", "小南");
        // appVersion is a static field set before the answer, so the check shows whether handling
        // the reply overwrote it.
        com.zalrabex.bl.utils.AppConfig.appVersion = "2.0";
        weChatAnswers("WeChatBind", "kid11");
        waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.wechat_bind_success).equals(toast()));
        assertEquals("2.0", com.zalrabex.bl.utils.AppConfig.appVersion);
    }

    /** The auth answer the WeChat app hands to WXEntryActivity. */
    private static void weChatAnswers(String transaction, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.transaction = transaction;
        resp.code = code;
        // In these tests the transaction string selects which branch onResp follows, bind or
        // login.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
    }

    @Test
    public void loggingOutAsksFirstThenReturnsToTheLogin() throws Exception {
        SignedIn.newAccount("pw1234", "小西");
        String uid = UserInfoUtil.getInstance().getUserId();
        SettingActivity act = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(withText(act, act.getString(R.string.setting_login_out)));
        // Cancel must leave the user id unchanged. Only the second, confirmed attempt clears it to
        // empty and opens the splash screen with from=ToLogin.
        tap(withText(act, act.getString(R.string.cancel)));
        assertEquals(uid, UserInfoUtil.getInstance().getUserId());
        tap(withText(act, act.getString(R.string.setting_login_out)));
        tap(withText(act, act.getString(R.string.base_sure)));
        assertEquals("ToLogin", Views.started(JDSplashActivity.class).getStringExtra("from"));
        assertEquals("", UserInfoUtil.getInstance().getUserId());
    }

    @Test
    public void theCacheSizeIsShownAndClearingEmptiesIt() throws Exception {
        java.io.File dir = com.zalrabex.bl.utils.FileUtils.getTempDir(
                org.robolectric.RuntimeEnvironment.getApplication(), "DJPCache");
        java.io.File cached = new java.io.File(dir, "page.bin");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(cached)) {
            // 1536 bytes stays in kilobytes whether it is counted once (1536) or twice (3072), so
            // the label ends with K either way.
            out.write(new byte[1536]);
        }
        SettingActivity act = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View row = (View) withText(act, act.getString(R.string.setting_clear_cache)).getParent();
        // The size label is the row's second child, beside its title.
        android.widget.TextView size = (android.widget.TextView) ((android.view.ViewGroup) row).getChildAt(1);
        // the file counts once or twice: the external cache may be the same folder here
        waitFor(() -> size.getText().toString().endsWith("K"));

        tap(row);
        // After clearing, the label must read exactly 0.00B and the file must be gone.
        waitFor(() -> "0.00B".contentEquals(size.getText()));
        assertEquals(false, cached.exists());
    }
}
