/*
 * Declares a rhyme helper screen whose view receives a list of RhymeInfos and supplies the
 * keywords; no presenter request or failure callback is declared.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.RhymeInfos;

import java.util.ArrayList;

public interface RhymeHelperContract {
    public interface IRhymeHelperView extends IBaseView {
        void loadSuccess(ArrayList<RhymeInfos> apply);

        String getKeyWords();
    }

    public interface IRhymeHelperPresenter extends IPresenter {
    }


}
