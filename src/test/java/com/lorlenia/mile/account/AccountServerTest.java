/*
 * Runs account jobs end to end through the real screens and HttpRequest against StubServer, set up
 * signed in by Screens.signedIn before each test. SMS codes only appear in what the server prints.
 * The @Before therefore tees System.out into the buffer out, and waitForCode pulls the latest code
 * for a phone from it. click settles two frames before each tap. toastAfter and newLogin reset
 * ShadowToast first, so the toast they return belongs to their own action. Several tests log out
 * and back in, which shows the server kept what was changed.
 */
package com.lorlenia.mile.account;

import static com.lorlenia.mile.Screens.next;
import static com.lorlenia.mile.Screens.open;
import static com.lorlenia.mile.Screens.rowTexts;
import static com.lorlenia.mile.Screens.settle;
import static com.lorlenia.mile.Screens.shownTexts;
import static com.lorlenia.mile.Screens.touch;
import static com.lorlenia.mile.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.Screens;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.ProfileBean;
import com.lorlenia.mile.entity.RealNameAuthInfo;
import com.lorlenia.mile.entity.UserInfo;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.ui.activity.AccountAndSecurityActivity;
import com.lorlenia.mile.ui.activity.LoginActivity;
import com.lorlenia.mile.ui.activity.NewLoginActivity;
import com.lorlenia.mile.ui.activity.NewMainActivity;
import com.lorlenia.mile.ui.activity.NewRegisterActivity;
import com.lorlenia.mile.ui.activity.NewSettingActivity;
import com.lorlenia.mile.ui.activity.ProfileEditActivity;
import com.lorlenia.mile.ui.activity.bind.UpdateDataSuccessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pl.droidsonroids.gif.ShadowGifDrawable;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Account jobs against the server stand-in: signing up, changing phone, mail, real name and 泡汁号 from
 * the account screens, logging out, and the home page the new login screen leads to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class AccountServerTest {
    /** what the stand-in prints, where the user's SMS codes show */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * The real System.out, kept so the tee can echo to it and stopServer can put it back.
     */
    private PrintStream console;

    @Before
    public void login() throws Exception {
        console = System.out;
        // Each byte goes both to the console and to out. Writes and code()'s read lock the same
        // out, so printing on another thread cannot interleave with a read. Autoflush pushes
        // println output through at once.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                synchronized (out) {
                    out.write(b);
                }
            }
        }, true));
        // Runs after the tee is in place, so output printed while signing in is captured too.
        Screens.signedIn();
    }

    @After
    public void stopServer() throws Exception {
        Screens.signedOut();
        // Without restoring, later test classes would keep writing into this instance's buffer.
        System.setOut(console);
    }

    @Test
    public void registerNeedsTheTextedCodeAndTheNewAccountLogsIn() throws Exception {
        // Signed out, so the new login screen and registration behave as for a fresh user.
        JApplication.getInstance().logout();
        NewLoginActivity login = open(NewLoginActivity.class, null);
        click(login, R.id.tv_register);
        NewRegisterActivity register = open(NewRegisterActivity.class, shadowOf(login).getNextStartedActivity());
        ((EditText) register.findViewById(R.id.et_phone)).setText("13800000009");
        click(register, R.id.tv_count_down);
        // The countdown tap asks the server to text 13800000009; the code is read back from the
        // captured output.
        String code = waitForCode("13800000009");
        click(register, R.id.img_agree_protocol);
        ((EditText) register.findViewById(R.id.et_password)).setText("pass99");
        ((EditText) register.findViewById(R.id.et_captcha)).setText(code.equals("111111") ? "222222" : "111111");
        // The captcha set just above always differs from the texted code: 222222 if the code is
        // 111111, else 111111. The refusal therefore holds whatever code the server chose.
        assertEquals("验证码错误", toastAfter(() -> click(register, R.id.tv_register)));
        ((EditText) register.findViewById(R.id.et_captcha)).setText(code);
        assertEquals("注册成功", toastAfter(() -> click(register, R.id.tv_register)));
        // A successful registration closes the screen.
        assertTrue(register.isFinishing());

        // The account exists now, so a wrong password gets the credentials toast rather than
        // passing.
        assertEquals("用户名或密码错误", newLogin("13800000009", "wrong99"));
        NewLoginActivity again = open(NewLoginActivity.class, null);
        newLogin(again, "13800000009", "pass99");
        // The expected default nickname carries the phone's last four digits, 0009 from
        // 13800000009.
        assertEquals("用户0009", JApplication.getInstance().getUserInfo().nickname);
        NewMainActivity home = (NewMainActivity) open(next(again)); // 我的 of the new account: what nobody entered reads empty
        View guide = home.findViewById(R.id.anm_guide); // a new user's first start shows the guide over the tabs
        // The guide only shows on some starts; touching it dismisses it so the tab touch below
        // reaches the tab.
        if (guide.isShown()) touch(guide);
        touch(home.findViewById(R.id.anm_tab_profile));
        TextView intro = home.findViewById(R.id.tv_self_introduction);
        // The profile tab fills in after a server reply, so this waits for the label before
        // checking that nothing follows it.
        waitFor(() -> intro.getText().toString().startsWith("个人简介"));
        assertEquals("个人简介 : ", intro.getText().toString());
    }

    @Test
    public void phoneAndMailChangesAreCheckedThenStored() throws Exception {
        AccountAndSecurityActivity account = open(AccountAndSecurityActivity.class, null);
        click(account, R.id.item_phone);
        // The dialog's right button leads to the screen that first checks the current phone.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick(); // 更换
        Activity original = open(shadowOf(account).getNextStartedActivity());
        EditText phone = original.findViewById(R.id.et_phone);
        phone.setText("13900000001");
        // 13800000001 is the signed-in account's phone, so any other number is refused before a
        // new one can be entered.
        assertEquals("原手机号错误", toastAfter(() -> click(original, R.id.tv_next)));
        phone.setText("13800000001");
        click(original, R.id.tv_next);
        Activity newPhone = open(next(original));
        ((EditText) newPhone.findViewById(R.id.et_phone)).setText("13700000001");
        click(newPhone, R.id.tv_next);
        // Tapping next on the new-phone screen texts 13700000001.
        String code = waitForCode("13700000001");
        Activity confirm = open(next(newPhone));
        EditText captcha = confirm.findViewById(R.id.et_captcha);
        // Same trick as in registration: a captcha guaranteed to differ from the texted code.
        captcha.setText(code.equals("111111") ? "222222" : "111111");
        assertEquals("验证码错误", toastAfter(() -> click(confirm, R.id.tv_complete)));
        captcha.setText(code);
        click(confirm, R.id.tv_complete);
        assertEquals(UpdateDataSuccessActivity.class.getName(), next(confirm).getComponent().getClassName());

        click(account, R.id.item_email); // no mail yet: the new address screen
        Activity mail = open(shadowOf(account).getNextStartedActivity());
        EditText address = mail.findViewById(R.id.et_email);
        // No @ in the address, so the format check refuses it before anything is sent.
        address.setText("rapper01.mile.cn");
        assertEquals("邮箱格式错误", toastAfter(() -> click(mail, R.id.tv_next)));
        address.setText("rapper01@mile.cn");
        click(mail, R.id.tv_next);
        assertEquals(UpdateDataSuccessActivity.class.getName(), next(mail).getComponent().getClassName());

        JApplication.getInstance().logout();
        // After the change the old phone no longer logs in, while the new one does with the
        // unchanged password. The mail read back from the fresh login shows it was stored on the
        // server.
        assertEquals("用户名或密码错误", newLogin("13800000001", "123456"));
        newLogin("13700000001", "123456");
        assertEquals("rapper01@mile.cn", JApplication.getInstance().getUserInfo().mail);
    }

    /** The real name is stored once; its success screen and, back on 账号与安全, its row say it is done. */
    @Test
    public void realNameIsStoredOnceAndOnlyWhatWasSubmittedPassesTheCheck() throws Exception {
        // Before any submission the ID check answers 99; after the form below it answers 200.
        assertEquals(99, HttpRequest.getInstance().checkIdCard().toBlocking().first().code);
        java.io.File photo = java.io.File.createTempFile("card", ".png"); // an ID card photo: the stand-in reads no name or number off it
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        com.lorlenia.mile.entity.Response upload = HttpRequest.getInstance().uploadCardFile(photo, 0).toBlocking().first();
        // The upload's reply carries neither a name nor an ID number, so the form has to be filled
        // by hand.
        assertFalse(upload.datas.toString(), upload.datas.has("name") || upload.datas.has("idCard"));
        // An empty RealNameAuthInfo is refused server-side, not only by the form.
        assertEquals("请填写真实姓名和身份证号", HttpRequest.getInstance().addRealNameAuthentication(new RealNameAuthInfo()).toBlocking().first().message);
        // Built through a controller so the screen can be paused while the form is on top and
        // resumed afterwards; resuming is what refreshes its row.
        ActivityController<AccountAndSecurityActivity> screen = Robolectric.buildActivity(AccountAndSecurityActivity.class).setup();
        AccountAndSecurityActivity account = screen.get();
        // rowTexts joins the row's texts with '|'; before authentication the row invites a tap.
        assertEquals("实名认证|点击认证|", rowTexts(account.findViewById(R.id.item_real_name)));
        click(account, R.id.item_real_name);
        screen.pause();
        Activity form = open(shadowOf(account).getNextStartedActivity());
        ((EditText) form.findViewById(R.id.et_real_name)).setText("李杰");
        EditText card = form.findViewById(R.id.et_id_card_number);
        // 17 digits, one short, so the local format check refuses it without a request.
        card.setText("11010120000501001");
        assertEquals("身份证号码格式错误", toastAfter(() -> click(form, R.id.tv_authenticate)));
        card.setText("110101200005010011");
        click(form, R.id.tv_authenticate);
        Activity done = open(next(form));
        assertEquals(UpdateDataSuccessActivity.class, done.getClass());
        assertEquals("实名认证已完成", ((TextView) done.findViewById(R.id.tv_title)).getText().toString());
        done.findViewById(R.id.img_back).performClick();
        screen.resume(); // back on 账号与安全
        assertEquals("实名认证|已认证|", rowTexts(account.findViewById(R.id.item_real_name)));
        assertEquals(200, HttpRequest.getInstance().checkIdCard().toBlocking().first().code);
        // A second submission with different data is refused once a real name is stored.
        assertEquals("已实名认证，不可修改", HttpRequest.getInstance().auditRealName("张三", "110101200005010022").toBlocking().first().message);
    }

    @Test
    public void changedPaozhiIdIsKeptAndLogsIn() throws Exception {
        ProfileBean profile = new ProfileBean();
        profile.account = "rapper01";
        ProfileEditActivity edit = open(ProfileEditActivity.class, new Intent().putExtra("profile", profile));
        click(edit, R.id.ape_account);
        // The ID screen is started for a result, so it is taken from
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        Activity id = open(shadowOf(edit).getNextStartedActivityForResult().intent);
        EditText field = id.findViewById(R.id.et_paozhi_id);
        field.setText("beatmaker");
        // beatmaker is already held by another account, so the save is refused with a toast and
        // the screen stays open.
        assertEquals("泡汁号已被使用", toastAfter(() -> click(id, R.id.tv_save)));
        field.setText("nightrider");
        click(id, R.id.tv_save);
        // A successful save finishes the screen.
        waitFor(id::isFinishing);

        JApplication.getInstance().logout();
        LoginActivity a = open(LoginActivity.class, null);
        ((CheckBox) a.findViewById(R.id.arofp_cb)).setChecked(true);
        ((EditText) a.findViewById(R.id.al_et_account)).setText("rapper01");
        ((EditText) a.findViewById(R.id.al_et_pwd)).setText("123456");
        // After the change the old account name no longer logs in. The new 泡汁号 logs in to the same
        // user, 1001.
        assertEquals("用户名或密码错误", toastAfter(() -> click(a, R.id.al_bt_login)));
        ((EditText) a.findViewById(R.id.al_et_account)).setText("nightrider");
        click(a, R.id.al_bt_login);
        waitFor(() -> JApplication.getInstance().isLogined());
        assertEquals("1001", JApplication.getInstance().getUserInfo().getUserId());
    }

    @Test
    public void introductionIsWrittenWhereNoneWasGiven() throws Exception {
        ProfileBean profile = new ProfileBean(); // no introduction yet
        profile.account = "rapper01";
        ProfileEditActivity edit = open(ProfileEditActivity.class, new Intent().putExtra("profile", profile));
        click(edit, R.id.ape_sign);
        Activity intro = open(shadowOf(edit).getNextStartedActivityForResult().intent);
        // With no introduction the counter starts at 0 out of a 200-character limit.
        assertEquals("0/200", ((TextView) intro.findViewById(R.id.tv_count)).getText().toString());
        ((EditText) intro.findViewById(R.id.et_content)).setText("写歌也写生活");
        click(intro, R.id.tv_save);
        waitFor(intro::isFinishing);
        // Read straight from the server for user 1001, so the assertion checks what was stored,
        // not what the screen shows.
        assertEquals("写歌也写生活", HttpRequest.getInstance().getUserInfoNew("1001").toBlocking().first().data.sign);
    }

    @Test
    public void logoutEndsTheTokenAndTheNewLoginLeadsToTheHomePage() throws Exception {
        NewSettingActivity setting = open(NewSettingActivity.class, null);
        UserInfo before = JApplication.getInstance().getUserInfo();
        click(setting, R.id.item_logout);
        // The left button confirms logging out.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick(); // 退出
        Intent[] started = new Intent[1];
        // The array lets the lambda keep the Intent. getNextStartedActivity removes what it
        // returns, so the first non-null result has to be stored and not fetched again.
        waitFor(() -> started[0] != null || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent next = started[0];
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());
        // Putting the old UserInfo back and rebuilding HttpRequest sends the pre-logout token,
        // which the server now refuses.
        JApplication.getInstance().setUserInfo(before); // the old token no longer opens anything
        HttpRequest.reSet();
        assertEquals("请先登录", HttpRequest.getInstance().getUserProperty().toBlocking().first().message);
        // Logged out again so the login below starts from a signed-out state.
        JApplication.getInstance().logout();

        NewLoginActivity login = open(NewLoginActivity.class, next);
        assertEquals("用户名或密码错误", newLogin(login, "13800000001", "654321"));
        newLogin(login, "13800000001", "123456");
        NewMainActivity main = open(NewMainActivity.class, next(login));
        View home = main.findViewById(R.id.anm_container);
        waitFor(() -> shownTexts(home).contains("热门推荐"));
        List<String> seen = shownTexts(home);
        for (String shown : new String[]{"城市夜行", "我的第一张说唱专辑", "深夜说唱", "好用的伴奏", "录音棚日常", "小鱼Beats"}) assertTrue(seen.toString(), seen.contains(shown));
        // In the home page's text order the follow button comes two entries after the name, so
        // this checks rapper01's follow state for that account.
        assertEquals("取消关注", seen.get(seen.indexOf("小鱼Beats") + 2)); // rapper01 follows 小鱼Beats
        assertFalse(seen.toString(), seen.contains("加载失败，点击重试"));
    }

    private String newLogin(String phone, String password) throws Exception {
        return newLogin(open(NewLoginActivity.class, null), phone, password);
    }

    /** logs in on the new login screen; answers the toast of a refused login, else null once logged in */
    private String newLogin(NewLoginActivity login, String phone, String password) throws Exception {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // The agreement image toggles on each tap, so it is only tapped when not yet selected.
        if (!login.findViewById(R.id.img_agree_protocol).isSelected()) click(login, R.id.img_agree_protocol);
        ShadowToast.reset();
        click(login, R.id.tv_login);
        // Waits until either a refusal toast appears or the login takes effect. Because of the
        // reset above, a null toast here means the login succeeded.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || JApplication.getInstance().isLogined());
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The pattern matches the line printed for this phone only, so codes sent to other numbers are
     * ignored.
     */
    private String waitForCode(String phone) throws Exception {
        Pattern p = Pattern.compile("SMS to " + phone + ": (\\d+)");
        waitFor(() -> code(p) != null);
        return code(p);
    }

    private String code(Pattern p) {
        String all;
        synchronized (out) {
            all = new String(out.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
        }
        String code = null;
        // Keeps the last match, so when several codes were sent to the same phone the newest wins.
        for (Matcher m = p.matcher(all); m.find(); ) code = m.group(1);
        return code;
    }

    /** taps a control after a frame, as ButterKnife lets one tap through per frame */
    private static void click(Activity a, int id) throws Exception {
        // Two frames let ButterKnife's one-tap-per-frame guard reset, so back-to-back clicks are
        // not swallowed.
        settle(2);
        a.findViewById(id).performClick();
    }

    /**
     * Unlike Runnable, lets the lambdas passed to toastAfter throw the checked exceptions that
     * click declares.
     */
    interface Action {
        void run() throws Exception;
    }

    private static String toastAfter(Action action) throws Exception {
        // Clears earlier toasts so the text returned can only come from this action. If no toast
        // ever appears, waitFor's own limit decides the outcome.
        ShadowToast.reset();
        action.run();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
