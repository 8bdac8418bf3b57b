// Stand-in for SlantedTextView (com.haozhang.libary:android-slanted-textview): a coloured diagonal band across the top-right corner with a label.
package com.haozhang.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class SlantedTextView extends View {

    /** The label drawn along the band. */
    public String text;

    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path band = new Path();

    public SlantedTextView(Context context) {
        this(context, null);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only View reads attrs here, so band text, colour and length can't be set from XML, unlike
     * SlantedTextView, which reads its styled attributes in this constructor.
     */
    public SlantedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bandPaint.setColor(0xFFE53935);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    /** Sets the band colour. */
    public SlantedTextView setSlantedBackgroundColor(int color) {
        bandPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Always the top-right corner here; SlantedTextView picks the corner, and a band or a
        // triangle, from its mode.
        float width = getWidth();
        float corner = Math.min(width, getHeight());
        if (corner <= 0) {
            return;
        }
        // Measured from the top-right corner, the band lies between the diagonals at corner - thickness and corner.
        float thickness = corner * 0.35f;
        float inner = corner - thickness;
        band.reset();
        band.moveTo(width - inner, 0);
        band.lineTo(width - corner, 0);
        band.lineTo(width, corner);
        band.lineTo(width, inner);
        band.close();
        canvas.drawPath(band, bandPaint);

        if (text == null || text.isEmpty()) {
            return;
        }
        // Centre of the band's middle line, text rotated to run along it.
        float middle = (corner - thickness / 2f) / 2f;
        textPaint.setTextSize(thickness * 0.55f);
        float maxWidth = (corner - thickness / 2f) * 1.41421f * 0.8f;
        float textWidth = textPaint.measureText(text);
        if (textWidth > maxWidth) {
            textPaint.setTextSize(textPaint.getTextSize() * maxWidth / textWidth);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float centerX = width - middle;
        canvas.save();
        canvas.rotate(45f, centerX, middle);
        canvas.drawText(text, centerX, middle - (fm.ascent + fm.descent) / 2f, textPaint);
        canvas.restore();
    }
}
