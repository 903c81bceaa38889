/*
 * Shows two horizontal lists for the production the host PlayActivity is playing: the author's
 * other works, and a second list taken from the response's data field. Each list has a title that
 * is hidden while the list is empty. loadData fetches both in one request and keeps only the
 * newest subscription; loadSuccess then fills the adapters and sets the titles. Tapping an item
 * rewrites the activity's PlayInfo and starts PlayActivity with it. No presenter is used, and the
 * subscription is cancelled in destroy.
 */
package com.lorlenia.mile.ui.fragment.play;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseFragment;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.PlayInfo;
import com.lorlenia.mile.entity.PlayProductionInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.manage.StatManage;
import com.lorlenia.mile.simp.IOnUpdate;
import com.lorlenia.mile.ui.activity.PlayActivity;
import com.lorlenia.mile.ui.adapter.PlayRecommendAdapter;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.List;

import rx.Subscription;

/**
 * 播放器 -> 推荐
 */
public class RecommendFragment extends BaseFragment implements IOnUpdate {


    @BindView(R.id.frp_tv_title)
    TextView mFrpTvTitle;
    @BindView(R.id.frp_rlv)
    RecyclerView mFrpRlv;
    @BindView(R.id.frp_success_view)
    LinearLayout mFrpSuccessView;
    @BindView(R.id.frp_tv_beat_title)
    TextView mFrpTvBeatTitle;
    @BindView(R.id.frp_beat_rlv)
    RecyclerView mFrpBeatRlv;
    private PlayRecommendAdapter mAdapter;
    /**
     * Holds the latest recommend request; loadData replaces it and destroy cancels it.
     */
    private Subscription mSubscribe;
    private PlayRecommendAdapter mBeatAdapter;


    @Override
    protected View setSuccessView() {
        return mFrpSuccessView;
    }

    @Override
    protected IPresenter setPresenter() {
        // This fragment loads its own data, so it supplies no presenter.
        return null;
    }

    @Override
    public void initData(IPresenter presenter) {
        loadData();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mFrpRlv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new PlayRecommendAdapter(R.layout.item_play_recommend, null);
        mFrpRlv.setAdapter(mAdapter);
        mFrpRlv.setHasFixedSize(true);
        mFrpRlv.setNestedScrollingEnabled(false);

        mFrpBeatRlv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mBeatAdapter = new PlayRecommendAdapter(R.layout.item_play_recommend, null);
        mFrpBeatRlv.setAdapter(mBeatAdapter);
        mFrpBeatRlv.setHasFixedSize(true);
        mFrpBeatRlv.setNestedScrollingEnabled(false);
        // Loading starts here once the adapters exist, and again from initData.
        loadData();
        initListener();
    }


    private void loadData() {
        if (null == mActivity) return;
        PlayProductionInfo pi = getPlayProductionInfo();
        // The request needs both the production id and the author id, so nothing loads until the
        // activity has them.
        if (null == pi || StringUtils.isEmpty(pi.productionId) || StringUtils.isEmpty(pi.authorId))
            return;
        mFrpTvTitle.setText(String.format("%s的其他作品", pi.authorName));
        // Cancelling the earlier request stops an older response from overwriting a newer one when
        // loadData runs more than once, as it does from initView and initData.
        if (null != mSubscribe)
            mSubscribe.unsubscribe();
        // Requests page 1 with a size of 999, so all results arrive in a single page.
        mSubscribe = HttpRequest.getInstance()
                .recommend(pi.productionId, pi.authorId, 1, 999)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<PlayProductionInfo>>>() {
            @Override
            protected void onError(ApiHttpException ex) {
                LogUtils.e("comment error >>" + ex.getMessage());
                showView(0);
                toast(ex.getMessage());
            }

            @Override
            public void onNext(Response<List<PlayProductionInfo>> element) {
                if (element.isSuccess()) {
                    showView(0);
                    // The author's works come from the productionInfoListAuthorId array inside
                    // datas, while element.data fills the second list.
                    List<PlayProductionInfo> list1 = GsonAdapter.getGson().fromJson
                            (element.datas.getAsJsonArray("productionInfoListAuthorId"), new TypeToken<List<PlayProductionInfo>>() {
                            }.getType());
                    List<PlayProductionInfo> list2 = GsonAdapter.getGson().fromJson
                            (element.datas.getAsJsonArray("productionInfoLs"), new TypeToken<List<PlayProductionInfo>>() {
                            }.getType());
                    loadSuccess(list1, list2, element.data);
                } else {
                    // A response that is not successful takes the same path as a network error.
                    onError(ApiHttpException.createError(element));
                }
            }
        });

    }

    private void loadSuccess(List<PlayProductionInfo> list, List<PlayProductionInfo> list2, List<PlayProductionInfo> list3) {
        // Results that arrive before initView has created the adapters are dropped.
        if (null == mAdapter) return;
        mAdapter.setNewData(list);
        mBeatAdapter.setNewData(list3);
        updateUI();
    }

    private void updateUI() {
        PlayProductionInfo pi = getPlayProductionInfo();
        // Each title is shown only while its list holds items.
        if (ListUtil.isEmpty(mAdapter.getData())){
            mFrpTvTitle.setVisibility(View.GONE);
        }else {
            mFrpTvTitle.setVisibility(View.VISIBLE);
        }
        if (ListUtil.isEmpty(mBeatAdapter.getData())){
            mFrpTvBeatTitle.setVisibility(View.GONE);
        }else {
            mFrpTvBeatTitle.setVisibility(View.VISIBLE);
        }

    }

    private PlayProductionInfo getPlayProductionInfo() {
        return ((PlayActivity) mActivity).getProductionInfo();
    }


    @Override
    protected void onSaveState(Bundle state) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) return;
            StatManage.playerEvent(mContext);
            play(mAdapter.getItem(position));
        });
        mBeatAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) return;
            StatManage.playerEvent(mContext);
            play(mBeatAdapter.getItem(position));
        });
    }

    private void play(PlayProductionInfo en) {
        if (null == mActivity) return;
        // The activity's own PlayInfo object is changed in place and passed back to
        // PlayActivity.start, carrying the chosen production's id, source, cover, name and author.
        PlayInfo playInfo = ((PlayActivity) mActivity).getPlayInfo();
        playInfo.productionId = en.productionId;
        playInfo.sourceUrl = en.sourceUrl;
        playInfo.converUrl = en.coverUrl;
        playInfo.songName = en.productionName;
        playInfo.authorName = en.authorName;
        PlayActivity.start(mActivity, playInfo);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_recommend_play;
    }

    @Override
    protected void destroy() {
        super.destroy();
        if (null != mSubscribe)
            mSubscribe.unsubscribe();
    }

    @Override
    public void onUpdate(Object data) {
        // Updates are ignored until initView has built the adapters.
        if (null==mAdapter)return;
        loadData();
    }

    public void update() {
        loadData();
    }
}
