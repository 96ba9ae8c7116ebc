package com.brivotra.activity;

import static com.brivotra.Views.tap;
import static com.brivotra.Views.withHint;
import static com.brivotra.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.brivotra.LocalApi;
import com.brivotra.R;
import com.valtarex.UserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BindNewPhoneActivityTest {

    static String lastToast() {
        ShadowLooper.idleMainLooper();
        TextView text = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        return text.getText().toString();
    }

    @Test
    public void aNewPhoneIsBoundWithTheCodeSentToIt() throws Exception {
        UserInfoUtil.getInstance().setUserPhone("13800000000");
        try (LocalApi api = LocalApi.start()) {
            api.answer("/user/sms/SendSmsCode", "{\"code\":200}")
                    .answer("/user/newuser/UpdatePhoneOrEmail", "{\"code\":200}");
            BindNewPhoneActivity act = Robolectric.buildActivity(BindNewPhoneActivity.class).setup().get();
            TextView phone = withHint(act, act.getString(R.string.input_new_phone));
            TextView code = withHint(act, act.getString(R.string.input_auth_code));
            View bind = withText(act, act.getString(R.string.bind));

            phone.setText("13911112222");
            tap(withText(act, act.getString(R.string.get_auth_code)));
            Map<String, String> sms = api.await("/user/sms/SendSmsCode");
            assertEquals("13911112222", sms.get("phone"));
            assertEquals("updatePhoneEmail", sms.get("usage"));

            assertFalse(bind.isEnabled());
            code.setText("5566");
            assertTrue(bind.isEnabled());
            tap(bind);
            Map<String, String> update = api.await("/user/newuser/UpdatePhoneOrEmail");
            assertEquals("13911112222", update.get("registerNumber"));
            assertEquals("5566", update.get("smsCode"));
            assertEquals("13911112222", UserInfoUtil.getInstance().getUserPhone());
            assertTrue(act.isFinishing());
        }
    }

    @Test
    public void aPhoneOfTheWrongLengthOrAMalformedEmailGetsNoCode() throws Exception {
        try (LocalApi api = LocalApi.start()) {
            BindNewPhoneActivity act = Robolectric.buildActivity(BindNewPhoneActivity.class).setup().get();
            TextView phone = withHint(act, act.getString(R.string.input_new_phone));
            View getCode = withText(act, act.getString(R.string.get_auth_code));

            phone.setText("1391111222");
            tap(getCode);
            assertEquals(act.getString(R.string.please_input_valid_phone), lastToast());

            tap((View) withText(act, "Email").getParent());
            assertEquals("", phone.getText().toString());
            phone.setText("kid@school");
            tap(getCode);
            assertEquals(act.getString(R.string.please_input_valid_email), lastToast());

            LocalApi.settle();
            assertFalse(api.called("/user/sms/SendSmsCode"));
        }
    }
}
