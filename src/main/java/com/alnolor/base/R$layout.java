/*
 * Holds int constants that name Android layout resources, the ids passed to layout inflation to
 * build a view tree. Every value begins 0x7F0D, so they share one package byte and one type byte
 * and differ by entry index. As compile-time constants they are copied into each class that reads
 * them.
 */
package com.alnolor.base;

public final class R$layout {
    /**
     * 2131558438 is 0x7F0D0026, the same digits as the field name, and each hex-named field
     * matches its value this way. 0x0026 is entry 38: 2130706432 plus 851968 (0x0D0000) plus 38.
     */
    public static final int layout_7f0d0026 = 2131558438;
    public static final int layout_7f0d005f = 2131558495;
    public static final int layout_7f0d0079 = 2131558521;
    public static final int layout_7f0d0139 = 2131558713;

    /**
     * Blocks instances, since every member is static.
     */
    private R$layout() {
    }

    /**
     * Starts 37 consecutive values in ASCII name order, from 2131558606 (0x7F0D00CE) to 2131558642
     * (0x7F0D00F2). Entries 206 to 242 fall between the hex-named 0x0079 (121) and 0x0139 (313),
     * so no layout id repeats.
     */
    public static final int mbridge_bt_container = 2131558606;
    public static final int mbridge_cm_alertview = 2131558607;
    public static final int mbridge_cm_feedbackview = 2131558608;
    public static final int mbridge_cm_loading_layout = 2131558609;
    public static final int mbridge_interstitial_activity = 2131558610;
    public static final int mbridge_more_offer_activity = 2131558611;
    public static final int mbridge_nativex_fullbasescreen = 2131558612;
    public static final int mbridge_nativex_fullscreen_top = 2131558613;
    public static final int mbridge_nativex_mbmediaview = 2131558614;
    public static final int mbridge_nativex_playerview = 2131558615;
    public static final int mbridge_order_layout_item = 2131558616;
    public static final int mbridge_order_layout_list_landscape = 2131558617;
    public static final int mbridge_order_layout_list_portrait = 2131558618;
    public static final int mbridge_playercommon_player_view = 2131558619;
    public static final int mbridge_reward_activity_video_templete = 2131558620;
    public static final int mbridge_reward_activity_video_templete_transparent = 2131558621;
    public static final int mbridge_reward_clickable_cta = 2131558622;
    public static final int mbridge_reward_end_card_layout_landscape = 2131558623;
    public static final int mbridge_reward_end_card_layout_portrait = 2131558624;
    public static final int mbridge_reward_end_card_more_offer_item = 2131558625;
    public static final int mbridge_reward_endcard_h5 = 2131558626;
    public static final int mbridge_reward_endcard_native_half_landscape = 2131558627;
    public static final int mbridge_reward_endcard_native_half_portrait = 2131558628;
    public static final int mbridge_reward_endcard_native_hor = 2131558629;
    public static final int mbridge_reward_endcard_native_land = 2131558630;
    public static final int mbridge_reward_endcard_vast = 2131558631;
    public static final int mbridge_reward_layer_floor = 2131558632;
    public static final int mbridge_reward_layer_floor_302 = 2131558633;
    public static final int mbridge_reward_layer_floor_802 = 2131558634;
    public static final int mbridge_reward_layer_floor_904 = 2131558635;
    public static final int mbridge_reward_layer_floor_bottom = 2131558636;
    public static final int mbridge_reward_more_offer_view = 2131558637;
    public static final int mbridge_reward_videoend_cover = 2131558638;
    public static final int mbridge_reward_videoview_item = 2131558639;
    public static final int mbridge_reward_view_tag_item = 2131558640;
    public static final int mbridge_same_choice_one_layout_landscape = 2131558641;
    public static final int mbridge_same_choice_one_layout_portrait = 2131558642;
}
