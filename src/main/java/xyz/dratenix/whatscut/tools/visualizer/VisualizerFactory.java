/*
 * Builds audio visualizers in two forms. The get*Visualizer methods each create a view-based
 * visualizer, attach it to the given RelativeLayout and size it from the scaled width and height.
 * Each kind keeps its last instance in a static field shared by every factory object, so the next
 * request of that kind first detaches the old view from its parent. Different kinds do not replace
 * each other: asking for a bar visualizer leaves an attached line visualizer in place. The get*th
 * methods instead return fresh renderer arrays, all built on one Paint, for a
 * NierVisualizerManager.
 */
package xyz.dratenix.whatscut.tools.visualizer;

import android.graphics.Paint;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chibde.BaseVisualizer;
import com.chibde.visualizer.BarVisualizer;
import com.chibde.visualizer.CircleBarVisualizer;
import com.chibde.visualizer.CircleVisualizer;
import com.chibde.visualizer.LineBarVisualizer;
import com.chibde.visualizer.LineVisualizer;
import com.chibde.visualizer.SquareBarVisualizer;

import me.obdeno.niervisualizer.renderer.IRenderer;
import me.obdeno.niervisualizer.renderer.circle.CircleBarRenderer;
import me.obdeno.niervisualizer.renderer.circle.CircleRenderer;
import me.obdeno.niervisualizer.renderer.circle.CircleSolidRenderer;
import me.obdeno.niervisualizer.renderer.circle.CircleWaveRenderer;
import me.obdeno.niervisualizer.renderer.columnar.ColumnarType1Renderer;
import me.obdeno.niervisualizer.renderer.columnar.ColumnarType2Renderer;
import me.obdeno.niervisualizer.renderer.columnar.ColumnarType3Renderer;
import me.obdeno.niervisualizer.renderer.columnar.ColumnarType4Renderer;
import me.obdeno.niervisualizer.renderer.line.LineRenderer;
import me.obdeno.niervisualizer.renderer.other.ArcStaticRenderer;

public final class VisualizerFactory {

    private final static String TAG = VisualizerFactory.class.getSimpleName();

    /**
     * Holds the line visualizer last returned so a later call can detach it; the other view fields
     * below do the same for their kinds.
     */
    private static LineVisualizer lineVisualizer = null;

    private static LineBarVisualizer lineBarVisualizer = null;

    private static CircleVisualizer circleVisualizer = null;

    private static CircleBarVisualizer circleBarVisualizer = null;

    private static BarVisualizer barVisualizer = null;

    private static SquareBarVisualizer squareBarVisualizer = null;


    private static ColumnarType1Renderer ColumnarType1Renderer;

    private  static CircleBarRenderer CircleBarRenderer;

    private static CircleSolidRenderer CircleSolidRenderer;

    private static ColumnarType2Renderer ColumnarType2Renderer;

    private  static ColumnarType3Renderer ColumnarType3Renderer;

    private static ColumnarType4Renderer ColumnarType4Renderer;

    private static CircleRenderer CircleRenderer;

    private static CircleWaveRenderer CircleWaveRenderer;

    private static ArcStaticRenderer ArcStaticRenderer;

    private static LineRenderer LineRenderer;


    public LineVisualizer getLineVisualizer(RelativeLayout visualizerLayout, int scaledWidth, int scaledHeight) {

        // Detaching before replacing keeps repeated calls from stacking line visualizers in the
        // layout.
        if (lineVisualizer != null) {
            removeView(lineVisualizer);
        }
        Log.d(TAG, "getLineVisualizer: "+visualizerLayout.getWidth()+"    "+visualizerLayout.getHeight()+"  "+scaledWidth+"   "+scaledHeight);
        lineVisualizer = new LineVisualizer(visualizerLayout.getContext());

        lineVisualizer.setStrokeWidth(3);

        visualizerLayout.addView(lineVisualizer);

        // Height is 8% of the scaled height but never under 200 px: 1920 gives 153, which is
        // raised to 200, while 3000 gives 240. Width is half the scaled width, so 1080 gives 540.
        int height = (int) (0.08 * scaledHeight);

        if (height < 200) {

            height = 200;

        }


        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (0.5 * scaledWidth), height);

        // The 60 px bottom margin lifts the strip off the parent's bottom edge, where the two
        // alignment rules below place it, centred.
        layoutParams.setMargins(0, 0, 0, 60);

        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        lineVisualizer.setLayoutParams(layoutParams);

