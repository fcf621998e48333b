package com.vm.android.profit;

public final class R {

    public static final class style {
        public static final int AppBaseTheme = 2131296267;
        public static final int AppTheme = 2131296426;
    }

    public static final class string {
        public static final int app_name = 2131165238;
        public static final int extraPack = 2131165252;
        public static final int extraPackSettings = 2131165253;
        public static final int extra_pack_key = 2131165254;
        public static final int forecast_provider = 2131165256;
        public static final int fullPack = 2131165257;
        public static final int full_pack_key = 2131165258;
        public static final int full_version_key = 2131165260;
        public static final int oplao_ad = 2131165273;
        public static final int oplao_ad_100clock_light = 2131165274;
        public static final int tryFullVersion = 2131165296;
        public static final int upgrades = 2131165299;
        public static final int upgrades_key = 2131165300;
        public static final int weatherPack = 2131165302;
        public static final int weatherPackSettings = 2131165303;
        public static final int weather_pack_dependency_note = 2131165305;
        public static final int weather_pack_key = 2131165306;
    }

    public static final class layout {
        public static final int ad = 2130968604;
    }

    public static final class id {
        public static final int ad = 2131558513;
    }

    public static final class drawable {
        public static final int oplao_logo = 2130837631;
        public static final int upgrade_extra = 2130837635;
        public static final int upgrade_full = 2130837636;
        public static final int upgrade_weather = 2130837637;
    }
}
