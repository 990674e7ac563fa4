/*
 * Holds ids as public static final int fields for other code to read by name, with no methods and
 * no mutable state. Most fields are compile-time constants whose value is on the declaration line.
 * Another 48 are blank finals whose values come only from the static block at the end. Those hold
 * their values only after class initialization, and they cannot appear where Java needs a constant
 * expression, such as a switch case label or an annotation element. Related names often take
 * consecutive values, as text1 through text5 do.
 */
package com.ixlalor.stepscommon;

/**
 * Values in this class are distinct and cover 2131623936 through 2131624211 without gaps, 276 ids.
 * Three names also appear in ColorResources with unrelated values. Since every id is a plain int,
 * the compiler won't catch one class's id passed where the other's is expected.
 */
public final class IdResources {
    public static final int action0 = 2131624135;
    public static final int action_bar = 2131624062;
    public static final int action_bar_activity_content = 2131623936;
    public static final int action_bar_container = 2131624061;
    public static final int action_bar_root = 2131624057;
    public static final int action_bar_spinner = 2131623937;
    public static final int action_bar_subtitle = 2131624034;
    public static final int action_bar_title = 2131624033;
    public static final int action_context_bar = 2131624063;
    public static final int action_divider = 2131624139;
    public static final int action_menu_divider = 2131623938;
    public static final int action_menu_presenter = 2131623939;
    public static final int action_mode_bar = 2131624059;
    public static final int action_mode_bar_stub = 2131624058;
    public static final int action_mode_close_button = 2131624035;
    public static final int activity_chooser_view_content = 2131624036;
    /**
     * Blank final set to 2131624082 in the static block, between toolbar's 2131624081 and
     * textBrief's 2131624083, which are blank finals too.
     */
    public static final int adView;
    public static final int adjust_height = 2131623988;
    public static final int adjust_width = 2131623989;
    public static final int alertTitle = 2131624046;
    /**
     * Each all-time icon is followed by its text: allTimeStepsIcon 2131624193 and allTimeStepsText
     * 2131624194, allTimeDistanceIcon 2131624196 and allTimeDistanceText 2131624197,
     * allTimeCaloriesIcon 2131624198 and allTimeCaloriesText 2131624199. The icons are constants,
     * but the texts are blank finals.
     */
    public static final int allTimeCaloriesIcon = 2131624198;
    public static final int allTimeCaloriesText;
    public static final int allTimeDistanceIcon = 2131624196;
    public static final int allTimeDistanceText;
    /**
     * allTimeHeader's 2131624191 starts a run through 2131624199. It mixes the all-time icons and
     * texts with totalCaloriesBox (2131624192) and totalDistanceBox (2131624195).
     */
    public static final int allTimeHeader = 2131624191;
    public static final int allTimeStepsIcon = 2131624193;
    public static final int allTimeStepsText;
    public static final int always = 2131623993;
    public static final int android_pay = 2131624032;
    public static final int android_pay_dark = 2131624023;
    public static final int android_pay_light = 2131624024;
    public static final int android_pay_light_with_border = 2131624025;
    public static final int appBar = 2131624080;
    public static final int art = 2131624127;
    public static final int auto = 2131624001;
    public static final int avatar = 2131624077;
    public static final int avatarImage = 2131624078;
    public static final int awardTeaser;
    public static final int awardTeaserHeader = 2131624189;
    public static final int beginning = 2131623986;
    public static final int bigIcon = 2131624171;
    public static final int book_now = 2131624016;
    public static final int bottom = 2131623965;
    public static final int button = 2131624159;
    public static final int button1 = 2131624163;
    public static final int buttonPanel = 2131624052;
    /**
     * buttonReset (2131624207), dailyTable (2131624208) and buttonMoreCharts (2131624209) are
     * consecutive, yet only buttonMoreCharts is a constant expression usable as a case label.
     * buttonPublish gets 2131624187 in the static block, one above textCalories' 2131624186.
     */
    public static final int buttonMoreCharts = 2131624209;
    public static final int buttonPublish;
    public static final int buttonReset;
    public static final int buttonpref = 2131624158;
    public static final int buttons = 2131624132;
    public static final int buyButton = 2131624013;
    public static final int buy_now = 2131624017;
    public static final int buy_with = 2131624018;
    public static final int buy_with_google = 2131624019;
    public static final int calories;
    public static final int cancel_action = 2131624136;
    public static final int cast_notification_id = 2131623940;
    public static final int center = 2131623966;
    public static final int center_horizontal = 2131623967;
    public static final int center_vertical = 2131623968;
    public static final int challenge = 2131623941;
    public static final int chart;
    public static final int chartsButton;
    public static final int checkbox = 2131624054;
    public static final int cheerbackpref = 2131624164;
    public static final int cheericon = 2131624161;
    public static final int cheerpref = 2131624160;
    public static final int cheersHeader = 2131624210;
    /**
     * cheersList's 2131624211 is the top of the range, one above cheersHeader's 2131624210. An id
     * added above it widens the range given in the class comment.
     */
    public static final int cheersList = 2131624211;
    public static final int cheertext = 2131624162;
    public static final int chronometer = 2131624142;
    public static final int classic = 2131624026;
    public static final int clip_horizontal = 2131623980;
    public static final int clip_vertical = 2131623981;
    public static final int collapseActionView = 2131623994;
    public static final int contentPanel = 2131624047;
    public static final int contentView;
    public static final int counterBox = 2131624183;
    public static final int custom = 2131624051;
    public static final int customPanel = 2131624050;
    /**
     * The daily, weekly and monthly trios each take three consecutive values in the order
     * ChartLabel, NaviChart, Navigator: daily 2131624092 to 2131624094, weekly 2131624098 to
     * 2131624100, monthly 2131624101 to 2131624103. All nine are blank finals.
     */
    public static final int dailyChartLabel;
    public static final int dailyNaviChart;
    public static final int dailyNavigator;
    public static final int dailyTable;
    public static final int dark = 2131624002;
    public static final int date;
    public static final int decor_content_parent = 2131624060;
    public static final int default_activity_button = 2131624039;
    public static final int default_control_frame = 2131624126;
    public static final int disableHome = 2131623952;
    public static final int disconnect = 2131624133;
    public static final int donate_with = 2131624020;
    public static final int donate_with_google = 2131624021;
    public static final int edit_query = 2131624064;
    public static final int edittext_container = 2131624166;
    public static final int end = 2131623969;
    public static final int end_padder = 2131624146;
    public static final int enterAlways = 2131623959;
    public static final int enterAlwaysCollapsed = 2131623960;
    public static final int exitUntilCollapsed = 2131623961;
    public static final int expand_activities_button = 2131624037;
    public static final int expanded_menu = 2131624053;
    public static final int fill = 2131623982;
    public static final int fill_horizontal = 2131623983;
    public static final int fill_vertical = 2131623970;
    public static final int fixed = 2131624004;
    public static final int friendNameText = 2131624116;
    public static final int google_wallet_classic = 2131624027;
    public static final int google_wallet_grayscale = 2131624028;
    public static final int google_wallet_monochrome = 2131624029;
    public static final int grayscale = 2131624030;
    public static final int gridView = 2131624104;
    public static final int holo_dark = 2131624007;
    public static final int holo_light = 2131624008;
    public static final int home = 2131623942;
    public static final int homeAsUp = 2131623953;
    public static final int hybrid = 2131623990;
    /**
     * icon is a blank final set to 2131624041 in the static block, far from icon1 through icon5.
     * Those five are constants on consecutive values 2131624173 to 2131624177, so icon1 + 4 equals
     * icon5.
     */
    public static final int icon;
    public static final int icon1 = 2131624173;
    public static final int icon2 = 2131624174;
    public static final int icon3 = 2131624175;
    public static final int icon4 = 2131624176;
    public static final int icon5 = 2131624177;
    public static final int icon_frame = 2131624155;
    public static final int icon_only = 2131623998;
    public static final int iconpref = 2131624167;
    public static final int ifRoom = 2131623995;
    public static final int image = 2131624038;
    public static final int imageIcon;
    public static final int info = 2131624145;
    public static final int inviteButton = 2131624117;
    public static final int item_touch_helper_previous_elevation = 2131623943;
    public static final int left = 2131623971;
    /**
     * leftButton (2131624095) and middleButton (2131624096) are blank finals, while rightButton
     * (2131624097) is a constant. Of the three, only rightButton can label a switch case, so code
     * that tells all three apart needs an if chain.
     */
    public static final int leftButton;
    public static final int light = 2131624003;
    public static final int line1 = 2131624140;
    public static final int line3 = 2131624143;
    public static final int list = 2131624178;
    public static final int listMode = 2131623949;
    public static final int listSectionItem = 2131624118;
    public static final int list_container = 2131624169;
    public static final int list_item = 2131624040;
    public static final int login_button = 2131624181;
    public static final int logo_only = 2131624022;
    public static final int main_content = 2131624079;
    public static final int match_parent = 2131624015;
    public static final int media_actions = 2131624138;
    public static final int media_route_control_frame = 2131624125;
    public static final int media_route_list = 2131624121;
    public static final int media_route_volume_layout = 2131624130;
    public static final int media_route_volume_slider = 2131624131;
    public static final int message;
    public static final int middle = 2131623987;
    public static final int middleButton;
    public static final int mini = 2131623985;
    public static final int monochrome = 2131624031;
    public static final int monthlyChartLabel;
    public static final int monthlyNaviChart;
    public static final int monthlyNavigator;
    public static final int multiply = 2131623975;
    public static final int never = 2131623996;
    public static final int none = 2131623954;
    public static final int normal = 2131623950;
    public static final int pageSelector;
    public static final int parallax = 2131623963;
    public static final int parentPanel = 2131624043;
    public static final int pin = 2131623964;
    public static final int place_autocomplete_clear_button = 2131624149;
    public static final int place_autocomplete_powered_by_google = 2131624151;
    /**
     * This name, place_autocomplete_prediction_secondary_text and place_autocomplete_separator
     * also exist in ColorResources, which gives them 2131558469, 2131558471 and 2131558474. A
     * value from one class passed where the other's is expected still compiles, so the class name
     * written before the field is the only thing that tells them apart.
     */
    public static final int place_autocomplete_prediction_primary_text = 2131624153;
    public static final int place_autocomplete_prediction_secondary_text = 2131624154;
    public static final int place_autocomplete_progress = 2131624152;
    public static final int place_autocomplete_search_button = 2131624147;
    public static final int place_autocomplete_search_input = 2131624148;
    public static final int place_autocomplete_separator = 2131624150;
    public static final int play_pause = 2131624128;
    public static final int preference_award = 2131624156;
    public static final int production = 2131624009;
    /**
     * progress is a blank final set to 2131624157, between preference_award (2131624156) and
     * buttonpref (2131624158). It shares only a prefix with the constants progress_circular and
     * progress_horizontal, which are 2131623944 and 2131623945.
     */
    public static final int progress;
    public static final int progress_circular = 2131623944;
    public static final int progress_horizontal = 2131623945;
    public static final int radio = 2131624056;
    public static final int rank = 2131624172;
    public static final int rankpref = 2131624170;
    public static final int right = 2131623972;
    public static final int rightButton = 2131624097;
    public static final int route_name = 2131624123;
    public static final int running;
    public static final int sandbox = 2131624010;
    public static final int satellite = 2131623991;
    public static final int screen = 2131623976;
    public static final int scroll = 2131623962;
    public static final int scrollView = 2131624048;
    public static final int scrollable = 2131624005;
    public static final int search_badge = 2131624066;
    public static final int search_bar = 2131624065;
    public static final int search_button = 2131624067;
    public static final int search_close_btn = 2131624072;
    public static final int search_edit_frame = 2131624068;
    public static final int search_go_btn = 2131624074;
    public static final int search_mag_icon = 2131624069;
    public static final int search_plate = 2131624070;
    public static final int search_src_text = 2131624071;
    public static final int search_voice_btn = 2131624075;
    public static final int select_dialog_listview = 2131624076;
    public static final int selectionDetails = 2131624014;
    public static final int settings = 2131624124;
    public static final int shortcut = 2131624055;
    public static final int showCustom = 2131623955;
    public static final int showHome = 2131623956;
    public static final int showTitle = 2131623957;
    public static final int slide = 2131623984;
    public static final int snackbar_action = 2131624111;
    public static final int snackbar_text = 2131624110;
    public static final int split_action_bar = 2131623946;
    public static final int src_atop = 2131623977;
    public static final int src_in = 2131623978;
    public static final int src_over = 2131623979;
    public static final int standard = 2131623999;
    public static final int start = 2131623973;
    public static final int status_bar_latest_event_content = 2131624137;
    /**
     * stepsToday's 2131624182 starts a run to 2131624190 with counterBox, textDailyCount,
     * textDistance, textCalories, buttonPublish, chart, awardTeaserHeader and awardTeaser, in that
     * order. Among these, the text fields, buttonPublish, chart and awardTeaser are blank finals.
     */
    public static final int stepsToday = 2131624182;
    public static final int stop = 2131624134;
    public static final int strict_sandbox = 2131624011;
    public static final int submit_area = 2131624073;
    public static final int subtitle = 2131624129;
    public static final int summary = 2131624165;
    public static final int switchWidget = 2131624180;
    public static final int tabLayout;
    public static final int tabMode = 2131623951;
    public static final int tableButton = 2131624114;
    public static final int terrain = 2131623992;
    public static final int test = 2131624012;
    public static final int text = 2131624144;
    /**
     * text1 through text5 are blank finals on consecutive values 2131624085 to 2131624089, so
     * text1 + 2 equals text3 at run time. Such a sum is not a constant expression, because text1
     * is not one.
     */
    public static final int text1;
    public static final int text2;
    public static final int text3;
    public static final int text4;
    public static final int text5;
    public static final int textBrief;
    public static final int textCalories;
    public static final int textDailyCount;
    public static final int textDetails;
    public static final int textDistance;
    public static final int textSpacerNoButtons = 2131624049;
    public static final int textTripCount;
    public static final int textTripDistance;
    public static final int textpref = 2131624179;
    public static final int time = 2131624141;
    public static final int title = 2131624042;
    /**
     * titleTripCounter (2131624200) through textTripDistance (2131624206) form one run:
     * tripCounterBox, tripStepsIcon, textTripCount, tripDistanceBox, tripDistanceIcon and
     * textTripDistance follow in that order. Each trip text is one above its icon, and both texts
     * are blank finals.
     */
    public static final int titleTripCounter = 2131624200;
    public static final int title_bar = 2131624122;
    public static final int title_template = 2131624045;
    public static final int toolbar;
    public static final int top = 2131623974;
    public static final int topPanel = 2131624044;
    public static final int total;
    public static final int totalCaloriesBox = 2131624192;
    public static final int totalDistanceBox = 2131624195;
    public static final int tripCounterBox = 2131624201;
    public static final int tripDistanceBox = 2131624204;
    public static final int tripDistanceIcon = 2131624205;
    public static final int tripStepsIcon = 2131624202;
    public static final int up = 2131623947;
    public static final int useLogo = 2131623958;
    public static final int viewPager;
    public static final int view_offset_helper = 2131623948;
    public static final int walking;
    public static final int webViewChallenge;
    public static final int weeklyChartLabel;
    public static final int weeklyNaviChart;
    public static final int weeklyNavigator;
    public static final int wide = 2131624000;
    public static final int withText = 2131623997;
    public static final int wrap_content = 2131624006;

