/*
 * Builds its children in code: a 48 dp square left icon; a centre strip holding an optional icon,
 * the title text and a hidden search box; and at the end a text and an icon that share the same
 * place. Every initTitleView overload funnels into the private one, which stores the click handler
 * and sets each child's image, text and visibility, so a later call replaces what an earlier one
 * set, apart from colours. onClick passes taps on the left icon and the centre strip to their own
 * handler methods and everything else to rigthClick. The remaining public methods change single
 * parts after setup.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ml.yunmonitord.R;

/**
 * Title bar of a screen: a left icon (back), the title in the middle (or a search box), and a
 * right text or icon. Taps go to the titleClick handed to initTitleView. It starts blue with a
 * white title; the right text starts blue.
 */
public class TitleView extends RelativeLayout implements View.OnClickListener {

    public interface titleClick {
        void leftClick();

        void centerTvClick();

        void rigthClick();
    }

    ImageView titleLeftIm;
    LinearLayout titleCenter;
    ImageView titleIconIm;
    TextView titleTv;
    EditText titleEt;
    TextView titleRightTv;
    ImageView titleRightIm;
    titleClick mTitleClick;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // dp rounds to the nearest pixel; e.g. at density 2.75, 48 dp is 132 px and 12 dp is 33
        // px.
        int side = dp(48);
        int pad = dp(12);
        // The bar is at least one icon tall, so it keeps that height when the parent wraps it.
        setMinimumHeight(side);
        setBackgroundColor(getResources().getColor(R.color.base_blue));

        titleLeftIm = new ImageView(context);
        titleLeftIm.setPadding(pad, pad, pad, pad);
        LayoutParams leftParams = new LayoutParams(side, side);
        leftParams.addRule(ALIGN_PARENT_START);
        leftParams.addRule(CENTER_VERTICAL);
        addView(titleLeftIm, leftParams);

        titleCenter = new LinearLayout(context);
        titleCenter.setGravity(Gravity.CENTER);
        LayoutParams centerParams = new LayoutParams(LayoutParams.MATCH_PARENT, side);
        centerParams.addRule(CENTER_VERTICAL);
        // Both margins leave room for a side icon plus 8 dp, so the strip stays symmetric and
        // centred text lines up with the middle of the bar whichever side views are shown.
        centerParams.leftMargin = side + dp(8);
        centerParams.rightMargin = side + dp(8);
        addView(titleCenter, centerParams);

