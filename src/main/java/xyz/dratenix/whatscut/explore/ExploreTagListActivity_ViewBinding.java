/*
 * Binds ExploreTagListActivity's toolbar and recycler view to views found by ID, and clears both
 * fields on unbind. The one-argument constructor looks in the activity window's decor view, so the
 * layout must already be set.
 */
package xyz.dratenix.whatscut.explore;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.custom.toolbar.SimpleToolbar;

public class ExploreTagListActivity_ViewBinding implements Unbinder {
    private ExploreTagListActivity target;

    public ExploreTagListActivity_ViewBinding(ExploreTagListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ExploreTagListActivity_ViewBinding(ExploreTagListActivity target, View source) {
        this.target = target;

        // Throws if the ID is missing or the view is not a RecyclerView; the quoted text names the
        // field in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.explore_tag_list_recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.explore_tag_list_toolbar, "field 'toolbar'", SimpleToolbar.class);
    }

    @Override
    public void unbind() {
        ExploreTagListActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.toolbar = null;
    }
}
