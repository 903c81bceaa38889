/*
 * Shows one category of search results in a paged list, with the category chosen by the "type"
 * argument. Each request goes through the presenter, which hands a JSON array back to this
 * fragment; the fragment parses it and either replaces or extends the adapter's rows. The keyword
 * and search IDs are read from the hosting SearchMusicActivity's mBean at request time. pageNum is
 * shared by the request and response paths: research resets it to 1, load-more increments it, and
 * a failed later page steps it back. Song and beat rows play on tap, and their button adds the
 * item to the activity's listId.
 */
package com.lorlenia.mile.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterFragment;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.FolderSongBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SearchResultBean;
import com.lorlenia.mile.entity.SongInfoBean;
import com.lorlenia.mile.entity.SongListInfoBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.ui.activity.SearchMusicActivity;
import com.lorlenia.mile.ui.activity.play.YoboPlayActivity;
import com.lorlenia.mile.ui.adapter.SearchResultSongListAdapter;
import com.lorlenia.mile.ui.contract.SearchResultContract;
import com.lorlenia.mile.ui.dialog.SongDetailDialog;
import com.lorlenia.mile.ui.presenter.SearchResultPresenter;
import com.lorlenia.mile.ui.wedget.MessageListEmptyView;
import com.lorlenia.mile.ui.wedget.RoundImageView;
import com.lorlenia.mile.ui.wedget.flowlayout.FlowLayout;
import com.lorlenia.mile.ui.wedget.flowlayout.TagAdapter;
import com.lorlenia.mile.ui.wedget.flowlayout.TagFlowLayout;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.RecyclerViewSpacesItemDecoration;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.ToastUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Serves as the presenter's view: each category request ends in a call to either
 * categorySearchSuccess or categorySearchFail.
 */
