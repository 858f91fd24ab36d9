/*
 * Holds the app's drawable resource identifiers as int constants, one field per name, so code can
 * name an image or shape by a symbol instead of a raw number. The class has no behavior, no shared
 * mutable state and no required call order: callers read a field and pass the int to whatever
 * resource lookup needs it. All 564 values share the 0x7f08 prefix and rise by exactly one per
 * field, from 0x7f080032 to 0x7f080265, in the same order as the field names sorted as plain
 * character strings. Because each field is a static final int set from a constant, javac copies
 * the value into every class that reads it, so a changed value here reaches callers only after
 * they are recompiled too.
 */
package cn.pritanor.android.action;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated. Its entire content is the static table below, and every value in that table is
 * unique, which lets an int received elsewhere be matched back to exactly one name.
 */
public final class R$drawable {
    /**
     * The numbering starts at low 16 bits 0x0032, which is 50, not at zero. The last field ends at
     * 0x0265, which is 613, so the table spans 613 − 50 + 1 = 564 values. That equals the number
     * of fields, which is why the run has no gaps and no repeats.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080032;
    public static final int abc_action_bar_item_background_material = 0x7f080033;
    public static final int abc_btn_borderless_material = 0x7f080034;
    public static final int abc_btn_check_material = 0x7f080035;
    public static final int abc_btn_check_material_anim = 0x7f080036;
    /**
     * The _000 and _015 suffixes are zero-padded, so string order and numeric order agree and _000
     * gets the lower id (0x37 before 0x38). Compare the unpadded media3_ skip suffixes further
     * down, where the two orders disagree.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080037;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080038;
    public static final int abc_btn_colored_material = 0x7f080039;
    public static final int abc_btn_default_mtrl_shape = 0x7f08003a;
    public static final int abc_btn_radio_material = 0x7f08003b;
    public static final int abc_btn_radio_material_anim = 0x7f08003c;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08003d;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08003e;
    /**
     * These two fields show the count crossing a hex digit. 0x7f08003f + 1 = 0x7f080040. A
     * hand-typed value must follow full hexadecimal arithmetic; it cannot just bump the last
     * character.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08003f;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080040;
    public static final int abc_cab_background_internal_bg = 0x7f080041;
    public static final int abc_cab_background_top_material = 0x7f080042;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080043;
    public static final int abc_control_background_material = 0x7f080044;
    public static final int abc_dialog_material_background = 0x7f080045;
    public static final int abc_edit_text_material = 0x7f080046;
    public static final int abc_ic_ab_back_material = 0x7f080047;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080048;
    public static final int abc_ic_clear_material = 0x7f080049;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08004a;
    public static final int abc_ic_go_search_api_material = 0x7f08004b;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08004c;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08004d;
    public static final int abc_ic_menu_overflow_material = 0x7f08004e;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08004f;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080050;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080051;
    public static final int abc_ic_search_api_material = 0x7f080052;
    public static final int abc_ic_voice_search_api_material = 0x7f080053;
    public static final int abc_item_background_holo_dark = 0x7f080054;
    public static final int abc_item_background_holo_light = 0x7f080055;
    public static final int abc_list_divider_material = 0x7f080056;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080057;
    public static final int abc_list_focused_holo = 0x7f080058;
    public static final int abc_list_longpressed_holo = 0x7f080059;
    public static final int abc_list_pressed_holo_dark = 0x7f08005a;
    public static final int abc_list_pressed_holo_light = 0x7f08005b;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f08005c;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f08005d;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f08005e;
    public static final int abc_list_selector_disabled_holo_light = 0x7f08005f;
    public static final int abc_list_selector_holo_dark = 0x7f080060;
    public static final int abc_list_selector_holo_light = 0x7f080061;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080062;
    public static final int abc_popup_background_mtrl_mult = 0x7f080063;
    public static final int abc_ratingbar_indicator_material = 0x7f080064;
    public static final int abc_ratingbar_material = 0x7f080065;
    public static final int abc_ratingbar_small_material = 0x7f080066;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080067;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080068;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080069;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08006a;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f08006b;
    public static final int abc_seekbar_thumb_material = 0x7f08006c;
    public static final int abc_seekbar_tick_mark_material = 0x7f08006d;
    public static final int abc_seekbar_track_material = 0x7f08006e;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f08006f;
    public static final int abc_spinner_textfield_background_material = 0x7f080070;
    public static final int abc_star_black_48dp = 0x7f080071;
    public static final int abc_star_half_black_48dp = 0x7f080072;
    public static final int abc_switch_thumb_material = 0x7f080073;
    public static final int abc_switch_track_mtrl_alpha = 0x7f080074;
    public static final int abc_tab_indicator_material = 0x7f080075;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080076;
    public static final int abc_text_cursor_material = 0x7f080077;
    public static final int abc_text_select_handle_left_mtrl = 0x7f080078;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f080079;
    public static final int abc_text_select_handle_right_mtrl = 0x7f08007a;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f08007b;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f08007c;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08007d;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08007e;
    public static final int abc_textfield_search_material = 0x7f08007f;
    /**
     * This is the last abc_ entry, at 0x80, and the next prefix starts at 0x81. Groups sharing a
     * prefix get no reserved range and no spacing, so where a group begins depends only on where
     * its names fall in the sort.
     */
    public static final int abc_vector_test = 0x7f080080;
    public static final int admob_close_button_black_circle_white_cross = 0x7f080081;
    public static final int admob_close_button_white_circle_black_cross = 0x7f080082;
    public static final int admob_close_button_white_cross = 0x7f080083;
    /**
     * The alarm_logo_, btn_ and channel_ entries share the suffixes 864, 881 and 903. Nothing in
     * this class links them: their ids are far apart (0x84, 0xd7, 0xeb for 864). Code that picks
     * one asset per suffix must keep its own mapping to each of these fields.
     */
    public static final int alarm_logo_864 = 0x7f080084;
    public static final int alarm_logo_881 = 0x7f080085;
    public static final int alarm_logo_903 = 0x7f080086;
    /**
     * The five numbered entries happen to be consecutive, 0x87 to 0x8b, so app_coach_marks1 + 2
     * equals app_coach_marks3 today. Nothing guarantees this; any name sorting between them would
     * shift the later values, so refer to each field by name. The _bg entry sorts after "5"
     * because '_' (0x5F) comes after '5' (0x35).
     */
    public static final int app_coach_marks1 = 0x7f080087;
    public static final int app_coach_marks2 = 0x7f080088;
    public static final int app_coach_marks3 = 0x7f080089;
    public static final int app_coach_marks4 = 0x7f08008a;
    public static final int app_coach_marks5 = 0x7f08008b;
    public static final int app_coach_marks_bg = 0x7f08008c;
    /**
     * These fifty entries share one prefix and run from 0x8d to 0xbe; 0xbe − 0x8d + 1 = 50. Within
     * the run, icon names sort before mediation_, which sorts before rounded_, purely by character
     * comparison.
     */
    public static final int applovin_creative_debugger_report_ad_rounded_button = 0x7f08008d;
    public static final int applovin_ic_baseline_add_circle_outline = 0x7f08008e;
    public static final int applovin_ic_check_mark_bordered = 0x7f08008f;
    public static final int applovin_ic_check_mark_borderless = 0x7f080090;
    public static final int applovin_ic_disclosure_arrow = 0x7f080091;
    /**
     * The per-network mediation icons are ordered alphabetically, and the placeholder icon sits
     * among them at 0xa6 only because of its spelling. A lookup that falls back to the placeholder
     * must name that field explicitly; its id is not at either end of the sub-run.
     */
    public static final int applovin_ic_mediation_adjoe = 0x7f080092;
    public static final int applovin_ic_mediation_admob = 0x7f080093;
    public static final int applovin_ic_mediation_amazon_marketplace = 0x7f080094;
    public static final int applovin_ic_mediation_applovin = 0x7f080095;
    public static final int applovin_ic_mediation_bidmachine = 0x7f080096;
    public static final int applovin_ic_mediation_bigo = 0x7f080097;
    public static final int applovin_ic_mediation_chartboost = 0x7f080098;
    public static final int applovin_ic_mediation_facebook = 0x7f080099;
    public static final int applovin_ic_mediation_fyber = 0x7f08009a;
    public static final int applovin_ic_mediation_google_ad_manager = 0x7f08009b;
    public static final int applovin_ic_mediation_inmobi = 0x7f08009c;
    public static final int applovin_ic_mediation_ironsource = 0x7f08009d;
    public static final int applovin_ic_mediation_line = 0x7f08009e;
    public static final int applovin_ic_mediation_linkedin = 0x7f08009f;
    public static final int applovin_ic_mediation_mintegral = 0x7f0800a0;
    public static final int applovin_ic_mediation_mobilefuse = 0x7f0800a1;
    public static final int applovin_ic_mediation_moloco = 0x7f0800a2;
    public static final int applovin_ic_mediation_mytarget = 0x7f0800a3;
    public static final int applovin_ic_mediation_ogury_presage = 0x7f0800a4;
    public static final int applovin_ic_mediation_pangle = 0x7f0800a5;
    public static final int applovin_ic_mediation_placeholder = 0x7f0800a6;
    public static final int applovin_ic_mediation_pubmatic = 0x7f0800a7;
    public static final int applovin_ic_mediation_smaato = 0x7f0800a8;
    public static final int applovin_ic_mediation_tiktok = 0x7f0800a9;
    public static final int applovin_ic_mediation_unity = 0x7f0800aa;
    public static final int applovin_ic_mediation_verve = 0x7f0800ab;
    public static final int applovin_ic_mediation_vungle = 0x7f0800ac;
    public static final int applovin_ic_mediation_yandex = 0x7f0800ad;
    public static final int applovin_ic_mediation_yso = 0x7f0800ae;
    /**
     * The two animated mute transitions get separate ids 0xaf and 0xb5, with six unrelated icons
     * between them because the sort splits "mute_" from "unmute_". A toggle that swaps between
     * them must store both fields. Neither id can be derived from the other.
     */
    public static final int applovin_ic_mute_to_unmute = 0x7f0800af;
    public static final int applovin_ic_pause_icon = 0x7f0800b0;
    public static final int applovin_ic_play_icon = 0x7f0800b1;
    public static final int applovin_ic_privacy_icon = 0x7f0800b2;
    public static final int applovin_ic_privacy_icon_layered_list = 0x7f0800b3;
    public static final int applovin_ic_replay_icon = 0x7f0800b4;
    public static final int applovin_ic_unmute_to_mute = 0x7f0800b5;
    public static final int applovin_ic_warning = 0x7f0800b6;
    public static final int applovin_ic_warning_outline = 0x7f0800b7;
    public static final int applovin_ic_white_small = 0x7f0800b8;
    public static final int applovin_ic_x_mark = 0x7f0800b9;
    public static final int applovin_mediation_debugger_switch_thumb = 0x7f0800ba;
    public static final int applovin_mediation_debugger_switch_track = 0x7f0800bb;
    public static final int applovin_rounded_black_background = 0x7f0800bc;
    public static final int applovin_rounded_button = 0x7f0800bd;
    public static final int applovin_rounded_text_view_border = 0x7f0800be;
    public static final int article_highlight = 0x7f0800bf;
    public static final int article_list_divider = 0x7f0800c0;
    public static final int avd_hide_password = 0x7f0800c1;
    public static final int avd_show_password = 0x7f0800c2;
    /**
     * The trailing 24, 36 and 48 belong to the names, and each size is its own id. For example,
     * keyboard_arrow_left_24 is 0xc7 and keyboard_arrow_left_36 is 0xc8. Switching sizes means
     * switching fields; there is no size parameter at this level.
     */
    public static final int baseline_alarm_off_24 = 0x7f0800c3;
    public static final int baseline_alarm_on_24 = 0x7f0800c4;
    public static final int baseline_fullscreen_24 = 0x7f0800c5;
    public static final int baseline_fullscreen_exit_24 = 0x7f0800c6;
    public static final int baseline_keyboard_arrow_left_24 = 0x7f0800c7;
    public static final int baseline_keyboard_arrow_left_36 = 0x7f0800c8;
    public static final int baseline_keyboard_arrow_right_24 = 0x7f0800c9;
    public static final int baseline_keyboard_arrow_right_36 = 0x7f0800ca;
    public static final int baseline_link_24 = 0x7f0800cb;
    public static final int baseline_open_in_browser_24 = 0x7f0800cc;
    public static final int baseline_pause_48 = 0x7f0800cd;
    public static final int baseline_play_arrow_48 = 0x7f0800ce;
    public static final int baseline_play_audio_outline_white_48 = 0x7f0800cf;
    public static final int baseline_play_circle_outline_48 = 0x7f0800d0;
    public static final int baseline_refresh_24 = 0x7f0800d1;
    public static final int baseline_snooze_24 = 0x7f0800d2;
    public static final int bg_category_bar_tab_rounded = 0x7f0800d3;
    public static final int bg_news_detail_category = 0x7f0800d4;
    public static final int bg_splash = 0x7f0800d5;
    public static final int black_background = 0x7f0800d6;
    /**
     * An hd variant exists here for 881 and 903 only: btn_881hd is 0xd9 and btn_903hd is 0xdb, and
     * there is no btn_864hd field. Code choosing between the plain and hd buttons must treat 864
     * as having just the plain one.
     */
    public static final int btn_864 = 0x7f0800d7;
    public static final int btn_881 = 0x7f0800d8;
    public static final int btn_881hd = 0x7f0800d9;
    public static final int btn_903 = 0x7f0800da;
    public static final int btn_903hd = 0x7f0800db;
    public static final int btn_attach = 0x7f0800dc;
    /**
     * Checked, unchecked and the two transition animations between them are four separate entries.
     * Here the animations sort between the static states: checked 0xdd, checked_to_unchecked 0xde,
     * unchecked 0xdf, unchecked_to_checked 0xe0. The radio button set below follows the same
     * pattern.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f0800dd;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800de;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0800df;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800e0;
    public static final int btn_close = 0x7f0800e1;
    public static final int btn_livechannel_down = 0x7f0800e2;
    public static final int btn_livechannel_up = 0x7f0800e3;
    public static final int btn_pulldown2 = 0x7f0800e4;
    public static final int btn_radio_off_mtrl = 0x7f0800e5;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800e6;
    public static final int btn_radio_on_mtrl = 0x7f0800e7;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800e8;
    public static final int btn_share = 0x7f0800e9;
    public static final int btn_share_2 = 0x7f0800ea;
    public static final int channel_864logo = 0x7f0800eb;
    public static final int channel_881logo = 0x7f0800ec;
    public static final int channel_903logo = 0x7f0800ed;
    /**
     * The eighteen common_ entries after this one form a grid. It covers icon or text, dark or
     * light, and focused, normal or normal_background, plus one disabled entry each for icon and
     * text. So 2 × (2 × 3 + 1) + 1 = 15 here? No: the icon half has dark ×3, disabled, light ×3,
     * plus the dark and light bases, giving nine; the text half mirrors it, 9 + 9 = 18, spanning
     * 0xef to 0x100.
     */
    public static final int common_full_open_on_phone = 0x7f0800ee;
    public static final int common_google_signin_btn_icon_dark = 0x7f0800ef;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f0800f0;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f0800f1;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0800f2;
    public static final int common_google_signin_btn_icon_disabled = 0x7f0800f3;
    public static final int common_google_signin_btn_icon_light = 0x7f0800f4;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f0800f5;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f0800f6;
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0800f7;
    public static final int common_google_signin_btn_text_dark = 0x7f0800f8;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f0800f9;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f0800fa;
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0800fb;
    public static final int common_google_signin_btn_text_disabled = 0x7f0800fc;
    public static final int common_google_signin_btn_text_light = 0x7f0800fd;
    public static final int common_google_signin_btn_text_light_focused = 0x7f0800fe;
    public static final int common_google_signin_btn_text_light_normal = 0x7f0800ff;
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f080100;
    /**
     * The design_ entries cover a visibility pair and a password eye. design_ic_visibility and
     * design_ic_visibility_off are adjacent (0x102, 0x103) because "_off" simply extends the
     * shorter name.
     */
    public static final int design_fab_background = 0x7f080101;
    public static final int design_ic_visibility = 0x7f080102;
    public static final int design_ic_visibility_off = 0x7f080103;
    public static final int design_password_eye = 0x7f080104;
    public static final int design_snackbar_background = 0x7f080105;
    public static final int drawable_line_dash = 0x7f080106;
    public static final int error_message_icon = 0x7f080107;
    /**
     * Several assets come in plain and _act pairs, and the _act form always sorts right after its
     * base. Here that gives eventbanner_line 0x108 and eventbanner_line_act 0x109. news_dot and
     * news_detail_media_dot below follow the same rule.
     */
    public static final int eventbanner_line = 0x7f080108;
    public static final int eventbanner_line_act = 0x7f080109;
    /**
     * The exo_ prefix spans 0x10a to 0x15a, 81 entries, split into ic_, icon_, legacy_controls_,
     * notification_ and styled_controls_ families. One action appears in several families under
     * different ids. For pause: icon_ 0x121, legacy_controls_ 0x130, notification_ 0x13c,
     * styled_controls_ 0x14b. Pick the field from the family that the using screen draws.
     */
    public static final int exo_edit_mode_logo = 0x7f08010a;
    public static final int exo_ic_audiotrack = 0x7f08010b;
    public static final int exo_ic_check = 0x7f08010c;
    public static final int exo_ic_chevron_left = 0x7f08010d;
    public static final int exo_ic_chevron_right = 0x7f08010e;
    public static final int exo_ic_default_album_image = 0x7f08010f;
    public static final int exo_ic_forward = 0x7f080110;
    public static final int exo_ic_fullscreen_enter = 0x7f080111;
    public static final int exo_ic_fullscreen_exit = 0x7f080112;
    public static final int exo_ic_pause_circle_filled = 0x7f080113;
    public static final int exo_ic_play_circle_filled = 0x7f080114;
    public static final int exo_ic_rewind = 0x7f080115;
    public static final int exo_ic_settings = 0x7f080116;
    public static final int exo_ic_skip_next = 0x7f080117;
    public static final int exo_ic_skip_previous = 0x7f080118;
    public static final int exo_ic_speed = 0x7f080119;
    public static final int exo_ic_subtitle_off = 0x7f08011a;
    public static final int exo_ic_subtitle_on = 0x7f08011b;
    public static final int exo_icon_circular_play = 0x7f08011c;
    public static final int exo_icon_fastforward = 0x7f08011d;
    public static final int exo_icon_fullscreen_enter = 0x7f08011e;
    public static final int exo_icon_fullscreen_exit = 0x7f08011f;
    public static final int exo_icon_next = 0x7f080120;
    public static final int exo_icon_pause = 0x7f080121;
    public static final int exo_icon_play = 0x7f080122;
    public static final int exo_icon_previous = 0x7f080123;
    public static final int exo_icon_repeat_all = 0x7f080124;
    public static final int exo_icon_repeat_off = 0x7f080125;
    public static final int exo_icon_repeat_one = 0x7f080126;
    public static final int exo_icon_rewind = 0x7f080127;
    public static final int exo_icon_shuffle_off = 0x7f080128;
    public static final int exo_icon_shuffle_on = 0x7f080129;
    public static final int exo_icon_stop = 0x7f08012a;
    public static final int exo_icon_vr = 0x7f08012b;
    /**
     * The legacy_controls_ family repeats most icon_ names with its own ids. It runs from
     * fastforward 0x12c through vr 0x139, fourteen entries, matching the fourteen icon_ entries
     * from fastforward through vr except stop. So exo_icon_stop 0x12a has no legacy_controls_
     * counterpart.
     */
    public static final int exo_legacy_controls_fastforward = 0x7f08012c;
    public static final int exo_legacy_controls_fullscreen_enter = 0x7f08012d;
    public static final int exo_legacy_controls_fullscreen_exit = 0x7f08012e;
    public static final int exo_legacy_controls_next = 0x7f08012f;
    public static final int exo_legacy_controls_pause = 0x7f080130;
    public static final int exo_legacy_controls_play = 0x7f080131;
    public static final int exo_legacy_controls_previous = 0x7f080132;
    public static final int exo_legacy_controls_repeat_all = 0x7f080133;
    public static final int exo_legacy_controls_repeat_off = 0x7f080134;
    public static final int exo_legacy_controls_repeat_one = 0x7f080135;
    public static final int exo_legacy_controls_rewind = 0x7f080136;
    public static final int exo_legacy_controls_shuffle_off = 0x7f080137;
    public static final int exo_legacy_controls_shuffle_on = 0x7f080138;
    public static final int exo_legacy_controls_vr = 0x7f080139;
    /**
     * The notification_ family has eight entries, 0x13a to 0x141. Only this family and the media3_
     * block carry a small_icon entry, so code building a media notification has these two choices
     * for its small icon here.
     */
    public static final int exo_notification_fastforward = 0x7f08013a;
    public static final int exo_notification_next = 0x7f08013b;
    public static final int exo_notification_pause = 0x7f08013c;
    public static final int exo_notification_play = 0x7f08013d;
    public static final int exo_notification_previous = 0x7f08013e;
    public static final int exo_notification_rewind = 0x7f08013f;
    public static final int exo_notification_small_icon = 0x7f080140;
    public static final int exo_notification_stop = 0x7f080141;
    public static final int exo_rounded_rectangle = 0x7f080142;
    /**
     * The styled_controls_ family is the largest exo_ family, 0x143 to 0x15a, 24 entries. Several
     * names here have no counterpart elsewhere in exo_, for example overflow_hide, overflow_show,
     * simple_fastforward and simple_rewind.
     */
    public static final int exo_styled_controls_audiotrack = 0x7f080143;
    public static final int exo_styled_controls_check = 0x7f080144;
    public static final int exo_styled_controls_fastforward = 0x7f080145;
    public static final int exo_styled_controls_fullscreen_enter = 0x7f080146;
    public static final int exo_styled_controls_fullscreen_exit = 0x7f080147;
    public static final int exo_styled_controls_next = 0x7f080148;
    public static final int exo_styled_controls_overflow_hide = 0x7f080149;
    public static final int exo_styled_controls_overflow_show = 0x7f08014a;
    public static final int exo_styled_controls_pause = 0x7f08014b;
    public static final int exo_styled_controls_play = 0x7f08014c;
    public static final int exo_styled_controls_previous = 0x7f08014d;
    public static final int exo_styled_controls_repeat_all = 0x7f08014e;
    public static final int exo_styled_controls_repeat_off = 0x7f08014f;
    public static final int exo_styled_controls_repeat_one = 0x7f080150;
    public static final int exo_styled_controls_rewind = 0x7f080151;
    public static final int exo_styled_controls_settings = 0x7f080152;
    public static final int exo_styled_controls_shuffle_off = 0x7f080153;
    public static final int exo_styled_controls_shuffle_on = 0x7f080154;
    public static final int exo_styled_controls_simple_fastforward = 0x7f080155;
    public static final int exo_styled_controls_simple_rewind = 0x7f080156;
    public static final int exo_styled_controls_speed = 0x7f080157;
    public static final int exo_styled_controls_subtitle_off = 0x7f080158;
    public static final int exo_styled_controls_subtitle_on = 0x7f080159;
    public static final int exo_styled_controls_vr = 0x7f08015a;
    public static final int full_screen_button = 0x7f08015b;
    /**
     * The two googleg_ entries differ only in the disabled or standard word, with the size 18 in
     * both names. They are adjacent at 0x15c and 0x15d.
     */
    public static final int googleg_disabled_color_18 = 0x7f08015c;
    public static final int googleg_standard_color_18 = 0x7f08015d;
    public static final int gray_radius = 0x7f08015e;
    /**
     * Seven h5_game_ entries sit at consecutive ids 0x15f to 0x165, each named after one game. A
     * list of games that shows these images has to name each field itself; the class offers no
     * array or count of them.
     */
    public static final int h5_game_bridge_master = 0x7f08015f;
    public static final int h5_game_bubble_spinner = 0x7f080160;
    public static final int h5_game_candy_color_sort_puzzle = 0x7f080161;
    public static final int h5_game_crazy_ball = 0x7f080162;
    public static final int h5_game_happy_mix = 0x7f080163;
    public static final int h5_game_solitaire = 0x7f080164;
    public static final int h5_game_sudoku_fun = 0x7f080165;
    /**
     * The ic_ prefix sorts before ico_ and icon_ because '_' (0x5F) is lower than 'o' (0x6F). That
     * is why ico_voice (0x180) and icon_live (0x181) follow ic_volume_up_grey_500_24dp (0x17f)
     * rather than appearing among the ic_ entries.
     */
    public static final int ic_action_share = 0x7f080166;
    public static final int ic_arrow_back_black_24 = 0x7f080167;
    public static final int ic_arrow_down_24dp = 0x7f080168;
    /**
     * Each call action has a _low variant at the next id: answer 0x169 and answer_low 0x16a,
     * decline 0x16d and decline_low 0x16e. The video answer pair sits between those two pairs
     * because "answer_video" sorts after "answer_low".
     */
    public static final int ic_call_answer = 0x7f080169;
    public static final int ic_call_answer_low = 0x7f08016a;
    public static final int ic_call_answer_video = 0x7f08016b;
    public static final int ic_call_answer_video_low = 0x7f08016c;
    public static final int ic_call_decline = 0x7f08016d;
    public static final int ic_call_decline_low = 0x7f08016e;
    public static final int ic_clear_black_24 = 0x7f08016f;
    public static final int ic_clock_black_24dp = 0x7f080170;
    public static final int ic_close_white_36dp = 0x7f080171;
    public static final int ic_keyboard_arrow_left_white_36dp = 0x7f080172;
    public static final int ic_keyboard_arrow_right_grey_500_24dp = 0x7f080173;
    public static final int ic_keyboard_black_24dp = 0x7f080174;
    public static final int ic_m3_chip_check = 0x7f080175;
    public static final int ic_m3_chip_checked_circle = 0x7f080176;
    public static final int ic_m3_chip_close = 0x7f080177;
    public static final int ic_mtrl_checked_circle = 0x7f080178;
    public static final int ic_mtrl_chip_checked_black = 0x7f080179;
    public static final int ic_mtrl_chip_checked_circle = 0x7f08017a;
    public static final int ic_mtrl_chip_close_circle = 0x7f08017b;
    public static final int ic_search_black_24 = 0x7f08017c;
    public static final int ic_stat_notify = 0x7f08017d;
    public static final int ic_volume_down_grey_500_24dp = 0x7f08017e;
    public static final int ic_volume_up_grey_500_24dp = 0x7f08017f;
    public static final int ico_voice = 0x7f080180;
    public static final int icon_live = 0x7f080181;
    /**
     * The im_ entries hold forward_active and forward_inactive as two ids, 0x186 and 0x187, plus
     * separate mute and unmute, pause and play. A control showing state swaps between the matching
     * pair of fields.
     */
    public static final int im_back = 0x7f080182;
    public static final int im_close_button = 0x7f080183;
    public static final int im_close_icon = 0x7f080184;
    public static final int im_close_transparent = 0x7f080185;
    public static final int im_forward_active = 0x7f080186;
    public static final int im_forward_inactive = 0x7f080187;
    public static final int im_mute = 0x7f080188;
    public static final int im_pause = 0x7f080189;
    public static final int im_play = 0x7f08018a;
    public static final int im_refresh = 0x7f08018b;
    public static final int im_unmute = 0x7f08018c;
    /**
     * The imadsdk_ entries run from 0x18d to 0x19e. Inside them, browser_left and browser_unleft,
     * and browser_right and browser_unright, are split apart by sort order: left is 0x18e and
     * unleft 0x192, right 0x191 and unright 0x193.
     */
    public static final int imadsdk_browser_close = 0x7f08018d;
    public static final int imadsdk_browser_left = 0x7f08018e;
    public static final int imadsdk_browser_progress = 0x7f08018f;
    public static final int imadsdk_browser_refresh = 0x7f080190;
    public static final int imadsdk_browser_right = 0x7f080191;
    public static final int imadsdk_browser_unleft = 0x7f080192;
    public static final int imadsdk_browser_unright = 0x7f080193;
    public static final int imadsdk_btn_close = 0x7f080194;
    public static final int imadsdk_btn_replay = 0x7f080195;
    public static final int imadsdk_btn_video_close = 0x7f080196;
    public static final int imadsdk_btn_video_learn_more = 0x7f080197;
    public static final int imadsdk_btn_video_replay = 0x7f080198;
    public static final int imadsdk_display_ads_close = 0x7f080199;
    public static final int imadsdk_display_ads_preview = 0x7f08019a;
    public static final int imadsdk_image_text_button_background = 0x7f08019b;
    public static final int imadsdk_image_text_button_pressed = 0x7f08019c;
    public static final int imadsdk_layer_text_button_background = 0x7f08019d;
    public static final int imadsdk_video_duration_background = 0x7f08019e;
    public static final int indeterminate_static = 0x7f08019f;
    public static final int intro_indicator_selected = 0x7f0801a0;
    public static final int intro_indicator_unselected = 0x7f0801a1;
    /**
     * The five signal entries cover levels 0 to 4 at ids 0x1a2 to 0x1a6. A level outside that
     * range has no field here, so code mapping a measured level to one of these must clamp or
     * reject values below 0 or above 4 first.
     */
    public static final int livepage_signal0 = 0x7f0801a2;
    public static final int livepage_signal1 = 0x7f0801a3;
    public static final int livepage_signal2 = 0x7f0801a4;
    public static final int livepage_signal3 = 0x7f0801a5;
    public static final int livepage_signal4 = 0x7f0801a6;
    public static final int logo_powered = 0x7f0801a7;
    public static final int logo_splash = 0x7f0801a8;
    public static final int long_button = 0x7f0801a9;
    public static final int long_button_text_color = 0x7f0801aa;
    /**
     * The m3_ entries sort ahead of mae__ and main_ because '3' (0x33) comes before 'a' (0x61).
     * Likewise, ic_m3_chip_ entries earlier precede ic_mtrl_ because '3' comes before 't'.
     */
    public static final int m3_avd_hide_password = 0x7f0801ab;
    public static final int m3_avd_show_password = 0x7f0801ac;
    public static final int m3_bottom_sheet_drag_handle = 0x7f0801ad;
    public static final int m3_password_eye = 0x7f0801ae;
    public static final int m3_popupmenu_background_overlay = 0x7f0801af;
    public static final int m3_radiobutton_ripple = 0x7f0801b0;
    public static final int m3_selection_control_ripple = 0x7f0801b1;
    public static final int m3_tabs_background = 0x7f0801b2;
    public static final int m3_tabs_line_indicator = 0x7f0801b3;
    public static final int m3_tabs_rounded_line_indicator = 0x7f0801b4;
    public static final int m3_tabs_transparent_background = 0x7f0801b5;
    public static final int mae__btn_close = 0x7f0801b6;
    /**
     * Each main tab has a plain entry and a _dark entry at the next id. That gives five pairs, dj,
     * h5_game, highlight, hot and news, from 0x1b7 to 0x1c0. Choosing the dark form means using
     * the _dark field; nothing here chooses by theme.
     */
    public static final int main_tab_dj = 0x7f0801b7;
    public static final int main_tab_dj_dark = 0x7f0801b8;
    public static final int main_tab_h5_game = 0x7f0801b9;
    public static final int main_tab_h5_game_dark = 0x7f0801ba;
    public static final int main_tab_highlight = 0x7f0801bb;
    public static final int main_tab_highlight_dark = 0x7f0801bc;
    public static final int main_tab_hot = 0x7f0801bd;
    public static final int main_tab_hot_dark = 0x7f0801be;
    public static final int main_tab_news = 0x7f0801bf;
    public static final int main_tab_news_dark = 0x7f0801c0;
    public static final int material_cursor_drawable = 0x7f0801c1;
    public static final int material_ic_calendar_black_24dp = 0x7f0801c2;
    public static final int material_ic_clear_black_24dp = 0x7f0801c3;
    public static final int material_ic_edit_black_24dp = 0x7f0801c4;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0801c5;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0801c6;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0801c7;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0801c8;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0801c9;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0801ca;
    /**
     * The media3_ icon entries run from 0x1cb to 0x214, 74 in all, followed by
     * media3_notification_small_icon at 0x215. Filled and unfilled forms of bookmark,
     * check_circle, flag, heart, star and the thumbs are separate ids, adjacent as filled then
     * unfilled.
     */
    public static final int media3_icon_album = 0x7f0801cb;
    public static final int media3_icon_artist = 0x7f0801cc;
    public static final int media3_icon_block = 0x7f0801cd;
    public static final int media3_icon_bookmark_filled = 0x7f0801ce;
    public static final int media3_icon_bookmark_unfilled = 0x7f0801cf;
    public static final int media3_icon_check_circle_filled = 0x7f0801d0;
    public static final int media3_icon_check_circle_unfilled = 0x7f0801d1;
    public static final int media3_icon_circular_play = 0x7f0801d2;
    public static final int media3_icon_closed_captions = 0x7f0801d3;
    public static final int media3_icon_closed_captions_off = 0x7f0801d4;
    public static final int media3_icon_fast_forward = 0x7f0801d5;
    public static final int media3_icon_feed = 0x7f0801d6;
    public static final int media3_icon_flag_filled = 0x7f0801d7;
    public static final int media3_icon_flag_unfilled = 0x7f0801d8;
    public static final int media3_icon_heart_filled = 0x7f0801d9;
    public static final int media3_icon_heart_unfilled = 0x7f0801da;
    public static final int media3_icon_minus = 0x7f0801db;
    public static final int media3_icon_minus_circle_filled = 0x7f0801dc;
    public static final int media3_icon_minus_circle_unfilled = 0x7f0801dd;
    public static final int media3_icon_next = 0x7f0801de;
    public static final int media3_icon_pause = 0x7f0801df;
    public static final int media3_icon_play = 0x7f0801e0;
    /**
     * There are eight playback_speed entries: an unsuffixed one at 0x1e1 and seven suffixed ones
     * at 0x1e2 to 0x1e8. The suffixes happen to sort in numeric order here because each has the
     * same digit_digit shape.
     */
    public static final int media3_icon_playback_speed = 0x7f0801e1;
    public static final int media3_icon_playback_speed_0_5 = 0x7f0801e2;
    public static final int media3_icon_playback_speed_0_8 = 0x7f0801e3;
    public static final int media3_icon_playback_speed_1_0 = 0x7f0801e4;
    public static final int media3_icon_playback_speed_1_2 = 0x7f0801e5;
    public static final int media3_icon_playback_speed_1_5 = 0x7f0801e6;
    public static final int media3_icon_playback_speed_1_8 = 0x7f0801e7;
    public static final int media3_icon_playback_speed_2_0 = 0x7f0801e8;
    public static final int media3_icon_playlist_add = 0x7f0801e9;
    public static final int media3_icon_playlist_remove = 0x7f0801ea;
    public static final int media3_icon_plus = 0x7f0801eb;
    public static final int media3_icon_plus_circle_filled = 0x7f0801ec;
    public static final int media3_icon_plus_circle_unfilled = 0x7f0801ed;
    public static final int media3_icon_previous = 0x7f0801ee;
    public static final int media3_icon_quality = 0x7f0801ef;
    public static final int media3_icon_queue_add = 0x7f0801f0;
    public static final int media3_icon_queue_next = 0x7f0801f1;
    public static final int media3_icon_queue_remove = 0x7f0801f2;
    public static final int media3_icon_radio = 0x7f0801f3;
    public static final int media3_icon_repeat_all = 0x7f0801f4;
    public static final int media3_icon_repeat_off = 0x7f0801f5;
    public static final int media3_icon_repeat_one = 0x7f0801f6;
    public static final int media3_icon_rewind = 0x7f0801f7;
    public static final int media3_icon_settings = 0x7f0801f8;
    public static final int media3_icon_share = 0x7f0801f9;
    public static final int media3_icon_shuffle_off = 0x7f0801fa;
    public static final int media3_icon_shuffle_on = 0x7f0801fb;
    public static final int media3_icon_shuffle_star = 0x7f0801fc;
    public static final int media3_icon_signal = 0x7f0801fd;
    public static final int media3_icon_skip_back = 0x7f0801fe;
    /**
     * Unpadded numbers break numeric order: skip_back_10 0x1ff, _15 0x200, _30 0x201, then _5
     * 0x202 last, since "5" sorts after "30" as text. skip_forward_ repeats this at 0x204 to
     * 0x207. Do not assume a larger skip amount has a larger id.
     */
    public static final int media3_icon_skip_back_10 = 0x7f0801ff;
    public static final int media3_icon_skip_back_15 = 0x7f080200;
    public static final int media3_icon_skip_back_30 = 0x7f080201;
    public static final int media3_icon_skip_back_5 = 0x7f080202;
    public static final int media3_icon_skip_forward = 0x7f080203;
    public static final int media3_icon_skip_forward_10 = 0x7f080204;
    public static final int media3_icon_skip_forward_15 = 0x7f080205;
    public static final int media3_icon_skip_forward_30 = 0x7f080206;
    public static final int media3_icon_skip_forward_5 = 0x7f080207;
    public static final int media3_icon_star_filled = 0x7f080208;
    public static final int media3_icon_star_unfilled = 0x7f080209;
    public static final int media3_icon_stop = 0x7f08020a;
    public static final int media3_icon_subtitles = 0x7f08020b;
    public static final int media3_icon_subtitles_off = 0x7f08020c;
    public static final int media3_icon_sync = 0x7f08020d;
    public static final int media3_icon_thumb_down_filled = 0x7f08020e;
    public static final int media3_icon_thumb_down_unfilled = 0x7f08020f;
    public static final int media3_icon_thumb_up_filled = 0x7f080210;
    public static final int media3_icon_thumb_up_unfilled = 0x7f080211;
    public static final int media3_icon_volume_down = 0x7f080212;
    public static final int media3_icon_volume_off = 0x7f080213;
    public static final int media3_icon_volume_up = 0x7f080214;
    public static final int media3_notification_small_icon = 0x7f080215;
    /**
     * This entry sorts after every media3_ entry because '3' (0x33) comes before '_' (0x5F) in
     * "media3" versus "media_".
     */
    public static final int media_session_service_notification_ic_music_note = 0x7f080216;
    /**
     * The mtrl_ entries span 0x217 to 0x23b. The checkbox icon set includes all six ordered
     * transitions among checked, unchecked and indeterminate, for example checked_indeterminate
     * 0x21b and indeterminate_checked 0x21d, so each direction of a change has its own field.
     */
    public static final int mtrl_bottomsheet_drag_handle = 0x7f080217;
    public static final int mtrl_checkbox_button = 0x7f080218;
    public static final int mtrl_checkbox_button_checked_unchecked = 0x7f080219;
    public static final int mtrl_checkbox_button_icon = 0x7f08021a;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f08021b;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f08021c;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f08021d;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f08021e;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f08021f;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f080220;
    public static final int mtrl_checkbox_button_unchecked_checked = 0x7f080221;
    public static final int mtrl_dialog_background = 0x7f080222;
    public static final int mtrl_dropdown_arrow = 0x7f080223;
    public static final int mtrl_ic_arrow_drop_down = 0x7f080224;
    public static final int mtrl_ic_arrow_drop_up = 0x7f080225;
    public static final int mtrl_ic_cancel = 0x7f080226;
    public static final int mtrl_ic_check_mark = 0x7f080227;
    public static final int mtrl_ic_checkbox_checked = 0x7f080228;
    public static final int mtrl_ic_checkbox_unchecked = 0x7f080229;
    public static final int mtrl_ic_error = 0x7f08022a;
    public static final int mtrl_ic_indeterminate = 0x7f08022b;
    public static final int mtrl_navigation_bar_item_background = 0x7f08022c;
    public static final int mtrl_popupmenu_background = 0x7f08022d;
    public static final int mtrl_popupmenu_background_overlay = 0x7f08022e;
    /**
     * The switch thumb set treats word order as meaning: pressed_checked 0x234 and checked_pressed
     * 0x231 are different fields. The same holds for unchecked_pressed 0x238 and pressed_unchecked
     * 0x235. Swapping the words picks a different drawable.
     */
    public static final int mtrl_switch_thumb = 0x7f08022f;
    public static final int mtrl_switch_thumb_checked = 0x7f080230;
    public static final int mtrl_switch_thumb_checked_pressed = 0x7f080231;
    public static final int mtrl_switch_thumb_checked_unchecked = 0x7f080232;
    public static final int mtrl_switch_thumb_pressed = 0x7f080233;
    public static final int mtrl_switch_thumb_pressed_checked = 0x7f080234;
    public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f080235;
    public static final int mtrl_switch_thumb_unchecked = 0x7f080236;
    public static final int mtrl_switch_thumb_unchecked_checked = 0x7f080237;
    public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f080238;
    public static final int mtrl_switch_track = 0x7f080239;
    public static final int mtrl_switch_track_decoration = 0x7f08023a;
    public static final int mtrl_tabs_default_indicator = 0x7f08023b;
    public static final int nav_back = 0x7f08023c;
    public static final int nav_menu_on = 0x7f08023d;
    public static final int navigation_empty_icon = 0x7f08023e;
    public static final int navigation_view_list_divider = 0x7f08023f;
    /**
     * Two more base and _act pairs follow the same rule, each _act entry right after its base.
     * news_detail_media_dot is 0x240 with _act at 0x241, and news_dot is 0x242 with _act at 0x243.
     */
    public static final int news_detail_media_dot = 0x7f080240;
    public static final int news_detail_media_dot_act = 0x7f080241;
    public static final int news_dot = 0x7f080242;
    public static final int news_dot_act = 0x7f080243;
    public static final int news_sound_cat_all = 0x7f080244;
    public static final int no_banner = 0x7f080245;
    public static final int no_photo = 0x7f080246;
    /**
     * The notification_ entries cover 0x247 to 0x252. The background set has low and normal
     * variants, each with its own pressed form: bg_low_normal 0x24a and bg_low_pressed 0x24b,
     * bg_normal 0x24c and bg_normal_pressed 0x24d.
     */
    public static final int notification_action_background = 0x7f080247;
    public static final int notification_bg = 0x7f080248;
    public static final int notification_bg_low = 0x7f080249;
    public static final int notification_bg_low_normal = 0x7f08024a;
    public static final int notification_bg_low_pressed = 0x7f08024b;
    public static final int notification_bg_normal = 0x7f08024c;
    public static final int notification_bg_normal_pressed = 0x7f08024d;
    public static final int notification_icon_background = 0x7f08024e;
    public static final int notification_oversize_large_icon_bg = 0x7f08024f;
    public static final int notification_template_icon_bg = 0x7f080250;
    public static final int notification_template_icon_low_bg = 0x7f080251;
    public static final int notification_tile_bg = 0x7f080252;
    public static final int notify_panel_notification_icon_bg = 0x7f080253;
    public static final int offline_dialog_background = 0x7f080254;
    public static final int offline_dialog_default_icon_42dp = 0x7f080255;
    public static final int outline_cancel_white_36 = 0x7f080256;
    public static final int placeholder_image = 0x7f080257;
    /**
     * The two preference_list_divider entries are adjacent, and the _material form comes second
     * because it extends the shorter name. That repeats how abc_list_divider_material precedes
     * abc_list_divider_mtrl_alpha: 'a' sorts before 't'.
     */
    public static final int preference_list_divider = 0x7f080258;
    public static final int preference_list_divider_material = 0x7f080259;
    public static final int round_corner_input = 0x7f08025a;
    public static final int round_corner_main_channel = 0x7f08025b;
    public static final int schedule = 0x7f08025c;
    public static final int temp_881903 = 0x7f08025d;
    public static final int temp_bg_audio = 0x7f08025e;
    public static final int test_level_drawable = 0x7f08025f;
    /**
     * The dark and light tooltip frames are separate fields at 0x260 and 0x261. A caller that
     * follows the current theme must pick one of the two itself.
     */
    public static final int tooltip_frame_dark = 0x7f080260;
    public static final int tooltip_frame_light = 0x7f080261;
    public static final int tutorial_homepage_revamp_tooltip = 0x7f080262;
    public static final int utils_toast_bg = 0x7f080263;
    public static final int white_radius = 0x7f080264;
    /**
     * This is the highest value in the class, 0x7f080265. Any int from this range above it, or
     * below 0x7f080032, matches no field here.
     */
    public static final int youtube_social_icon_white = 0x7f080265;

    /**
     * The constructor is never called within the class, and being private it cannot be called from
     * outside. Reading any field does not need an instance. Since the fields are constant
     * variables, reading one does not even initialize this class.
     */
    private R$drawable() {}
}
