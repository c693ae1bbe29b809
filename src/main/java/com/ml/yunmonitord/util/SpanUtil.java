/*
 * Attaches one span over the range from start up to, but not including, end, and returns the
 * styled SpannableString. Because spannable reuses a SpannableString it is given, calls can be
 * chained, and the size-and-colour variant stacks two spans on one object. Sizes and colours are
 * read from resources through the application instance at call time, so that instance must already
 * exist.
 */
package com.ml.yunmonitord.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

import androidx.core.content.ContextCompat;

import com.aliyun.iot.aep.sdk.framework.AApplication;

/**
 * Styles a range of a text with a size (dimen resource), a colour (color resource) or an
 * underline. A SpannableString passed in is styled in place and returned; plain text is wrapped
 * in a new one.
 */
public class SpanUtil {

    /**
     * Reusing an existing SpannableString keeps the spans that earlier calls added; any other
     * CharSequence gets wrapped in a new object.
     */
    private static SpannableString spannable(CharSequence text) {
        return text instanceof SpannableString ? (SpannableString) text : new SpannableString(text);
    }

    public static SpannableString getSpannableStringSize(CharSequence text, int start, int end, int dimenRes) {
        SpannableString spannable = spannable(text);
        int size = AApplication.getInstance().getResources().getDimensionPixelSize(dimenRes);
        // EXCLUSIVE_EXCLUSIVE stops the span from growing when text is inserted at either edge.
        // start and end must lie within the text, with start not after end, or setSpan throws.
        spannable.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static SpannableString getSpannableStringColor(CharSequence text, int start, int end, int colorRes) {
        SpannableString spannable = spannable(text);
        int color = ContextCompat.getColor(AApplication.getInstance(), colorRes);
        spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static SpannableString getSpannableStringSizeColor(CharSequence text, int start, int end, int dimenRes, int colorRes) {
        // The size call returns a SpannableString, so the colour call reuses it and both spans
        // cover the same range.
        return getSpannableStringColor(getSpannableStringSize(text, start, end, dimenRes), start, end, colorRes);
    }

    public static SpannableString getSpannableStringLine(CharSequence text, int start, int end) {
        SpannableString spannable = spannable(text);
        spannable.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /** the whole text underlined */
    public static SpannableString addLine(String text) {
        // text must not be null, because its length is read before anything else.
        return getSpannableStringLine(text, 0, text.length());
    }
}
