/*
 * Declares a fixed table of 461 named int constants and nothing else, with no methods, no mutable
 * state and no order in which anything must be called. Values rise by exactly one from each field
 * to the next, from 0x7f0a06ec at the top to 0x7f0a08b8 at the bottom, and all of them share the
 * upper half 0x7f0a. Code elsewhere reads a field by name. Because each field is static, final and
 * set from a literal, Java treats it as a constant expression and copies the number into the
 * reading class when that class compiles.
 */
package io.zalvovia.prismtouch;

/**
 * The class is final, so it cannot be extended. It declares no constructor, so Java supplies a
 * public no-argument one, though no field needs an instance since all are static. The dollar sign
 * is an ordinary identifier character here, so source code names the type as R$id and reaches
 * members as R$id.more_icon and so on.
 */
public final class R$id {

    /**
     * This is the lowest value in the table. 0x7f0a06ec is 2131363564 in decimal: 0x7f0a0000 is
     * 2131361792, and 0x06ec adds 1772. The leading 0x7f keeps the sign bit clear, so this and
     * every later value is a positive int. Because the value is inlined into callers at compile
     * time, editing it here changes nothing in classes already compiled against it until they are
     * rebuilt.
     */
    public static final int more_icon = 0x7f0a06ec;

    public static final int more_key_notification_container = 0x7f0a06ed;

    public static final int more_key_notification_icon = 0x7f0a06ee;

    public static final int more_key_notification_indicator = 0x7f0a06ef;

    public static final int more_key_notification_text = 0x7f0a06f0;

    public static final int more_key_settings_container = 0x7f0a06f1;

    public static final int more_key_settings_icon = 0x7f0a06f2;

    public static final int more_key_settings_text = 0x7f0a06f3;

    public static final int more_tutorial_help_container = 0x7f0a06f4;

    public static final int more_tutorial_help_icon = 0x7f0a06f5;

    public static final int more_tutorial_help_text = 0x7f0a06f6;

    public static final int more_view = 0x7f0a06f7;

    public static final int motion_base = 0x7f0a06f8;

    /**
     * The mtrl_ fields run without a gap from 0x7f0a06f9 here to 0x7f0a070f at
     * mtrl_view_tag_bottom_padding. The low halves are 1785 and 1807, and 1807 - 1785 + 1 gives 23
     * fields.
     */
    public static final int mtrl_anchor_parent = 0x7f0a06f9;

    public static final int mtrl_calendar_day_selector_frame = 0x7f0a06fa;

    public static final int mtrl_calendar_days_of_week = 0x7f0a06fb;

    public static final int mtrl_calendar_frame = 0x7f0a06fc;

    public static final int mtrl_calendar_main_pane = 0x7f0a06fd;

    public static final int mtrl_calendar_months = 0x7f0a06fe;

    /**
     * This closes the run of low halves that start with 0x06. The next field carries over to
     * 0x7f0a0700, so the step of one holds across the boundary, going from 1791 to 1792 in the low
     * half.
     */
    public static final int mtrl_calendar_selection_frame = 0x7f0a06ff;

    public static final int mtrl_calendar_text_input_frame = 0x7f0a0700;

    public static final int mtrl_calendar_year_selector_frame = 0x7f0a0701;

    public static final int mtrl_card_checked_layer_id = 0x7f0a0702;

    public static final int mtrl_child_content_container = 0x7f0a0703;

    public static final int mtrl_internal_children_alpha_tag = 0x7f0a0704;

    public static final int mtrl_motion_snapshot_view = 0x7f0a0705;

    public static final int mtrl_picker_fullscreen = 0x7f0a0706;

    public static final int mtrl_picker_header = 0x7f0a0707;

    public static final int mtrl_picker_header_selection_text = 0x7f0a0708;

    public static final int mtrl_picker_header_title_and_selection = 0x7f0a0709;

    public static final int mtrl_picker_header_toggle = 0x7f0a070a;

    public static final int mtrl_picker_text_input_date = 0x7f0a070b;

    public static final int mtrl_picker_text_input_range_end = 0x7f0a070c;

    public static final int mtrl_picker_text_input_range_start = 0x7f0a070d;

    public static final int mtrl_picker_title_text = 0x7f0a070e;

    public static final int mtrl_view_tag_bottom_padding = 0x7f0a070f;

    public static final int multiple_print_label_button = 0x7f0a0710;

