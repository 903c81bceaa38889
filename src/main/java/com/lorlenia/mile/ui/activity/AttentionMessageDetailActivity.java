/*
 * Shows the messages of one author, given by name and id, in a list that fills from the bottom,
 * and loads the next page when the user scrolls to its top. No presenter is used: getMessageList
 * calls HttpRequest directly and keeps each subscription in mCompositeSubscription. start passes
 * the name and id as extras, init reads them, initView shows the name, and initData builds the
 * adapter and asks for page 1. The loading and loadMore flags stop the scroll listener from
 * sending overlapping requests or asking past the last page. coverList adds each page behind the
 * rows already shown.
 */
package com.lorlenia.mile.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.AttentionMessageBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.ui.activity.play.YoboPlayActivity;
import com.lorlenia.mile.ui.wedget.BaseQuickAdapterLoadMoreView;
import com.lorlenia.mile.ui.wedget.ChatListTopLoadingView;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.RecyclerViewSpacesItemDecoration;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.StringUtil;
import com.lorlenia.mile.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AttentionMessageDetailActivity extends BaseAutoAdapterActivity{

    @BindView(R.id.rlayout_title_bar)
    public RelativeLayout rlayout_title_bar;

    @BindView(R.id.tv_attention_name)
    public TextView tv_attention_name;

    @BindView(R.id.img_back)
    ImageView img_back;

    @BindView(R.id.rv_detail)
    RecyclerView rv_detail;

    private MessageAdapter adapter;

    /**
     * One-based page last requested; the scroll listener raises it and onError lowers it again
     * when it is above 1.
     */
    private int pageNum = 1;

    private int pageSize = 20;

    /**
     * Set to false once a page shorter than pageSize arrives, which ends paging for this screen.
     */
    private boolean loadMore = true;

    /**
     * True from the start of a request until onNext or onError, so scrolling cannot start a second
     * request meanwhile.
     */
    private boolean loading = false;

    private String attentionUserName;

    private String attentionUserId;

    /**
     * Added as the adapter footer; with the reversed layout the footer shows at the top, where the
     * next page will appear.
     */
    private ChatListTopLoadingView loadingView;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_attention_message_detail;
    }

    @Override
    protected IPresenter setPresenter() {
        // Returns no presenter; this screen makes its request itself in getMessageList.
        return null;
    }

    /**
     * The extra keys "name" and "id" must match the ones init reads.
     */
    public static void start(Activity context, String attentionUserName, String attentionUserId) {
        Intent intent = new Intent(context, AttentionMessageDetailActivity.class);
        intent.putExtra("name",attentionUserName);
        intent.putExtra("id",attentionUserId);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        // Without these extras the name and id stay null, and a null id is then sent with each
        // page request.
        if(getIntent()!=null){
            attentionUserName = getIntent().getStringExtra("name");
            attentionUserId = getIntent().getStringExtra("id");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Shows the name that init read from the intent.
        tv_attention_name.setText(attentionUserName);
        loadingView = new ChatListTopLoadingView(this);
        initStateBar();
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(IPresenter present) {
        adapter = new MessageAdapter(this,new ArrayList<>(0));
        adapter.setLoadMoreView(new BaseQuickAdapterLoadMoreView());
        // The footer stays until coverList sees a short page and removes it.
        adapter.addFooterView(loadingView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Fires for the profile photo, which convert registers as a child click. The
                // user's own id opens their own profile page; any other id opens that author's
                // profile.
                if(JApplication.getInstance().getUserInfo().getUserId().equals(attentionUserId)){
                    MyProfileActivity.start(AttentionMessageDetailActivity.this);
                }else{
                    UserProfileActivity.start(AttentionMessageDetailActivity.this,attentionUserId);
                }
            }
        });
        // reverseLayout is true, so position 0 sits at the bottom and later pages stack above it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, true);
        rv_detail.setLayoutManager(linearLayoutManager);
        // Adds 32 pt, converted to pixels, of bottom space to the rows.
        RecyclerViewSpacesItemDecoration spacesItemDecoration = new RecyclerViewSpacesItemDecoration().setBottomSpaces((int) DensityUtils.pt2Px(this, 32));
        rv_detail.addItemDecoration(spacesItemDecoration);
        rv_detail.setAdapter(adapter);
        getMessageList();
    }

    @Override
    protected void initListener() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rv_detail.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // In the reversed list, being unable to scroll up means the top is reached, which
                // is where the next page goes. It is checked only when scrolling stops, and only
                // while more pages are expected and no page request is pending.
                if (
                        newState == RecyclerView.SCROLL_STATE_IDLE
                                && rv_detail != null
                                && !rv_detail.canScrollVertically(-1)
                                && loadMore
                                && !loading
                ) {
                    // Page goes up before the request; onError sets it back if the request fails.
                    pageNum++;
                    getMessageList();
                }
            }
        });
    }


    @Override
    protected ViewGroup getTitleView() {
        return rlayout_title_bar;
    }

    private void coverList(ArrayList<AttentionMessageBean> data) {
        // The capacity fits all pages up to now, for example 3 × 20 = 60. The old rows are copied
        // first and the new page after them, and the result replaces the adapter's data.
        final ArrayList<AttentionMessageBean> temp = new ArrayList<>(pageNum * pageSize);
        temp.addAll(adapter.getData());
        temp.addAll(data);
        adapter.setNewData(temp);
        // A short page means no more pages: 7 rows with a pageSize of 20 ends paging. If the last
        // page has exactly 20 rows, one more request returns 0 rows and ends paging then.
        if (data.size() < pageSize) {
            loadMore = false;
            adapter.removeFooterView(loadingView);
        }
        adapter.notifyDataSetChanged();
    }

    private void getMessageList() {
        // Set before the request so the scroll listener ignores scrolls that stop while it is
        // pending.
        loading = true;
        Subscription subscription = HttpRequest.getInstance()
                .getAttentionDetailMessageList(attentionUserId,pageNum,pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<AttentionMessageBean>>>() {
                    @Override
                    protected void onError(ApiHttpException exception) {
                        loading = false;
                        // Undoes the page step, so a failed page 3 is asked for again on the next
                        // scroll to the top.
                        if (pageNum > 1) pageNum--;
                        ToastUtil.toastS(exception.getMessage());
                    }

                    @Override
                    public void onNext(Response<ArrayList<AttentionMessageBean>> subscription) {
                        loading = false;
                        // A missing response or missing data goes through onError, which also
                        // clears loading and steps the page back.
                        if (subscription != null && subscription.data != null) {
                            coverList(subscription.data);
                        } else {
                            onError(ApiHttpException.createError(subscription));
                        }
                    }
                });
        // Created on first use, and each request's subscription is added to it.
        if (null == mCompositeSubscription) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }


    public static class MessageAdapter extends CustomBaseQuickAdapter<AttentionMessageBean, BaseViewHolder> {

        /**
         * Held weakly so the adapter does not keep the activity alive; get() may return null.
         */
        private WeakReference<Activity> weakContext;

        public MessageAdapter(Activity context, List<AttentionMessageBean> data) {
            super(R.layout.item_attention_message, data);
            this.weakContext = new WeakReference<>(context);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, AttentionMessageBean item) {
            LoadImageUtil.loadNetImage(weakContext.get(), item.authorIconImg, (ImageView)helper.getView(R.id.img_profile_photo));
            helper.setText(R.id.tv_content, item.publishContent);
            final TextView tv_time = (TextView)helper.getView(R.id.tv_time);
            // The time row shows only when the time string is not empty, and is removed from the
            // layout otherwise.
            if (!StringUtil.isEmpty(item.time)) {
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(item.time);
            } else {
                tv_time.setVisibility(View.GONE);
            }

            final ImageView img_works = (ImageView)helper.getView(R.id.img_works);
            final ImageView img_works_play = (ImageView)helper.getView(R.id.img_works_play);

            // Only showType 2 shows the cover image with its play icon and loads the cover; any
            // other value hides both.
            if (item.showType == 2) {
                img_works.setVisibility(View.VISIBLE);
                img_works_play.setVisibility(View.VISIBLE);
                LoadImageUtil.loadNetImage(weakContext.get(),item.coverUrl,img_works);
            } else {
                img_works.setVisibility(View.GONE);
                img_works_play.setVisibility(View.GONE);
            }
            // The click listener is set on each bind whatever the visibility. A tap builds a
            // SongInfo from the row, adds it to the play list, starts playback and opens the
            // player for that production.
            img_works.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SongInfo songInfo = new SongInfo();
                    songInfo.setSongUrl(item.sourceUrl);
                    songInfo.setSongId(item.productionId);
                    songInfo.setArtist(item.authorName);
                    songInfo.setSongCover(item.coverUrl);
                    songInfo.setSongName(item.productionName);
                    //加入
                    MusicListManage.getInstance().addSongToPlayList(songInfo);
                    MusicManager.getInstance().playMusicByInfo(songInfo);
                    YoboPlayActivity.start(weakContext.get(),item.productionId);
                }
            });
            // Makes taps on the profile photo reach the child click listener set in initData.
            helper.addOnClickListener(R.id.img_profile_photo);
        }
    }
}
