// Stand-in for Material's Slider (com.google.android.material:material): a SeekBar holding a float value, labelled while dragged.
package com.google.android.material.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class Slider extends SeekBar {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int STEPS = 1000;

    private final ArrayList<OnSliderTouchListener> touchListeners = new ArrayList<>();
    private final Label label;
    private float valueFrom;
    private float valueTo;
    private float value;
    private LabelFormatter labelFormatter;
    private boolean tracking;

    public Slider(Context context) {
        this(context, null);
    }

    public Slider(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public Slider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        valueFrom = floatAttr(attrs, "valueFrom", 0f);
        // Unlike Material's Slider, which throws an IllegalStateException when valueFrom is not
        // below valueTo or the value lies outside the range, this stub raises valueTo to valueFrom
        // and clamps the value.
        valueTo = Math.max(valueFrom, floatAttr(attrs, "valueTo", 1f));
        value = clamp(floatAttr(attrs, "value", valueFrom));
        label = new Label(context.getResources().getDisplayMetrics().density);
        // android:stepSize is ignored: a drag moves the value in steps of 1/1000 of the range,
        // e.g. range 0 to 10 gives steps of 0.01, where Material's Slider with no step size is
        // continuous.
        setMax(STEPS);
        showValue();
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    value = valueFrom + (valueTo - valueFrom) * progress / STEPS;
                    placeLabel();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
                // The label appears only once a formatter is set; Material's Slider shows a
                // floating label by default and formats the value itself.
                if (labelFormatter != null && getParent() instanceof View) {
                    ((View) getParent()).getOverlay().add(label);
                    placeLabel();
                }
                for (OnSliderTouchListener listener : new ArrayList<>(touchListeners)) {
                    listener.onStartTrackingTouch(Slider.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tracking = false;
                if (getParent() instanceof View) {
                    ((View) getParent()).getOverlay().remove(label);
                }
                for (OnSliderTouchListener listener : new ArrayList<>(touchListeners)) {
                    listener.onStopTrackingTouch(Slider.this);
                }
            }
        });
    }

    private static float floatAttr(AttributeSet attrs, String name, float fallback) {
        String text = attrs == null ? null : attrs.getAttributeValue(ANDROID_NS, name);
        if (text == null) {
            return fallback;
        }
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private float clamp(float v) {
        return Math.max(valueFrom, Math.min(valueTo, v));
    }

    private void showValue() {
        float range = valueTo - valueFrom;
        setProgress(range <= 0 ? 0 : Math.round((value - valueFrom) / range * STEPS));
    }

    public float getValue() {
        return value;
    }

    /** Sets the value, clamped into [valueFrom, valueTo]. */
    public void setValue(float newValue) {
        // Clamped here; Material's Slider throws when the value falls outside the range.
        value = clamp(newValue);
        showValue();
    }

    /** Sets the top of the range; the value is kept inside it. */
    public void setValueTo(float newValueTo) {
        valueTo = Math.max(valueFrom, newValueTo);
        value = clamp(value);
        showValue();
    }

    /** Text for the label shown above the thumb while it is dragged. */
    public void setLabelFormatter(LabelFormatter formatter) {
        labelFormatter = formatter;
    }

    public void addOnSliderTouchListener(OnSliderTouchListener listener) {
        if (listener != null && !touchListeners.contains(listener)) {
            touchListeners.add(listener);
        }
    }

    /** Puts the label over the thumb, in the parent's coordinates. */
    private void placeLabel() {
        if (!tracking || labelFormatter == null) {
            return;
        }
        label.text = labelFormatter.getFormattedValue(value);
        Rect thumb = getThumb() == null ? new Rect() : getThumb().getBounds();
        int centerX = getLeft() + getPaddingLeft() - getThumbOffset() + thumb.centerX();
        int bottom = getTop() + getPaddingTop() + thumb.top;
        label.place(centerX, bottom);
    }

    public interface OnSliderTouchListener {
        void onStartTrackingTouch(@NonNull Slider slider);

        void onStopTrackingTouch(@NonNull Slider slider);
    }

    /** A rounded bubble with the formatted value. */
    private static final class Label extends Drawable {
        private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float padding;
        private final float corner;
        String text = "";

        Label(float density) {
            background.setColor(0xE0333333);
            textPaint.setColor(0xFFFFFFFF);
            textPaint.setTextSize(12 * density);
            textPaint.setTextAlign(Paint.Align.CENTER);
            padding = 6 * density;
            corner = 4 * density;
        }

        void place(int centerX, int bottom) {
            int halfWidth = (int) (textPaint.measureText(text == null ? "" : text) / 2 + padding);
            int height = (int) (textPaint.getFontSpacing() + padding);
            setBounds(centerX - halfWidth, bottom - height, centerX + halfWidth, bottom);
            invalidateSelf();
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect b = getBounds();
            canvas.drawRoundRect(new RectF(b), corner, corner, background);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float baseline = b.exactCenterY() - (fm.ascent + fm.descent) / 2;
            canvas.drawText(text == null ? "" : text, b.exactCenterX(), baseline, textPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            background.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            textPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
