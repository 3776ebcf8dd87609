/*
 * Connects a LanguageGridItemViewHolder to its row view: the constructor finds the name text view
 * and root layout by id and assigns them to the holder's fields, and unbind sets both back to
 * null.
 */
package xyz.dratenix.whatscut.language.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class LanguageGridItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; null once unbound.
     */
    private LanguageGridItemViewHolder target;

    @UiThread
    public LanguageGridItemViewHolder_ViewBinding(LanguageGridItemViewHolder target, View source) {
        this.target = target;

        target.languageName = Utils.findRequiredViewAsType(source, R.id.language_textview, "field 'languageName'", TextView.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        LanguageGridItemViewHolder target = this.target;
        // A second unbind throws, because the first sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.languageName = null;
        target.rootLayout = null;
    }
}
