/*
 * Contract for a work's detail page. The view supplies the production id and receives the
 * PlayProductionInfo together with a BuyBeatDescInfo. Focus and call each switch state on one
 * PlayProductionInfo, and their success callbacks return a message along with the production info.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.BuyBeatDescInfo;
import com.lorlenia.mile.entity.PlayProductionInfo;
import com.lorlenia.mile.exception.ApiHttpException;

/**
 * 作品详情页 MVP 接口
 */
public interface PlayContract {
    interface IPlayView extends IBaseView{
        String getProductionId();

        void loadSuccess(PlayProductionInfo playProductionInfo, BuyBeatDescInfo buyBeatDescInfo);

        void loadError(ApiHttpException e);

        void focusSuccess(String msg, PlayProductionInfo playProductionInfo);

        void focusError(ApiHttpException e);

        void callSuccess(String msg, PlayProductionInfo playProductionInfo);

        void callError(ApiHttpException e);

    }

    interface IPlayPresenter extends IPresenter{
        void focusOrUnFocus(PlayProductionInfo productionInfo);

        void callOrUnCall(PlayProductionInfo productionInfo);

    }
}