    public static final int multiply = 0x7f0a0711;

    public static final int name = 0x7f0a0712;

    public static final int name_container = 0x7f0a0713;

    public static final int name_field = 0x7f0a0714;

    public static final int name_field_container = 0x7f0a0715;

    public static final int nature_category_button = 0x7f0a0716;

    public static final int nav_controller_view_tag = 0x7f0a0717;

    public static final int nav_host_fragment_container = 0x7f0a0718;

    /**
     * The six navigation_bar_item_ fields take 0x7f0a0719 through 0x7f0a071e. They are ordered by
     * the characters after the shared prefix: active, icon_container, icon_view, labels, large,
     * small.
     */
    public static final int navigation_bar_item_active_indicator_view = 0x7f0a0719;

    public static final int navigation_bar_item_icon_container = 0x7f0a071a;

    public static final int navigation_bar_item_icon_view = 0x7f0a071b;

    public static final int navigation_bar_item_labels_group = 0x7f0a071c;

    public static final int navigation_bar_item_large_label_view = 0x7f0a071d;

    public static final int navigation_bar_item_small_label_view = 0x7f0a071e;

    public static final int navigation_header_container = 0x7f0a071f;

    public static final int negative_button = 0x7f0a0720;

    public static final int network_error_view = 0x7f0a0721;

    public static final int network_history_error_view = 0x7f0a0722;

    public static final int network_invoice_item_error_view = 0x7f0a0723;

    public static final int never = 0x7f0a0724;

    /**
     * Uppercase letters sort before the underscore in character-code order (C is 67, underscore is
     * 95). That places neverCompleteToEnd and neverCompleteToStart between never and
     * never_display. The values follow the same order: never is 0x7f0a0724, these two take 0x0725
     * and 0x0726, and never_display gets 0x0727.
     */
    public static final int neverCompleteToEnd = 0x7f0a0725;

    public static final int neverCompleteToStart = 0x7f0a0726;

    public static final int never_display = 0x7f0a0727;

    public static final int next_button = 0x7f0a0728;

    public static final int next_tap_area = 0x7f0a0729;

    public static final int no = 0x7f0a072a;

    /**
     * The same ordering puts noScroll and noState, which have an uppercase letter right after
     * "no", ahead of the no_ fields. Those begin at no_admin_list_error_view with 0x7f0a072d.
     */
    public static final int noScroll = 0x7f0a072b;

    public static final int noState = 0x7f0a072c;

    public static final int no_admin_list_error_view = 0x7f0a072d;

    public static final int no_admin_list_view = 0x7f0a072e;

    public static final int no_bank_accounts = 0x7f0a072f;

    public static final int no_confirmation = 0x7f0a0730;

    public static final int no_customer_list_error_view = 0x7f0a0731;

    public static final int no_customer_list_view = 0x7f0a0732;

    public static final int no_history_view = 0x7f0a0733;

    public static final int no_inbox_list_view = 0x7f0a0734;

    public static final int no_internet_error_view = 0x7f0a0735;

    public static final int no_invoice_item_view = 0x7f0a0736;

    public static final int no_message_view = 0x7f0a0737;

    public static final int no_product_list_error_view = 0x7f0a0738;

    public static final int no_product_list_view = 0x7f0a0739;

    public static final int no_result_error_view = 0x7f0a073a;

    public static final int no_shipping_list_error_view = 0x7f0a073b;

    public static final int no_shipping_list_view = 0x7f0a073c;

    public static final int no_six_instruction = 0x7f0a073d;

    public static final int no_transaction_list_view = 0x7f0a073e;

    public static final int no_transaction_statistic_error_view = 0x7f0a073f;

    public static final int no_transactions_view = 0x7f0a0740;

    /**
     * Lowercase n (110) sorts after the underscore, so nonExistent follows the last no_ field,
     * no_transactions_view at 0x7f0a0740, and takes 0x7f0a0741.
     */
    public static final int nonExistent = 0x7f0a0741;

    public static final int none = 0x7f0a0742;

    public static final int normal = 0x7f0a0743;

    public static final int north = 0x7f0a0744;

    public static final int notes = 0x7f0a0745;

    public static final int notes_container = 0x7f0a0746;

    public static final int notes_container_wrapper = 0x7f0a0747;

    public static final int notes_enable_check_box = 0x7f0a0748;

    public static final int notif_unread_count = 0x7f0a0749;

