/*
 * Fills AlertBottomSheetFragment's message, negative and positive text views by id from a given
 * view, and unbind() clears them again. Only the two-argument constructor exists, so the caller
 * must pass the fragment's inflated view.
 */
package xyz.dratenix.whatscut;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AlertBottomSheetFragment_ViewBinding implements Unbinder {
    private AlertBottomSheetFragment target;

    @UiThread
    public AlertBottomSheetFragment_ViewBinding(AlertBottomSheetFragment target, View view) {
        this.target = target;

        target.messageTextView = Utils.findRequiredViewAsType(view, R.id.message_text, "field 'messageTextView'", TextView.class);
        target.negativeTextView = Utils.findRequiredViewAsType(view, R.id.negative_text, "field 'negativeTextView'", TextView.class);
        target.positiveTextView = Utils.findRequiredViewAsType(view, R.id.positive_text, "field 'positiveTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlertBottomSheetFragment target = this.target;
        // Guards against a second unbind(); target is nulled before the fields are cleared, so
        // this binding cannot be reused.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageTextView = null;
        target.negativeTextView = null;
        target.positiveTextView = null;
    }
}
