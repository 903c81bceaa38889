/*
 * Fetches rhyme matches for the view's keywords and groups them by word length for display. The
 * server returns one string of words separated by '|'. processData splits it and buckets each word
 * by length, with every length above 4 sharing bucket 5. It then sorts the buckets ascending by
 * rhymeCount and hands them to the view. Each loadData call cancels the previous request, so a
 * result can only come from the newest keywords.
 */
package com.lorlenia.mile.ui.presenter;

import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.RhymeInfos;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.RhymeHelperContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;

public class RhymeHelperPresenter extends RxPresenter<RhymeHelperContract.IRhymeHelperView>
        implements RhymeHelperContract.IRhymeHelperPresenter {

    /**
     * Held only so that the next loadData can cancel this request.
     */
    private Subscription mSubscribe;
    public RhymeHelperPresenter(RhymeHelperContract.IRhymeHelperView view) {
        super(view);
    }

    /**
     * 匹配押韵
     */
    @Override
    public void loadData() {
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
        view.showView(3);
        mSubscribe = HttpRequest.getInstance().matchRhyme(view.getKeyWords(),2)
                .compose(RxUtil.<Response<String>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<String>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.showView(1, e);
                    }

                    @Override
                    public void onNext(Response<String> response) {
                        // A failed response goes through onError. An empty data string shows
                        // showView(2). Any other value is parsed.
                        if (!response.isSuccess()) {
                            onError(ApiHttpException.createError(response));
                        } else if (StringUtils.isEmpty(response.data)){
                            view.showView(2);
                        }else {
                            processData(response.data);
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }

    private void processData(String mData){
        // split takes a regular expression, so the pipe must be escaped; an unescaped '|' matches
        // the empty string and would split between every character.
        String[] forArr = mData.split("\\|");
        // split drops trailing empty strings, so data made only of separators, such as '||',
        // yields zero pieces and shows showView(2).
        if (forArr.length == 0){
            view.showView(2);
            return;
        }
        ArrayList<RhymeInfos> mInfosList = new ArrayList<>();
        for (int i = 0; i < forArr.length; i++) {
            String temp = forArr[i];
            // Example: 'ab|cde|fghijk' gives lengths 2, 3 and 6; the 6 is capped to 5, so every
            // word of five or more characters lands in one bucket.
            int length = temp.length();
            if (length > 4){
                length = 5;
            }
            // A probe RhymeInfos of the same length looks up an existing bucket in mInfosList;
            // when one is found the word is appended to it, otherwise a new bucket is created and
            // added.
            RhymeInfos mFindObj = ListUtil.getObj(mInfosList,new RhymeInfos(length));
            if (mFindObj != null){
                mFindObj.infos.add(new RhymeInfos.RhymeEntity(temp));
            }else {
                RhymeInfos mRhymeInfos = new RhymeInfos(length);
                mRhymeInfos.infos.add(new RhymeInfos.RhymeEntity(temp));
                mInfosList.add(mRhymeInfos);
            }
        }
        // Sorts ascending by rhymeCount. Equal counts compare as 0, and Collections.sort is
        // stable, so such buckets keep the order in which they were created.
        Collections.sort(mInfosList,(o1, o2) -> {
            if (o1.rhymeCount == o2.rhymeCount){
                return 0;
            }else if (o1.rhymeCount > o2.rhymeCount){
                return 1;
            }else {
                return -1;
            }
        });

        view.showView(0);
        view.loadSuccess(mInfosList);
    }
}