    public static final int notification_background = 0x7f0a074a;

    public static final int notification_main_column = 0x7f0a074b;

    public static final int notification_main_column_container = 0x7f0a074c;

    /**
     * The twelve npwp_ fields occupy the unbroken range 0x7f0a074d through 0x7f0a0758. 0x0758
     * minus 0x074d is 11, plus one for the first field gives 12. A test such as id >=
     * npwp_checkbox && id <= npwp_title matches exactly these twelve values in this table.
     */
    public static final int npwp_checkbox = 0x7f0a074d;

    public static final int npwp_checkbox_container = 0x7f0a074e;

    public static final int npwp_group = 0x7f0a074f;

    public static final int npwp_message = 0x7f0a0750;

    public static final int npwp_name = 0x7f0a0751;

    public static final int npwp_name_container = 0x7f0a0752;

    public static final int npwp_number = 0x7f0a0753;

    public static final int npwp_number_container = 0x7f0a0754;

    public static final int npwp_photo = 0x7f0a0755;

    public static final int npwp_photo_container = 0x7f0a0756;

    public static final int npwp_photo_error = 0x7f0a0757;

    public static final int npwp_title = 0x7f0a0758;

    public static final int object_category_button = 0x7f0a0759;

    public static final int off = 0x7f0a075a;

    public static final int ok_button = 0x7f0a075b;

    public static final int on = 0x7f0a075c;

    public static final int onInterceptTouchReturnSwipe = 0x7f0a075d;

    public static final int on_boarding_container = 0x7f0a075e;

    public static final int on_boarding_view_pager = 0x7f0a075f;

    public static final int one = 0x7f0a0760;

    public static final int open_graph = 0x7f0a0761;

    public static final int open_map_button = 0x7f0a0762;

    public static final int open_shipping_booking_button = 0x7f0a0763;

    public static final int optional_info_arrow = 0x7f0a0764;

    public static final int optional_info_container = 0x7f0a0765;

    public static final int optional_info_text = 0x7f0a0766;

    public static final int options = 0x7f0a0767;

    public static final int original_amount = 0x7f0a0768;

    public static final int other_atm_guidance = 0x7f0a0769;

    public static final int other_category_field = 0x7f0a076a;

    public static final int other_category_field_container = 0x7f0a076b;

    public static final int otp_input_field = 0x7f0a076c;

    public static final int outline = 0x7f0a076d;

    public static final int outward = 0x7f0a076e;

    public static final int overshoot = 0x7f0a076f;

    public static final int package_category_container = 0x7f0a0770;

    public static final int package_chevron = 0x7f0a0771;

    public static final int package_description = 0x7f0a0772;

    public static final int package_description_container = 0x7f0a0773;

    public static final int package_description_suggestions = 0x7f0a0774;

    public static final int package_detail_container = 0x7f0a0775;

    public static final int package_detail_scroller = 0x7f0a0776;

    public static final int package_detail_section = 0x7f0a0777;

    public static final int package_dimension_container = 0x7f0a0778;

    public static final int package_info = 0x7f0a0779;

    public static final int package_invalid_error = 0x7f0a077a;

    public static final int package_price = 0x7f0a077b;

    public static final int package_price_container = 0x7f0a077c;

    public static final int package_properties = 0x7f0a077d;

    public static final int package_weight = 0x7f0a077e;

    public static final int package_weight_container = 0x7f0a077f;

    public static final int packed = 0x7f0a0780;

    /**
     * A name that is a prefix of others sorts first, so page (0x7f0a0781) comes before page_title
     * (0x0782). page_title comes before pager_instruction (0x0783) because the underscore (95) is
     * below r (114).
     */
    public static final int page = 0x7f0a0781;

    public static final int page_title = 0x7f0a0782;

    public static final int pager_instruction = 0x7f0a0783;

    public static final int paginationWithRetry = 0x7f0a0784;

    public static final int paid_bottom_button_container = 0x7f0a0785;

    public static final int parallax = 0x7f0a0786;

    /**
     * parent takes 0x7f0a0787, ahead of parentPanel, parentRelative and parent_matrix (0x0788 to
     * 0x078a). The shorter name is a prefix of the other three, and P and R both sort below the
     * underscore.
     */
    public static final int parent = 0x7f0a0787;

    public static final int parentPanel = 0x7f0a0788;

    public static final int parentRelative = 0x7f0a0789;

