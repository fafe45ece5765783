package com.google.vr.widgets.common;

public final class R {

    public static final class drawable {
        public static final int quantum_ic_cardboard_white_24 = 2131034259;
        public static final int quantum_ic_close_white_24 = 2131034260;
        public static final int quantum_ic_fullscreen_white_24 = 2131034261;
        public static final int quantum_ic_info_white_24 = 2131034262;
    }

    public static final class layout {
        public static final int ui_view_embed = 2131296331;
    }

    public static final class id {
        public static final int control_layout = 2131165230;
        public static final int fullscreen_back_button = 2131165274;
        public static final int fullscreen_button = 2131165275;
        public static final int info_button = 2131165284;
        public static final int vr_mode_button = 2131165695;
        public static final int vrwidget_inner_view = 2131165696;
    }

    public static final class dimen {
        public static final int button_padding = 2130968597;
    }

    public static final class style {
        public static final int ControlButton = 2131558402;
    }
}
