/*
 * Lets the user compose a still image from a picked photo, either under a frame image loaded from
 * app storage or, for the frame with id "default", as a background and a round foreground image.
 * Two text views can be dragged and, on a short tap, edited through FrameTextEditorFragment, which
 * reports back through onFragmentInteraction. On confirm, the layout is drawn to an image by
 * DrawFrame and then turned into a video by VideoImageMuxer, after which AudioMuxerActivity is
 * opened. One SweetAlertDialog is kept in a field across these asynchronous steps and is dismissed
 * by whichever callback ends the chain.
 */
package xyz.dratenix.whatscut.audiostatus;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.google.gson.JsonObject;
import com.cyrenix.wcpmediacodex.Image.DrawFrame;
import com.cyrenix.wcpmediacodex.Util.FFMpegCore;
import com.cyrenix.wcpmediacodex.Video.VideoImageMuxer;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiostatus.model.Frame;
import xyz.dratenix.whatscut.config.Config;
import xyz.dratenix.whatscut.custom.textview.tvSemiBold;
import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;
import xyz.dratenix.whatscut.shared.services.Glide4Engine;
import xyz.dratenix.whatscut.shared.services.ImmersiveSystemUI;

/**
 * Hosts the frame editor and receives the text, color and font chosen in FrameTextEditorFragment
 * for whichever text view was last tapped.
 */
public class FrameEditActivity extends AppCompatActivity implements FrameTextEditorFragment.OnFragmentInteractionListener{
    private static final String TAG = FrameEditActivity.class.getSimpleName();
    /**
     * Request code for the gallery picker whose result is loaded into the background image view.
     */
    private static final int REQUEST_CODE_CHOOSE = 563;
    /**
     * Request code whose picked image goes into the circular foreground view, used only for the
     * "default" frame.
     */
    private static final int REQUEST_CODE_CHOOSE_FOREGROUND = 569;
    private ImageButton choose_image;
    private ImageButton gotoNextBtn;
    private RelativeLayout mFrameLayout;
    private ImageView mWatermarkImage;
    private CircleImageView mForegroundImage;
    private ImageView mTempDefaultFrameBackground;
    private Frame mSelectedFrame;
    private ImageView mframeImage;
    private ImageView mBackgroundImage;
    private TextView mHeadEdittext;
    private TextView mSubEdittext;
    private RelativeLayout.LayoutParams mFrameLayoutParams;
    /**
     * Offset between the finger's raw screen position and the dragged view's margins, captured on
     * ACTION_DOWN so the view keeps its grip point instead of jumping to the finger.
     */
    private int xDelta;
    private int yDelta;
    private View.OnTouchListener onTouchListener;
    private int mScreenHeight;
    private int mScreenWidth;
    private Context context;
    /**
     * The text view the editor fragment and color listener act on; it stays null until a tap has
     * opened the editor once.
     */
    private TextView mSelectedEdittext;
    /**
     * Set false on each touch-down and true on touch-up; the delayed editor runnable opens the
     * fragment only if it is true by then.
     */
    private boolean showTextEdit;
    private Runnable keyboardRunnable;
    /**
     * Created during construction, so it posts to the main thread's looper.
     */
    private Handler keyboardHandler = new Handler();
    private float scale;
    private SweetAlertDialog mAlertDialog_AD;
    SharedPreferences check_for_FD;
    /**
     * Position last computed while dragging, stored even when the move was clamped and not
     * applied.
     */
    private int mOldLeft = 0;
    private int mOldTop = 0;
    List<String> mColorsList;