    public static final int parent_matrix = 0x7f0a078a;

    public static final int password = 0x7f0a078b;

    public static final int password_container = 0x7f0a078c;

    public static final int password_field = 0x7f0a078d;

    public static final int password_field_container = 0x7f0a078e;

    public static final int password_info = 0x7f0a078f;

    public static final int password_toggle = 0x7f0a0790;

    public static final int path = 0x7f0a0791;

    public static final int pathRelative = 0x7f0a0792;

    public static final int pay_button = 0x7f0a0793;

    /**
     * paymentMethodsToUploadIds (0x7f0a0794) sits just before the payment_ fields because M sorts
     * below the underscore. A range test over the payment_ fields that starts at the next value
     * leaves it out.
     */
    public static final int paymentMethodsToUploadIds = 0x7f0a0794;

    /**
     * The 38 payment_ fields run without a gap from 0x7f0a0795 here to 0x7f0a07ba at
     * payment_trailing_icon. In the low half, 0x07ba is 1978 and 0x0795 is 1941, and 1978 - 1941 +
     * 1 = 38.
     */
    public static final int payment_card_logo = 0x7f0a0795;

    public static final int payment_choice = 0x7f0a0796;

    public static final int payment_code = 0x7f0a0797;

    public static final int payment_container = 0x7f0a0798;

    public static final int payment_description = 0x7f0a0799;

    public static final int payment_details = 0x7f0a079a;

    public static final int payment_details_divider = 0x7f0a079b;

    public static final int payment_details_section = 0x7f0a079c;

    public static final int payment_details_shimmer = 0x7f0a079d;

    public static final int payment_error = 0x7f0a079e;

    public static final int payment_icon = 0x7f0a079f;

    public static final int payment_icon_text = 0x7f0a07a0;

    public static final int payment_info = 0x7f0a07a1;

    public static final int payment_info_container = 0x7f0a07a2;

    public static final int payment_logo = 0x7f0a07a3;

    public static final int payment_method = 0x7f0a07a4;

    public static final int payment_method_active = 0x7f0a07a5;

    public static final int payment_method_active_description = 0x7f0a07a6;

    public static final int payment_method_active_title = 0x7f0a07a7;

    public static final int payment_method_container = 0x7f0a07a8;

    public static final int payment_method_error = 0x7f0a07a9;

    public static final int payment_method_icon = 0x7f0a07aa;

    public static final int payment_method_label = 0x7f0a07ab;

    public static final int payment_method_shimmer = 0x7f0a07ac;

    public static final int payment_method_text = 0x7f0a07ad;

    public static final int payment_methods = 0x7f0a07ae;

    public static final int payment_methods_container = 0x7f0a07af;

    public static final int payment_methods_next_button = 0x7f0a07b0;

    public static final int payment_methods_radio_group = 0x7f0a07b1;

    public static final int payment_name_text = 0x7f0a07b2;

    public static final int payment_promo_description = 0x7f0a07b3;

    public static final int payment_provider_logo = 0x7f0a07b4;

    public static final int payment_selection = 0x7f0a07b5;

    public static final int payment_selection_container = 0x7f0a07b6;

    public static final int payment_selection_view = 0x7f0a07b7;

    public static final int payment_summary_container = 0x7f0a07b8;

    public static final int payment_text_container = 0x7f0a07b9;

    public static final int payment_trailing_icon = 0x7f0a07ba;

    /**
     * After the shared "pay", o sorts after m, so this name follows payment_trailing_icon. It gets
     * 0x7f0a07bb, one above the end of the payment_ range.
     */
    public static final int payoutRequestToWalletHistory = 0x7f0a07bb;

    public static final int pb_timer = 0x7f0a07bc;

    public static final int peekHeight = 0x7f0a07bd;

    /**
     * The pending_ group spans 27 consecutive values, 0x7f0a07be to 0x7f0a07d8; in the low half,
     * 2008 - 1982 + 1 = 27.
     */
    public static final int pending_confirmation = 0x7f0a07be;

    public static final int pending_confirmation_action = 0x7f0a07bf;

    public static final int pending_confirmation_cancel = 0x7f0a07c0;

    public static final int pending_confirmation_container = 0x7f0a07c1;

    public static final int pending_confirmation_loading = 0x7f0a07c2;

    public static final int pending_confirmation_ok = 0x7f0a07c3;

    public static final int pending_confirmation_question = 0x7f0a07c4;

