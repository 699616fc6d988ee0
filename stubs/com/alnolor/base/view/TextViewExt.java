package com.alnolor.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Stand-in for the maker's base library text view: a plain AppCompat text view that can also take
 * a typeface by family name and style name.
 */
public class TextViewExt extends AppCompatTextView {
    public TextViewExt(Context context) {
        super(context);
    }

    public TextViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the typeface of the given family. style is "bold", "italic" or "bold_italic"; anything
     * else is normal. An empty family leaves the typeface as it is.
     */
    public void applyTypeface(String family, String style) {
        if (TextUtils.isEmpty(family)) return;
        int typefaceStyle;
        if ("bold".equals(style)) {
            typefaceStyle = Typeface.BOLD;
        } else if ("italic".equals(style)) {
            typefaceStyle = Typeface.ITALIC;
        } else if ("bold_italic".equals(style)) {
            typefaceStyle = Typeface.BOLD_ITALIC;
        } else {
            typefaceStyle = Typeface.NORMAL;
        }
        setTypeface(Typeface.create(family, typefaceStyle));
    }
}
