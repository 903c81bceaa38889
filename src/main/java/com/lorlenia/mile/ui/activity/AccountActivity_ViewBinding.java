/*
 * Connects AccountActivity's view fields and its click method to the views of the activity's
 * layout, and later disconnects them. The constructor looks up each id under a root view, casts it
 * where the activity has a field, and attaches a DebouncingOnClickListener that forwards to
 * target.click for every id in the activity's @OnClick list. The one-argument form uses the
 * window's decor view, so it only works after the layout has been set. unbind reverses all of this
 * and can succeed only once per instance.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

/**
 * 我的账户
 */

public class AccountActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bindings are live; unbind sets it to null, and that null is what marks a
     * binding as already cleared.
     */
    private AccountActivity target;

    /**
     * Every click target is kept here so unbind can detach its listener, including the row labels
     * and arrows that have no field in the activity.
     */
    private View imgBackView;
    private View tvCoinDetailView;
    private View tvGoldIncomeView;
    private View tvGoldExpensesView;
    private View tvBuyGoldView;
    private View tvWithdrawView;
    private View tvIntegralDetailView;
    private View tvIntegralIncomeView;
    private View tvIntegralExpensesView;
    private View tvIntegralExchangeView;
    private View tvGoldIncomeTxtView;
    private View imgGoldIncomeArrowView;
    private View tvGoldExpensesTxtView;
    private View imgGoldExpensesArrowView;
    private View tvIntegralIncomeTxtView;
    private View imgIntegralIncomeArrowView;
    private View tvIntegralExpensesTxtView;
    private View imgIntegralExpensesArrowView;

    @UiThread
    public AccountActivity_ViewBinding(AccountActivity target) {
        // Searches the whole window from the decor view, so every required id must already be
        // present in the inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountActivity_ViewBinding(final AccountActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType finds and casts in one step; it is used for views with no click
        // handler, such as the title bar, balances and badges.
        target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
        View view;
        // The description text is what ButterKnife puts in its exception if the id is missing.
        // castView then checks the view's type before it is stored in the activity.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'click'");
        target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
        imgBackView = view;
        // ButterKnife's debouncing listener drops a second click that arrives before the first one
        // has finished dispatching, so a fast double tap does not run click twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_coin_detail, "field 'tv_coin_detail' and method 'click'");
        target.tv_coin_detail = Utils.castView(view, R.id.tv_coin_detail, "field 'tv_coin_detail'", TextView.class);
        tvCoinDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        // Balance views only display text, so they are bound without a listener.
        target.tv_coin_balance = Utils.findRequiredViewAsType(source, R.id.tv_coin_balance, "field 'tv_coin_balance'", TextView.class);

        // The income number is both a field that updateUI writes and a click target; its label and
        // arrow are bound to the same click further down.
        view = Utils.findRequiredView(source, R.id.tv_gold_income, "field 'tv_gold_income' and method 'click'");
        target.tv_gold_income = Utils.castView(view, R.id.tv_gold_income, "field 'tv_gold_income'", TextView.class);
        tvGoldIncomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        // Badge views whose text and visibility are set by updateUI from the unread counts.
        target.tv_gold_income_tips = Utils.findRequiredViewAsType(source, R.id.tv_gold_income_tips, "field 'tv_gold_income_tips'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_gold_expenses, "field 'tv_gold_expenses' and method 'click'");
        target.tv_gold_expenses = Utils.castView(view, R.id.tv_gold_expenses, "field 'tv_gold_expenses'", TextView.class);
        tvGoldExpensesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        target.tv_gold_expenses_tips = Utils.findRequiredViewAsType(source, R.id.tv_gold_expenses_tips, "field 'tv_gold_expenses_tips'", TextView.class);

        // The buy and withdraw views forward to click, which opens the recharge dialog or the
        // withdrawal screen.
        view = Utils.findRequiredView(source, R.id.tv_buy_gold, "field 'tv_buy_gold' and method 'click'");
        target.tv_buy_gold = Utils.castView(view, R.id.tv_buy_gold, "field 'tv_buy_gold'", TextView.class);
        tvBuyGoldView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tv_withdraw' and method 'click'");
        target.tv_withdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tv_withdraw'", TextView.class);
        tvWithdrawView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_integral_detail, "field 'tv_integral_detail' and method 'click'");
        target.tv_integral_detail = Utils.castView(view, R.id.tv_integral_detail, "field 'tv_integral_detail'", TextView.class);
        tvIntegralDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        // The points section repeats the coin pattern: a display-only balance, then clickable
        // income and expense numbers, each followed by its badge.
        target.tv_integral_balance = Utils.findRequiredViewAsType(source, R.id.tv_integral_balance, "field 'tv_integral_balance'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_integral_income, "field 'tv_integral_income' and method 'click'");
        target.tv_integral_income = Utils.castView(view, R.id.tv_integral_income, "field 'tv_integral_income'", TextView.class);
        tvIntegralIncomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        target.tv_integral_income_tips = Utils.findRequiredViewAsType(source, R.id.tv_integral_income_tips, "field 'tv_integral_income_tips'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_integral_expenses, "field 'tv_integral_expenses' and method 'click'");
        target.tv_integral_expenses = Utils.castView(view, R.id.tv_integral_expenses, "field 'tv_integral_expenses'", TextView.class);
        tvIntegralExpensesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        target.tv_integral_expenses_tips = Utils.findRequiredViewAsType(source, R.id.tv_integral_expenses_tips, "field 'tv_integral_expenses_tips'", TextView.class);

        // The exchange view is both a field and a click target and forwards to the same click
        // method as the others.
        view = Utils.findRequiredView(source, R.id.tv_integral_exchange, "field 'tv_integral_exchange' and method 'click'");
        target.tv_integral_exchange = Utils.castView(view, R.id.tv_integral_exchange, "field 'tv_integral_exchange'", TextView.class);
        tvIntegralExchangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        // From here on the views are bound only for clicks: the activity has no field for them, so
        // this class holds their only reference and clears it in unbind.
        view = Utils.findRequiredView(source, R.id.tv_gold_income_txt, "method 'click'");
        tvGoldIncomeTxtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        // The arrow beside gold income shares the income case in click, so it opens the same
        // detail list as the number.
        view = Utils.findRequiredView(source, R.id.img_gold_income_arrow, "method 'click'");
        imgGoldIncomeArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_gold_expenses_txt, "method 'click'");
        tvGoldExpensesTxtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.img_gold_expenses_arrow, "method 'click'");
        imgGoldExpensesArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        // The points income and expense labels and arrows follow the same label-and-arrow pattern
        // as the coin rows above.
        view = Utils.findRequiredView(source, R.id.tv_integral_income_txt, "method 'click'");
        tvIntegralIncomeTxtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.img_integral_income_arrow, "method 'click'");
        imgIntegralIncomeArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_integral_expenses_txt, "method 'click'");
        tvIntegralExpensesTxtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.img_integral_expenses_arrow, "method 'click'");
        imgIntegralExpensesArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so activity code such as updateUI must
        // not touch them once bindings are cleared.
        target.rlayout_title_bar = null;
        target.img_back = null;
        target.tv_coin_detail = null;
        target.tv_coin_balance = null;
        target.tv_gold_income = null;
        target.tv_gold_income_tips = null;
        target.tv_gold_expenses = null;
        target.tv_gold_expenses_tips = null;
        target.tv_buy_gold = null;
        target.tv_withdraw = null;
        target.tv_integral_detail = null;
        target.tv_integral_balance = null;
        target.tv_integral_income = null;
        target.tv_integral_income_tips = null;
        target.tv_integral_expenses = null;
        target.tv_integral_expenses_tips = null;
        target.tv_integral_exchange = null;

        // Each listener captures target, so removing it cuts the view's reference back to the
        // activity; the view is then dropped from this object as well.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        tvCoinDetailView.setOnClickListener(null);
        tvCoinDetailView = null;
        tvGoldIncomeView.setOnClickListener(null);
        tvGoldIncomeView = null;
        tvGoldExpensesView.setOnClickListener(null);
        tvGoldExpensesView = null;
        tvBuyGoldView.setOnClickListener(null);
        tvBuyGoldView = null;
        tvWithdrawView.setOnClickListener(null);
        tvWithdrawView = null;
        tvIntegralDetailView.setOnClickListener(null);
        tvIntegralDetailView = null;
        tvIntegralIncomeView.setOnClickListener(null);
        tvIntegralIncomeView = null;
        tvIntegralExpensesView.setOnClickListener(null);
        tvIntegralExpensesView = null;
        tvIntegralExchangeView.setOnClickListener(null);
        tvIntegralExchangeView = null;
        // The label and arrow views with no activity field are cleared the same way, because their
        // listeners also capture target.
        tvGoldIncomeTxtView.setOnClickListener(null);
        tvGoldIncomeTxtView = null;
        imgGoldIncomeArrowView.setOnClickListener(null);
        imgGoldIncomeArrowView = null;
        tvGoldExpensesTxtView.setOnClickListener(null);
        tvGoldExpensesTxtView = null;
        imgGoldExpensesArrowView.setOnClickListener(null);
        imgGoldExpensesArrowView = null;
        tvIntegralIncomeTxtView.setOnClickListener(null);
        tvIntegralIncomeTxtView = null;
        imgIntegralIncomeArrowView.setOnClickListener(null);
        imgIntegralIncomeArrowView = null;
        tvIntegralExpensesTxtView.setOnClickListener(null);
        tvIntegralExpensesTxtView = null;
        imgIntegralExpensesArrowView.setOnClickListener(null);
        imgIntegralExpensesArrowView = null;
    }
}
