/*
 * Shows a full-width four-column grid of song styles, dims the host activity while open, and opens
 * the tapped style's song list. Data arrives in two steps. JSON cached on disk under the key
 * song_style is shown at once, then a network request replaces it and refreshes the cache on
 * success. Both paths go through updateUI, which drops styles without an image id. Dismissing
 * cancels the pending request and restores the activity window's alpha. The Context must be an
 * Activity, since it is cast for the dimming.
 */
package com.lorlenia.mile.ui.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BasePopupWindow;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.StyleClass;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.activity.SongListByStyleActivity;
import com.lorlenia.mile.ui.adapter.SongStylePopAdapter;
import com.lorlenia.mile.ui.wedget.GridSpacingItemDecoration;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ColorUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.ToastUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.List;
import java.util.ListIterator;

import rx.Subscription;

public class SongStylePopupWindow extends BasePopupWindow {
    private SongStylePopAdapter mAdapter;

    private RecyclerView mRecyclerView;

    /**
     * Handle for the style request. dismiss uses it to unsubscribe, so a response that arrives
     * after closing no longer reaches onNext.
     */
    private Subscription mSubscribe;

    public SongStylePopupWindow(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Sets the activity window to 40% alpha while the popup is up; dismiss sets it back to 1.
        setBackgroundAlpha((Activity) mContext, 0.4f);
        setBackgroundDrawable(new ColorDrawable(ColorUtil.getColor(R.color.transparent)));
        setFocusable(true);
        setOutsideTouchable(true);
        mRecyclerView = (RecyclerView) mRootView;
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, SizeUtils.dp2px(20), true));
        mAdapter = new SongStylePopAdapter(R.layout.item_song_style_pop, null);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Alpha 1 clears FLAG_DIM_BEHIND, and any other value adds it. The modified attributes must be
     * written back with setAttributes for the alpha change to apply.
     */
    public void setBackgroundAlpha(Activity context, float alpha) {
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = alpha;
        if (alpha == 1) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(params);
    }

    @Override
    protected void initData() {
        // The cache is read first so a stored list shows immediately. The request result then
        // overwrites it through the same updateUI.
        getCache();
        getData();
    }

    private void getData() {
        mSubscribe = HttpRequest.getInstance()
                .getStyleInfo()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<StyleClass>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        ToastUtil.toastS(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<List<StyleClass>> response) {
                        // Only a successful response is cached and displayed. A failed one is
                        // turned into an ApiHttpException and shown as a toast through onError.
                        if (response.isSuccess()) {
                            // The cache stores the raw list before updateUI filters it. Styles
                            // without an image id are therefore saved and removed again when read
                            // back.
                            CacheDiskUtils.getInstance().put("song_style", GsonAdapter.getGson().toJson(response.data));
                            updateUI(response.data);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
    }

    private void getCache() {
        String song_style = CacheDiskUtils.getInstance().getString("song_style");
        // A missing or empty cache entry is skipped, which leaves the grid empty until the request
        // returns.
        if (!StringUtils.isEmpty(song_style)) {
            List<StyleClass> data = GsonAdapter.getGson().fromJson(song_style, new TypeToken<List<StyleClass>>() {
            }.getType());
            updateUI(data);
        }
    }

    private void updateUI(List<StyleClass> data) {
        // Removes through the iterator so the list can be edited while it is walked. For example,
        // styles with image ids [3, null, 7] leave two entries.
        for (ListIterator<StyleClass> it = data.listIterator(); it.hasNext(); ) {
            StyleClass styleClass = it.next();
            Integer imgId = styleClass.getImgId();
            if (imgId == null) {
                it.remove();
            }
        }
        mAdapter.setNewData(data);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
        // Restoring alpha 1 also clears FLAG_DIM_BEHIND through setBackgroundAlpha.
        if (mContext != null) {
            setBackgroundAlpha((Activity) mContext, 1);
        }
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // When ClickUtil.hasExecute returns false, the tap is ignored: no activity starts and
            // the popup stays open.
            if (!ClickUtil.hasExecute()) {
                return;
            }
            StyleClass item = mAdapter.getItem(position);
            // Starts the song list for the tapped style, then closes the popup.
            SongListByStyleActivity.start(mContext, item);
            dismiss();
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.pop_song_style;
    }
}
