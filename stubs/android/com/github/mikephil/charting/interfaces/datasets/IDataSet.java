// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves:
// what a chart reads from a data set to draw it.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

public interface IDataSet<T extends Entry> {

    List<T> getValues();

    int getColor(int index);

    IValueFormatter getValueFormatter();

    Typeface getValueTypeface();

    float getValueTextSize();

    YAxis.AxisDependency getAxisDependency();

    boolean isHighlightEnabled();
}
