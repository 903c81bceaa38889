/*
 * Saves a lyrics book's id, name and content to the server and hands the saved entity back to the
 * view. The request goes through the shared scheduler transform and is registered with
 * addSubscribe. A non-success response, or a success with no data, becomes an ApiHttpException
 * delivered through onError, so the view gets either saveSuccess or saveError.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.LyricsBookEntity;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.AddOrEditLyricsBookContract;
import com.lorlenia.mile.utils.RxUtil;

public class AddOrEditLyricsBookPresenter extends RxPresenter<AddOrEditLyricsBookContract.IAddOrEditLyricsBookView> implements AddOrEditLyricsBookContract.IAddOrEditLyricsBookPresenter {


    public AddOrEditLyricsBookPresenter(AddOrEditLyricsBookContract.IAddOrEditLyricsBookView view) {
        super(view);
    }

    @Override
    public void saveLyrics(LyricsBookEntity lyricBookInfo) {
        // lyricBookInfo is dereferenced directly to read its fields, so it must not be null.
        addSubscribe(HttpRequest.getInstance().saveUserLyricBookNew(lyricBookInfo.id, lyricBookInfo.bookName, lyricBookInfo.content)
                .compose(RxUtil.<Response<LyricsBookEntity>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<LyricsBookEntity>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.saveError(e);
                    }

                    @Override
                    public void onNext(Response<LyricsBookEntity> response) {
                        // The success flag alone is not enough here, because saveSuccess needs the
                        // returned entity, so a null data payload is treated as an error too.
                        if (response.isSuccess() && response.data != null) {
                            view.saveSuccess(response.data);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void loadData() {

    }
}
