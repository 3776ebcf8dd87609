/*
 * Fills ChooseCategoryActivity's five view fields from the layout: the list, the save, cancel and
 * retry buttons, and the shimmer. It later clears them in unbind. Each lookup is by id and
 * expected type, and the quoted field name is used in the error raised when the view is missing or
 * of another type.
 */
package xyz.dratenix.whatscut.postvideoactivity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;

import xyz.dratenix.whatscut.R;

public class ChooseCategoryActivity_ViewBinding implements Unbinder {
    private ChooseCategoryActivity target;

    public ChooseCategoryActivity_ViewBinding(ChooseCategoryActivity target) {
        // Uses the window's decor view as the root to search, which covers the whole content set
        // by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public ChooseCategoryActivity_ViewBinding(ChooseCategoryActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.category_recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", TextView.class);
        target.saveButton = Utils.findRequiredViewAsType(source, R.id.save_button, "field 'saveButton'", TextView.class);
        target.retryButton = Utils.findRequiredViewAsType(source, R.id.category_choose_retry_textview, "field 'retryButton'", TextView.class);
        target.shimmerLayout = Utils.findRequiredViewAsType(source, R.id.category_choose_shimmer_layout, "field 'shimmerLayout'", ShimmerFrameLayout.class);
    }

    @Override
    public void unbind() {
        ChooseCategoryActivity target = this.target;
        // Bindings can be cleared only once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.cancelButton = null;
        target.saveButton = null;
        target.retryButton = null;
        target.shimmerLayout = null;
    }
}
