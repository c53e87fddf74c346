/*
 * Robolectric tests that drive the app's real screens against a local HTTP server. Before each
 * test, the remote-config and account URLs of AppConfig.instance are pointed at a fresh
 * StubServer. Each test then launches the splash or user-center activity and clicks through its
 * navigation fragments, pumping the main looper as it goes. Results are read back from Robolectric
 * shadows (toasts, dialogs, started intents) and from the server's public maps and request log.
 */
package com.dorvitix.jigong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.bumptech.glide.Glide;
import com.dorvitix.jigong.wxapi.WXEntryActivity;
import com.dorvitix.jigong.wxapi.WXPayEntryActivity;
import com.draveto.module.smartapp.base.AppConfig;
import com.draveto.module.smartapp.base.RateUs;
import com.draveto.module.smartapp.style.defaultstyle.user.data.*;
import com.draveto.module.smartapp.style.defaultstyle.user.ui.*;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import lib.smart.module.ui.style.defaultstyle.UserCenterUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import stubs.StubServer;

/** The jobs against the stand-in server. The README's start command runs startUpdatesOnlineParamsAndOpensUserCenter. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    /**
     * Null until page() or start() builds a UserCenterActivity. page() reuses it, so setting it to
     * null makes the next page() open a new user center.
     */
    private FragmentActivity userCenter;

    @Before
    public void startServer() throws Exception {
        // Online params start as an empty JSON object. Tests that need values set
        // server.onlineParams before calling start().
        server = new StubServer("{}");
        // AppConfig.instance is a shared singleton. Rewriting both URLs here to the new server's
        // random port undoes anything a previous test changed.
        AppConfig.instance.remoteConfigUrl = server.url() + "/ad_conf";
        AppConfig.instance.accountUrl = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
        // Clears Glide's singleton so one test's image loads don't reach the next test.
        Glide.tearDown();
    }

    /** Runs the main looper until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        // Each pass checks the condition, fails once ten seconds have passed, runs posted
        // main-looper work, and then parks for 10 ms. For example, a reply that lands after 250 ms
        // is seen after about 25 passes.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); LockSupport.parkNanos(10_000_000)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs whatever has been posted to the main looper, so UI work queued after a server
            // reply can happen between checks.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void waitForToast(int messageId) {
        // Only the latest toast is compared. If a later toast with other text replaces this one,
        // the wait times out.
        waitFor(() -> app.getString(messageId).equals(ShadowToast.getTextOfLatestToast()));
    }

    private <T extends Fragment> T page(Class<T> type) {
        if (userCenter == null) {
            userCenter = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        }
        NavHostFragment host = (NavHostFragment) userCenter.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The primary navigation fragment is the nav host's current destination. Waiting covers
        // navigation that only happens after a server reply.
        waitFor(() -> type.isInstance(host.getChildFragmentManager().getPrimaryNavigationFragment()));
        return type.cast(host.getChildFragmentManager().getPrimaryNavigationFragment());
    }

    private static TextView view(Fragment page, int id) {
        return page.requireView().findViewById(id);
    }

    private static String text(Fragment page, int id) {
        return view(page, id).getText().toString();
    }

    private static void click(Fragment page, int id) {
        page.requireView().findViewById(id).performClick();
        // Idling after the click finishes its immediate effects, such as navigation or a dialog,
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void start(Class<? extends Fragment> page) {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen is done once it is finishing. Robolectric only records the intent it
        // started, so that intent is read here and launched by hand.
        waitFor(splash::isFinishing);
        Intent home = shadowOf(splash).getNextStartedActivity();
        userCenter = Robolectric.buildActivity(UserCenterActivity.class, home).setup().get();
        // page(page) waits for the expected first page, so a wrong start screen fails as a
        // timeout, not as a wrong print.
        System.out.println("Started " + home.getComponent().getShortClassName() + ": " + page(page).getClass().getSimpleName());
    }

    @Test
    public void startUpdatesOnlineParamsAndOpensUserCenter() {
        // One rate condition for position vip and one 7-day VIP product. The asserts below read
        // these back through RateUs and VipConfig, which proves the splash stored the online
        // values.
        server.onlineParams = "{'rate_config': {'rate_condition_list': [{'position': 'vip', 'count': 2, 'interval': 0,"
                + " 'is_final_condition': false}]}, 'pay_config': '', 'vip_config': {'vip_list': [{'id': 'w', 'name': 'w',"
                + " 'description': '', 'price': 3, 'days': 7}]}}";
        start(UserCenterLoginRegisterFragment.class);
        // The server logs path plus query, so the channel and version parameters must match
        // exactly.
        assertTrue(server.requests.contains("/ad_conf?channel=default&version=1.0"));
        // The key is built from the position, so position vip gives trigger_count_vip.
        assertEquals("trigger_count_vip", new RateUs(app).conditions.get(0).getTriggerCountKey());
        // An empty online value still wins over pay_config.json.
        assertTrue(new PayConfig(app).products.isEmpty());
        assertEquals(7, new VipConfig(app).vipList.get(0).days);
    }

    @Test
    public void failedUpdateStillOpensUserCenterAndConfigsReadTheAssets() {
        // Port 1 on localhost normally refuses connections, so the update fails fast.
        AppConfig.instance.remoteConfigUrl = "http://127.0.0.1:1/ad_conf";
        start(UserCenterLoginRegisterFragment.class);
        // With no online values, every config falls back to the bundled asset files.
        assertEquals("app_launch", new RateUs(app).conditions.get(0).position);
        assertEquals("vip", new PayConfig(app).products.get(0).position);
        assertFalse(new VipConfig(app).vipList.get(1).selected);
        // The application made AppConfig.instance from company.config: the eight keys only.
        AppConfig config = new AppConfig(app);
        // A new AppConfig read from company.config still holds the configured URLs.
        // AppConfig.instance does not, because setup overwrote them.
        assertEquals("https://cdn.studio.example/ad_conf", config.remoteConfigUrl);
        assertEquals("13900000000", AppConfig.instance.contactPhone);
        assertEquals("https://account.company.example", config.accountUrl);
        assertFalse(config.isFeatureEnabled());
        RateUs.markRated(app);
        // Mode 0 is MODE_PRIVATE.
        assertTrue(app.getSharedPreferences("rate_pref", 0).getBoolean("pref_key_rated", false));
    }

    private void enterSmsCode(Fragment page, String phone) {
        click(page, R.id.btn_get_sms);
        // The server keeps each generated code in smsCodes under its phone number. The test copies
        // it into the field, as a user would from the SMS.
        waitFor(() -> server.smsCodes.containsKey(phone));
        view(page, R.id.et_sms_code).setText(server.smsCodes.get(phone));
    }

    /**
     * Walks the whole sign-up and checks each validation toast on the way: empty phone, unticked
     * privacy box, missing SMS code. Returns once the personal info page shows.
     */
    private UserCenterPersonalInfoFragment register(String phone) {
        UserCenterLoginRegisterFragment next = page(UserCenterLoginRegisterFragment.class);
        click(next, R.id.btn_next);
        waitForToast(R.string.phone_number_empty);
        view(next, R.id.edit_text_phone).setText(phone);
        // The number is unknown to the server, so this leads to the register page rather than
        // login.
        click(next, R.id.btn_next);

        UserCenterRegisterFragment register = page(UserCenterRegisterFragment.class);
        click(register, R.id.user_agreement_info);
        // The agreement dialog's message must contain the studio name.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("示例软件工作室"));
        click(register, R.id.btn_register);
        waitForToast(R.string.privacy_unchecked);
        register.privacyCheckBox.setChecked(true);
        click(register, R.id.btn_register);
        waitForToast(R.string.sms_code_empty);
        enterSmsCode(register, phone);
        // Once a code is sent, the button shows a countdown such as "60秒". Waiting for it confirms
        // the send before registering.
        waitFor(() -> text(register, R.id.btn_get_sms).matches("\\d+秒"));
        register.passwordInput.setText("secret");
        click(register, R.id.btn_register);
        return page(UserCenterPersonalInfoFragment.class);
    }

    @Test
    public void newNumberRegistersWithCodeAndSeesPersonalInfo() {
        UserCenterPersonalInfoFragment info = register("13700000001");
        assertEquals("13700000001", text(info, R.id.phone_number));
        // The server set the creation time moments earlier, so it formats to today's date.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()), text(info, R.id.create_timestamp));
        assertEquals(app.getString(R.string.personal_info_title), userCenter.getTitle().toString());
        // Logged in, the user center opens on personal info.
        userCenter = null;
        // userCenter was cleared, so page() builds a new activity here.
        page(UserCenterPersonalInfoFragment.class);
    }

    @Test
    public void knownNumberLogsInByPasswordAndResetsAForgottenOne() {
        click(register("13700000002"), R.id.btn_logout);
        assertFalse(UserCenterUtils.isLoggedIn(app));
        UserCenterLoginRegisterFragment next = page(UserCenterLoginRegisterFragment.class);
        view(next, R.id.edit_text_phone).setText("13700000002");
        click(next, R.id.btn_next);

        UserCenterLoginFragment login = page(UserCenterLoginFragment.class);
        // The number was registered with a password, and the login page then hides the SMS code
        // view.
        assertEquals(View.GONE, login.verifyCodeView.getVisibility());
        login.passwordInput.setText("wrong");
        click(login, R.id.btn_login);
        // The server's error message is shown as the toast text unchanged.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        click(login, R.id.forget_pwd);

        UserCenterResetPasswordFragment reset = page(UserCenterResetPasswordFragment.class);
        enterSmsCode(reset, "13700000002");
        click(reset, R.id.btn_reset_password);
        waitForToast(R.string.password_empty);
        reset.passwordInput.setText("new");
        click(reset, R.id.btn_reset_password);

        // A successful reset leads back to login, where only the new password should work.
        login = page(UserCenterLoginFragment.class);
        login.passwordInput.setText("new");
        click(login, R.id.btn_login);
        page(UserCenterPersonalInfoFragment.class);
    }

    @Test
    public void deleteKeepsTheUserWhileTheServerIsDownThenRemovesIt() {
        UserCenterPersonalInfoFragment info = register("13700000003");
        String accountUrl = AppConfig.instance.accountUrl;
        // Account requests now go to a closed port. The delete fails with network_error, and the
        // user must still be logged in afterwards.
        AppConfig.instance.accountUrl = "http://127.0.0.1:1";
        click(info, R.id.delete_user_container);
        waitForToast(R.string.network_error);
        assertTrue(UserCenterUtils.isLoggedIn(app));

        AppConfig.instance.accountUrl = accountUrl;
        click(info, R.id.delete_user_container);
        page(UserCenterLoginRegisterFragment.class);
        // The server removed the account whose token the app sent.
        assertFalse(server.accounts.containsKey("13700000003"));
        assertFalse(UserCenterUtils.isLoggedIn(app));
    }

    private void startOnWeChatLogin() {
        // Turning WeChat pay support on makes the app start on the WeChat login page instead of
        // phone login.
        server.onlineParams = "{'pay_config': {'support_wechat_pay': true}}";
        start(UserCenterWeChatLoginFragment.class);
    }

    /** Starts the entry activity with the intent WeChat would send it. */
    private void answerFromWeChat(BaseResp resp, Class<? extends Activity> entryActivity) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entryActivity.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // Under Robolectric, send only records the started activity. The recorded intent is then
        // fetched and launched by hand.
        MMessageActV2.send(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup() runs onCreate, so the response is handled and the activity finished before this
        // returns.
        Robolectric.buildActivity(entryActivity, intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token")).setup();
    }

    private UserCenterWeChatLoginFragment answerLogin(String code) {
        // Waits for the WeChat login page first, so that it exists before the code is broadcast.
        UserCenterWeChatLoginFragment page = page(UserCenterWeChatLoginFragment.class);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        answerFromWeChat(resp, WXEntryActivity.class);
        return page;
    }

    @Test
    public void weChatCodeLogsInOnceAndShowsNicknameAndAvatar() {
        startOnWeChatLogin();
        answerLogin("code1");
        UserCenterPersonalInfoFragment info = page(UserCenterPersonalInfoFragment.class);
        assertEquals("微信用户code1", text(info, R.id.wechat_nickname));
        // The avatar URL points back at this server, so a request for /avatar.png proves the image
        // was fetched.
        waitFor(() -> server.requests.contains("/avatar.png"));

        // Logged out, the same code comes again and is not sent.
        click(info, R.id.btn_logout);
        assertNull(answerLogin("code1").getChildFragmentManager().findFragmentByTag("DefaultStyleLoadingDialog"));
        // Counts exact path matches in the log. A count of two would mean the repeated code
        // reached the server.
        assertEquals(1, server.requests.stream().filter("/wechat/login"::equals).count());
    }

    @Test
    public void weChatLoginButtonNeedsTheTickAndTheWeChatApp() {
        startOnWeChatLogin();
        UserCenterWeChatLoginFragment page = page(UserCenterWeChatLoginFragment.class);
        click(page, R.id.btn_wechat_login);
        // The privacy tick is checked first. Once it is ticked, the next refusal is
        // wechat_not_installed, since WeChat is not installed under Robolectric.
        waitForToast(R.string.privacy_unchecked);
        ((CheckBox) view(page, R.id.check_privacy)).setChecked(true);
        click(page, R.id.btn_wechat_login);
        waitForToast(R.string.wechat_not_installed);
        click(page, R.id.phone_login);
        page(UserCenterLoginRegisterFragment.class);
    }

    @Test
    public void payEntryTellsACancelledPayment() {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answerFromWeChat(resp, WXPayEntryActivity.class);
        // The toast shows that the pay entry turns ERR_USER_CANCEL into pay_cancelled.
        waitForToast(R.string.pay_cancelled);
    }
}