        titleIconIm = new ImageView(context);
        titleIconIm.setVisibility(GONE);
        titleIconIm.setPadding(0, 0, dp(4), 0);
        titleCenter.addView(titleIconIm, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        titleTv = new TextView(context);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTv.setTextColor(getResources().getColor(R.color.white));
        titleTv.setSingleLine(true);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        titleCenter.addView(titleTv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        titleEt = new EditText(context);
        titleEt.setVisibility(GONE);
        titleEt.setSingleLine(true);
        titleEt.setHint(R.string.search);
        titleEt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleEt.setTextColor(getResources().getColor(R.color.white));
        // Zero width with weight 1 lets the search box take all the strip's free width when it is
        // visible.
        titleCenter.addView(titleEt, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        titleRightTv = new TextView(context);
        titleRightTv.setVisibility(GONE);
        titleRightTv.setPadding(pad, 0, pad, 0);
        titleRightTv.setGravity(Gravity.CENTER);
        titleRightTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleRightTv.setTextColor(getResources().getColor(R.color.base_blue));
        LayoutParams rightTvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, side);
        // The right text and the right icon both align to the parent's end and share one place;
        // the private initTitleView shows the text whenever it is non-empty and the icon whenever
        // its id is non-zero.
        rightTvParams.addRule(ALIGN_PARENT_END);
        rightTvParams.addRule(CENTER_VERTICAL);
        addView(titleRightTv, rightTvParams);

        titleRightIm = new ImageView(context);
        titleRightIm.setVisibility(GONE);
        titleRightIm.setPadding(pad, pad, pad, pad);
        LayoutParams rightImParams = new LayoutParams(side, side);
        rightImParams.addRule(ALIGN_PARENT_END);
        rightImParams.addRule(CENTER_VERTICAL);
        addView(titleRightIm, rightImParams);

        // The centre strip, not the title text, takes the click, so taps on the title icon or the
        // empty part of the strip count as well.
        titleLeftIm.setOnClickListener(this);
        titleCenter.setOnClickListener(this);
        titleRightTv.setOnClickListener(this);
        titleRightIm.setOnClickListener(this);
    }

    /** Left icon and title. */
    public void initTitleView(int leftIcon, String title, titleClick click) {
        initTitleView(leftIcon, 0, title, 0, null, VISIBLE, GONE, false, click);
    }

    /** Left icon, title and a right text. */
    public void initTitleView(int leftIcon, String title, String rightText, titleClick click) {
        initTitleView(leftIcon, 0, title, 0, rightText, VISIBLE, GONE, false, click);
    }

    /** Left icon, title and a right text in the given colour (a colour value, not an id). */
    public void initTitleView(int leftIcon, String title, String rightText, int rightTextColor, titleClick click) {
        // The colour is set after the shared setup, which never touches text colours, so it stays
        // until something sets it again.
        initTitleView(leftIcon, 0, title, 0, rightText, VISIBLE, GONE, false, click);
        titleRightTv.setTextColor(rightTextColor);
    }

    /** Left icon, title and a right icon; hideLeft hides the left icon. */
    public void initTitleView(int leftIcon, String title, int rightIcon, boolean hideLeft, titleClick click) {
        // A rightIcon of 0 hides the right icon; the right text is hidden because none is given.
        initTitleView(leftIcon, 0, title, rightIcon, null, VISIBLE, GONE, hideLeft, click);
    }

    /**
     * Left icon, an icon before the title, the title, a right icon and a right text id (0 for
     * none), and the title's visibility.
     */
    public void initTitleView(int leftIcon, int titleIcon, String title, int rightIcon, int rightTextRes,
                              int titleVisibility, boolean hideLeft, titleClick click) {
        initTitleView(leftIcon, titleIcon, title, rightIcon, rightTextRes, titleVisibility, GONE, hideLeft, click);
    }

    /** As the form above, with the visibility of the search box that shares the title's place. */
    public void initTitleView(int leftIcon, int titleIcon, String title, int rightIcon, int rightTextRes,
                              int titleVisibility, int editVisibility, boolean hideLeft, titleClick click) {
        // A text id of 0 becomes null, which the private form treats as no right text and hides.
        initTitleView(leftIcon, titleIcon, title, rightIcon,
                rightTextRes == 0 ? null : getResources().getString(rightTextRes),
                titleVisibility, editVisibility, hideLeft, click);
    }

    private void initTitleView(int leftIcon, int titleIcon, String title, int rightIcon, String rightText,
                               int titleVisibility, int editVisibility, boolean hideLeft, titleClick click) {
        mTitleClick = click;
        // An id of 0 leaves the old image in place, and the next line hides the view; hideLeft
        // hides it too while the image is still set.
        if (leftIcon != 0) {
            titleLeftIm.setImageResource(leftIcon);
        }
        // INVISIBLE rather than GONE keeps the icon's place in the layout.
        titleLeftIm.setVisibility(hideLeft || leftIcon == 0 ? INVISIBLE : VISIBLE);
        if (titleIcon != 0) {
            titleIconIm.setImageResource(titleIcon);
        }
        // The title icon shows only beside a visible title, so hiding the title for the search box
        // hides the icon as well.
        titleIconIm.setVisibility(titleIcon != 0 && titleVisibility == VISIBLE ? VISIBLE : GONE);
        titleTv.setText(title);
        titleTv.setVisibility(titleVisibility);
        titleEt.setVisibility(editVisibility);
        if (rightIcon != 0) {
            titleRightIm.setImageResource(rightIcon);
        }
        titleRightIm.setVisibility(rightIcon != 0 ? VISIBLE : GONE);
        titleRightTv.setText(rightText);
        // Null and empty text both hide the right text.
        titleRightTv.setVisibility(TextUtils.isEmpty(rightText) ? GONE : VISIBLE);
    }

    /** Title and search text colour, from a colour id. */
    public void setTitleColor(int colorRes) {
        int color = getResources().getColor(colorRes);
        titleTv.setTextColor(color);
        titleEt.setTextColor(color);
    }

    /** Bar background, from a colour id. */
    public void setLayoutBg(int colorRes) {
        setBackgroundColor(getResources().getColor(colorRes));
    }

    /** Shows the right text. */
    public void setTitleRightTV(String text) {
        titleRightTv.setText(text);
        titleRightTv.setVisibility(VISIBLE);
    }

    /** Right text colour, a colour value. */
    public void setTitleRightTVColor(int color) {
        titleRightTv.setTextColor(color);
    }

    public void setTitleRightTVShow(boolean show) {
        titleRightTv.setVisibility(show ? VISIBLE : GONE);
    }

    /** Changes the title text and nothing else. */
    public void olnyModificationTitleName(String title) {
        titleTv.setText(title);
    }

    /** Where the title sits in its place, e.g. Gravity.CENTER_VERTICAL puts it at the start. */
    public void setTitleViewGravity(int gravity) {
        titleCenter.setGravity(gravity);
    }

    public void setEditTextWatcher(TextWatcher watcher) {
        // Adds a listener rather than replacing one, so each call adds one more.
        titleEt.addTextChangedListener(watcher);
    }

    /** Takes the focus from the search box and hides the keyboard. */
    public void cancleFocusEditText() {
        // Clearing the focus alone does not close the keyboard, so it is also hidden through the
        // input method service.
        titleEt.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(titleEt.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Before any initTitleView call, taps do nothing.
        if (mTitleClick == null) {
            return;
        }
        if (v == titleLeftIm) {
            mTitleClick.leftClick();
        } else if (v == titleCenter) {
            mTitleClick.centerTvClick();
        } else {
            // Only the two right views reach this branch, since they are the only other views
            // given this listener.
            mTitleClick.rigthClick();
        }
    }

    private int dp(int value) {
        // Adding 0.5 before truncating rounds to the nearest pixel.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
