/*
 * Maps 630 field names to int constants. Each one is a public static final int with a literal
 * initializer, which makes it a compile-time constant that Java copies into every class that reads
 * it. The values are all distinct and fill 2130837504 through 2130838133 with no gap. Most fields
 * take the next value in declaration order. Nine fields instead hold the top nine values of the
 * range, whatever their position. Nothing here keeps state, runs logic or depends on call order;
 * other code only reads the fields by name.
 */
package net.alvatro.circle;

/**
 * Final, with only static members, so callers read values straight off the class, as in
 * R$drawable.btn_back, which yields 2130837670. No subclass can add fields or shadow these names
 * with other values.
 */
public final class R$drawable {
    /**
     * Base of the sequence: 2130837504 is 0x7F020000. Every field equals this base plus an offset
     * from 0 to 629. So for any field, value >>> 16 is 0x7F02 and value & 0xFFFF is its offset.
     * For example, abc_btn_check_material is 2130837506, offset 2.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2130837504;
    /**
     * Because each value is inlined into the classes that read it, editing a literal here only
     * reaches code recompiled against the new class. No two fields share a value, so any mix of
     * them can serve as case labels in one switch without a duplicate-label error.
     */
    public static final int abc_btn_borderless_material = 2130837505;
    public static final int abc_btn_check_material = 2130837506;
    /**
     * The _000 and _015 fields are two separate literals, 2130837507 and 2130837508. They differ
     * by one because they are declared next to each other; the digits in their names play no part
     * in the values.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2130837507;
    public static final int abc_btn_check_to_on_mtrl_015 = 2130837508;
    public static final int abc_btn_default_mtrl_shape = 2130837509;
    public static final int abc_btn_radio_material = 2130837510;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2130837511;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2130837512;
    public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837513;
    public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837514;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837515;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837516;
    public static final int abc_cab_background_internal_bg = 2130837517;
    public static final int abc_cab_background_top_material = 2130837518;
    public static final int abc_cab_background_top_mtrl_alpha = 2130837519;
    public static final int abc_dialog_material_background_dark = 2130837520;
    public static final int abc_dialog_material_background_light = 2130837521;
    public static final int abc_edit_text_material = 2130837522;
    public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837523;
    public static final int abc_ic_clear_mtrl_alpha = 2130837524;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837525;
    public static final int abc_ic_go_search_api_mtrl_alpha = 2130837526;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837527;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2130837528;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837529;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837530;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837531;
    public static final int abc_ic_menu_share_mtrl_alpha = 2130837532;
    public static final int abc_ic_search_api_mtrl_alpha = 2130837533;
    public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837534;
    public static final int abc_item_background_holo_dark = 2130837535;
    public static final int abc_item_background_holo_light = 2130837536;
    public static final int abc_list_divider_mtrl_alpha = 2130837537;
    public static final int abc_list_focused_holo = 2130837538;
    public static final int abc_list_longpressed_holo = 2130837539;
    public static final int abc_list_pressed_holo_dark = 2130837540;
    public static final int abc_list_pressed_holo_light = 2130837541;
    public static final int abc_list_selector_background_transition_holo_dark = 2130837542;
    public static final int abc_list_selector_background_transition_holo_light = 2130837543;
    public static final int abc_list_selector_disabled_holo_dark = 2130837544;
    public static final int abc_list_selector_disabled_holo_light = 2130837545;
    public static final int abc_list_selector_holo_dark = 2130837546;
    public static final int abc_list_selector_holo_light = 2130837547;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837548;
    public static final int abc_popup_background_mtrl_mult = 2130837549;
    public static final int abc_ratingbar_full_material = 2130837550;
    public static final int abc_spinner_mtrl_am_alpha = 2130837551;
    public static final int abc_spinner_textfield_background_material = 2130837552;
    public static final int abc_switch_thumb_material = 2130837553;
    public static final int abc_switch_track_mtrl_alpha = 2130837554;
    public static final int abc_tab_indicator_material = 2130837555;
    public static final int abc_tab_indicator_mtrl_alpha = 2130837556;
    public static final int abc_text_cursor_mtrl_alpha = 2130837557;
    public static final int abc_textfield_activated_mtrl_alpha = 2130837558;
    public static final int abc_textfield_default_mtrl_alpha = 2130837559;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2130837560;
    public static final int abc_textfield_search_default_mtrl_alpha = 2130837561;
    public static final int abc_textfield_search_material = 2130837562;
    /**
     * First field after the 59 abc_ entries, which cover offsets 0 to 58. Its value 2130837563 is
     * offset 59, so the count does not restart when the name prefix changes.
     */
    public static final int action_delete = 2130837563;
    public static final int add_child_hint_text = 2130837564;
    public static final int arrow_button_left_nor = 2130837565;
    public static final int arrow_button_right_nor = 2130837566;
    public static final int arrow_click = 2130837567;
    public static final int arrow_close_audio_dialog = 2130837568;
    public static final int arrow_down = 2130837569;
    public static final int arrow_down_close_dialog = 2130837570;
    public static final int arrow_nor = 2130837571;
    public static final int arrow_right_big = 2130837572;
    public static final int arrow_right_gray = 2130837573;
    public static final int badge_delete = 2130837574;
    /**
     * The bg_ fields from bg_action_button through bg_white_round_corner hold 78 consecutive
     * values, 2130837575 to 2130837652. Each initializer is an independent literal; inserting a
     * field here renumbers nothing below it, and a new value must avoid all 630 already in use.
     */
    public static final int bg_action_button = 2130837575;
    public static final int bg_avatar = 2130837576;
    public static final int bg_avatar_shadow = 2130837577;
    public static final int bg_card = 2130837578;
    public static final int bg_child_act_count = 2130837579;
    public static final int bg_child_record_count = 2130837580;
    public static final int bg_choose_login = 2130837581;
    public static final int bg_class_tag = 2130837582;
    public static final int bg_comment = 2130837583;
    public static final int bg_comment_record = 2130837584;
    public static final int bg_comment_recording = 2130837585;
    public static final int bg_count_down_number = 2130837586;
    public static final int bg_create_hint = 2130837587;
    public static final int bg_custom_dialog = 2130837588;
    public static final int bg_custom_dialog_white = 2130837589;
    public static final int bg_custom_edit_text = 2130837590;
    public static final int bg_detail_interview = 2130837591;
    /**
     * bg_feedback_button and its _click and _nor variants are three unrelated constants:
     * 2130837592, 2130837593 and 2130837594. Nothing ties them together in code, so a caller that
     * wants a given state must name the matching field itself.
     */
    public static final int bg_feedback_button = 2130837592;
    public static final int bg_feedback_button_click = 2130837593;
    public static final int bg_feedback_button_nor = 2130837594;
    public static final int bg_guide = 2130837595;
    public static final int bg_guide_2 = 2130837596;
    public static final int bg_header_family_stream = 2130837597;
    public static final int bg_hint = 2130837598;
    public static final int bg_image_bottom = 2130837599;
    public static final int bg_image_family_record = 2130837600;
    public static final int bg_image_index = 2130837601;
    public static final int bg_image_top = 2130837602;
    public static final int bg_interview = 2130837603;
    public static final int bg_interview_content = 2130837604;
    public static final int bg_invite_class_member = 2130837605;
    public static final int bg_login = 2130837606;
    public static final int bg_main_tab = 2130837607;
    public static final int bg_my_profile_header = 2130837608;
    public static final int bg_new_message = 2130837609;
    public static final int bg_new_record = 2130837610;
    public static final int bg_popup_menu = 2130837611;
    public static final int bg_profile_record_info = 2130837612;
    public static final int bg_qr_code = 2130837613;
    public static final int bg_quick_create_audio = 2130837614;
    public static final int bg_record_index = 2130837615;
    public static final int bg_recorded_audio = 2130837616;
    public static final int bg_recording = 2130837617;
    public static final int bg_recording_progress = 2130837618;
    public static final int bg_red_badge = 2130837619;
    public static final int bg_reminder_popup = 2130837620;
    public static final int bg_round_corner_btn = 2130837621;
    public static final int bg_select_issuer = 2130837622;
    public static final int bg_select_user = 2130837623;
    public static final int bg_select_user_comment = 2130837624;
    public static final int bg_select_user_down = 2130837625;
    public static final int bg_send_button = 2130837626;
    public static final int bg_share_to_wx = 2130837627;
    public static final int bg_shared_link = 2130837628;
    public static final int bg_tab = 2130837629;
    public static final int bg_tab_circle = 2130837630;
    public static final int bg_tab_contacts = 2130837631;
    public static final int bg_tab_main = 2130837632;
    public static final int bg_tab_messages = 2130837633;
    public static final int bg_tab_selected = 2130837634;
    public static final int bg_tag_gray = 2130837635;
    public static final int bg_tag_item = 2130837636;
    public static final int bg_tag_item_nor = 2130837637;
    public static final int bg_tag_item_selected = 2130837638;
    public static final int bg_text_button = 2130837639;
    public static final int bg_text_button_click = 2130837640;
    public static final int bg_text_button_disabled = 2130837641;
    public static final int bg_text_button_nor = 2130837642;
    public static final int bg_text_button_round_corner = 2130837643;
    public static final int bg_text_button_round_corner_pressed = 2130837644;
    public static final int bg_text_button_secondary = 2130837645;
    public static final int bg_text_button_secondary_click = 2130837646;
    public static final int bg_text_button_secondary_nor = 2130837647;
    public static final int bg_unread_class_record_count = 2130837648;
    public static final int bg_visibility_button = 2130837649;
    public static final int bg_visibility_private_off = 2130837650;
    public static final int bg_visibility_private_on = 2130837651;
    public static final int bg_white_round_corner = 2130837652;
    /**
     * The bkg_ fields are separate from the bg_ ones above. For instance, bg_round_corner_btn is
     * 2130837621 and bkg_rounded_btn is 2130837661, 40 apart. Reading one in place of the other
     * yields a different value.
     */
    public static final int bkg_achievement_class = 2130837653;
    public static final int bkg_achievement_template_btn = 2130837654;
    public static final int bkg_btn_quick_star = 2130837655;
    public static final int bkg_class_member_add_btn = 2130837656;
    public static final int bkg_class_member_add_btn_click = 2130837657;
    public static final int bkg_class_member_add_btn_nor = 2130837658;
    public static final int bkg_class_member_header = 2130837659;
    public static final int bkg_rounded_blue = 2130837660;
    public static final int bkg_rounded_btn = 2130837661;
    public static final int bkg_rounded_btn_click = 2130837662;
    public static final int bkg_rounded_btn_nor = 2130837663;
    public static final int bkg_rounded_gray = 2130837664;
    public static final int bkg_rounded_green = 2130837665;
    public static final int bkg_rounded_yellow = 2130837666;
    public static final int book_pause = 2130837667;
    public static final int book_play_all = 2130837668;
    public static final int btn_arrow_right_gray = 2130837669;
    public static final int btn_back = 2130837670;
    public static final int btn_close = 2130837671;
    public static final int btn_close_big = 2130837672;
    public static final int btn_close_dialog = 2130837673;
    public static final int btn_create_new = 2130837674;
    public static final int btn_done = 2130837675;
    public static final int btn_edit = 2130837676;
    public static final int btn_edit_done = 2130837677;
    public static final int btn_edit_image = 2130837678;
    public static final int btn_interview = 2130837679;
    public static final int btn_known = 2130837680;
    /**
     * btn_login_normal holds 2130838125, offset 621. That is one above
     * vpi__tab_unselected_pressed_holo (2130838124), the last in-order value at the end of the
     * class. It, btn_login_pressed (2130838126) and btn_nor (2130838127) are three of the nine
     * top-of-range fields. That is why btn_known just above has 2130837680 and btn_new_done below
     * has 2130837681.
     */
    public static final int btn_login_normal = 2130838125;
    public static final int btn_login_pressed = 2130838126;
    public static final int btn_nor = 2130838127;
    public static final int btn_new_done = 2130837681;
    public static final int btn_next = 2130837682;
    public static final int btn_next_button = 2130837683;
    /**
     * btn_next_disable (2130837684) and btn_next_disabled (2130837685) are two distinct fields one
     * apart. Reading the wrong one gives the other value with no error, since both names exist.
     */
    public static final int btn_next_disable = 2130837684;
    public static final int btn_next_disabled = 2130837685;
    public static final int btn_next_step = 2130837686;
    public static final int btn_pause = 2130837687;
    public static final int btn_pause_audio = 2130837688;
    public static final int btn_play = 2130837689;
    public static final int btn_play_audio = 2130837690;
    /**
     * btn_pressed is a top-of-range field, 2130838128 (offset 624). btn_play_audio (2130837690)
     * above it and btn_primary_bg (2130837691) below it stay consecutive with each other.
     */
    public static final int btn_pressed = 2130838128;
    public static final int btn_primary_bg = 2130837691;
    public static final int btn_record = 2130837692;
    public static final int btn_sign_bg = 2130837693;
    /**
     * btn_sign_bg_normal and btn_sign_bg_pressed take offsets 625 and 626 (2130838129 and
     * 2130838130). btn_sign_bg just above sits at offset 189 (2130837693), and btn_stop follows at
     * offset 190. The three btn_sign_bg names therefore hold values far apart.
     */
    public static final int btn_sign_bg_normal = 2130838129;
    public static final int btn_sign_bg_pressed = 2130838130;
    public static final int btn_stop = 2130837694;
    public static final int btn_take_photo = 2130837695;
    public static final int button_back_click = 2130837696;
    public static final int button_back_nor = 2130837697;
    public static final int cancel_edit = 2130837698;
    /**
     * cancel_edit (2130837698) and cancle_edit (2130837699) are separate fields with separate
     * values. Swapping one name for the other compiles and silently yields the other number.
     */
    public static final int cancle_edit = 2130837699;
    public static final int card_close = 2130837700;
    public static final int cd_default_cover = 2130837701;
    public static final int check_box_1 = 2130837702;
    public static final int check_box_check_1 = 2130837703;
    public static final int check_box_like = 2130837704;
    public static final int check_box_nor = 2130837705;
    public static final int choose_login_image = 2130837706;
    public static final int choose_role_divider = 2130837707;
    public static final int circular_progress = 2130837708;
    public static final int class_record_item_default = 2130837709;
    public static final int class_setting = 2130837710;
    public static final int comment_mic = 2130837711;
    public static final int comment_text = 2130837712;
    public static final int common_btn_bg = 2130837713;
    public static final int create_complete = 2130837714;
    public static final int create_guide = 2130837715;
    public static final int create_guide_camera = 2130837716;
    public static final int create_guide_photo = 2130837717;
    public static final int create_guide_record = 2130837718;
    public static final int crop__divider = 2130837719;
    public static final int crop__ic_cancel = 2130837720;
    public static final int crop__ic_done = 2130837721;
    public static final int crop__selectable_background = 2130837722;
    public static final int crop__texture = 2130837723;
    public static final int crop__tile = 2130837724;
    public static final int cursor = 2130837725;
    public static final int custom_progress = 2130837726;
    public static final int default_edit_hint = 2130837727;
    public static final int default_record_image = 2130837728;
    public static final int default_share_img = 2130837729;
    public static final int default_timeline_image = 2130837730;
    public static final int delete_audio = 2130837731;
    public static final int delete_record = 2130837732;
    public static final int detail_back = 2130837733;
    public static final int detail_default_photo = 2130837734;
    public static final int detail_progress = 2130837735;
    public static final int detail_share = 2130837736;
    public static final int dialog_bg = 2130837737;
    public static final int divider_gradual = 2130837738;
    public static final int divider_horizontal = 2130837739;
    public static final int divider_horizontal_black = 2130837740;
    public static final int divider_vertical = 2130837741;
    public static final int divider_vertical_black = 2130837742;
    public static final int edit_add_image = 2130837743;
    public static final int edit_image_cancel = 2130837744;
    public static final int edit_image_done = 2130837745;
    public static final int editor_divider = 2130837746;
    public static final int emo_comment_audio = 2130837747;
    public static final int emo_comment_text = 2130837748;
    public static final int family_stream_add = 2130837749;
    public static final int first_use_item_bg = 2130837750;
    /**
     * first_use_item_bg_normal (2130838131) and first_use_item_bg_pressed (2130838132) sit at
     * offsets 627 and 628. first_use_item_bg just above sits at offset 246 (2130837750), and
     * flash_auto follows it at 2130837751.
     */
    public static final int first_use_item_bg_normal = 2130838131;
    public static final int first_use_item_bg_pressed = 2130838132;
    public static final int flash_auto = 2130837751;
    public static final int flash_off = 2130837752;
    public static final int flash_on = 2130837753;
    public static final int grid_add = 2130837754;
    public static final int guide_add_record = 2130837755;
    public static final int guide_image_1 = 2130837756;
    public static final int guide_image_2 = 2130837757;
    public static final int guide_text_1 = 2130837758;
    public static final int guide_text_2 = 2130837759;
    public static final int hint_start = 2130837760;
    public static final int ic_accepted = 2130837761;
    public static final int ic_action_play = 2130837762;
    public static final int ic_action_scan = 2130837763;
    public static final int ic_add = 2130837764;
    public static final int ic_add_blue = 2130837765;
    public static final int ic_add_child = 2130837766;
    public static final int ic_add_class_member = 2130837767;
    public static final int ic_add_click = 2130837768;
    public static final int ic_add_contact = 2130837769;
    public static final int ic_add_feel = 2130837770;
    public static final int ic_add_image = 2130837771;
    public static final int ic_add_member = 2130837772;
    public static final int ic_add_new = 2130837773;
    public static final int ic_add_nor = 2130837774;
    public static final int ic_add_student = 2130837775;
    public static final int ic_add_student_click = 2130837776;
    public static final int ic_add_student_nor = 2130837777;
    public static final int ic_add_tag = 2130837778;
    public static final int ic_add_template = 2130837779;
    public static final int ic_alert = 2130837780;
    public static final int ic_arrow_down = 2130837781;
    public static final int ic_arrow_down_white = 2130837782;
    public static final int ic_arrow_right_gray = 2130837783;
    public static final int ic_audio = 2130837784;
    public static final int ic_audio_duration = 2130837785;
    /**
     * ic_audio_playing_1 to _3 run 2130837786 to 2130837788. Here, frame n equals
     * ic_audio_playing_1 + (n − 1) for n from 1 to 3. That holds only because these single-digit
     * names happen to be declared in numeric order.
     */
    public static final int ic_audio_playing_1 = 2130837786;
    public static final int ic_audio_playing_2 = 2130837787;
    public static final int ic_audio_playing_3 = 2130837788;
    public static final int ic_birthday = 2130837789;
    public static final int ic_boy = 2130837790;
    public static final int ic_camera_add = 2130837791;
    public static final int ic_cd = 2130837792;
    public static final int ic_class_item = 2130837793;
    public static final int ic_class_prototype = 2130837794;
    public static final int ic_close_miniplayer = 2130837795;
    public static final int ic_comment_gray = 2130837796;
    public static final int ic_comment_mic = 2130837797;
    public static final int ic_comment_text = 2130837798;
    public static final int ic_comment_white = 2130837799;
    public static final int ic_complete = 2130837800;
    public static final int ic_congratulation = 2130837801;
    public static final int ic_cover = 2130837802;
    public static final int ic_default_avatar = 2130837803;
    public static final int ic_default_emotion = 2130837804;
    public static final int ic_default_photo = 2130837805;
    public static final int ic_default_sticker = 2130837806;
    public static final int ic_default_thumbnail = 2130837807;
    public static final int ic_delete = 2130837808;
    public static final int ic_delete_audio = 2130837809;
    public static final int ic_delete_black = 2130837810;
    public static final int ic_delete_contact = 2130837811;
    public static final int ic_delete_gray = 2130837812;
    public static final int ic_detail_delete = 2130837813;
    public static final int ic_detail_pause = 2130837814;
    public static final int ic_detail_play = 2130837815;
    public static final int ic_dialog_done = 2130837816;
    public static final int ic_dialog_invitation = 2130837817;
    public static final int ic_dialog_link = 2130837818;
    public static final int ic_downloaded = 2130837819;
    public static final int ic_emo_like = 2130837820;
    public static final int ic_explorer = 2130837821;
    public static final int ic_family = 2130837822;
    public static final int ic_fork = 2130837823;
    public static final int ic_forward = 2130837824;
    public static final int ic_girl = 2130837825;
    public static final int ic_group_profile = 2130837826;
    public static final int ic_alvatro = 2130837827;
    public static final int ic_hide_photo_card = 2130837828;
    public static final int ic_homepage = 2130837829;
    public static final int ic_identity = 2130837830;
    public static final int ic_image_load_failed = 2130837831;
    public static final int ic_input_gender = 2130837832;
    /**
     * ic_input_gender, its _focused and its _nor variant take 2130837832 to 2130837834, and
     * ic_input_name does the same at 2130837835 to 2130837837. ic_phone and ic_sms_code spell the
     * middle variant _focus, not _focused, so the suffix must be copied exactly per group.
     */
    public static final int ic_input_gender_focused = 2130837833;
    public static final int ic_input_gender_nor = 2130837834;
    public static final int ic_input_name = 2130837835;
    public static final int ic_input_name_focused = 2130837836;
    public static final int ic_input_name_nor = 2130837837;
    public static final int ic_invite = 2130837838;
    public static final int ic_invite_contact = 2130837839;
    public static final int ic_invite_family = 2130837840;
    public static final int ic_invite_friend = 2130837841;
    public static final int ic_invite_friend_hint = 2130837842;
    public static final int ic_invite_require_sms = 2130837843;
    public static final int ic_italki_box = 2130837844;
    public static final int ic_launcher = 2130837845;
    public static final int ic_like_detail = 2130837846;
    public static final int ic_like_red = 2130837847;
    public static final int ic_like_small = 2130837848;
    public static final int ic_like_white = 2130837849;
    public static final int ic_liked = 2130837850;
    public static final int ic_liked_partial = 2130837851;
    public static final int ic_liked_small = 2130837852;
    public static final int ic_login_wx = 2130837853;
    public static final int ic_me = 2130837854;
    public static final int ic_me_click = 2130837855;
    public static final int ic_me_nor = 2130837856;
    /**
     * The three pause fields (2130837857 to 2130837859) are followed by the matching play fields
     * (2130837860 to 2130837862). Each play variant is its pause variant plus 3; for example,
     * ic_media_pause_big 2130837858 pairs with ic_media_play_big 2130837861.
     */
    public static final int ic_media_pause = 2130837857;
    public static final int ic_media_pause_big = 2130837858;
    public static final int ic_media_pause_white = 2130837859;
    public static final int ic_media_play = 2130837860;
    public static final int ic_media_play_big = 2130837861;
    public static final int ic_media_play_white = 2130837862;
    public static final int ic_memory_audio = 2130837863;
    public static final int ic_memory_text = 2130837864;
    public static final int ic_merge_child = 2130837865;
    public static final int ic_message = 2130837866;
    public static final int ic_message_box = 2130837867;
    public static final int ic_mic = 2130837868;
    public static final int ic_mic_small = 2130837869;
    public static final int ic_more = 2130837870;
    public static final int ic_mp3_playing = 2130837871;
    public static final int ic_my_profile = 2130837872;
    public static final int ic_new_friend = 2130837873;
    public static final int ic_new_tag = 2130837874;
    public static final int ic_next = 2130837875;
    public static final int ic_ok = 2130837876;
    public static final int ic_phone = 2130837877;
    public static final int ic_phone_focus = 2130837878;
    public static final int ic_phone_nor = 2130837879;
    public static final int ic_phonebook = 2130837880;
    public static final int ic_pic_num = 2130837881;
    public static final int ic_pick_from_camera = 2130837882;
    public static final int ic_play = 2130837883;
    public static final int ic_play_black = 2130837884;
    public static final int ic_play_list = 2130837885;
    public static final int ic_playing = 2130837886;
    public static final int ic_preview_play = 2130837887;
    public static final int ic_previous = 2130837888;
    public static final int ic_private = 2130837889;
    public static final int ic_private_filter = 2130837890;
    public static final int ic_private_recommend = 2130837891;
    public static final int ic_profile = 2130837892;
    public static final int ic_profile_mobile = 2130837893;
    public static final int ic_profile_phone = 2130837894;
    public static final int ic_profile_sms = 2130837895;
    public static final int ic_qq = 2130837896;
    public static final int ic_qq_zone = 2130837897;
    public static final int ic_qr_code = 2130837898;
    public static final int ic_qr_code_indicator = 2130837899;
    public static final int ic_qr_code_white = 2130837900;
    public static final int ic_quick_create_delete_audio = 2130837901;
    public static final int ic_quick_create_mic = 2130837902;
    public static final int ic_quit_class = 2130837903;
    public static final int ic_record_done = 2130837904;
    public static final int ic_record_pause = 2130837905;
    public static final int ic_record_play = 2130837906;
    public static final int ic_record_play_pause = 2130837907;
    public static final int ic_record_playing = 2130837908;
    /**
     * ic_record_playing_1 to _6 are 2130837909 to 2130837914, so ic_record_playing_1 + 5 equals
     * _6. The unsuffixed ic_record_playing (2130837908) comes just before them and is not frame 0
     * of any counted series.
     */
    public static final int ic_record_playing_1 = 2130837909;
    public static final int ic_record_playing_2 = 2130837910;
    public static final int ic_record_playing_3 = 2130837911;
    public static final int ic_record_playing_4 = 2130837912;
    public static final int ic_record_playing_5 = 2130837913;
    public static final int ic_record_playing_6 = 2130837914;
    public static final int ic_record_stop = 2130837915;
    public static final int ic_recording_progress = 2130837916;
    public static final int ic_remove_class_member = 2130837917;
    public static final int ic_resume_black = 2130837918;
    public static final int ic_scan_code = 2130837919;
    public static final int ic_school = 2130837920;
    public static final int ic_select_single = 2130837921;
    public static final int ic_select_student_checked = 2130837922;
    public static final int ic_select_student_unchecked = 2130837923;
    public static final int ic_set_avatar = 2130837924;
    public static final int ic_share_gray = 2130837925;
    public static final int ic_show_photo_card = 2130837926;
    public static final int ic_sms_code = 2130837927;
    public static final int ic_sms_code_focus = 2130837928;
    public static final int ic_sms_code_nor = 2130837929;
    public static final int ic_speech_1 = 2130837930;
    public static final int ic_speech_2 = 2130837931;
    public static final int ic_speech_3 = 2130837932;
    public static final int ic_star = 2130837933;
    public static final int ic_stat_notify_small = 2130837934;
    public static final int ic_stop_black = 2130837935;
    /**
     * Four _nor/_selected pairs follow, for circle, contacts, main and messages, running
     * 2130837936 to 2130837943. In each pair the _selected value is the _nor value plus one;
     * ic_tab_main_nor 2130837940 pairs with ic_tab_main_selected 2130837941.
     */
    public static final int ic_tab_circle_nor = 2130837936;
    public static final int ic_tab_circle_selected = 2130837937;
    public static final int ic_tab_contacts_nor = 2130837938;
    public static final int ic_tab_contacts_selected = 2130837939;
    public static final int ic_tab_main_nor = 2130837940;
    public static final int ic_tab_main_selected = 2130837941;
    public static final int ic_tab_messages_nor = 2130837942;
    public static final int ic_tab_messages_selected = 2130837943;
    public static final int ic_teachers = 2130837944;
    public static final int ic_timeline_audio_idle = 2130837945;
    public static final int ic_timeline_audio_loading = 2130837946;
    /**
     * ic_timeline_audio_loading_1 to _3 take 2130837947 to 2130837949, right after the unsuffixed
     * ic_timeline_audio_loading at 2130837946. The playing series below repeats the pattern from
     * 2130837951 to 2130837954.
     */
    public static final int ic_timeline_audio_loading_1 = 2130837947;
    public static final int ic_timeline_audio_loading_2 = 2130837948;
    public static final int ic_timeline_audio_loading_3 = 2130837949;
    public static final int ic_timeline_audio_pause = 2130837950;
    public static final int ic_timeline_audio_playing = 2130837951;
    public static final int ic_timeline_audio_playing_1 = 2130837952;
    public static final int ic_timeline_audio_playing_2 = 2130837953;
    public static final int ic_timeline_audio_playing_3 = 2130837954;
    public static final int ic_timeline_boy = 2130837955;
    public static final int ic_timeline_girl = 2130837956;
    public static final int ic_timestamp = 2130837957;
    public static final int ic_title_tar_arrow_left = 2130837958;
    public static final int ic_title_tar_arrow_right = 2130837959;
    public static final int ic_trans = 2130837960;
    public static final int ic_unlike_detail = 2130837961;
    public static final int ic_unlike_gray = 2130837962;
    public static final int ic_wechat = 2130837963;
    public static final int ic_wechat_timeline = 2130837964;
    public static final int icon_camera = 2130837965;
    public static final int icon_pic = 2130837966;
    public static final int icon_share = 2130837967;
    public static final int image_border = 2130837968;
    public static final int image_loading = 2130837969;
    public static final int image_picker_on_focus_checkbox = 2130837970;
    public static final int image_selected = 2130837971;
    public static final int image_unselect = 2130837972;
    public static final int input_bg = 2130837973;
    public static final int input_focus = 2130837974;
    public static final int input_nor = 2130837975;
    public static final int introduction_arrow = 2130837976;
    public static final int invite_contact_hint = 2130837977;
    public static final int invite_family = 2130837978;
    public static final int invite_friends = 2130837979;
    public static final int invite_parent = 2130837980;
    public static final int invited_role_avatar = 2130837981;
    public static final int like_sel_2 = 2130837982;
    public static final int like_unsle = 2130837983;
    public static final int list_item_multi_choice = 2130837984;
    public static final int list_item_single_choice = 2130837985;
    public static final int loading_photo = 2130837986;
    /**
     * loading_photo_1 to _3 are 2130837987 to 2130837989, one above the unsuffixed loading_photo
     * at 2130837986. Single-digit suffixes keep numeric and declaration order the same here.
     */
    public static final int loading_photo_1 = 2130837987;
    public static final int loading_photo_2 = 2130837988;
    public static final int loading_photo_3 = 2130837989;
    public static final int login_text = 2130837990;
    public static final int main_hint = 2130837991;
    public static final int main_tab_indicator = 2130837992;
    public static final int main_tab_selected = 2130837993;
    public static final int message_like = 2130837994;
    public static final int miniplay_progress = 2130837995;
    public static final int mp3_pause = 2130837996;
    public static final int mp3_play = 2130837997;
    /**
     * mp3_playing_1 is 2130837998, and the next field declared is mp3_playing_10, at 2130837999,
     * not mp3_playing_2. Frames 10 to 15 run 2130837999 to 2130838004, and frames 2 to 9 follow at
     * 2130838005 to 2130838012. Adding k to mp3_playing_1 therefore does not reach frame 1 + k.
     */
    public static final int mp3_playing_1 = 2130837998;
    public static final int mp3_playing_10 = 2130837999;
    public static final int mp3_playing_11 = 2130838000;
    public static final int mp3_playing_12 = 2130838001;
    public static final int mp3_playing_13 = 2130838002;
    public static final int mp3_playing_14 = 2130838003;
    public static final int mp3_playing_15 = 2130838004;
    /**
     * For frames 2 to 9, frame n is 2130838005 + (n − 2). For example, mp3_playing_5 is 2130838005
     * + 3 = 2130838008, and mp3_playing_9 is 2130838012.
     */
    public static final int mp3_playing_2 = 2130838005;
    public static final int mp3_playing_3 = 2130838006;
    public static final int mp3_playing_4 = 2130838007;
    public static final int mp3_playing_5 = 2130838008;
    public static final int mp3_playing_6 = 2130838009;
    public static final int mp3_playing_7 = 2130838010;
    public static final int mp3_playing_8 = 2130838011;
    public static final int mp3_playing_9 = 2130838012;
    public static final int no_record_image = 2130838013;
    /**
     * The largest value, 2130838133 (offset 629), is the last of the nine top-of-range fields. It
     * still lies 16645514 below Integer.MAX_VALUE (2147483647), so every field is a positive int.
     */
    public static final int notification_template_icon_bg = 2130838133;
    /**
     * parent_hint resumes the in-order count at 2130838014, one above no_record_image
     * (2130838013). The field between them holds 2130838133, so the values on either side of it
     * stay one apart.
     */
    public static final int parent_hint = 2130838014;
    public static final int pic_create_hint = 2130838015;
    public static final int pic_import_photo = 2130838016;
    public static final int play_circular_progress = 2130838017;
    /**
     * press_recording_1 is 2130838018, and the next two fields declared are _10 (2130838019) and
     * _11 (2130838020). _2 follows at 2130838021, so frame n for n from 2 to 9 is 2130838021 + (n
     * − 2), ending with _9 at 2130838028.
     */
    public static final int press_recording_1 = 2130838018;
    public static final int press_recording_10 = 2130838019;
    public static final int press_recording_11 = 2130838020;
    public static final int press_recording_2 = 2130838021;
    public static final int press_recording_3 = 2130838022;
    public static final int press_recording_4 = 2130838023;
    public static final int press_recording_5 = 2130838024;
    public static final int press_recording_6 = 2130838025;
    public static final int press_recording_7 = 2130838026;
    public static final int press_recording_8 = 2130838027;
    public static final int press_recording_9 = 2130838028;
    public static final int progress_circle = 2130838029;
    public static final int radio_button = 2130838030;
    public static final int radio_button_checked = 2130838031;
    public static final int radio_button_unchecked = 2130838032;
    public static final int record_cancel = 2130838033;
    public static final int record_confirm = 2130838034;
    /**
     * record_wave_1 to _4 are 2130838035 to 2130838038. With single-digit suffixes, frame n equals
     * record_wave_1 + (n − 1) for all four.
     */
    public static final int record_wave_1 = 2130838035;
    public static final int record_wave_2 = 2130838036;
    public static final int record_wave_3 = 2130838037;
    public static final int record_wave_4 = 2130838038;
    public static final int red_badge = 2130838039;
    public static final int reminder_hint_text = 2130838040;
    public static final int reminder_logo = 2130838041;
    public static final int resource_list_empty = 2130838042;
    public static final int review_add_hint = 2130838043;
    public static final int review_add_new = 2130838044;
    public static final int round_btn_bg = 2130838045;
    public static final int round_btn_pressed = 2130838046;
    public static final int sample_hint_text = 2130838047;
    public static final int scroll_to_bottom = 2130838048;
    public static final int scroll_to_top = 2130838049;
    public static final int seek_bar_background = 2130838050;
    public static final int seek_bar_progress = 2130838051;
    public static final int seek_bar_progress_drawable = 2130838052;
    public static final int seek_bar_thumb = 2130838053;
    public static final int select_check = 2130838054;
    public static final int select_nor = 2130838055;
    public static final int selection = 2130838056;
    public static final int send_invitation_cover = 2130838057;
    public static final int share_hint_text = 2130838058;
    public static final int share_to_wx_timeline = 2130838059;
    public static final int share_to_wx_timeline_off = 2130838060;
    public static final int share_to_wx_timeline_on = 2130838061;
    public static final int speech_input = 2130838062;
    public static final int spinner_down = 2130838063;
    public static final int spinner_up = 2130838064;
    public static final int star = 2130838065;
    public static final int switch_thumb = 2130838066;
    public static final int switch_track = 2130838067;
    public static final int switch_track_off = 2130838068;
    public static final int switch_track_on = 2130838069;
    public static final int talkibox_empty_view = 2130838070;
    public static final int tb_munion_icon = 2130838071;
    public static final int tb_munion_item_selector = 2130838072;
    public static final int text_color_select_user = 2130838073;
    public static final int text_color_share_to_wx = 2130838074;
    public static final int text_color_tab = 2130838075;
    public static final int text_color_tag_item = 2130838076;
    public static final int text_color_visibility = 2130838077;
    public static final int umeng_common_gradient_green = 2130838078;
    public static final int umeng_common_gradient_orange = 2130838079;
    public static final int umeng_common_gradient_red = 2130838080;
    public static final int umeng_fb_action_replay = 2130838081;
    public static final int umeng_fb_arrow_right = 2130838082;
    public static final int umeng_fb_audio_dialog_cancel = 2130838083;
    public static final int umeng_fb_audio_dialog_content = 2130838084;
    public static final int umeng_fb_audio_play_01 = 2130838085;
    public static final int umeng_fb_audio_play_02 = 2130838086;
    public static final int umeng_fb_audio_play_03 = 2130838087;
    public static final int umeng_fb_audio_play_bg = 2130838088;
    public static final int umeng_fb_help_tab_bg = 2130838089;
    public static final int umeng_fb_keyboard = 2130838090;
    public static final int umeng_fb_plus = 2130838091;
    public static final int umeng_fb_record = 2130838092;
    public static final int umeng_fb_round_white_bg = 2130838093;
    public static final int umeng_update_btn_check_off_focused_holo_light = 2130838094;
    public static final int umeng_update_btn_check_off_holo_light = 2130838095;
    public static final int umeng_update_btn_check_off_pressed_holo_light = 2130838096;
    public static final int umeng_update_btn_check_on_focused_holo_light = 2130838097;
    public static final int umeng_update_btn_check_on_holo_light = 2130838098;
    public static final int umeng_update_btn_check_on_pressed_holo_light = 2130838099;
    public static final int umeng_update_button_cancel_bg_focused = 2130838100;
    public static final int umeng_update_button_cancel_bg_normal = 2130838101;
    public static final int umeng_update_button_cancel_bg_selector = 2130838102;
    public static final int umeng_update_button_cancel_bg_tap = 2130838103;
    public static final int umeng_update_button_check_selector = 2130838104;
    public static final int umeng_update_button_close_bg_selector = 2130838105;
    public static final int umeng_update_button_ok_bg_focused = 2130838106;
    public static final int umeng_update_button_ok_bg_normal = 2130838107;
    public static final int umeng_update_button_ok_bg_selector = 2130838108;
    public static final int umeng_update_button_ok_bg_tap = 2130838109;
    public static final int umeng_update_close_bg_normal = 2130838110;
    public static final int umeng_update_close_bg_tap = 2130838111;
    public static final int umeng_update_dialog_bg = 2130838112;
    public static final int umeng_update_title_bg = 2130838113;
    public static final int umeng_update_wifi_disable = 2130838114;
    /**
     * visibility_private_off and _on (2130838115, 2130838116) are different fields from
     * bg_visibility_private_off and _on (2130837650, 2130837651). The two pairs are 465 apart, and
     * each pair keeps off one below on.
     */
    public static final int visibility_private_off = 2130838115;
    public static final int visibility_private_on = 2130838116;
    public static final int visibility_switch = 2130838117;
    /**
     * The seven vpi__ fields, spelled with a double underscore, take 2130838118 to 2130838124.
     * They are the last in-order values before the nine top-of-range fields.
     */
    public static final int vpi__tab_indicator = 2130838118;
    public static final int vpi__tab_selected_focused_holo = 2130838119;
    public static final int vpi__tab_selected_holo = 2130838120;
    public static final int vpi__tab_selected_pressed_holo = 2130838121;
    public static final int vpi__tab_unselected_focused_holo = 2130838122;
    public static final int vpi__tab_unselected_holo = 2130838123;
    /**
     * Last in declaration order, at offset 620. Every higher value belongs to the nine fields
     * declared earlier: 621 to 623 (btn_login_normal, btn_login_pressed, btn_nor), 624
     * (btn_pressed), 625 and 626 (btn_sign_bg_normal, btn_sign_bg_pressed), 627 and 628
     * (first_use_item_bg_normal, first_use_item_bg_pressed) and 629
     * (notification_template_icon_bg).
     */
    public static final int vpi__tab_unselected_pressed_holo = 2130838124;

    /**
     * The class has no instance fields, so an instance made with this public no-argument
     * constructor carries nothing. Every value is reached through the class name instead.
     */
    public R$drawable() {
    }
}
