/*
 * Holds six int constants whose values climb by one in name order, from 2131969327 for
 * mbridge_click to 2131969332.
 */
package com.alnolor.base;

public final class R$attr {
	private R$attr() {
	}

	public static final int mbridge_click = 2130969327;

	public static final int mbridge_data = 2130969328;

	public static final int mbridge_effect = 2130969329;

	public static final int mbridge_effect_strategy = 2130969330;

	public static final int mbridge_report = 2130969331;

	public static final int mbridge_strategy = 2130969332;
}
