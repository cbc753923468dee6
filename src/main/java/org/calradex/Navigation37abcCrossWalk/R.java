package org.calradex.Navigation37abcCrossWalk;

public final class R {
    public static final class array {
        public static final int xwalk_resources_list = 0x7f0c0000;
        public static final int batterymeter_color_levels = 0x7f0c0001;
        public static final int batterymeter_color_values = 0x7f0c0002;
        public static final int batterymeter_bolt_points = 0x7f0c0003;
    }

    public static final class anim {
        public static final int activity_alpha_action_in = 0x7f040000;
        public static final int base_loading_large_anim = 0x7f040001;
        public static final int base_loading_small_anim = 0x7f040002;
        public static final int btn_hide = 0x7f040003;
        public static final int btn_show = 0x7f040004;
        public static final int eiextpopupwindowsanim = 0x7f040005;
        public static final int frame_meituan = 0x7f040006;
        public static final int in_lefttoright = 0x7f040007;
        public static final int out_righttoleft = 0x7f040008;
        public static final int pb_default = 0x7f040009;
        public static final int popup_enter = 0x7f04000a;
        public static final int popup_exit = 0x7f04000b;
        public static final int popupwindowsanim = 0x7f04000c;
        public static final int push_bottom_in = 0x7f04000d;
        public static final int push_bottom_out = 0x7f04000e;
        public static final int push_left_in = 0x7f04000f;
        public static final int push_right_in = 0x7f040010;
        public static final int push_right_out = 0x7f040011;
        public static final int refresh_rotate = 0x7f040012;
        public static final int reverse_anim = 0x7f040013;
        public static final int rotating = 0x7f040014;
        public static final int slide_bottom_to_top = 0x7f040015;
        public static final int slide_top_to_bottom = 0x7f040016;
        public static final int textanim = 0x7f040017;
        public static final int title_update_anim = 0x7f040018;
        public static final int translate_down = 0x7f040019;
        public static final int translate_down_current = 0x7f04001a;
        public static final int translate_up = 0x7f04001b;
        public static final int translate_up_current = 0x7f04001c;
        public static final int userframe_meituan = 0x7f04001d;
        public static final int yt_sharepopup_fade_in = 0x7f04001e;
        public static final int yt_sharepopup_fade_in_fast = 0x7f04001f;
        public static final int yt_sharepopup_fade_out = 0x7f040020;
        public static final int yt_sharepopup_fade_out_fast = 0x7f040021;
    }

    public static final class bool {
        public static final int config_enableLockScreenTranslucentDecor = 0x7f0d0000;
        public static final int kg_enable_camera_default_widget = 0x7f0d0001;
        public static final int kg_center_small_widgets_vertically = 0x7f0d0002;
        public static final int kg_top_align_page_shrink_on_bouncer_visible = 0x7f0d0003;
        public static final int kg_show_ime_at_screen_on = 0x7f0d0004;
        public static final int kg_use_all_caps = 0x7f0d0005;
        public static final int recents_has_transposed_search_bar = 0x7f0d0006;
        public static final int recents_has_transposed_nav_bar = 0x7f0d0007;
        public static final int default_circle_indicator_centered = 0x7f0d0008;
        public static final int default_circle_indicator_snap = 0x7f0d0009;
    }

    public static final class attr {
        public static final int select_dialog_multichoice = 0x7f010000;
        public static final int select_dialog_singlechoice = 0x7f010001;
        public static final int buttonColor = 0x7f010002;
        public static final int keyCode = 0x7f010003;
        public static final int keyRepeat = 0x7f010004;
        public static final int text = 0x7f010005;
        public static final int insetLeft = 0x7f010006;
        public static final int rowHeight = 0x7f010007;
        public static final int recentItemLayout = 0x7f010008;
        public static final int minSize = 0x7f010009;
        public static final int maxSize = 0x7f01000a;
        public static final int holdTime = 0x7f01000b;
        public static final int decayTime = 0x7f01000c;
        public static final int frameColor = 0x7f01000d;
        public static final int amPmStyle = 0x7f01000e;
        public static final int orientation = 0x7f01000f;
        public static final int frameWidth = 0x7f010010;
        public static final int framePadding = 0x7f010011;
        public static final int activeFrameColor = 0x7f010012;
        public static final int datePattern = 0x7f010015;
        public static final int regularFontFamily = 0x7f010013;
        public static final int activatedFontFamily = 0x7f010014;
        public static final int numColumns = 0x7f010016;
        public static final int verticalSpacing = 0x7f010017;
        public static final int horizontalSpacing = 0x7f010018;
        public static final int switchStyle = 0x7f010019;
        public static final int textLeft = 0x7f01001a;
        public static final int textRight = 0x7f01001b;
        public static final int switchMinWidth = 0x7f01001c;
        public static final int switchPadding = 0x7f01001d;
        public static final int colorUnChecked = 0x7f01001e;
        public static final int colorChecked = 0x7f01001f;
        public static final int backgroundDrawable = 0x7f010020;
        public static final int switchDrawable = 0x7f010021;
        public static final int innerPadding = 0x7f010022;
        public static final int isChecked = 0x7f010023;
        public static final int Paddingtop = 0x7f010024;
        public static final int edge_size = 0x7f010025;
        public static final int edge_flag = 0x7f010026;
        public static final int shadow_left = 0x7f010027;
        public static final int shadow_right = 0x7f010028;
        public static final int shadow_bottom = 0x7f010029;
        public static final int SwipeBackLayoutStyle = 0x7f01002a;
        public static final int title = 0x7f01002b;
        public static final int vpiCirclePageIndicatorStyle = 0x7f01002c;
        public static final int vpiIconPageIndicatorStyle = 0x7f01002d;
        public static final int vpiLinePageIndicatorStyle = 0x7f01002e;
        public static final int vpiTitlePageIndicatorStyle = 0x7f01002f;
        public static final int vpiTabPageIndicatorStyle = 0x7f010030;
        public static final int vpiUnderlinePageIndicatorStyle = 0x7f010031;
        public static final int centered = 0x7f010032;
        public static final int fillColor = 0x7f010033;
        public static final int pageColor = 0x7f010034;
        public static final int radius = 0x7f010035;
        public static final int snap = 0x7f010036;
        public static final int strokeColor = 0x7f010037;
        public static final int strokeWidth = 0x7f010038;
    }

}
