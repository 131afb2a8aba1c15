/*
 * Declares a holder of named int values, every one public, static and final, and used only by
 * reading the field. Most fields get their value in the declaration, which makes them compile-time
 * constants. A smaller set is declared without a value and filled by the static block at the end
 * of the class. Taken in declaration order, the values of the two kinds interleave and rise
 * strictly, so no two fields share a value. Some runs of values are skipped between neighbouring
 * fields. The class has no methods and no instance state.
 */
package ui.res.dimen;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but an instance holds nothing, since every member is static. Callers
 * read fields as Dimens.name; the class never computes or checks a value itself.
 */
public final class Dimens {

    /**
     * A field like this, whose initializer is a literal, is a constant variable. The compiler
     * copies 2131165185 into the bytecode of each class that reads it, and that read does not
     * cause Dimens to be initialized. If this value changes, every class that reads it must be
     * recompiled, or it keeps the old number. From here the values rise by one per line through
     * 2131165263 at action_bar_size.
     */
    public final static int abc_action_bar_content_inset_material = 2131165185;
    public final static int abc_action_bar_content_inset_with_nav = 2131165186;
    public final static int abc_action_bar_default_height_material = 2131165187;
    public final static int abc_action_bar_default_padding_end_material = 2131165188;
    public final static int abc_action_bar_default_padding_start_material = 2131165189;
    public final static int abc_action_bar_elevation_material = 2131165190;
    public final static int abc_action_bar_icon_vertical_padding_material = 2131165191;
    public final static int abc_action_bar_overflow_padding_end_material = 2131165192;
    public final static int abc_action_bar_overflow_padding_start_material = 2131165193;
    public final static int abc_action_bar_stacked_max_height = 2131165194;
    public final static int abc_action_bar_stacked_tab_max_width = 2131165195;
    public final static int abc_action_bar_subtitle_bottom_margin_material = 2131165196;
    public final static int abc_action_bar_subtitle_top_margin_material = 2131165197;
    public final static int abc_action_button_min_height_material = 2131165198;
    public final static int abc_action_button_min_width_material = 2131165199;
    public final static int abc_action_button_min_width_overflow_material = 2131165200;
    /**
     * The values run on without a break here: abc_alert_dialog_button_bar_height is 2131165201,
     * one above abc_action_button_min_width_overflow_material at 2131165200. Any field slotted
     * into this run would need an unused value, and no free values remain between 2131165185 and
     * 2131165263.
     */
    public final static int abc_alert_dialog_button_bar_height = 2131165201;
    public final static int abc_alert_dialog_button_dimen = 2131165202;
    public final static int abc_button_inset_horizontal_material = 2131165203;
    public final static int abc_button_inset_vertical_material = 2131165204;
    public final static int abc_button_padding_horizontal_material = 2131165205;
    public final static int abc_button_padding_vertical_material = 2131165206;
    public final static int abc_cascading_menus_min_smallest_width = 2131165207;
    public final static int abc_config_prefDialogWidth = 2131165208;
    public final static int abc_control_corner_material = 2131165209;
    public final static int abc_control_inset_material = 2131165210;
    public final static int abc_control_padding_material = 2131165211;
    public final static int abc_dialog_corner_radius_material = 2131165212;
    public final static int abc_dialog_fixed_height_major = 2131165213;
    public final static int abc_dialog_fixed_height_minor = 2131165214;
    public final static int abc_dialog_fixed_width_major = 2131165215;
    public final static int abc_dialog_fixed_width_minor = 2131165216;
    public final static int abc_dialog_list_padding_bottom_no_buttons = 2131165217;
    public final static int abc_dialog_list_padding_top_no_title = 2131165218;
    public final static int abc_dialog_min_width_major = 2131165219;
    public final static int abc_dialog_min_width_minor = 2131165220;
    public final static int abc_dialog_padding_material = 2131165221;
    public final static int abc_dialog_padding_top_material = 2131165222;
    public final static int abc_dialog_title_divider_material = 2131165223;
    /**
     * Fields in one file are not grouped by kind of value. This name and the alpha names further
     * down get the same int type and sit in the same rising sequence: 2131165224 here follows
     * 2131165223 directly.
     */
    public final static int abc_disabled_alpha_material_dark = 2131165224;
    public final static int abc_disabled_alpha_material_light = 2131165225;
    public final static int abc_dropdownitem_icon_width = 2131165226;
    public final static int abc_dropdownitem_text_padding_left = 2131165227;
    public final static int abc_dropdownitem_text_padding_right = 2131165228;
    public final static int abc_edit_text_inset_bottom_material = 2131165229;
    public final static int abc_edit_text_inset_horizontal_material = 2131165230;
    public final static int abc_edit_text_inset_top_material = 2131165231;
    public final static int abc_floating_window_z = 2131165232;
    public final static int abc_list_item_height_large_material = 2131165233;
    public final static int abc_list_item_height_material = 2131165234;
    public final static int abc_list_item_height_small_material = 2131165235;
    public final static int abc_list_item_padding_horizontal_material = 2131165236;
    public final static int abc_panel_menu_list_width = 2131165237;
    public final static int abc_progress_bar_height_material = 2131165238;
    public final static int abc_search_view_preferred_height = 2131165239;
    public final static int abc_search_view_preferred_width = 2131165240;
    public final static int abc_seekbar_track_background_height_material = 2131165241;
    public final static int abc_seekbar_track_progress_height_material = 2131165242;
    public final static int abc_select_dialog_padding_start_material = 2131165243;
    public final static int abc_switch_padding = 2131165244;
    public final static int abc_text_size_body_1_material = 2131165245;
    public final static int abc_text_size_body_2_material = 2131165246;
    public final static int abc_text_size_button_material = 2131165247;
    public final static int abc_text_size_caption_material = 2131165248;
    public final static int abc_text_size_display_1_material = 2131165249;
    public final static int abc_text_size_display_2_material = 2131165250;
    public final static int abc_text_size_display_3_material = 2131165251;
    public final static int abc_text_size_display_4_material = 2131165252;
    public final static int abc_text_size_headline_material = 2131165253;
    public final static int abc_text_size_large_material = 2131165254;
    public final static int abc_text_size_medium_material = 2131165255;
    public final static int abc_text_size_menu_header_material = 2131165256;
    public final static int abc_text_size_menu_material = 2131165257;
    public final static int abc_text_size_small_material = 2131165258;
    public final static int abc_text_size_subhead_material = 2131165259;
    public final static int abc_text_size_subtitle_material_toolbar = 2131165260;
    public final static int abc_text_size_title_material = 2131165261;
    public final static int abc_text_size_title_material_toolbar = 2131165262;
    /**
     * This is the top of the first unbroken run, at 2131165263. The next field,
     * appcompat_dialog_background_inset, jumps to 2131165267, so 2131165264 to 2131165266 belong
     * to no field in this class.
     */
    public final static int action_bar_size = 2131165263;
    public final static int appcompat_dialog_background_inset = 2131165267;
    /**
     * A second skip follows: 2131165267 on the line above, then 2131165275 to 2131165277 for the
     * three cardview fields. After that the values jump again, to 2131165294.
     */
    public final static int cardview_compat_inset_shadow = 2131165275;
    public final static int cardview_default_elevation = 2131165276;
    public final static int cardview_default_radius = 2131165277;
    public final static int compat_button_inset_horizontal_material = 2131165294;
    public final static int compat_button_inset_vertical_material = 2131165295;
    public final static int compat_button_padding_horizontal_material = 2131165296;
    public final static int compat_button_padding_vertical_material = 2131165297;
    public final static int compat_control_corner_material = 2131165298;
    public final static int compat_notification_large_icon_max_height = 2131165299;
    public final static int compat_notification_large_icon_max_width = 2131165300;
    /**
     * default_dimension at 2131165310 is the last constant before the first blank final. The
     * fields on the next three lines take 2131165311 to 2131165313, but only the static block
     * gives them those numbers.
     */
    public final static int default_dimension = 2131165310;
    /**
     * This field is declared without a value, so it is a blank final and not a constant. The
     * static block sets it to 2131165311. Code in other classes reads it at run time, and that
     * read starts initialization of Dimens if it has not run yet. It cannot serve as a switch case
     * label or an annotation element value, because both need a constant expression, while the
     * constant fields around it can.
     */
    public final static int design_appbar_elevation;
    public final static int design_bottom_navigation_active_item_max_width;
    public final static int design_bottom_navigation_active_item_min_width;
    /**
     * A field with a value in its declaration, placed between blank finals, is still a constant.
     * Whether a field is inlined depends only on whether it has an initializer, not on where it
     * sits. The sequence continues across the kinds: 2131165313 from the static block, then
     * 2131165314 and 2131165315 here.
     */
    public final static int design_bottom_navigation_active_text_size = 2131165314;
    public final static int design_bottom_navigation_elevation = 2131165315;
    /**
     * This field and the five after it through design_bottom_navigation_shadow_height are all
     * blank. The static block gives them 2131165316 to 2131165321, which fills the span between
     * 2131165315 above and 2131165322 below.
     */
    public final static int design_bottom_navigation_height;
    public final static int design_bottom_navigation_icon_size;
    public final static int design_bottom_navigation_item_max_width;
    public final static int design_bottom_navigation_item_min_width;
    public final static int design_bottom_navigation_margin;
    public final static int design_bottom_navigation_shadow_height;
    public final static int design_bottom_navigation_text_size = 2131165322;
    public final static int design_bottom_sheet_elevation = 2131165323;
    public final static int design_bottom_sheet_modal_elevation = 2131165324;
    /**
     * The blank finals are scattered singly as well as in runs. This one becomes 2131165325, which
     * lies between the modal elevation field at 2131165324 and design_fab_border_width at
     * 2131165326.
     */
    public final static int design_bottom_sheet_peek_height_min;
    public final static int design_fab_border_width = 2131165326;
    public final static int design_fab_elevation = 2131165327;
    public final static int design_fab_image_size = 2131165328;
    /**
     * The mini and normal sizes both come from the static block, as 2131165329 and 2131165330,
     * between design_fab_image_size at 2131165328 and design_fab_translation_z_hovered_focused at
     * 2131165331.
     */
    public final static int design_fab_size_mini;
    public final static int design_fab_size_normal;
    public final static int design_fab_translation_z_hovered_focused = 2131165331;
    public final static int design_fab_translation_z_pressed = 2131165332;
    public final static int design_navigation_elevation = 2131165333;
    public final static int design_navigation_icon_padding = 2131165334;
    /**
     * Set to 2131165335 in the static block. It sits between the icon padding field at 2131165334
     * and the horizontal padding field at 2131165336.
     */
    public final static int design_navigation_icon_size;
    public final static int design_navigation_item_horizontal_padding = 2131165336;
    public final static int design_navigation_item_icon_padding = 2131165337;
    public final static int design_navigation_max_width = 2131165338;
    public final static int design_navigation_padding_bottom = 2131165339;
    public final static int design_navigation_separator_vertical_padding = 2131165340;
    public final static int design_snackbar_action_inline_max_width = 2131165341;
    public final static int design_snackbar_action_text_color_alpha = 2131165342;
    public final static int design_snackbar_background_corner_radius = 2131165343;
    public final static int design_snackbar_elevation = 2131165344;
    public final static int design_snackbar_extra_spacing_horizontal = 2131165345;
    public final static int design_snackbar_max_width = 2131165346;
    public final static int design_snackbar_min_width = 2131165347;
    public final static int design_snackbar_padding_horizontal = 2131165348;
    /**
     * These two padding fields are blank and receive 2131165349 and 2131165350. As with the rest,
     * nothing stops one of them from being read before class initialization finishes, but no code
     * in this class reads them early.
     */
    public final static int design_snackbar_padding_vertical;
    public final static int design_snackbar_padding_vertical_2lines;
    public final static int design_snackbar_text_size = 2131165351;
    public final static int design_tab_max_width = 2131165352;
    /**
     * Set to 2131165353 in the static block, between design_tab_max_width at 2131165352 and
     * design_tab_text_size at 2131165354.
     */
    public final static int design_tab_scrollable_min_width;
    public final static int design_tab_text_size = 2131165354;
    /**
     * This field and the next take 2131165355 and 2131165356 from the static block. After them the
     * values skip to 2131165359 at disabled_alpha_material_dark, so 2131165357 and 2131165358 are
     * unused here.
     */
    public final static int design_tab_text_size_2line;
    public final static int design_textinput_caption_translate_y;
    public final static int disabled_alpha_material_dark = 2131165359;
    public final static int disabled_alpha_material_light = 2131165360;
    /**
     * A larger skip sits before this line: disabled_alpha_material_light ends at 2131165360 and
     * the fastscroll fields start at 2131165375. The highlight fields that follow skip again, from
     * 2131165377 to 2131165381.
     */
    public final static int fastscroll_default_thickness = 2131165375;
    public final static int fastscroll_margin = 2131165376;
    public final static int fastscroll_minimum_range = 2131165377;
    public final static int highlight_alpha_material_colored = 2131165381;
    public final static int highlight_alpha_material_dark = 2131165382;
    public final static int highlight_alpha_material_light = 2131165383;
    public final static int hint_alpha_material_dark = 2131165384;
    public final static int hint_alpha_material_light = 2131165385;
    public final static int hint_pressed_alpha_material_dark = 2131165386;
    public final static int hint_pressed_alpha_material_light = 2131165387;
    /**
     * The three item_touch_helper fields run from 2131165388 to 2131165390. The material_emphasis
     * fields then resume at 2131165397.
     */
    public final static int item_touch_helper_max_drag_scroll_per_frame = 2131165388;
    public final static int item_touch_helper_swipe_escape_max_velocity = 2131165389;
    public final static int item_touch_helper_swipe_escape_velocity = 2131165390;
    public final static int material_emphasis_disabled = 2131165397;
    public final static int material_emphasis_high_type = 2131165398;
    public final static int material_emphasis_medium = 2131165399;
    /**
     * The two test line height fields end at 2131165401. The mtrl_alert_dialog fields resume at
     * 2131165438, the widest skip before the last one near the end of the class.
     */
    public final static int material_text_view_test_line_height = 2131165400;
    public final static int material_text_view_test_line_height_override = 2131165401;
    public final static int mtrl_alert_dialog_background_inset_bottom = 2131165438;
    public final static int mtrl_alert_dialog_background_inset_end = 2131165439;
    public final static int mtrl_alert_dialog_background_inset_start = 2131165440;
    public final static int mtrl_alert_dialog_background_inset_top = 2131165441;
    public final static int mtrl_alert_dialog_picker_background_inset = 2131165442;
    /**
     * This and the next three badge fields are blank and become 2131165443 to 2131165446.
     * mtrl_badge_text_size keeps a direct value of 2131165447, and mtrl_badge_with_text_radius
     * goes back to the static block for 2131165448. So the two kinds alternate within one name
     * group.
     */
    public final static int mtrl_badge_horizontal_edge_offset;
    public final static int mtrl_badge_long_text_horizontal_padding;
    public final static int mtrl_badge_radius;
    public final static int mtrl_badge_text_horizontal_edge_offset;
    public final static int mtrl_badge_text_size = 2131165447;
    public final static int mtrl_badge_with_text_radius;
    public final static int mtrl_bottomappbar_fabOffsetEndMode = 2131165449;
    /**
     * Set to 2131165450 in the static block. It fills the single slot between
     * mtrl_bottomappbar_fabOffsetEndMode at 2131165449 and the cradle margin at 2131165451.
     */
    public final static int mtrl_bottomappbar_fab_bottom_margin;
    public final static int mtrl_bottomappbar_fab_cradle_margin = 2131165451;
    public final static int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131165452;
    public final static int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131165453;
    public final static int mtrl_bottomappbar_height = 2131165454;
    public final static int mtrl_btn_corner_radius = 2131165455;
    public final static int mtrl_btn_dialog_btn_min_width = 2131165456;
    public final static int mtrl_btn_disabled_elevation = 2131165457;
    public final static int mtrl_btn_disabled_z = 2131165458;
    public final static int mtrl_btn_elevation = 2131165459;
    public final static int mtrl_btn_focused_z = 2131165460;
    public final static int mtrl_btn_hovered_z = 2131165461;
    public final static int mtrl_btn_icon_btn_padding_left = 2131165462;
    public final static int mtrl_btn_icon_padding = 2131165463;
    public final static int mtrl_btn_inset = 2131165464;
    public final static int mtrl_btn_letter_spacing = 2131165465;
    public final static int mtrl_btn_padding_bottom = 2131165466;
    public final static int mtrl_btn_padding_left = 2131165467;
    public final static int mtrl_btn_padding_right = 2131165468;
    public final static int mtrl_btn_padding_top = 2131165469;
    public final static int mtrl_btn_pressed_z = 2131165470;
    public final static int mtrl_btn_stroke_size = 2131165471;
    public final static int mtrl_btn_text_btn_icon_padding = 2131165472;
    public final static int mtrl_btn_text_btn_padding_left = 2131165473;
    public final static int mtrl_btn_text_btn_padding_right = 2131165474;
    public final static int mtrl_btn_text_size = 2131165475;
    public final static int mtrl_btn_z = 2131165476;
    public final static int mtrl_calendar_action_height = 2131165477;
    public final static int mtrl_calendar_action_padding = 2131165478;
    public final static int mtrl_calendar_bottom_padding = 2131165479;
    public final static int mtrl_calendar_content_padding = 2131165480;
    public final static int mtrl_calendar_day_corner = 2131165481;
    /**
     * This is the only blank field among the calendar fields. It becomes 2131165482, between
     * mtrl_calendar_day_corner at 2131165481 and the horizontal padding at 2131165483. The
     * calendar constants around it run without a break from 2131165477 to 2131165517.
     */
    public final static int mtrl_calendar_day_height;
    public final static int mtrl_calendar_day_horizontal_padding = 2131165483;
    public final static int mtrl_calendar_day_today_stroke = 2131165484;
    public final static int mtrl_calendar_day_vertical_padding = 2131165485;
    public final static int mtrl_calendar_day_width = 2131165486;
    public final static int mtrl_calendar_days_of_week_height = 2131165487;
    public final static int mtrl_calendar_dialog_background_inset = 2131165488;
    public final static int mtrl_calendar_header_content_padding = 2131165489;
    public final static int mtrl_calendar_header_content_padding_fullscreen = 2131165490;
    public final static int mtrl_calendar_header_divider_thickness = 2131165491;
    public final static int mtrl_calendar_header_height = 2131165492;
    public final static int mtrl_calendar_header_height_fullscreen = 2131165493;
    public final static int mtrl_calendar_header_selection_line_height = 2131165494;
    public final static int mtrl_calendar_header_text_padding = 2131165495;
    public final static int mtrl_calendar_header_toggle_margin_bottom = 2131165496;
    public final static int mtrl_calendar_header_toggle_margin_top = 2131165497;
    public final static int mtrl_calendar_landscape_header_width = 2131165498;
    public final static int mtrl_calendar_maximum_default_fullscreen_minor_axis = 2131165499;
    public final static int mtrl_calendar_month_horizontal_padding = 2131165500;
    public final static int mtrl_calendar_month_vertical_padding = 2131165501;
    public final static int mtrl_calendar_navigation_bottom_padding = 2131165502;
    public final static int mtrl_calendar_navigation_height = 2131165503;
    public final static int mtrl_calendar_navigation_top_padding = 2131165504;
    public final static int mtrl_calendar_pre_l_text_clip_padding = 2131165505;
    public final static int mtrl_calendar_selection_baseline_to_top_fullscreen = 2131165506;
    public final static int mtrl_calendar_selection_text_baseline_to_bottom = 2131165507;
    public final static int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 2131165508;
    public final static int mtrl_calendar_selection_text_baseline_to_top = 2131165509;
    public final static int mtrl_calendar_text_input_padding_top = 2131165510;
    public final static int mtrl_calendar_title_baseline_to_top = 2131165511;
    public final static int mtrl_calendar_title_baseline_to_top_fullscreen = 2131165512;
    public final static int mtrl_calendar_year_corner = 2131165513;
    public final static int mtrl_calendar_year_height = 2131165514;
    public final static int mtrl_calendar_year_horizontal_padding = 2131165515;
    public final static int mtrl_calendar_year_vertical_padding = 2131165516;
    public final static int mtrl_calendar_year_width = 2131165517;
    /**
     * The checked icon margin and size are blank and get 2131165518 and 2131165519. The card
     * constants continue at 2131165520 with mtrl_card_corner_radius.
     */
    public final static int mtrl_card_checked_icon_margin;
    public final static int mtrl_card_checked_icon_size;
    public final static int mtrl_card_corner_radius = 2131165520;
    public final static int mtrl_card_dragged_z = 2131165521;
    public final static int mtrl_card_elevation = 2131165522;
    public final static int mtrl_card_spacing = 2131165523;
    public final static int mtrl_chip_pressed_translation_z = 2131165524;
    public final static int mtrl_chip_text_size = 2131165525;
    /**
     * The three fields from here alternate: blank 2131165526, blank 2131165527, constant
     * 2131165528, blank 2131165529. A maintainer turning one kind into the other should keep the
     * value, so the rising order stays intact.
     */
    public final static int mtrl_edittext_rectangle_top_offset;
    public final static int mtrl_exposed_dropdown_menu_popup_elevation;
    public final static int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2131165528;
    public final static int mtrl_exposed_dropdown_menu_popup_vertical_padding;
    public final static int mtrl_extended_fab_bottom_padding = 2131165530;
    public final static int mtrl_extended_fab_corner_radius = 2131165531;
    public final static int mtrl_extended_fab_disabled_elevation = 2131165532;
    public final static int mtrl_extended_fab_disabled_translation_z = 2131165533;
    public final static int mtrl_extended_fab_elevation = 2131165534;
    public final static int mtrl_extended_fab_end_padding = 2131165535;
    public final static int mtrl_extended_fab_end_padding_icon = 2131165536;
    public final static int mtrl_extended_fab_icon_size = 2131165537;
    public final static int mtrl_extended_fab_icon_text_spacing = 2131165538;
    public final static int mtrl_extended_fab_min_height = 2131165539;
    public final static int mtrl_extended_fab_min_width = 2131165540;
    public final static int mtrl_extended_fab_start_padding = 2131165541;
    public final static int mtrl_extended_fab_start_padding_icon = 2131165542;
    public final static int mtrl_extended_fab_top_padding = 2131165543;
    public final static int mtrl_extended_fab_translation_z_base = 2131165544;
    public final static int mtrl_extended_fab_translation_z_hovered_focused = 2131165545;
    public final static int mtrl_extended_fab_translation_z_pressed = 2131165546;
    public final static int mtrl_fab_elevation = 2131165547;
    /**
     * Set to 2131165548 in the static block, between mtrl_fab_elevation at 2131165547 and the
     * hovered or focused translation at 2131165549.
     */
    public final static int mtrl_fab_min_touch_target;
    public final static int mtrl_fab_translation_z_hovered_focused = 2131165549;
    public final static int mtrl_fab_translation_z_pressed = 2131165550;
    public final static int mtrl_high_ripple_default_alpha = 2131165551;
    public final static int mtrl_high_ripple_focused_alpha = 2131165552;
    public final static int mtrl_high_ripple_hovered_alpha = 2131165553;
    public final static int mtrl_high_ripple_pressed_alpha = 2131165554;
    public final static int mtrl_large_touch_target = 2131165555;
    public final static int mtrl_low_ripple_default_alpha = 2131165556;
    public final static int mtrl_low_ripple_focused_alpha = 2131165557;
    public final static int mtrl_low_ripple_hovered_alpha = 2131165558;
    public final static int mtrl_low_ripple_pressed_alpha = 2131165559;
    public final static int mtrl_min_touch_target_size = 2131165560;
    public final static int mtrl_navigation_elevation = 2131165561;
    public final static int mtrl_navigation_item_horizontal_padding = 2131165562;
    public final static int mtrl_navigation_item_icon_padding = 2131165563;
    public final static int mtrl_navigation_item_icon_size = 2131165564;
    public final static int mtrl_navigation_item_shape_horizontal_margin = 2131165565;
    public final static int mtrl_navigation_item_shape_vertical_margin = 2131165566;
    public final static int mtrl_shape_corner_size_large_component = 2131165567;
    public final static int mtrl_shape_corner_size_medium_component = 2131165568;
    /**
     * The small component corner size is blank and becomes 2131165569. The large and medium sizes
     * just above are constants, at 2131165567 and 2131165568.
     */
    public final static int mtrl_shape_corner_size_small_component;
    public final static int mtrl_slider_halo_radius = 2131165570;
    public final static int mtrl_slider_label_padding = 2131165571;
    public final static int mtrl_slider_label_radius = 2131165572;
    public final static int mtrl_slider_label_square_side = 2131165573;
    public final static int mtrl_slider_thumb_elevation = 2131165574;
    public final static int mtrl_slider_thumb_radius = 2131165575;
    public final static int mtrl_slider_track_height = 2131165576;
    public final static int mtrl_slider_track_side_padding = 2131165577;
    public final static int mtrl_slider_track_top = 2131165578;
    public final static int mtrl_slider_widget_height = 2131165579;
    public final static int mtrl_snackbar_action_text_color_alpha = 2131165580;
    /**
     * Set to 2131165581 in the static block, between the action text colour alpha at 2131165580
     * and the overlay colour alpha at 2131165582.
     */
    public final static int mtrl_snackbar_background_corner_radius;
    public final static int mtrl_snackbar_background_overlay_color_alpha = 2131165582;
    public final static int mtrl_snackbar_margin = 2131165583;
    public final static int mtrl_switch_thumb_elevation = 2131165584;
    public final static int mtrl_textinput_box_corner_radius_medium = 2131165585;
    public final static int mtrl_textinput_box_corner_radius_small = 2131165586;
    /**
     * This field and the three after it are blank and take 2131165587 to 2131165590.
     * mtrl_textinput_end_icon_margin_start then continues as a constant at 2131165591.
     */
    public final static int mtrl_textinput_box_label_cutout_padding;
    public final static int mtrl_textinput_box_stroke_width_default;
    public final static int mtrl_textinput_box_stroke_width_focused;
    public final static int mtrl_textinput_counter_margin_start;
    public final static int mtrl_textinput_end_icon_margin_start = 2131165591;
    public final static int mtrl_textinput_outline_box_expanded_padding = 2131165592;
    public final static int mtrl_textinput_start_icon_margin_end = 2131165593;
    public final static int mtrl_toolbar_default_height = 2131165594;
    public final static int mtrl_tooltip_arrowSize = 2131165595;
    public final static int mtrl_tooltip_cornerSize = 2131165596;
    public final static int mtrl_tooltip_minHeight = 2131165597;
    public final static int mtrl_tooltip_minWidth = 2131165598;
    public final static int mtrl_tooltip_padding = 2131165599;
    public final static int mtrl_transition_shared_axis_slide_distance = 2131165600;
    public final static int notification_action_icon_size = 2131165601;
    public final static int notification_action_text_size = 2131165602;
    public final static int notification_big_circle_margin = 2131165603;
    public final static int notification_content_margin_start = 2131165604;
    public final static int notification_large_icon_height = 2131165605;
    public final static int notification_large_icon_width = 2131165606;
    public final static int notification_main_column_padding_top = 2131165607;
    public final static int notification_media_narrow_margin = 2131165608;
    public final static int notification_right_icon_size = 2131165609;
    public final static int notification_right_side_padding_top = 2131165610;
    public final static int notification_small_icon_background_padding = 2131165611;
    public final static int notification_small_icon_size_as_large = 2131165612;
    public final static int notification_subtext_size = 2131165613;
    public final static int notification_top_pad = 2131165614;
    public final static int notification_top_pad_large_text = 2131165615;
    /**
     * The last skip in the class: notification_top_pad_large_text ends at 2131165615 and this
     * field starts at 2131165636. From here the values rise by one to the end.
     */
    public final static int test_mtrl_calendar_day_cornerSize = 2131165636;
    public final static int tooltip_corner_radius = 2131165637;
    public final static int tooltip_horizontal_padding = 2131165638;
    public final static int tooltip_margin = 2131165639;
    public final static int tooltip_precise_anchor_extra_offset = 2131165640;
    public final static int tooltip_precise_anchor_threshold = 2131165641;
    public final static int tooltip_vertical_padding = 2131165642;
    public final static int tooltip_y_offset_non_touch = 2131165643;
    /**
     * This field holds the highest value in the class, 2131165644. A field added after it that
     * kept the rising order would need a larger number.
     */
    public final static int tooltip_y_offset_touch = 2131165644;