        return lineVisualizer;


    }

    public LineBarVisualizer getLineBarVisualizer(RelativeLayout visualizerLayout, int scaledWidth, int scaledHeight) {

        if (lineBarVisualizer != null) {
            removeView(lineBarVisualizer);
        }

        lineBarVisualizer = new LineBarVisualizer(visualizerLayout.getContext());

        // Height starts at 5% of the scaled height, and the density depends on whether the 200 px
        // floor applies: 1920 gives 96, so density is 70 and height is 200; 5000 gives 250, so
        // density is 50 and height stays 250.
        int height = (int) (0.05 * scaledHeight);


        if(height < 200 ){
            lineBarVisualizer.setDensity(70);
            height = 200;
        }else {
            lineBarVisualizer.setDensity(50);
        }



        visualizerLayout.addView(lineBarVisualizer);


        Log.d(TAG, "getLineBarVisualizer: "+ 0.15*scaledHeight);
        // Width is 60% of the scaled width, so 1080 gives 648, centred above a 60 px bottom
        // margin.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (0.6 * scaledWidth), height);

        layoutParams.setMargins(0, 0, 0, 60);

        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        lineBarVisualizer.setLayoutParams(layoutParams);

        return lineBarVisualizer;


    }

    public CircleVisualizer getCircleVisualizer(RelativeLayout visualizerLayout, int scaledWidth, int scaledHeight) {

        if (circleVisualizer != null) {
            removeView(circleVisualizer);
        }

        circleVisualizer = new CircleVisualizer(visualizerLayout.getContext());

        visualizerLayout.addView(circleVisualizer);


        // Fills the whole parent, whatever scaled size is passed in.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);


        circleVisualizer.setLayoutParams(layoutParams);

        return circleVisualizer;

    }

    public CircleBarVisualizer getCircleBarVisualizer(RelativeLayout visualizerLayout, int scaledWidth, int scaledHeight) {

        if (circleBarVisualizer != null) {
            removeView(circleBarVisualizer);
        }

        Log.d(TAG, "getCircleBarVisualizer: ==================> "+scaledWidth);
        circleBarVisualizer = new CircleBarVisualizer(visualizerLayout.getContext());

        visualizerLayout.addView(circleBarVisualizer);

        // A square of 85% of the scaled width, centred in the parent: a width of 1080 gives 918 by
        // 918.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (0.85 * scaledWidth), (int) (0.85 * scaledWidth));

        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        circleBarVisualizer.setLayoutParams(layoutParams);

        return circleBarVisualizer;

    }


    public BarVisualizer getBarVisualizer(RelativeLayout visualizerLayout, int scaledWidth, int scaledHeight) {

        if (barVisualizer != null) {
            removeView(barVisualizer);
        }

        barVisualizer = new BarVisualizer(visualizerLayout.getContext());

        // Density 100 is fixed here; of the view visualizers, only the line bar visualizer varies
        // its density with height.
        barVisualizer.setDensity(100);

        visualizerLayout.addView(barVisualizer);

        // Uses the same 200 px floor as the line visualizer, but from 6% of the height, spanning
        // the full scaled width with no bottom margin: 1920 gives 115, which is raised to 200.
        int height = (int) (0.06 * scaledHeight);

        if (height < 200) {

            height = 200;

        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(scaledWidth, height);

        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        barVisualizer.setLayoutParams(layoutParams);

        return barVisualizer;

    }

    public SquareBarVisualizer getSquareBarVisualizer(RelativeLayout visualizerLayout, int scaledWidth, int scaledHeight) {

        if (squareBarVisualizer != null) {
            removeView(squareBarVisualizer);
        }

        squareBarVisualizer = new SquareBarVisualizer(visualizerLayout.getContext());

        squareBarVisualizer.setDensity(100);

        visualizerLayout.addView(squareBarVisualizer);

        // Sized the same way as the bar visualizer: 6% of the scaled height, floored at 200 px, at
        // the full scaled width and centred at the bottom.
        int height = (int) (0.06 * scaledHeight);

        if (height < 200) {

            height = 200;

        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(scaledWidth, height);

        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        squareBarVisualizer.setLayoutParams(layoutParams);

        return squareBarVisualizer;

    }








    /**
     * Removes the view from whichever ViewGroup holds it; a view that was never attached, or was
     * already removed, has no parent and is skipped.
     */
    private static void removeView(BaseVisualizer visualizer) {
        if (visualizer.getParent() != null) {
            ((ViewGroup) visualizer.getParent()).removeView(visualizer);
        }
    }


    /**
     * Each call wraps the caller's Paint in new renderer instances; VisualizerHandler passes a
     * newly made Paint on every selection.
     */
    public IRenderer[] getFirstVisualizer(Paint paint){

        return new IRenderer[]{

                new ColumnarType1Renderer(paint),

        };

    }

    public  IRenderer[] getSecondVisualizer(Paint paint){

        return new IRenderer[]{

                new CircleBarRenderer(paint),

        };

    }

    /**
     * The only style with two renderers, a bar ring and a solid circle, both built on the same
     * Paint.
     */
    public  IRenderer[] getThirdVisualizer(Paint paint){

        return new IRenderer[]{

                new CircleBarRenderer(paint),
                new CircleSolidRenderer(paint),

        };

    }

    public  IRenderer[] getFourthVisualizer(Paint paint){

        return new IRenderer[]{

                new ColumnarType3Renderer(paint),


        };

    }

    public  IRenderer[] getFifthVisualizer(Paint paint){

        return new IRenderer[]{

                new ColumnarType4Renderer(paint),


        };

    }

}
