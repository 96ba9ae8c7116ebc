/*
 * Robolectric tests for binding a new phone. Each test enters a number and asks for a code, or
 * binds with a code, then checks the toast and button states. On success it also checks that the
 * stored phone and the server's log-in both moved to the new number. Views are found by hint or
 * text through the Views helpers.
 */
package com.brivotra.activity;

import static com.brivotra.Views.tap;
import static com.brivotra.Views.toast;
import static com.brivotra.Views.waitFor;
import static com.brivotra.Views.withHint;
import static com.brivotra.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.brivotra.R;
import com.brivotra.SignedIn;
import com.brivotra.Views;
import com.valtarex.UserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindNewPhoneActivityTest {

    // change the bound phone
    @Test
    public void aNewPhoneIsBoundWithTheCodeSentToItAndLogsIn() throws Exception {
        // A new account is used because a successful bind changes its phone.
        SignedIn.newAccount("pw1234", "小刚");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap((View) withText(settings, settings.getString(R.string.setting_account_bind)).getParent());
        BindNewPhoneActivity act = Views.next(BindNewPhoneActivity.class);
        TextView phone = withHint(act, act.getString(R.string.input_new_phone));
        TextView code = withHint(act, act.getString(R.string.input_auth_code));
        View bind = withText(act, act.getString(R.string.bind));
        // freshPhone gives a number no account has yet, so the server sends a code rather than
        // refusing it.
        String newPhone = SignedIn.freshPhone();

        phone.setText(newPhone);
        tap(withText(act, act.getString(R.string.get_auth_code)));
        // The get-code label is replaced while the countdown runs, so its disappearance shows the
        // request was accepted.
        waitFor(() -> withText(act, act.getString(R.string.get_auth_code)) == null); // counting down
        // Bind is enabled by any text in the code field, not by the code being right.
        assertFalse(bind.isEnabled());
        code.setText("000000");
        assertTrue(bind.isEnabled());
        tap(bind);
        // The server refuses the wrong code, and the screen stays open for another try.
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(act.isFinishing());

        // CODE is the code every SMS from the server carries, so this bind succeeds.
        code.setText(SignedIn.CODE);
        tap(bind);
        waitFor(act::isFinishing);
        assertEquals(newPhone, UserInfoUtil.getInstance().getUserPhone());
        // The password was never changed, so a successful log-in with the new phone shows the
        // server moved the account to it.
        assertEquals(200, SignedIn.post("/user/newuserV2/LoginUser", null,
                "loginNumber", newPhone, "password", "pw1234").get("code").getAsInt());
    }

    @Test
    public void aPhoneOfTheWrongLengthOrAMalformedEmailGetsNoCode() throws Exception {
        BindNewPhoneActivity act = Robolectric.buildActivity(BindNewPhoneActivity.class).setup().get();
        TextView phone = withHint(act, act.getString(R.string.input_new_phone));
        View getCode = withText(act, act.getString(R.string.get_auth_code));

        // Ten digits is one short of the eleven that freshPhone produces; the screen refuses the
        // number itself and shows a toast.
        phone.setText("1391111222");
        tap(getCode);
        assertEquals(act.getString(R.string.please_input_valid_phone), toast());

        // Switching the tab to Email clears whatever was typed in the field.
        tap((View) withText(act, "Email").getParent());
        assertEquals("", phone.getText().toString());
        phone.setText("kid@school");
        tap(getCode);
        assertEquals(act.getString(R.string.please_input_valid_email), toast());
        // A refused entry does not start the countdown, so the button stays enabled.
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void aPhoneThatHasAnAccountAlreadyShowsTheServersRefusal() throws Exception {
        SignedIn.newAccount("pw1234", "小强");
        BindNewPhoneActivity act = Robolectric.buildActivity(BindNewPhoneActivity.class).setup().get();
        // 13800000002 must already have an account in the server's seed data, so the server
        // refuses to send a code.
        withHint(act, act.getString(R.string.input_new_phone)).setText("13800000002");
        tap(withText(act, act.getString(R.string.get_auth_code)));
        waitFor(() -> "该手机号已注册".equals(toast()));
    }
}
