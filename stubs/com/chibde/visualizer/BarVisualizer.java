/*
 * Stand-in for the chibde audio-visualizer library's BarVisualizer (not served); see com.chibde.BaseVisualizer.
 */
package com.chibde.visualizer;

import android.content.Context;

import com.chibde.BaseVisualizer;

public class BarVisualizer extends BaseVisualizer {
    public BarVisualizer(Context context) {
        super(context);
    }
}
