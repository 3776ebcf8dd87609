/*
 * Binds MusicListActivity's recycler view, title text and back icon to its fields by resource id,
 * and clears those fields again on unbind.
 */
package xyz.dratenix.whatscut.MusicPicker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class MusicListActivity_ViewBinding implements Unbinder {
    private MusicListActivity target;

    public MusicListActivity_ViewBinding(MusicListActivity target) {
        // Uses the window's decor view as the root, so the layout has to be set first, as onCreate
        // does by calling setContentView before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public MusicListActivity_ViewBinding(MusicListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and it
        // names the field in the error message.
        target.musicListRecyclerView = Utils.findRequiredViewAsType(source, R.id.music_list_recycler_view, "field 'musicListRecyclerView'", RecyclerView.class);
        target.pageTitle = Utils.findRequiredViewAsType(source, R.id.page_title, "field 'pageTitle'", TextView.class);
        target.backButton = Utils.findRequiredViewAsType(source, R.id.iv_back_icon, "field 'backButton'", ImageView.class);
    }

    @Override
    public void unbind() {
        MusicListActivity target = this.target;
        // A second unbind fails here because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.musicListRecyclerView = null;
        target.pageTitle = null;
        target.backButton = null;
    }
}
