/*
 * Draws a row of step indicators from a list of StepBean. The view's width is split into equal
 * cells, each with an icon centred on a shared line and the step's name centred below it. Callers
 * set colours, icons and text size through chainable setters, then pass the steps with
 * setStepViewTexts, which redraws. onMeasure asks for two icon sizes plus one line of text. onDraw
 * paints the joining segments first, then the icons and labels over them, with each step's state
 * choosing its icon and colours.
 */
package com.ml.yunmonitord.view.stepprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.ml.yunmonitord.view.stepprogress.bean.StepBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of steps: each an icon on a line with its name below. A completed step shows the
 * complete icon, the current one the attention icon, a step not done yet the default icon. The
 * line up to a completed or current step takes the completed colour.
 */
public class HorizontalStepView extends View {
    /**
     * Never null, because setStepViewTexts swaps null for an empty list, so onDraw can call size()
     * at once. The list is held as given, so later changes to it show on the next redraw.
     */
    private List<StepBean> steps = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int completedLineColor = Color.BLUE;
    private int unCompletedLineColor = Color.GRAY;
    private int completedTextColor = Color.BLUE;
    private int unCompletedTextColor = Color.GRAY;
    private Drawable completeIcon;
    private Drawable defaultIcon;
    private Drawable attentionIcon;

    public HorizontalStepView(Context context) {
        this(context, null);
    }

    public HorizontalStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(14);
    }

    public HorizontalStepView setStepViewTexts(List<StepBean> steps) {
        this.steps = steps == null ? new ArrayList<StepBean>() : steps;
        invalidate();
        return this;
    }

    /** Text size in sp. */
    public HorizontalStepView setTextSize(int sp) {
        // scaledDensity follows the user's font-size setting, so 14sp becomes 14 * scaledDensity
        // pixels. requestLayout is needed because onMeasure's height depends on the font metrics.
        textPaint.setTextSize(sp * getResources().getDisplayMetrics().scaledDensity);
        requestLayout();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorCompletedLineColor(int color) {
        completedLineColor = color;
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorUnCompletedLineColor(int color) {
        unCompletedLineColor = color;
        return this;
    }

    public HorizontalStepView setStepViewComplectedTextColor(int color) {
        completedTextColor = color;
        return this;
    }

    public HorizontalStepView setStepViewUnComplectedTextColor(int color) {
        unCompletedTextColor = color;
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorCompleteIcon(Drawable icon) {
        completeIcon = icon;
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorDefaultIcon(Drawable icon) {
        defaultIcon = icon;
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorAttentionIcon(Drawable icon) {
        attentionIcon = icon;
        invalidate();
        return this;
    }

    /**
     * 24dp in pixels. It is the icon's side and also the distance from the top padding to the icon
     * centre.
     */
    private int iconSize() {
        return (int) (24 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The icon centre lies one icon size below the top and the text starts one icon size below
        // that centre, so the height is two icon sizes plus a text line. At density 2 with ascent
        // -26 and descent 7 that is 96 + 33 = 129px plus padding.
        int height = (int) (iconSize() * 2 + fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = steps.size();
        if (count == 0) {
            return;
        }
        int icon = iconSize();
        // With 4 steps on 400px each cell is 100px and the icon centres sit at 50, 150, 250 and
        // 350.
        float cell = (float) getWidth() / count;
        float cy = getPaddingTop() + icon;
        // The line joins the centres of neighbouring icons.
        for (int i = 0; i < count - 1; i++) {
            StepBean.StepEnum next = steps.get(i + 1).getState();
            linePaint.setColor(next == StepBean.StepEnum.STEP_UNDO ? unCompletedLineColor : completedLineColor);
            // Segment i runs from the right edge of icon i to the left edge of icon i+1; with
            // 100px cells and 48px icons, segment 0 spans 74 to 126. Its colour follows the step
            // it leads into.
            canvas.drawLine(cell * i + cell / 2 + icon / 2f, cy, cell * (i + 1) + cell / 2 - icon / 2f, cy, linePaint);
        }
        for (int i = 0; i < count; i++) {
            StepBean step = steps.get(i);
            float cx = cell * i + cell / 2;
            // STEP_COMPLETED takes completeIcon, STEP_CURRENT takes attentionIcon, and every other
            // state takes defaultIcon.
            Drawable d = step.getState() == StepBean.StepEnum.STEP_COMPLETED ? completeIcon
                    : step.getState() == StepBean.StepEnum.STEP_CURRENT ? attentionIcon : defaultIcon;
            if (d != null) {
                d.setBounds((int) (cx - icon / 2f), (int) (cy - icon / 2f), (int) (cx + icon / 2f), (int) (cy + icon / 2f));
                d.draw(canvas);
            } else {
                // Without an icon, a circle of the icon's diameter is drawn instead, using
                // linePaint's default fill style and coloured as the lines are.
                linePaint.setColor(step.getState() == StepBean.StepEnum.STEP_UNDO ? unCompletedLineColor : completedLineColor);
                canvas.drawCircle(cx, cy, icon / 2f, linePaint);
            }
            textPaint.setColor(step.getState() == StepBean.StepEnum.STEP_UNDO ? unCompletedTextColor : completedTextColor);
            // Subtracting the negative ascent puts the top of the text one icon size below the
            // icon centre, half an icon under the icon's bottom edge. A null name draws as empty
            // text.
            canvas.drawText(step.getName() == null ? "" : step.getName(), cx, cy + icon - textPaint.getFontMetrics().ascent, textPaint);
        }
    }
}
