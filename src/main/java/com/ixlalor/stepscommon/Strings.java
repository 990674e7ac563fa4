/*
 * Maps each string resource name to an int constant whose upper half is always 0x7f07; for
 * example, about is 0x7f07003d, which is 2131165184 + 61 = 2131165245. The constants are declared
 * in several runs. Within each run the names follow ASCII order and the values rise by one, but
 * the runs are not laid out in numeric order. So the lowest value,
 * abc_action_bar_home_description, comes first, while the highest, v7_preference_on, sits
 * mid-file. Every field is a compile-time constant that javac copies into each reading class, so
 * any renumbering only reaches callers once they are recompiled.
 */
package com.ixlalor.stepscommon;

/**
 * String resource ids.
 */
public final class Strings {

    /**
     * Seventeen abc_ constants take 0x7f070000 through 0x7f070010, the lowest values in the class.
     * The next number, 0x7f070011, belongs to common_google_play_services_api_unavailable_text
     * further down, not to about.
     */
    public static final int abc_action_bar_home_description=0x7f070000;
    public static final int abc_action_bar_home_description_format=0x7f070001;
    public static final int abc_action_bar_home_subtitle_description_format=0x7f070002;
    public static final int abc_action_bar_up_description=0x7f070003;
    public static final int abc_action_menu_overflow_description=0x7f070004;
    public static final int abc_action_mode_done=0x7f070005;
    public static final int abc_activity_chooser_view_see_all=0x7f070006;
    public static final int abc_activitychooserview_choose_application=0x7f070007;
    public static final int abc_search_hint=0x7f070008;
    public static final int abc_searchview_description_clear=0x7f070009;
    public static final int abc_searchview_description_query=0x7f07000a;
    public static final int abc_searchview_description_search=0x7f07000b;
    public static final int abc_searchview_description_submit=0x7f07000c;
    public static final int abc_searchview_description_voice=0x7f07000d;
    public static final int abc_shareactionprovider_share_with=0x7f07000e;
    public static final int abc_shareactionprovider_share_with_application=0x7f07000f;
    public static final int abc_toolbar_collapse_description=0x7f070010;
    /**
     * The main run starts at 0x7f07003d, right after wallet_buy_button_place_holder's 0x7f07003c.
     * It climbs by one per name in ASCII order, where uppercase letters sort before underscore and
     * underscore before lowercase, so loginToSeeRanks comes ahead of login_again.
     */
    public static final int about=0x7f07003d;
    public static final int accept=0x7f07003e;
    public static final int acceptingFriendRequest=0x7f07003f;
    /**
     * adUnitId sits here in name order, but its value 0x7f070102 comes numerically right after
     * youJustReceived's 0x7f070101, at the end of this run. Scanning the declarations for the next
     * free number therefore gives the wrong answer here.
     */
    public static final int adUnitId=0x7f070102;
    /**
     * allCheers is 0x7f070040, three above about's 0x7f07003d, because adUnitId's slot in name
     * order takes no number in this stretch: about 3d, accept 3e, acceptingFriendRequest 3f, then
     * allCheers 40.
     */
    public static final int allCheers=0x7f070040;
    public static final int allTime=0x7f070041;
    public static final int app_id=0x7f070042;
    /**
     * Every constant here is a plain int, so passing app_name where a layout id is expected
     * compiles without complaint. Only the upper half of the value, 0x7f07 here against 0x7f03 in
     * Layout, differs.
     */
    public static final int app_name=0x7f070043;
    public static final int availableAwards=0x7f070044;
    /**
     * Layout also declares avatar, as 0x7f030018. The two are separate numbers, and each use must
     * name the class it means.
     */
    public static final int avatar=0x7f070045;
    public static final int awardTeaserNagging=0x7f070046;
    public static final int awardTeaserTitle=0x7f070047;
    public static final int awards=0x7f070048;
    public static final int birthday=0x7f070049;
    public static final int calories=0x7f07004a;
    public static final int cancel=0x7f07004b;
    public static final int cantConnectQuantis=0x7f07004c;
    public static final int chartPageTitle=0x7f07004d;
    public static final int chartToggleTitle=0x7f07004e;
    public static final int cheer=0x7f07004f;
    public static final int cheerSendingFailed=0x7f070050;
    public static final int cheerSentTo=0x7f070051;
    public static final int confirm=0x7f070052;
    public static final int couldNotSendInvitation=0x7f070053;
    public static final int countingEnabled=0x7f070054;
    public static final int countingPaused=0x7f070055;
    public static final int countingPausedShort=0x7f070056;
    public static final int currentPace=0x7f070057;
    public static final int dailyChartLegend=0x7f070058;
    public static final int dailyMinimum=0x7f070059;
    public static final int dailyNaviChartTitle=0x7f07005a;
    public static final int dateFormatWithoutDay=0x7f07005b;
    public static final int daysAgo=0x7f07005c;
    public static final int deletingFriendship=0x7f07005d;
    public static final int distance=0x7f07005e;
    public static final int feet=0x7f07005f;
    public static final int female=0x7f070060;
    public static final int findPhonebookFriends=0x7f070061;
    public static final int friendAdd=0x7f070062;
    public static final int friendAddDetail=0x7f070063;
    public static final int friendAddPhonebook=0x7f070064;
    public static final int friendDetailsOverview=0x7f070065;
    public static final int friendNagMessage=0x7f070066;
    public static final int friendNagTitle=0x7f070067;
    /**
     * friendRequestFrom precedes friendRequests because after the shared friendRequest the
     * uppercase F (0x46) sorts below the lowercase s.
     */
    public static final int friendRequestFrom=0x7f070068;
    public static final int friendRequests=0x7f070069;
    public static final int friendRequestsFromStepsMania=0x7f07006a;
    public static final int friendRequestsSent=0x7f07006b;
    /**
     * Ids has a friends constant too, 0x7f050003, which has no relation to this 0x7f07006c.
     */
    public static final int friends=0x7f07006c;
    public static final int friendshipAccepted=0x7f07006d;
    public static final int friendshipRejected=0x7f07006e;
    public static final int from=0x7f07006f;
    public static final int ft=0x7f070070;
    public static final int gender=0x7f070071;
    public static final int generalSettings=0x7f070072;
    public static final int getAwardFromStepsMania=0x7f070073;
    public static final int goProButton=0x7f070074;
    public static final int goProMessage=0x7f070075;
    public static final int goProTitle=0x7f070076;
    public static final int height=0x7f070077;
    public static final int hoursAgo=0x7f070078;
    public static final int ignore=0x7f070079;
    public static final int invalidInput=0x7f07007a;
    public static final int invitationSentTo=0x7f07007b;
    public static final int invite=0x7f07007c;
    public static final int inviteExistingUsers=0x7f07007d;
    public static final int inviteFriend=0x7f07007e;
    public static final int inviteFriendActivityTitle=0x7f07007f;
    public static final int inviteFriends=0x7f070080;
    public static final int inviteNonQuantisUsers=0x7f070081;
    public static final int invitePhonebookFriendActivityTitle=0x7f070082;
    public static final int kcal=0x7f070083;
    public static final int kg=0x7f070084;
    public static final int kilograms=0x7f070085;
    public static final int km=0x7f070086;
    public static final int kmPerhour=0x7f070087;
    public static final int last7days=0x7f070088;
    public static final int lastReceived=0x7f070089;
    public static final int lastSeen=0x7f07008a;
    public static final int later=0x7f07008b;
    public static final int lb=0x7f07008c;
    public static final int loadContactsFailed=0x7f07008d;
    public static final int loadingUser=0x7f07008e;
    public static final int login=0x7f07008f;
    public static final int loginToSeeRanks=0x7f070090;
    public static final int login_again=0x7f070091;
    public static final int login_to_quantis=0x7f070092;
    public static final int logout_from_quantis=0x7f070093;
    public static final int m=0x7f070094;
    public static final int mPerhour=0x7f070095;
    public static final int male=0x7f070096;
    public static final int me=0x7f070097;
    public static final int memberSince=0x7f070098;
    public static final int meters=0x7f070099;
    public static final int mi=0x7f07009a;
    public static final int minutesAgo=0x7f07009b;
    public static final int missingName=0x7f07009c;
    public static final int monthlyNaviChartLegend=0x7f07009d;
    public static final int monthlyNaviChartTitle=0x7f07009e;
    public static final int moreCharts=0x7f07009f;
    public static final int nameOrFullEmail=0x7f0700a0;
    public static final int newAwardFromStepsMania=0x7f0700a1;
    public static final int newCheer=0x7f0700a2;
    public static final int newCheerFromStepsMania=0x7f0700a3;
    public static final int newMessageFromStepsMania=0x7f0700a4;
    public static final int newMessages=0x7f0700a5;
    public static final int newMessagesFromStepsMania=0x7f0700a6;
    public static final int nickTooShort=0x7f0700a7;
    public static final int nickname=0x7f0700a8;
    public static final int noContactFound=0x7f0700a9;
    public static final int noMemberFound=0x7f0700aa;
    public static final int noThanks=0x7f0700ab;
    public static final int notRanked=0x7f0700ac;
    public static final int notSet=0x7f0700ad;
    public static final int ok=0x7f0700ae;
    public static final int pause=0x7f0700af;
    public static final int pauseCounting=0x7f0700b0;
    public static final int pounds=0x7f0700b1;
    public static final int prefGoProTitle=0x7f0700b2;
    /**
     * privacyPolicy (0x7f0700b3) and privacy_policy (0x7f0700b4) are separate constants with
     * separate values. The camel-case name comes first because P sorts below underscore in ASCII.
     */
    public static final int privacyPolicy=0x7f0700b3;
    public static final int privacy_policy=0x7f0700b4;
    /**
     * From profile at 0x7f0700b5 the run steps by two to publishDailyTextFormat at 0x7f0700b7. No
     * constant in this class holds 0x7f0700b6, the only value between the lowest and the highest
     * that none of them takes.
     */
    public static final int profile=0x7f0700b5;
    public static final int publishDailyTextFormat=0x7f0700b7;
    public static final int publishPopupTitle=0x7f0700b8;
    public static final int publishTodayTextFormat=0x7f0700b9;
    public static final int publishVia=0x7f0700ba;
    public static final int publishWeeklyTextFormat=0x7f0700bb;
    public static final int publishWhatToday=0x7f0700bc;
    public static final int rankAllTime=0x7f0700bd;
    public static final int rankNagMessage=0x7f0700be;
    public static final int rankSevenDays=0x7f0700bf;
    public static final int rankedWithFormat=0x7f0700c0;
    public static final int rankings=0x7f0700c1;
    /**
     * ranks is defined in all three classes, and here it is 0x7f0700c2, against 0x7f050005 in Ids
     * and 0x7f03004f in Layout.
     */
    public static final int ranks=0x7f0700c2;
    public static final int rateDialogText=0x7f0700c3;
    public static final int rateStepsMania=0x7f0700c4;
    public static final int receivedAwards=0x7f0700c5;
    /**
     * Ids.recommendations is 0x7f050006, a different value from this 0x7f0700c6 despite the shared
     * name.
     */
    public static final int recommendations=0x7f0700c6;
    public static final int reject=0x7f0700c7;
    public static final int rejectingFriendRequest=0x7f0700c8;
    public static final int remindLater=0x7f0700c9;
    public static final int reset=0x7f0700ca;
    public static final int resetTripCount=0x7f0700cb;
    public static final int resume=0x7f0700cc;
    public static final int resumeCounting=0x7f0700cd;
    public static final int scanningPhonebook=0x7f0700ce;
    public static final int selectAvatar=0x7f0700cf;
    public static final int selectContactsFirst=0x7f0700d0;
    public static final int sendCheer=0x7f0700d1;
    public static final int sendFeedback=0x7f0700d2;
    public static final int sendingCheer=0x7f0700d3;
    public static final int sendingFriendship=0x7f0700d4;
    public static final int sensitivity=0x7f0700d5;
    public static final int sentFromStepsMania=0x7f0700d6;
    public static final int services=0x7f0700d7;
    public static final int session_expired=0x7f0700d8;
    public static final int session_expired_ticker=0x7f0700d9;
    /**
     * Ids.settings is 0x7f050007, so settings means a different number depending on which class
     * qualifies it.
     */
    public static final int settings=0x7f0700da;
    public static final int share=0x7f0700db;
    public static final int shareAwardVia=0x7f0700dc;
    public static final int shareDaily=0x7f0700dd;
    /**
     * shareOnFacebook differs from Ids.shareonfacebook only in letter case. Java identifiers are
     * case-sensitive, so they are two constants, 0x7f0700de here and 0x7f050008 there.
     */
    public static final int shareOnFacebook=0x7f0700de;
    public static final int shareWeekly=0x7f0700df;
    public static final int showAll=0x7f0700e0;
    public static final int statusMessage=0x7f0700e1;
    /**
     * Layout.steps is 0x7f030054 while this one is 0x7f0700e2, and stepsFormat just below is a
     * third, unrelated value.
     */
    public static final int steps=0x7f0700e2;
    public static final int stepsFormat=0x7f0700e3;
    public static final int sureToUnfriend=0x7f0700e4;
    public static final int tableHeadKcal=0x7f0700e5;
    public static final int tableHeadRunning=0x7f0700e6;
    public static final int tableHeadTotal=0x7f0700e7;
    public static final int tableHeadWalking=0x7f0700e8;
    public static final int tableToggleTitle=0x7f0700e9;
    public static final int terms=0x7f0700ea;
    public static final int termsMessage=0x7f0700eb;
    public static final int termsOfUse=0x7f0700ec;
    public static final int termsTitle=0x7f0700ed;
    public static final int thisMonth=0x7f0700ee;
    public static final int thisWeek=0x7f0700ef;
    public static final int today=0x7f0700f0;
    public static final int topTen=0x7f0700f1;
    public static final int tripCounter=0x7f0700f2;
    public static final int unfriend=0x7f0700f3;
    public static final int unitsTitle=0x7f0700f4;
    public static final int version=0x7f0700f5;
    public static final int wantBeFriend=0x7f0700f6;
    public static final int warnDuplicateAppsTitle=0x7f0700f7;
    public static final int warnFreePresent=0x7f0700f8;
    public static final int warnProPresent=0x7f0700f9;
    public static final int weeklyMinimum=0x7f0700fa;
    public static final int weeklyNaviChartLegend=0x7f0700fb;
    public static final int weeklyNaviChartTitle=0x7f0700fc;
    public static final int weight=0x7f0700fd;
    public static final int welcome=0x7f0700fe;
    public static final int welcome_to_login=0x7f0700ff;
    public static final int youHave=0x7f070100;
    /**
     * youJustReceived, at 0x7f070101, ends the ASCII-ordered main run. The numbers after it go to
     * adUnitId (0x7f070102) and then to the three constants declared last (0x7f070103 to
     * 0x7f070105), before cast_notification_connected_message picks up at 0x7f070106.
     */
    public static final int youJustReceived=0x7f070101;
    /**
     * This block holds thirteen constants from 0x7f070106 through 0x7f070112, again one step per
     * name in ASCII order. It continues numerically from
     * auth_google_play_services_client_google_display_name even though that constant is declared
     * after it.
     */
    public static final int cast_notification_connected_message=0x7f070106;
    public static final int cast_notification_connecting_message=0x7f070107;
    public static final int cast_notification_disconnect=0x7f070108;
    public static final int create_calendar_message=0x7f070109;
    public static final int create_calendar_title=0x7f07010a;
    public static final int decline=0x7f07010b;
    public static final int drawer_close=0x7f07010c;
    public static final int drawer_open=0x7f07010d;
    public static final int facebook_app_id=0x7f07010e;
    public static final int store_picture_message=0x7f07010f;
    public static final int store_picture_title=0x7f070110;
    public static final int v7_preference_off=0x7f070111;
    /**
     * v7_preference_on has the highest value in the class, 0x7f070112, which is 2131165184 + 274 =
     * 2131165458. From 0x7f070000 to here the values span 275 numbers, and the class holds 274
     * constants.
     */
    public static final int v7_preference_on=0x7f070112;
    /**
     * This run fills the numbers 0x7f070011 through 0x7f07003c, forty-four constants that sit
     * between abc_toolbar_collapse_description and about. Within it the names follow ASCII order,
     * so update_text comes before updating_text because e sorts below i.
     */
    public static final int common_google_play_services_api_unavailable_text=0x7f070011;
    public static final int common_google_play_services_enable_button=0x7f070012;
    public static final int common_google_play_services_enable_text=0x7f070013;
    public static final int common_google_play_services_enable_title=0x7f070014;
    public static final int common_google_play_services_install_button=0x7f070015;
    public static final int common_google_play_services_install_text_phone=0x7f070016;
    public static final int common_google_play_services_install_text_tablet=0x7f070017;
    public static final int common_google_play_services_install_title=0x7f070018;
    public static final int common_google_play_services_invalid_account_text=0x7f070019;
    public static final int common_google_play_services_invalid_account_title=0x7f07001a;
    public static final int common_google_play_services_network_error_text=0x7f07001b;
    public static final int common_google_play_services_network_error_title=0x7f07001c;
    public static final int common_google_play_services_notification_ticker=0x7f07001d;
    public static final int common_google_play_services_restricted_profile_text=0x7f07001e;
    public static final int common_google_play_services_restricted_profile_title=0x7f07001f;
    public static final int common_google_play_services_sign_in_failed_text=0x7f070020;
    public static final int common_google_play_services_sign_in_failed_title=0x7f070021;
    public static final int common_google_play_services_unknown_issue=0x7f070022;
    public static final int common_google_play_services_unsupported_text=0x7f070023;
    public static final int common_google_play_services_unsupported_title=0x7f070024;
    public static final int common_google_play_services_update_button=0x7f070025;
    public static final int common_google_play_services_update_text=0x7f070026;
    public static final int common_google_play_services_update_title=0x7f070027;
    public static final int common_google_play_services_updating_text=0x7f070028;
    public static final int common_google_play_services_updating_title=0x7f070029;
    public static final int common_google_play_services_wear_update_text=0x7f07002a;
    public static final int common_open_on_phone=0x7f07002b;
    public static final int common_signin_button_text=0x7f07002c;
    public static final int common_signin_button_text_long=0x7f07002d;
    /**
     * Numbering does not restart at a prefix change: mr_media_route_button_content_description is
     * 0x7f07002e, one above common_signin_button_text_long's 0x7f07002d.
     */
    public static final int mr_media_route_button_content_description=0x7f07002e;
    public static final int mr_media_route_chooser_searching=0x7f07002f;
    public static final int mr_media_route_chooser_title=0x7f070030;
    public static final int mr_media_route_controller_disconnect=0x7f070031;
    public static final int mr_media_route_controller_no_info_available=0x7f070032;
    public static final int mr_media_route_controller_pause=0x7f070033;
    public static final int mr_media_route_controller_play=0x7f070034;
    public static final int mr_media_route_controller_settings_description=0x7f070035;
    public static final int mr_media_route_controller_stop=0x7f070036;
    public static final int mr_system_route_name=0x7f070037;
    public static final int mr_user_route_category_name=0x7f070038;
    public static final int place_autocomplete_clear_button=0x7f070039;
    public static final int place_autocomplete_search_hint=0x7f07003a;
    /**
     * status_bar_notification_info_overflow is 0x7f07003b, and wallet_buy_button_place_holder's
     * 0x7f07003c closes the run one below about.
     */
    public static final int status_bar_notification_info_overflow=0x7f07003b;
    public static final int wallet_buy_button_place_holder=0x7f07003c;
    /**
     * The last three constants take 0x7f070103 through 0x7f070105. Numerically they lie between
     * adUnitId and cast_notification_connected_message, although they are declared after every
     * other constant.
     */
    public static final int appbar_scrolling_view_behavior=0x7f070103;
    public static final int auth_google_play_services_client_facebook_display_name=0x7f070104;
    public static final int auth_google_play_services_client_google_display_name=0x7f070105;
}
