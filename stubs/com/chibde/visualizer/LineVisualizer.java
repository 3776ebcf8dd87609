/*
 * Stand-in for the chibde audio-visualizer library's LineVisualizer (not served); see com.chibde.BaseVisualizer.
 */
package com.chibde.visualizer;

import android.content.Context;

import com.chibde.BaseVisualizer;

public class LineVisualizer extends BaseVisualizer {
    public LineVisualizer(Context context) {
        super(context);
    }
}
