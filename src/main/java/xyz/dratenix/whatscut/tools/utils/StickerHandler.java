/*
 * Connects a StickerView to editing tools. It installs corner icons, tracks the last touched
 * sticker, and adds, replaces or restyles text and image stickers. Text is entered in an alert
 * dialog. Color and typeface changes come from a TextFontColorViewModel that the style fragment
 * writes to, and image paths come back from a gallery bottom sheet through the onStickerRecived
 * callback. Edits remove a sticker and add a rebuilt one, then put the old matrix on the new
 * current sticker so its placement is kept. selectedSticker is the state that all these paths
 * share.
 */
package xyz.dratenix.whatscut.tools.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerIconEvent;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.TextStickerProperties;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiostatus.Fragment.StickerGalleryBottomSheetFragment;
import xyz.dratenix.whatscut.audiostatus.Interface.onStickerRecived;
import xyz.dratenix.whatscut.tools.fragments.TextFontColorFragment;
import xyz.dratenix.whatscut.tools.model.TextFont;
import xyz.dratenix.whatscut.tools.viewmodel.TextFontColorViewModel;

public class StickerHandler {
    private static final String TAG = StickerHandler.class.getSimpleName();
    private StickerView stickerView;
    private Context context;
    private FragmentManager fragmentManager;
    /**
     * Last sticker that was clicked, dragged or picked with the edit icon. The view-model
     * observers and updateImageSticker act on it.
     */
    private Sticker selectedSticker;
    private TextFontColorFragment textFontColorFragment;
    private StickerGalleryBottomSheetFragment mEmojiSheetDialog;
    /**
     * Set by showSmiley and read when the gallery returns a path: true adds a new image sticker,
     * false replaces selectedSticker.
     */
    private boolean isNewEmoji;
    /**
     * Starts empty here. It is passed both to the style fragment and to the view model.
     */
    private List<TextFont> textFontList = new ArrayList<>();

