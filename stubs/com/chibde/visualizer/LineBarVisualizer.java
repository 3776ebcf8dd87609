/*
 * Stand-in for the chibde audio-visualizer library's LineBarVisualizer (not served); see com.chibde.BaseVisualizer.
 */
package com.chibde.visualizer;

import android.content.Context;

import com.chibde.BaseVisualizer;

public class LineBarVisualizer extends BaseVisualizer {
    public LineBarVisualizer(Context context) {
        super(context);
    }
}
