/*
 * Binds the six views MusicPickerActivity uses (tab layout, pager, search bar, folder button,
 * record button and back icon) to its fields by resource id, and nulls them again on unbind.
 */
package xyz.dratenix.whatscut.MusicPicker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import xyz.dratenix.whatscut.R;

public class MusicPickerActivity_ViewBinding implements Unbinder {
    private MusicPickerActivity target;

    public MusicPickerActivity_ViewBinding(MusicPickerActivity target) {
        // Uses the activity window's decor view as the root, so it works only after
        // setContentView, which is why onCreate calls ButterKnife.bind after setting the layout.
        this(target, target.getWindow().getDecorView());
    }

    public MusicPickerActivity_ViewBinding(MusicPickerActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is of another type, and the quoted
        // field name appears in that error.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.music_picker_tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.music_picker_view_pager, "field 'viewPager'", ViewPager.class);
        target.searchBarEditText = Utils.findRequiredViewAsType(source, R.id.search_bar_edittext, "field 'searchBarEditText'", TextView.class);
        target.storageChooserButton = Utils.findRequiredViewAsType(source, R.id.audio_picker_folder_imageview, "field 'storageChooserButton'", ImageView.class);
        target.recordAudioButton = Utils.findRequiredViewAsType(source, R.id.audio_picker_recorder_imageview, "field 'recordAudioButton'", ImageView.class);
        target.backButton = Utils.findRequiredViewAsType(source, R.id.iv_back_icon, "field 'backButton'", ImageView.class);
    }

    @Override
    public void unbind() {
        MusicPickerActivity target = this.target;
        // A second unbind throws because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.searchBarEditText = null;
        target.storageChooserButton = null;
        target.recordAudioButton = null;
        target.backButton = null;
    }
}
