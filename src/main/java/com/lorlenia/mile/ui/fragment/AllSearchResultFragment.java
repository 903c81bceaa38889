/*
 * Shows the combined search result screen, where each row is one result module with its own nested
 * list. search asks the presenter for all modules, using the keyword and ids held by the parent
 * SearchResultActivity. searchAllSuccess keeps only modules that have data and hands them to
 * ResultAdapter, whose convert picks a nested adapter and layout from the module's type. A tap on
 * a module's more link switches the parent to that type's fragment. Follow taps in the user module
 * go through attention, which flips the bean's state on success and tells both the adapter and the
 * parent activity. The parent pushes play-state and follow-state changes back in through
 * updateCurrentPlay and updateAttentionList.
 */
package com.lorlenia.mile.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterFragment;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.ArticleBean;
import com.lorlenia.mile.entity.AttentionBean;
import com.lorlenia.mile.entity.FolderSongBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SearchResultBean;
import com.lorlenia.mile.entity.SongInfoBean;
import com.lorlenia.mile.entity.SongListInfoBean;
import com.lorlenia.mile.entity.VideoBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.activity.MyProfileActivity;
import com.lorlenia.mile.ui.activity.NewWebActivity;
import com.lorlenia.mile.ui.activity.SearchResultActivity;
import com.lorlenia.mile.ui.activity.UserProfileActivity;
import com.lorlenia.mile.ui.adapter.SearchResultArticleAdapter;
import com.lorlenia.mile.ui.adapter.SearchResultAttentionListAdapter;
import com.lorlenia.mile.ui.adapter.SearchResultBeatsAdapter;
import com.lorlenia.mile.ui.adapter.SearchResultSongAdapter;
import com.lorlenia.mile.ui.adapter.SearchResultSongListAdapter;
import com.lorlenia.mile.ui.adapter.SearchResultVideoAdapter;
import com.lorlenia.mile.ui.contract.SearchResultContract;
import com.lorlenia.mile.ui.presenter.SearchResultPresenter;
import com.lorlenia.mile.ui.wedget.MessageListEmptyView;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.MulitRecyclerViewSpacesItemDecoration;
import com.lorlenia.mile.utils.RecyclerViewSpacesItemDecoration;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.ToastUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class AllSearchResultFragment extends BaseAutoAdapterFragment<SearchResultPresenter> implements SearchResultContract.ISearchResultView {
    @BindView(R.id.view_empty)
    MessageListEmptyView view_empty;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    private SearchResultActivity parentActivity;
    /**
     * Rows shown by adapter; the same list object is handed to the adapter and refilled in
     * searchAllSuccess, so click handlers read positions straight from it.
     */
    private ArrayList<SearchResultBean> dataList = new ArrayList<>();
    private ResultAdapter adapter;
    /**
     * Page size sent with every searchAll request.
     */
    private int pageSize = 20;//这里有用
    /**
     * Reset to 1 by research; search sends it as it stands.
     */
    private int pageNum = 1;
    public static AllSearchResultFragment newInstance() {
        Bundle args = new Bundle();
        AllSearchResultFragment fragment = new AllSearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_search_result_all;
    }

    @Override
    protected SearchResultPresenter setPresenter() {
        return new SearchResultPresenter(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The cast assumes the host is a SearchResultActivity and throws a ClassCastException
        // otherwise; search reads this field's mBean, so it must be set before initData runs.
        parentActivity = (SearchResultActivity) mActivity;
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }


    @Override
    public void initData(SearchResultPresenter presenter) {
        // The first request goes out as soon as data is initialised, using the current pageNum.
        this.search();
    }

    /**
     * Used for a new query: it starts again from page 1 before searching.
     */
    public void research(){
        this.pageNum = 1;
        search();
    }
    /**
     * Keyword, search id and id type are read from the parent's mBean at call time, so changing
     * that bean and calling this again searches with the new values; the reply arrives in
     * searchAllSuccess or searchAllFail.
     */
    public void search() {
        this.getPresenter().searchAll(parentActivity.mBean.keyword,parentActivity.mBean.searchId,parentActivity.mBean.searchIdType,pageNum,pageSize);
    }

    @Override
    protected void initListener() {
        // The adapter wraps dataList itself, so later refills of that list are what it displays.
        adapter = new ResultAdapter(mActivity,dataList);
        // Only tv_more is registered as a child click in convert, so this fires for the more link
        // and passes the module's type to the parent's showFragment.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int postion) {
                SearchResultBean searchResultBean = dataList.get(postion);
                parentActivity.showFragment(searchResultBean.type);
            }
        });
        // Stored in the adapter and passed on to each user-module adapter it creates, so follow
        // and avatar taps in that module land here.
        adapter.setUserModuleAttentionStatusListener(new SearchResultAttentionListAdapter.OnChildClickListener() {
            @Override
            public void attentionClick(AttentionBean bean) {
                attention(bean);
            }

            @Override
            public void photoClick(AttentionBean bean) {
                // A tap on the signed-in user's own avatar opens their own profile; any other user
                // opens UserProfileActivity for a result with request code 2000.
                if (JApplication.getInstance().getUserInfo().getUserId().equals(bean.userId)) {
                    MyProfileActivity.start(mActivity);
                } else {
                    UserProfileActivity.startForResult(mActivity, bean.userId, 2000);
                }
            }

        });
        // The outer list stacks modules vertically with a 32pt gap below each one.
        rv_content.setLayoutManager(new LinearLayoutManager(mContext));
        RecyclerViewSpacesItemDecoration decoration = new RecyclerViewSpacesItemDecoration()
                .setBottomSpaces((int) DensityUtils.pt2Px(null, 32f));
        rv_content.addItemDecoration(decoration);
        rv_content.setAdapter(adapter);
    }

    @Override
    public void searchAllSuccess(ArrayList<SearchResultBean> beans) {
        // An empty reply shows the empty view and returns before dataList is touched.
        if(beans.size() == 0) {
            view_empty.setVisibility(View.VISIBLE);
            rv_content.setVisibility(View.GONE);
            return;
        }
        // Rebuilt from scratch and modules with null or empty data are dropped; for example, songs
        // with 3 items, videos with 0 and users with null data leave a single row.
        dataList.clear();
        for (SearchResultBean searchResultBean : beans) {
            if(searchResultBean.data != null && searchResultBean.data.size() > 0) {
                dataList.add(searchResultBean);
            }
        }
        // If filtering removed every module, the result is treated as empty as well.
        if(dataList.size() == 0) {
            view_empty.setVisibility(View.VISIBLE);
            rv_content.setVisibility(View.GONE);
            return;
        }
        view_empty.setVisibility(View.GONE);
        rv_content.setVisibility(View.VISIBLE);
        // Scrolls back to the top so a new result set starts at its first module.
        rv_content.scrollToPosition(0);
        adapter.setNewData(dataList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void searchAllFail(ApiHttpException e) {
        // A failure only shows the message; the rows already on screen stay as they are.
        toast(e.getMessage());
    }
    /**
     * Category results are not used by this combined view.
     */
    @Override
    public void categorySearchSuccess(JsonArray result) {

    }
    @Override
    public void categorySearchFail(ApiHttpException e) {

    }

    /**
     * Outer adapter with one row per module: a title, a more link and a nested RecyclerView whose
     * adapter and layout are rebuilt on every bind. It keeps only the latest nested adapter of
     * each kind, so the update and release calls reach the most recently bound module of that
     * kind.
     */
    private static class ResultAdapter extends BaseQuickAdapter<SearchResultBean, BaseViewHolder> {
        private SearchResultSongAdapter songAdapter;
        private SearchResultAttentionListAdapter attentionListAdapter;
        private SearchResultVideoAdapter videoAdapter;
        private SearchResultSongListAdapter songListAdapter;
        private SearchResultBeatsAdapter beatsAdapter;
        private SearchResultArticleAdapter articleAdapter;
        private FragmentActivity activity;
        private SearchResultAttentionListAdapter.OnChildClickListener userModuleListener;


        public ResultAdapter(FragmentActivity activity, @Nullable List<SearchResultBean> data) {
            super(R.layout.view_search_result_module, data);
            this.activity = activity;
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchResultBean item) {
            helper.setText(R.id.tv_module_name, item.name);
            // Registers the more link for child clicks, which the fragment's listener turns into
            // showFragment calls.
            helper.addOnClickListener(R.id.tv_more);
            RecyclerView rv_content = helper.getView(R.id.rv_content);
            // Nested lists have a fixed size and nested scrolling is off, so the outer list does
            // all the scrolling.
            rv_content.setHasFixedSize(true);
            rv_content.setNestedScrollingEnabled(false);
            // The type picks the nested adapter: 1 song, 2 beats, 3 song list, 4 video, 5 article,
            // 6 attention list.
            switch (item.type) {
                case 1:
                    covertToSongModule(rv_content,item);
                    break;
                case 2:
                    covertToBeatsModule(rv_content,item);
                    break;
                case 3:
                    covertToSongListModule(rv_content,item);
                    break;
                case 4:
                    covertToVideoModule(rv_content,item);
                    break;
                case 5:
                    covertToArticleModule(rv_content,item);
                    break;
                case 6:
                    covertToAttentionModule(rv_content,item);
                    break;
            }
        }
        private void covertToSongModule(RecyclerView rv_content, SearchResultBean item) {
            // item.data is parsed into the module's bean list with the shared Gson instance, then
            // cast to ArrayList for the adapter's constructor.
            List<SongInfoBean> songList = GsonAdapter.getGson().fromJson(item.data, new TypeToken<List<SongInfoBean>>() {}.getType());
            songAdapter = new SearchResultSongAdapter(activity, (ArrayList<SongInfoBean>) songList);
            rv_content.setLayoutManager(new LinearLayoutManager(mContext));
            // Row views are recycled and each bind adds one decoration, so removing the one at
            // index 0 first keeps at most one and stops spacing from piling up across binds.
            if (rv_content.getItemDecorationCount() != 0) {
                rv_content.removeItemDecorationAt(0);
            }
            RecyclerViewSpacesItemDecoration decoration = new RecyclerViewSpacesItemDecoration()
                    .setBottomSpaces((int) DensityUtils.pt2Px(null, 32f));
            rv_content.addItemDecoration(decoration);
            rv_content.setAdapter(songAdapter);
        }
        private void covertToBeatsModule(RecyclerView rv_content,SearchResultBean item) {
            List<FolderSongBean> beatsList = GsonAdapter.getGson().fromJson(item.data, new TypeToken<List<FolderSongBean>>() {}.getType());
            beatsAdapter = new SearchResultBeatsAdapter(activity, (ArrayList<FolderSongBean>) beatsList);
            rv_content.setLayoutManager(new LinearLayoutManager(mContext));
            if (rv_content.getItemDecorationCount() != 0) {
                rv_content.removeItemDecorationAt(0);
            }
            RecyclerViewSpacesItemDecoration decoration = new RecyclerViewSpacesItemDecoration()
                    .setBottomSpaces((int) DensityUtils.pt2Px(null, 32f));
            rv_content.addItemDecoration(decoration);
            rv_content.setAdapter(beatsAdapter);
        }
        private void covertToSongListModule(RecyclerView rv_content,SearchResultBean item) {
            List<SongListInfoBean> songListInfoBeanList = GsonAdapter.getGson().fromJson(item.data, new TypeToken<List<SongListInfoBean>>() {}.getType());
            songListAdapter = new SearchResultSongListAdapter(R.layout.item_song_list_set,(ArrayList<SongListInfoBean>) songListInfoBeanList);
            // Song lists are laid out as a 3-column grid, and the decoration is given the same 3
            // columns so first, last and inner items each get their own side spacing.
            rv_content.setLayoutManager(new GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false));
            if (rv_content.getItemDecorationCount() != 0) {
                rv_content.removeItemDecorationAt(0);
            }
            MulitRecyclerViewSpacesItemDecoration decoration = new MulitRecyclerViewSpacesItemDecoration(3)
                    .setTopSpaces((int) DensityUtils.pt2Px(null, 32f))
                    .setLeftSpaces((int) DensityUtils.pt2Px(null, 15f))
                    .setRightSpaces((int) DensityUtils.pt2Px(null, 15f))
                    .setFirstOneLeftSpaces((int) DensityUtils.pt2Px(null, 32f))
                    .setLastOneRightSpaces((int) DensityUtils.pt2Px(null, 32f))
                    .setLastOneBottomSpaces((int) DensityUtils.pt2Px(null, 32f));
            rv_content.addItemDecoration(decoration);
            rv_content.setAdapter(songListAdapter);
        }
        private void covertToVideoModule(RecyclerView rv_content,SearchResultBean item) {
            List<VideoBean> videoList = GsonAdapter.getGson().fromJson(item.data, new TypeToken<List<VideoBean>>() {}.getType());
            videoAdapter = new SearchResultVideoAdapter((ArrayList<VideoBean>) videoList);
            rv_content.setLayoutManager(new LinearLayoutManager(mContext));
            if (rv_content.getItemDecorationCount() != 0) {
                rv_content.removeItemDecorationAt(0);
            }
            // Videos get 30pt above each item and 30pt under the last one, instead of the 32pt
            // bottom gap used by the other linear modules.
            RecyclerViewSpacesItemDecoration decoration = new RecyclerViewSpacesItemDecoration()
                    .setTopSpaces((int) DensityUtils.pt2Px(null, 30f))
                    .setLastOneBottomSpaces((int) DensityUtils.pt2Px(null, 30f));
            rv_content.addItemDecoration(decoration);
            rv_content.setAdapter(videoAdapter);
        }
        private void covertToAttentionModule(RecyclerView rv_content,SearchResultBean item) {
            List<AttentionBean> userList = GsonAdapter.getGson().fromJson(item.data, new TypeToken<List<AttentionBean>>() {}.getType());
            attentionListAdapter = new SearchResultAttentionListAdapter((ArrayList<AttentionBean>) userList);
            // Uses the listener the fragment has already set, so user taps route back to the
            // fragment.
            attentionListAdapter.setChildClickListener(userModuleListener);
            rv_content.setLayoutManager(new LinearLayoutManager(mContext));
            if (rv_content.getItemDecorationCount() != 0) {
                rv_content.removeItemDecorationAt(0);
            }
            RecyclerViewSpacesItemDecoration decoration = new RecyclerViewSpacesItemDecoration()
                    .setBottomSpaces((int) DensityUtils.pt2Px(null, 32f));
            rv_content.addItemDecoration(decoration);
            rv_content.setAdapter(attentionListAdapter);
        }

        private void covertToArticleModule(RecyclerView rv_content,SearchResultBean item) {
            List<ArticleBean> articleList = GsonAdapter.getGson().fromJson(item.data, new TypeToken<List<ArticleBean>>() {}.getType());
            articleAdapter = new SearchResultArticleAdapter(R.layout.item_search_result_module_article,(ArrayList<ArticleBean>) articleList);
            rv_content.setLayoutManager(new LinearLayoutManager(mContext));
            if (rv_content.getItemDecorationCount() != 0) {
                rv_content.removeItemDecorationAt(0);
            }
            // Articles are inset 32pt on the left and right as well as 32pt below.
            RecyclerViewSpacesItemDecoration decoration = new RecyclerViewSpacesItemDecoration()
                    .setLeftSpaces((int)DensityUtils.pt2Px(null,32f))
                    .setRightSpaces((int)DensityUtils.pt2Px(null,32f))
                    .setBottomSpaces((int) DensityUtils.pt2Px(null, 32f));
            rv_content.addItemDecoration(decoration);
            rv_content.setAdapter(articleAdapter);
            // The position indexes articleList, the list parsed for this bind, and that bean is
            // opened in NewWebActivity.
            articleAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ArticleBean bean = articleList.get(position);
                    NewWebActivity.startToArticle(mContext,bean);
                }
            });
        }
        /**
         * Refreshes the play indicators in the latest song, beats and song list adapters; any
         * adapter not yet created is skipped.
         */
        public void updateCurrentPlay() {
            if(songAdapter != null) {
                songAdapter.updateCurrentPlay();
            }
            if(beatsAdapter != null) {
                beatsAdapter.updateCurrentPlay();
            }
            if(songListAdapter != null){
                songListAdapter.updateCurrentPlayList();
            }
        }
        /**
         * Only the song list adapter has anything to release; this is called from onDetach.
         */
        public void release() {
            if(songListAdapter != null) {
                songListAdapter.release();
            }
        }

        /**
         * Does nothing until a user module has been bound, or when bean is null. The row is found
         * with indexOf, which relies on AttentionBean's equals, and only its isAttention is copied
         * over before the nested list is redrawn.
         */
        public void updateAttentionList(AttentionBean bean) {
            if(attentionListAdapter == null || bean == null) {
                return;
            }
            List<AttentionBean> datas = attentionListAdapter.getData();
            int index = datas.indexOf(bean);
            if(index != -1) {
                AttentionBean data = datas.get(index);
                data.isAttention = bean.isAttention;
                attentionListAdapter.notifyDataSetChanged();
            }
        }
        /**
         * The listener is kept for user adapters created later, and is also applied to the current
         * one if it exists.
         */
        public void setUserModuleAttentionStatusListener(SearchResultAttentionListAdapter.OnChildClickListener userModuleListener) {
            this.userModuleListener = userModuleListener;
            if(attentionListAdapter != null) {
                attentionListAdapter.setChildClickListener(userModuleListener);
            }
        }
    }

    /**
     * Entry point for the parent activity; it is ignored until initListener has created the
     * adapter.
     */
    public void updateCurrentPlay() {
        if(adapter != null) {
            adapter.updateCurrentPlay();
        }
    }

    public void updateAttentionList(AttentionBean bean) {
        if(adapter != null) {
            adapter.updateAttentionList(bean);
        }
    }

    @Override
    public void onDetach() {
        // Releases nested resources before the fragment leaves its activity.
        if(adapter != null) {
            adapter.release();
        }
        super.onDetach();
    }

    /**
     * Sends 1 to follow when isAttention is 0, and 2 otherwise. For example, with isAttention 0 it
     * sends 1; on success the bean becomes 1, the follow message shows, the row is redrawn and the
     * parent gets updateUserAttentionStatus with this fragment. A response that is not a success
     * becomes an ApiHttpException and is shown through onError.
     */
    private void attention(final AttentionBean bean) {
        Subscription subscription = HttpRequest.getInstance().attentionNew(bean.userId, (bean.isAttention == 0) ? 1 : 2)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        ToastUtil.toastS(e.getMessage());
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // The bean is flipped only after the server accepts, so a failed call
                            // leaves the displayed state unchanged.
                            bean.isAttention = (bean.isAttention == 0) ? 1 : 0;
                            ToastUtil.toastS((bean.isAttention == 1) ? "关注成功" : "取消关注");
                            if(adapter != null) {
                                adapter.updateAttentionList(bean);
                            }
                            if(mActivity instanceof SearchResultActivity) {
                                ((SearchResultActivity)mActivity).updateUserAttentionStatus(AllSearchResultFragment.this,bean);
                            }
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        // The subscription is handed to the activity's composite subscription.
        mActivity.addToCompositeSubscription(subscription);
    }
}
