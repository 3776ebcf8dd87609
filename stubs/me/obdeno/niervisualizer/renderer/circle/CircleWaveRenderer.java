/*
 * Stand-in for Nier-Visualizer's CircleWaveRenderer (not served). The app names it only as the
 * type of a field it never fills, so it draws nothing of its own here.
 */
package me.obdeno.niervisualizer.renderer.circle;

import me.obdeno.niervisualizer.renderer.IRenderer;

public abstract class CircleWaveRenderer implements IRenderer {
}