    // Assigned at class load, so these are not compile-time constants
    static {
        // Java runs this block once, when Dimens is initialized, and performs the assignments in
        // the order written. Each blank final above must be assigned exactly once before the block
        // ends. If a line is dropped, or a field is assigned twice, compilation fails, so adding a
        // blank field above also needs a line here. The constant fields are not touched here.
        design_appbar_elevation = 2131165311;
        design_bottom_navigation_active_item_max_width = 2131165312;
        design_bottom_navigation_active_item_min_width = 2131165313;
        design_bottom_navigation_height = 2131165316;
        design_bottom_navigation_icon_size = 2131165317;
        design_bottom_navigation_item_max_width = 2131165318;
        design_bottom_navigation_item_min_width = 2131165319;
        design_bottom_navigation_margin = 2131165320;
        design_bottom_navigation_shadow_height = 2131165321;
        design_bottom_sheet_peek_height_min = 2131165325;
        design_fab_size_mini = 2131165329;
        design_fab_size_normal = 2131165330;
        design_navigation_icon_size = 2131165335;
        design_snackbar_padding_vertical = 2131165349;
        design_snackbar_padding_vertical_2lines = 2131165350;
        design_tab_scrollable_min_width = 2131165353;
        design_tab_text_size_2line = 2131165355;
        design_textinput_caption_translate_y = 2131165356;
        // The badge assignments skip 2131165447, because that value belongs to the constant
        // mtrl_badge_text_size. Assigning a value already held by another field would compile
        // without error but would break the distinct, rising values the rest of the class keeps.
        mtrl_badge_horizontal_edge_offset = 2131165443;
        mtrl_badge_long_text_horizontal_padding = 2131165444;
        mtrl_badge_radius = 2131165445;
        mtrl_badge_text_horizontal_edge_offset = 2131165446;
        mtrl_badge_with_text_radius = 2131165448;
        mtrl_bottomappbar_fab_bottom_margin = 2131165450;
        mtrl_calendar_day_height = 2131165482;
        mtrl_card_checked_icon_margin = 2131165518;
        mtrl_card_checked_icon_size = 2131165519;
        // These three lines leave out 2131165528, which belongs to the constant
        // mtrl_exposed_dropdown_menu_popup_vertical_offset. The assignments here follow
        // declaration order, though Java does not require that order.
        mtrl_edittext_rectangle_top_offset = 2131165526;
        mtrl_exposed_dropdown_menu_popup_elevation = 2131165527;
        mtrl_exposed_dropdown_menu_popup_vertical_padding = 2131165529;
        mtrl_fab_min_touch_target = 2131165548;
        mtrl_shape_corner_size_small_component = 2131165569;
        mtrl_snackbar_background_corner_radius = 2131165581;
        mtrl_textinput_box_label_cutout_padding = 2131165587;
        mtrl_textinput_box_stroke_width_default = 2131165588;
        mtrl_textinput_box_stroke_width_focused = 2131165589;
        // This is the last assignment and the last blank field to be set. Once the block finishes,
        // every field in the class holds its final value, and later reads from any class see the
        // same numbers.
        mtrl_textinput_counter_margin_start = 2131165590;
    }

}