    public StickerHandler(StickerView stickerView, Context context, FragmentManager fragmentManager, boolean enableTextSticker) {
        this.stickerView = stickerView;
        this.context = context;
        this.fragmentManager = fragmentManager;
        // Both sheets are created once here and shown again on each request.
        mEmojiSheetDialog = StickerGalleryBottomSheetFragment.getInstance(onStickerRecived);
        textFontColorFragment = TextFontColorFragment.newInstance(true, textFontList);

        // init drawable
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(
                ContextCompat.getDrawable(context, R.drawable.sticker_ic_close_white_18dp),
                BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(
                ContextCompat.getDrawable(context, R.drawable.sticker_ic_scale_white_18dp),
                BitmapStickerIcon.RIGHT_BOTOM);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        BitmapStickerIcon flipIcon = new BitmapStickerIcon(
                ContextCompat.getDrawable(context, R.drawable.sticker_ic_flip_white_18dp),
                BitmapStickerIcon.RIGHT_TOP);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        // The fourth, edit icon is added only when text stickers are enabled; otherwise the view
        // gets just delete, zoom and flip.
        if (enableTextSticker) {
            BitmapStickerIcon editIcon = new BitmapStickerIcon(
                    ContextCompat.getDrawable(context, R.drawable.ic_edit_text_audiostatus),
                    BitmapStickerIcon.LEFT_BOTTOM);
            editIcon.setIconEvent(new EditcurrentSticker());
            stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon, editIcon));
        } else {
            stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));
        }
        stickerView.setBackgroundColor(Color.TRANSPARENT);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);

        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(Sticker sticker) {
            }

            @Override
            public void onStickerClicked(Sticker sticker) {
                selectedSticker = sticker;
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {
                selectedSticker = sticker;
            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {
                Log.d(TAG, "onStickerTouchedDown");
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {
                Log.d(TAG, "onStickerZoomFinished");
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
                Log.d(TAG, "onStickerFlipped");
            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {
                // A double tap on a text sticker reopens the text dialog with its current text, in
                // edit mode for that sticker.
                if (sticker.isTypeImage() == false) {
                    addTextDialogue(sticker.getTextStickerProperties().getTextSticker(), false, sticker);
                }
            }
        });
    }

    /**
     * The observers are tied to context's lifecycle, so context must be a LifecycleOwner (an
     * activity, for example) or the cast fails. Each emitted typeface or color is stored on
     * selectedSticker's properties, and the sticker is then rebuilt by updateTextSticker.
     */
    public void setTextFontColorViewModel(TextFontColorViewModel viewModel) {
        viewModel.setFontList(textFontList);
        viewModel.selectedTypeface.observe((LifecycleOwner) context, new Observer<Typeface>() {
            @Override
            public void onChanged(Typeface typeface) {
                selectedSticker.getTextStickerProperties().setTextStickerStyle(typeface);
                updateTextSticker(selectedSticker);
            }
        });

        viewModel.selectedColor.observe((LifecycleOwner) context, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                selectedSticker.getTextStickerProperties().setTextStickerColor(s);
                updateTextSticker(selectedSticker);
            }
        });

    }

    private void showTextStyleEditor() {
        textFontColorFragment.show(fragmentManager, "showTextStyleEditor");
    }

    public Sticker getSelectedSticker() {
        return selectedSticker;
    }

    /**
     * When newSticker is true, the entered text becomes a new sticker. Otherwise the given
     * sticker's stored text is replaced and the sticker is rebuilt. The parameter selectedSticker
     * hides the field of the same name.
     */
    public void addTextDialogue(String text, boolean newSticker, Sticker selectedSticker) {
        AlertDialog.Builder stextdialogue = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
        LayoutInflater inflater = LayoutInflater.from(context);
        View stickertext = inflater.inflate(R.layout.bottom_sheet, null);
        final EditText dialogtext = (EditText) stickertext.findViewById(R.id.dialogtext);
        dialogtext.setText(text);

        stextdialogue.setView(stickertext).setPositiveButton("ok", (dialog, which) -> {
            String str = String.valueOf(dialogtext.getText());
            // Empty input changes nothing and only closes the dialog.
            if (!str.equals("")) {
                if (newSticker) {
                    addNewTextSticker(str);
                } else {
                    selectedSticker.getTextStickerProperties().setTextSticker(str);
                    updateTextSticker(selectedSticker);
                }
            } else {
                dialog.dismiss();
            }
        }).setNegativeButton("cancel", (dialog, which) -> {
        });

        stextdialogue.show();
        stextdialogue.create();
    }

    /**
     * Rebuilds a text sticker from its stored properties, because new text, color or typeface are
     * applied by creating a fresh TextSticker. The view's current sticker is the one removed, so
     * the caller needs oldSticker to be current. If removal returns false, nothing is added. The
     * matrix is read before removal and set on the new current sticker, which keeps its position,
     * scale and rotation.
     */
    public void updateTextSticker(Sticker oldSticker) {
        Matrix matrix = oldSticker.getMatrix();

        TextStickerProperties properties = oldSticker.getTextStickerProperties();
        String strDialogue = properties.getTextSticker();
        if (this.stickerView.remove(this.stickerView.getCurrentSticker())) {
            Sticker sticker = new TextSticker(context)
                    .setText(strDialogue)
                    .setTextColor(Color.parseColor(properties.getTextStickerColor()))
                    .setMaxTextSize(42)
                    .setTypeface(properties.getTextStickerStyle())
                    .resizeText();
            // The rebuilt sticker gets type 0 and the same properties object, so later edits keep
            // building on the values already stored.
            sticker.setStickerType(0);
            sticker.setTextStickerProperties(properties);
            this.stickerView.addSticker(sticker);
            if (this.stickerView.getCurrentSticker() != null)
                this.stickerView.getCurrentSticker().setMatrix(matrix);
        }

    }

    /**
     * A new text sticker starts black in the default typeface, and its properties record the same
     * values, so a later updateTextSticker rebuild reproduces them.
     */
    private void addNewTextSticker(String strDialogue) {
        Sticker sticker = new TextSticker(context)
                .setText(strDialogue)
                .setTextColor(Color.BLACK)
                .setMaxTextSize(42)
                .resizeText();
        sticker.setStickerType(0);
        TextStickerProperties properties = new TextStickerProperties();
        properties.setTextSticker(strDialogue);
        properties.setTextStickerColor("#000000");
        properties.setTextStickerStyle(Typeface.DEFAULT);

        sticker.setTextStickerProperties(properties);

        this.stickerView.addSticker(sticker, 2);

    }

    /**
     * Gallery callback. The path is routed by isNewEmoji, as set by the most recent showSmiley
     * call.
     */
    private onStickerRecived onStickerRecived = new onStickerRecived() {
        @Override
        public void RecivedPath(String imagepath) {
            if (isNewEmoji) {
                addImageSticker(imagepath);
            } else {
                updateImageSticker(imagepath);
            }
        }
    };

    //Send an imagepath then it add to stickerview
    public void addImageSticker(final String imagepath) {

        // BitmapFactory returns null for a file it can't decode, and that null goes into the
        // drawable unchecked.
        BitmapDrawable mDrawable = new BitmapDrawable(context.getResources(), decodeFile(imagepath));
        Sticker sticker = new DrawableSticker(mDrawable);
        sticker.setStickerType(1);
        this.stickerView.addSticker(sticker, 1);
    }

    //Send an imagepath then it add to stickerview
    public void addGifSticker(final String imagepath) {
        // submit starts the load without a view target, so the sticker is added only from the
        // listener, once the GIF is ready.
        Glide.with(context)
                .asGif().load(imagepath)
                .addListener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Posting runs the animation start and the sticker insertion on the view's
                        // UI thread.
                        stickerView.post(() -> {
                        resource.start();
                        // Each frame change from the GIF invalidates the whole StickerView so the
                        // sticker is redrawn. Runnables passed to scheduleDrawable are not posted.
                        resource.setCallback(new Drawable.Callback() {
                            @Override
                            public void invalidateDrawable(Drawable who) {
                                stickerView.invalidate();
                            }

                            @Override
                            public void scheduleDrawable(Drawable who, Runnable what, long when) {
                                stickerView.invalidate();
                            }

                            @Override
                            public void unscheduleDrawable(Drawable who, Runnable what) {
                                stickerView.invalidate();
                            }
                        });
                        Sticker sticker = new DrawableSticker(resource);
                        sticker.setStickerType(1);
                        stickerView.addSticker(sticker, 1);
                        });
                        // Returning false lets Glide continue delivering the resource to its
                        // target as usual.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .submit();
    }

    /**
     * Replaces selectedSticker with the image at the given path and moves the old matrix onto the
     * new sticker. Does nothing when no sticker is selected.
     */
    private void updateImageSticker(final String imagepath) {
        if (selectedSticker != null) {
            Matrix matrix = selectedSticker.getMatrix();
            this.stickerView.remove(selectedSticker);
            BitmapDrawable mDrawable = new BitmapDrawable(context.getResources(), decodeFile(imagepath));
            Sticker sticker = new DrawableSticker(mDrawable);
            sticker.setStickerType(1);
            this.stickerView.addSticker(sticker);
            if (this.stickerView.getCurrentSticker() != null)
                this.stickerView.getCurrentSticker().setMatrix(matrix);
        }
    }

    private class EditcurrentSticker implements StickerIconEvent {
        @Override
        public void onActionDown(StickerView stickerView, MotionEvent event) {
            if (stickerView.getCurrentSticker() != null) {
                selectedSticker = stickerView.getCurrentSticker();
                if (stickerView.getCurrentSticker().isTypeImage()) {
                    showSmiley(false);
                } else {
                    showTextStyleEditor();
                }
            }
        }

        @Override
        public void onActionMove(StickerView stickerView, MotionEvent event) {
        }

        @Override
        public void onActionUp(StickerView stickerView, MotionEvent event) {
        }
    }

    public void showSmiley(boolean isNew) {
        // Must be set before the sheet returns a path, because onStickerRecived reads it to choose
        // between add and replace.
        this.isNewEmoji = isNew;
        mEmojiSheetDialog.show(fragmentManager, "Emojis_Bottom_Sheet");
    }


    //Decoding the Bitmap at full quality
    private static Bitmap decodeFile(String f) {
        BitmapFactory.Options o = new BitmapFactory.Options();

        //Only Decode the Dimension
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(f, o);

        // No inSampleSize is set, so the second decode loads the image at its full pixel size.
        o.inJustDecodeBounds = false;
        o.inDither = false;
        //Quality priority
        o.inPreferQualityOverSpeed = true;
        return BitmapFactory.decodeFile(f, o);
    }
}
