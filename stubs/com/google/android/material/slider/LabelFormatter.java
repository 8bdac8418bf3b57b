// Stand-in for Material's LabelFormatter (com.google.android.material:material): turns a slider value into its label text.
package com.google.android.material.slider;

public interface LabelFormatter {
    String getFormattedValue(float value);
}
