/*
 * Gives each string resource name a Java int constant, so code can name a string by a checked
 * identifier instead of a bare number. The class has no methods and no mutable state. It holds
 * only these constants, and every value starts with the hex prefix 0x7f08, with only the low bits
 * differing. Each field is a compile-time constant, so the Java compiler copies its value into
 * every class that reads it. Changing a number here therefore has no effect on classes already
 * compiled against the old value until they are rebuilt.
 */
package videodownloader;

/**
 * Declared final so it cannot be subclassed. No instance is ever needed, because every member is
 * static.
 */
public final class R$string {
    /**
     * Values are not assigned in name order. This field is 0x7f080001, but the next name down is
     * 0x7f0800cd. Code must never step from one name's id to a neighbouring name's id by adding or
     * subtracting one.
     */
    public final static int abc_action_bar_home_description = 0x7f080001;
    public final static int abc_action_bar_home_description_format = 0x7f0800cd;
    public final static int abc_action_bar_home_subtitle_description_format = 0x7f0800ce;
    public final static int abc_action_bar_up_description = 0x7f080002;
    public final static int abc_action_menu_overflow_description = 0x7f080003;
    public final static int abc_action_mode_done = 0x7f080004;
    public final static int abc_activity_chooser_view_see_all = 0x7f080005;
    public final static int abc_activitychooserview_choose_application = 0x7f080006;
    /**
     * abc_search_hint, at 0x7f0800cf, sits beside entries in the 0x7f0800xx teens. This shows
     * again that ids in a shared name group can come from distant parts of the range.
     */
    public final static int abc_search_hint = 0x7f0800cf;
    public final static int abc_searchview_description_clear = 0x7f080007;
    public final static int abc_searchview_description_query = 0x7f080008;
    public final static int abc_searchview_description_search = 0x7f080009;
    public final static int abc_searchview_description_submit = 0x7f08000a;
    public final static int abc_searchview_description_voice = 0x7f08000b;
    public final static int abc_shareactionprovider_share_with = 0x7f08000c;
    public final static int abc_shareactionprovider_share_with_application = 0x7f08000d;
    public final static int abc_toolbar_collapse_description = 0x7f0800d0;
    /**
     * From here the names run alphabetically, but the ids jump between two bands. One band starts
     * near 0x7f08002e and the other near 0x7f0800d1, so alphabetical position says nothing about
     * the numeric value.
     */
    public final static int accept = 0x7f0800d1;
    public final static int accessibility_button_closetab = 0x7f08002e;
    /**
     * The three ads_ entries hold 0x7f0800ca, 0x7f0800cb and 0x7f0800cc. These are consecutive
     * with each other but far from the neighbouring names accept (0x7f0800d1) and allow
     * (0x7f08002f).
     */
    public final static int ads_interstitial_downloads = 0x7f0800ca;
    public final static int ads_interstitial_tabs = 0x7f0800cb;
    public final static int ads_postitial = 0x7f0800cc;
    public final static int allow = 0x7f08002f;
    public final static int app_name = 0x7f0800d2;
    /**
     * These two auth_ names are plain int constants like all the others. Nothing in this class
     * ties them to any library or account; it records only their numbers.
     */
    public final static int auth_google_play_services_client_facebook_display_name = 0x7f0800d3;
    public final static int auth_google_play_services_client_google_display_name = 0x7f0800d4;
    public final static int back = 0x7f080030;
    public final static int balloon_new_download = 0x7f0800d5;
    public final static int block = 0x7f080031;
    public final static int bookmark_this_page = 0x7f080032;
    public final static int build_launcher_name = 0x7f0800d6;
    public final static int button_buy = 0x7f080033;
    public final static int button_cancel_download = 0x7f080034;
    public final static int button_continue_background = 0x7f080035;
    public final static int button_go_premium = 0x7f080036;
    public final static int button_never = 0x7f080037;
    public final static int button_queue_for_wifi = 0x7f080038;
    public final static int button_quit = 0x7f080039;
    public final static int button_shutdown = 0x7f08003a;
    public final static int button_start_now = 0x7f08003b;
    public final static int button_update = 0x7f08003c;
    public final static int clear_history = 0x7f08003d;
    /**
     * com_crashlytics_android_build_id holds 0x7f080000, the lowest value in the class. Any range
     * check over these ids has to include it as the lower bound.
     */
    public final static int com_crashlytics_android_build_id = 0x7f080000;
    /**
     * The common_ block runs without gaps from 0x7f08000e to 0x7f08002d. It is one of the few
     * stretches where alphabetical order and numeric order happen to agree.
     */
    public final static int common_android_wear_notification_needs_update_text = 0x7f08000e;
    public final static int common_android_wear_update_text = 0x7f08000f;
    public final static int common_android_wear_update_title = 0x7f080010;
    public final static int common_google_play_services_api_unavailable_text = 0x7f080011;
    public final static int common_google_play_services_enable_button = 0x7f080012;
    public final static int common_google_play_services_enable_text = 0x7f080013;
    public final static int common_google_play_services_enable_title = 0x7f080014;
    public final static int common_google_play_services_error_notification_requested_by_msg = 0x7f080015;
    public final static int common_google_play_services_install_button = 0x7f080016;
    public final static int common_google_play_services_install_text_phone = 0x7f080017;
    public final static int common_google_play_services_install_text_tablet = 0x7f080018;
    public final static int common_google_play_services_install_title = 0x7f080019;
    public final static int common_google_play_services_invalid_account_text = 0x7f08001a;
    public final static int common_google_play_services_invalid_account_title = 0x7f08001b;
    public final static int common_google_play_services_needs_enabling_title = 0x7f08001c;
    public final static int common_google_play_services_network_error_text = 0x7f08001d;
    public final static int common_google_play_services_network_error_title = 0x7f08001e;
    public final static int common_google_play_services_notification_needs_update_title = 0x7f08001f;
    public final static int common_google_play_services_notification_ticker = 0x7f080020;
    public final static int common_google_play_services_sign_in_failed_text = 0x7f080021;
    public final static int common_google_play_services_sign_in_failed_title = 0x7f080022;
    public final static int common_google_play_services_unknown_issue = 0x7f080023;
    public final static int common_google_play_services_unsupported_text = 0x7f080024;
    public final static int common_google_play_services_unsupported_title = 0x7f080025;
    public final static int common_google_play_services_update_button = 0x7f080026;
    public final static int common_google_play_services_update_text = 0x7f080027;
    public final static int common_google_play_services_update_title = 0x7f080028;
    public final static int common_google_play_services_updating_text = 0x7f080029;
    public final static int common_google_play_services_updating_title = 0x7f08002a;
    public final static int common_open_on_phone = 0x7f08002b;
    public final static int common_signin_button_text = 0x7f08002c;
    public final static int common_signin_button_text_long = 0x7f08002d;
    /**
     * The contextmenu_ constants run from 0x7f08003e to 0x7f080044, one apart. The numbering
     * resumes straight after clear_history at 0x7f08003d.
     */
    public final static int contextmenu_copy = 0x7f08003e;
    public final static int contextmenu_copylink = 0x7f08003f;
    public final static int contextmenu_openlink = 0x7f080040;
    public final static int contextmenu_openlink_newwindow = 0x7f080041;
    public final static int contextmenu_openlink_newwindow_background = 0x7f080042;
    public final static int contextmenu_savelink = 0x7f080043;
    public final static int contextmenu_sharelink = 0x7f080044;
    public final static int continue_with = 0x7f080045;
    /**
     * create_calendar_message and create_calendar_title jump to 0x7f0800d7 and 0x7f0800d8. The
     * next name, decline, continues that band at 0x7f0800d9.
     */
    public final static int create_calendar_message = 0x7f0800d7;
    public final static int create_calendar_title = 0x7f0800d8;
    public final static int decline = 0x7f0800d9;
    public final static int defaultPluginState = 0x7f0800da;
    public final static int delete = 0x7f080046;
    /**
     * details_create through details_spaceleft count up from 0x7f080047 to 0x7f08004b.
     * details_type then breaks the pattern, as the next entry shows.
     */
    public final static int details_create = 0x7f080047;
    public final static int details_eta = 0x7f080048;
    public final static int details_path = 0x7f080049;
    public final static int details_size = 0x7f08004a;
    public final static int details_spaceleft = 0x7f08004b;
    /**
     * details_type is 0x7f0800c8, not 0x7f08004c. The next free value in the low run, 0x7f08004c,
     * goes instead to dialog_exit_message.
     */
    public final static int details_type = 0x7f0800c8;
    public final static int dialog_exit_message = 0x7f08004c;
    public final static int dialog_file_missing_body = 0x7f08004d;
    public final static int dialog_this_is_a_premium_feature = 0x7f08004e;
    public final static int dialog_title_error = 0x7f08004f;
    /**
     * The download_ and download_status_ entries form one unbroken run from 0x7f080050 to
     * 0x7f080059. Each status name is a separate constant, not an offset from a shared base.
     */
    public final static int download_no_application_title = 0x7f080050;
    public final static int download_percent = 0x7f080051;
    public final static int download_share_dialog = 0x7f080052;
    public final static int download_status_complete = 0x7f080053;
    public final static int download_status_copying = 0x7f080054;
    public final static int download_status_deleted = 0x7f080055;
    public final static int download_status_error = 0x7f080056;
    public final static int download_status_running = 0x7f080057;
    public final static int download_status_saved = 0x7f080058;
    public final static int download_unknown_title = 0x7f080059;
    /**
     * drawer_downloads_downloaded and drawer_downloads_ready return to the high band at 0x7f0800db
     * and 0x7f0800dc. The next name, empty_history, goes back to the low band at 0x7f08005a.
     */
    public final static int drawer_downloads_downloaded = 0x7f0800db;
    public final static int drawer_downloads_ready = 0x7f0800dc;
    public final static int empty_history = 0x7f08005a;
    public final static int error_already_exists = 0x7f08005b;
    public final static int error_filename_empty = 0x7f08005c;
    public final static int error_invalid_port_number = 0x7f08005d;
    public final static int error_is_directory = 0x7f08005e;
    public final static int error_low_disk = 0x7f08005f;
    public final static int error_read_only = 0x7f080060;
    public final static int everything = 0x7f080061;
    /**
     * facebook_app_id is just another string id, 0x7f0800dd. The string it names is not stored in
     * this class.
     */
    public final static int facebook_app_id = 0x7f0800dd;
    public final static int feature_share_link = 0x7f080062;
    public final static int forward = 0x7f080063;
    public final static int go_home = 0x7f080064;
    public final static int history = 0x7f080065;
    public final static int homepage_set = 0x7f080066;
    public final static int howto_remote_session = 0x7f0800de;
    public final static int idle = 0x7f080067;
    public final static int installFromMarket = 0x7f080068;
    public final static int license_check_failed = 0x7f080069;
    public final static int license_check_failed_title = 0x7f08006a;
    public final static int loading_video = 0x7f08006b;
    public final static int menu_downloads = 0x7f08006c;
    public final static int menu_preferences = 0x7f08006d;
    public final static int menu_quit = 0x7f08006e;
    public final static int menu_remote_session = 0x7f08006f;
    public final static int menu_remove_ads = 0x7f080070;
    public final static int menu_show_tutorial = 0x7f080071;
    public final static int message_no_handler = 0x7f080072;
    public final static int message_remote_session = 0x7f080073;
    public final static int message_remote_session_no_wifi = 0x7f080074;
    public final static int message_remote_session_not_free = 0x7f080075;
    public final static int missing_title = 0x7f080076;
    /**
     * The mopub_ names occupy ten consecutive values, 0x7f0800df through 0x7f0800e8. Phone and
     * tablet variants get separate ids rather than sharing one.
     */
    public final static int mopub_banner_bottom_phone = 0x7f0800df;
    public final static int mopub_banner_bottom_tablet = 0x7f0800e0;
    public final static int mopub_banner_dialog_phone = 0x7f0800e1;
    public final static int mopub_banner_square = 0x7f0800e2;
    public final static int mopub_interstitial_save_phone = 0x7f0800e3;
    public final static int mopub_interstitial_save_tablet = 0x7f0800e4;
    public final static int mopub_interstitial_tabs_phone = 0x7f0800e5;
    public final static int mopub_interstitial_tabs_tablet = 0x7f0800e6;
    public final static int mopub_postitial_phone = 0x7f0800e7;
    public final static int mopub_postitial_tablet = 0x7f0800e8;
    public final static int no_downloads = 0x7f080077;
    public final static int no_pending_downloads = 0x7f080078;
    public final static int notfound = 0x7f080079;
    /**
     * The notification_ constants run from 0x7f08007a to 0x7f08007f. notification_filename_extras
     * and notification_filename_separator are distinct entries with adjacent ids, 0x7f08007c and
     * 0x7f08007d.
     */
    public final static int notification_download_complete = 0x7f08007a;
    public final static int notification_download_failed = 0x7f08007b;
    public final static int notification_filename_extras = 0x7f08007c;
    public final static int notification_filename_separator = 0x7f08007d;
    public final static int notification_idle_text = 0x7f08007e;
    public final static int notification_need_wifi_for_size = 0x7f08007f;
    /**
     * The three onboarding_button_ entries are 0x7f0800e9 to 0x7f0800eb. They sit between
     * mopub_postitial_tablet (0x7f0800e8) and parseClient (0x7f0800ec) in the high band.
     */
    public final static int onboarding_button_finish = 0x7f0800e9;
    public final static int onboarding_button_next = 0x7f0800ea;
    public final static int onboarding_button_skip = 0x7f0800eb;
    public final static int open_as = 0x7f080080;
    /**
     * parseClient and parseId are 0x7f0800ec and 0x7f0800ed. They are mixed-case names like
     * defaultPluginState and installFromMarket, and they are used here exactly as spelled.
     */
    public final static int parseClient = 0x7f0800ec;
    public final static int parseId = 0x7f0800ed;
    public final static int please_update = 0x7f080081;
    public final static int pleasewait = 0x7f080082;
    public final static int popup_window_attempt = 0x7f080083;
    /**
     * The pref_ entries mostly count up from 0x7f080084 to 0x7f0800a1. Three exceptions sit
     * elsewhere: pref_default_mime_filters, pref_summary_show_tutorial and pref_title_others.
     */
    public final static int pref_about_title = 0x7f080084;
    public final static int pref_browser_title = 0x7f080085;
    public final static int pref_content_autofit = 0x7f080086;
    public final static int pref_content_autofit_summary = 0x7f080087;
    public final static int pref_content_homepage = 0x7f080088;
    public final static int pref_content_javascript = 0x7f080089;
    public final static int pref_content_plugins = 0x7f08008a;
    public final static int pref_content_title = 0x7f08008b;
    /**
     * pref_default_mime_filters is 0x7f0800c9, right after details_type's 0x7f0800c8. It does not
     * fit between pref_content_title (0x7f08008b) and pref_default_proxy_identity (0x7f08008c).
     */
    public final static int pref_default_mime_filters = 0x7f0800c9;
    public final static int pref_default_proxy_identity = 0x7f08008c;
    public final static int pref_default_size_filter = 0x7f08008d;
    public final static int pref_general_title = 0x7f08008e;
    public final static int pref_privacy_clear_cache = 0x7f08008f;
    public final static int pref_privacy_clear_history = 0x7f080090;
    public final static int pref_privacy_clear_history_dlg = 0x7f080091;
    public final static int pref_set_homepage_to = 0x7f080092;
    public final static int pref_summary_keep_screen = 0x7f080093;
    public final static int pref_summary_mime_filter = 0x7f080094;
    public final static int pref_summary_proxy_identity = 0x7f080095;
    public final static int pref_summary_proxy_port = 0x7f080096;
    /**
     * pref_summary_show_tutorial is 0x7f0800ee and pref_title_others is 0x7f0800ef. Both come from
     * the high band, while their pref_ neighbours stay in the low one.
     */
    public final static int pref_summary_show_tutorial = 0x7f0800ee;
    public final static int pref_summary_size_filter = 0x7f080097;
    public final static int pref_title_downloadfolder = 0x7f080098;
    public final static int pref_title_filters = 0x7f080099;
    public final static int pref_title_keep_screen = 0x7f08009a;
    public final static int pref_title_mime_filter = 0x7f08009b;
    public final static int pref_title_others = 0x7f0800ef;
    public final static int pref_title_proxy = 0x7f08009c;
    public final static int pref_title_proxy_identity = 0x7f08009d;
    public final static int pref_title_proxy_port = 0x7f08009e;
    public final static int pref_title_size_filter = 0x7f08009f;
    public final static int pref_title_ui = 0x7f0800a0;
    public final static int pref_user_agent = 0x7f0800a1;
    public final static int preview = 0x7f0800a2;
    /**
     * The rateme_ entries are four consecutive values, 0x7f0800a3 to 0x7f0800a6. rateme_negative,
     * rateme_neutral and rateme_positive each have their own id.
     */
    public final static int rateme_message = 0x7f0800a3;
    public final static int rateme_negative = 0x7f0800a4;
    public final static int rateme_neutral = 0x7f0800a5;
    public final static int rateme_positive = 0x7f0800a6;
    public final static int reload = 0x7f0800a7;
    public final static int remove_from_bookmarks = 0x7f0800a8;
    public final static int remove_history_item = 0x7f0800a9;
    public final static int removed_from_bookmarks = 0x7f0800aa;
    public final static int save = 0x7f0800ab;
    public final static int save_to_bookmarks = 0x7f0800ac;
    public final static int search_hint = 0x7f0800ad;
    public final static int send = 0x7f0800ae;
    public final static int send_as = 0x7f0800af;
    public final static int set_as_homepage = 0x7f0800b0;
    public final static int share_page = 0x7f0800b1;
    public final static int showvideoprompt = 0x7f0800b2;
    public final static int sort_by_date = 0x7f0800b3;
    public final static int sort_by_size = 0x7f0800b4;
    public final static int sort_by_type = 0x7f0800b5;
    /**
     * status_bar_notification_info_overflow is 0x7f0800f0. Its neighbours, sort_by_type
     * (0x7f0800b5) and stickitNotFound (0x7f0800b6), stay in the low band.
     */
    public final static int status_bar_notification_info_overflow = 0x7f0800f0;
    public final static int stickitNotFound = 0x7f0800b6;
    public final static int stop = 0x7f0800b7;
    public final static int store_picture_message = 0x7f0800f1;
    public final static int store_picture_title = 0x7f0800f2;
    public final static int summary_getmore = 0x7f0800b8;
    public final static int summary_share = 0x7f0800b9;
    public final static int tab_most_visited = 0x7f0800ba;
    public final static int title_getmore = 0x7f0800bb;
    public final static int title_share = 0x7f0800bc;
    /**
     * The toast_ entries switch bands one by one. toast_copied_to_clipboard is 0x7f0800f3,
     * toast_download_started is 0x7f0800bd, toast_error is 0x7f0800f4, toast_exit_message is
     * 0x7f0800be, and toast_remove_ads is 0x7f0800f5.
     */
    public final static int toast_copied_to_clipboard = 0x7f0800f3;
    public final static int toast_download_started = 0x7f0800bd;
    public final static int toast_error = 0x7f0800f4;
    public final static int toast_exit_message = 0x7f0800be;
    public final static int toast_remove_ads = 0x7f0800f5;
    /**
     * tryAgain (0x7f0800bf) and try_again (0x7f0800c0) are separate constants with different
     * values. Code reading one gets a different id from code reading the other.
     */
    public final static int tryAgain = 0x7f0800bf;
    public final static int try_again = 0x7f0800c0;
    /**
     * tutorial holds 0x7f0800f6, the highest value in the class. With
     * com_crashlytics_android_build_id at 0x7f080000, every id here falls between these two
     * bounds.
     */
    public final static int tutorial = 0x7f0800f6;
    /**
     * ua_switcher_desktop, unknown_mime and view continue the low band at 0x7f0800c1 to
     * 0x7f0800c3. This is after tutorial's high-band value.
     */
    public final static int ua_switcher_desktop = 0x7f0800c1;
    public final static int unknown_mime = 0x7f0800c2;
    public final static int view = 0x7f0800c3;
    /**
     * The four wifi_ constants end the class at 0x7f0800c4 to 0x7f0800c7. The last field in the
     * file is therefore not the largest id, so a loop bound cannot be taken from the final
     * declaration.
     */
    public final static int wifi_recommended_body = 0x7f0800c4;
    public final static int wifi_recommended_title = 0x7f0800c5;
    public final static int wifi_required_body = 0x7f0800c6;
    /**
     * wifi_required_title, at 0x7f0800c7, is followed in value by details_type's 0x7f0800c8. That
     * shows how the low band continues into entries declared much earlier in the class.
     */
    public final static int wifi_required_title = 0x7f0800c7;
}
