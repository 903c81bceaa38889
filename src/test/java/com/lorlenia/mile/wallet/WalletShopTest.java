/*
 * Drives the app's wallet, order and shop screens under Robolectric on the signed-in session that
 * SignedIn provides, checking only what the screens show or toast. Each test opens activities with
 * the Screens helpers, follows started intents with shadowOf(...).getNextStartedActivity(), and
 * polls with waitFor until the asynchronous responses are drawn. The form helpers return the
 * latest toast, which works because each one resets ShadowToast before tapping. Balances are
 * chained within a test: 200 coins, less 50, is 150; less 30 more, it is 120.
 */
package com.lorlenia.mile.wallet;

import static com.lorlenia.mile.Screens.open;
import static com.lorlenia.mile.Screens.settle;
import static com.lorlenia.mile.Screens.shownTexts;
import static com.lorlenia.mile.Screens.tab;
import static com.lorlenia.mile.Screens.tap;
import static com.lorlenia.mile.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.lorlenia.mile.R;
import com.lorlenia.mile.Screens;
import com.lorlenia.mile.SignedIn;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.Brand;
import com.lorlenia.mile.entity.ShoppingInfo;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.ui.activity.AccountActivity;
import com.lorlenia.mile.ui.activity.BrandActivity;
import com.lorlenia.mile.ui.activity.GoodsSearchResultActivity;
import com.lorlenia.mile.ui.activity.MainActivity;
import com.lorlenia.mile.ui.activity.NewAddBankCardActivity;
import com.lorlenia.mile.ui.activity.OrderAllActivity;
import com.lorlenia.mile.ui.activity.coin.GoldServiceActivity;
import com.lorlenia.mile.ui.activity.coin.GoldWithdrawActivity;
import com.lorlenia.mile.ui.activity.coin.WithdrawRecordActivity;
import com.lorlenia.mile.ui.activity.shopping.BrandDetailsActivity;
import com.lorlenia.mile.ui.activity.shopping.ShoppingActivity;
import com.lorlenia.mile.ui.fragment.my.OrderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pl.droidsonroids.gif.ShadowGifDrawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Wallet, orders and shop with the server stand-in, as rapper01 (200 coins): bank cards, withdrawals and their
 * records, the balance screens, the order list, and the shop's categories, search and brands.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w400dp-h3000dp")
public class WalletShopTest extends SignedIn {

