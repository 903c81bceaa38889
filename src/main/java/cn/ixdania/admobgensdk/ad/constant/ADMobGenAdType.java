/*
 * Integer codes and string keys for each ad format. ADMobGenDrawVod, for example, passes
 * TYPE_DRAW_VOD to its base class and reports STR_TYPE_DRAW_VOD from getAdStrType. Most int codes
 * fall in the 1000–1014 range, while TYPE_NATIVE sits apart at 2000.
 */
package cn.ixdania.admobgensdk.ad.constant;

public class ADMobGenAdType {

    public static final int TYPE_SPLASH = 1000;

    public static final int TYPE_BANNER = 1001;

    public static final int TYPE_NATIVE = 2000;

    /**
     * The information-flow family runs from 1002 to 1007 and continues at 1013 and 1014, with
     * variants by image count and image position.
     */
    public static final int TYPE_INFORMATION = 1002;

    public static final int TYPE_INFORMATION_ONLY_IMAGE = 1003;

    public static final int TYPE_INFORMATION_VERTICALPICFLOW = 1004;

    public static final int TYPE_INFORMATION_RIGHTPICFLOW = 1005;

    public static final int TYPE_INFORMATION_BOTTOMPICFLOW = 1006;

    public static final int TYPE_INFORMATION_LEFTPICFLOW = 1007;

    public static final int TYPE_DRAW_VOD = 1012;

    public static final int TYPE_REWARD_VOD = 1011;

    public static final int TYPE_AGGREGATE_REWARD = 1013;

    public static final int TYPE_INFORMATION_THREE_IMAGE = 1013;

    public static final int TYPE_INFORMATION_TWO_IMAGE_TWO_TEXT = 1014;

    /**
     * The string keys mirror the int codes by name, so STR_TYPE_SPLASH "startup" goes with
     * TYPE_SPLASH 1000.
     */
    public static final String STR_TYPE_BANNER = "banner";

    public static final String STR_TYPE_INFORMATION_ONLY_IMAGE = "picflow";

    public static final String STR_TYPE_INFORMATION = "flow";

    public static final String STR_TYPE_INFORMATION_TWO_IMAGE_TWO_TEXT = "twopicflow";

    public static final String STR_TYPE_INFORMATION_VER_IMAGE = "verticalpicflow";

    public static final String STR_TYPE_INFORMATION_LEFT_IMAGE = "leftpicflow";

    public static final String STR_TYPE_INFORMATION_RIGHT_IMAGE = "rightpicflow";

    public static final String STR_TYPE_INFORMATION_BOTTOM_IMAGE = "bottompicflow";

    public static final String STR_TYPE_INFORMATION_THREE_IMAGE = "threepicflow";

    public static final String STR_TYPE_SPLASH = "startup";

    public static final String STR_TYPE_NATIVE = "native";

    public static final String STR_TYPE_DRAW_VOD = "drawvod";

    public static final String STR_TYPE_REWARD_VOD = "rewardvod";

    /**
     * The aggregate reward format uses the key "mixpos" rather than a name built from its
     * constant.
     */
    public static final String STR_TYPE_AGGREGATE_REWARD = "mixpos";
}
