/*
 * Stand-in for the chibde audio-visualizer library's CircleBarVisualizer (not served); see com.chibde.BaseVisualizer.
 */
package com.chibde.visualizer;

import android.content.Context;

import com.chibde.BaseVisualizer;

public class CircleBarVisualizer extends BaseVisualizer {
    public CircleBarVisualizer(Context context) {
        super(context);
    }
}
