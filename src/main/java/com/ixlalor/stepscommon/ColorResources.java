/*
 * Holds color ids as public static final int fields for other code to read by name, with no
 * methods and no mutable state. The 135 values are distinct and run without gaps from 2131558400
 * through 2131558534, though the fields are declared in neither numeric nor alphabetical order.
 * Most fields have a constant initializer, so they are compile-time constants that the compiler
 * copies into each class that reads them. Three are blank finals set in the static block at the
 * bottom, so their values are read from this class at run time, once it has been initialized.
 */
package com.ixlalor.stepscommon;

/**
 * Color resource ids.
 */

public final class ColorResources {
        /**
         * The material_ fields sit in two places: the deep teal and grey fields here take
         * 2131558460 through 2131558468, and the blue grey fields further down take 2131558457
         * through 2131558459, just below them.
         */
        public static final int material_deep_teal_200=2131558460;
        public static final int material_deep_teal_500=2131558461;
        public static final int material_grey_100=2131558462;
        public static final int material_grey_300=2131558463;
        public static final int material_grey_50=2131558464;
        public static final int material_grey_600=2131558465;
        public static final int material_grey_800=2131558466;
        public static final int material_grey_850=2131558467;
        public static final int material_grey_900=2131558468;
        /**
         * Blank final that gets 2131558483 in the static block, one below quantis_dark_blue's
         * 2131558484. Because it is not a constant variable, it cannot be a switch case label,
         * while quantis_dark_blue through quantis_purple can.
         */
        public static final int quantis_blue;
        public static final int quantis_dark_blue=2131558484;
        public static final int quantis_green=2131558485;
        public static final int quantis_pink=2131558486;
        public static final int quantis_purple=2131558487;
        /**
         * Declared among the early fields, but its 2131558530 sits between
         * common_plus_signin_btn_text_light (2131558529) and switch_thumb_material_dark
         * (2131558531).
         */
        public static final int radio_colors = 2131558530;
        public static final int title_text=2131558500;
        public static final int title_text_secondary=2131558501;
        /**
         * Like quantis_blue, these two are blank finals; the static block gives them 2131558418
         * and 2131558419, just below chart_radio_tint's 2131558420. Reading either one makes the
         * JVM initialize this class first, while reading chart_radio_tint does not, since its
         * value is inlined at compile time.
         */
        public static final int chart_radio_text_disabled;
        public static final int chart_radio_text_enabled;
    public static final int chart_radio_tint = 2131558420;
    public static final int common_action_bar_splitter = 2131558421;
    /**
     * abc_input_method_navigation_guard holds 2131558400, the lowest id here. These four abc_
     * fields take 2131558400 through 2131558403, and the other abc_ fields further down take
     * 2131558516 through 2131558525.
     */
    public static final int abc_input_method_navigation_guard = 2131558400;
    public static final int abc_search_url_text_normal = 2131558401;
    public static final int abc_search_url_text_pressed = 2131558402;
    public static final int abc_search_url_text_selected = 2131558403;
    /**
     * Each state (default, disabled, focused, pressed) has its own id for dark and for light. The
     * state-less common_google_signin_btn_text_dark and _light further down are separate ids,
     * 2131558526 and 2131558527.
     */
    public static final int common_google_signin_btn_text_dark_default = 2131558422;
    public static final int common_google_signin_btn_text_dark_disabled = 2131558423;
    public static final int common_google_signin_btn_text_dark_focused = 2131558424;
    public static final int common_google_signin_btn_text_dark_pressed = 2131558425;
    public static final int common_google_signin_btn_text_light_default = 2131558426;
    public static final int common_google_signin_btn_text_light_disabled = 2131558427;
    public static final int common_google_signin_btn_text_light_focused = 2131558428;
    public static final int common_google_signin_btn_text_light_pressed = 2131558429;
    public static final int common_plus_signin_btn_text_dark_default = 2131558430;
    public static final int common_plus_signin_btn_text_dark_disabled = 2131558431;
    public static final int common_plus_signin_btn_text_dark_focused = 2131558432;
    public static final int common_plus_signin_btn_text_dark_pressed = 2131558433;
    public static final int common_plus_signin_btn_text_light_default = 2131558434;
    public static final int common_plus_signin_btn_text_light_disabled = 2131558435;
    public static final int common_plus_signin_btn_text_light_focused = 2131558436;
    public static final int common_plus_signin_btn_text_light_pressed = 2131558437;
    public static final int design_fab_shadow_end_color = 2131558438;
    public static final int design_fab_shadow_mid_color = 2131558439;
    public static final int design_fab_shadow_start_color = 2131558440;
    public static final int design_fab_stroke_end_inner_color = 2131558441;
    public static final int design_fab_stroke_end_outer_color = 2131558442;
    public static final int design_fab_stroke_top_inner_color = 2131558443;
    public static final int design_fab_stroke_top_outer_color = 2131558444;
    public static final int design_snackbar_background_color = 2131558445;
    public static final int design_textinput_error_color = 2131558446;
    public static final int dim_foreground_disabled_material_dark = 2131558447;
    public static final int dim_foreground_disabled_material_light = 2131558448;
    public static final int dim_foreground_material_dark = 2131558449;
    public static final int dim_foreground_material_light = 2131558450;
    public static final int foreground_material_dark = 2131558451;
    public static final int foreground_material_light = 2131558452;
    public static final int highlighted_text_material_dark = 2131558453;
    public static final int highlighted_text_material_light = 2131558454;
    public static final int hint_foreground_material_dark = 2131558455;
    public static final int hint_foreground_material_light = 2131558456;
    public static final int material_blue_grey_800 = 2131558457;
    public static final int material_blue_grey_900 = 2131558458;
    public static final int material_blue_grey_950 = 2131558459;
    /**
     * IdResources has fields with this name, place_autocomplete_prediction_secondary_text and
     * place_autocomplete_separator, holding 2131624153, 2131624154 and 2131624150. After static
     * imports of both classes, an unqualified use of any of them does not compile, so write the
     * class name.
     */
    public static final int place_autocomplete_prediction_primary_text = 2131558469;
    public static final int place_autocomplete_prediction_primary_text_highlight = 2131558470;
    public static final int place_autocomplete_prediction_secondary_text = 2131558471;
    public static final int place_autocomplete_search_hint = 2131558472;
    public static final int place_autocomplete_search_text = 2131558473;
    public static final int place_autocomplete_separator = 2131558474;
    public static final int primary_dark_material_dark = 2131558475;
    public static final int primary_dark_material_light = 2131558476;
    public static final int primary_material_dark = 2131558477;
    public static final int primary_material_light = 2131558478;
    public static final int primary_text_default_material_dark = 2131558479;
    public static final int primary_text_default_material_light = 2131558480;
    public static final int primary_text_disabled_material_dark = 2131558481;
    public static final int primary_text_disabled_material_light = 2131558482;
    public static final int radio_button_selected_color = 2131558488;
    public static final int radio_button_unselected_color = 2131558489;
    public static final int ripple_material_dark = 2131558490;
    public static final int ripple_material_light = 2131558491;
    public static final int secondary_text_default_material_dark = 2131558492;
    public static final int secondary_text_default_material_light = 2131558493;
    public static final int secondary_text_disabled_material_dark = 2131558494;
    public static final int secondary_text_disabled_material_light = 2131558495;
    public static final int switch_thumb_disabled_material_dark = 2131558496;
    public static final int switch_thumb_disabled_material_light = 2131558497;
    public static final int switch_thumb_normal_material_dark = 2131558498;
    public static final int switch_thumb_normal_material_light = 2131558499;
    public static final int wallet_bright_foreground_disabled_holo_light = 2131558502;
    public static final int wallet_bright_foreground_holo_dark = 2131558503;
    public static final int wallet_bright_foreground_holo_light = 2131558504;
    public static final int wallet_dim_foreground_disabled_holo_dark = 2131558505;
    public static final int wallet_dim_foreground_holo_dark = 2131558506;
    public static final int wallet_dim_foreground_inverse_disabled_holo_dark = 2131558507;
    public static final int wallet_dim_foreground_inverse_holo_dark = 2131558508;
    public static final int wallet_highlighted_text_holo_dark = 2131558509;
    public static final int wallet_highlighted_text_holo_light = 2131558510;
    public static final int wallet_hint_foreground_holo_dark = 2131558511;
    public static final int wallet_hint_foreground_holo_light = 2131558512;
    public static final int wallet_holo_blue_light = 2131558513;
    public static final int wallet_link_text_light = 2131558514;
    public static final int white = 2131558515;
    public static final int abc_background_cache_hint_selector_material_dark = 2131558516;
    public static final int abc_background_cache_hint_selector_material_light = 2131558517;
    public static final int abc_color_highlight_material = 2131558518;
    public static final int abc_primary_text_disable_only_material_dark = 2131558519;
    public static final int abc_primary_text_disable_only_material_light = 2131558520;
    public static final int abc_primary_text_material_dark = 2131558521;
    public static final int abc_primary_text_material_light = 2131558522;
    public static final int abc_search_url_text = 2131558523;
    public static final int abc_secondary_text_material_dark = 2131558524;
    public static final int abc_secondary_text_material_light = 2131558525;
    public static final int common_google_signin_btn_text_dark = 2131558526;
    public static final int common_google_signin_btn_text_light = 2131558527;
    public static final int common_plus_signin_btn_text_dark = 2131558528;
    public static final int common_plus_signin_btn_text_light = 2131558529;
    public static final int switch_thumb_material_dark = 2131558531;
    public static final int switch_thumb_material_light = 2131558532;
    public static final int wallet_primary_text_holo_light = 2131558533;
    /**
     * 2131558534 is the highest id here, and IdResources starts at 2131623936, so the two classes
     * never share a value and the range of an int shows which class it came from.
     */
    public static final int wallet_secondary_text_holo_dark = 2131558534;

