/*
 * Bottom-sheet menu of actions on one production: add to a song list, timed close and report, plus
 * a privacy toggle and delete that are shown only to the production's author. Add-to-list fetches
 * the user's song lists, then closes this dialog and opens CollectSongListDialog. Timed close and
 * report open their own dialogs and close this one. Privacy and delete both call
 * updateProductionPrivateInfo with status 0, 1 or 2, and on success either flip the local
 * isPrivate flag or remove the song from the play list. Network requests are added to the host
 * activity's composite subscription instead of being tracked here.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.BaseBottomDialog;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.ProductionInfoBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.entity.SongListInfoBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.manage.EventManage;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.ToastUtil;

import java.util.ArrayList;

import rx.Subscription;

public class OtherFeaturesDialog extends BaseBottomDialog {

    private BaseAutoAdapterActivity mActivity;
    private Context mContext;
    private ProductionInfoBean mProductionInfoBean;
    private TextView tv_song_list;
    private ImageView img_dialog_close;
    private TextView tv_closed_regularly;
    private TextView tv_report;
    private TextView tv_private;
    private TextView tv_delete;

    /**
     * Sets the slide-in animation on the window and applies the author-only rows for the initial
     * bean.
     */
    public OtherFeaturesDialog(BaseAutoAdapterActivity activity, ProductionInfoBean productionInfoBean) {
        super(activity);
        this.mActivity = activity;
        this.mContext = activity;
        this.mProductionInfoBean = productionInfoBean;
        getWindow().setWindowAnimations(R.style.base_in_from_bottom_dialog_animations);
        updatePrivateStatus();
    }

    /**
     * Swaps in a new production, and the author-only rows and privacy label are re-applied from
     * it.
     */
    public void updateProductionInfo(ProductionInfoBean mProductionInfoBean) {
        this.mProductionInfoBean = mProductionInfoBean;
        updatePrivateStatus();
    }

    @Override
    protected void initView() {

    }

    /**
     * Views are bound here rather than in initView, and initListener dereferences them, so it
     * relies on initData having run first.
     */
    @Override
    protected void initData() {
        tv_song_list = findViewById(R.id.tv_song_list);
        img_dialog_close = findViewById(R.id.img_dialog_close);
        tv_closed_regularly = findViewById(R.id.tv_closed_regularly);
        tv_report = findViewById(R.id.tv_report);
        tv_private = findViewById(R.id.tv_private);
        tv_delete = findViewById(R.id.tv_delete);
    }

    @Override
    protected void initListener() {
        img_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_song_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each menu action logs an analytics event with the action's label before doing
                // its work.
                EventManage.OnEventClick(mContext, "songOperMoreType_click", "songOperMoreType_click_typeName",
                        "添加到歌单");
                // Requests page 1 with up to 100 song lists; lists beyond that are not fetched.
                getSongList(1, 100);
            }
        });
        tv_closed_regularly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventManage.OnEventClick(mContext, "songOperMoreType_click", "songOperMoreType_click_typeName",
                        "定时关闭");
                ClosedRegularlyDialog closedRegularlyDialog = new ClosedRegularlyDialog(mActivity);
                closedRegularlyDialog.show();
                dismiss();
            }
        });
        tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventManage.OnEventClick(mContext, "songOperMoreType_click", "songOperMoreType_click_typeName",
                        "举报");
                // ReportDialog receives the production and author ids of the current bean, and
                // this dialog closes right after showing it.
                ReportDialog reportDialog = new ReportDialog(mContext, mProductionInfoBean.productionId,
                        mProductionInfoBean.authorId);
                reportDialog.show();
                dismiss();
            }
        });
        tv_private.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An isPrivate of 1 sends 0 and any other value sends 1, so the request asks for
                // the opposite of the current state.
                updateProductionPrivateInfo(mProductionInfoBean.isPrivate == 1 ? 0 : 1);
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status 2 is the delete request, handled in the success branch by removing the
                // song from the play list.
                updateProductionPrivateInfo(2);
            }
        });
    }

    /**
     * Shows the privacy and delete rows only when the logged-in user id equals the bean's
     * authorId, and labels the privacy row by isPrivate (1 gets the un-private text). A null bean
     * leaves the rows untouched.
     */
    private void updatePrivateStatus() {
        if (mProductionInfoBean == null)
            return;
        if (JApplication.getInstance().getUserInfo().getUserId().equals(mProductionInfoBean.authorId)) {
            tv_private.setVisibility(View.VISIBLE);
            tv_delete.setVisibility(View.VISIBLE);
            tv_private.setText(mProductionInfoBean.isPrivate == 1 ? "解除隐私" : "设为隐私");
        } else {
            tv_private.setVisibility(View.GONE);
            tv_delete.setVisibility(View.GONE);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_other_features;
    }

    @Override
    protected void showData() {

    }

    /**
     * On a successful response this dialog closes and CollectSongListDialog opens with the
     * returned lists and the production id. A failed response is turned into an ApiHttpException
     * and shown as a toast, the same way as a transport error.
     */
    public void getSongList(int pageNum, int pageSize) {
        Subscription subscription = HttpRequest.getInstance().getUserSongListNew(JApplication.getInstance().getUserInfo()
                .getUserId(), 1, pageNum, pageSize).compose(RxUtil.<Response<ArrayList<SongListInfoBean>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<SongListInfoBean>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        ToastUtil.toastS(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<ArrayList<SongListInfoBean>> arrayListResponse) {
                        if (arrayListResponse.isSuccess()) {
                            dismiss();
                            CollectSongListDialog collectSongListDialog =
                                    new CollectSongListDialog(mActivity, arrayListResponse.data, mProductionInfoBean.productionId);
                            collectSongListDialog.show();
                        } else onError(ApiHttpException.createError(arrayListResponse));
                    }
                });
        mActivity.addToCompositeSubscription(subscription);
    }

    private void updateProductionPrivateInfo(final int statusType) {
        Subscription subscription = HttpRequest.getInstance().updateProductionPrivateInfo(mProductionInfoBean.productionId, statusType)
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        ToastUtil.toastS(e.getMessage());
                    }

                    @Override
                    public void onNext(final Response response) {
                        if (response.isSuccess()) {
                            ToastUtil.toastS(response.message);
                            dismiss();
                            // After a delete, the song is removed from the play list by production
                            // id. If the list is then null or empty, playback stops and the host
                            // activity finishes.
                            if (statusType == 2) {
                                SongListInfo songListInfo = new SongListInfo();
                                songListInfo.productionId = mProductionInfoBean.productionId;
                                MusicListManage.getInstance().delSongByList(songListInfo);
                                ArrayList<SongInfo> songInfos = MusicListManage.getInstance().getPlayList();
                                if (songInfos == null || songInfos.size() == 0) {
                                    MusicListManage.getInstance().stop();
                                    mActivity.finish();
                                }
                            } else {
                                // Flips isPrivate locally to match what was requested, e.g. 0
                                // gives (0+1)%2 = 1 and 1 gives 0, then refreshes the label. Only
                                // a successful response reaches here, so a failure leaves the flag
                                // as it was.
                                mProductionInfoBean.isPrivate = (mProductionInfoBean.isPrivate + 1) % 2;
                                updatePrivateStatus();
                            }
                        } else onError(ApiHttpException.createError(response));
                    }
                });
        mActivity.addToCompositeSubscription(subscription);
    }
}
