/*
 * Shows one category of search results, chosen by the "type" argument, in a paged list backed by
 * one of six adapters. search() asks the presenter for the current page using the keyword and
 * search ids held by the parent SearchResultActivity. The presenter answers through
 * categorySearchSuccess or categorySearchFail with raw JSON, which is deserialized into the bean
 * class for that category. pageNum is the shared paging state: load-more raises it, a failed later
 * page lowers it again, and research() resets it to 1, deferring the request while the fragment is
 * hidden. In the user category, follow toggles go straight to the server and are reported back to
 * the activity.
 */
package com.lorlenia.mile.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterFragment;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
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
import com.lorlenia.mile.utils.RecyclerViewSpacesItemDecoration;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.ToastUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class SearchResultFragment extends BaseAutoAdapterFragment<SearchResultPresenter> implements SearchResultContract.ISearchResultView{
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.view_empty)
    MessageListEmptyView view_empty;

    private CustomBaseQuickAdapter adapter;
    /**
     * Category from the "type" argument. It selects the adapter in initView and the bean class in
     * categorySearchSuccess, and it decides which extra steps updateAttentionList,
     * updateCurrentPlay and release take.
     */
    private int adapterType;
    /**
     * Items requested per page; it is also passed to loadMoreChangeUIBySize with each page's
     * results.
     */
    private int pageSize = 20;
    /**
     * 1-based page of the latest request; page 1 replaces the list and higher pages append to it.
     */
    private int pageNum = 1;
    /**
     * Set when research() is called while hidden, so that the reload runs once the fragment is
     * shown again.
     */
    private boolean research = false;
    /**
     * Cast from mActivity in initView, so the fragment only works inside a SearchResultActivity;
     * search() reads the query fields from its mBean.
     */
    private SearchResultActivity parentActivity;

    /**
     * Stores the category in the arguments bundle, where initView reads it back as adapterType.
     */
    public static SearchResultFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    protected SearchResultPresenter setPresenter() {
        return new SearchResultPresenter(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        parentActivity = (SearchResultActivity) mActivity;
        if(getArguments() != null){
            adapterType = getArguments().getInt("type");
        }
        // Each row gets bottom spacing of 32 pt, converted to pixels.
        RecyclerViewSpacesItemDecoration decoration = new RecyclerViewSpacesItemDecoration().setBottomSpaces((int) DensityUtils.pt2Px(null, 32));
        switch (adapterType){
            case 1/*单曲*/:
                adapter = new SearchResultSongAdapter(mActivity, new ArrayList<>());
                break;
            case 2/*串烧*/:
                adapter = new SearchResultBeatsAdapter(mActivity, new ArrayList<>());
                break;
            case 3/*歌单*/:
                adapter = new SearchResultSongListAdapter(R.layout.item_song_list_set_2,new ArrayList<>());
                break;
            case 4/*视频*/:
                adapter = new SearchResultVideoAdapter(new ArrayList<>());
                break;
            case 5/*文章*/:
                adapter = new SearchResultArticleAdapter(R.layout.item_search_result_article, new ArrayList<>());
                break;
            case 6/*用户*/:
                // Only the user category needs child click handling, so the listener is set after
                // casting to the concrete adapter type.
                adapter = new SearchResultAttentionListAdapter(new ArrayList<>());
                ((SearchResultAttentionListAdapter)adapter).setChildClickListener(new SearchResultAttentionListAdapter.OnChildClickListener() {
                    @Override
                    public void attentionClick(AttentionBean bean) {
                        attention(bean);
                    }

                    @Override
                    public void photoClick(AttentionBean bean) {
                        // Tapping the current user's own avatar opens their own profile; any other
                        // user opens UserProfileActivity for a result with request code 2000.
                        if (JApplication.getInstance().getUserInfo().getUserId().equals(bean.userId)) {
                            MyProfileActivity.start(mActivity);
                        } else {
                            UserProfileActivity.startForResult(mActivity, bean.userId, 2000);
                        }
                    }
                });
                break;
        }

        rv_content.addItemDecoration(decoration);
        rv_content.setLayoutManager(new LinearLayoutManager(mContext));
        rv_content.setAdapter(adapter);
        // Load-more raises the page before searching. categorySearchFail lowers it again if that
        // page fails, so the same page is retried.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNum++;
                search();
            }
        });
    }

    /**
     * Sends the current pageNum and pageSize, so callers must set pageNum before calling.
     */
    private void search(){
        getPresenter().categorySearch(parentActivity.mBean.keyword,adapterType,parentActivity.mBean.searchId,parentActivity.mBean.searchIdType,pageNum,pageSize);
    }

    @Override
    public void searchAllSuccess(ArrayList<SearchResultBean> datas) {
        //综合搜索暂不实现
    }

    @Override
    public void searchAllFail(ApiHttpException e) {
        //综合搜索暂不实现
    }

    @Override
    public void initData(SearchResultPresenter presenter) {
        // The first load asks for page 1, because pageNum starts at 1.
        search();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    /**
     * Resets paging for a new query. pageNum is reset even while hidden, so the deferred request
     * also starts at page 1.
     */
    public void research(){
        pageNum = 1;
        if (isHidden()) {
            research = true;
        } else {
            search();
        }
    }

    /**
     * Deserializes with the shared Gson instance using the token's full generic type, so each
     * element becomes the requested bean class; the caller receives an unchecked list.
     */
    private <T> ArrayList<T> converData(JsonArray element, TypeToken typeToken, Class clazz){
        return GsonAdapter.getGson().fromJson(element, typeToken.getType());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The flag is cleared before research() runs. Because the fragment is now visible,
        // research() searches directly instead of setting the flag again.
        if (!hidden && research) {
            research = false;
            research();
        }
    }

    @Override
    public void categorySearchSuccess(JsonArray datas) {
        // Each category maps to its own bean class, so the list matches what the adapter chosen in
        // initView binds.
        ArrayList list = new ArrayList();
        switch (adapterType){
            case 1:
                list = converData(datas, new TypeToken<List<SongInfoBean>>(){}, SongInfo.class);
                break;
            case 2:
                list = converData(datas, new TypeToken<List<FolderSongBean>>(){}, FolderSongBean.class);
                break;
            case 3:
                list = converData(datas, new TypeToken<List<SongListInfoBean>>(){}, SongListInfoBean.class);
                break;
            case 4:
                list = converData(datas, new TypeToken<List<VideoBean>>(){}, VideoBean.class);
                break;
            case 5:
                list = converData(datas, new TypeToken<List<ArticleBean>>(){}, ArticleBean.class);
                break;
            case 6:
                list = converData(datas, new TypeToken<List<AttentionBean>>(){}, AttentionBean.class);
                break;
        }
        // An empty response to page 1 shows the empty view; an empty later page ends load-more.
        if(list.size() == 0 && pageNum == 1){
            view_empty.setVisibility(View.VISIBLE);
            rv_content.setVisibility(View.GONE);
        }else {
            view_empty.setVisibility(View.GONE);
            rv_content.setVisibility(View.VISIBLE);
            // Page 1 replaces the adapter's data, and later pages are appended in place. For
            // example, page 3 adds up to 20 items after the 40 already shown, and
            // notifyDataSetChanged then redraws the whole list.
            if (pageNum == 1) {
                adapter.setNewData(list);
            } else {
                adapter.getData().addAll(list);
            }
            adapter.notifyDataSetChanged();
            // The adapter gets the page size and this page's items so it can update its load-more
            // footer.
            adapter.loadMoreChangeUIBySize(pageSize, list, true);
        }
    }

    @Override
    public void categorySearchFail(ApiHttpException e) {
        toast(e.getMessage());
        // A failed first page leaves pageNum at 1. For a later page, such as a load-more that
        // raised pageNum from 2 to 3, pageNum goes back to 2 and the footer shows the failure, so
        // the next load-more asks for page 3 again.
        if (pageNum > 1) {
            pageNum--;
            adapter.loadMoreFail();
        }
    }

    /**
     * Copies the follow state onto the matching listed user. The match comes from indexOf, so it
     * depends on AttentionBean's equals; nothing happens outside the user category or when no item
     * matches.
     */
    public void updateAttentionList(AttentionBean bean) {
        if (bean == null || adapter == null) return;
        if (adapterType == 6) {
            List listDatas = adapter.getData();
            int index = listDatas.indexOf(bean);
            if (index != -1) {
                AttentionBean item = (AttentionBean) listDatas.get(index);
                item.isAttention = bean.isAttention;
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only categories 1, 2 and 3 show a play state, so other categories ignore the call.
     */
    public void updateCurrentPlay(){
        if(adapter == null){
            return;
        }
        switch (adapterType){
            case 1:
                ((SearchResultSongAdapter)adapter).updateCurrentPlay();
                break;
            case 2:
                ((SearchResultBeatsAdapter)adapter).updateCurrentPlay();
                break;
            case 3:
                ((SearchResultSongListAdapter)adapter).updateCurrentPlayList();
                break;
        }
    }

    /**
     * Only the category 3 adapter has a release step.
     */
    public void release(){
        if(adapter == null){
            return;
        }
        if(adapterType == 3){
            ((SearchResultSongListAdapter)adapter).release();
        }
    }

    @Override
    public void onDetach() {
        // Releases the adapter before the fragment detaches.
        release();
        super.onDetach();
    }

    private void attention(AttentionBean bean) {
        // The request carries 1 when the user is not followed yet (isAttention 0) and 2 otherwise.
        // The local state is flipped only after the server reports success.
        Subscription subscription = HttpRequest.getInstance().attentionNew(bean.userId, bean.isAttention == 0 ? 1 : 2)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException ex) {
                        ToastUtil.toastS(ex.getMessage());
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            bean.isAttention = bean.isAttention == 0 ? 1 : 0;//0 未关注 , 1 已关注
                            ToastUtil.toastS(bean.isAttention == 1 ? "关注成功" : "取消关注");
                            // Syncs the listed item equal to this bean, then hands this fragment
                            // and the bean to the host activity.
                            updateAttentionList(bean);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            if (mActivity instanceof SearchResultActivity) {
                                ((SearchResultActivity) mActivity).updateUserAttentionStatus(SearchResultFragment.this, bean);
                            }
                        } else {
                            // An unsuccessful response goes through the same toast as a network
                            // error.
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        // The request is registered with the activity's composite subscription rather than kept in
        // this fragment.
        mActivity.addToCompositeSubscription(subscription);
    }


}