    static {
        // Runs once at class initialization. The compiler requires exactly one assignment here for
        // each of the 48 blank finals, so removing a line or adding a second assignment stops
        // compilation. The assignments are alphabetical and none reads another field, so their
        // order has no effect.
        adView = 2131624082;
        allTimeCaloriesText = 2131624199;
        allTimeDistanceText = 2131624197;
        allTimeStepsText = 2131624194;
        awardTeaser = 2131624190;
        buttonPublish = 2131624187;
        // buttonReset and dailyTable, 2131624207 and 2131624208, are the highest values in this
        // block.
        buttonReset = 2131624207;
        calories = 2131624109;
        chart = 2131624188;
        chartsButton = 2131624113;
        contentView = 2131624115;
        dailyChartLabel = 2131624092;
        dailyNaviChart = 2131624093;
        dailyNavigator = 2131624094;
        dailyTable = 2131624208;
        date = 2131624105;
        icon = 2131624041;
        imageIcon = 2131624084;
        leftButton = 2131624095;
        message = 2131624168;
        middleButton = 2131624096;
        monthlyChartLabel = 2131624101;
        monthlyNaviChart = 2131624102;
        monthlyNavigator = 2131624103;
        pageSelector = 2131624112;
        progress = 2131624157;
        // date (2131624105), total (2131624106), walking (2131624107), running (2131624108) and
        // calories (2131624109) are consecutive blank finals. They sit between gridView's
        // 2131624104 and snackbar_text's 2131624110.
        running = 2131624108;
        tabLayout = 2131624119;
        text1 = 2131624085;
        text2 = 2131624086;
        text3 = 2131624087;
        text4 = 2131624088;
        text5 = 2131624089;
        textBrief = 2131624083;
        textCalories = 2131624186;
        textDailyCount = 2131624184;
        textDetails = 2131624090;
        textDistance = 2131624185;
        textTripCount = 2131624203;
        textTripDistance = 2131624206;
        // Every value from toolbar's 2131624081 through middleButton's 2131624096 belongs to a
        // blank final assigned in this block. rightButton's 2131624097 is the first constant after
        // that run.
        toolbar = 2131624081;
        total = 2131624106;
        viewPager = 2131624120;
        walking = 2131624107;
        webViewChallenge = 2131624091;
        weeklyChartLabel = 2131624098;
        weeklyNaviChart = 2131624099;
        weeklyNavigator = 2131624100;
    }
}
