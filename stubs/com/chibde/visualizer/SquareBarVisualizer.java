/*
 * Stand-in for the chibde audio-visualizer library's SquareBarVisualizer (not served); see com.chibde.BaseVisualizer.
 */
package com.chibde.visualizer;

import android.content.Context;

import com.chibde.BaseVisualizer;

public class SquareBarVisualizer extends BaseVisualizer {
    public SquareBarVisualizer(Context context) {
        super(context);
    }
}