    public static final int pending_container = 0x7f0a07c5;

    public static final int pending_counter_shimmer = 0x7f0a07c6;

    public static final int pending_counter_tv = 0x7f0a07c7;

    public static final int pending_detail = 0x7f0a07c8;

    public static final int pending_detail_action = 0x7f0a07c9;

    public static final int pending_detail_contact = 0x7f0a07ca;

    public static final int pending_detail_container = 0x7f0a07cb;

    public static final int pending_detail_date = 0x7f0a07cc;

    public static final int pending_detail_name = 0x7f0a07cd;

    public static final int pending_detail_open_mbanking_app_button = 0x7f0a07ce;

    public static final int pending_detail_payment_logo = 0x7f0a07cf;

    public static final int pending_detail_remind_button = 0x7f0a07d0;

    public static final int pending_detail_status = 0x7f0a07d1;

    public static final int pending_detail_total_amount = 0x7f0a07d2;

    public static final int pending_label = 0x7f0a07d3;

    public static final int pending_loading_view = 0x7f0a07d4;

    public static final int pending_query = 0x7f0a07d5;

    public static final int pending_result = 0x7f0a07d6;

    public static final int pending_result_container = 0x7f0a07d7;

    public static final int pending_result_error = 0x7f0a07d8;

    public static final int people_category_button = 0x7f0a07d9;

    public static final int percent = 0x7f0a07da;

    public static final int percentage_today_label_tv = 0x7f0a07db;

    public static final int percentage_today_shimmer = 0x7f0a07dc;

    public static final int percentage_today_tv = 0x7f0a07dd;

    public static final int phone_edit_container = 0x7f0a07de;

    public static final int phone_error = 0x7f0a07df;

    public static final int phone_field = 0x7f0a07e0;

    public static final int phone_field_container = 0x7f0a07e1;

    public static final int phone_til = 0x7f0a07e2;

    public static final int phone_view = 0x7f0a07e3;

    public static final int phone_view_container = 0x7f0a07e4;

    public static final int photo_caution = 0x7f0a07e5;

    public static final int photo_caution_container = 0x7f0a07e6;

    /**
     * The fourteen pickup_ fields cover 0x7f0a07e7 through 0x7f0a07f4. pickup_container comes
     * first because c sorts below d, h and i.
     */
    public static final int pickup_container = 0x7f0a07e7;

    public static final int pickup_date_container = 0x7f0a07e8;

    public static final int pickup_date_drop_down_icon = 0x7f0a07e9;

    public static final int pickup_date_header = 0x7f0a07ea;

    public static final int pickup_date_place_holder = 0x7f0a07eb;

    public static final int pickup_date_spinner = 0x7f0a07ec;

    public static final int pickup_hour_container = 0x7f0a07ed;

    public static final int pickup_hour_drop_down_icon = 0x7f0a07ee;

    public static final int pickup_hour_error = 0x7f0a07ef;

    public static final int pickup_hour_header = 0x7f0a07f0;

    public static final int pickup_hour_place_holder = 0x7f0a07f1;

    public static final int pickup_hour_spinner = 0x7f0a07f2;

    public static final int pickup_hour_spinner_loading = 0x7f0a07f3;

    public static final int pickup_info = 0x7f0a07f4;

    public static final int pin = 0x7f0a07f5;

    /**
     * The eight place_autocomplete_ fields cover 0x7f0a07f6 through 0x7f0a07fd, sorted by the word
     * after the shared prefix.
     */
    public static final int place_autocomplete_clear_button = 0x7f0a07f6;

    public static final int place_autocomplete_powered_by_google = 0x7f0a07f7;

    public static final int place_autocomplete_prediction_primary_text = 0x7f0a07f8;

    public static final int place_autocomplete_prediction_secondary_text = 0x7f0a07f9;

    public static final int place_autocomplete_progress = 0x7f0a07fa;

    public static final int place_autocomplete_search_button = 0x7f0a07fb;

    public static final int place_autocomplete_search_input = 0x7f0a07fc;

    public static final int place_autocomplete_separator = 0x7f0a07fd;

    public static final int pointer = 0x7f0a07fe;

    /**
     * popup_trx_count holds 0x7f0a07ff, the last value whose low half starts with 0x07. The
     * following field carries over to 0x7f0a0800 with no skipped value.
     */
    public static final int popup_trx_count = 0x7f0a07ff;