    /** Two cards are added from the withdraw screen (a wrong card number is refused), listed with their banks, one unbound. */
    @Test
    public void bankCardsAreAddedListedAndUnbound() throws Exception {
        // withdrawScreen returns only after the available-coins text is filled, so the account
        // data has loaded before the add-card view is tapped.
        Activity withdraw = withdrawScreen();
        tap(withdraw.findViewById(R.id.view_add_card));
        // The same add-card intent serves all three attempts, and each addCard call opens a fresh
        // activity from it, so a refused number leaves nothing behind for the next try.
        Intent add = shadowOf(withdraw).getNextStartedActivity();
        assertEquals("银行卡号有误，请核对后重新输入", addCard(add, "1234"));
        assertEquals("银行卡添加成功", addCard(add, "6222021234567890123"));
        assertEquals("银行卡添加成功", addCard(add, "6228481111222233334"));
        // Feeding RESULT_OK back makes the withdraw screen reload its card; the card added last,
        // ending 3334, is expected to be the one shown.
        shadowOf(withdraw).receiveResult(add, Activity.RESULT_OK, null);
        waitFor(() -> shownTexts(withdraw.getWindow().getDecorView()).containsAll(Arrays.asList("中国农业银行", "尾号3334")));

        tap(withdraw.findViewById(R.id.view_bank_card));
        // The pick intent is kept so the card list can be opened twice, before and after the
        // unbinding.
        Intent pick = shadowOf(withdraw).getNextStartedActivity();
        Activity list = open(pick);
        assertTrue(shownTexts(list.getWindow().getDecorView()).containsAll(Arrays.asList("中国工商银行", "尾号0123", "中国农业银行", "尾号3334")));
        // tv_edit puts the rows into edit mode, where img_right is the unbind control.
        tap(list.findViewById(R.id.tv_edit));
        ViewGroup rows = list.findViewById(R.id.rv_bank_card);
        // Rows are matched by their shown card tail, not by position, because the order of the two
        // cards is never asserted.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shownTexts(rows.getChildAt(i)).contains("尾号0123")) tap(rows.getChildAt(i).findViewById(R.id.img_right));
        }
        // The latest dialog is the confirmation raised by the unbind tap, and tv_right confirms
        // it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitFor(() -> "银行卡删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // A fresh activity from the same intent loads the list after the deletion, so no stale
        // rows from the first list are read.
        List<String> again = shownTexts(open(pick).getWindow().getDecorView());
        assertTrue(again.contains("尾号3334"));
        assertFalse(again.contains("尾号0123"));
    }

    /** Withdrawals take coins (one under the lowest amount is refused) and show in the withdraw records and the coin details. */
    @Test
    public void withdrawalsTakeCoinsAndShowInRecordsAndCoinDetails() throws Exception {
        Activity withdraw = withdrawScreen();
        tap(withdraw.findViewById(R.id.view_add_card));
        Intent add = shadowOf(withdraw).getNextStartedActivity();
        // The toast is ignored here; the card is checked instead by waiting for its tail on the
        // withdraw screen.
        addCard(add, "6222021234567890123");
        shadowOf(withdraw).receiveResult(add, Activity.RESULT_OK, null);
        waitFor(() -> shownTexts(withdraw.getWindow().getDecorView()).contains("尾号0123"));
        // 5 is under the 10-coin minimum, so it is refused before any coins move, which the
        // missing -5 entry confirms later.
        assertEquals("提现金额不能低于10金币", withdraw(withdraw, "5"));
        assertEquals("提现成功", withdraw(withdraw, "50"));
        // A new withdraw screen loads the balance afresh: 200 - 50 = 150.
        Activity second = withdrawScreen();
        assertEquals("可用金币：150", ((TextView) second.findViewById(R.id.tv_available)).getText().toString());
        waitFor(() -> shownTexts(second.getWindow().getDecorView()).contains("尾号0123"));
        assertEquals("提现成功", withdraw(second, "30"));

        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // After the second withdrawal the account shows 150 - 30 = 120.
        waitFor(() -> "120".contentEquals(((TextView) account.findViewById(R.id.tv_coin_balance)).getText()));
        tap(account.findViewById(R.id.tv_gold_expenses));
        Activity detail = open(shadowOf(account).getNextStartedActivity());
        // The wait is on the newest entry, -30, so the other entries checked next have surely
        // loaded too.
        waitFor(() -> shownTexts(detail.getWindow().getDecorView()).contains("-30金币"));
        assertTrue(shownTexts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("提现到中国工商银行", "-50金币", "-30金币")));
        assertFalse(shownTexts(detail.getWindow().getDecorView()).contains("-5金币"));
        Activity records = open(new Intent(account, WithdrawRecordActivity.class));
        // The records read ¥5 and ¥3 for 50 and 30 coins, the coins divided by the exchange ratio
        // of 10, and both are still pending review.
        waitFor(() -> shownTexts(records.getWindow().getDecorView()).containsAll(Arrays.asList("¥5", "¥3", "待审核", "中国工商银行")));
    }

    /** The balance screens show the coins (the withdraw screen's hint reads on its ground); the withdraw screen works the fee out first and, confirmed, takes the coins. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // reads the drawn pixels
    public void balanceScreensShowCoinsAndWithdrawalIsWorkedOutFirst() throws Exception {
        // The card is added straight through its own form, not from a withdraw screen, so
        // GoldWithdrawActivity finds it when it loads.
        addCard(new Intent(JApplication.getInstance(), NewAddBankCardActivity.class), "6222021234567890123");
        Activity gold = open(new Intent(JApplication.getInstance(), GoldWithdrawActivity.class));
        TextView balance = gold.findViewById(R.id.agw_tv_balance);
        waitFor(() -> "可提现金币：200".contentEquals(balance.getText()));
        // The minimum of 10.0 and the ratio of 10 in this hint explain the amounts the dialog
        // shows below.
        assertEquals("最低提现10.0，兑换比例10", ((TextView) gold.findViewById(R.id.agw_tv_hint)).getText().toString());
        // assertReadable checks that the hint's drawn text stands out from the ground behind it.
        Screens.assertReadable(gold.findViewById(R.id.agw_tv_hint));
        waitFor(() -> "中国工商银行".contentEquals(((TextView) gold.findViewById(R.id.agw_bt_bank)).getText()));
        ((EditText) gold.findViewById(R.id.agw_et_money)).setText("300");
        tap(gold.findViewById(R.id.agw_bt_commit));
        // 300 is above the 200 balance, so the range check toasts at once and no dialog opens.
        assertEquals("提现金额需在10.0到200之间", ShadowToast.getTextOfLatestToast());
        ((EditText) gold.findViewById(R.id.agw_et_money)).setText("100");
        tap(gold.findViewById(R.id.agw_bt_commit));
        // The dialog is recognised by its fee view, so an older dialog cannot be mistaken for it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dwa_tv_fee) != null);
        Dialog affirm = ShadowDialog.getLatestDialog();
        // 100 coins at a ratio of 10 give ¥10; the fee is ¥1, so the final amount is 10 - 1 = ¥9.
        assertEquals(Arrays.asList("¥ 10", "额外扣除¥1金币佣金", "¥ 9"), Arrays.asList(text(affirm.findViewById(R.id.dwa_withdraw_amount)),
                text(affirm.findViewById(R.id.dwa_tv_fee)), text(affirm.findViewById(R.id.dwa_final_amount))));
        assertEquals("可提现金币：200", balance.getText().toString()); // worked out, not yet taken
        tap(affirm.findViewById(R.id.dwa_bt_commit));
        // Confirming takes all 100 coins: 200 - 100 = 100.
        waitFor(() -> "可提现金币：100".contentEquals(balance.getText()));

        Activity service = open(new Intent(gold, GoldServiceActivity.class));
        // GoldServiceActivity reads the same balance after the withdrawal.
        waitFor(() -> shownTexts(service.getWindow().getDecorView()).contains("金币余额：100"));
    }

    /** 金币充值, opened by a finger from 动态's 打赏 → 实物卡券 → 充值: its balance and its rows 300 / 送30 / ¥30 and 60 / ¥6 read on its ground. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // reads the drawn pixels
    public void coinRechargeFromTheGiftDialogReads() throws Exception {
        MainActivity main = Screens.tab(MainActivity.DYNAMIC);
        Screens.touch(Screens.find(main.getWindow().getDecorView(), R.id.ir_bt_give_reward));
        // The gift dialog is looked up as the one holding the dgr_rlv list.
        Dialog gifts = Screens.spanning(main, R.id.dgr_rlv);
        Screens.touch(gifts.findViewById(R.id.dgr_rb_ticket)); // 充值 shows with the 实物卡券
        waitFor(() -> gifts.findViewById(R.id.dgr_gold_recharge).isShown());
        Screens.touch(gifts.findViewById(R.id.dgr_gold_recharge));
        Activity service = open(Screens.next(main));
        View root = service.getWindow().getDecorView();
        // The wait ends on the last text checked below, so every row is drawn before the lookups.
        waitFor(() -> Screens.titled(root, "¥6") != null);
        List<View> texts = new ArrayList<>();
        // Each text is found by its words and checked for readability together, so one failure
        // names the whole set.
        for (String words : Arrays.asList("金币充值", "金币余额：200", "300", "送30", "¥30", "60", "¥6")) texts.add(Screens.titled(root, words));
        Screens.assertReadable(texts.toArray(new View[0]));
    }

    /**
     * An unpaid coin recharge (the pay stand-in never pays) and a beat paid with coins are listed under their stages; a
     * cancelled ticket offers 删除订单. 当前余额 and 删除订单 read on their grounds.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // reads the drawn pixels
    public void ordersAreListedByTheAppsStatusCodes() throws Exception {
        Activity service = open(new Intent(JApplication.getInstance(), GoldServiceActivity.class));
        RecyclerView recharges = service.findViewById(R.id.screen_rlv);
        // More than one child is needed because child 0 is the balance header and child 1 is the
        // first recharge row.
        waitFor(() -> recharges.getChildCount() > 1);
        tap(recharges.getChildAt(1)); // under the balance header: 300 coins for ¥30
        Activity details = open(shadowOf(service).getNextStartedActivity());
        // The balance is still 200 because nothing has been paid yet.
        waitFor(() -> "当前余额：200".contentEquals(((TextView) details.findViewById(R.id.aod_tv_balance)).getText()));
        Screens.assertReadable(details.findViewById(R.id.aod_tv_balance));
        tap(details.findViewById(R.id.aod_bt_pay));
        ((CompoundButton) ShadowDialog.getLatestDialog().findViewById(R.id.dpt_rb_ali)).setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.dpt_bt_commit).performClick();
        // The pay flow ends in a cancelled-payment toast, so the recharge order stays unpaid.
        waitFor(() -> "已取消支付".equals(ShadowToast.getTextOfLatestToast()));

        // a beat paid with coins: the order screen's own call (its screen first asks for a real-name check rapper01 lacks)
        assertTrue(HttpRequest.getInstance().buyBeats("2003", 1, "night@example.com").toBlocking().first().isSuccess());

        FragmentActivity orders = (FragmentActivity) open(new Intent(service, OrderAllActivity.class));
        // Page 0 lists all orders: the paid beat shows as a successful trade and the recharge as
        // waiting for payment.
        waitFor(() -> tab(orders, 0).contains("交易成功") && tab(orders, 0).contains("等待付款"));
        // The recharge row shows ¥30.00 with ¥0.00 delivery and 300 coins; the beat row shows its
        // title and its price of 30.
        assertTrue(tab(orders, 0).containsAll(Arrays.asList("¥30.00(含快递¥0.00)", "300金币", "Boom Bap 90", "30", "共1件商品 实付")));
        ((ViewPager) orders.findViewById(R.id.aoa_view_pager)).setCurrentItem(1); // 待付款
        // The second page's fragment carries Status 5, so tab is asked by status code, not by page
        // index.
        waitFor(() -> tab(orders, 5).contains("等待付款"));
        assertFalse(tab(orders, 5).contains("交易成功"));
        ((ViewPager) orders.findViewById(R.id.aoa_view_pager)).setCurrentItem(4); // 待评价
        // settle gives the page time to load, since waitFor cannot wait for a text to stay absent.
        settle(5);
        // The page at index 4 carries Status 60, and the unpaid recharge must not be on it.
        assertFalse(tab(orders, 60).contains("等待付款"));

        // a ticket cancelled by its order page (the page's own call): its row offers 删除订单
        String ticket = HttpRequest.getInstance().buyLiveTicket("8001", "1", 0).toBlocking().first().data.get(0).orderNo;
        // Status 2 is sent the same way the order page sends it when it cancels an order.
        assertTrue(HttpRequest.getInstance().updateMallStatus(2, ticket).toBlocking().first().isSuccess());
        // A new OrderAllActivity reloads the lists so the cancelled ticket appears with its delete
        // button.
        FragmentActivity again = (FragmentActivity) open(new Intent(service, OrderAllActivity.class));
        waitFor(() -> tab(again, 0).contains("删除订单"));
        Screens.assertReadable(Screens.titled(again.getWindow().getDecorView(), "删除订单"));
    }

    /** The shop's layout lists goods by category; the search finds goods by name (none for an unknown name). */
    @Test
    public void shopListsGoodsByCategoryAndSearch() throws Exception {
        Activity shop = open(new Intent(JApplication.getInstance(), ShoppingActivity.class));
        View root = shop.getWindow().getDecorView();
        // The first category shows only its own goods, so the apparel item stays hidden until its
        // category is tapped.
        waitFor(() -> shownTexts(root).containsAll(Arrays.asList("设备", "服饰", "监听耳机", "电容麦克风")));
        assertFalse(shownTexts(root).contains("涂鸦卫衣"));
        // tapRow taps the RecyclerView row that holds the category's text.
        tapRow(root, "服饰");
        waitFor(() -> shownTexts(root).containsAll(Arrays.asList("涂鸦卫衣", "棒球帽")));
        assertFalse(shownTexts(root).contains("监听耳机"));

        tap(root.findViewById(R.id.fds_bt_search));
        Activity search = open(shadowOf(shop).getNextStartedActivity());
        EditText key = search.findViewById(R.id.ass_et_key);
        key.setText("耳机");
        // IME_ACTION_SEARCH starts the search the same way the keyboard's search key does.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> shownTexts(search.getWindow().getDecorView()).contains("监听耳机"));
        assertFalse(shownTexts(search.getWindow().getDecorView()).contains("电容麦克风"));
        key.setText("钢琴");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An unknown name shows the empty-state text and clears the earlier result.
        waitFor(() -> shownTexts(search.getWindow().getDecorView()).contains("暂无数据"));
        assertFalse(shownTexts(search.getWindow().getDecorView()).contains("监听耳机"));

        Activity result = open(new Intent(shop, GoodsSearchResultActivity.class).putExtra("keyword", "卫衣"));
        // found is taken once before the wait, so the test relies on getData returning the same
        // list that the adapter later fills.
        List<?> found = ((BaseQuickAdapter<?, ?>) ((RecyclerView) result.findViewById(R.id.rv_goods)).getAdapter()).getData(); // its placeholder layout leaves the list no height
        waitFor(() -> !found.isEmpty());
        assertEquals(1, found.size());
        assertEquals("涂鸦卫衣", ((ShoppingInfo.GoodsSpuListEntity) found.get(0)).goodsName);
    }

    /** A brand's pages list its goods; an unknown brand is refused. */
    @Test
    public void brandPagesListTheirGoods() throws Exception {
        // The brand page gets its name and id from extras, and id 2 is expected to list only that
        // brand's apparel.
        Activity brand = open(new Intent(JApplication.getInstance(), BrandActivity.class).putExtra("brandName", "街头印记").putExtra("brandId", "2"));
        waitFor(() -> shownTexts(brand.getWindow().getDecorView()).containsAll(Arrays.asList("涂鸦卫衣", "棒球帽")));
        assertFalse(shownTexts(brand.getWindow().getDecorView()).contains("监听耳机"));

        // The Brand carries only id 1, with empty strings elsewhere, so the brand name shown must
        // come from the page's own load.
        Activity details = open(new Intent(brand, BrandDetailsActivity.class).putExtra("brand", new Brand("", 1, "")));
        waitFor(() -> shownTexts(details.getWindow().getDecorView()).containsAll(Arrays.asList("节拍工坊", "监听耳机", "电容麦克风")));
        assertFalse(shownTexts(details.getWindow().getDecorView()).contains("棒球帽"));
        // The reset keeps an earlier toast from satisfying the wait below.
        ShadowToast.reset();
        // Id 9 matches no brand, so the page toasts a refusal.
        open(new Intent(brand, BrandDetailsActivity.class).putExtra("brand", new Brand("", 9, "")));
        waitFor(() -> "品牌不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Goes from the account screen's withdraw button to the started withdraw activity, returning
     * only once its available-coins text is non-empty.
     */
    private static Activity withdrawScreen() throws Exception {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        tap(account.findViewById(R.id.tv_withdraw));
        Activity withdraw = open(shadowOf(account).getNextStartedActivity());
        waitFor(() -> ((TextView) withdraw.findViewById(R.id.tv_available)).getText().length() > 0);
        return withdraw;
    }

    /**
     * Opens the card form from the intent, fills the holder, number, ID and phone fields (only the
     * number varies between calls), confirms, and returns the toast that follows.
     */
    private static String addCard(Intent intent, String number) throws Exception {
        Activity a = open(intent);
        ((EditText) a.findViewById(R.id.et_card_own)).setText("阿杰");
        ((EditText) a.findViewById(R.id.et_card_number)).setText(number);
        ((EditText) a.findViewById(R.id.et_id_card_number)).setText("110101200005010011");
        ((EditText) a.findViewById(R.id.et_phone)).setText("13800000001");
        // The reset makes the wait end on this confirmation's toast, not on one left from an
        // earlier call.
        ShadowToast.reset();
        tap(a.findViewById(R.id.tv_confirm));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Enters an amount on a withdraw screen, confirms, and returns the toast that answers it,
     * after the same reset as addCard.
     */
    private static String withdraw(Activity screen, String amount) throws Exception {
        ((EditText) screen.findViewById(R.id.et_money)).setText(amount);
        ShadowToast.reset();
        tap(screen.findViewById(R.id.tv_confirm));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** the texts of the order list page asking for that status */
    private static List<String> tab(FragmentActivity orders, int status) {
        // A page whose view is not yet created is skipped, so tab gives an empty list and a
        // waitFor around it keeps polling.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment && f.getArguments().getInt("Status") == status && f.getView() != null) return shownTexts(f.getView());
        }
        return new ArrayList<>();
    }

    /** taps the list row showing that text */
    private static void tapRow(View view, String text) throws InterruptedException {
        // The whole tree is searched, so every TextView whose text equals text is tapped, not just
        // the first.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View row = view;
            while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            tap(row);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) tapRow(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /**
     * Throws ClassCastException when the view is not a TextView.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
