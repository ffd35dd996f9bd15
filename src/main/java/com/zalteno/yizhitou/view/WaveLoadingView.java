/*
 * Draws a round gauge. Clipped to the circle, it fills a rectangle from the bottom up to a fixed
 * LEVEL of the diameter. It then strokes the border circle and draws centerTitle in the middle,
 * with the text size tied to the radius. setCenterTitle stores the text and requests a redraw.
 */
package com.zalteno.yizhitou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 圆形仪表：金色圆框，下半部分填充（固定水位，无波浪动画），中间显示标题文字
 */
public class WaveLoadingView extends View {

    private static final int BORDER_COLOR = 0xFFE0B05D;
    private static final int FILL_COLOR = 0x40E0B05D;
    private static final float LEVEL = 0.5f;

    private String centerTitle = "";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path circle = new Path();

    public WaveLoadingView(Context context) {
        super(context);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenterTitle(String centerTitle) {
        this.centerTitle = centerTitle;
        invalidate();
    }

    public String getCenterTitle() {
        return centerTitle;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float border = dp(2);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is half the shorter side minus the border width, so the stroke stays inside
        // the view. A view too small for that draws nothing.
        float radius = Math.min(getWidth(), getHeight()) / 2f - border;
        if (radius <= 0) {
            return;
        }

        // 圆内水位以下填充
        circle.reset();
        circle.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        // The clip rounds the rectangular fill to the circle. restore undoes the clip before the
        // border and text are drawn.
        canvas.clipPath(circle);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(FILL_COLOR);
        // The fill's top is the circle's bottom minus LEVEL of the diameter. With radius 100 and
        // LEVEL 0.5 it runs from cy to cy+100, the lower half.
        canvas.drawRect(cx - radius, cy + radius - 2 * radius * LEVEL, cx + radius, cy + radius, paint);
        canvas.restore();

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(border);
        paint.setColor(BORDER_COLOR);
        canvas.drawCircle(cx, cy, radius, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        // The text scales with the gauge: a radius of 100 gives a text size of 40.
        paint.setTextSize(radius / 2.5f);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText(centerTitle, cx, cy - (fm.ascent + fm.descent) / 2, paint);
    }
}
