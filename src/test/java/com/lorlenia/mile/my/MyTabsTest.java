/*
 * Tests MainActivity's message tab and the profile, settings and account screens against
 * StubServer. They rely on SignedIn for a signed-in user and a running server. Each test builds
 * its screen with Robolectric and clicks views directly. It then polls settle in bounded loops of
 * 50 or 100 rounds until a text appears or clears, so a slow response fails the assertion after
 * the loop instead of hanging the test. badge reads an unread count from a message item and gives
 * an empty string when the count is hidden.
 */
package com.lorlenia.mile.my;

import static com.lorlenia.mile.Screens.forgetLastClick;
import static com.lorlenia.mile.Screens.rowTexts;
import static com.lorlenia.mile.Screens.settle;
import static com.lorlenia.mile.Screens.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.Screens;
import com.lorlenia.mile.SignedIn;
import com.lorlenia.mile.config.Constants;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.ProfileBean;
import com.lorlenia.mile.ui.activity.AccountActivity;
import com.lorlenia.mile.ui.activity.FansAttentionActivity;
import com.lorlenia.mile.ui.activity.MainActivity;
import com.lorlenia.mile.ui.activity.MyProfileActivity;
import com.lorlenia.mile.ui.activity.NewLoginActivity;
import com.lorlenia.mile.ui.activity.ProfileEditActivity;
import com.lorlenia.mile.ui.activity.SettingActivity;

import com.lorlenia.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pl.droidsonroids.gif.ShadowGifDrawable;

/**
 * MainActivity's message and my tabs with the server stand-in, as user rapper01 (seeded with 200 coins
 * and two unread messages).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class MyTabsTest extends SignedIn {

    @Test
    public void markAllReadClearsUnreadCounts() throws Exception {
        // tab opens MainActivity on the message tab.
        MainActivity main = tab(MainActivity.MESSAGE);
        View system = main.findViewById(R.id.mfiv_system_message), comment = main.findViewById(R.id.mfiv_comment);
        // The counts arrive from the server after the tab opens, so this waits up to 50 rounds for
        // the system badge to show.
        for (int i = 0; i < 50 && badge(system).isEmpty(); i++) settle(1);
        assertEquals("2", badge(system));
        assertEquals("1", badge(comment));
        forgetLastClick(); // kept from earlier tests' clocks
        main.findViewById(R.id.tv_read_mark).performClick();
        // The two badges are joined, so the loop only stops once both are hidden, or after 100
        // single settles.
        for (int i = 0; i < 100 && !(badge(system) + badge(comment)).isEmpty(); i++) settle();
        assertEquals("", badge(system));
        assertEquals("", badge(comment));
    }

    @Test
    public void editedNicknameIsSavedOnServerAndShown() throws Exception {
        // Only the nickname is set. The edit screen gets this profile through the "profile" extra.
        ProfileBean profile = new ProfileBean();
        profile.nickname = "阿杰";
        ProfileEditActivity edit = Robolectric.buildActivity(ProfileEditActivity.class,
                new Intent().putExtra("profile", profile)).setup().get();
        settle(2);
        // Tapping the nickname row opens a dialog, which is taken as the latest one shown.
        edit.findViewById(R.id.ape_nickname).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_nick_name)).setText("夜行者");
        dialog.findViewById(R.id.tv_submit).performClick();
        settle(10);
        // The edit screen's nickname row shows the new name once the save has finished.
        assertTrue(rowTexts(edit.findViewById(R.id.ape_nickname)).contains("夜行者"));
        // A new MyProfileActivity loads the profile from the server, so seeing 夜行者 there shows the
        // name was saved on the server and not only on the edit screen.
        MyProfileActivity profilePage = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        TextView name = profilePage.findViewById(R.id.tv_nick_name);
        for (int i = 0; i < 50 && !"夜行者".equals(name.getText().toString()); i++) settle(1);
        assertEquals("夜行者", name.getText().toString());
    }

    @Test
    public void fansListOpensWhenTheProfileCouldNotLoad() throws Exception {
        StubServer.stop(); // offline: the profile request fails
        MyProfileActivity profilePage = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        settle(5);
        // With no profile loaded, tapping the fans count must still start the fans list.
        profilePage.findViewById(R.id.tv_fans).performClick();
        Intent fans = shadowOf(profilePage).getNextStartedActivity();
        assertEquals(FansAttentionActivity.class.getName(), fans.getComponent().getClassName());
        // The user id 1001 is sent even though the profile request failed, so the screen takes it
        // from somewhere other than the loaded profile.
        assertEquals("1001", fans.getStringExtra("userId"));
    }

    @Test
    public void logoutClearsStoredUserAndOpensLogin() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settle(2);
        setting.findViewById(R.id.as_logout).performClick();
        // Logout asks for confirmation first. dhd_bt_right is the button that confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dhd_bt_right).performClick();
        settle(5);
        assertFalse(JApplication.getInstance().isLogined());
        // After logout the stored user info is cleared, the app no longer counts as logged in, and
        // the next screen started is NewLoginActivity.
        assertEquals("", JApplication.getInstance().getSpInstance().getString(Constants.USER_INFO));
        assertEquals(NewLoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unpaidRechargeAddsNoCoins() throws Exception {
        // The controller is kept so the screen can be paused and resumed below to reload the
        // balance.
        ActivityController<AccountActivity> controller = Robolectric.buildActivity(AccountActivity.class).setup();
        AccountActivity account = controller.get();
        TextView balance = account.findViewById(R.id.tv_coin_balance);
        // The seeded 200-coin balance loads asynchronously, so the loop waits up to 50 rounds for
        // it.
        for (int i = 0; i < 50 && !"200".equals(balance.getText().toString()); i++) settle(1);
        assertEquals("200", balance.getText().toString());
        account.findViewById(R.id.tv_buy_gold).performClick();
        settle(10);
        Dialog list = ShadowDialog.getLatestDialog();
        ViewGroup items = list.findViewById(R.id.rv_recharge);
        // Picks the first recharge option in the dialog.
        items.getChildAt(0).performClick();
        settle(1);
        View picked = items.getChildAt(0).findViewById(R.id.clayout_parent); // the picked cell's frame spans the cell, bonus row and all
        // The picked cell must be selected, and its frame must be exactly as tall as the whole
        // cell.
        assertTrue(picked.isSelected() && picked.getHeight() == items.getChildAt(0).getHeight());
        list.findViewById(R.id.tv_confirm).performClick();
        settle(2);
        Dialog pay = ShadowDialog.getLatestDialog();
        // Clears earlier toasts, so the wait below only ends on the payment's result.
        ShadowToast.reset();
        pay.findViewById(R.id.rlayout_zhifubao).performClick();
        pay.findViewById(R.id.tv_confirm).performClick();
        // Chooses the zhifubao option and confirms. The wait then ends on the first toast, which
        // must be 支付取消.
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) settle(1);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        // Blanking the balance means any text that appears after the resume comes from a fresh
        // load.
        balance.setText("");
        // Pausing and resuming reloads the balance. It must still be 200, since the payment was
        // cancelled.
        controller.pause().resume();
        for (int i = 0; i < 50 && balance.getText().length() == 0; i++) settle(1);
        assertEquals("200", balance.getText().toString());
    }

    private static String badge(View item) {
        // Takes the item's third child (index 2) as its count. A hidden count reads as an empty
        // string, which the tests treat as no unread messages. The item must be a ViewGroup and
        // that child a TextView, or the casts fail.
        View count = ((ViewGroup) item).getChildAt(2);
        return count.getVisibility() == View.VISIBLE ? ((TextView) count).getText().toString() : "";
    }
}
