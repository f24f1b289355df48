package so.nymph.android;

public final class R {
    private R() {}

    public static final class color {
        public static int background_100 = 2131099687;

        public static int background_200 = 2131099688;

        public static int background_300 = 2131099689;

        public static int background_400 = 2131099690;

        public static int background_50 = 2131099691;

        public static int background_500 = 2131099692;

        public static int background_600 = 2131099693;

        public static int background_700 = 2131099694;

        public static int error_100 = 2131099788;

        public static int error_200 = 2131099789;

        public static int error_300 = 2131099790;

        public static int error_400 = 2131099791;

        public static int error_500 = 2131099792;

        public static int highlight = 2131099807;

        public static int ic_launcher_background = 2131099810;

        public static int information = 2131099811;

        public static int ondark_01 = 2131100479;

        public static int ondark_02 = 2131100480;

        public static int ondark_03 = 2131100481;

        public static int ondark_04 = 2131100482;

        public static int onlight_01 = 2131100483;

        public static int onlight_02 = 2131100484;

        public static int onlight_03 = 2131100485;

        public static int onlight_04 = 2131100486;

        public static int overlay_01 = 2131100487;

        public static int overlay_02 = 2131100488;

        public static int primary_100 = 2131100489;

        public static int primary_200 = 2131100490;

        public static int primary_300 = 2131100491;

        public static int primary_400 = 2131100492;

        public static int primary_500 = 2131100493;

        public static int sb_message_me_tint_light = 2131100526;

        public static int secondary_100 = 2131100555;

        public static int secondary_200 = 2131100556;

        public static int secondary_300 = 2131100557;

        public static int secondary_400 = 2131100558;

        public static int secondary_500 = 2131100559;
    }

    public static final class drawable {
        public static int ic_launcher_foreground = 2131231090;

        public static int ic_launcher_monochrome = 2131231091;

        public static int ic_nymph_notification = 2131231105;

        public static int icon_add = 2131231119;

        public static int icon_send = 2131231168;

        public static int landing_image = 2131231210;
    }

    public static final class ids {
        public static int editTextReal = 2131362043;
    }

    public static final class layout {
        public static int code_text_field_edit_text = 2131558431;
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;

        public static int ic_launcher_round = 2131755009;
    }

    public static final class raw {
        public static int amplifyconfiguration = 2131951616;
    }

    public static final class string {
        public static int app_name = 2132017241;

        public static int com_google_firebase_crashlytics_mapping_file_id = 2132017378;

        public static int deep_link_host = 2132017463;

        public static int default_web_client_id = 2132017467;

        public static int facebook_app_id = 2132017534;

        public static int facebook_client_token = 2132017535;

        public static int fb_login_protocol_scheme = 2132017541;

        public static int gcm_defaultSenderId = 2132017572;

        public static int google_api_key = 2132017591;

        public static int google_app_id = 2132017592;

        public static int google_crash_reporting_api_key = 2132017593;

        public static int google_storage_bucket = 2132017594;

        public static int project_id = 2132018115;
    }

    public static final class style {
        public static int AppTheme = 2132082703;

        public static int Component_ChannelMessageInput = 2132082987;

        public static int Platform_AppTheme = 2132083256;

        public static int SendbirdBody2OnDark03 = 2132083309;

        public static int SendbirdBody2OnLight03 = 2132083313;

        public static int SendbirdBody3OnDark01 = 2132083321;

        public static int SendbirdBody3OnDark03 = 2132083323;

        public static int SendbirdBody3OnLight01 = 2132083325;

        public static int SendbirdBody3OnLight03 = 2132083327;

        public static int SendbirdCaption1OnDark01 = 2132083349;

        public static int SendbirdCaption1OnDark02 = 2132083350;

        public static int SendbirdCaption1OnLight01 = 2132083353;

        public static int SendbirdCaption1OnLight02 = 2132083354;

        public static int SendbirdCaption2OnDark02 = 2132083364;

        public static int SendbirdCaption2OnLight02 = 2132083368;

        public static int SendbirdCaption4OnDark03 = 2132083393;

        public static int SendbirdCaption4OnLight03 = 2132083397;

        public static int SendbirdSubtitle1OnDark01 = 2132083436;

        public static int SendbirdSubtitle1OnLight01 = 2132083440;

        public static int Theme_Material_DayNight_NoActionBar = 2132083677;
    }

    public static final class xml {
        public static int path_provider = 2132213763;
    }
}