    /**
     * 0x7f0a0800 is 2131363840 in decimal. Subtracting more_icon gives 2131363840 - 2131363564 =
     * 276, so this is the field at zero-based position 276, the 277th declared. The same
     * subtraction gives the position of any field because the values have no gaps.
     */
    public static final int popup_trx_date = 0x7f0a0800;

    public static final int popup_trx_value = 0x7f0a0801;

    public static final int position = 0x7f0a0802;

    public static final int position_container = 0x7f0a0803;

    public static final int position_tv = 0x7f0a0804;

    public static final int positive_button = 0x7f0a0805;

    public static final int postLayout = 0x7f0a0806;

    public static final int preferenceDivider = 0x7f0a0807;

    public static final int preferences_detail = 0x7f0a0808;

    public static final int preferences_header = 0x7f0a0809;

    public static final int preferences_sliding_pane_layout = 0x7f0a080a;

    public static final int previous_step_button = 0x7f0a080b;

    public static final int previous_tap_area = 0x7f0a080c;

    public static final int price = 0x7f0a080d;

    public static final int price_keyboard_view = 0x7f0a080e;

    public static final int primary_background_container = 0x7f0a080f;

    public static final int primary_button_separator = 0x7f0a0810;

    public static final int print_booking = 0x7f0a0811;

    public static final int print_button = 0x7f0a0812;

    public static final int print_button_container = 0x7f0a0813;

    public static final int print_label_circle_indicator = 0x7f0a0814;

    public static final int print_label_icon = 0x7f0a0815;

    public static final int print_label_indicator = 0x7f0a0816;

    public static final int print_label_selection = 0x7f0a0817;

    public static final int print_label_selection_container = 0x7f0a0818;

    public static final int print_label_selection_view = 0x7f0a0819;

    public static final int print_label_view_pager = 0x7f0a081a;

    public static final int print_shipping_label_button = 0x7f0a081b;

    public static final int privacy_policy = 0x7f0a081c;

    public static final int processed_container = 0x7f0a081d;

    public static final int processed_counter_shimmer = 0x7f0a081e;

    public static final int processed_counter_tv = 0x7f0a081f;

    public static final int processed_label = 0x7f0a0820;

    /**
     * The product_ fields, from product_count through product_total_title, fill 0x7f0a0821 to
     * 0x7f0a0833, which is 19 values.
     */
    public static final int product_count = 0x7f0a0821;

    public static final int product_count_title = 0x7f0a0822;

    public static final int product_discount = 0x7f0a0823;

    public static final int product_discount_title = 0x7f0a0824;

    public static final int product_list = 0x7f0a0825;

    public static final int product_list_container = 0x7f0a0826;

    public static final int product_list_enable_check_box = 0x7f0a0827;

    public static final int product_list_info = 0x7f0a0828;

    public static final int product_list_refresher = 0x7f0a0829;

    public static final int product_list_statistic = 0x7f0a082a;

    public static final int product_name = 0x7f0a082b;

    public static final int product_name_container = 0x7f0a082c;

    public static final int product_name_title = 0x7f0a082d;

    public static final int product_price = 0x7f0a082e;

    public static final int product_price_container = 0x7f0a082f;

    public static final int product_price_title = 0x7f0a0830;

    public static final int product_sold_count = 0x7f0a0831;

    public static final int product_total = 0x7f0a0832;

    public static final int product_total_title = 0x7f0a0833;

    public static final int profile_container = 0x7f0a0834;

    public static final int profile_content = 0x7f0a0835;

    /**
     * The progress_ fields take 0x7f0a0836 through 0x7f0a083d, eight values. progress_bar comes
     * before progress_bar_image and progress_bar_message because it is their prefix.
     */
    public static final int progress_bar = 0x7f0a0836;

    public static final int progress_bar_image = 0x7f0a0837;

    public static final int progress_bar_message = 0x7f0a0838;

    public static final int progress_circular = 0x7f0a0839;

    public static final int progress_container = 0x7f0a083a;

    public static final int progress_horizontal = 0x7f0a083b;

    public static final int progress_indicator = 0x7f0a083c;

    public static final int progress_view = 0x7f0a083d;

    public static final int promo_header = 0x7f0a083e;

    public static final int promo_icon = 0x7f0a083f;

    public static final int promo_indicator = 0x7f0a0840;

    public static final int promo_view_pager = 0x7f0a0841;

