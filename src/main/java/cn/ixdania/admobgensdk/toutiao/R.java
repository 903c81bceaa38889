package cn.ixdania.admobgensdk.toutiao;

public final class R {
    private R(){};
    public final static class Id{
        private Id(){};
        public static final int icon = 2131297641;;
        public static final int desc = 2131297111;
        public static final int root = 2131298830;;
        public static final int action = 2131296481;
        public static final int download_size = 2131297157;
        public static final int download_status = 2131297158;
        public static final int download_text = 2131297162;
        public static final int download_success_size = 2131297160;
        public static final int download_success_status = 2131297161;
        public static final int download_success = 2131297159;
    }
    public final static class style{
        private style(){}
        public static final  int Theme_Dialog_TTDownload = 2131886522;
    }
    public final static class layout{
        private layout(){}
        public static final int download_notification_layout = 2131493231;
    }
    public final  static class xml{
        private xml(){}
        public static final int toutiao_file_paths = 2132017163;
    }
}
