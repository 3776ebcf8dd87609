/*
 * Stand-in for the chibde audio-visualizer library's CircleVisualizer (not served); see com.chibde.BaseVisualizer.
 */
package com.chibde.visualizer;

import android.content.Context;

import com.chibde.BaseVisualizer;

public class CircleVisualizer extends BaseVisualizer {
    public CircleVisualizer(Context context) {
        super(context);
    }
}