    /**
     * Applies a picked color string to the selected text view; Color.parseColor throws
     * IllegalArgumentException for strings it does not recognise, and mSelectedEdittext must
     * already be set.
     */
    FrameColorPaletteRecyclerViewAdapter.ColorSelectListener colorSelectListener = new FrameColorPaletteRecyclerViewAdapter.ColorSelectListener() {
        @Override
        public void colorSelected(String color) {
            mSelectedEdittext.setTextColor(Color.parseColor(color));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppThemeTransparentStatusBar);
        setContentView(R.layout.activity_frame_edit);
        // Private preferences file holding the flag that decides whether the one-time tutorial on
        // the image button is shown.
        check_for_FD = getSharedPreferences("CHECK_FOR_FD_FE", MODE_PRIVATE);
        mframeImage = findViewById(R.id.edit_activity_frame_imageview);
        mBackgroundImage = findViewById(R.id.edit_activity_user_imageview);
        mHeadEdittext = findViewById(R.id.headtext_edttxt);
        mSubEdittext = findViewById(R.id.subtext_edttxt);
        choose_image = findViewById(R.id.choose_image);
        gotoNextBtn = findViewById(R.id.gotonext_btn);
        mFrameLayout = findViewById(R.id.frame_relative_layout);
        mWatermarkImage = findViewById(R.id.watermark_imagevw);
        mForegroundImage = findViewById(R.id.frame_edit_foreground_image);
        mTempDefaultFrameBackground = findViewById(R.id.frameedit_default_temp_background);
        context = this;
        ImmersiveSystemUI.systemUIKeepHidden(context,findViewById(R.id.frameEdit_rootLayout));
        // The frame arrives as a Serializable extra; its id "default" switches the screen between
        // the two-image mode and the single-photo-under-frame mode.
        mSelectedFrame = (Frame) getIntent().getSerializableExtra("frame");
        choose_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ordinary frames have only a background slot, so the gallery opens directly; the
                // default frame first asks which of its two image slots to fill.
                if(!mSelectedFrame.getId().equalsIgnoreCase("default")){
                    pickFromGallery(REQUEST_CODE_CHOOSE);
                } else {
                    showCategoryDialog();
                }
            }
        });

        gotoNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishEditing();
            }
        });

        // Screen size must be known before the drag bounds and the default text placement use it.
        getScreenHeightandWidth();
        Log.e(TAG, "onCreate: " );
        setRepositionEdittexts();
        // Either the text views are placed for the default layout, or the frame overlay is loaded;
        // the two modes never both run.
        if(mSelectedFrame.getId().equalsIgnoreCase("default")){
            setDefaultFrame();
        } else {
            setFrameViews();
        }
    }

    /**
     * Offers the background or foreground slot; each button opens the picker with its own request
     * code so onActivityResult can route the image, then closes the dialog.
     */
    private void showCategoryDialog() {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_frameedit_image_type);
        tvSemiBold frame_background_image_btn = dialog.findViewById(R.id.frame_background_image_btn);
        tvSemiBold frame_foreground_image_btn = dialog.findViewById(R.id.frame_foreground_image_btn);

        frame_background_image_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickFromGallery(REQUEST_CODE_CHOOSE);
                dialog.dismiss();
            }
        });

        frame_foreground_image_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickFromGallery(REQUEST_CODE_CHOOSE_FOREGROUND);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Hides the frame overlay, shows the foreground and placeholder background, and sets the fonts
     * from the bundled assets before positioning the texts.
     */
    private void setDefaultFrame() {
        mframeImage.setVisibility(View.GONE);
        mForegroundImage.setVisibility(View.VISIBLE);
        mTempDefaultFrameBackground.setVisibility(View.VISIBLE);
        Typeface typeFace=Typeface.createFromAsset(getAssets(),"pacifico.ttf");
        mHeadEdittext.setTypeface(typeFace);
        mHeadEdittext.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        Typeface typeFace1 =Typeface.createFromAsset(getAssets(),"amatic.ttf");
        mSubEdittext.setTypeface(typeFace1);
        mSubEdittext.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
       // Delayed so the text views have been measured; before layout getWidth and getHeight return
       // zero and centring would be off.
       mHeadEdittext.postDelayed(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHeadEdittext.getLayoutParams();
                // Head text is placed at 20% of screen height and centred horizontally using its
                // measured width.
                int top = (20 * mScreenHeight)/100;
                int left = (mScreenWidth / 2) - (mHeadEdittext.getWidth() / 2);
                Log.d(TAG, "setTextFontsSize: "+top + "     "+left + "      "+mHeadEdittext.getWidth());
                // If the text plus the watermark would reach the screen bottom, it is lifted so
                // its bottom sits exactly the watermark's height above the screen edge.
                if ((top + mHeadEdittext.getHeight() + mWatermarkImage.getHeight() >= mScreenHeight)) {
                    top -= (mHeadEdittext.getHeight() + top - mScreenHeight + mWatermarkImage.getHeight());
                }
                layoutParams.topMargin = top;
                layoutParams.leftMargin = left;
                mHeadEdittext.setLayoutParams(layoutParams);
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mSubEdittext.getLayoutParams();
                // Sub text goes at 80% of the height. Example: screen height 2000, text height
                // 300, watermark height 200 gives top1 = 1600; 1600+300+200 = 2100 ≥ 2000, so top1
                // drops by 300+1600−2000+200 = 100 to 1500.
                int top1 = (80 * mScreenHeight)/100;
                int left1 = (mScreenWidth / 2) - (mSubEdittext.getWidth() / 2);
                Log.d(TAG, "setTextFontsSize: "+top1 + "     "+left1 + "      "+mHeadEdittext.getWidth());
                if ((top1 + mSubEdittext.getHeight() + mWatermarkImage.getHeight() >= mScreenHeight)) {
                    top1 -= (mSubEdittext.getHeight() + top1 - mScreenHeight + mWatermarkImage.getHeight());
                }
                layoutParams1.topMargin = top1;
                layoutParams1.leftMargin = left1;
                mSubEdittext.setLayoutParams(layoutParams1);
            }
        },100);
    }

    private void setFrameViews() {
        // Frames live under a "frames/<id>" folder next to the app's files directory (the parent
        // of getFilesDir), each with a frame.png overlay.
        String assetFolder = getFilesDir().getParent() + "/frames/" + mSelectedFrame.getId();
        String framePath = assetFolder + "/frame.png";
        Glide.with(this).load(framePath).into(mframeImage);
    }

    private void finishEditing() {
        // A normal frame needs a background photo; the default frame accepts either a foreground
        // or a background, failing only when both are empty.
        if(mBackgroundImage.getDrawable()==null && !mSelectedFrame.getId().equalsIgnoreCase("default")){
            Toast.makeText(context, "Choose an image from gallery", Toast.LENGTH_SHORT).show();
        } else if(mSelectedFrame.getId().equalsIgnoreCase("default") && mForegroundImage.getDrawable() == null && mBackgroundImage.getDrawable()==null){
            Toast.makeText(context, "Choose a foreground image from gallery", Toast.LENGTH_SHORT).show();
        }else {
            // While UploadDataSharePreferences.isOnGoing reports true, a new run is refused with a
            // warning instead of starting the dialog.
            if (!UploadDataSharePreferences.isOnGoing(context)) {
                callProceedHandler();

            } else {
                Toast.makeText(context, getString(R.string.warning_process_in_background), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the confirm dialog kept in mAlertDialog_AD; the callbacks of later steps dismiss this
     * same instance, so the field must be set before callFrameDrawer runs.
     */
    private void callProceedHandler() {
        mAlertDialog_AD = new SweetAlertDialog(FrameEditActivity.this, SweetAlertDialog.NORMAL_TYPE);
        mAlertDialog_AD.setTitleText("Start preprocessing")
                .setContentText("Your frame will be processed and saved")
                .setConfirmText("Ok")
                .setCancelText("Dismiss")
                .setCancelClickListener(sDialog -> {
                    mAlertDialog_AD.dismissWithAnimation();
                    sDialog.dismissWithAnimation();
                })
                .setConfirmClickListener(sDialog -> {
                    // The watermark is made visible only for rendering; onResume hides it again.
                    mWatermarkImage.setVisibility(View.VISIBLE);
                    // The 100 ms delay gives the newly visible watermark a layout pass before the
                    // layout is drawn to an image.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new FrameUsageNetworkCall(mSelectedFrame.getId(), Config.FRAME_USAGE_PROCESSED, "FrameEditPage");
                            callFrameDrawer();
                        }
                    },100);
                    // The same dialog is turned into a non-cancelable spinner; it stays until the
                    // draw or mux callbacks close it.
                    sDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
                    sDialog.setCancelable(false);
                    sDialog.setTitleText("Pre-processing")
                            .setContentText("Relax, we will do the work for you")
                            .showCancelButton(false)
                            .setConfirmText("")
                            .show();
                })
                .show();
    }

    /**
     * Renders mFrameLayout through DrawFrame once storage permissions are present, logs the
     * outcome as JSON and on success continues to callMuxer.
     */
    private void callFrameDrawer() {
        // Blank text views are removed first so they are not drawn as empty boxes; every branch
        // below calls showEditText to bring them back.
        hideEmptyEditText();
        DrawFrame frame = new DrawFrame(context);
        JsonObject log = new JsonObject();
        JsonObject success_log = new JsonObject();
        JsonObject error_log = new JsonObject();
        // Both read and write storage permission are required; without them the dialog is closed
        // and nothing is drawn.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            frame.save(mFrameLayout, new DrawFrame.ResponseListener() {
                @Override
                public void onSuccess(String success) {
                    success_log.addProperty("success",success);
                    log.add("success",success_log);
                    FrameUsageNetworkCall.logAudioStatusFrameDraw(log);
                    showEditText();
                    callMuxer();
                }

                @Override
                public void onError(Exception exception) {
                    error_log.addProperty("error",exception.toString());
                    log.add("error",error_log);
                    FrameUsageNetworkCall.logAudioStatusFrameDraw(log);
                    mAlertDialog_AD.dismiss();
                    showEditText();
                    Toast.makeText(context, "Sorry, Something went wrong", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            mAlertDialog_AD.dismiss();
            showEditText();
            Toast.makeText(context, "Permissions not granted", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A text counts as empty when it is blank after trimming whitespace.
     */
    public void hideEmptyEditText(){
        if(mHeadEdittext.getText().toString().trim().equalsIgnoreCase("")){
            mHeadEdittext.setVisibility(View.GONE);
        }
        if(mSubEdittext.getText().toString().trim().equalsIgnoreCase("")){
            mSubEdittext.setVisibility(View.GONE);
        }
    }

    /**
     * Makes both texts visible again, whatever their state before hideEmptyEditText.
     */
    public void showEditText(){
        mHeadEdittext.setVisibility(View.VISIBLE);
        mSubEdittext.setVisibility(View.VISIBLE);

    }

    /**
     * Turns the image at Config.FRAME_IMAGE_PATH into a video at Config.PREPROCESSED_VIDEO_PATH
     * through FFMpegCore callbacks and sends progress plus outcome to logAudioStatusPreProcess.
     */
    private void callMuxer() {
        JsonObject log = new JsonObject();
        JsonObject progress_log = new JsonObject();
        JsonObject success_log = new JsonObject();
        JsonObject error_log = new JsonObject();

        VideoImageMuxer videoImageMuxer = new VideoImageMuxer();
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            videoImageMuxer.with(context)
                    .setImage(Config.FRAME_IMAGE_PATH)
                    .setDestination(Config.PREPROCESSED_VIDEO_PATH)
                    .run(new FFMpegCore.exceResponseListener() {
                        @Override
                        public void onProgress(long progress, String message) {
                            Log.d(TAG, "onProgress: "+progress+"    "+message);
                            // Each progress value gets its own key such as "message42"; a repeated
                            // value overwrites the earlier message.
                            progress_log.addProperty("message"+progress,message);
                        }

                        @Override
                        public void onProgress(long progress) {
                            Log.e("Progress: ", "" + progress);
                        }

                        @Override
                        public void onSuccess(String message) {
                            Log.e("Success: ", message);
                            success_log.addProperty("success",message);
                            log.add("progress",progress_log);
                            log.add("success",success_log);
                            FrameUsageNetworkCall.logAudioStatusPreProcess(log);
                            // On success the dialog fades out and the next screen opens; on error
                            // the dialog is cancelled and the user may try again.
                            mAlertDialog_AD.dismissWithAnimation();
                            callAudioMuxerActivity();
                        }

                        @Override
                        public void onError(Exception exc) {
                            Log.e("Error: ", exc.toString());
                            error_log.addProperty("error",exc.toString());
                            log.add("progress",progress_log);
                            log.add("error",error_log);
                            FrameUsageNetworkCall.logAudioStatusPreProcess(log);
                            mAlertDialog_AD.cancel();
                            Toast.makeText(context, getResources().getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancel(String message) {

                        }
                    });
        } else {
            Toast.makeText(context, "Permissions not granted", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the audio step; the dialog is dismissed here again in case the animated dismissal has
     * not finished.
     */
    private void callAudioMuxerActivity() {
        startActivity(new Intent(context, AudioMuxerActivity.class));
        mAlertDialog_AD.dismiss();
    }

    /**
     * Reads the full display size in pixels into the two fields used as drag and placement bounds.
     */
    private void getScreenHeightandWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mScreenHeight = metrics.heightPixels;
        mScreenWidth = metrics.widthPixels;
    }

    /**
     * Builds one touch listener shared by both text views; it drags a view by changing its
     * RelativeLayout margins and treats a short press as a tap that opens the editor.
     */
    private void setRepositionEdittexts() {
        Log.e(TAG, "setRepositionEdittexts: " );
        onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                Log.d(TAG, "onTouch: "+event.getPointerCount());
                final int X = (int) event.getRawX();
                final int Y = (int) event.getRawY();
                mFrameLayoutParams = (RelativeLayout.LayoutParams) mFrameLayout.getLayoutParams();
                // Masking strips the pointer index so secondary-pointer events still match the
                // plain action constants.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        Log.e(TAG, "onTouch: ");
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                                view.getLayoutParams();
                        // Example: leftMargin 100 and touch at rawX 150 give xDelta 50; moving to
                        // rawX 220 later sets leftMargin to 170.
                        xDelta = X - layoutParams.leftMargin;
                        yDelta = Y - layoutParams.topMargin;
                        giveFocustoView(view);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Buttons are hidden during a drag and restored on ACTION_UP.
                        hideButtons();
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        Log.e(TAG, "onTouch: "+(X - xDelta)+"    "+ ((X - xDelta) + view.getWidth())+"  "+mScreenWidth );
                        // Each axis is clamped separately: a move that would push the view off the
                        // left or right edge leaves only the horizontal margin unchanged.
                        if ((X - xDelta >= 0) && ((X - xDelta) + view.getWidth() < mScreenWidth)) {
                            layoutParams1.leftMargin = X - xDelta;
                        }
                        // Vertical moves must keep the view above a band at the bottom as tall as
                        // the watermark, matching the default placement rule.
                        if ((Y - yDelta >= 0) && ((Y - yDelta) + view.getHeight() < mScreenHeight - mWatermarkImage.getHeight())) {
                            layoutParams1.topMargin = Y - yDelta;
                        }
                        mOldLeft = X - xDelta;
                        mOldTop = Y - yDelta;
                        view.setLayoutParams(layoutParams1);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Marks the gesture finished; if this happens within 100 ms of touch-down,
                        // the pending runnable opens the editor.
                        showTextEdit = true;
                        showButtons();
                        break;
                }
                // Returning true for ACTION_DOWN is what keeps the later MOVE and UP events of the
                // gesture coming to this listener.
                return true;
            }
        };
        mHeadEdittext.setOnTouchListener(onTouchListener);
        mSubEdittext.setOnTouchListener(onTouchListener);
    }


    int getDistance(MotionEvent event) {
        int x = (int) (event.getX(0) - event.getX(1));
        int y = (int) (event.getY(0) - event.getY(1));
        return (int) Math.sqrt(x * x + y * y);
    }

    private void hideButtons() {
        gotoNextBtn.setVisibility(View.GONE);
        choose_image.setVisibility(View.GONE);
    }

    private void showButtons() {
        gotoNextBtn.setVisibility(View.VISIBLE);
        choose_image.setVisibility(View.VISIBLE);
    }

    /**
     * Cancels the pending editor runnable when the given position differs from the last drag
     * position.
     */
    private void clearViewFocus(int X, int Y) {
        Log.e(TAG, "clearViewFocus: " + mOldLeft + " = " + X + "        " + mOldTop + " = " + Y);
        if (mOldLeft != X || mOldTop != Y) {
            if (keyboardHandler != null && keyboardRunnable != null) {
                keyboardHandler.removeCallbacks(keyboardRunnable);
            }
        }
    }

    /**
     * Schedules a check 100 ms after touch-down: a quick tap has released by then and opens the
     * editor, while a longer press or drag finds showTextEdit still false and opens nothing.
     */
    private void giveFocustoView(View view) {
        Log.d(TAG, "giveFocustoView: ");
        showTextEdit = false;
        keyboardRunnable = new Runnable() {
            @Override
            public void run() {
                if (showTextEdit) {
                    Log.d(TAG, "run: ");
                    // The touched view becomes the target for later fragment results and color
                    // picks.
                    mSelectedEdittext = (TextView) view;
                    // Auto-sizing is turned off on the selected text view.
                    TextViewCompat.setAutoSizeTextTypeWithDefaults(mSelectedEdittext,TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
                    String[] mColors = context.getResources().getStringArray(R.array.frameText);
                    Log.d(TAG, "run: "+mColors.length+"  "+mColors[0]);
                    mColorsList = new ArrayList<>();
                    mColorsList.addAll(Arrays.asList(mColors));
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FrameTextEditorFragment fragment = new FrameTextEditorFragment();
                    Bundle bundle = new Bundle();
                    // The fragment receives the color palette from R.array.frameText and the
                    // current trimmed text as its starting values.
                    bundle.putStringArrayList("colors",(ArrayList<String>) mColorsList);
                    bundle.putString("text",mSelectedEdittext.getText().toString().trim());
                    fragment.setArguments(bundle);
                    fragmentManager.beginTransaction()
                            .add(R.id.frame_edit_fragment_content,fragment,"FrameTextEditor")
                            .commit();
                }
            }
        };
        keyboardHandler.postDelayed(keyboardRunnable, 100);
    }

    /**
     * Opens a portrait, single-selection image picker without camera capture; the request code
     * given is passed back to onActivityResult unchanged.
     */
    private void pickFromGallery(int code) {
        Matisse.from(this)
                .choose(MimeType.ofImage(),true)
                .showSingleMediaType(true)
                .countable(false)
                .capture(false)
                .maxSelectable(1)
                .gridExpectedSize(400)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())
                .originalEnable(false)
                .theme(R.style.Matisse_Dracula)
                .forResult(code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first path is read, which matches maxSelectable(1); a background pick also
        // hides the placeholder shown for the default frame.
        if(resultCode==RESULT_OK && requestCode==REQUEST_CODE_CHOOSE){
            String path = Matisse.obtainPathResult(data).get(0);
            Glide.with(this).load(path).into(mBackgroundImage);
            mTempDefaultFrameBackground.setVisibility(View.GONE);
        } else if(resultCode==RESULT_OK && requestCode==REQUEST_CODE_CHOOSE_FOREGROUND){
            String path = Matisse.obtainPathResult(data).get(0);
            Glide.with(this).load(path).into(mForegroundImage);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When UploadDataSharePreferences.returnToLandingPage reports true, this screen finishes
        // on return.
        if(UploadDataSharePreferences.returnToLandingPage(context)){
            finish();
        }
        // Resets the watermark hidden after returning from a render, so it only appears while the
        // layout is being drawn.
        mWatermarkImage.setVisibility(View.INVISIBLE);
        // The tutorial shows on every resume until the sequence is finished; cancelling it leaves
        // the flag true, so it shows again.
        if(check_for_FD.getBoolean("CHECK_FOR_FD_FE", true)){
            new TapTargetSequence(this)
                    .targets(
                            TapTarget.forView(findViewById(R.id.choose_image),"SELECT IMAGE","click here to choose an image")
                                    .dimColor(R.color.black)
                                    .outerCircleColor(R.color.whiteLightColor)
                                    .targetCircleColor(R.color.lightGrey)
                                    .textColor(R.color.black).cancelable(true)
                    )
                    .listener(new TapTargetSequence.Listener() {
                        @Override
                        public void onSequenceFinish() {
                            SharedPreferences.Editor editor = check_for_FD.edit();
                            editor.putBoolean("CHECK_FOR_FD_FE", false);
                            editor.apply();
                        }

                        @Override
                        public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {

                        }

                        @Override
                        public void onSequenceCanceled(TapTarget lastTarget) {

                        }
                    })
                    .start();
        }
    }

    /**
     * Text is always replaced; an empty color string keeps the current color, and a null font
     * keeps the current typeface.
     */
    @Override
    public void onFragmentInteraction(String text, String color, Typeface font) {
        mSelectedEdittext.setText(text);
        if(!color.equalsIgnoreCase("")){
            mSelectedEdittext.setTextColor(Color.parseColor(color));
        }
        if(font!=null){
            mSelectedEdittext.setTypeface(font);
        }
    }
}