    public static final int promos_container = 0x7f0a0842;

    public static final int provider_container = 0x7f0a0843;

    public static final int provider_error_message = 0x7f0a0844;

    public static final int provider_hint = 0x7f0a0845;

    public static final int provider_icon = 0x7f0a0846;

    public static final int provider_promo_icon = 0x7f0a0847;

    public static final int provider_rank = 0x7f0a0848;

    public static final int quantity = 0x7f0a0849;

    public static final int quantity_divider = 0x7f0a084a;

    public static final int radio = 0x7f0a084b;

    public static final int radio_button = 0x7f0a084c;

    public static final int radio_group = 0x7f0a084d;

    public static final int radio_item_name = 0x7f0a084e;

    public static final int ratio = 0x7f0a084f;

    public static final int read_all = 0x7f0a0850;

    public static final int read_circle = 0x7f0a0851;

    /**
     * The receiver_ group covers 28 consecutive values, from 0x7f0a0852 here (low half 2130) to
     * 0x7f0a086d at receiver_section (low half 2157).
     */
    public static final int receiver_address = 0x7f0a0852;

    public static final int receiver_address_detail = 0x7f0a0853;

    public static final int receiver_address_detail_container = 0x7f0a0854;

    public static final int receiver_address_field = 0x7f0a0855;

    public static final int receiver_address_field_container = 0x7f0a0856;

    public static final int receiver_address_notes_field = 0x7f0a0857;

    public static final int receiver_address_notes_field_container = 0x7f0a0858;

    public static final int receiver_city_district = 0x7f0a0859;

    public static final int receiver_city_district_results = 0x7f0a085a;

    public static final int receiver_city_error = 0x7f0a085b;

    public static final int receiver_city_map_wrapper = 0x7f0a085c;

    public static final int receiver_contact = 0x7f0a085d;

    public static final int receiver_contact_container = 0x7f0a085e;

    public static final int receiver_container = 0x7f0a085f;

    public static final int receiver_field = 0x7f0a0860;

    public static final int receiver_field_container = 0x7f0a0861;

    public static final int receiver_map_address_field = 0x7f0a0862;

    public static final int receiver_map_preview = 0x7f0a0863;

    public static final int receiver_name = 0x7f0a0864;

    public static final int receiver_name_container = 0x7f0a0865;

    public static final int receiver_name_section_container = 0x7f0a0866;

    public static final int receiver_phone = 0x7f0a0867;

    public static final int receiver_phone_container = 0x7f0a0868;

    public static final int receiver_phone_field = 0x7f0a0869;

    public static final int receiver_phone_field_container = 0x7f0a086a;

    public static final int receiver_postal_code = 0x7f0a086b;

    public static final int receiver_postal_code_container = 0x7f0a086c;

    public static final int receiver_section = 0x7f0a086d;

    public static final int recently_used_emoji_button = 0x7f0a086e;

    public static final int rectangles = 0x7f0a086f;

    /**
     * After the shared "recycler_", c, p and v sort in that order, so these three take 0x7f0a0870,
     * 0x0871 and 0x0872. The camelCase tail of the first name does not matter because the first
     * differing character decides.
     */
    public static final int recycler_countryDialog = 0x7f0a0870;

    public static final int recycler_promo = 0x7f0a0871;

    public static final int recycler_view = 0x7f0a0872;

    public static final int redeemed_point_field = 0x7f0a0873;

    /**
     * The five redmark fields are consecutive, 0x7f0a0874 through 0x7f0a0878, so redmark1 + 4
     * equals redmark5 in this table. Their trailing digits sort 1 to 5 in the same order as the
     * values.
     */
    public static final int redmark1 = 0x7f0a0874;

    public static final int redmark2 = 0x7f0a0875;

    public static final int redmark3 = 0x7f0a0876;

    public static final int redmark4 = 0x7f0a0877;

    public static final int redmark5 = 0x7f0a0878;

    public static final int register_button = 0x7f0a0879;

    public static final int register_scroller = 0x7f0a087a;

    public static final int regular_processed_button_container = 0x7f0a087b;

    public static final int remark = 0x7f0a087c;

    public static final int reminder_container = 0x7f0a087d;

    public static final int remove_all_items_button = 0x7f0a087e;

    public static final int remove_auto_text_button = 0x7f0a087f;

    public static final int remove_discount = 0x7f0a0880;

