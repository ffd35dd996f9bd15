/*
 * Draws a read-only progress bar: a faint track, a thicker filled part up to the progress, a round
 * thumb, and above the thumb a rounded bubble showing the value and unit. Settings change only
 * through one shared builder. getConfigBuilder copies the current values into it, the caller
 * changes some of them, and build() passes it to config, which clamps progress and invalidates.
 * onMeasure and onDraw stack the same parts (bubble, a 2dp gap, the thumb) to size the view and
 * place the track's centre line.
 */
package com.zalteno.yizhitou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 只读的进度条（0-100）：轨道、已完成部分、圆形滑块，滑块上方的气泡显示进度值和单位。
 * 通过 getConfigBuilder() 设置，build() 后重绘。
 */
public class SignSeekBar extends View {

    private float progress;
    private String unit = "%";
    private int trackColor = Color.LTGRAY;
    private int secondTrackColor = 0xFFE0B05D;
    private int thumbColor = 0xFFE0B05D;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Sizes are converted from dp once, when the view is constructed, using the view's resources.
     */
    private final float trackSize = dp(2);
    private final float thumbRadius = dp(5);
    private final float textSize = dp(10);
    private final float bubblePadding = dp(3);

    private SignConfigBuilder configBuilder;

    public SignSeekBar(Context context) {
        super(context);
    }

    public SignSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SignConfigBuilder getConfigBuilder() {
        if (configBuilder == null) {
            configBuilder = new SignConfigBuilder(this);
        }
        // Copying the live values first means a chain that sets only the progress keeps the unit
        // and colors already in use.
        configBuilder.progress = progress;
        configBuilder.unit = unit;
        configBuilder.trackColor = trackColor;
        configBuilder.secondTrackColor = secondTrackColor;
        configBuilder.thumbColor = thumbColor;
        return configBuilder;
    }

    public float getProgress() {
        return progress;
    }

    void config(SignConfigBuilder builder) {
        // Out-of-range input is clamped, so 130 becomes 100 and -5 becomes 0, which keeps the
        // thumb on the track.
        progress = Math.max(0, Math.min(100, builder.progress));
        unit = builder.unit;
        trackColor = builder.trackColor;
        secondTrackColor = builder.secondTrackColor;
        thumbColor = builder.thumbColor;
        invalidate();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private String label() {
        // The value is rounded to a whole number, so 12.5 shows as 13 followed by the unit. A null
        // unit shows the bare number.
        return Math.round(progress) + (unit == null ? "" : unit);
    }

    private float bubbleHeight() {
        return textSize + bubblePadding * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height stacks padding, the bubble (text plus two paddings), a 2dp gap and the thumb
        // diameter. The width is left to the parent's measure spec.
        int height = (int) (getPaddingTop() + bubbleHeight() + dp(2) + thumbRadius * 2 + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setTextSize(textSize);
        float bubbleWidth = paint.measureText(label()) + bubblePadding * 2;
        // 轨道两端留出气泡一半的宽度，气泡不会画出边界
        float left = getPaddingLeft() + Math.max(thumbRadius, bubbleWidth / 2);
        float right = getWidth() - getPaddingRight() - Math.max(thumbRadius, bubbleWidth / 2);
        float cy = getPaddingTop() + bubbleHeight() + dp(2) + thumbRadius;
        // Progress maps linearly onto the inset track. For example, left 20, right 220 and
        // progress 25 put x at 70.
        float x = left + (right - left) * progress / 100f;

        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(trackSize);
        // 未完成部分用浅一些的轨道色，颜色相同时也能看出进度
        paint.setColor(trackColor);
        // setAlpha keeps the track's hue at a lower opacity. The next setColor takes its alpha
        // from the color value again, so later parts are not faded.
        paint.setAlpha(90);
        canvas.drawLine(left, cy, right, cy, paint);
        paint.setColor(secondTrackColor);
        paint.setStrokeWidth(trackSize * 1.5f);
        canvas.drawLine(left, cy, x, cy, paint);

        paint.setColor(thumbColor);
        canvas.drawCircle(x, cy, thumbRadius, paint);

        // 气泡和文字
        float bubbleTop = getPaddingTop();
        rect.set(x - bubbleWidth / 2, bubbleTop, x + bubbleWidth / 2, bubbleTop + bubbleHeight());
        // The bubble is filled with the thumb color, which is still set on the paint from the line
        // above.
        canvas.drawRoundRect(rect, dp(3), dp(3), paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Subtracting half of ascent plus descent centres the glyphs vertically on the bubble's
        // middle, whatever the font metrics are.
        canvas.drawText(label(), x, rect.centerY() - (fm.ascent + fm.descent) / 2, paint);
    }

    /**
     * 设置项：链式调用，build() 生效
     */
    public static class SignConfigBuilder {

        private final SignSeekBar seekBar;
        private float progress;
        private String unit;
        private int trackColor;
        private int secondTrackColor;
        private int thumbColor;

        SignConfigBuilder(SignSeekBar seekBar) {
            this.seekBar = seekBar;
        }

        public SignConfigBuilder progress(float progress) {
            this.progress = progress;
            return this;
        }

        public SignConfigBuilder setUnit(String unit) {
            this.unit = unit;
            return this;
        }

        public SignConfigBuilder trackColor(int color) {
            this.trackColor = color;
            return this;
        }

        public SignConfigBuilder secondTrackColor(int color) {
            this.secondTrackColor = color;
            return this;
        }

        public SignConfigBuilder thumbColor(int color) {
            this.thumbColor = color;
            return this;
        }

        public void build() {
            seekBar.config(this);
        }
    }
}
