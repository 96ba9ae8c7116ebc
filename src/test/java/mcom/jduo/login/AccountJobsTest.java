package mcom.jduo.login;

import static mcom.jduo.ShellTestSupport.awaitText;
import static mcom.jduo.ShellTestSupport.field;
import static mcom.jduo.ShellTestSupport.lastToast;
import static mcom.jduo.ShellTestSupport.startNext;
import static mcom.jduo.ShellTestSupport.tap;
import static mcom.jduo.ShellTestSupport.tapRow;
import static mcom.jduo.ShellTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import mcom.jduo.JPDMainActivity;
import mcom.jduo.R;
import mcom.jduo.ShellTestSupport;
import mcom.jduo.account.ArchivesAddActivity;
import mcom.jduo.account.ArchivesEditActivity;
import mcom.jduo.account.ArchivesSelectAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private static final String CODE = "246810";
    private TimeZone zone;

    @Before
    public void setUp() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        ShellTestSupport.startServer();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private static LoginActivity login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("isLogin", true)).setup().get();
        ((View) field(login, "ivTerm")).setSelected(true);
        return login;
    }

    private static String nextClass() {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName();
    }

    /** Fills the new profile as the pickers would and saves it; the app goes on to the main screen. */
    private static void createProfile(ArchivesAddActivity add, String name) {
        ((EditText) field(add, "etName")).setText(name);
        ((TextView) field(add, "tvGender")).setText(com.valtarex.UserInfoUtil.getInstanceLazy().getGenderName("1"));
        ((TextView) field(add, "tvBirth")).setText("2015-06-01");
        tap(field(add, "btnComplete"));
        assertEquals(JPDMainActivity.class.getName(), nextClass());
    }

    // register with an SMS code and a password, then create the first profile
    @Test
    public void aNewPhoneRegistersAndCreatesItsProfile() {
        LoginActivity login = login();
        tap(field(login, "btnRegNow"));
        ((EditText) field(login, "etPhoneRegister")).setText("13800000088");
        tap(field(login, "btnGetAuthCode"));
        ((EditText) field(login, "etAuthCodeRegister")).setText(CODE);
        tap(field(login, "btnRegisterButton"));
        assertEquals(RegisterActivity.class.getName(), nextClass());

        RegisterActivity register = (RegisterActivity) startNext();
        ((EditText) field(register, "etPassword")).setText("pass1234");
        tap(field(register, "btnPasswordNext"));
        assertEquals(ArchivesAddActivity.class.getName(), nextClass());
        createProfile((ArchivesAddActivity) startNext(), "新同学");
    }

    // the profile step opens with the stored name, gender and birthday, and can be completed as it is
    @Test
    public void aFullyPrefilledProfileCanBeCompleted() {
        com.valtarex.UserInfoUtil user = com.valtarex.UserInfoUtil.getInstanceLazy();
        user.setUserName("小明");
        user.setUserGender("1");
        user.setUserBirthday("2014-05-01");
        RegisterInfoActivity info = Robolectric.buildActivity(RegisterInfoActivity.class, new Intent()).setup().get();
        assertTrue(((View) field(info, "btnComplete")).isEnabled());
    }

    // a wrong code is refused by the server and the register screen is not opened
    @Test
    public void aWrongRegisterCodeShowsTheServerMessage() {
        LoginActivity login = login();
        tap(field(login, "btnRegNow"));
        ((EditText) field(login, "etPhoneRegister")).setText("13800000066");
        tap(field(login, "btnGetAuthCode"));
        ((EditText) field(login, "etAuthCodeRegister")).setText("000000");
        tap(field(login, "btnRegisterButton"));
        waitFor(() -> lastToast() != null);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // forgot the password: log in with an SMS code instead
    @Test
    public void aForgottenPasswordLogsInWithAnSmsCode() {
        tap(field(login(), "btnForgetPassword"));
        RegisterActivity register = (RegisterActivity) startNext();
        ((EditText) field(register, "etPhoneNum")).setText("13800000001");
        tap(field(register, "btnGetCode"));
        ((EditText) field(register, "etCodeNum")).setText(CODE);
        tap(field(register, "btnPhoneNext"));
        assertEquals(JPDMainActivity.class.getName(), nextClass());
    }

    // WeChat log-in: the WeChat stand-in has no app, so the screen says so
    @Test
    public void weChatLoginWithoutWeChatSaysItIsNotInstalled() {
        LoginActivity login = login();
        tap(field(login, "btnWeChatLogin"));
        assertEquals(login.getString(R.string.no_install_wx), lastToast());
    }

    // a WeChat id not yet bound: verify a new phone, set a password, the account is made
    @Test
    public void aNewWeChatIdIsBoundToANewPhone() {
        Intent intent = new Intent().putExtra("jumpType", 333).putExtra("jumpWxOpenId", "wx-open-9");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        ((EditText) field(register, "etPhoneNum")).setText("13800000077");
        tap(field(register, "btnGetCode"));
        ((EditText) field(register, "etCodeNum")).setText(CODE);
        tap(field(register, "btnPhoneNext"));
        waitFor(() -> register.getString(R.string.login_set_password).contentEquals(((TextView) field(register, "tvTitle")).getText()));
        ((EditText) field(register, "etPassword")).setText("pass1234");
        tap(field(register, "btnPasswordNext"));
        assertEquals(ArchivesAddActivity.class.getName(), nextClass());
    }

    // outside China the phone field offers the zone; picking the US changes it
    @Test
    public void pickingTheUsZoneChangesTheLoginZone() {
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        LoginActivity login = login();
        TextView zone = field(login, "tvInputZone");
        assertEquals("CN+86", zone.getText().toString());
        tap(field(login, "llInputZone"));
        SelectTimeZoneAct select = (SelectTimeZoneAct) startNext();
        tap(field(select, "llAmerica"));
        assertTrue(select.isFinishing());
        assertEquals("US+1", zone.getText().toString());
    }

    // on a 360 dp screen the log-in hint, and the register hint beside the zone, fit their fields (real text widths)
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theAccountHintsFitTheirFields() {
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        LoginActivity login = login();
        assertHintFits(field(login, "etPhoneLogin"));
        tap(field(login, "btnRegNow"));
        assertTrue(((View) field(login, "llInputZone")).isShown());
        assertHintFits(field(login, "etPhoneRegister"));
    }

    private static void assertHintFits(EditText e) {
        waitFor(() -> e.getWidth() > 0);
        float room = e.getWidth() - e.getCompoundPaddingLeft() - e.getCompoundPaddingRight();
        assertTrue(e.getHint() + " in " + room, e.isShown() && e.getHeight() > 0 && e.getPaint().measureText(e.getHint().toString()) <= room);
    }

    // an account with two profiles picks one and enters the app as it
    @Test
    public void pickingAProfileEntersTheApp() {
        Intent next = ShellTestSupport.logIn("13800000002", "abcdef");
        assertEquals("select", next.getStringExtra("From"));
        ArchivesSelectAct select = Robolectric.buildActivity(ArchivesSelectAct.class, next).setup().get();
        tapRow(awaitText(select.getWindow().getDecorView(), "林二"));
        assertEquals(JPDMainActivity.class.getName(), nextClass());
        assertEquals("103", com.valtarex.UserInfoUtil.getInstanceLazy().getUserId());
    }

    // a new avatar (the crop screen's picture) is uploaded and shown on the edit page from its link
    @Test
    public void aNewAvatarIsShownFromItsUploadedLink() throws Exception {
        ShellTestSupport.logIn("13800000001", "123456");
        Intent intent = new Intent().putExtra("uid", "101").putExtra("isEdit", true);
        ArchivesEditActivity edit = Robolectric.buildActivity(ArchivesEditActivity.class, intent).setup().get();
        awaitText(edit.getWindow().getDecorView(), "小明");
        File picture = new File(edit.getCacheDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).callOnActivityResult(10112, 200, new Intent().putExtra("EditPic", picture.getPath()));
        // the avatar shows the picture Glide loaded from the link (made round), not its placeholder
        ImageView avatar = field(edit, "avatarView");
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && !shadowOf(((BitmapDrawable) avatar.getDrawable()).getBitmap()).getDescription().contains("zhanwei_yuan_duo"));
    }

    // a profile's edit page shows it and its linked phone, its avatar label readable on its row; the default-login switch is saved
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theEditPageShowsTheProfileAndSavesTheDefaultSwitch() {
        ShellTestSupport.logIn("13800000001", "123456");
        Intent intent = new Intent().putExtra("uid", "101").putExtra("isEdit", true);
        ArchivesEditActivity edit = Robolectric.buildActivity(ArchivesEditActivity.class, intent).setup().get();
        View root = edit.getWindow().getDecorView();
        awaitText(root, "小明");
        android.widget.TextView label = awaitText(root, edit.getString(R.string.head_icon) + "：");
        assertTrue(com.talvalio.jobs.Drive.contrast(label.getCurrentTextColor(), ((View) label.getParent()).getBackground()) >= 4.5);
        awaitText(root, "13900000009");
        View on = field(edit, "switchView");
        boolean before = on.isSelected();
        tap(on);
        waitFor(() -> on.isSelected() != before);
    }
}
