/*
 * Fragment that only inflates the fragment_colors_fonts_bottom_sheet layout and adds no view
 * behavior of its own.
 */
package xyz.dratenix.whatscut.audiostatus.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiostatus.FrameColorPaletteRecyclerViewAdapter;
import xyz.dratenix.whatscut.audiostatus.Interface.onTypefaceChanged;

public class ColorsFontsBottomSheetFragment extends Fragment {
    onTypefaceChanged onTypefaceChanged;
    FrameColorPaletteRecyclerViewAdapter.ColorSelectListener colorSelectListener;
    public ColorsFontsBottomSheetFragment() {
    }

    /**
     * Returns a new instance with no arguments on each call; nothing is cached.
     */
    public static ColorsFontsBottomSheetFragment getInstance() {
        return new ColorsFontsBottomSheetFragment();
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_colors_fonts_bottom_sheet, container, false);
    }

}
