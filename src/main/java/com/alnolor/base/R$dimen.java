/*
 * Holds eleven named int constants with consecutive values 2131166199 to 2131166209, plus three
 * generically named ones set in a static initializer.
 */
package com.alnolor.base;

public final class R$dimen {
	private R$dimen() {
	}

	public static final int mbridge_video_common_alertview_bg_padding = 2131166199;

	public static final int mbridge_video_common_alertview_button_height = 2131166200;

	public static final int mbridge_video_common_alertview_button_margintop = 2131166201;

	public static final int mbridge_video_common_alertview_button_radius = 2131166202;

	public static final int mbridge_video_common_alertview_button_textsize = 2131166203;

	public static final int mbridge_video_common_alertview_button_width = 2131166204;

	public static final int mbridge_video_common_alertview_content_margintop = 2131166205;

	public static final int mbridge_video_common_alertview_content_size = 2131166206;

	public static final int mbridge_video_common_alertview_contentview_maxwidth = 2131166207;

	public static final int mbridge_video_common_alertview_contentview_minwidth = 2131166208;

	public static final int mbridge_video_common_alertview_title_size = 2131166209;

	/**
	 * These three are blank finals assigned in the static block, so they are not constant
	 * variables: callers read them at run time instead of inlining them, and they cannot be switch
	 * labels.
	 */
	public static final int dimenFirst;

	public static final int dimenSecond;

	public static final int dimenThird;

	static {
		dimenFirst = 2131165975;
		dimenSecond = 2131165976;
		// Lies outside the named run: 298 above 2131166209.
		dimenThird = 2131166507;
	}
}
