package com.dorlevel.refreshlistview;

/** Automatically generated file. DO NOT MODIFY */
public final class R {

    public static final class color {
        public static final int black=0x7f050000;
        public static final int blue=0x7f050013;
        public static final int common_bg=0x7f050007;
        public static final int darkorange=0x7f050014;
        public static final int dialog_btn=0x7f050010;
        public static final int dividing_line=0x7f050004;
        public static final int gray=0x7f05000d;
        public static final int info_menu_blue=0x7f05000b;
        public static final int info_menu_yellow=0x7f05000a;
        public static final int item_1=0x7f050017;
        public static final int item_2=0x7f050018;
        public static final int item_common=0x7f050016;
        public static final int light_black=0x7f050001;
        public static final int lightorange=0x7f050015;
        public static final int menu_bg=0x7f050008;
        public static final int menu_bg_start=0x7f050009;
        public static final int nav_title=0x7f050005;
        public static final int night_bg=0x7f050019;
        public static final int night_fg=0x7f05001a;
        public static final int orange=0x7f050012;
        public static final int pop_menu_bg=0x7f05000c;
        public static final int red=0x7f05000e;
        public static final int score_bg=0x7f05000f;
        public static final int sub_nav_bg=0x7f050006;
        public static final int transparent=0x7f050003;
        public static final int transparent_gray=0x7f050011;
        public static final int white=0x7f050002;
    }
    public static final class drawable {
        public static final int common_arrow=0x7f02000c;
        public static final int ic_launcher=0x7f02001a;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int common_load=0x7f060002;
        public static final int common_refresh=0x7f060001;
        public static final int xlistview_footer_hint_normal = 0x7f060007;
        public static final int xlistview_footer_hint_ready = 0x7f060008;
        public static final int xlistview_header_hint_loading = 0x7f060005;
        public static final int xlistview_header_hint_normal = 0x7f060003;
        public static final int xlistview_header_hint_ready = 0x7f060004;
        public static final int xlistview_header_last_time = 0x7f060006;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }

	public static final class id {
		public final static int xlistview_header_hint_textview = 0x7f080091;
		public final static int xlistview_header_progressbar = 0x7f080093;
		public final static int xlistview_header_content = 0x7f08008f;
		public final static int xlistview_header_text = 0x7f080090;
		public final static int xlistview_header_arrow = 0x7f080092;

		public final static int xlistview_footer_content = 0x7f08008c;
		public final static int xlistview_footer_progressbar = 0x7f08008d;
		public final static int xlistview_footer_hint_textview = 0x7f08008e;
	}
	
	public static final class layout {
		public final static int common_list_header = 0x7f03001a;
		public final static int common_list_footer = 0x7f030019;
	}
}
