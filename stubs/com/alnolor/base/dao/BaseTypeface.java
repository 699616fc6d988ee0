package com.alnolor.base.dao;

import android.graphics.Typeface;

/**
 * Stand-in for the maker's base library typefaces: the platform's sans-serif faces.
 */
public class BaseTypeface {
    public static Typeface getRegular() {
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }

    public static Typeface getMedium() {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }
}
