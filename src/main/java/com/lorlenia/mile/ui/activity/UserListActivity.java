/*
 * Shows a paged, pull-to-refresh list of accounts for one of three list kinds chosen by the
 * launching intent, and lets the user open an account or toggle following it. initData reads the
 * kind and the optional user id, wires the adapter, then asks the presenter for the first page.
 * The presenter answers through the success and error callbacks below, and reads getType and
 * getUserId_2 when it builds its requests. The refresh and follow callbacks clear the spinner or
 * dialog their request started, and the load-more callbacks update the adapter's footer state.
 */
package com.lorlenia.mile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.AccountInfo;
import com.lorlenia.mile.entity.AuthorInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.ui.activity.video.VideoUserIndexActivity;
import com.lorlenia.mile.ui.adapter.UserListAdapter;
import com.lorlenia.mile.ui.contract.UserListContract;
import com.lorlenia.mile.ui.presenter.UserListPresenter;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;

import java.util.List;

public class UserListActivity extends BaseActivity<UserListContract.IUserListPresenter> implements UserListContract.IUserListView {

    /**
     * Values for the "type" extra. initData uses FOCUS when the extra is absent, and updateTitle
     * leaves the title as it is for any other value.
     */
    public final static int FOCUS = 1;
    public final static int FANS = 2;
    public final static int CALL = 3;

    private UserListAdapter mAdapter;
    /**
     * List kind read from the intent; the presenter reads it back through getType.
     */
    private int mType;

    /**
     * Null when the two-argument start launched the screen.
     */
    private String userId;

    @BindView(R.id.amf_title_view)
    TitleBar mAmfTitleView;
    @BindView(R.id.amf_rlv)
    RecyclerView mAmfRlv;
    @BindView(R.id.amf_fresh_layout)
    SwipeRefreshLayout mAmfFreshLayout;


    @Override
    protected View setSuccessView() {
        return mAmfFreshLayout;
    }

    /**
     * Launches with no userId extra, so the list belongs to the signed-in user.
     */
    public static void start(Context context, int type){
        Intent intent = new Intent(context, UserListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Without a userId, getUserId_2 falls back to the signed-in user.
     */
    public static void start(Context context, int type, String userId){
        Intent intent = new Intent(context, UserListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected UserListContract.IUserListPresenter setPresenter() {
        return new UserListPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_list;
    }

    @Override
    protected void initData(UserListContract.IUserListPresenter presenter) {
        mType = getIntent().getIntExtra("type", FOCUS);
        userId = getIntent().getStringExtra("userId");
        updateTitle();
        mAmfRlv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no rows; the first page arrives through loadSuccess.
        mAdapter = new UserListAdapter(R.layout.item_user_list, null);
        mAdapter.bindToRecyclerView(mAmfRlv);
        mAmfRlv.setAdapter(mAdapter);
        // Runs last because the presenter's results are written into mAdapter, which must already
        // exist and be bound.
        presenter.loadData();
    }

    private void updateTitle() {
        switch (mType) {
            case FOCUS:
                mAmfTitleView.setTitle("关注的人");
                break;
            case FANS:
                mAmfTitleView.setTitle("粉丝");
                break;
            case CALL:
                mAmfTitleView.setTitle("为你打call");
                break;
        }
    }


    @Override
    protected void initListener() {
        // Pull-to-refresh asks for the first page again; freshSuccess or freshError stops the
        // spinner.
        mAmfFreshLayout.setOnRefreshListener(() -> {
            getPresenter().fresh();
        });

        // Reaching the end of the list asks for the next page; the results go to loadMoreSuccess
        // or loadMoreError.
        mAdapter.setOnLoadMoreListener(() -> {
            getPresenter().loadMore();
        }, mAmfRlv);

        // A click on a row's child view toggles following that account. The dialog shown here is
        // hidden in focusSuccess or focusError.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            AccountInfo accountInfo = mAdapter.getItem(position);
            showLoadingDialog();
            getPresenter().focusOrUn(accountInfo);
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (ClickUtil.hasExecute()){
                AccountInfo item = mAdapter.getItem(position);
                // A userRole of 9 opens the video user page, and any other role opens the user
                // details page. Both get the same AuthorInfo built from the row.
                if (item.userRole == 9){
                    VideoUserIndexActivity.start(UserListActivity.this, new AuthorInfo(item.isAttention, item.iconImg, item.userId, item.account));
                } else {
                    UserDetailsActivity.start(UserListActivity.this, new AuthorInfo(item.isAttention, item.iconImg, item.userId, item.account));  
                }
                // The new-follow flag is cleared only on the local item, so the row redraws
                // without the marker.
                if (item.isNewAttention()) {
                    item.isNewAttention = 0;
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onSaveState(Bundle state) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void loadSuccess(List<AccountInfo> data, int page) {
        // The first page replaces whatever the adapter held.
        mAdapter.setNewData(data);
        mAdapter.disableLoadMoreIfNotFullPage();
        // The same count of 15 is passed here, in freshSuccess and in loadMoreSuccess.
        mAdapter.loadMoreChangeUIBySize(15,data);
    }

    @Override
    public void freshError(ApiHttpException exception) {
        toast(exception.getMessage());
        mAmfFreshLayout.setRefreshing(false);
    }

    @Override
    public void freshSuccess(List<AccountInfo> data, int page) {
        mAmfFreshLayout.setRefreshing(false);
        mAdapter.setNewData(data);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.loadMoreChangeUIBySize(15,data);
    }

    @Override
    public void loadMoreError(ApiHttpException exception) {
        toast(exception.getMessage());
        mAdapter.loadMoreFail();
    }

    @Override
    public void loadMoreSuccess(List<AccountInfo> data, int page) {
        // An empty or null page adds no rows, but the footer state is still updated below.
        if (!ListUtil.isEmpty(data)) {
            // Appends to the adapter's own list in place, then redraws every row.
            mAdapter.getData().addAll(data);
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.loadMoreChangeUIBySize(15,data);
    }

    @Override
    public int getType() {
        return mType;
    }

    @Override
    public void focusError(ApiHttpException exception) {
        toast(exception.getMessage());
        hideLoadingDialog();
    }

    @Override
    public void focusSuccess(AccountInfo info, Response response) {
        toast(response.message);
        hideLoadingDialog();
        // Flips the local follow state: if isFocus was true, isAttention becomes 0, otherwise 1,
        // so the row changes without a reload.
        info.isAttention = (!info.isFocus()) ? 1 : 0;
        mAdapter.notifyDataSetChanged();
    }

    // Falls back to the signed-in user when no user id was passed in.
    @Override
    public String getUserId_2() {
        return StringUtils.isEmpty(userId) ? JApplication.getInstance().getUserInfo().getUserId() : userId;
    }
}
