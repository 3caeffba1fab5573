/*
 * A circular countdown built on TextView. onDraw paints a filled inner circle, an outline ring,
 * the centered text and a progress arc whose sweep is progress percent of 360 degrees. Setters
 * store their value and invalidate. setTimeSeconds derives timeMillis and the label step, and
 * setProgressType resets progress to its starting end. The ticker field advances progress over
 * time.
 */
package com.vallania.sdk.base.common.mraid;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.TextView;

public final class CountdownView extends TextView {
    public int timeSeconds;
    /**
     * Percent step at which the seconds label is refreshed. It equals 100 / timeSeconds, or 0 when
     * timeSeconds is 0, which disables label updates.
     */
    public int stepPercent;
    public int outLineColor = Color.TRANSPARENT;//外框色
    public int outLineWidth = 2;//外框宽度
    public ColorStateList inCircleColor = ColorStateList.valueOf(Color.TRANSPARENT);//圆内 中心
    public int progressColor = Color.DKGRAY;//圆圈色
    public int progressLineWidth = 8;//圈宽度
    public final Paint paint = new Paint();
    public final RectF arcRect = new RectF();
    /**
     * Percent from 0 to 100, read by both the arc sweep and the ticker.
     */
    public int progress = 100;
    public ProgressType progressType = ProgressType.COUNT_BACK;// 倒计时类型
    /**
     * Total duration in ms. Each tick waits a hundredth of it, and a value of 0 makes a tick jump
     * to 100 and stop reposting.
     */
    public long timeMillis = 3000;//倒计时时长
    public final Rect bounds = new Rect();
    // 倒计时任务
    public final CountdownTickRunnable ticker = new CountdownTickRunnable(this);//任务
    /**
     * Color last resolved for the inner circle, so drawableStateChanged redraws only on a real
     * change.
     */
    public int currentInCircleColor;

    public CountdownView(Context context) {
        super(context);
        paint.setAntiAlias(true);
        currentInCircleColor = (inCircleColor = ColorStateList.valueOf(Color.TRANSPARENT)).getColorForState(getDrawableState(), Color.TRANSPARENT);
    }


    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        //更新绘制
        int newColor = inCircleColor.getColorForState(getDrawableState(), Color.TRANSPARENT);
        if (currentInCircleColor != newColor) {
            currentInCircleColor = newColor;
            invalidate();
        }
    }


    @Override
    public final void onDraw(Canvas canvas) {
        getDrawingRect(bounds);
        //取宽高较小值的一半作为半径
        float radius = (bounds.height() > bounds.width() ? bounds.width() : bounds.height()) / 2;

        //圆内填充
        int color = inCircleColor.getColorForState(getDrawableState(), Color.TRANSPARENT);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        // The fill is inset by the outline width so it sits inside the ring drawn next.
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius - outLineWidth, paint);

        //圆外边 线
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outLineWidth);
        paint.setColor(outLineColor);
        // A stroke straddles its path, so centering it at radius minus half the width keeps the
        // ring inside the view.
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius - outLineWidth / 2, paint);

        //文本
        Paint textPaint = this.getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 计算文字高度
        float fontHeight = textPaint.descent() + textPaint.ascent();
        canvas.drawText(getText().toString(),
                bounds.centerX(), bounds.centerY() - fontHeight / 2, textPaint);

        //圆圈
        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(progressLineWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // 圆圈内距
        int padding = outLineWidth + progressLineWidth;
        // The arc rect is inset by half the two widths combined. Example: widths 2 and 8 inset
        // each side by 5 px.
        arcRect.set(bounds.left + padding / 2,
                bounds.top + padding / 2,
                bounds.right - padding / 2,
                bounds.bottom - padding / 2);

        // Integer math: progress 50 sweeps 180 degrees, starting from the positive x axis.
        canvas.drawArc(arcRect, 0, 360 * progress / 100, false, paint);
    }


    /**
     * 设置圆内颜色
     */
    public void setInCircleColor(int color) {
        inCircleColor = ColorStateList.valueOf(color);
        invalidate();
    }

    /**
     * 设置外边框颜色
     */
    public void setOutLineColor(int color) {
        outLineColor = color;
        invalidate();
    }

    /**
     * 设置外边框宽度
     */
    public void setOutLineWidth(int width) {
        outLineWidth = width;
        invalidate();
    }

    /**
     * 设置进度百分比
     */
    public void setProgress(int progress) {
        // Clamped to 0..100, so for example 130 becomes 100.
        if (progress > 100) {
            progress = 100;
        } else if (progress < 0) {
            progress = 0;
        }
        this.progress = progress;
        invalidate();
    }

    /**
     * 设置进度条颜色
     */
    public void setProgressColor(int color) {
        this.progressColor = color;
        invalidate();
    }

    /**
     * 设置进度条宽度
     */
    public void setProgressLineWidth(int width) {
        this.progressLineWidth = width;
        invalidate();
    }

    public void setProgressType(ProgressType type) {
        this.progressType = type;
        // COUNT starts empty at 0 and climbs; COUNT_BACK starts full at 100 and falls.
        switch (type) {
            case COUNT:
                this.progress = 0;
                break;
            case COUNT_BACK:
                this.progress = 100;
                break;
        }
        invalidate();
    }

    public void setTimeSeconds(int seconds) {
        // Example: 5 seconds gives 5000 ms and stepPercent 20, so the label changes every fifth of
        // the run.
        this.timeMillis = seconds * 1000;
        this.timeSeconds = seconds;
        this.stepPercent = seconds != 0 ? 100 / seconds : 0;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }


    public ProgressType getProgressType() {
        return progressType;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

}
