/*
 * Bottom menu acting on one LyricsBookEntity with delete, share and cancel buttons. All three go
 * through onClick. It first checks ClickUtil.hasExecute and closes the menu outright when the
 * entity is null. Delete confirms through DefHintDialog and then calls removeUserLyricBook. On
 * success it toasts the server message, notifies OnLyricsOptionListener and closes. Share closes
 * the menu and opens a ShareDialog whose description is the entity's toString.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseBottomDialog;
import com.lorlenia.mile.entity.LyricsBookEntity;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.ToastUtil;

import rx.Subscription;

/**
 * @description : 歌词操作对话框
 */
public class LyricsMenuDialog extends BaseBottomDialog implements View.OnClickListener {


    /**
     * Kept so the confirmation and share dialogs can be created from the same context.
     */
    private Context context;

    private LinearLayout mAppBtDelete;
    private LinearLayout mDsdBtShare;
    private TextView mDsdBtCancel;

    private LyricsBookEntity lyricsBookEntity;

    public LyricsMenuDialog(Context context, LyricsBookEntity lyricsBookEntity) {
        super(context, R.style.pop_dialog);
        this.context = context;
        this.lyricsBookEntity = lyricsBookEntity;
    }

    private OnLyricsOptionListener mOnLyricsOptionListener;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mAppBtDelete = findViewById(R.id.app_bt_delete);
        mDsdBtShare = findViewById(R.id.dsd_bt_share);
        mDsdBtCancel = findViewById(R.id.dsd_bt_cancel);

    }

    @Override
    protected void initListener() {
        mDsdBtCancel.setOnClickListener(this);
        mAppBtDelete.setOnClickListener(this);
        mDsdBtShare.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // When ClickUtil.hasExecute() is false the tap is ignored entirely, including cancel.
        if (!ClickUtil.hasExecute()) {
            return;
        }
        // With no entity, every button just closes the menu, since delete and share both read its
        // fields.
        if (lyricsBookEntity == null) {

            dismiss();
            return;
        }

        switch (view.getId()) {
            case R.id.app_bt_delete://删除

                showDeleteDialog();
                break;

            case R.id.dsd_bt_cancel:

                dismiss();
                break;

            case R.id.dsd_bt_share:
                share();
                break;


        }

    }

    private void showDeleteDialog() {
        // The book name is quoted inside the confirmation message.
        String msg = String.format("您确定删除 '%s' 吗?", lyricsBookEntity.bookName);
        new DefHintDialog(context).setTitle("删除歌词")
                .setViceTitle(msg)
                .setConfirmClickListener(() -> {
                    // The spinner is shown before delete starts, and this menu stays open until
                    // the request finishes.
                    showLoadingDialog();
                    delete();
                }).show();
    }

    /**
     * Expects the spinner to be showing already. Both outcomes hide it, and only success closes
     * the menu.
     */
    private void delete() {
        mSubscribe = HttpRequest.getInstance().removeUserLyricBook(lyricsBookEntity.id)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException ex) {
                        hideLoadingDialog();
                        ToastUtil.toastS(ex.getMessage());
                    }

                    @Override
                    public void onNext(Response response) {
                        // A response marked unsuccessful is handled exactly like a transport
                        // error.
                        if (!response.isSuccess()) {
                            onError(ApiHttpException.createError(response));
                            return;
                        }
                        hideLoadingDialog();
                        ToastUtil.toastS(response.message);
                        // The listener is notified before dismiss, so it still sees the deleted
                        // entity while the menu is open.
                        if (mOnLyricsOptionListener != null) {
                            mOnLyricsOptionListener.onDeleteSuccess(lyricsBookEntity);
                        }
                        dismiss();
                    }
                });
    }


    /**
     * Assigned only by delete. dismiss cancels it if set.
     */
    private Subscription mSubscribe;

    @Override
    public void dismiss() {
        super.dismiss();
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_lyrics_menu;
    }


    private void share() {

        // The menu closes first and the share dialog is opened from the stored context.
        dismiss();
        ShareDialog shareDialog = new ShareDialog(context);
        ShareDialog.ShareInfo shareInfo = new ShareDialog.ShareInfo();
        // needCreate and shareType are fixed here; only desc depends on the entity.
        shareInfo.needCreate = false;
        shareInfo.shareType = 0;
        shareInfo.desc = getText();
        shareDialog.setShareInfo(shareInfo);
        shareDialog.show();
    }


    private String getText() {
        // The shared text is whatever LyricsBookEntity.toString produces.
        return lyricsBookEntity.toString();
    }

    public void setOnLyricsOptionListener(OnLyricsOptionListener mOnLyricsOptionListener) {
        this.mOnLyricsOptionListener = mOnLyricsOptionListener;
    }

    @Override
    protected void showData() {


    }


    public interface OnLyricsOptionListener {
        void onDeleteSuccess(LyricsBookEntity lyricsBookEntity);
    }


}