public class SearchMusicResultFragment extends BaseAutoAdapterFragment<SearchResultPresenter> implements SearchResultContract.ISearchResultView {

    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.view_empty)
    MessageListEmptyView view_empty;

    /**
     * Read from the "type" argument in initView. It picks both the adapter class and how
     * categorySearchSuccess parses the data: 1 for songs, 2 for beats, 3 for song lists.
     */
    private int adapterType;
    private CustomBaseQuickAdapter adapter;
    /**
     * Sent with each request, and also passed with each page's items so the adapter can judge
     * whether more pages remain.
     */
    private int pageSize = 20;
    /**
     * 1-based page of the latest request. A value of 1 tells categorySearchSuccess to replace the
     * rows rather than append.
     */
    private int pageNum = 1;

    private SearchMusicActivity parentActivity;
    /**
     * Set when research is asked for while the fragment is hidden, so the request waits until
     * onHiddenChanged shows the fragment again.
     */
    private boolean research = false;

    /**
     * Keeps the type in the arguments bundle so it survives fragment recreation and can be read
     * back in initView.
     */
    public static SearchMusicResultFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        SearchMusicResultFragment fragment = new SearchMusicResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_search_result;

    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Expects the host to be SearchMusicActivity, whose mBean and listId feed search and
        // addToList.
        parentActivity = (SearchMusicActivity) mActivity;
        if (getArguments() != null) {
            adapterType = getArguments().getInt("type");
        }
        // Adds 32 pt of space below each row, converted to pixels.
        RecyclerViewSpacesItemDecoration itemDecoration = new RecyclerViewSpacesItemDecoration()
                .setBottomSpaces((int) DensityUtils.pt2Px(null, 32));
        switch (adapterType) {
            case 1:
                adapter = new SearchResultSongAdapter(mActivity, new ArrayList<>());
                // Only song and beat rows register the row-button click; song-list results have no
                // add action here.
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        addToList(position);
                    }
                });
                break;
            case 2:
                adapter = new SearchResultBeatsAdapter(mActivity, new ArrayList<>());
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        addToList(position);
                    }
                });
                break;
            case 3:
                adapter = new SearchResultSongListAdapter(R.layout.item_song_list_set_2, new ArrayList<>());
                break;
        }
        rv_content.addItemDecoration(itemDecoration);
        rv_content.setLayoutManager(new LinearLayoutManager(mContext));
        rv_content.setAdapter(adapter);
        // Load-more advances pageNum before requesting, so the response handler sees a page above
        // 1 and appends. categorySearchFail steps it back on error.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNum++;
                search();
            }
        });
    }

    @Override
    protected SearchResultPresenter setPresenter() {
        return new SearchResultPresenter(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initData(SearchResultPresenter presenter) {

    }

    @Override
    protected void onSaveState(Bundle bundle) {

    }

    @Override
    protected void restoreInstanceState(Bundle bundle) {

    }

    @Override
    public void searchAllSuccess(ArrayList<SearchResultBean> resultBeans) {

    }

    @Override
    public void searchAllFail(ApiHttpException e) {
    }


    /**
     * Requests the current pageNum for this fragment's category. The keyword and search ID are
     * taken from the activity's mBean at call time, so a new keyword set there is picked up on the
     * next call.
     */
    private void search() {
        getPresenter().categorySearch(
                parentActivity.mBean.keyword,//关键词
                adapterType,//类别 1= 单曲 2= 节拍 3= 歌单
                parentActivity.mBean.searchId,//搜索ID
                parentActivity.mBean.searchIdType,//搜索ID类型
                pageNum,//页数
                pageSize//每页条目
        );
    }

    /**
     * Restarts from page 1. While the fragment is hidden only the flag is set, so hidden tabs send
     * no request until they are shown.
     */
    public void research() {
        pageNum = 1;
        if (isHidden()) {
            research = true;
        } else {
            search();
        }
    }

    /**
     * Parses the array with the shared Gson into the list type carried by the TypeToken; the
     * element type comes from the token, not from cls.
     */
    private <T> ArrayList<T> converData(JsonArray jsonArray, TypeToken type, Class cls) {
        return GsonAdapter.getGson().fromJson(jsonArray, type.getType());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Clears the flag first so the deferred search runs once; research then searches because
        // the fragment is no longer hidden.
        if (!hidden && research) {
            research = false;
            research();
        }
    }

    @Override
    public void categorySearchSuccess(JsonArray data) {
        ArrayList resultList = new ArrayList<>();
        // Chooses the bean type that matches the adapter: SongInfoBean for 1, FolderSongBean for
        // 2, SongListInfoBean for 3. Any other type leaves the list empty.
        switch (adapterType) {
            case 1:
                resultList = converData(data, new TypeToken<List<SongInfoBean>>() {
                }, SongInfo.class);
                break;
            case 2:
                resultList = converData(data, new TypeToken<List<FolderSongBean>>() {
                }, FolderSongBean.class);
                break;
            case 3:
                resultList = converData(data, new TypeToken<List<SongListInfoBean>>() {
                }, SongListInfoBean.class);
                break;

        }
        // Only an empty first page shows the empty view. An empty later page takes the else
        // branch, so the empty list still reaches loadMoreChangeUIBySize.
        if (resultList.size() == 0 && pageNum == 1) {
            view_empty.setVisibility(View.VISIBLE);
            rv_content.setVisibility(View.GONE);
        } else {
            view_empty.setVisibility(View.GONE);
            rv_content.setVisibility(View.VISIBLE);
            if (pageNum == 1) {
                // Page 1 replaces all rows, as happens after research with a new keyword.
                adapter.setNewData(resultList);
            } else {
                // Later pages are appended to the adapter's list in place, which is why
                // notifyDataSetChanged follows.
                adapter.getData().addAll(resultList);
            }
            adapter.notifyDataSetChanged();
            // Hands over pageSize and this page's items, e.g. 20 and a list of 7, so the adapter
            // can set its load-more state from how full the page was.
            adapter.loadMoreChangeUIBySize(pageSize, resultList, true);
        }
    }

    @Override
    public void categorySearchFail(ApiHttpException e) {
        // Only load-more failures undo the increment and reset the footer, so the next scroll
        // retries the same page: page 3 failing drops pageNum to 2, and load-more asks for 3
        // again. A failed page-1 request keeps the current rows and only shows a toast.
        if (pageNum > 1) {
            pageNum--;
            adapter.loadMoreFail();
        }
        toast(e.getMessage());
    }

    /**
     * Renders single-song results and highlights the row of the song that is playing.
     */
    public class SearchResultSongAdapter extends CustomBaseQuickAdapter<SongInfoBean, BaseViewHolder> {

        private SongDetailDialog songDetailDialog;
        private FragmentActivity mActivity;
        /**
         * Song ID of the player's current track, compared with each item's productionId to
         * highlight rows.
         */
        private String currentPlay;

        public SearchResultSongAdapter(FragmentActivity activity, @Nullable List<SongInfoBean> data) {
            super(R.layout.item_search_music_result_song, data);
            mActivity = activity;
            currentPlay = MusicManager.getInstance().getNowPlayingSongId();
        }

        /**
         * Reached through the fragment's updateCurrentPlay; it rereads the playing song and
         * redraws every row so the highlight moves.
         */
        public void updateCurrentPlay() {
            this.currentPlay = MusicManager.getInstance().getNowPlayingSongInfo().getSongId();
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, SongInfoBean item) {
            ConstraintLayout clayout_parent = helper.getView(R.id.clayout_parent);
            RoundImageView img_cover = helper.getView(R.id.img_cover);
            LoadImageUtil.loadNetImage(mContext, item.coverUrl, img_cover);
            TextView tv_song_name = helper.getView(R.id.tv_song_name);
            tv_song_name.setText(item.productionName);
            TextView tv_singer_name = helper.getView(R.id.tv_singer_name);
            tv_singer_name.setText(item.authorName);
            TextView tv_play_num = helper.getView(R.id.tv_play_num);
            tv_play_num.setText(String.valueOf(item.productionListenNum));
            TagFlowLayout tlayout_tag = helper.getView(R.id.tflayout_tag);
            View convertView = helper.getConvertView();
            ArrayList tagData = (ArrayList) convertView.getTag(R.id.tag_data_key);
            if (tagData == null)
                tagData = new ArrayList<>();
            List<SongInfoBean.CodeProductionLabel> tags = item.codeProductionLabels;
            if (tags != null) {
                for (int i = 0; i < tags.size(); i++)
                    tagData.add(tags.get(i).labelName);
            }
            // The tag adapter is stored on the row view the first time it is built. When the view
            // is recycled, the same adapter gets this item's labels through setNewData.
            TagAdapter tagAdapter = (TagAdapter) convertView.getTag(R.id.tag_adapter_key);
            if (tagAdapter == null) {
                tagAdapter = new TagAdapter<String>(tagData) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        // Each label becomes a TextView from item_tag_folder_song, with an 8 pt
                        // right margin as the gap between tags.
                        TextView textView = (TextView) View.inflate(mContext, R.layout.item_tag_folder_song, null);
                        textView.setText(s);
                        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, 0, (int) DensityUtils.pt2Px(mContext, 8f), 0);
                        textView.setLayoutParams(layoutParams);
                        return textView;
                    }
                };
                convertView.setTag(R.id.tag_adapter_key, tagAdapter);
                tlayout_tag.setAdapter(tagAdapter);
            } else {
                tagAdapter.setNewData(tagData);
            }

            // A row counts as playing when its productionId equals currentPlay; the name, singer
            // and tag views then switch to their selected style.
            boolean select = currentPlay.equals(item.productionId);
            tv_song_name.setSelected(select);
            tv_singer_name.setSelected(select);
            tlayout_tag.setSelect(select);
            RelativeLayout rlayout_btn = helper.getView(R.id.rlayout_btn);
            // isAdd == 1 marks an item already added, so the button is hidden but keeps its space
            // (INVISIBLE, not GONE).
            rlayout_btn.setVisibility(item.isAdd == 1 ? View.INVISIBLE : View.VISIBLE);
            // Routes the button tap to the fragment's OnItemChildClickListener, which calls
            // addToList with this row's position.
            helper.addOnClickListener(R.id.rlayout_btn);
            clayout_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the live playing ID at tap time rather than currentPlay. Tapping the
                    // song already playing opens the player screen instead of restarting it.
                    String playSongId = MusicManager.getInstance().getNowPlayingSongId();
                    if (playSongId.equals(item.productionId)) {
                        YoboPlayActivity.start(mActivity, item.productionId);
                    } else {
                        // Otherwise a SongInfo is built from the item, added to the play list and
                        // played at once.
                        SongInfo songInfo = new SongInfo();
                        songInfo.setSongUrl(item.sourceUrl);
                        songInfo.setSongId(item.productionId);
                        songInfo.setArtist(item.authorName);
                        songInfo.setSongCover(item.coverUrl);
                        songInfo.setSongName(item.productionName);
                        MusicListManage.getInstance().addSongToPlayList(songInfo);
                        MusicManager.getInstance().playMusicByInfo(songInfo);
                    }
                }
            });
        }
    }

    /**
     * Applies the song adapter's row logic to beat results, but shows author and length on the
     * second line and clears any cached tag list before refilling it.
     */
    public class SearchResultBeatsAdapter extends CustomBaseQuickAdapter<FolderSongBean, BaseViewHolder> {
        private FragmentActivity mActivity;
        private String currentPlaySongId;

        public SearchResultBeatsAdapter(FragmentActivity activity, @Nullable ArrayList<FolderSongBean> data) {
            super(R.layout.item_search_music_result_beats, data);
            mActivity = activity;
            currentPlaySongId = MusicManager.getInstance().getNowPlayingSongId();
        }

        public void updateCurrentPlay() {
            this.currentPlaySongId = MusicManager.getInstance().getNowPlayingSongInfo().getSongId();
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, FolderSongBean item) {
            ConstraintLayout clayout_parent = helper.getView(R.id.clayout_parent);
            ImageView img_beat_cover = helper.getView(R.id.img_beat_cover);
            LoadImageUtil.loadNetImage(mContext, item.coverUrl, img_beat_cover);
            TextView tv_beat_name = helper.getView(R.id.tv_beat_name);
            tv_beat_name.setText(item.productionName);
            TextView tv_beat_author = helper.getView(R.id.tv_beat_author);
            // Joins author and mins with a space, e.g. authorName "X" and mins "3:20" give "X
            // 3:20".
            tv_beat_author.setText(String.format("%1$s %2$s", item.authorName, item.mins));
            helper.setText(R.id.tv_listen_num, String.valueOf(item.productionListenNum));
            TagFlowLayout tlayout_tag = helper.getView(R.id.tflayout_tag);
            View convertView = helper.getConvertView();
            ArrayList tagData = (ArrayList) convertView.getTag(R.id.tag_data_key);
            if (tagData == null)
                tagData = new ArrayList<>();
            else
                tagData.clear();
            ArrayList<FolderSongBean.CodeProductionLabel> tags = item.codeProductionLabels;
            if (tags != null) {
                for (int i = 0; i < tags.size(); i++)
                    tagData.add(tags.get(i).labelName);
            }
            TagAdapter tagAdapter = (TagAdapter) convertView.getTag(R.id.tag_adapter_key);
            if (tagAdapter == null) {
                tagAdapter = new TagAdapter<String>(tagData) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView textView = (TextView) View.inflate(mContext, R.layout.item_tag_folder_song, null);
                        textView.setText(s);
                        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, 0, (int) DensityUtils.pt2Px(mContext, 8f), 0);
                        textView.setLayoutParams(layoutParams);
                        return textView;
                    }
                };
                convertView.setTag(R.id.tag_adapter_key, tagAdapter);
                tlayout_tag.setAdapter(tagAdapter);
            } else {
                tagAdapter.setNewData(tagData);
            }

            // Same highlight rule as the song rows: a match between the current song ID and
            // productionId selects the name, author and tags.
            boolean selected = currentPlaySongId.equals(item.productionId);
            tv_beat_name.setSelected(selected);
            tv_beat_author.setSelected(selected);
            tlayout_tag.setSelect(selected);
            RelativeLayout rlayout_btn = helper.getView(R.id.rlayout_btn);
            rlayout_btn.setVisibility(item.isAdd == 1 ? View.INVISIBLE : View.VISIBLE);
            helper.addOnClickListener(R.id.rlayout_btn);
            clayout_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String playSongId = MusicManager.getInstance().getNowPlayingSongId();
                    if (playSongId.equals(item.productionId)) {
                        YoboPlayActivity.start(mActivity, item.productionId);
                    } else {
                        SongInfo songInfo = new SongInfo();
                        songInfo.setSongUrl(item.sourceUrl);
                        songInfo.setSongId(item.productionId);
                        songInfo.setArtist(item.authorName);
                        songInfo.setSongCover(item.coverUrl);
                        songInfo.setSongName(item.productionName);
                        MusicListManage.getInstance().addSongToPlayList(songInfo);
                        MusicManager.getInstance().playMusicByInfo(songInfo);
                    }
                }
            });
        }
    }

    /**
     * Passes a play-state change to whichever adapter was created. Each cast matches because
     * initView built the adapter from the same adapterType switch. Returns early if no adapter
     * exists yet.
     */
    public void updateCurrentPlay() {
        if (adapter == null) {
            return;
        }
        switch (adapterType) {
            case 1:
                SearchResultSongAdapter resultSongAdapter = (SearchResultSongAdapter) adapter;
                resultSongAdapter.updateCurrentPlay();
                break;
            case 2:
                SearchResultBeatsAdapter resultBeatsAdapter = (SearchResultBeatsAdapter) adapter;
                resultBeatsAdapter.updateCurrentPlay();
                break;
            case 3:
                SearchResultSongListAdapter resultSongListAdapter = (SearchResultSongListAdapter) adapter;
                resultSongListAdapter.updateCurrentPlayList();
                break;
        }
    }

    /**
     * Only the song-list adapter (type 3) gets a release call; song and beat adapters are left as
     * they are.
     */
    public void release() {
        if (adapter == null) {
            return;
        }
        if (adapterType == 3) {
            SearchResultSongListAdapter resultSongListAdapter = (SearchResultSongListAdapter) adapter;
            resultSongListAdapter.release();
        }
    }

    @Override
    public void onDetach() {
        // Releases the adapter before the fragment leaves its activity.
        release();
        super.onDetach();
    }

    /**
     * Posts the tapped item's productionId to the activity's listId, with 1 as the third argument.
     * On a successful response the item is marked as added so its button hides.
     */
    private void addToList(int position) {
        if (adapterType == 1) {
            List<SongInfoBean> songInfoBeans = adapter.getData();
            // position indexes the adapter data at tap time, and the same index is used again in
            // onNext to mark the item.
            Subscription subscribe = HttpRequest.getInstance().updateSongToListNew(parentActivity.listId, songInfoBeans.get(position).productionId, 1)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new HttpSubscriber<Response>() {
                        @Override
                        protected void onError(ApiHttpException e) {
                            ToastUtil.toastS(e.getMessage());
                        }

                        @Override
                        public void onNext(Response response) {
                            if (response.isSuccess()) {
                                ToastUtil.toastS("添加成功");
                                ((SongInfoBean) adapter.getData().get(position)).isAdd = 1;
                                // Redraws so convert hides the button of the newly added item; a
                                // failed response only shows its message.
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.toastS(response.message);
                            }
                        }
                    });
            // Handed to the activity's subscription container rather than kept in this fragment.
            parentActivity.addToCompositeSubscription(subscribe);
        } else if (adapterType == 2) {
            // Same request for beat results, reading FolderSongBean items.
            List<FolderSongBean> songBeats = adapter.getData();
            Subscription subscribe = HttpRequest.getInstance().updateSongToListNew(parentActivity.listId, songBeats.get(position).productionId, 1)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new HttpSubscriber<Response>() {
                        @Override
                        protected void onError(ApiHttpException e) {
                            ToastUtil.toastS(e.getMessage());
                        }

                        @Override
                        public void onNext(Response response) {
                            if (response.isSuccess()) {
                                ToastUtil.toastS("添加成功");
                                ((FolderSongBean) adapter.getData().get(position)).isAdd = 1;
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.toastS(response.message);
                            }
                        }
                    });
            parentActivity.addToCompositeSubscription(subscribe);
        }
    }
}
