/*
 * Shows the gold or points income and expense history of an account under three tabs: all, income
 * and expenses. start packs the account type and the tab to open into the intent. initData reads
 * them back, builds one AccountUseDetailFragment per tab, registers all three with the content
 * container and selects the requested tab. Tab taps go through showTab, which restyles the tab
 * headers, shows the matching fragment and records it in currentFragment. currentFragment lets a
 * tap on the tab already shown be skipped.
 */
package com.lorlenia.mile.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.ui.fragment.AccountUseDetailFragment;

public class AccountUseDetailActivity extends BaseAutoAdapterActivity {
    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rlayout_all_tab)
    RelativeLayout rlayout_all_tab;
    @BindView(R.id.tv_all_tab)
    TextView tv_all_tab;
    @BindView(R.id.img_all_tab_under_label)
    ImageView img_all_tab_under_label;
    @BindView(R.id.rlayout_income_tab)
    RelativeLayout rlayout_income_tab;
    @BindView(R.id.tv_income_tab)
    TextView tv_income_tab;
    @BindView(R.id.img_income_tab_under_label)
    ImageView img_income_tab_under_label;
    @BindView(R.id.rlayout_expenses_tab)
    RelativeLayout rlayout_expenses_tab;
    @BindView(R.id.tv_expenses_tab)
    TextView tv_expenses_tab;
    @BindView(R.id.img_expenses_tab_under_label)
    ImageView img_expenses_tab_under_label;
    @BindView(R.id.flayout_content)
    FrameLayout flayout_content;

    /**
     * The three fragments share the account type and differ only in the filter index passed to
     * newInstance: 0, 1 and 2.
     */
    private AccountUseDetailFragment allFragment;  // 全部
    private AccountUseDetailFragment incomeFragment;    // 收入
    private AccountUseDetailFragment expensesFragment;  // 支出
    /**
     * Null until the first showTab call in initData; after that it always holds one of the three
     * fragments above.
     */
    private AccountUseDetailFragment currentFragment;   // 当前显示的

    /**
     * accountType picks gold (0) or points (1); showIndex picks the tab to open first: 0 all, 1
     * income, 2 expenses.
     */
    public static void start(Activity activity, int accountType, int showIndex) {
        Intent intent = new Intent(activity, AccountUseDetailActivity.class);
        intent.putExtra("accountType", accountType);    // 0-金币，1-积分
        intent.putExtra("showIndex", showIndex);    // 0-全部，1-收入，2-支出
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_gold_use_detail;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected ViewGroup getTitleView() {
        return rlayout_title_bar;
    }

    @Override
    protected void init(){
        super.init();
        initStateBar();
    }


    @Override
    public void initData(IPresenter presenter) {
        // When there is no intent, or an extra is missing, both values stay 0, so the screen opens
        // on the all tab for gold.
        int accountType = 0;    // 0-代表金币，1-代表积分
        int showIndex = 0;  // 0-全部，1-收入，2-支出
        if (getIntent() != null) {
            accountType = getIntent().getIntExtra("accountType", 0);
            showIndex = getIntent().getIntExtra("showIndex", 0);
        }
        // Only 1 selects the points title; any other account type gets the gold title.
        tv_title.setText(accountType == 1 ? "积分收支明细" : "金币收支明细");
        allFragment = AccountUseDetailFragment.newInstance(accountType, 0);
        incomeFragment = AccountUseDetailFragment.newInstance(accountType, 1);
        expensesFragment = AccountUseDetailFragment.newInstance(accountType, 2);
        // showIndex is passed both here and to showTab, so the fragment registered as visible and
        // the highlighted tab start out the same.
        loadMultipleRootFragment(R.id.flayout_content, showIndex,
                allFragment, incomeFragment, expensesFragment);
        showTab(showIndex);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initListener() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rlayout_all_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the tab that is already shown is ignored, so the fragment is not shown
                // again and the tab styles are not reset.
                if (currentFragment != allFragment) {
                    showTab(0);
                }
            }
        });
        rlayout_income_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentFragment != incomeFragment) {
                    showTab(1);
                }
            }
        });
        rlayout_expenses_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentFragment != expensesFragment) {
                    showTab(2);
                }
            }
        });
    }

    /**
     * Only 1 and 2 have their own cases; any other value, such as 0 or 5, falls into the default
     * and selects the all tab.
     */
    private void showTab(int index) {
        switch (index) {
            case 1:
                updateIncomeTabStatus();
                break;
            case 2:
                updateExpensesTabStatus();
                break;
            default:
                updateAllTabStatus();
                break;
        }
    }

    /**
     * Each update method selects one tab's text, shows its underline and hides the other two. It
     * then shows the matching fragment and stores it as current. The three methods must stay in
     * step, or the styles and the visible fragment can disagree.
     */
    private void updateAllTabStatus() {
        tv_all_tab.setSelected(true);
        img_all_tab_under_label.setVisibility(View.VISIBLE);
        tv_income_tab.setSelected(false);
        img_income_tab_under_label.setVisibility(View.INVISIBLE);
        tv_expenses_tab.setSelected(false);
        img_expenses_tab_under_label.setVisibility(View.INVISIBLE);
        showHideFragment(allFragment);
        currentFragment = allFragment;
    }

    private void updateIncomeTabStatus() {
        tv_income_tab.setSelected(true);
        img_income_tab_under_label.setVisibility(View.VISIBLE);
        tv_all_tab.setSelected(false);
        img_all_tab_under_label.setVisibility(View.INVISIBLE);
        tv_expenses_tab.setSelected(false);
        img_expenses_tab_under_label.setVisibility(View.INVISIBLE);
        showHideFragment(incomeFragment);
        currentFragment = incomeFragment;
    }

    private void updateExpensesTabStatus() {
        tv_expenses_tab.setSelected(true);
        img_expenses_tab_under_label.setVisibility(View.VISIBLE);
        tv_all_tab.setSelected(false);
        img_all_tab_under_label.setVisibility(View.INVISIBLE);
        tv_income_tab.setSelected(false);
        img_income_tab_under_label.setVisibility(View.INVISIBLE);
        showHideFragment(expensesFragment);
        currentFragment = expensesFragment;
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle saveState) {

    }

}
