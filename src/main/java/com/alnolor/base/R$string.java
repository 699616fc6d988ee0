/*
 * Holds int constants for Android string resources, the ids passed to calls such as getString to
 * fetch text. All values begin 0x7F12, and as compile-time constants they are copied into reading
 * classes.
 */
package com.alnolor.base;

public final class R$string {
    /**
     * Private so the class cannot be instantiated.
     */
    private R$string() {
    }

    /**
     * 2131886080 is 0x7F120000, entry 0 of the string type, matching the field's digits. Each
     * hex-named field below matches its value the same way; for example, 0x04D5 (1237) gives
     * 2131887317.
     */
    public static final int string_7f120000 = 2131886080;
    public static final int string_7f120001 = 2131886081;
    public static final int string_7f1200d4 = 2131886292;
    public static final int string_7f1201ac = 2131886508;
    public static final int string_7f120236 = 2131886646;
    public static final int string_7f1202f2 = 2131886834;
    public static final int string_7f1202f3 = 2131886835;
    public static final int string_7f1202f7 = 2131886839;
    public static final int string_7f1202fc = 2131886844;
    public static final int string_7f120304 = 2131886852;
    public static final int string_7f120305 = 2131886853;
    public static final int string_7f120311 = 2131886865;
    public static final int string_7f120317 = 2131886871;
    public static final int string_7f120318 = 2131886872;
    public static final int string_7f120319 = 2131886873;
    public static final int string_7f12031b = 2131886875;
    public static final int string_7f12031d = 2131886877;
    public static final int string_7f120472 = 2131887218;
    public static final int string_7f1204d5 = 2131887317;

    /**
     * Starts 18 consecutive values in ASCII name order, 2131886581 (0x7F1201F5) to 2131886598
     * (0x7F120206). They sit between the hex-named entries 0x01AC and 0x0236, so no string id
     * repeats.
     */
    public static final int mbridge_cm_feedback_btn_text = 2131886581;
    public static final int mbridge_cm_feedback_dialog_close_close = 2131886582;
    public static final int mbridge_cm_feedback_dialog_close_submit = 2131886583;
    /**
     * The name's spelling is kept exactly; a lookup by name must use it as written.
     */
    public static final int mbridge_cm_feedback_dialog_content_balck_screen = 2131886584;
    public static final int mbridge_cm_feedback_dialog_content_cnr = 2131886585;
    public static final int mbridge_cm_feedback_dialog_content_other = 2131886586;
    public static final int mbridge_cm_feedback_dialog_content_stuck = 2131886587;
    public static final int mbridge_cm_feedback_dialog_title = 2131886588;
    public static final int mbridge_reward_appdesc = 2131886589;
    public static final int mbridge_reward_apptitle = 2131886590;
    public static final int mbridge_reward_clickable_cta_btntext = 2131886591;
    public static final int mbridge_reward_endcard_ad = 2131886592;
    public static final int mbridge_reward_endcard_vast_notice = 2131886593;
    public static final int mbridge_reward_heat_count_unit = 2131886594;
    public static final int mbridge_reward_install = 2131886595;
    public static final int mbridge_reward_video_view_reward_time_complete = 2131886596;
    public static final int mbridge_reward_video_view_reward_time_left = 2131886597;
    public static final int mbridge_reward_viewed_text_str = 2131886598;
}
