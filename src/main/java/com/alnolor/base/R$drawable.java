/*
 * Maps 135 drawable names to int constants whose values climb by one, without gaps, from
 * 2131231414 to 2131231548 in the sorted order of the names. Each field is a static final int
 * initialized by a literal, so it is a compile-time constant: classes built against it copy the
 * number into their own bytecode, and a changed value here reaches them only once they are
 * recompiled.
 */
package com.alnolor.base;

public final class R$drawable {
	/**
	 * Private and empty, so the class cannot be instantiated from outside and serves only as a
	 * holder for the static fields.
	 */
	private R$drawable() {
	}

	/**
	 * Lowest value in the class; a field's value is this plus its position counted from zero, so
	 * mbridge_cm_alertview_bg at position 2 holds 2131231416.
	 */
	public static final int mbridge_banner_close = 2131231414;

	public static final int mbridge_bottom_media_control = 2131231415;

	public static final int mbridge_cm_alertview_bg = 2131231416;

	/**
	 * Base names and their _nor and _pressed variants are separate fields with separate values:
	 * cancel_bg is 2131231417, cancel_bg_nor 2131231418, cancel_bg_pressed 2131231419, so no
	 * variant can stand in for another.
	 */
	public static final int mbridge_cm_alertview_cancel_bg = 2131231417;

	public static final int mbridge_cm_alertview_cancel_bg_nor = 2131231418;

	public static final int mbridge_cm_alertview_cancel_bg_pressed = 2131231419;

	public static final int mbridge_cm_alertview_confirm_bg = 2131231420;

	public static final int mbridge_cm_alertview_confirm_bg_nor = 2131231421;

	public static final int mbridge_cm_alertview_confirm_bg_pressed = 2131231422;

	/**
	 * mbridge_cm_backward (2131231423) and mbridge_cm_backward_nor (2131231425) are two apart
	 * because mbridge_cm_backward_disabled sorts between them.
	 */
	public static final int mbridge_cm_backward = 2131231423;

	public static final int mbridge_cm_backward_disabled = 2131231424;

	public static final int mbridge_cm_backward_nor = 2131231425;

	public static final int mbridge_cm_backward_selected = 2131231426;

	public static final int mbridge_cm_btn_shake = 2131231427;

	public static final int mbridge_cm_circle_50black = 2131231428;

	public static final int mbridge_cm_end_animation = 2131231429;

	public static final int mbridge_cm_exits = 2131231430;

	public static final int mbridge_cm_exits_nor = 2131231431;

	public static final int mbridge_cm_exits_selected = 2131231432;

	public static final int mbridge_cm_feedback_btn_bg = 2131231433;

	public static final int mbridge_cm_feedback_choice_btn_bg = 2131231434;

	public static final int mbridge_cm_feedback_choice_btn_bg_nor = 2131231435;

	public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 2131231436;

	public static final int mbridge_cm_feedback_dialog_view_bg = 2131231437;

	public static final int mbridge_cm_feedback_dialog_view_btn_bg = 2131231438;

	public static final int mbridge_cm_forward = 2131231439;

	public static final int mbridge_cm_forward_disabled = 2131231440;

	public static final int mbridge_cm_forward_nor = 2131231441;

	public static final int mbridge_cm_forward_selected = 2131231442;

	public static final int mbridge_cm_head = 2131231443;

	public static final int mbridge_cm_highlight = 2131231444;

	public static final int mbridge_cm_progress = 2131231445;

	public static final int mbridge_cm_progress_drawable = 2131231446;

	public static final int mbridge_cm_progress_icon = 2131231447;

	public static final int mbridge_cm_refresh = 2131231448;

	public static final int mbridge_cm_refresh_nor = 2131231449;

	public static final int mbridge_cm_refresh_selected = 2131231450;

	public static final int mbridge_cm_tail = 2131231451;

	/**
	 * The _nor and _sel pair sits at 2131231452 and 2131231453; their order follows the alphabet,
	 * not any order of states.
	 */
	public static final int mbridge_demo_star_nor = 2131231452;

