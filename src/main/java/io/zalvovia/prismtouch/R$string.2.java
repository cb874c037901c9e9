/*
 * Maps string resource names to fixed int ids that callers pass to the Android resource system,
 * such as Resources.getString or Context.getString, to fetch the text for the current
 * configuration. Every member is a public static final int set to a constant, and the class holds
 * no other state and runs no code. Names run in alphabetical order and their values climb by
 * exactly one per line, from 0x7f1304b3 to 0x7f130616, so the 356 fields fill that span with no
 * gaps or repeats.
 */
package io.zalvovia.prismtouch;

/**
 * Top-level final class whose own name contains a dollar sign, so Java source refers to it as
 * R$string, not as a nested R.string. It has only static fields and is never instantiated in any
 * useful way, although the language still supplies a public no-argument constructor because none
 * is declared.
 */
public final class R$string {
    /**
     * Each value follows the Android resource id layout 0xPPTTEEEE: 0x7f is the package byte, 0x13
     * the type byte shared by every field in this class, and the low 16 bits the entry index. So
     * 0x7f1304b3 is entry 0x04b3, which is 1203, and the whole id in decimal is 2131951616 + 1203
     * = 2131952819.
     */
    public static final int invoice_transfer_cash_label = 0x7f1304b3;
    /**
     * These are static final fields with constant initializers, so javac copies each value into
     * every class that reads it. A class compiled against an older value keeps that old number
     * until it is itself recompiled.
     */
    public static final int invoice_transfer_cash_label_highlight = 0x7f1304b4;
    /**
     * The leading byte 0x7f is below 0x80, so every value is a positive int. Signed comparison and
     * sorting therefore keep the same order as the hex listing; this id, 0x7f1304b5, is exactly
     * one more than the field above it.
     */
    public static final int invoice_transfer_payment_link_label = 0x7f1304b5;
    public static final int invoice_transfer_payment_link_label_highlight = 0x7f1304b6;
    public static final int invoice_transfer_to_label = 0x7f1304b7;
    public static final int item_header = 0x7f1304b8;
    public static final int item_view_role_description = 0x7f1304b9;
    public static final int jne_pickup_time_info = 0x7f1304ba;
    /**
     * These four entries take the consecutive ids 0x7f1304bb through 0x7f1304be. Every field here
     * is a compile-time constant, so any of them can serve as a case label in a switch on an id,
     * and no two fields share a value, so such labels never clash.
     */
    public static final int joda_time_android_date_time = 0x7f1304bb;
    public static final int joda_time_android_preposition_for_date = 0x7f1304bc;
    public static final int joda_time_android_preposition_for_time = 0x7f1304bd;
    public static final int joda_time_android_relative_time = 0x7f1304be;
    /**
     * The height entries are ids of text, not heights. key_height_short is 0x7f1304c3 and
     * key_height_tall is 0x7f1304c4 because the names sort that way, not because of size, so
     * comparing these ids says nothing about which height is larger.
     */
    public static final int key_height_level = 0x7f1304bf;
    public static final int key_height_mid_short = 0x7f1304c0;
    public static final int key_height_mid_tall = 0x7f1304c1;
    public static final int key_height_normal = 0x7f1304c2;
    public static final int key_height_short = 0x7f1304c3;
    public static final int key_height_tall = 0x7f1304c4;
    public static final int key_notification_empty_content = 0x7f1304c5;
    public static final int keyboard_activation_dialog_message = 0x7f1304c6;
    public static final int keyboard_activation_dialog_title = 0x7f1304c7;
    public static final int keyboard_activation_finish_message = 0x7f1304c8;
    public static final int keyboard_activation_instruction_message = 0x7f1304c9;
    public static final int keyboard_auto_text_auto_switch_suggestion_description = 0x7f1304ca;
    public static final int keyboard_auto_text_auto_switch_suggestion_title = 0x7f1304cb;
    public static final int keyboard_auto_text_suggestion_title = 0x7f1304cc;
    /**
     * The trailing digits are part of the name only. benefit_1 to benefit_3 happen to sit on
     * adjacent ids 0x7f1304cd to 0x7f1304cf, and step_1 follows at 0x7f1304d0 only because "step"
     * sorts after "benefit".
     */
    public static final int keyboard_invoice_import_contact_benefit_1 = 0x7f1304cd;
    public static final int keyboard_invoice_import_contact_benefit_2 = 0x7f1304ce;
    public static final int keyboard_invoice_import_contact_benefit_3 = 0x7f1304cf;
    public static final int keyboard_invoice_import_contact_step_1 = 0x7f1304d0;
    public static final int keyboard_invoice_import_contact_step_2 = 0x7f1304d1;
    public static final int keyboard_invoice_import_contact_steps_title = 0x7f1304d2;
    public static final int keyboard_invoice_import_contact_success = 0x7f1304d3;
    public static final int keyboard_invoice_import_contact_title = 0x7f1304d4;
    /**
     * The menu label ids run alphabetically, from auto_text at 0x7f1304d5 to tutorial_help at
     * 0x7f1304dd. That order comes from the names, so the ids carry no menu position.
     */
    public static final int keyboard_menu_label_auto_text = 0x7f1304d5;
    public static final int keyboard_menu_label_dashboard = 0x7f1304d6;
    public static final int keyboard_menu_label_invoice = 0x7f1304d7;
    public static final int keyboard_menu_label_key_notification = 0x7f1304d8;
    public static final int keyboard_menu_label_more = 0x7f1304d9;
    public static final int keyboard_menu_label_pending = 0x7f1304da;
    public static final int keyboard_menu_label_setting = 0x7f1304db;
    public static final int keyboard_menu_label_shipping = 0x7f1304dc;
    public static final int keyboard_menu_label_tutorial_help = 0x7f1304dd;
    public static final int keyboard_preferences_enable_always_on_number_description = 0x7f1304de;
    public static final int keyboard_preferences_enable_always_on_number_title = 0x7f1304df;
    public static final int keyboard_preferences_enable_preview = 0x7f1304e0;
    public static final int keyboard_preferences_enable_vibrate = 0x7f1304e1;
    public static final int keyboard_preferences_sub_title_button = 0x7f1304e2;
    public static final int keyboard_preferences_sub_title_layout = 0x7f1304e3;
    public static final int keyboard_preferences_sub_title_suggestions = 0x7f1304e4;
    public static final int keyboard_preferences_title = 0x7f1304e5;
    public static final int keyboard_suggestions_description = 0x7f1304e6;
    public static final int keyboard_suggestions_title = 0x7f1304e7;
    public static final int keyboard_theme_title = 0x7f1304e8;
    /**
     * As with the key heights, the vibration ids are text ids: the level, its default text and its
     * formatted text take 0x7f1304e9 to 0x7f1304eb. They are not vibration strengths or durations.
     */
    public static final int keyboard_vibration_level = 0x7f1304e9;
    public static final int keyboard_vibration_level_default_text = 0x7f1304ea;
    public static final int keyboard_vibration_level_text = 0x7f1304eb;
    /**
     * These ints are resource ids for text that names keys; they are not key codes. For example,
     * keyboardview_keycode_delete is 0x7f1304ee, a value unrelated to any key event code that a
     * keyboard compares against.
     */
    public static final int keyboardview_keycode_alt = 0x7f1304ec;
    public static final int keyboardview_keycode_cancel = 0x7f1304ed;
    public static final int keyboardview_keycode_delete = 0x7f1304ee;
    public static final int keyboardview_keycode_done = 0x7f1304ef;
    public static final int keyboardview_keycode_enter = 0x7f1304f0;
    public static final int keyboardview_keycode_mode_change = 0x7f1304f1;
    public static final int keyboardview_keycode_shift = 0x7f1304f2;
    public static final int kioson = 0x7f1304f3;
    public static final int kioson_instruction = 0x7f1304f4;
    /**
     * Step numbers live only in the names. step1 is 0x7f1304f5 and step9 is 0x7f1304fd, eight
     * apart. The class offers no array or count of steps, so a caller that shows all nine has to
     * name each field.
     */
    public static final int kioson_instruction_step1 = 0x7f1304f5;
    public static final int kioson_instruction_step2 = 0x7f1304f6;
    public static final int kioson_instruction_step3 = 0x7f1304f7;
    public static final int kioson_instruction_step4 = 0x7f1304f8;
    public static final int kioson_instruction_step5 = 0x7f1304f9;
    public static final int kioson_instruction_step6 = 0x7f1304fa;
    public static final int kioson_instruction_step7 = 0x7f1304fb;
    public static final int kioson_instruction_step8 = 0x7f1304fc;
    public static final int kioson_instruction_step9 = 0x7f1304fd;
    public static final int klik_bca = 0x7f1304fe;
    public static final int klik_bca_continue = 0x7f1304ff;
    public static final int klikbca_instruction_1 = 0x7f130500;
    public static final int klikbca_instruction_2 = 0x7f130501;
    public static final int klikbca_user_id_hint = 0x7f130502;
    public static final int kyc_rejected_error = 0x7f130503;
    /**
     * label is the shortest name in this stretch, and it sorts ahead of every longer name that
     * begins with "label_". That puts it at 0x7f130504, just before label_destination_itle at
     * 0x7f130505.
     */
    public static final int label = 0x7f130504;
    public static final int label_destination_itle = 0x7f130505;
    public static final int label_expired = 0x7f130506;
    public static final int label_origin_title = 0x7f130507;
    public static final int label_printed = 0x7f130508;
    public static final int label_unprinted = 0x7f130509;
    /**
     * The number in each time-range name is not carried by its id: last_12_month_time_range is
     * 0x7f13050a, whose low byte is 10. Names sort character by character, so the order is 12, 30,
     * 7, 90 rather than by length of period.
     */
    public static final int last_12_month_time_range = 0x7f13050a;
    public static final int last_30_day_time_range = 0x7f13050b;
    public static final int last_7_day_time_range = 0x7f13050c;
    public static final int last_90_day_time_range = 0x7f13050d;
    public static final int last_statistic_text = 0x7f13050e;
    public static final int leader_board_title = 0x7f13050f;
    public static final int length_hint = 0x7f130510;
    public static final int library_android_database_sqlcipher_author = 0x7f130511;
    public static final int library_android_database_sqlcipher_authorWebsite = 0x7f130512;
    /**
     * Each library entry is a string resource, so this isOpenSource id, 0x7f130513, points to
     * text, not a boolean. Its value is reached only by looking up that text.
     */
    public static final int library_android_database_sqlcipher_isOpenSource = 0x7f130513;
    public static final int library_android_database_sqlcipher_libraryDescription = 0x7f130514;
    public static final int library_android_database_sqlcipher_libraryName = 0x7f130515;
    public static final int library_android_database_sqlcipher_libraryVersion = 0x7f130516;
    public static final int library_android_database_sqlcipher_libraryWebsite = 0x7f130517;
    public static final int library_android_database_sqlcipher_licenseLink = 0x7f130518;
    public static final int library_android_database_sqlcipher_repositoryLink = 0x7f130519;
    /**
     * This block has the same nine-entry shape as the block above, except that it has licenseId
     * where the other has licenseLink. Code that reads one key for both libraries finds
     * licenseLink only in the first block and licenseId only in the second.
     */
    public static final int library_zxingandroidembedded_author = 0x7f13051a;
    public static final int library_zxingandroidembedded_authorWebsite = 0x7f13051b;
    public static final int library_zxingandroidembedded_isOpenSource = 0x7f13051c;
    public static final int library_zxingandroidembedded_libraryDescription = 0x7f13051d;
    public static final int library_zxingandroidembedded_libraryName = 0x7f13051e;
    public static final int library_zxingandroidembedded_libraryVersion = 0x7f13051f;
    public static final int library_zxingandroidembedded_libraryWebsite = 0x7f130520;
    public static final int library_zxingandroidembedded_licenseId = 0x7f130521;
    public static final int library_zxingandroidembedded_repositoryLink = 0x7f130522;
    public static final int light_theme = 0x7f130523;
    public static final int line_at_not_installed = 0x7f130524;
    public static final int line_not_installed = 0x7f130525;
    public static final int link_copied = 0x7f130526;
    public static final int loading = 0x7f130527;
    public static final int location_permission_rationale = 0x7f130528;
    public static final int location_picker_done = 0x7f130529;
    /**
     * The login entries take twenty-one consecutive ids, 0x7f13052a through 0x7f13053e, grouped
     * together only because they share the "login_" prefix.
     */
    public static final int login_account_locked_message = 0x7f13052a;
    public static final int login_account_locked_title = 0x7f13052b;
    public static final int login_button = 0x7f13052c;
    public static final int login_create_password_button = 0x7f13052d;
    public static final int login_email_hint = 0x7f13052e;
    public static final int login_email_message_empty = 0x7f13052f;
    public static final int login_email_title = 0x7f130530;
    public static final int login_empty_email = 0x7f130531;
    public static final int login_empty_password = 0x7f130532;
    public static final int login_error_email_is_not_activated_yet = 0x7f130533;
    public static final int login_error_email_is_not_registered = 0x7f130534;
    public static final int login_error_message = 0x7f130535;
    public static final int login_invalid_email = 0x7f130536;
    public static final int login_invalid_password = 0x7f130537;
    public static final int login_otp_button = 0x7f130538;
    public static final int login_otp_message = 0x7f130539;
    public static final int login_otp_request_otp = 0x7f13053a;
    public static final int login_otp_title = 0x7f13053b;
    public static final int login_password_hint = 0x7f13053c;
    public static final int login_succeeded_toast_message = 0x7f13053d;
    public static final int login_succeeded_toast_title = 0x7f13053e;
    public static final int logout_dialog_message = 0x7f13053f;
    public static final int logout_dialog_title_message = 0x7f130540;
    public static final int logout_process = 0x7f130541;
    /**
     * The typeface and easing entries are ids of strings. A caller gets the text through a
     * resource lookup and must build any font or interpolator from that text; the int itself is
     * usable only as a lookup key.
     */
    public static final int m3_ref_typeface_brand_medium = 0x7f130542;
    public static final int m3_ref_typeface_brand_regular = 0x7f130543;
    public static final int m3_ref_typeface_plain_medium = 0x7f130544;
    public static final int m3_ref_typeface_plain_regular = 0x7f130545;
    public static final int m3_sys_motion_easing_emphasized = 0x7f130546;
    public static final int m3_sys_motion_easing_emphasized_accelerate = 0x7f130547;
    public static final int m3_sys_motion_easing_emphasized_decelerate = 0x7f130548;
    public static final int m3_sys_motion_easing_emphasized_path_data = 0x7f130549;
    public static final int m3_sys_motion_easing_legacy = 0x7f13054a;
    public static final int m3_sys_motion_easing_legacy_accelerate = 0x7f13054b;
    public static final int m3_sys_motion_easing_legacy_decelerate = 0x7f13054c;
    public static final int m3_sys_motion_easing_linear = 0x7f13054d;
    public static final int m3_sys_motion_easing_standard = 0x7f13054e;
    public static final int m3_sys_motion_easing_standard_accelerate = 0x7f13054f;
    public static final int m3_sys_motion_easing_standard_decelerate = 0x7f130550;
    public static final int maintenance_back = 0x7f130551;
    public static final int maintenance_message = 0x7f130552;
    /**
     * This name has a doubled underscore. Because '_' (0x5F) sorts before 'b' (0x62), these six
     * e-cash steps, 0x7f130553 to 0x7f130558, come ahead of every other name that shares their
     * prefix.
     */
    public static final int mandiri__e_cash_instruction_step1 = 0x7f130553;
    public static final int mandiri__e_cash_instruction_step2 = 0x7f130554;
    public static final int mandiri__e_cash_instruction_step3 = 0x7f130555;
    public static final int mandiri__e_cash_instruction_step4 = 0x7f130556;
    public static final int mandiri__e_cash_instruction_step5 = 0x7f130557;
    public static final int mandiri__e_cash_instruction_step6 = 0x7f130558;
    public static final int mandiri_bank_transfer = 0x7f130559;
    public static final int mandiri_bill = 0x7f13055a;
    public static final int mandiri_bill_payment = 0x7f13055b;
    public static final int mandiri_bill_transfer = 0x7f13055c;
    public static final int mandiri_click_pay = 0x7f13055d;
    /**
     * The seven click-pay steps occupy 0x7f13055e to 0x7f130564. mandiri_clickpay comes after
     * them, at 0x7f130565, because '_' sorts before 'p' at the position after "click".
     */
    public static final int mandiri_click_pay_instruction_step1 = 0x7f13055e;
    public static final int mandiri_click_pay_instruction_step2 = 0x7f13055f;
    public static final int mandiri_click_pay_instruction_step3 = 0x7f130560;
    public static final int mandiri_click_pay_instruction_step4 = 0x7f130561;
    public static final int mandiri_click_pay_instruction_step5 = 0x7f130562;
    public static final int mandiri_click_pay_instruction_step6 = 0x7f130563;
    public static final int mandiri_click_pay_instruction_step7 = 0x7f130564;
    public static final int mandiri_clickpay = 0x7f130565;
    public static final int mandiri_debit_card = 0x7f130566;
    /**
     * The six plain instruction steps, 0x7f130567 to 0x7f13056c, and the five internet steps after
     * them are separate sequences. Each sequence restarts its numbering at step1, so the digit
     * alone does not identify an entry.
     */
    public static final int mandiri_instruction_step1 = 0x7f130567;
    public static final int mandiri_instruction_step2 = 0x7f130568;
    public static final int mandiri_instruction_step3 = 0x7f130569;
    public static final int mandiri_instruction_step4 = 0x7f13056a;
    public static final int mandiri_instruction_step5 = 0x7f13056b;
    public static final int mandiri_instruction_step6 = 0x7f13056c;
    public static final int mandiri_internet_instruction_step1 = 0x7f13056d;
    public static final int mandiri_internet_instruction_step2 = 0x7f13056e;
    public static final int mandiri_internet_instruction_step3 = 0x7f13056f;
    public static final int mandiri_internet_instruction_step4 = 0x7f130570;
    public static final int mandiri_internet_instruction_step5 = 0x7f130571;
    public static final int mastercard = 0x7f130572;
    public static final int material_clock_display_divider = 0x7f130573;
    public static final int material_clock_toggle_content_description = 0x7f130574;
    public static final int material_hour_selection = 0x7f130575;
    public static final int material_hour_suffix = 0x7f130576;
    public static final int material_minute_selection = 0x7f130577;
    public static final int material_minute_suffix = 0x7f130578;
    public static final int material_motion_easing_accelerated = 0x7f130579;
    public static final int material_motion_easing_decelerated = 0x7f13057a;
    public static final int material_motion_easing_emphasized = 0x7f13057b;
    public static final int material_motion_easing_linear = 0x7f13057c;
    public static final int material_motion_easing_standard = 0x7f13057d;
    /**
     * Alphabetical order makes range_end, 0x7f13057e, one lower than range_start, 0x7f13057f.
     * These ids must never be read as an ordering of the slider's ends.
     */
    public static final int material_slider_range_end = 0x7f13057e;
    public static final int material_slider_range_start = 0x7f13057f;
    /**
     * am is 0x7f130580 and pm is 0x7f130584. They are four apart only because the hour, minute and
     * clock-mode names fall between them alphabetically.
     */
    public static final int material_timepicker_am = 0x7f130580;
    public static final int material_timepicker_clock_mode_description = 0x7f130581;
    public static final int material_timepicker_hour = 0x7f130582;
    public static final int material_timepicker_minute = 0x7f130583;
    public static final int material_timepicker_pm = 0x7f130584;
    public static final int material_timepicker_select_time = 0x7f130585;
    public static final int material_timepicker_text_input_mode_description = 0x7f130586;
    /**
     * Both maximum-length entries are ids of error text. The limits they describe are not encoded
     * in these values.
     */
    public static final int maximum_name_length_error = 0x7f130587;
    public static final int maximum_username_length_error = 0x7f130588;
    /**
     * Fields named multiplier, typeface or radius here hold ids of text entries, not numbers. For
     * example, mdtp_circle_radius_multiplier is 0x7f13058c, an id and never a scale factor.
     */
    public static final int mdtp_am = 0x7f130589;
    public static final int mdtp_ampm_circle_radius_multiplier = 0x7f13058a;
    public static final int mdtp_cancel = 0x7f13058b;
    public static final int mdtp_circle_radius_multiplier = 0x7f13058c;
    /**
     * A name that extends another name as a prefix sorts directly after it. So this 24HourMode
     * variant at 0x7f13058d follows its shorter sibling at 0x7f13058c.
     */
    public static final int mdtp_circle_radius_multiplier_24HourMode = 0x7f13058d;
    public static final int mdtp_date = 0x7f13058e;
    public static final int mdtp_date_v1_monthyear = 0x7f13058f;
    public static final int mdtp_date_v2_daymonthyear = 0x7f130590;
    public static final int mdtp_day_of_week_label_typeface = 0x7f130591;
    public static final int mdtp_day_picker_description = 0x7f130592;
    public static final int mdtp_deleted_key = 0x7f130593;
    public static final int mdtp_done_label = 0x7f130594;
    public static final int mdtp_hour_picker_description = 0x7f130595;
    public static final int mdtp_item_is_selected = 0x7f130596;
    public static final int mdtp_minute_picker_description = 0x7f130597;
    public static final int mdtp_next_month_arrow_description = 0x7f130598;
    public static final int mdtp_numbers_radius_multiplier_inner = 0x7f130599;
    public static final int mdtp_numbers_radius_multiplier_normal = 0x7f13059a;
    public static final int mdtp_numbers_radius_multiplier_outer = 0x7f13059b;
    public static final int mdtp_ok = 0x7f13059c;
    public static final int mdtp_pm = 0x7f13059d;
    public static final int mdtp_previous_month_arrow_description = 0x7f13059e;
    public static final int mdtp_radial_numbers_typeface = 0x7f13059f;
    public static final int mdtp_sans_serif = 0x7f1305a0;
    public static final int mdtp_second_picker_description = 0x7f1305a1;
    public static final int mdtp_select_day = 0x7f1305a2;
    public static final int mdtp_select_hours = 0x7f1305a3;
    public static final int mdtp_select_minutes = 0x7f1305a4;
    public static final int mdtp_select_seconds = 0x7f1305a5;
    public static final int mdtp_select_year = 0x7f1305a6;
    public static final int mdtp_selection_radius_multiplier = 0x7f1305a7;
    /**
     * Each _v2 name also sorts right after its base name. inner is 0x7f1305a8 and inner_v2 is
     * 0x7f1305a9; normal, at 0x7f1305aa, falls between the inner and outer pairs.
     */
    public static final int mdtp_text_size_multiplier_inner = 0x7f1305a8;
    public static final int mdtp_text_size_multiplier_inner_v2 = 0x7f1305a9;
    public static final int mdtp_text_size_multiplier_normal = 0x7f1305aa;
    public static final int mdtp_text_size_multiplier_outer = 0x7f1305ab;
    public static final int mdtp_text_size_multiplier_outer_v2 = 0x7f1305ac;
    public static final int mdtp_time = 0x7f1305ad;
    public static final int mdtp_time_placeholder = 0x7f1305ae;
    public static final int mdtp_time_separator = 0x7f1305af;
    public static final int mdtp_year_picker_description = 0x7f1305b0;
    /**
     * The message entries, 0x7f1305b1 to 0x7f1305c4, share only a prefix. Success and error texts
     * such as card_register_error and card_register_success sit side by side because of their
     * spelling.
     */
    public static final int message_card_register_error = 0x7f1305b1;
    public static final int message_card_register_success = 0x7f1305b2;
    public static final int message_cvv = 0x7f1305b3;
    public static final int message_error_internal_server = 0x7f1305b4;
    public static final int message_getcard_token_failed = 0x7f1305b5;
    public static final int message_invalid_merchant_url = 0x7f1305b6;
    public static final int message_payment_cannot_proccessed = 0x7f1305b7;
    public static final int message_payment_denied = 0x7f1305b8;
    public static final int message_payment_expired = 0x7f1305b9;
    public static final int message_payment_failed = 0x7f1305ba;
    public static final int message_payment_method_empty = 0x7f1305bb;
    public static final int message_payment_paid = 0x7f1305bc;
    public static final int message_save_card = 0x7f1305bd;
    public static final int message_sdk_invalid = 0x7f1305be;
    /**
     * hint and hint_bold are separate entries, 0x7f1305bf and 0x7f1305c0. Text meant to appear
     * together is fetched with two lookups.
     */
    public static final int message_template_hint = 0x7f1305bf;
    public static final int message_template_hint_bold = 0x7f1305c0;
    public static final int message_template_preview_label = 0x7f1305c1;
    public static final int message_template_title = 0x7f1305c2;
    public static final int message_template_title_label = 0x7f1305c3;
    public static final int message_virtual_account = 0x7f1305c4;
    public static final int messenger_send_button_text = 0x7f1305c5;
    /**
     * From here to the end, the activation entries take 0x7f1305c6 through 0x7f130616, which is 81
     * consecutive ids, all sharing one prefix.
     */
    public static final int midtrans_activation_bank_accont_banner_text1 = 0x7f1305c6;
    public static final int midtrans_activation_bank_accont_banner_text2 = 0x7f1305c7;
    public static final int midtrans_activation_bank_account_add_bank_account = 0x7f1305c8;
    public static final int midtrans_activation_bank_account_bank_passbook_info = 0x7f1305c9;
    public static final int midtrans_activation_bank_account_confirmation_message = 0x7f1305ca;
    public static final int midtrans_activation_bank_account_confirmation_negative = 0x7f1305cb;
    public static final int midtrans_activation_bank_account_confirmation_positive = 0x7f1305cc;
    public static final int midtrans_activation_bank_account_confirmation_title = 0x7f1305cd;
    public static final int midtrans_activation_bank_account_crop_failed = 0x7f1305ce;
    public static final int midtrans_activation_bank_account_crop_toolbar_title = 0x7f1305cf;
    public static final int midtrans_activation_bank_account_different_account_name = 0x7f1305d0;
    public static final int midtrans_activation_bank_account_different_name = 0x7f1305d1;
    public static final int midtrans_activation_bank_account_empty_accounts = 0x7f1305d2;
    public static final int midtrans_activation_bank_account_error_empty_bank_passbook_photo = 0x7f1305d3;
    public static final int midtrans_activation_bank_account_error_empty_search_bank_results = 0x7f1305d4;
    public static final int midtrans_activation_bank_account_invalid_bank_account = 0x7f1305d5;
    public static final int midtrans_activation_bank_account_next_button = 0x7f1305d6;
    public static final int midtrans_activation_bank_account_take_bank_passbook_photo = 0x7f1305d7;
    /**
     * tnc at 0x7f1305d8 and tnc_web_title at 0x7f1305d9 are two independent entries; one name
     * extending the other is only a naming pattern.
     */
    public static final int midtrans_activation_bank_account_tnc = 0x7f1305d8;
    public static final int midtrans_activation_bank_account_tnc_web_title = 0x7f1305d9;
    public static final int midtrans_activation_completed_balance_detail_info_description = 0x7f1305da;
    public static final int midtrans_activation_completed_balance_detail_info_title = 0x7f1305db;
    public static final int midtrans_activation_completed_balance_detail_show = 0x7f1305dc;
    public static final int midtrans_activation_completed_balance_detail_tnc_bottom_description = 0x7f1305dd;
    public static final int midtrans_activation_completed_balance_detail_tnc_message = 0x7f1305de;
    public static final int midtrans_activation_completed_balance_detail_tnc_negative_button = 0x7f1305df;
    public static final int midtrans_activation_completed_balance_detail_tnc_positive_button = 0x7f1305e0;
    public static final int midtrans_activation_completed_balance_detail_tnc_title = 0x7f1305e1;
    public static final int midtrans_activation_completed_balance_title = 0x7f1305e2;
    public static final int midtrans_activation_completed_default_balance = 0x7f1305e3;
    public static final int midtrans_activation_completed_default_request_payout_info = 0x7f1305e4;
    public static final int midtrans_activation_completed_description = 0x7f1305e5;
    public static final int midtrans_activation_completed_error_balance_section = 0x7f1305e6;
    public static final int midtrans_activation_completed_learn_more = 0x7f1305e7;
    public static final int midtrans_activation_completed_promo_header = 0x7f1305e8;
    public static final int midtrans_activation_completed_promo_main_subtitle = 0x7f1305e9;
    public static final int midtrans_activation_completed_promo_main_title = 0x7f1305ea;
    public static final int midtrans_activation_completed_request_payout_button = 0x7f1305eb;
    public static final int midtrans_activation_completed_see_tutorial = 0x7f1305ec;
    public static final int midtrans_activation_completed_toolbar_title = 0x7f1305ed;
    /**
     * The three payout descriptions use the consecutive ids 0x7f1305ee to 0x7f1305f0. Their title,
     * at 0x7f1305f1, sorts after them because "title" comes after "description".
     */
    public static final int midtrans_activation_info_payout_description_1 = 0x7f1305ee;
    public static final int midtrans_activation_info_payout_description_2 = 0x7f1305ef;
    public static final int midtrans_activation_info_payout_description_3 = 0x7f1305f0;
    public static final int midtrans_activation_info_payout_title = 0x7f1305f1;
    /**
     * The four price messages occupy 0x7f1305f2 to 0x7f1305f5. Their title comes next, at
     * 0x7f1305f6, because its name continues with "susbcription" after the shared
     * "midtrans_activation_info_" prefix, and "sus" sorts after "sub".
     */
    public static final int midtrans_activation_info_subscription_price_message_1 = 0x7f1305f2;
    public static final int midtrans_activation_info_subscription_price_message_2 = 0x7f1305f3;
    public static final int midtrans_activation_info_subscription_price_message_3 = 0x7f1305f4;
    public static final int midtrans_activation_info_subscription_price_message_4 = 0x7f1305f5;
    public static final int midtrans_activation_info_susbcription_price_title = 0x7f1305f6;
    public static final int midtrans_activation_payment_methods_banner_text1 = 0x7f1305f7;
    public static final int midtrans_activation_payment_methods_banner_text2 = 0x7f1305f8;
    /**
     * The verification message and title pairs are split by the two next-button names. This is
     * because "next" sorts between the two name groups, which places the first pair at 0x7f1305f9
     * and 0x7f1305fa and the second pair at 0x7f1305fd and 0x7f1305fe.
     */
    public static final int midtrans_activation_payment_methods_ktp_verification_message = 0x7f1305f9;
    public static final int midtrans_activation_payment_methods_ktp_verification_title = 0x7f1305fa;
    public static final int midtrans_activation_payment_methods_next_ktp_button = 0x7f1305fb;
    public static final int midtrans_activation_payment_methods_next_ktp_npwp_button = 0x7f1305fc;
    public static final int midtrans_activation_payment_methods_npwp_verification_message = 0x7f1305fd;
    public static final int midtrans_activation_payment_methods_npwp_verification_title = 0x7f1305fe;
    public static final int midtrans_activation_rejected_description = 0x7f1305ff;
    public static final int midtrans_activation_rejected_open_midtrans_support = 0x7f130600;
    public static final int midtrans_activation_rejected_title = 0x7f130601;
    public static final int midtrans_activation_rejected_toolbar_title = 0x7f130602;
    public static final int midtrans_activation_retake_photo = 0x7f130603;
    public static final int midtrans_activation_store_profile_banner_text1 = 0x7f130604;
    public static final int midtrans_activation_store_profile_banner_text2 = 0x7f130605;
    public static final int midtrans_activation_store_profile_banner_text3 = 0x7f130606;
    /**
     * The two store-profile error entries are 0x7f130607 and 0x7f130608. They hold message text;
     * no check on an address or zip code lives here.
     */
    public static final int midtrans_activation_store_profile_error_detail_address_empty = 0x7f130607;
    public static final int midtrans_activation_store_profile_error_zip_code_empty = 0x7f130608;
    public static final int midtrans_activation_store_profile_next_button = 0x7f130609;
    public static final int midtrans_activation_store_profile_toolbar_title = 0x7f13060a;
    public static final int midtrans_activation_store_profile_url_caution = 0x7f13060b;
    public static final int midtrans_activation_take_bank_book_photo_info = 0x7f13060c;
    public static final int midtrans_activation_take_id_photo_info = 0x7f13060d;
    public static final int midtrans_activation_take_photo_from_camera = 0x7f13060e;
    public static final int midtrans_activation_take_photo_from_gallery = 0x7f13060f;
    public static final int midtrans_activation_take_photo_from_title = 0x7f130610;
    public static final int midtrans_activation_toolbar_in_progress_title = 0x7f130611;
    /**
     * Here the alphabetical order happens to match step order, since 'f' < 's' < 't'. first,
     * second and third take 0x7f130612, 0x7f130613 and 0x7f130614.
     */
    public static final int midtrans_activation_toolbar_sub_title_first_step = 0x7f130612;
    public static final int midtrans_activation_toolbar_sub_title_second_step = 0x7f130613;
    public static final int midtrans_activation_toolbar_sub_title_third_step = 0x7f130614;
    public static final int midtrans_activation_toolbar_title = 0x7f130615;
    /**
     * Last and largest id in the class: 0x7f130616, which is entry 0x0616 (1558), or 2131953174 in
     * decimal.
     */
    public static final int midtrans_activation_upload_ids_banner_text_highlight = 0x7f130616;

}
