/*
 * Binds ExploreUserListActivity's toolbar and recycler view to views found by ID, and sets both
 * fields back to null on unbind. The one-argument constructor searches the activity window's decor
 * view, so it has to run after setContentView.
 */
package xyz.dratenix.whatscut.explore;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.custom.toolbar.SimpleToolbar;

public class ExploreUserListActivity_ViewBinding implements Unbinder {
    private ExploreUserListActivity target;

    public ExploreUserListActivity_ViewBinding(ExploreUserListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ExploreUserListActivity_ViewBinding(ExploreUserListActivity target, View source) {
        this.target = target;

        // Throws if the ID is missing or the view has the wrong type; the quoted text names the
        // field in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.explore_user_list_recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.explore_users_toolbar, "field 'toolbar'", SimpleToolbar.class);
    }

    @Override
    public void unbind() {
        ExploreUserListActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.toolbar = null;
    }
}
