/*
 * Connects the five annotated view fields of MusicSearchActivity to views in its layout and clears
 * them again on unbind.
 */
package xyz.dratenix.whatscut.MusicPicker.Search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import xyz.dratenix.whatscut.R;

/**
 * ButterKnife view binding for MusicSearchActivity
 */
public class MusicSearchActivity_ViewBinding implements Unbinder {
    private MusicSearchActivity target;

    @UiThread
    public MusicSearchActivity_ViewBinding(MusicSearchActivity target) {
        // Without an explicit root, views are searched from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MusicSearchActivity_ViewBinding(MusicSearchActivity target, View source) {
        this.target = target;

        // Each lookup finds the view by ID and casts it, throwing with the quoted field name if
        // the view is absent or of another type.
        target.searchEditText = Utils.findRequiredViewAsType(source, R.id.activity_search_EditText_Regular_search, "field 'searchEditText'", EditText.class);
        target.backButton = Utils.findRequiredViewAsType(source, R.id.iv_search_back_icon, "field 'backButton'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.music_picker_search_view_pager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.music_picker_search_tab_layout, "field 'tabLayout'", TabLayout.class);
        target.cancelButton = Utils.findRequiredViewAsType(source, R.id.search_layout_cancel_button_tv, "field 'cancelButton'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicSearchActivity target = this.target;
        // A second unbind throws, since the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.searchEditText = null;
        target.backButton = null;
        target.viewPager = null;
        target.tabLayout = null;
        target.cancelButton = null;
    }
}
