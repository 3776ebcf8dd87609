/*
 * Copies the fragment's two annotated views out of the inflated layout into its fields, and clears
 * them again on unbind.
 */
package xyz.dratenix.whatscut.MenuBottomSheet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class MenuBottomSheetFragment_ViewBinding implements Unbinder {
    private MenuBottomSheetFragment target;

    /**
     * Utils.findRequiredViewAsType fails if the id is missing from the layout or has the wrong
     * view type. The fields must therefore stay package-visible and non-private.
     */
    public MenuBottomSheetFragment_ViewBinding(MenuBottomSheetFragment target, View source) {
        this.target = target;

        target.menuOptionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'menuOptionsRecyclerView'", RecyclerView.class);
        target.cancelButton = Utils.findRequiredViewAsType(source, R.id.negative_text, "field 'cancelButton'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MenuBottomSheetFragment target = this.target;
        // A second unbind throws instead of clearing the fields silently, because target is set to
        // null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.menuOptionsRecyclerView = null;
        target.cancelButton = null;
    }
}
