// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves:
// only the type that IValueFormatter names; the stand-in charts pass none.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
