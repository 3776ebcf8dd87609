/*
 * Fills ChooseLanguageActivity's five view fields by id and expected type, and clears them again
 * in unbind. The quoted field names appear in the error raised when a view is missing or is not
 * the expected type.
 */
package xyz.dratenix.whatscut.postvideoactivity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;

import xyz.dratenix.whatscut.R;

public class ChooseLanguageActivity_ViewBinding implements Unbinder {
    private ChooseLanguageActivity target;

    public ChooseLanguageActivity_ViewBinding(ChooseLanguageActivity target) {
        // Searches from the window's decor view, so every view in the content layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    public ChooseLanguageActivity_ViewBinding(ChooseLanguageActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.language_recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", TextView.class);
        target.saveButton = Utils.findRequiredViewAsType(source, R.id.save_button, "field 'saveButton'", TextView.class);
        target.retryButton = Utils.findRequiredViewAsType(source, R.id.language_choose_retry_textview, "field 'retryButton'", TextView.class);
        target.shimmerLayout = Utils.findRequiredViewAsType(source, R.id.category_choose_shimmer_layout, "field 'shimmerLayout'", ShimmerFrameLayout.class);
    }

    @Override
    public void unbind() {
        ChooseLanguageActivity target = this.target;
        // unbind may run only once; a second call throws rather than clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.cancelButton = null;
        target.saveButton = null;
        target.retryButton = null;
        target.shimmerLayout = null;
    }
}
