/*
 * Defines the save round trip for a lyrics book entry: saveLyrics takes the entity, and the view
 * gets back either saveSuccess with a LyricsBookEntity or saveError.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.LyricsBookEntity;
import com.lorlenia.mile.exception.ApiHttpException;

public interface AddOrEditLyricsBookContract {
    interface IAddOrEditLyricsBookView extends IBaseView {
        void saveSuccess(LyricsBookEntity s);

        void saveError(ApiHttpException e);
    }

    interface IAddOrEditLyricsBookPresenter extends IPresenter {
        void saveLyrics(LyricsBookEntity lyricsDetailInfo);
    }
}
