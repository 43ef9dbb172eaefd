/*
 * Drives the account screens (login, registration, forgotten password, password change, phone
 * rebinding and the account-safety menu) end to end under Robolectric against a local test
 * backend. The backend is restarted and reset before each test. Inputs are typed into the real
 * views, and the resulting toasts, started screens, saved preferences and the backend's stored
 * users are checked. Helpers in this class read backend test endpoints for issued codes and user
 * records. getNextStartedActivity removes each intent it returns, so every check of the next
 * started screen uses up that intent.
 */
package com.example.mediaproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.mediaproject.activity.MainActivity;
import com.example.mediaproject.config.ApiUrls;
import com.example.mediaproject.config.UserPreferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private Application app;

    @Before
    public void setUp() {
        // Resetting the backend makes each test start from the same seed users, so passwords
        // changed by one test do not leak into another.
        BrowseSession.freshBackend();
        app = RuntimeEnvironment.getApplication();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private Intent nextStarted() {
        // A one-slot array lets the lambda store the intent it polled, since lambdas can only
        // capture effectively final locals.
        final Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private static JSONObject user(String field, String value) throws Exception {
        // Returns the first user whose field equals value, or null when none matches; callers then
        // fail when they call getString on null.
        JSONArray users = new JSONArray(TestSupport.backend("/__test/state?what=users"));
        for (int i = 0; i < users.length(); i++) {
            if (value.equals(users.getJSONObject(i).optString(field))) return users.getJSONObject(i);
        }
        return null;
    }

    private static String code(String phone) throws Exception {
        // Reads from the backend the verification code it issued for this phone, so tests can type
        // the code a real user would receive.
        return new JSONObject(TestSupport.backend("/__test/code?phone=" + phone)).getString("code");
    }

    private Intent opened(Class<?> screen) {
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private Intent fromLogin(int linkId, Class<?> screen) {
        // Opens a fresh login screen, taps the link and returns the started intent, so the next
        // screen can be built with the intent the app really sent.
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(linkId).performClick();
        return opened(screen);
    }

    /**
     * Writes the logged-in user straight into preferences, skipping the login screen for tests
     * that only need a stored session.
     */
    private void logInStored() {
        UserPreferences prefs = new UserPreferences(app);
        prefs.setUserId("10001");
        prefs.setUserName("13800000000");
    }

    @Test
    public void loginStoresProfileOpensMainAndPostsUsageLog() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_zhanghao, "13800000000");
        type(login, R.id.et_mima, "123456");
        login.findViewById(R.id.btn_loaing).performClick();
        // The main screen's intent is awaited before the preferences are read, so by then the
        // login response has been stored.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        UserPreferences prefs = new UserPreferences(app);
        assertEquals("10001", prefs.getUserId());
        assertEquals("张三", prefs.getRealName());
        assertEquals("6", prefs.getUserType());
        assertTrue(login.isFinishing());
        // The usage log is posted after the screen switch, so it is polled for instead of asserted
        // at once.
        TestSupport.waitFor(() -> TestSupport.backend("/__test/state?what=logs").contains("000001"));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_zhanghao, "13800000000");
        type(login, R.id.et_mima, "wrong-pass");
        login.findViewById(R.id.btn_loaing).performClick();
        // The toast text is the backend's error message, so the test waits for the network reply.
        TestSupport.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The short pause gives a late screen change time to happen before the activity is checked
        // as still open.
        TestSupport.settle(200);
        assertFalse(login.isFinishing());
        assertEquals("", new UserPreferences(app).getUserId());
    }

    @Test
    public void loginRejectsInvalidPhoneLocally() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_zhanghao, "12345678901");
        type(login, R.id.et_mima, "123456");
        login.findViewById(R.id.btn_loaing).performClick();
        // Asserted with no wait, because the phone check runs locally before any request is made.
        assertEquals("请输入正确的账号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerWithCode() throws Exception {
        UserRegistActivity reg = Robolectric.buildActivity(UserRegistActivity.class, fromLogin(R.id.tv_zahnghao, UserRegistActivity.class)).setup().get();
        type(reg, R.id.et_regist_zhanghao, "13700000001");
        reg.findViewById(R.id.linear_regist_getphonenum).performClick();
        // The label turning into a countdown shows that the code request was sent and answered.
        TestSupport.waitFor(() -> text(reg, R.id.tv_regist_getphonenum).endsWith("秒"));
        // Waits for the countdown to pass one second, so registration is submitted while the
        // countdown is still running.
        TestSupport.waitFor(() -> reg.elapsedSeconds > 1);
        type(reg, R.id.et_regist_yanzhengma, code("13700000001"));
        type(reg, R.id.et_regist_passwprd, "abc123");
        reg.findViewById(R.id.btn_regist).performClick();
        TestSupport.waitFor(reg::isFinishing);
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("abc123", user("cellphone", "13700000001").getString("passwd"));
    }

    @Test
    public void rejectedCodeKeepsRegisterOpenForRetry() throws Exception {
        UserRegistActivity reg = Robolectric.buildActivity(UserRegistActivity.class).setup().get();
        type(reg, R.id.et_regist_zhanghao, "13700000003");
        reg.findViewById(R.id.linear_regist_getphonenum).performClick();
        TestSupport.waitFor(() -> text(reg, R.id.tv_regist_getphonenum).endsWith("秒"));
        String right = code("13700000003");
        // Picks a code that is certain to differ from the issued one: 111111 if the issued code
        // happens to be 000000, else 000000.
        type(reg, R.id.et_regist_yanzhengma, "000000".equals(right) ? "111111" : "000000");
        type(reg, R.id.et_regist_passwprd, "abc123");
        reg.findViewById(R.id.btn_regist).performClick();
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code must leave the form open, so the same screen can resubmit with the right
        // code.
        assertFalse(reg.isFinishing());
        type(reg, R.id.et_regist_yanzhengma, right);
        reg.findViewById(R.id.btn_regist).performClick();
        TestSupport.waitFor(reg::isFinishing);
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("abc123", user("cellphone", "13700000003").getString("passwd"));
    }

    @Test
    public void codeRequestFailureSaysSo() {
        String url = ApiUrls.getValidateCodeUrl;
        // The URL is a static field, so it is restored in finally; otherwise later tests in the
        // same run would also request the missing path.
        ApiUrls.getValidateCodeUrl = url + ".missing";
        try {
            UserRegistActivity reg = Robolectric.buildActivity(UserRegistActivity.class).setup().get();
            type(reg, R.id.et_regist_zhanghao, "13700000002");
            reg.findViewById(R.id.linear_regist_getphonenum).performClick();
            TestSupport.waitFor(() -> "获取验证码失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            ApiUrls.getValidateCodeUrl = url;
        }
    }

    @Test
    public void forgottenPasswordTwoSteps() throws Exception {
        UserForgetActivity forget = Robolectric.buildActivity(UserForgetActivity.class, fromLogin(R.id.tv_mima, UserForgetActivity.class)).setup().get();
        type(forget, R.id.et_regist_zhanghao, "13800000000");
        forget.findViewById(R.id.linear_regist_getphonenum1).performClick();
        // Also waits for verifyCode to be filled, because step one compares the typed code with
        // that stored copy.
        TestSupport.waitFor(() -> text(forget, R.id.tv_regist_getphonenum1).endsWith("秒") && !forget.verifyCode.isEmpty());
        type(forget, R.id.et_regist_yanzhengma, "000000".equals(code("13800000000")) ? "111111" : "000000");
        forget.findViewById(R.id.btn_regist1).performClick();
        // Checked with no wait, so the wrong code is refused locally against the stored code
        // without a server call.
        assertEquals("请输入正确验证码", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_regist_yanzhengma, code("13800000000"));
        forget.findViewById(R.id.btn_regist1).performClick();
        Intent step2 = nextStarted();
        // Step two receives the phone number through this extra and uses it to tell the server
        // whose password to reset.
        assertEquals("13800000000", step2.getStringExtra("str_et_regist_zhanghao"));
        UserMimaTwoActivity two = Robolectric.buildActivity(UserMimaTwoActivity.class, step2).setup().get();
        type(two, R.id.et_regist_zhanghao1, "654321");
        type(two, R.id.et_regist_zhanghao1_agine, "654320");
        two.findViewById(R.id.btn_regist2).performClick();
        // A mismatch between the two password fields is caught locally, before any request.
        assertEquals("输入密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        type(two, R.id.et_regist_zhanghao1_agine, "654321");
        two.findViewById(R.id.btn_regist2).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("654321", user("cellphone", "13800000000").getString("passwd"));
    }

    @Test
    public void passwordResetRefusedByTheServerKeepsStepTwoOpen() {
        // The screen is built directly with a phone number that has no account, so the server
        // refuses the reset.
        UserMimaTwoActivity two = Robolectric.buildActivity(UserMimaTwoActivity.class,
                new Intent().putExtra("str_et_regist_zhanghao", "13700000000")).setup().get();
        type(two, R.id.et_regist_zhanghao1, "654321");
        type(two, R.id.et_regist_zhanghao1_agine, "654321");
        two.findViewById(R.id.btn_regist2).performClick();
        TestSupport.waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
        // The submitting flag has to be cleared after the refusal, or the button would stay
        // blocked for a retry.
        assertFalse(two.submitting);
    }

    @Test
    public void changePassword() throws Exception {
        logInStored();
        UserModifyPasswordActvity a = Robolectric.buildActivity(UserModifyPasswordActvity.class).setup().get();
        // The account field shows the stored user name as its hint and not as editable text.
        assertEquals("13800000000", ((EditText) a.findViewById(R.id.et_user_account)).getHint().toString());
        type(a, R.id.et_user_password, "123456");
        type(a, R.id.et_user_new_password, "abcdef");
        type(a, R.id.et_user_sure_new_password, "abcdef");
        // The reset button is expected to be visible only once the password fields have been
        // filled.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_reset).getVisibility());
        a.findViewById(R.id.tv_reset).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("abcdef", user("user_id", "10001").getString("passwd"));
    }

    @Test
    public void bindNewPhone() throws Exception {
        logInStored();
        UserBindNumberActvity a = Robolectric.buildActivity(UserBindNumberActvity.class).setup().get();
        assertTrue(text(a, R.id.tv_modify_phone_number).contains("13800000000"));
        type(a, R.id.et_user_password, "123456");
        type(a, R.id.et_user_new_phone_number, "13600000001");
        a.findViewById(R.id.tv_send_auth_code).performClick();
        TestSupport.waitFor(() -> text(a, R.id.tv_send_auth_code).endsWith("秒"));
        // Shortening the countdown to one second lets the label reach its retry text quickly,
        // which is then used to request a second code.
        a.totalSeconds = 1;
        TestSupport.waitFor(() -> text(a, R.id.tv_send_auth_code).equals("重新获取验证码"));
        a.findViewById(R.id.tv_send_auth_code).performClick();
        TestSupport.waitFor(() -> text(a, R.id.tv_send_auth_code).endsWith("秒"));
        // After the second request, the code read back is the one the backend issued last.
        type(a, R.id.et_user_auth_code, code("13600000001"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_reset).getVisibility());
        a.findViewById(R.id.tv_reset).performClick();
        TestSupport.waitFor(a::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("13600000001", new UserPreferences(app).getUserName());
        assertEquals("13600000001", user("user_id", "10001").getString("cellphone"));
    }

    @Test
    public void bindNewPhoneTypedWithTrailingSpace() throws Exception {
        logInStored();
        UserBindNumberActvity a = Robolectric.buildActivity(UserBindNumberActvity.class).setup().get();
        type(a, R.id.et_user_password, "123456");
        // The trailing space must be trimmed: the code is looked up for the bare number, and both
        // preferences and the backend must store the number without the space.
        type(a, R.id.et_user_new_phone_number, "13600000001 ");
        a.findViewById(R.id.tv_send_auth_code).performClick();
        TestSupport.waitFor(() -> text(a, R.id.tv_send_auth_code).endsWith("秒"));
        type(a, R.id.et_user_auth_code, code("13600000001"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_reset).getVisibility());
        a.findViewById(R.id.tv_reset).performClick();
        TestSupport.waitFor(a::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("13600000001", new UserPreferences(app).getUserName());
        assertEquals("13600000001", user("user_id", "10001").getString("cellphone"));
    }

    @Test
    public void failedBindKeepsUserLoggedIn() {
        logInStored();
        // This user id is not among the backend's users, so the bind request fails on the server.
        new UserPreferences(app).setUserId("10099");
        UserBindNumberActvity a = Robolectric.buildActivity(UserBindNumberActvity.class).setup().get();
        type(a, R.id.et_user_password, "123456");
        type(a, R.id.et_user_new_phone_number, "13600000002");
        // No code was requested here; the request is still sent and fails because the user does
        // not exist.
        type(a, R.id.et_user_auth_code, "999999");
        a.findViewById(R.id.tv_reset).performClick();
        // The screen closes even on this failure, so the test waits for it to finish and then
        // checks that the stored session was left as it was.
        TestSupport.waitFor(a::isFinishing);
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        UserPreferences prefs = new UserPreferences(app);
        assertEquals("10099", prefs.getUserId());
        assertEquals("13800000000", prefs.getUserName());
    }

    @Test
    public void accountSafetyShowsPhoneAndOpensBothJobs() {
        logInStored();
        UserSettingActvity settings = Robolectric.buildActivity(UserSettingActvity.class).setup().get();
        // The contact-us item is tapped first, and its started intent is taken, so the next intent
        // belongs to the account-safety item.
        settings.findViewById(R.id.xitem_cont_us).performClick();
        opened(UserContactUsActvity.class);
        settings.findViewById(R.id.xitem_account_and_safety).performClick();
        UserAccountSafetyActvity a = Robolectric.buildActivity(UserAccountSafetyActvity.class, opened(UserAccountSafetyActvity.class)).setup().get();
        assertEquals("13800000000", text(a, R.id.tv_tip_phonenumber));
        a.findViewById(R.id.line_tip_password).performClick();
        assertEquals(UserModifyPasswordActvity.class.getName(), nextStarted().getComponent().getClassName());
        a.findViewById(R.id.rel_tip_phone_number).performClick();
        assertEquals(UserBindNumberActvity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
