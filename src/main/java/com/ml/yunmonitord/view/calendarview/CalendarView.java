/*
 * Draws one month in a self-measured grid under a weekday header and turns touches into day taps
 * or month swipes. showYear and showMonth pick the month drawn, and selected is the chosen day.
 * schemes holds marked days by a date key; setMonthScheme fills it month by month, and both
 * drawing and day() look it up. Today is fixed at construction and limits what can be selected.
 * showMonth is the only place that changes the month and tells the month and year listeners, while
 * onDayTap and scrollToCalendar report selections to the select listener.
 */
package com.ml.yunmonitord.view.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ml.yunmonitord.R;

import java.text.DateFormatSymbols;
import java.util.HashMap;
import java.util.Map;

/**
 * Month view: a row of weekday names (Sunday first) over six weeks of days. A tap picks a day up
 * to today (a later day is out of range), a swipe sideways turns the month. Days marked by
 * setMonthScheme carry a dot, or the scheme text, in the scheme colour.
 */
public class CalendarView extends View {

    public interface OnCalendarSelectListener {
        /** A day after today was tapped; the selection stays. */
        void onCalendarOutOfRange(Calendar calendar);

        /** A day was picked; on a tap, returning false keeps the previous selection. */
        boolean onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    private OnCalendarSelectListener mSelectListener;
    private OnMonthChangeListener mMonthChangeListener;
    private OnYearChangeListener mYearChangeListener;

