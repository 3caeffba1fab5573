package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/** A small circular progress ring with its value in the middle (the ads debug tools' memory gauge). */
public class ProcessView extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private double progress;
    private int redColor = Color.RED;

    public ProcessView(Context context) {
        super(context);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(8);
        ring.setColor(Color.GREEN);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(28);
    }

    /** The ring's color while the value is over its limit. */
    public void setColorRed(int color) {
        redColor = color;
        invalidate();
    }

    /** progress in percent (0..100); isRed draws it in the over-limit color. */
    public void setProgress(double progress, boolean isRed) {
        this.progress = Math.max(0, Math.min(100, progress));
        ring.setColor(isRed ? redColor : Color.GREEN);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pad = ring.getStrokeWidth();
        box.set(pad, pad, getWidth() - pad, getHeight() - pad);
        canvas.drawArc(box, -90, (float) (progress * 3.6), false, ring);
        canvas.drawText(String.format(java.util.Locale.US, "%.0f%%", progress), getWidth() / 2f, getHeight() / 2f + 10, text);
    }
}
