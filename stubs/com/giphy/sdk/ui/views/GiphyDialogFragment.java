/*
 * Stand-in for the Giphy UI SDK's GIF picker dialog (an outside service, not rebuilt): it says that
 * no GIFs can be had here, never reports a pick, and reports its dismissal to the listener.
 */
package com.giphy.sdk.ui.views;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.ui.GPHSettings;

public class GiphyDialogFragment extends DialogFragment {

    public interface GifSelectionListener {
        void onGifSelected(@NonNull Media media);

        void onDismissed();
    }

    private GifSelectionListener gifSelectionListener;

    public static GiphyDialogFragment newInstance(GPHSettings settings) {
        return new GiphyDialogFragment();
    }

    public void setGifSelectionListener(GifSelectionListener listener) {
        gifSelectionListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage("GIFs are not available.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (gifSelectionListener != null) {
            gifSelectionListener.onDismissed();
        }
    }
}
