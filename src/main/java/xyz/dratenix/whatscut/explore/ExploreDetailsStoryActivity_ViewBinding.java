/*
 * Binds ExploreDetailsStoryActivity's toolbar and its two recycler view fields to views found by
 * ID, and clears them again on unbind. The one-argument constructor searches the activity window's
 * decor view, so it must run after setContentView. Otherwise the views are not there yet.
 */
package xyz.dratenix.whatscut.explore;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.custom.recyclerview.IndicatorHorizontalRecyclerView;
import xyz.dratenix.whatscut.custom.toolbar.SimpleToolbar;

public class ExploreDetailsStoryActivity_ViewBinding implements Unbinder {
    private ExploreDetailsStoryActivity target;

    public ExploreDetailsStoryActivity_ViewBinding(ExploreDetailsStoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ExploreDetailsStoryActivity_ViewBinding(ExploreDetailsStoryActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the ID is missing or the view has another type; the
        // quoted text names the field in that error.
        target.topRecyclerView = Utils.findRequiredViewAsType(source, R.id.explore_story_details_horizontal_recyclerview, "field 'topRecyclerView'", IndicatorHorizontalRecyclerView.class);
        target.bottomRecyclerView = Utils.findRequiredViewAsType(source, R.id.explore_story_details_recyclerview, "field 'bottomRecyclerView'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.explore_details_toolbar, "field 'toolbar'", SimpleToolbar.class);
    }

    @Override
    public void unbind() {
        ExploreDetailsStoryActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topRecyclerView = null;
        target.bottomRecyclerView = null;
        target.toolbar = null;
    }
}
