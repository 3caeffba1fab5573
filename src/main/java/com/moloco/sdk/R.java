package com.moloco.sdk;

public final class R {

    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int ic_round_close_24 = 2131231355;
        public static final int ic_round_replay_24 = 2131231356;
        public static final int ic_round_skip_next_24 = 2131231357;
        public static final int ic_round_volume_up_24 = 2131231359;
        public static final int ic_round_volume_off_24 = 2131231358;
        public static final int info_badge = 2131231387;
        public static final int moloco_close = 2131231562;
        public static final int moloco_privacy = 2131231563;
        public static final int moloco_replay = 2131231564;
        public static final int moloco_skip = 2131231565;
        public static final int moloco_star = 2131231566;
        public static final int moloco_twotone_pause_24 = 2131231567;
        public static final int moloco_twotone_play_arrow_24 = 2131231568;
        public static final int moloco_twotone_volume_off_24 =
                2131231569;
        public static final int moloco_twotone_volume_up_24 = 2131231570;
        public static final int moloco_volume_off = 2131231571;
        public static final int moloco_volume_on = 2131231572;
    }

    public static final class string {
        private string() {
        }

        public static final int moloco_sponsored = 2131952065;
        public static final int com_moloco_sdk_xenoss_player_learn_more =
                2131951791;
        public static final int com_moloco_sdk_xenoss_player_skip =
                2131951792;
    }

    public static final class id {
        private id() {
        }

        public static final int moloco_fullscreen_ad_view_id = 2131362933;
    }

    public static final class bool {
        private bool() {
        }

        public static final int isTablet = 2131034119;
    }

    public static final class style {
        private style() {
        }

        public static final int FullscreenAdActivity = 2132017480;
    }
}
