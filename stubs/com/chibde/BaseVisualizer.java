/*
 * Stand-in for the chibde audio-visualizer library's BaseVisualizer (not served): the base View of
 * the six visualizer views, with the settings the app gives them (bar density, line width). The
 * app builds these views in VisualizerFactory's getters but never hands them an audio session (and
 * nothing calls those getters), so they have no audio to draw and draw nothing.
 */
package com.chibde;

import android.content.Context;
import android.view.View;

public class BaseVisualizer extends View {

    protected float density = 50;
    protected int strokeWidth = 1;

    public BaseVisualizer(Context context) {
        super(context);
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