	public static final int mbridge_demo_star_sel = 2131231453;

	public static final int mbridge_download_message_dialog_star_sel = 2131231454;

	public static final int mbridge_download_message_dilaog_star_nor = 2131231455;

	public static final int mbridge_finger_media_control = 2131231456;

	public static final int mbridge_icon_click_circle = 2131231457;

	public static final int mbridge_icon_click_hand = 2131231458;

	public static final int mbridge_icon_play_bg = 2131231459;

	public static final int mbridge_interstitial_close = 2131231460;

	public static final int mbridge_interstitial_over = 2131231461;

	/**
	 * Sorts ahead of all the mbridge_nativex_ fields because the '_' after native comes before 'x'
	 * in character order.
	 */
	public static final int mbridge_native_bg_loading_camera = 2131231462;

	public static final int mbridge_nativex_close = 2131231463;

	public static final int mbridge_nativex_cta_land_nor = 2131231464;

	public static final int mbridge_nativex_cta_land_pre = 2131231465;

	public static final int mbridge_nativex_cta_por_nor = 2131231466;

	public static final int mbridge_nativex_cta_por_pre = 2131231467;

	/**
	 * In character order '_' comes before 'v', so both full_ close names precede
	 * mbridge_nativex_fullview_background, which gets 2131231470.
	 */
	public static final int mbridge_nativex_full_land_close = 2131231468;

	public static final int mbridge_nativex_full_protial_close = 2131231469;

	public static final int mbridge_nativex_fullview_background = 2131231470;

	/**
	 * mbridge_nativex_pause (2131231471) lands just before mbridge_nativex_play (2131231472) only
	 * through name order; the values themselves link nothing.
	 */
	public static final int mbridge_nativex_pause = 2131231471;

	public static final int mbridge_nativex_play = 2131231472;

	public static final int mbridge_nativex_play_bg = 2131231473;

	public static final int mbridge_nativex_play_progress = 2131231474;

	/**
	 * sound1 through sound8 hold 2131231475 through 2131231482, one apart; sound_animation follows
	 * at 2131231483 because digits sort before '_'.
	 */
	public static final int mbridge_nativex_sound1 = 2131231475;

	public static final int mbridge_nativex_sound2 = 2131231476;

	public static final int mbridge_nativex_sound3 = 2131231477;

	public static final int mbridge_nativex_sound4 = 2131231478;

	public static final int mbridge_nativex_sound5 = 2131231479;

	public static final int mbridge_nativex_sound6 = 2131231480;

	public static final int mbridge_nativex_sound7 = 2131231481;

	public static final int mbridge_nativex_sound8 = 2131231482;

	public static final int mbridge_nativex_sound_animation = 2131231483;

	public static final int mbridge_nativex_sound_bg = 2131231484;

	public static final int mbridge_nativex_sound_close = 2131231485;

	public static final int mbridge_nativex_sound_open = 2131231486;

	public static final int mbridge_order_layout_list_bg = 2131231487;

	/**
	 * The reward fields form the largest group, running from 2131231488 here to
	 * mbridge_reward_video_time_count_num_bg at 2131231534, 47 values in a row.
	 */
	public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 2131231488;

	public static final int mbridge_reward_close = 2131231489;

	public static final int mbridge_reward_close_ec = 2131231490;

	public static final int mbridge_reward_end_close_shape_oval = 2131231491;

	public static final int mbridge_reward_end_land_shape = 2131231492;

	public static final int mbridge_reward_end_pager_logo = 2131231493;

	public static final int mbridge_reward_end_shape_oval = 2131231494;

	public static final int mbridge_reward_flag_cn = 2131231495;

	public static final int mbridge_reward_flag_en = 2131231496;

	public static final int mbridge_reward_more_offer_default_bg = 2131231497;

	public static final int mbridge_reward_notice = 2131231498;

	public static final int mbridge_reward_popview_close = 2131231499;

	public static final int mbridge_reward_shape_choice = 2131231500;

	public static final int mbridge_reward_shape_choice_rl = 2131231501;

