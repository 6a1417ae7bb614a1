/*
 * Stand-in for the CircularSeekBar library, which no registry here serves: only what the app
 * calls. A View that keeps a progress out of 100 and draws it as an arc.
 */
package me.tankery.lib.circularseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularSeekBar extends View {
    private static final float MAX = 100;
    private static final float STROKE = 6;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(STROKE);
        paint.setColor(Color.GREEN);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        oval.set(STROKE, STROKE, getWidth() - STROKE, getHeight() - STROKE);
        canvas.drawArc(oval, -90, 360 * progress / MAX, false, paint);
    }
}
