/*
 * Maps a TT feed-ad interaction type to the call-to-action label shown after the ad description.
 * Any type not listed, including unknown ones, gets the view-details label.
 */
package cn.ixdania.admobgensdk.toutiao.util;

public final class ToutiaoInteractionUtil {

    /**
     * Button text for a TT interaction type: 4 downloads an app, 5 dials a number, the rest open a
     * page.
     */
    public static String getActionText(int interactionType) {
        switch (interactionType) {
            case 4:
                return "立即下载";
            case 5:
                return "立即拨打";
            default:
                return "查看详情";
        }
    }
}
