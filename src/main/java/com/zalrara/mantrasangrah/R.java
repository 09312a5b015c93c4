package com.zalrara.mantrasangrah;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f050000;
        public static final int ga_reportUncaughtExceptions=0x7f050001;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int font_size=0x7f020000;
        public static final int list_item_default_selector=0x7f020001;
        public static final int list_item_selected_selector=0x7f020002;
        public static final int logo=0x7f020003;
        public static final int rounded_corners=0x7f020004;
        public static final int single_rounded_corner=0x7f020005;
        public static final int socialshare=0x7f020006;
        public static final int youtube_logo_light=0x7f020007;
    }
    public static final class id {
        public static final int DeityGrid=0x7f090000;
        public static final int ad=0x7f090003;
        public static final int awesomepager=0x7f090008;
        public static final int gridItemText=0x7f090001;
        public static final int lang=0x7f090009;
        public static final int listItemTextView=0x7f090002;
        public static final int listView=0x7f090004;
        public static final int mantraText=0x7f090005;
        public static final int share=0x7f09000b;
        public static final int size=0x7f09000a;
        public static final int youtubeButton=0x7f090006;
        public static final int youtubeButtonText=0x7f090007;
    }
    public static final class layout {
        public static final int deity_grid_view=0x7f030000;
        public static final int grid_view_layout=0x7f030001;
        public static final int list_item_page=0x7f030002;
        public static final int list_page=0x7f030003;
        public static final int mantra_page=0x7f030004;
        public static final int mantra_pager_view=0x7f030005;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class string {
        public static final int action_settings=0x7f040002;
        public static final int app_name=0x7f040001;
        public static final int ga_trackingId=0x7f040000;
        public static final int hello_world=0x7f040003;
        public static final int updateDate=0x7f040004;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int MyActionBar=0x7f070003;
        public static final int MyApp_PopupMenu=0x7f070002;
    }
}