    public static final int request_payout_button = 0x7f0a0881;

    public static final int request_payout_info = 0x7f0a0882;

    public static final int request_payout_tnc = 0x7f0a0883;

    public static final int resend_email_verification_button = 0x7f0a0884;

    public static final int resend_link_button = 0x7f0a0885;

    public static final int reset_password_button = 0x7f0a0886;

    public static final int reset_store_content = 0x7f0a0887;

    public static final int reset_store_info = 0x7f0a0888;

    public static final int reset_store_subtitle = 0x7f0a0889;

    public static final int reset_store_title = 0x7f0a088a;

    public static final int reset_title_container = 0x7f0a088b;

    /**
     * The five resi_ fields run from 0x7f0a088c to 0x7f0a0890. resi_button precedes resi_number
     * because b sorts below n.
     */
    public static final int resi_button = 0x7f0a088c;

    public static final int resi_number = 0x7f0a088d;

    public static final int resi_number_container = 0x7f0a088e;

    public static final int resi_number_error = 0x7f0a088f;

    public static final int resi_number_label = 0x7f0a0890;

    public static final int result_click_area = 0x7f0a0891;

    public static final int result_empty_error_view = 0x7f0a0892;

    public static final int result_text_view = 0x7f0a0893;

    public static final int retry_estimation = 0x7f0a0894;

    public static final int revenue_label_tv = 0x7f0a0895;

    public static final int revenue_percetage = 0x7f0a0896;

    public static final int revenue_stat_section = 0x7f0a0897;

    public static final int revenue_stat_section_container = 0x7f0a0898;

    public static final int revenue_statistic = 0x7f0a0899;

    public static final int revenue_today_shimmer = 0x7f0a089a;

    public static final int revenue_today_tv = 0x7f0a089b;

    public static final int reverseSawtooth = 0x7f0a089c;

    public static final int right = 0x7f0a089d;

    public static final int rightToLeft = 0x7f0a089e;

    public static final int right_barrier = 0x7f0a089f;

    public static final int right_divider = 0x7f0a08a0;

    public static final int right_icon = 0x7f0a08a1;

    public static final int right_icons_container = 0x7f0a08a2;

    public static final int right_side = 0x7f0a08a3;

    public static final int right_text = 0x7f0a08a4;

    /**
     * rlClickConsumer (0x7f0a08a5) precedes rl_query_holder (0x08a6) and rl_title (0x08a7) because
     * uppercase C sorts below the underscore.
     */
    public static final int rlClickConsumer = 0x7f0a08a5;

    public static final int rl_query_holder = 0x7f0a08a6;

    public static final int rl_title = 0x7f0a08a7;

    public static final int root_container = 0x7f0a08a8;

    public static final int root_content_container = 0x7f0a08a9;

    public static final int root_view = 0x7f0a08aa;

    /**
     * rotate_scroll_wheel and rounded first differ at their third character, t against u, so
     * rotate_scroll_wheel gets 0x7f0a08ab and rounded gets 0x08ac. row_index_key follows at 0x08ad
     * because w comes after u.
     */
    public static final int rotate_scroll_wheel = 0x7f0a08ab;

    public static final int rounded = 0x7f0a08ac;

    public static final int row_index_key = 0x7f0a08ad;

    public static final int rtl = 0x7f0a08ae;

    /**
     * The four rv_ fields hold 0x7f0a08af through 0x7f0a08b2. They come after rtl because v sorts
     * after t at the second character.
     */
    public static final int rv_bank_list = 0x7f0a08af;

    public static final int rv_item_list = 0x7f0a08b0;

    public static final int rv_payment_methods = 0x7f0a08b1;

    public static final int rv_transaction_detail = 0x7f0a08b2;

    public static final int satellite = 0x7f0a08b3;

    public static final int save = 0x7f0a08b4;

    public static final int save_auto_text_message = 0x7f0a08b5;

    public static final int save_auto_text_message_container = 0x7f0a08b6;

    public static final int save_auto_text_shortcut = 0x7f0a08b7;

    /**
     * This is the highest value: 0x7f0a08b8, or 2131364024 in decimal. It exceeds more_icon by
     * 460, so the table holds 461 distinct values. Since none repeat, any group of these fields
     * can serve as case labels in one switch statement, where a repeated constant would be a
     * compile error.
     */
    public static final int save_auto_text_shortcut_container = 0x7f0a08b8;
}
