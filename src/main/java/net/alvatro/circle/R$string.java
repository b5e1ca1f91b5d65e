/*
 * Holds one int constant per string resource of the app, so Java code can name a string and pass
 * its number to Android calls such as Context.getString or TextView.setText. There are no methods
 * and no mutable state. Each member is a static final int set from a literal, which makes it a
 * compile-time constant that javac copies into every class that reads it. The 261 values are all
 * distinct and together fill the range 2131165184 to 2131165444 with no gaps, though the
 * declaration order does not follow the numeric order.
 */
package net.alvatro.circle;

/**
 * Being final and holding only constants, the class cannot be subclassed. A reference such as
 * R$string.btn_ok is replaced by its number when the caller is compiled, so a value changed here
 * reaches only classes compiled again afterwards, while older class files keep the old number.
 */
public final class R$string {
    /**
     * The crop__ entries take the five lowest values of the main run, 2131165197 to 2131165201.
     * From there the value rises by exactly one per declared line, so an entry's position in this
     * run fixes its number.
     */
    public static final int crop__cancel = 2131165197;
    public static final int crop__done = 2131165198;
    public static final int crop__pick_error = 2131165199;
    public static final int crop__saving = 2131165200;
    public static final int crop__wait = 2131165201;
    /**
     * Each value must match an entry in the string table packaged with the app.
     * Resources.getString throws Resources.NotFoundException for an ID with no entry, and an ID
     * that points at a different entry silently shows the wrong text.
     */
    public static final int zxing_app_name = 2131165202;
    public static final int zxing_button_ok = 2131165203;
    public static final int zxing_msg_camera_framework_bug = 2131165204;
    public static final int zxing_msg_default_status = 2131165205;
    /**
     * Names keep their own case, so UMAppUpdate and umeng_common_icon are looked up exactly as
     * spelled. Java field names are case sensitive, so renaming a field here breaks at compile
     * time every caller that used the old spelling.
     */
    public static final int UMAppUpdate = 2131165206;
    public static final int UMBreak_Network = 2131165207;
    public static final int UMDialog_InstallAPK = 2131165208;
    public static final int UMGprsCondition = 2131165209;
    public static final int UMIgnore = 2131165210;
    public static final int UMNewVersion = 2131165211;
    public static final int UMNotNow = 2131165212;
    public static final int UMTargetSize = 2131165213;
    public static final int UMToast_IsUpdating = 2131165214;
    public static final int UMUpdateCheck = 2131165215;
    public static final int UMUpdateContent = 2131165216;
    public static final int UMUpdateNow = 2131165217;
    public static final int UMUpdateSize = 2131165218;
    public static final int UMUpdateTitle = 2131165219;
    /**
     * Counting confirms the one-step rule: achievements_title is 2131165220, which is 2131165197 +
     * 23, and it is declared 23 places after crop__cancel.
     */
    public static final int achievements_title = 2131165220;
    public static final int achievements_today = 2131165221;
    public static final int action_settings = 2131165222;
    public static final int action_sign_in = 2131165223;
    public static final int add = 2131165224;
    public static final int add_child = 2131165225;
    public static final int add_subject_item = 2131165226;
    public static final int add_title = 2131165227;
    /**
     * app_name at 2131165228 and zxing_app_name at 2131165202 are separate entries, so editing the
     * text behind one leaves the other unchanged.
     */
    public static final int app_name = 2131165228;
    public static final int btn_add = 2131165229;
    public static final int btn_cancel = 2131165230;
    public static final int btn_confirm = 2131165231;
    public static final int btn_delete = 2131165232;
    public static final int btn_invite = 2131165233;
    public static final int btn_login = 2131165234;
    public static final int btn_next = 2131165235;
    public static final int btn_no = 2131165236;
    public static final int btn_ok = 2131165237;
    public static final int btn_send = 2131165238;
    public static final int btn_signUp = 2131165239;
    public static final int btn_skip = 2131165240;
    public static final int btn_update_cancel = 2131165241;
    public static final int btn_update_confirm = 2131165242;
    public static final int btn_user_profile = 2131165243;
    public static final int btn_verify_sms = 2131165244;
    public static final int comment_hint = 2131165245;
    public static final int contact_account = 2131165246;
    public static final int contact_me = 2131165247;
    public static final int create_ticket_failed = 2131165248;
    /**
     * The seven date_format_ entries sit on consecutive values 2131165249 to 2131165255. Just now,
     * minutes ago, hours ago, days ago, today, yesterday and day each have their own ID, so a
     * caller picks the wording by choosing the constant.
     */
    public static final int date_format_day = 2131165249;
    public static final int date_format_days_ago = 2131165250;
    public static final int date_format_hours_ago = 2131165251;
    public static final int date_format_just_now = 2131165252;
    public static final int date_format_minutes_ago = 2131165253;
    public static final int date_format_today = 2131165254;
    public static final int date_format_yesterday = 2131165255;
    public static final int dialog_add_child_message = 2131165256;
    public static final int dialog_title = 2131165257;
    public static final int empty_tag = 2131165258;
    public static final int error_empty_achievement = 2131165259;
    public static final int error_invalid_phonenumber = 2131165260;
    public static final int error_invite_family = 2131165261;
    public static final int error_name_required = 2131165262;
    public static final int error_task_content_required = 2131165263;
    public static final int family_role = 2131165264;
    public static final int feedback_hint = 2131165265;
    public static final int from = 2131165266;
    public static final int from_camera = 2131165267;
    public static final int from_gallery = 2131165268;
    public static final int guide_camera = 2131165269;
    public static final int guide_gallery = 2131165270;
    public static final int guide_hint = 2131165271;
    public static final int guide_recorder = 2131165272;
    public static final int hint_birthday = 2131165273;
    public static final int hint_input_password = 2131165274;
    public static final int hint_input_phone = 2131165275;
    public static final int hint_kids_gender = 2131165276;
    public static final int hint_kids_nickname = 2131165277;
    public static final int hint_name = 2131165278;
    public static final int hint_new_subject = 2131165279;
    public static final int hint_phone = 2131165280;
    public static final int hint_relationship = 2131165281;
    public static final int hint_select = 2131165282;
    public static final int hint_sms_code = 2131165283;
    public static final int hint_sms_code_sent = 2131165284;
    public static final int hint_sms_verify_code = 2131165285;
    public static final int input_phone_description = 2131165286;
    public static final int invite_account_not_exist = 2131165287;
    public static final int invite_congratulation = 2131165288;
    public static final int invite_family_and_friends = 2131165289;
    public static final int invite_family_success = 2131165290;
    public static final int invite_take_care = 2131165291;
    public static final int is_album = 2131165292;
    public static final int label_new_subject = 2131165293;
    public static final int login_by_mobile_number = 2131165294;
    public static final int login_by_wechat = 2131165295;
    public static final int max_photos_reached = 2131165296;
    public static final int me = 2131165297;
    /**
     * The two member_type_ entries, like the two remove_type_ entries further down, are separate
     * adjacent IDs, so code handling a member kind must choose the constant that matches each
     * kind. Because these are compile-time constants, they can also serve as case labels in a
     * switch statement.
     */
    public static final int member_type_student = 2131165298;
    public static final int member_type_teacher = 2131165299;
    public static final int menu_add_ticket = 2131165300;
    public static final int menu_delete = 2131165301;
    public static final int moment_add = 2131165302;
    public static final int moment_expand = 2131165303;
    public static final int moments_add_hint = 2131165304;
    public static final int moments_all = 2131165305;
    public static final int moments_more_photo = 2131165306;
    public static final int moments_previous = 2131165307;
    public static final int new_achievement_hint = 2131165308;
    public static final int new_subject_hint = 2131165309;
    public static final int new_task_hint = 2131165310;
    public static final int no_sdcard = 2131165311;
    public static final int ongoing = 2131165312;
    public static final int profile_avatar = 2131165313;
    public static final int profile_feedback = 2131165314;
    public static final int profile_logout = 2131165315;
    public static final int profile_mobile = 2131165316;
    public static final int profile_moments_recommendation = 2131165317;
    public static final int profile_moments_recommendation_description = 2131165318;
    public static final int profile_name = 2131165319;
    public static final int profile_not_set = 2131165320;
    public static final int profile_signature = 2131165321;
    public static final int profile_version = 2131165322;
    public static final int prompt_phonenumber = 2131165323;
    public static final int publish = 2131165324;
    /**
     * re_send_sms_verify_code (2131165325) and resend_verify_sms (2131165340) are distinct entries
     * despite their similar names. A caller gets whichever text belongs to the constant it names.
     */
    public static final int re_send_sms_verify_code = 2131165325;
    public static final int record_count_label = 2131165326;
    public static final int record_from = 2131165327;
    public static final int record_from_me = 2131165328;
    public static final int record_pause = 2131165329;
    public static final int record_press_to_start = 2131165330;
    public static final int record_release_to_cancel = 2131165331;
    public static final int record_release_to_send = 2131165332;
    public static final int record_resume = 2131165333;
    public static final int record_send_failed = 2131165334;
    public static final int record_sending = 2131165335;
    public static final int record_start = 2131165336;
    public static final int recorder_hint = 2131165337;
    public static final int remove_type_student = 2131165338;
    public static final int remove_type_teacher = 2131165339;
    public static final int resend_verify_sms = 2131165340;
    public static final int role_label = 2131165341;
    public static final int scan_qr_code = 2131165342;
    public static final int scan_qr_code_hint = 2131165343;
    public static final int section_class = 2131165344;
    public static final int section_family = 2131165345;
    public static final int section_friends = 2131165346;
    public static final int section_invite = 2131165347;
    public static final int select_issuer_hint = 2131165348;
    public static final int select_subject = 2131165349;
    public static final int set_name_hint = 2131165350;
    public static final int set_student_name_hint = 2131165351;
    public static final int share = 2131165352;
    public static final int start_use = 2131165353;
    public static final int tab_circle = 2131165354;
    public static final int tab_contacts = 2131165355;
    public static final int tab_home = 2131165356;
    public static final int tb_munion_tip_download_prefix = 2131165357;
    public static final int title_activity_my_profile = 2131165358;
    public static final int title_add_moments = 2131165359;
    public static final int title_apply_add_child = 2131165360;
    public static final int title_apply_description = 2131165361;
    public static final int title_back = 2131165362;
    public static final int title_class_achievements = 2131165363;
    public static final int title_create_child = 2131165364;
    public static final int title_invite_family = 2131165365;
    public static final int title_login_by_mobile = 2131165366;
    public static final int title_message_box = 2131165367;
    public static final int title_my_profile = 2131165368;
    public static final int title_new_subject = 2131165369;
    public static final int title_parent_profile = 2131165370;
    public static final int title_photo_picker = 2131165371;
    public static final int title_quick_star = 2131165372;
    public static final int title_scan_qr_code = 2131165373;
    public static final int title_student_profile = 2131165374;
    public static final int title_subject = 2131165375;
    public static final int title_update_dlg = 2131165376;
    public static final int title_verify_sms = 2131165377;
    public static final int today_format = 2131165378;
    public static final int toolbar_switch_to_student = 2131165379;
    /**
     * The umeng_common_ entries run from 2131165380 to 2131165394, and the umeng_fb_ entries
     * continue from 2131165395 to 2131165430. Two more umeng_fb_ names are declared at the end of
     * the class with the two highest values.
     */
    public static final int umeng_common_action_cancel = 2131165380;
    public static final int umeng_common_action_continue = 2131165381;
    public static final int umeng_common_action_info_exist = 2131165382;
    public static final int umeng_common_action_pause = 2131165383;
    public static final int umeng_common_download_failed = 2131165384;
    public static final int umeng_common_download_finish = 2131165385;
    public static final int umeng_common_download_notification_prefix = 2131165386;
    public static final int umeng_common_icon = 2131165387;
    public static final int umeng_common_info_interrupt = 2131165388;
    public static final int umeng_common_network_break_alert = 2131165389;
    public static final int umeng_common_patch_finish = 2131165390;
    public static final int umeng_common_pause_notification_prefix = 2131165391;
    public static final int umeng_common_silent_download_finish = 2131165392;
    public static final int umeng_common_start_download_notification = 2131165393;
    public static final int umeng_common_start_patch_notification = 2131165394;
    public static final int umeng_fb_back = 2131165395;
    public static final int umeng_fb_change_contact_title = 2131165396;
    public static final int umeng_fb_contact_email = 2131165397;
    public static final int umeng_fb_contact_info = 2131165398;
    public static final int umeng_fb_contact_info_hint = 2131165399;
    public static final int umeng_fb_contact_key_email = 2131165400;
    public static final int umeng_fb_contact_key_other = 2131165401;
    public static final int umeng_fb_contact_key_phone = 2131165402;
    public static final int umeng_fb_contact_key_qq = 2131165403;
    public static final int umeng_fb_contact_other = 2131165404;
    public static final int umeng_fb_contact_phone = 2131165405;
    public static final int umeng_fb_contact_qq = 2131165406;
    public static final int umeng_fb_contact_save = 2131165407;
    public static final int umeng_fb_count_down = 2131165408;
    public static final int umeng_fb_feedback = 2131165409;
    public static final int umeng_fb_no_record_permission = 2131165410;
    public static final int umeng_fb_notification_content_formatter_multiple_msg = 2131165411;
    public static final int umeng_fb_notification_content_formatter_single_msg = 2131165412;
    public static final int umeng_fb_notification_ticker_text = 2131165413;
    public static final int umeng_fb_please_select_picture = 2131165414;
    public static final int umeng_fb_press_speech = 2131165415;
    public static final int umeng_fb_record_fail = 2131165416;
    public static final int umeng_fb_record_time_short = 2131165417;
    public static final int umeng_fb_release_cancel = 2131165418;
    public static final int umeng_fb_release_send = 2131165419;
    public static final int umeng_fb_reply_content_default = 2131165420;
    public static final int umeng_fb_send = 2131165421;
    public static final int umeng_fb_send_fail = 2131165422;
    public static final int umeng_fb_sending = 2131165423;
    public static final int umeng_fb_slide_up_cancel = 2131165424;
    public static final int umeng_fb_time_minutes_ago = 2131165425;
    public static final int umeng_fb_time_pre_year_format = 2131165426;
    public static final int umeng_fb_time_right_now = 2131165427;
    public static final int umeng_fb_time_this_year_format = 2131165428;
    public static final int umeng_fb_title = 2131165429;
    public static final int umeng_fb_write_contact_title = 2131165430;
    public static final int user_profile = 2131165431;
    public static final int verify_sms_tips = 2131165432;
    public static final int visibility_all_friends = 2131165433;
    public static final int visibility_family_only = 2131165434;
    public static final int visibility_hint = 2131165435;
    public static final int visibility_select = 2131165436;
    /**
     * Four abc_ names sit inside the main run at 2131165437 to 2131165440. Thirteen other abc_
     * names appear further down, holding the lowest values in the class.
     */
    public static final int abc_action_bar_home_description_format = 2131165437;
    public static final int abc_action_bar_home_subtitle_description_format = 2131165438;
    public static final int abc_search_hint = 2131165439;
    public static final int abc_toolbar_collapse_description = 2131165440;
    public static final int hello = 2131165441;
    /**
     * This entry closes the contiguous run that began at crop__cancel: 2131165442 - 2131165197 =
     * 245, one step for each of the 245 entries declared after crop__cancel up to here.
     */
    public static final int status_bar_notification_info_overflow = 2131165442;
    /**
     * The declared order breaks here. These thirteen entries take 2131165184 to 2131165196, the
     * values just below crop__cancel, so the lowest ID in the class belongs to
     * abc_action_bar_home_description rather than to the first field declared.
     */
    public static final int abc_action_bar_home_description = 2131165184;
    public static final int abc_action_bar_up_description = 2131165185;
    public static final int abc_action_menu_overflow_description = 2131165186;
    public static final int abc_action_mode_done = 2131165187;
    public static final int abc_activity_chooser_view_see_all = 2131165188;
    public static final int abc_activitychooserview_choose_application = 2131165189;
    public static final int abc_searchview_description_clear = 2131165190;
    public static final int abc_searchview_description_query = 2131165191;
    public static final int abc_searchview_description_search = 2131165192;
    public static final int abc_searchview_description_submit = 2131165193;
    public static final int abc_searchview_description_voice = 2131165194;
    public static final int abc_shareactionprovider_share_with = 2131165195;
    public static final int abc_shareactionprovider_share_with_application = 2131165196;
    /**
     * The last two entries resume just above the main run at 2131165443 and 2131165444. A value
     * shared by two names would make both of them resolve to the same string entry.
     */
    public static final int umeng_fb_questions_anwser = 2131165443;
    public static final int umeng_fb_questions_question = 2131165444;
}
