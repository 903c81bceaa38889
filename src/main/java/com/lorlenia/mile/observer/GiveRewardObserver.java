/*
 * Singleton BaseObserver whose payload is RewardObserverInfo, a holder that pairs a production id
 * with a list of Reward entries. getInstance creates the instance lazily.
 */
package com.lorlenia.mile.observer;

import com.lorlenia.mile.entity.Reward;

import java.util.List;

public class GiveRewardObserver extends BaseObserver<GiveRewardObserver.RewardObserverInfo> {

    private static GiveRewardObserver instance;

    private GiveRewardObserver() {
    }

    public static GiveRewardObserver getInstance() {
        if (instance == null) {
            synchronized (GiveRewardObserver.class) {
                if (instance == null) {
                    instance = new GiveRewardObserver();
                }
            }
        }

        return instance;
    }

    /**
     * Lets one notification carry both values. The constructor stores both arguments as given,
     * with no null check, and the list is not copied.
     */
    public static class RewardObserverInfo {

        public String productionId;
        public List<Reward> rewardList;

        public RewardObserverInfo(String productionId, List<Reward> rewardList) {
            this.productionId = productionId;
            this.rewardList = rewardList;
        }
    }
}