    //Android Support Library resources
    public static final int accent_material_dark = 2131558404;
    /**
     * Together with accent_material_dark above, the fields down to button_material_light fill
     * 2131558404 through 2131558417. That is the gap between abc_search_url_text_selected's
     * 2131558403 and chart_radio_text_disabled's 2131558418.
     */
    public static final int accent_material_light = 2131558405;
    public static final int background_floating_material_dark = 2131558406;
    public static final int background_floating_material_light = 2131558407;
    public static final int background_material_dark = 2131558408;
    public static final int background_material_light = 2131558409;
    public static final int bright_foreground_disabled_material_dark = 2131558410;
    public static final int bright_foreground_disabled_material_light = 2131558411;
    public static final int bright_foreground_inverse_material_dark = 2131558412;
    public static final int bright_foreground_inverse_material_light = 2131558413;
    public static final int bright_foreground_material_dark = 2131558414;
    public static final int bright_foreground_material_light = 2131558415;
    public static final int button_material_dark = 2131558416;
    public static final int button_material_light = 2131558417;

    static {
        // Runs once when the class is initialized, before any of the three blank finals can be
        // read. The compiler requires each of them to be assigned exactly once here, so dropping
        // or repeating a line fails compilation.
        chart_radio_text_disabled = 2131558418;
        chart_radio_text_enabled = 2131558419;
        // quantis_blue is assigned last although its value lies inside the quantis_ run. None of
        // these lines reads another field, so their order has no effect.
        quantis_blue = 2131558483;
    }
}
