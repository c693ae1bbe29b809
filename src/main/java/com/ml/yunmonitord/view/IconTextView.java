/*
 * Builds a vertical, centred LinearLayout in code with an ImageView above a TextView, so the key
 * needs no layout file. setIcon fills both from resource ids, or swaps only the icon.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ml.yunmonitord.R;

/**
 * Function key: an icon above its label.
 */
public class IconTextView extends LinearLayout {
    ImageView icon;
    TextView text;

    public IconTextView(Context context) {
        this(context, null);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        text = new TextView(context);
        // SP units follow the user's font-size setting.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        text.setTextColor(getResources().getColor(R.color.font_base_color));
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Sets the icon and the label from their resource ids. */
    public void setIcon(int drawableRes, int stringRes) {
        icon.setImageResource(drawableRes);
        // The int overload of setText looks up a string resource, so stringRes must be a resource
        // id, not a number to display.
        text.setText(stringRes);
    }

    /** Changes the icon and keeps the label. */
    public void setIcon(int drawableRes) {
        icon.setImageResource(drawableRes);
    }

    public String getText() {
        // Returns the label as currently shown, after any resource lookup.
        return text.getText().toString();
    }
}
