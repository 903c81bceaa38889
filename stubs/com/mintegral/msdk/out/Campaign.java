// Stand-in for the Mintegral SDK's campaign (one ad's data).
package com.mintegral.msdk.out;

public class Campaign {

    private final String appName;
    private final String appDesc;

    public Campaign(String appName, String appDesc) {
        this.appName = appName;
        this.appDesc = appDesc;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    /**
     * Local placeholder ads have no remote images.
     */
    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }
}
