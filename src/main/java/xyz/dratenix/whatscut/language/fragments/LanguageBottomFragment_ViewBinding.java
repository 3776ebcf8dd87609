/*
 * Connects a LanguageBottomFragment to its inflated view: the constructor finds the recycler view
 * and root layout by id and stores them in the fragment's fields, and unbind clears them again.
 */
package xyz.dratenix.whatscut.language.fragments;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class LanguageBottomFragment_ViewBinding implements Unbinder {
    private LanguageBottomFragment target;

    @UiThread
    public LanguageBottomFragment_ViewBinding(LanguageBottomFragment target, View source) {
        this.target = target;

        // The quoted field name identifies the field in the error raised if the view is missing.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.language_grid_recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.language_sheet_root_layout, "field 'rootLayout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        LanguageBottomFragment target = this.target;
        // Unbinding twice throws, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.rootLayout = null;
    }
}
