/*
 * Runs a NierVisualizerManager that draws onto a TextureView, choosing its renderers and layout
 * from the selected Visualizer's id and a colour string. The calls must come in order:
 * setVisualizer creates the manager, and setPlayer then initialises it and sets initiated. Only
 * after that do setVisualizer and setColor restart drawing with new renderers. setPlayer returns
 * without effect if no setVisualizer has run. release drops the manager and clears initiated, so
 * drawing resumes only after setVisualizer and setPlayer run again.
 */
package xyz.dratenix.whatscut.tools.visualizer;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.util.TypedValue;
import android.view.TextureView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.chibde.BaseVisualizer;

import me.obdeno.niervisualizer.NierVisualizerManager;

import xyz.dratenix.whatscut.config.WcpTools;
import xyz.dratenix.whatscut.tools.visualizer.model.Visualizer;

public class VisualizerHandler {

    private final static String TAG = VisualizerHandler.class.getSimpleName();

    private NierVisualizerManager mVisualizerManager;

    private Visualizer visualizer;

    private VisualizerFactory visualizerFactory;


    private TextureView textureView;


    private RelativeLayout parentView;

    private Context context;

    private FragmentManager fragmentManager;

    private final VisualizerListFragment visualizerBottomSheetFragment;

    private int scaledWidth;

    private BaseVisualizer baseVisualizer;

    private int scaledHeight;

    /**
     * The default colour is white; any value stored here must be accepted by Color.parseColor,
     * which throws on an unknown string.
     */
    private  String color = "#FFFFFF";

    /**
     * True only between a successful setPlayer and release; it gates the restarts in setVisualizer
     * and setColor.
     */
    private boolean initiated= false;

    public VisualizerHandler(RelativeLayout parentView, Context context, FragmentManager supportFragmentManager, TextureView textureView) {

        this.parentView = parentView;
        this.context = context;
        // Read at construction; before the parent has been laid out, Android reports both as 0.
        scaledWidth = parentView.getWidth();
        scaledHeight = parentView.getHeight();
        this.textureView = textureView;
        Log.d(TAG, "VisualizerHandler: "+parentView.getId()+"   "+scaledWidth+"     "+scaledHeight);
        Log.d(TAG, "VisualizerHandler: "+parentView.getWidth()+"      "+parentView.getHeight());
        visualizerFactory = new VisualizerFactory();

        this.fragmentManager = supportFragmentManager;

        // One bottom sheet instance is created here and shown again on every
        // showVisualizerFragment call.
        visualizerBottomSheetFragment = new VisualizerListFragment();

    }

    private Paint getPaint(String mainColor){

        Paint mFftPaint;

        mFftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mFftPaint.setColor(Color.parseColor(mainColor));

        return mFftPaint;

    }

    public void setVisualizer(Visualizer visualizer) {

        this.visualizer = visualizer;

        // Created lazily and kept across calls, so choosing another visualizer reuses the manager
        // and its player initialisation.
        if (mVisualizerManager == null) {

            mVisualizerManager = new NierVisualizerManager();

        }
        Log.d(TAG, "setVisualizer: 1 "+visualizer.getId());
        if(initiated){

            selectVisualizer(visualizer,getPaint(color));

        }


    }

    private RelativeLayout.LayoutParams getColumnLayoutParams() {

        // The bottom strip for the columnar styles is full width and COLUMN_HEIGHT tall, inset 60
        // dp on the left, 65 dp on the right and 22 dp from the bottom; at a density of 2 these
        // become 120, 130 and 44 px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, VisualizerEditorActivity.COLUMN_HEIGHT);

        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        layoutParams.setMargins(getPixels(60), 0, getPixels(65), getPixels(22) );

        return layoutParams;

    }


    private int getPixels(int dp) {

        Resources r = context.getResources();

        // Multiplies dp by the display density and truncates the result: 65 dp at density 1.5
        // gives 97.5, which is stored as 97.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());

    }

    private void selectVisualizer(Visualizer visualizer,Paint paint){
        // Ids one, four and five use the bottom strip, while two and three fill the parent. An id
        // that matches no case leaves both the view and the manager as they were.
        switch(visualizer.getId()){

            case WcpTools.VISUALIZER_ONE:
                textureView.setLayoutParams(getColumnLayoutParams());
                mVisualizerManager.start(textureView, visualizerFactory.getFirstVisualizer(paint));

                break;
                case WcpTools.VISUALIZER_TWO:
                    textureView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));

                    mVisualizerManager.start(textureView, visualizerFactory.getSecondVisualizer(paint));
                    break;
                case WcpTools.VISUALIZER_THREE:
                    textureView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));

                    mVisualizerManager.start(textureView, visualizerFactory.getThirdVisualizer(paint));
                    break;
                case WcpTools.VISUALIZER_FOUR:
                    textureView.setLayoutParams(getColumnLayoutParams());

                    mVisualizerManager.start(textureView, visualizerFactory.getFourthVisualizer(paint));
                    break;
            case WcpTools.VISUALIZER_FIVE:
                textureView.setLayoutParams(getColumnLayoutParams());

                mVisualizerManager.start(textureView, visualizerFactory.getFifthVisualizer(paint));

            default:
                break;

        }
    }

    public void setPlayer(int player) {

        if (mVisualizerManager == null){
            return;
        }

        // visualizer is already set here, since the manager exists only after setVisualizer has
        // run.
        mVisualizerManager.init(player);
        initiated = true;
        selectVisualizer(visualizer,getPaint(color));

    }

    public void setColor(String color) {

        this.color = color;
        if(initiated){

            selectVisualizer(visualizer,getPaint(color));

        }
    }

    void showVisualizerFragment() {
        try {

            // Any exception from show is printed and swallowed, so the sheet simply does not
            // appear.
            visualizerBottomSheetFragment.show(fragmentManager, "visualizerSheet");

        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    public String getColor() {

        return color;

    }

    public Visualizer getVisualizer(){

        return visualizer;

    }

    public void release(){
        // If release throws, the manager and initiated stay unchanged, because the exception skips
        // the resets.
        try {

            if (mVisualizerManager != null){

                mVisualizerManager.release();

                mVisualizerManager = null;

                initiated = false;

            }
        }catch(Exception e){
            e.printStackTrace();
        }


    }
}
