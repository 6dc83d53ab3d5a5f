/*
 * Draws a bar over a dark-grey track, with the filled part showing currentValue as a share of
 * maxValue. Each setter clamps its value and then calls invalidate, so the view redraws.
 */
package com.dravorio.game.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Bar of the time left: full at the maximum, empty at zero. */
public class TimerView extends View {
    public int maxValue = 1;
    public int currentValue;
    public final Paint trackPaint = new Paint();
    public final Paint barPaint = new Paint();

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.DKGRAY);
        barPaint.setColor(Color.rgb(0x66, 0xBB, 0x6A));
    }

    public void setMaxValue(int maxValue) {
        // Floors at 1, so the division in onDraw can never be by zero.
        this.maxValue = Math.max(maxValue, 1);
        invalidate();
    }

    public void setCurrentValue(int currentValue) {
        // Clamped into 0..maxValue; with a maximum of 10, an input of 15 gives 10 and an input of
        // -3 gives 0.
        this.currentValue = Math.max(0, Math.min(currentValue, maxValue));
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), trackPaint);
        // The float cast keeps the fraction. With a width of 200, a current value of 3 and a
        // maximum of 4, the bar ends at x 150.
        canvas.drawRect(0, 0, getWidth() * (float) currentValue / maxValue, getHeight(), barPaint);
    }
}
