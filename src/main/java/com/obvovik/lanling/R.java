package com.obvovik.lanling;

public final class R {

    public static final class raw {
        public static final int av_call_hangup = 2131755008;
        public static final int call_waiting = 2131755009;
        public static final int city = 2131755010;
        public static final int im_receive_message = 2131755011;
        public static final int keep = 2131755012;
        public static final int raw_chat_voice_ringtone = 2131755013;
        public static final int raw_voice_match_success = 2131755014;
        public static final int rp_face_blink = 2131755015;
        public static final int rp_face_ding = 2131755016;
        public static final int rp_face_open_mouth = 2131755017;
        public static final int rp_face_pitch_up = 2131755018;
        public static final int rp_face_yaw_left_right = 2131755019;
        public static final int someone_goes_to_the_wheat = 2131755020;
        public static final int someone_row_wheat = 2131755021;
        public static final int voice_match_waiting_raw = 2131755022;
    }
}
