package com.brivotra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.brivotra.Views.tap;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.brivotra.LocalApi;
import com.brivotra.R;
import com.valtarex.UserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChangePWActivityTest {

    @Test
    public void codeIsSentVerifiedThenTheNewPasswordIsSetAndTheUserLoggedOut() throws Exception {
        UserInfoUtil.getInstance().setUserId("stu-1");
        UserInfoUtil.getInstance().setUserPhone("13800000000");
        try (LocalApi api = LocalApi.start()) {
            api.answer("/user/sms/SendSmsCode", "{\"code\":200}")
                    .answer("/user/sms/VerifySmsCode", "{\"code\":200}")
                    .answer("/user/newuser/passwordUpdate", "{\"code\":200}");
            ChangePWActivity act = Robolectric.buildActivity(ChangePWActivity.class).setup().get();

            tap(act.findViewById(R.id.tvGetCode));
            Map<String, String> sms = api.await("/user/sms/SendSmsCode");
            assertEquals("13800000000", sms.get("phone"));
            assertEquals("resetPwd", sms.get("usage"));

            ((EditText) act.findViewById(R.id.inputCode)).setText("4321");
            ((EditText) act.findViewById(R.id.inputNewPw)).setText("abc123");
            tap(act.findViewById(R.id.btnReset));
            Map<String, String> verify = api.await("/user/sms/VerifySmsCode");
            assertEquals("4321", verify.get("smsCode"));
            assertEquals("abc123", api.await("/user/newuser/passwordUpdate").get("newPassword"));

            // Logged out: back to the splash screen, which is told to show the login.
            Intent next = shadowOf(act).getNextStartedActivity();
            assertEquals("ToLogin", next.getStringExtra("from"));
            assertTrue(act.isFinishing());
        }
    }

    @Test
    public void resetNeedsACodeAndAPasswordOfAtLeastSixCharacters() {
        ChangePWActivity act = Robolectric.buildActivity(ChangePWActivity.class).setup().get();
        EditText code = act.findViewById(R.id.inputCode);
        EditText pw = act.findViewById(R.id.inputNewPw);
        View reset = act.findViewById(R.id.btnReset);

        pw.setText("abc123");
        assertFalse(reset.isEnabled());
        code.setText("4321");
        pw.setText("abc12");
        assertFalse(reset.isEnabled());
        pw.setText("abc123");
        assertTrue(reset.isEnabled());
        pw.setText("abcdefghijklmnopqrstuvwxyz");
        assertEquals(20, pw.getText().length());
    }
}
