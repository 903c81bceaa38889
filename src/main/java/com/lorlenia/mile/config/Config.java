/*
 * Lazily created singleton that keeps a few user settings in the application's SPUtils store,
 * caching two of them in fields so later reads skip the store. Setters write the store first and
 * then the field, while the IM login flag is read from the store on every call.
 */
package com.lorlenia.mile.config;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;

public class Config {

    private static Config mConfig;

    /**
     * -1 marks the value as not yet loaded; the stored default is 0, so showVideoNum stays false
     * until 1 has been saved.
     */
    private int videoNumSwitch = -1;
    private String vIcon;

    private Config() {
    }

    public static Config getInstance() {
        if (mConfig == null) {
            mConfig = new Config();
        }
        return mConfig;
    }

    public static SPUtils getSPUtils() {
        return JApplication.getInstance().getSpInstance();
    }

    public void setVIcon(String vIcon) {
        getSPUtils().put(Constants.V_ICON, vIcon);
        this.vIcon = vIcon;
    }

    public String getVIcon() {
        // isEmpty covers both null and the empty string, so an empty icon is reread from the store
        // on each call.
        if (StringUtils.isEmpty(vIcon)) {
            vIcon = getSPUtils().getString(Constants.V_ICON);
        }
        return vIcon;
    }

    public int getVideoNumSwitch() {
        if (videoNumSwitch == -1) {
            videoNumSwitch = getSPUtils().getInt(Constants.VIDEO_NUM_SWITCH, 0);
        }
        return videoNumSwitch;
    }

    public boolean showVideoNum() {
        return getVideoNumSwitch() == 1 ? true : false;
    }

    public void setVideoNumSwitch(int videoNumSwitch) {
        getSPUtils().put(Constants.VIDEO_NUM_SWITCH, videoNumSwitch);
        this.videoNumSwitch = videoNumSwitch;
    }

    public boolean isImLoginSuccess() {
        return getSPUtils().getBoolean(Constants.IM_LOGIN_SUCCESS, false);
    }

    public void setImHasLoginSuccess(boolean result) {
        getSPUtils().put(Constants.IM_LOGIN_SUCCESS, result);
    }
}