    /**
     * Taken once at construction, so "today" does not move forward while the view lives past
     * midnight.
     */
    private final int curYear;
    private final int curMonth;
    private final int curDay;
    private int showYear;
    private int showMonth;
    /**
     * Starts as today and is only replaced with day(), so it is never null.
     */
    private Calendar selected;
    /** marked days, keyed year * 10000 + month * 100 + day */
    private final Map<Integer, Calendar> schemes = new HashMap<>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint weekPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint schemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dayColor;
    private int otherColor;
    private final String[] weekNames;
    private float downX, downY;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        // java.util.Calendar months start at 0, while this view uses 1 to 12.
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        showYear = curYear;
        showMonth = curMonth;
        selected = new Calendar(curYear, curMonth, curDay);
        String[] shortWeekdays = DateFormatSymbols.getInstance().getShortWeekdays();
        weekNames = new String[7];
        for (int i = 0; i < 7; i++) {
            // getShortWeekdays is indexed by the DAY_OF_WEEK constants, where SUNDAY is 1, so this
            // takes the seven names starting from Sunday.
            weekNames[i] = shortWeekdays[java.util.Calendar.SUNDAY + i];
        }
        // Text sizes are in sp, so they follow the user's font scale.
        float sp = getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * sp);
        weekPaint.setTextAlign(Paint.Align.CENTER);
        weekPaint.setTextSize(12 * sp);
        weekPaint.setColor(getResources().getColor(R.color.font_base_color_gray));
        selectPaint.setColor(getResources().getColor(R.color.base_blue));
        schemePaint.setTextAlign(Paint.Align.CENTER);
        schemePaint.setTextSize(9 * sp);
        // Starts with the light-panel colours.
        resetPiant(0);
    }

    /** Text colours for the panel: types 1 and 3 sit on a dark panel and draw light text. */
    public void resetPiant(int type) {
        boolean dark = type == 1 || type == 3;
        dayColor = getResources().getColor(dark ? R.color.white : R.color.font_base_color);
        otherColor = getResources().getColor(dark ? R.color.font_base_color_gray : R.color.color_gray2);
        invalidate();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mYearChangeListener = listener;
    }

    /** Drops all three listeners, so a change made by the program is not reported. */
    public void canclelisten() {
        mSelectListener = null;
        mMonthChangeListener = null;
        mYearChangeListener = null;
    }

    /** Sets the select listener again, and the month and year listeners if it is one too. */
    public void addlisten(OnCalendarSelectListener listener) {
        mSelectListener = listener;
        if (listener instanceof OnMonthChangeListener) {
            mMonthChangeListener = (OnMonthChangeListener) listener;
        }
        if (listener instanceof OnYearChangeListener) {
            mYearChangeListener = (OnYearChangeListener) listener;
        }
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        scrollToCalendar(year, month, day, smoothScroll, true);
    }

    /**
     * Shows the month of the date and selects the date. The listener hears of it (not as a tap)
     * when invokeListener is set.
     */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll, boolean invokeListener) {
        // showMonth tells the month and year listeners whatever invokeListener says; canclelisten
        // silences them.
        showMonth(year, month);
        selected = day(year, month, day);
        invalidate();
        if (invokeListener && mSelectListener != null) {
            mSelectListener.onCalendarSelect(selected, false);
        }
    }

    /**
     * Marks the days of the given month of the year shown: day d is marked when bit d - 1 of
     * flags is set. The month's earlier marks are dropped first, so flags 0 clears it.
     */
    public void setMonthScheme(int month, int flags, int color, String text) {
        // Uses the year shown, so show the right year before marking a month.
        int days = daysInMonth(showYear, month);
        for (int d = 1; d <= days; d++) {
            int key = key(showYear, month, d);
            // Example: flags 5 (binary 101) marks days 1 and 3; bits past the month's last day are
            // not read.
            if ((flags >> (d - 1) & 1) == 1) {
                // A fresh object each time, so an earlier mark with another colour or text is
                // replaced.
                Calendar calendar = new Calendar(showYear, month, d);
                calendar.setScheme(color, text);
                schemes.put(key, calendar);
            } else {
                schemes.remove(key);
            }
        }
        // Re-fetches the selected day so it carries its new mark, or loses a cleared one.
        if (selected.getYear() == showYear && selected.getMonth() == month) {
            selected = day(showYear, month, selected.getDay());
        }
        invalidate();
    }

    /** The day with its mark, if it has one. */
    private Calendar day(int year, int month, int day) {
        Calendar marked = schemes.get(key(year, month, day));
        // An unmarked day is a new object on every call, so compare days by their fields, not by
        // identity.
        return marked != null ? marked : new Calendar(year, month, day);
    }

    private void showMonth(int year, int month) {
        // A year change always counts as a month change too, so both listeners hear of it.
        boolean yearChanged = year != showYear;
        boolean monthChanged = yearChanged || month != showMonth;
        showYear = year;
        showMonth = month;
        invalidate();
        if (yearChanged && mYearChangeListener != null) {
            mYearChangeListener.onYearChange(year);
        }
        if (monthChanged && mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(year, month);
        }
    }

    /**
     * Example: month 3 and day 7 give year * 10000 + 307; since month and day stay under 100, keys
     * sort in date order.
     */
    private static int key(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }

    private static int daysInMonth(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        // clear() drops the current time fields so only the date set below counts;
        // getActualMaximum accounts for leap years.
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Column of the 1st of the shown month, 0 for Sunday. */
    private int firstColumn() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(showYear, showMonth - 1, 1);
        // DAY_OF_WEEK runs 1 to 7 from Sunday, so this gives 0 to 6.
        return c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
    }

    private boolean isAfterToday(int year, int month, int day) {
        // Comparing keys works because keys sort in date order.
        return key(year, month, day) > key(curYear, curMonth, curDay);
    }

    private float weekBarHeight() {
        return 32 * getResources().getDisplayMetrics().density;
    }

    private float cellHeight() {
        // The six week rows share what is left below the weekday bar.
        return (getHeight() - getPaddingTop() - getPaddingBottom() - weekBarHeight()) / 6;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 32 dp bar plus six 44 dp rows plus padding; resolveSize lets an exact or
        // at-most spec from the parent override it.
        int height = (int) (weekBarHeight() + 6 * 44 * getResources().getDisplayMetrics().density)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true here is needed to receive the matching ACTION_UP.
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                // Example: width 400, dx -150 and vertical move 20 show the next month; dx 80
                // counts as a tap at the lift point.
                if (Math.abs(dx) > getWidth() / 4f && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    // A swipe to the left shows the next month, to the right the one before.
                    int month = showMonth + (dx < 0 ? 1 : -1);
                    int year = showYear;
                    // Rolls over the year: past December goes to January of the next year, and
                    // before January goes to December of the one before.
                    if (month > 12) {
                        month = 1;
                        year++;
                    } else if (month < 1) {
                        month = 12;
                        year--;
                    }
                    showMonth(year, month);
                } else {
                    // The tap is placed where the finger lifted, not where it went down.
                    onDayTap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    private void onDayTap(float x, float y) {
        float top = getPaddingTop() + weekBarHeight();
        if (y < top || getWidth() <= 0) {
            return;
        }
        // Example: with the 1st in column 3, a tap in row 0, column 5 gives day 0 + 5 - 3 + 1 = 3,
        // and row 1, column 0 gives day 5.
        int column = (int) (x * 7 / getWidth());
        int row = (int) ((y - top) / cellHeight());
        int d = row * 7 + column - firstColumn() + 1;
        // Cells before the 1st or after the last day, and an x at the very right edge (column 7),
        // are ignored.
        if (column < 0 || column > 6 || d < 1 || d > daysInMonth(showYear, showMonth)) {
            return;
        }
        Calendar calendar = day(showYear, showMonth, d);
        // A future day is reported and never selected.
        if (isAfterToday(showYear, showMonth, d)) {
            if (mSelectListener != null) {
                mSelectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        // With no listener a tap always selects.
        if (mSelectListener == null || mSelectListener.onCalendarSelect(calendar, true)) {
            selected = calendar;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        float top = getPaddingTop();
        float weekBar = weekBarHeight();
        for (int i = 0; i < 7; i++) {
            canvas.drawText(weekNames[i], cellW * i + cellW / 2, top + weekBar / 2 - (weekPaint.ascent() + weekPaint.descent()) / 2, weekPaint);
        }
        float cellH = cellHeight();
        // The circle is 80% of half the smaller cell side, and the mark dot is a sixth of that
        // radius.
        float radius = Math.min(cellW, cellH) / 2 * 0.8f;
        float dot = radius / 6;
        int first = firstColumn();
        int days = daysInMonth(showYear, showMonth);
        for (int d = 1; d <= days; d++) {
            // Position in the 7-column grid: index % 7 is the column and index / 7 the row.
            int index = first + d - 1;
            float cx = cellW * (index % 7) + cellW / 2;
            float cy = top + weekBar + cellH * (index / 7) + cellH / 2;
            // Colour order: selected (white on the blue circle), then future days, then today in
            // blue, then ordinary days.
            boolean isSelected = selected.getYear() == showYear && selected.getMonth() == showMonth && selected.getDay() == d;
            if (isSelected) {
                canvas.drawCircle(cx, cy, radius, selectPaint);
                textPaint.setColor(getResources().getColor(R.color.white));
            } else if (isAfterToday(showYear, showMonth, d)) {
                textPaint.setColor(otherColor);
            } else if (showYear == curYear && showMonth == curMonth && d == curDay) {
                textPaint.setColor(getResources().getColor(R.color.base_blue));
            } else {
                textPaint.setColor(dayColor);
            }
            // Shifting by half of ascent plus descent centres the digits vertically on cy.
            canvas.drawText(String.valueOf(d), cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
            Calendar marked = schemes.get(key(showYear, showMonth, d));
            if (marked != null) {
                // On the selected circle the mark is drawn white so it stays visible.
                schemePaint.setColor(isSelected ? getResources().getColor(R.color.white) : marked.getSchemeColor());
                if (marked.getScheme().isEmpty()) {
                    // The dot sits just inside the bottom of the circle, and text, when present,
                    // has its baseline a dot's width above that edge.
                    canvas.drawCircle(cx, cy + radius - dot * 2, dot, schemePaint);
                } else {
                    canvas.drawText(marked.getScheme(), cx, cy + radius - dot, schemePaint);
                }
            }
        }
    }
}