	public static final int mbridge_reward_shape_end_pager = 2131231502;

	public static final int mbridge_reward_shape_mf_selector = 2131231503;

	public static final int mbridge_reward_shape_mof_like_normal = 2131231504;

	public static final int mbridge_reward_shape_mof_like_pressed = 2131231505;

	public static final int mbridge_reward_shape_order = 2131231506;

	public static final int mbridge_reward_shape_order_history = 2131231507;

	public static final int mbridge_reward_shape_progress = 2131231508;

	public static final int mbridge_reward_shape_videoend_buttonbg = 2131231509;

	public static final int mbridge_reward_sound_close = 2131231510;

	public static final int mbridge_reward_sound_open = 2131231511;

	/**
	 * The two_title fields mostly come in _land and _por pairs at adjacent values, land first, as
	 * en_land 2131231514 and en_por 2131231515; zh and zh_trad at 2131231526 and 2131231527 have
	 * no such pair.
	 */
	public static final int mbridge_reward_two_title_arabia_land = 2131231512;

	public static final int mbridge_reward_two_title_arabia_por = 2131231513;

	public static final int mbridge_reward_two_title_en_land = 2131231514;

	public static final int mbridge_reward_two_title_en_por = 2131231515;

	public static final int mbridge_reward_two_title_france_land = 2131231516;

	public static final int mbridge_reward_two_title_france_por = 2131231517;

	public static final int mbridge_reward_two_title_germany_land = 2131231518;

	public static final int mbridge_reward_two_title_germany_por = 2131231519;

	public static final int mbridge_reward_two_title_japan_land = 2131231520;

	public static final int mbridge_reward_two_title_japan_por = 2131231521;

	public static final int mbridge_reward_two_title_korea_land = 2131231522;

	public static final int mbridge_reward_two_title_korea_por = 2131231523;

	public static final int mbridge_reward_two_title_russian_land = 2131231524;

	public static final int mbridge_reward_two_title_russian_por = 2131231525;

	public static final int mbridge_reward_two_title_zh = 2131231526;

	public static final int mbridge_reward_two_title_zh_trad = 2131231527;

	public static final int mbridge_reward_user = 2131231528;

	public static final int mbridge_reward_vast_end_close = 2131231529;

	public static final int mbridge_reward_vast_end_ok = 2131231530;

	public static final int mbridge_reward_video_icon = 2131231531;

	public static final int mbridge_reward_video_progress_bg = 2131231532;

	public static final int mbridge_reward_video_progressbar_bg = 2131231533;

	public static final int mbridge_reward_video_time_count_num_bg = 2131231534;

	/**
	 * The mbridge_shape_ prefix is separate from mbridge_reward_shape_; these fields follow the
	 * whole reward group and start at 2131231535.
	 */
	public static final int mbridge_shape_btn = 2131231535;

	public static final int mbridge_shape_line = 2131231536;

	public static final int mbridge_shape_splash_corners_14 = 2131231537;

	public static final int mbridge_slide_hand = 2131231538;

	public static final int mbridge_slide_rightarrow = 2131231539;

	/**
	 * The splash fields run from 2131231540 to 2131231545, six in a row.
	 */
	public static final int mbridge_splash_adchoice = 2131231540;

	public static final int mbridge_splash_button_bg_gray = 2131231541;

	public static final int mbridge_splash_button_bg_gray_55 = 2131231542;

	public static final int mbridge_splash_button_bg_green = 2131231543;

	public static final int mbridge_splash_close_bg = 2131231544;

	public static final int mbridge_splash_notice = 2131231545;

	/**
	 * The three video_common star fields close the list at 2131231546 to 2131231548; full_star and
	 * full_while_star are distinct values one apart.
	 */
	public static final int mbridge_video_common_full_star = 2131231546;

	public static final int mbridge_video_common_full_while_star = 2131231547;

	/**
	 * Last and highest value, 2131231548, which is 2131231414 + 134 and so confirms 135 fields
	 * with no gaps.
	 */
	public static final int mbridge_video_common_half_star = 2131231548;
}
