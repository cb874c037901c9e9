/*
 * Holds integer resource IDs for string resources, one public static final int per string name, so
 * code can refer to text by a Java identifier instead of a literal. Each value encodes where its
 * string sits in the app's resource table; the text itself lives in the resources and is fetched
 * at run time by passing the ID to an Android lookup such as Context.getString. The class has no
 * methods and no mutable state, so there is no call order to keep. Its 380 values run
 * consecutively from 0x7f130337 to 0x7f1304b2, following the names in ascending character order.
 */
package io.zalvovia.prismtouch;

/**
 * Declared final with no explicit constructor, so the compiler supplies a public no-argument one,
 * and an instance would carry no state because every member is static. Each field is a constant
 * variable set from a literal, so javac copies the number into any class that references it; a
 * changed value reaches callers only when they are recompiled.
 */
public final class R$string {
  /**
   * Read with the Android 0xPPTTEEEE layout: 0x7f is package byte 127, 0x13 is type byte 19, which
   * every field here shares, and 0x0337 is entry index 823. The top byte stays below 0x80, so
   * every value is a positive int, and signed comparisons keep the same order as the unsigned IDs.
   */
  public static final int freshchat_calendar_cancel_invite=0x7f130337;
  	/**
  	 * Entry index 824: each field is one more than the field on the line before, so a name's
  	 * position in this list fixes its value. A new name sorting before this one would shift every
  	 * later value by one, and nothing in this class pins the numbers.
  	 */
  	public static final int freshchat_calendar_cancel_invite_message=0x7f130338;
  	public static final int freshchat_calendar_change_slot=0x7f130339;
  	public static final int freshchat_calendar_confirm=0x7f13033a;
  	public static final int freshchat_calendar_duration=0x7f13033b;
  	public static final int freshchat_calendar_duration_place_holder=0x7f13033c;
  	public static final int freshchat_calendar_email_hint=0x7f13033d;
  	public static final int freshchat_calendar_email_request_desc=0x7f13033e;
  	public static final int freshchat_calendar_error_encountered=0x7f13033f;
  	public static final int freshchat_calendar_find_slot=0x7f130340;
  	public static final int freshchat_calendar_invite_awaiting_confirmation=0x7f130341;
  	public static final int freshchat_calendar_meeting_banner_view_btn=0x7f130342;
  	public static final int freshchat_calendar_meeting_state_failed=0x7f130343;
  	public static final int freshchat_calendar_meeting_state_pending=0x7f130344;
  	public static final int freshchat_calendar_meeting_state_scheduled=0x7f130345;
  	public static final int freshchat_calendar_meeting_with_our_team=0x7f130346;
  	public static final int freshchat_calendar_next=0x7f130347;
  	public static final int freshchat_calendar_no_timeslots_found=0x7f130348;
  	public static final int freshchat_calendar_not_interested=0x7f130349;
  	public static final int freshchat_calendar_part_of_day_afternoon=0x7f13034a;
  	public static final int freshchat_calendar_part_of_day_evening=0x7f13034b;
  	public static final int freshchat_calendar_part_of_day_morning=0x7f13034c;
  	public static final int freshchat_calendar_part_of_day_night=0x7f13034d;
  	public static final int freshchat_calendar_show_more_time_slots=0x7f13034e;
  	public static final int freshchat_calendar_timeslots_retry=0x7f13034f;
  	/**
  	 * Entry 0x0350, or 848, is 25 past the first entry, 823, which matches its place as the
  	 * twenty-sixth field. This count-by-position check works anywhere in the class because no
  	 * value is skipped.
  	 */
  	public static final int freshchat_calendar_title=0x7f130350;
  	public static final int freshchat_calendar_today=0x7f130351;
  	public static final int freshchat_calendar_tomorrow=0x7f130352;
  	/**
  	 * freshchat_campaign_ sorts after every freshchat_calendar_ name because 'm' follows 'l' at
  	 * the third letter of the second word. Ordering is by character code, which is why names with
  	 * a shared prefix cluster together.
  	 */
  	public static final int freshchat_campaign_notification_channel_name=0x7f130353;
  	public static final int freshchat_carousel_card_default_callback_btn_text=0x7f130354;
  	public static final int freshchat_carousel_card_default_view_btn_text=0x7f130355;
  	public static final int freshchat_carousel_card_selected_text=0x7f130356;
  	public static final int freshchat_carousel_default_preview_text=0x7f130357;
  	public static final int freshchat_channel_disabled=0x7f130358;
  	public static final int freshchat_channel_list_empty=0x7f130359;
  	/**
  	 * freshchat_chat_calendar_ comes after freshchat_channel_list_empty rather than beside the
  	 * other calendar names, because sorting compares the whole name and 'chat' passes 'chan' at
  	 * the fourth letter. Related strings are therefore not always adjacent, so find them by name,
  	 * not by neighborhood.
  	 */
  	public static final int freshchat_chat_calendar_date_format=0x7f13035a;
  	public static final int freshchat_chat_calendar_timeslot_format=0x7f13035b;
  	public static final int freshchat_chat_camera_permissions_granted=0x7f13035c;
  	public static final int freshchat_chat_camera_permissions_not_granted=0x7f13035d;
  	public static final int freshchat_chat_camera_permissions_rationale=0x7f13035e;
  	public static final int freshchat_chat_capture_from_camera=0x7f13035f;
  	public static final int freshchat_chat_deeplink=0x7f130360;
  	public static final int freshchat_chat_deeplink_faq=0x7f130361;
  	public static final int freshchat_chat_message_composer_hint=0x7f130362;
  	public static final int freshchat_chat_message_time_other_year=0x7f130363;
  	public static final int freshchat_chat_message_time_this_year_long=0x7f130364;
  	public static final int freshchat_chat_message_time_this_year_short=0x7f130365;
  	public static final int freshchat_chat_message_time_today=0x7f130366;
  	public static final int freshchat_chat_rating_submit=0x7f130367;
  	public static final int freshchat_chat_resolution_confirmation_prompt=0x7f130368;
  	public static final int freshchat_chat_resolution_confirmation_prompt_negative=0x7f130369;
  	public static final int freshchat_chat_resolution_confirmation_prompt_positive=0x7f13036a;
  	public static final int freshchat_chat_resolution_suggestions_prompt=0x7f13036b;
  	public static final int freshchat_chat_resolution_survey_question=0x7f13036c;
  	public static final int freshchat_chat_resolution_user_comments_hint=0x7f13036d;
  	public static final int freshchat_chat_select_from_gallery=0x7f13036e;
  	public static final int freshchat_chat_unknown_content_type=0x7f13036f;
  	public static final int freshchat_chat_voice_messaging_audio_recording_permission_rationale=0x7f130370;
  	public static final int freshchat_chat_voice_messaging_permissions_granted=0x7f130371;
  	public static final int freshchat_chat_voice_messaging_permissions_not_granted=0x7f130372;
  	public static final int freshchat_chat_voice_messaging_permissions_rationale=0x7f130373;
  	public static final int freshchat_chat_voice_messaging_write_storage_permission_rationale=0x7f130374;
  	public static final int freshchat_check_internet_connection=0x7f130375;
  	public static final int freshchat_contact_us=0x7f130376;
  	public static final int freshchat_content_description_attach_picture=0x7f130377;
  	public static final int freshchat_content_description_hide_original_content=0x7f130378;
  	public static final int freshchat_content_description_send_message=0x7f130379;
  	public static final int freshchat_content_description_send_voice_message=0x7f13037a;
  	public static final int freshchat_content_description_show_original_content=0x7f13037b;
  	public static final int freshchat_content_description_upload_status=0x7f13037c;
  	public static final int freshchat_conversation_notification_channel_name=0x7f13037d;
  	public static final int freshchat_currently_replying_in_2_hours=0x7f13037e;
  	public static final int freshchat_currently_replying_in_a_minute=0x7f13037f;
  	public static final int freshchat_currently_replying_in_an_hour=0x7f130380;
  	public static final int freshchat_currently_replying_in_few_hours=0x7f130381;
  	public static final int freshchat_currently_replying_in_x_minutes=0x7f130382;
  	public static final int freshchat_default_agent_name=0x7f130383;
  	public static final int freshchat_drop_down_hint_text=0x7f130384;
  	public static final int freshchat_error_message_account_not_active=0x7f130385;
  	public static final int freshchat_error_message_failed_to_launch_support_section=0x7f130386;
  	public static final int freshchat_error_message_faq_section_not_enabled=0x7f130387;
  	public static final int freshchat_error_message_inbox_section_not_enabled=0x7f130388;
  	public static final int freshchat_error_message_init_not_completed=0x7f130389;
  	/**
  	 * A longer name that extends an existing one, as this one extends
  	 * freshchat_error_message_init_not_completed, sorts directly after it and takes the next
  	 * number: 0x7f13038a follows 0x7f130389.
  	 */
  	public static final int freshchat_error_message_init_not_completed_method_name_placeholder=0x7f13038a;
  	public static final int freshchat_error_message_not_connected_to_internet=0x7f13038b;
  	public static final int freshchat_error_message_token_failed=0x7f13038c;
  	public static final int freshchat_error_no_matching_faq_categories_found=0x7f13038d;
  	public static final int freshchat_error_no_matching_faqs_found=0x7f13038e;
  	public static final int freshchat_error_send_message_when_no_internet=0x7f13038f;
  	public static final int freshchat_error_was_encountered=0x7f130390;
  	public static final int freshchat_faq_downvote=0x7f130391;
  	public static final int freshchat_faq_failed_to_load=0x7f130392;
  	public static final int freshchat_faq_list_empty=0x7f130393;
  	public static final int freshchat_faq_name_placeholder=0x7f130394;
  	public static final int freshchat_faq_not_helpful_contact_us=0x7f130395;
  	public static final int freshchat_faq_rich_media_content_cannot_be_displayed=0x7f130396;
  	public static final int freshchat_faq_search_query_hint=0x7f130397;
  	public static final int freshchat_faq_upvote=0x7f130398;
  	public static final int freshchat_faq_video_loading=0x7f130399;
  	public static final int freshchat_faq_vote_successful=0x7f13039a;
  	public static final int freshchat_faq_voting_prompt=0x7f13039b;
  	public static final int freshchat_faqs_reload_and_redirect=0x7f13039c;
  	/**
  	 * Like every field here, this holds only an int ID. Code that needs the actual authority text
  	 * has to resolve it through the resource table.
  	 */
  	public static final int freshchat_file_provider_authority=0x7f13039d;
  	public static final int freshchat_loading=0x7f13039e;
  	public static final int freshchat_menu_item_contact_us=0x7f13039f;
  	public static final int freshchat_menu_item_search_faqs=0x7f1303a0;
  	public static final int freshchat_menu_item_toggle_speaker=0x7f1303a1;
  	public static final int freshchat_message_content_copied_to_clipboard=0x7f1303a2;
  	public static final int freshchat_message_sending_failed=0x7f1303a3;
  	public static final int freshchat_minimum_search_criteria=0x7f1303a4;
  	/**
  	 * freshchat_no at 0x7f1303a5 comes before freshchat_no_articles_found because a name sorts
  	 * ahead of its own extensions. It and freshchat_yes at 0x7f1303c3 lie far apart because the
  	 * order follows spelling, not meaning.
  	 */
  	public static final int freshchat_no=0x7f1303a5;
  	public static final int freshchat_no_articles_found=0x7f1303a6;
  	public static final int freshchat_no_connection=0x7f1303a7;
  	public static final int freshchat_no_faq_categories=0x7f1303a8;
  	public static final int freshchat_no_faq_found=0x7f1303a9;
  	public static final int freshchat_no_faqs=0x7f1303aa;
  	public static final int freshchat_original_message_title=0x7f1303ab;
  	public static final int freshchat_pagination_error_with_retry=0x7f1303ac;
  	public static final int freshchat_pagination_no_internet_with_retry=0x7f1303ad;
  	public static final int freshchat_placeholder_app_name=0x7f1303ae;
  	public static final int freshchat_placeholder_minutes=0x7f1303af;
  	public static final int freshchat_promotional_message_notification_title=0x7f1303b0;
  	public static final int freshchat_retry=0x7f1303b1;
  	public static final int freshchat_speaker_phone_off=0x7f1303b2;
  	public static final int freshchat_speaker_phone_on=0x7f1303b3;
  	public static final int freshchat_support_message_notification_title=0x7f1303b4;
  	public static final int freshchat_typically_replies_within_2_hours=0x7f1303b5;
  	public static final int freshchat_typically_replies_within_a_minute=0x7f1303b6;
  	public static final int freshchat_typically_replies_within_an_hour=0x7f1303b7;
  	public static final int freshchat_typically_replies_within_few_hours=0x7f1303b8;
  	public static final int freshchat_typically_replies_within_x_minutes=0x7f1303b9;
  	public static final int freshchat_unknown_message_fragment=0x7f1303ba;
  	public static final int freshchat_view_text=0x7f1303bb;
  	public static final int freshchat_voice_message_preview=0x7f1303bc;
  	public static final int freshchat_voice_message_preview_duration_tag=0x7f1303bd;
  	public static final int freshchat_voice_message_too_long=0x7f1303be;
  	public static final int freshchat_voice_message_too_short=0x7f1303bf;
  	/**
  	 * These three prompt IDs differ only in their last word and take 0x7f1303c0 through 0x7f1303c2
  	 * in the order message, negative, positive.
  	 */
  	public static final int freshchat_xiaomi_auto_start_prompt_message=0x7f1303c0;
  	public static final int freshchat_xiaomi_auto_start_prompt_negative=0x7f1303c1;
  	public static final int freshchat_xiaomi_auto_start_prompt_positive=0x7f1303c2;
  	public static final int freshchat_yes=0x7f1303c3;
  	/**
  	 * This is the one name in the class with capital letters; Java identifiers are case-sensitive,
  	 * so a reference must spell gcm_defaultSenderId exactly. Its position still fits the ascending
  	 * order, since 'c' comes before the 'e' of general_package_info.
  	 */
  	public static final int gcm_defaultSenderId=0x7f1303c4;
  	public static final int general_package_info=0x7f1303c5;
  	public static final int general_pickup_time_info=0x7f1303c6;
  	public static final int general_service_detail_info=0x7f1303c7;
  	public static final int generate_report=0x7f1303c8;
  	public static final int getting_started_steps_left=0x7f1303c9;
  	public static final int getting_started_steps_title=0x7f1303ca;
  	public static final int getting_started_title=0x7f1303cb;
  	public static final int go_to_settings_button=0x7f1303cc;
  	public static final int go_to_settings_guide=0x7f1303cd;
  	/**
  	 * The google_ fields hold resource IDs, not the key, app ID or bucket text. Each int is only a
  	 * table position, 0x7f1303ce through 0x7f1303d1, and the text must be read from the resources.
  	 */
  	public static final int google_api_key=0x7f1303ce;
  	public static final int google_app_id=0x7f1303cf;
  	public static final int google_crash_reporting_api_key=0x7f1303d0;
  	public static final int google_storage_bucket=0x7f1303d1;
  	public static final int gopay=0x7f1303d2;
  	public static final int gopay_confirm_button=0x7f1303d3;
  	public static final int gopay_expiration_expired=0x7f1303d4;
  	public static final int gopay_expiration_message=0x7f1303d5;
  	public static final int gopay_instruction=0x7f1303d6;
  	/**
  	 * The six step IDs run from 0x7f1303d7 to 0x7f1303dc, and the five tablet step IDs follow at
  	 * 0x7f1303dd to 0x7f1303e1. A loop that reached step n as the first ID plus n minus 1 would
  	 * rely on this adjacency, which these values show but nothing in the class enforces.
  	 */
  	public static final int gopay_instruction_step1=0x7f1303d7;
  	public static final int gopay_instruction_step2=0x7f1303d8;
  	public static final int gopay_instruction_step3=0x7f1303d9;
  	public static final int gopay_instruction_step4=0x7f1303da;
  	public static final int gopay_instruction_step5=0x7f1303db;
  	public static final int gopay_instruction_step6=0x7f1303dc;
  	public static final int gopay_instruction_tablet_step1=0x7f1303dd;
  	public static final int gopay_instruction_tablet_step2=0x7f1303de;
  	public static final int gopay_instruction_tablet_step3=0x7f1303df;
  	public static final int gopay_instruction_tablet_step4=0x7f1303e0;
  	public static final int gopay_instruction_tablet_step5=0x7f1303e1;
  	public static final int gopay_payment_cant_open_deeplink=0x7f1303e2;
  	public static final int gopay_status_title=0x7f1303e3;
  	public static final int gosend_address_hint=0x7f1303e4;
  	public static final int gosend_live_tracking=0x7f1303e5;
  	public static final int gosend_package_info=0x7f1303e6;
  	public static final int gosend_service_detail_info=0x7f1303e7;
  	/**
  	 * got_it falls between the gos and gra names because 't' follows 's' at the third letter and
  	 * 'o' comes before 'r' at the second, giving 0x7f1303e8, entry 1000.
  	 */
  	public static final int got_it=0x7f1303e8;
  	public static final int grab_package_info=0x7f1303e9;
  	public static final int grab_service_detail_info=0x7f1303ea;
  	public static final int height_hint=0x7f1303eb;
  	public static final int hello_blank_fragment=0x7f1303ec;
  	public static final int hide_bottom_view_on_scroll_behavior=0x7f1303ed;
  	public static final int hint_address=0x7f1303ee;
  	public static final int hint_card_number=0x7f1303ef;
  	public static final int hint_card_number_example=0x7f1303f0;
  	public static final int hint_challenge_token=0x7f1303f1;
  	public static final int hint_city=0x7f1303f2;
  	public static final int hint_country=0x7f1303f3;
  	public static final int hint_cvv=0x7f1303f4;
  	public static final int hint_cvv_example=0x7f1303f5;
  	public static final int hint_email=0x7f1303f6;
  	public static final int hint_email_example=0x7f1303f7;
  	public static final int hint_email_optional=0x7f1303f8;
  	public static final int hint_expiry_date=0x7f1303f9;
  	public static final int hint_expiry_date_example=0x7f1303fa;
  	public static final int hint_full_name=0x7f1303fb;
  	public static final int hint_giftcard_number=0x7f1303fc;
  	public static final int hint_giftcard_password=0x7f1303fd;
  	public static final int hint_indosat_phone_number=0x7f1303fe;
  	public static final int hint_mandiri_debit_card_no=0x7f1303ff;
  	public static final int hint_name_on_card=0x7f130400;
  	public static final int hint_phone_example=0x7f130401;
  	/**
  	 * hint_phone_number at 0x7f130402 and hint_phone_number_optional at 0x7f130403 are both plain
  	 * ints, so using one where the other is meant still compiles. The type system cannot catch a
  	 * wrong string ID anywhere in this class.
  	 */
  	public static final int hint_phone_number=0x7f130402;
  	public static final int hint_phone_number_optional=0x7f130403;
  	public static final int hint_search=0x7f130404;
  	public static final int hint_zip_code=0x7f130405;
  	public static final int history_items_load_failed=0x7f130406;
  	public static final int hour_suffix=0x7f130407;
  	public static final int how_much_point=0x7f130408;
  	/**
  	 * ibanking_search_url points to entry 0x0409, or 1033. Any URL it names exists only in the
  	 * resource table, not in this class.
  	 */
  	public static final int ibanking_search_url=0x7f130409;
  	public static final int ibanking_web_title=0x7f13040a;
  	public static final int icon_content_description=0x7f13040b;
  	public static final int ignore=0x7f13040c;
  	public static final int image_crop_failed=0x7f13040d;
  	public static final int image_viewer_title=0x7f13040e;
  	public static final int inbox_detail_title=0x7f13040f;
  	public static final int inbox_empty=0x7f130410;
  	public static final int inbox_list_title=0x7f130411;
  	public static final int inbox_message_example=0x7f130412;
  	public static final int inbox_open_in_web=0x7f130413;
  	public static final int inbox_tab_title_private=0x7f130414;
  	public static final int inbox_tab_title_public=0x7f130415;
  	public static final int incomplete_destination_shipping_service_hint=0x7f130416;
  	public static final int incomplete_info=0x7f130417;
  	public static final int incomplete_origin_shipping_service_hint=0x7f130418;
  	public static final int indomaret=0x7f130419;
  	public static final int indomaret_instruction_step1=0x7f13041a;
  	public static final int indomaret_instruction_step2=0x7f13041b;
  	public static final int indomaret_instruction_step3=0x7f13041c;
  	public static final int indomaret_instruction_step4=0x7f13041d;
  	public static final int indomaret_instruction_step5=0x7f13041e;
  	public static final int indomaret_instruction_step6=0x7f13041f;
  	public static final int indosat_dompetku=0x7f130420;
  	public static final int indosat_error_empty_number=0x7f130421;
  	public static final int indosat_instruction_step1=0x7f130422;
  	public static final int indosat_instruction_step2=0x7f130423;
  	public static final int indosat_instruction_step3=0x7f130424;
  	public static final int indosat_instruction_step4=0x7f130425;
  	public static final int indosat_instruction_step5=0x7f130426;
  	public static final int indosat_instruction_step6=0x7f130427;
  	public static final int info_gci_payment=0x7f130428;
  	/**
  	 * input_1 through input_3 take 0x7f130429 to 0x7f13042b. The digit is plain text in the name,
  	 * so an added input_10 would sort between input_1 and input_2 and renumber everything after
  	 * it.
  	 */
  	public static final int input_1=0x7f130429;
  	public static final int input_2=0x7f13042a;
  	public static final int input_3=0x7f13042b;
  	public static final int instagram_not_installed=0x7f13042c;
  	public static final int install_gojek_message=0x7f13042d;
  	public static final int installment_required=0x7f13042e;
  	public static final int installment_term=0x7f13042f;
  	/**
  	 * The bare prefix instruction sorts before instruction_1 because a string that is a prefix of
  	 * another compares lower, so it takes 0x7f130430, one ahead of 0x7f130431.
  	 */
  	public static final int instruction=0x7f130430;
  	public static final int instruction_1=0x7f130431;
  	public static final int instruction_2=0x7f130432;
  	public static final int instruction_3=0x7f130433;
  	public static final int instruction_4=0x7f130434;
  	public static final int instruction_5=0x7f130435;
  	public static final int instruction_6=0x7f130436;
  	public static final int instruction_7=0x7f130437;
  	/**
  	 * The character '7' (0x37) sorts below every lowercase letter, so all the numbered
  	 * instruction_ fields come before worded ones such as instruction_alto1.
  	 */
  	public static final int instruction_alto1=0x7f130438;
  	public static final int instruction_alto2=0x7f130439;
  	/**
  	 * Suffixed variants sit directly after their base step, which interleaves the two series: step
  	 * 2 is 0x7f130439, its variant is 0x7f13043a, and step 3 is 0x7f13043b. A variant is therefore
  	 * not a fixed offset from the first ID of the base series.
  	 */
  	public static final int instruction_alto2_bni=0x7f13043a;
  	public static final int instruction_alto3=0x7f13043b;
  	public static final int instruction_alto3_bni=0x7f13043c;
  	public static final int instruction_alto4=0x7f13043d;
  	public static final int instruction_alto4_bni=0x7f13043e;
  	public static final int instruction_alto5=0x7f13043f;
  	public static final int instruction_alto5_bni=0x7f130440;
  	public static final int instruction_alto6=0x7f130441;
  	public static final int instruction_alto6_bni=0x7f130442;
  	public static final int instruction_alto7=0x7f130443;
  	public static final int instruction_alto7_bni=0x7f130444;
  	public static final int instruction_atm_bersama1=0x7f130445;
  	public static final int instruction_atm_bersama2=0x7f130446;
  	public static final int instruction_atm_bersama3=0x7f130447;
  	/**
  	 * This series has no unsuffixed step 4 field, only the two suffixed ones at 0x7f130448 and
  	 * 0x7f130449, so a caller must choose one of the two variants.
  	 */
  	public static final int instruction_atm_bersama4_bni=0x7f130448;
  	public static final int instruction_atm_bersama4_permata=0x7f130449;
  	public static final int instruction_atm_bersama5=0x7f13044a;
  	public static final int instruction_atm_bersama6=0x7f13044b;
  	public static final int instruction_atm_bersama7=0x7f13044c;
  	public static final int instruction_atm_with=0x7f13044d;
  	public static final int instruction_card_alto=0x7f13044e;
  	public static final int instruction_card_atm_bersama=0x7f13044f;
  	public static final int instruction_card_prima=0x7f130450;
  	public static final int instruction_klikbca1=0x7f130451;
  	public static final int instruction_klikbca2=0x7f130452;
  	public static final int instruction_prima1=0x7f130453;
  	public static final int instruction_prima2=0x7f130454;
  	public static final int instruction_prima3=0x7f130455;
  	public static final int instruction_prima4_bni=0x7f130456;
  	public static final int instruction_prima4_permata=0x7f130457;
  	public static final int instruction_prima5=0x7f130458;
  	public static final int instruction_prima6=0x7f130459;
  	public static final int instruction_prima7=0x7f13045a;
  	/**
  	 * All five desc IDs come before the five title IDs because 'd' sorts before 't', so desc_n and
  	 * title_n are always five apart: desc_1 is 0x7f13045b and title_1 is 0x7f130460.
  	 */
  	public static final int intro_banner_desc_1=0x7f13045b;
  	public static final int intro_banner_desc_2=0x7f13045c;
  	public static final int intro_banner_desc_3=0x7f13045d;
  	public static final int intro_banner_desc_4=0x7f13045e;
  	public static final int intro_banner_desc_5=0x7f13045f;
  	public static final int intro_banner_title_1=0x7f130460;
  	public static final int intro_banner_title_2=0x7f130461;
  	public static final int intro_banner_title_3=0x7f130462;
  	public static final int intro_banner_title_4=0x7f130463;
  	public static final int intro_banner_title_5=0x7f130464;
  	public static final int invalid_formula=0x7f130465;
  	public static final int invoice_auto_fill_address_label=0x7f130466;
  	public static final int invoice_auto_fill_cash=0x7f130467;
  	public static final int invoice_auto_fill_contact_label=0x7f130468;
  	public static final int invoice_auto_fill_dropshipper_contact_label=0x7f130469;
  	public static final int invoice_auto_fill_dropshipper_name_label=0x7f13046a;
  	public static final int invoice_auto_fill_hint=0x7f13046b;
  	public static final int invoice_auto_fill_information=0x7f13046c;
  	public static final int invoice_auto_fill_name_label=0x7f13046d;
  	public static final int invoice_auto_fill_order_label=0x7f13046e;
  	public static final int invoice_auto_fill_payment_label=0x7f13046f;
  	public static final int invoice_auto_fill_product_hint=0x7f130470;
  	public static final int invoice_auto_fill_product_information=0x7f130471;
  	public static final int invoice_auto_fill_selly_payment=0x7f130472;
  	public static final int invoice_auto_fill_vt_web=0x7f130473;
  	public static final int invoice_bank_name=0x7f130474;
  	public static final int invoice_bill_for_label=0x7f130475;
  	/**
  	 * The name extended by _default follows its base directly, 0x7f130475 then 0x7f130476. Both
  	 * come before the header fields because 'f' sorts before 'h'.
  	 */
  	public static final int invoice_bill_for_label_default=0x7f130476;
  	public static final int invoice_bill_header_count=0x7f130477;
  	public static final int invoice_bill_header_discount=0x7f130478;
  	public static final int invoice_bill_header_price=0x7f130479;
  	public static final int invoice_bill_header_product_name=0x7f13047a;
  	public static final int invoice_bill_header_total=0x7f13047b;
  	public static final int invoice_bill_notes=0x7f13047c;
  	public static final int invoice_bill_subtotal=0x7f13047d;
  	public static final int invoice_bill_total=0x7f13047e;
  	public static final int invoice_discount_add=0x7f13047f;
  	public static final int invoice_discount_edit=0x7f130480;
  	public static final int invoice_discount_info=0x7f130481;
  	public static final int invoice_discount_price_format=0x7f130482;
  	public static final int invoice_discount_remove=0x7f130483;
  	public static final int invoice_discount_save=0x7f130484;
  	public static final int invoice_discount_unit_hint=0x7f130485;
  	public static final int invoice_discount_value_too_high_validation_message=0x7f130486;
  	public static final int invoice_format_sub_title=0x7f130487;
  	public static final int invoice_format_title=0x7f130488;
  	public static final int invoice_generator_address=0x7f130489;
  	public static final int invoice_generator_address_empty=0x7f13048a;
  	public static final int invoice_generator_amount=0x7f13048b;
  	/**
  	 * Each _focused variant follows its base name, so the amount label and its focused form are
  	 * neighbors at 0x7f13048b and 0x7f13048c, just as the name and contact pairs are.
  	 */
  	public static final int invoice_generator_amount_focused=0x7f13048c;
  	public static final int invoice_generator_contact=0x7f13048d;
  	public static final int invoice_generator_contact_empty=0x7f13048e;
  	public static final int invoice_generator_contact_focused=0x7f13048f;
  	public static final int invoice_generator_import_contact=0x7f130490;
  	public static final int invoice_generator_items_detail=0x7f130491;
  	public static final int invoice_generator_name=0x7f130492;
  	public static final int invoice_generator_name_focused=0x7f130493;
  	public static final int invoice_generator_optional_info=0x7f130494;
  	public static final int invoice_generator_payment_method=0x7f130495;
  	public static final int invoice_generator_selly_pay_banner_1=0x7f130496;
  	public static final int invoice_generator_selly_pay_banner_2=0x7f130497;
  	public static final int invoice_generator_send=0x7f130498;
  	public static final int invoice_generator_shipping=0x7f130499;
  	/**
  	 * Every singular invoice_item_ name comes before the plural invoice_items_ names. After the
  	 * shared text invoice_item, '_' (0x5F) sorts below 's' (0x73), so invoice_item_title at
  	 * 0x7f13049e sits just ahead of invoice_items_add_items at 0x7f13049f.
  	 */
  	public static final int invoice_item_no_product=0x7f13049a;
  	public static final int invoice_item_price_format=0x7f13049b;
  	public static final int invoice_item_quantity_format=0x7f13049c;
  	public static final int invoice_item_remove_all=0x7f13049d;
  	public static final int invoice_item_title=0x7f13049e;
  	public static final int invoice_items_add_items=0x7f13049f;
  	public static final int invoice_items_add_message=0x7f1304a0;
  	public static final int invoice_items_add_product=0x7f1304a1;
  	/**
  	 * The too_high message sorts before the plain amount message because 't' comes before 'v' in
  	 * the word after amount_. The two hold distinct IDs, 0x7f1304a2 and 0x7f1304a3.
  	 */
  	public static final int invoice_items_amount_too_high_validation_message=0x7f1304a2;
  	public static final int invoice_items_amount_validation_message=0x7f1304a3;
  	public static final int invoice_items_load_failed=0x7f1304a4;
  	public static final int invoice_items_load_in_progress=0x7f1304a5;
  	public static final int invoice_items_name_format=0x7f1304a6;
  	public static final int invoice_items_name_length_validation_message=0x7f1304a7;
  	public static final int invoice_items_name_validation_message=0x7f1304a8;
  	public static final int invoice_items_price=0x7f1304a9;
  	public static final int invoice_items_price_signed_validation_message=0x7f1304aa;
  	public static final int invoice_items_quantity=0x7f1304ab;
  	public static final int invoice_items_quantity_validation_message=0x7f1304ac;
  	public static final int invoice_items_save_and_calculate=0x7f1304ad;
  	public static final int invoice_notes_hint=0x7f1304ae;
  	public static final int invoice_selly_label=0x7f1304af;
  	public static final int invoice_shipping_provider=0x7f1304b0;
  	public static final int invoice_shipping_service=0x7f1304b1;
  	/**
  	 * This is the last field, entry 0x04b2, or 1202. Subtracting the first entry, 823, gives 379
  	 * steps, so the class holds 380 IDs with none missing and none repeated, and no two names here
  	 * share a resource slot.
  	 */
  	public static final int invoice_total_price_discounted=0x7f1304b2;
}
