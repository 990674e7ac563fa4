/*
 * Maps each layout resource name to an int constant. All 88 values share the upper half 0x7f03 and
 * run without a gap from 0x7f030000 to 0x7f030057, one step per name, with the names in ASCII
 * order. The fields are compile-time constants, so javac copies their values into every class that
 * reads them: changing a number here leaves already-compiled readers holding the old one until
 * they are rebuilt. Because each is a plain int, nothing in the type keeps a layout id apart from
 * a string id in Strings or an id in Ids.
 */
package com.ixlalor.stepscommon;

/**
 * Layout resource ids.
 */
public final class Layout {

    /**
     * Lowest value in the class: 0x7f030000 is 2130903040. Every constant stays below 0x80000000,
     * so all of them are positive ints.
     */
    public static final int abc_action_bar_title_item=0x7f030000;
    public static final int abc_action_bar_up_container=0x7f030001;
    public static final int abc_action_bar_view_list_nav_layout=0x7f030002;
    public static final int abc_action_menu_item_layout=0x7f030003;
    public static final int abc_action_menu_layout=0x7f030004;
    public static final int abc_action_mode_bar=0x7f030005;
    public static final int abc_action_mode_close_item_material=0x7f030006;
    public static final int abc_activity_chooser_view=0x7f030007;
    public static final int abc_activity_chooser_view_list_item=0x7f030008;
    public static final int abc_alert_dialog_material=0x7f030009;
    public static final int abc_dialog_title_material=0x7f03000a;
    public static final int abc_expanded_menu_layout=0x7f03000b;
    public static final int abc_list_menu_item_checkbox=0x7f03000c;
    public static final int abc_list_menu_item_icon=0x7f03000d;
    public static final int abc_list_menu_item_layout=0x7f03000e;
    public static final int abc_list_menu_item_radio=0x7f03000f;
    public static final int abc_popup_menu_item_layout=0x7f030010;
    public static final int abc_screen_content_include=0x7f030011;
    public static final int abc_screen_simple=0x7f030012;
    public static final int abc_screen_simple_overlay_action_mode=0x7f030013;
    public static final int abc_screen_toolbar=0x7f030014;
    public static final int abc_search_dropdown_item_icons_2line=0x7f030015;
    public static final int abc_search_view=0x7f030016;
    public static final int abc_select_dialog_material=0x7f030017;
    /**
     * avatar is also declared in Strings, as 0x7f070045, and the two numbers are unrelated. A
     * reader must qualify the name by class, and static-importing both classes on demand makes a
     * bare avatar ambiguous, which fails to compile.
     */
    public static final int avatar=0x7f030018;
    public static final int awarddetails=0x7f030019;
    public static final int banner=0x7f03001a;
    public static final int challengeinfo=0x7f03001b;
    public static final int chartpage=0x7f03001c;
    public static final int cheers_gridview=0x7f03001d;
    public static final int daily_step_header=0x7f03001e;
    public static final int daily_step_item=0x7f03001f;
    /**
     * Numbering does not restart at a new name prefix: design_layout_snackbar is 0x7f030020, one
     * above daily_step_item's 0x7f03001f.
     */
    public static final int design_layout_snackbar=0x7f030020;
    public static final int design_layout_snackbar_include=0x7f030021;
    public static final int design_layout_tab_icon=0x7f030022;
    public static final int design_layout_tab_text=0x7f030023;
    public static final int design_navigation_item=0x7f030024;
    public static final int design_navigation_item_header=0x7f030025;
    public static final int design_navigation_item_separator=0x7f030026;
    public static final int design_navigation_item_subheader=0x7f030027;
    public static final int design_navigation_menu=0x7f030028;
    public static final int drawer_list_item=0x7f030029;
    public static final int historypage=0x7f03002a;
    public static final int invitefriend=0x7f03002b;
    public static final int listseparator=0x7f03002c;
    public static final int main=0x7f03002d;
    public static final int mr_media_route_chooser_dialog=0x7f03002e;
    public static final int mr_media_route_controller_material_dialog_b=0x7f03002f;
    public static final int mr_media_route_list_item=0x7f030030;
    public static final int notification_media_action=0x7f030031;
    public static final int notification_media_cancel_action=0x7f030032;
    public static final int notification_template_big_media=0x7f030033;
    public static final int notification_template_big_media_narrow=0x7f030034;
    public static final int notification_template_lines=0x7f030035;
    public static final int notification_template_media=0x7f030036;
    public static final int notification_template_part_chronometer=0x7f030037;
    public static final int notification_template_part_time=0x7f030038;
    public static final int place_autocomplete_fragment=0x7f030039;
    public static final int place_autocomplete_item_powered_by_google=0x7f03003a;
    public static final int place_autocomplete_item_prediction=0x7f03003b;
    public static final int place_autocomplete_progress=0x7f03003c;
    /**
     * The preference constants run from 0x7f03003d through 0x7f03004e, eighteen names in all.
     * preference sorts ahead of preference_award because a name that is a prefix of another comes
     * first.
     */
    public static final int preference=0x7f03003d;
    public static final int preference_award=0x7f03003e;
    public static final int preference_button=0x7f03003f;
    public static final int preference_category=0x7f030040;
    public static final int preference_cheer=0x7f030041;
    public static final int preference_cheerlist=0x7f030042;
    public static final int preference_dialog_edittext=0x7f030043;
    public static final int preference_holder=0x7f030044;
    public static final int preference_icon=0x7f030045;
    public static final int preference_icon_big=0x7f030046;
    public static final int preference_information=0x7f030047;
    public static final int preference_list_fragment=0x7f030048;
    public static final int preference_rank=0x7f030049;
    public static final int preference_recommendation=0x7f03004a;
    public static final int preference_recyclerview=0x7f03004b;
    public static final int preference_text=0x7f03004c;
    public static final int preference_widget_checkbox=0x7f03004d;
    public static final int preference_widget_switch_compat=0x7f03004e;
    /**
     * ranks is declared in all three classes with different values: 0x7f050005 in Ids, 0x7f0700c2
     * in Strings and 0x7f03004f here.
     */
    public static final int ranks=0x7f03004f;
    public static final int select_dialog_item_material=0x7f030050;
    public static final int select_dialog_multichoice_material=0x7f030051;
    public static final int select_dialog_singlechoice_material=0x7f030052;
    public static final int share_on_fb=0x7f030053;
    /**
     * Strings declares steps too, as 0x7f0700e2, so a bare steps depends on which class it is
     * imported from.
     */
    public static final int steps=0x7f030054;
    public static final int support_simple_spinner_dropdown_item=0x7f030055;
    public static final int tablepage=0x7f030056;
    /**
     * viewitem holds the highest value, 0x7f030057, which is 87 above the first and so 2130903127.
     * Since there are no gaps, that makes 88 constants.
     */
    public static final int viewitem=0x7f030057;
}
