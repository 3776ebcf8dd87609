/*
 * Fills the annotated view fields of a comment row's ItemViewHolder from its root view, and clears
 * them again when unbound. The constructor looks up each view by id and assigns it. unbind then
 * nulls those same fields and drops its holder reference, so each binding can be released only
 * once.
 */
package xyz.dratenix.whatscut.storystreampage.fragments.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class CommentRecyclerViewAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private CommentRecyclerViewAdapter.ItemViewHolder target;

    @UiThread
    public CommentRecyclerViewAdapter$ItemViewHolder_ViewBinding(CommentRecyclerViewAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing from the row layout or names a view of
        // another type, instead of leaving a null field.
        target.replyRecyclerView = Utils.findRequiredViewAsType(source, R.id.comment_item_reply_recyclerview, "field 'replyRecyclerView'", RecyclerView.class);
        target.viewMoreTV = Utils.findRequiredViewAsType(source, R.id.view_more_text, "field 'viewMoreTV'", TextView.class);
        target.commentSpanTime = Utils.findRequiredViewAsType(source, R.id.comment_durationTV, "field 'commentSpanTime'", TextView.class);
        target.deleteTv = Utils.findRequiredViewAsType(source, R.id.delete_uni_commentTv, "field 'deleteTv'", TextView.class);
        // The spacer is looked up as a plain View with no type check, because only its visibility
        // is changed.
        target.view = Utils.findRequiredView(source, R.id.viewMore, "field 'view'");
    }

    @Override
    public void unbind() {
        CommentRecyclerViewAdapter.ItemViewHolder target = this.target;
        // A second unbind finds the holder reference already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.replyRecyclerView = null;
        target.viewMoreTV = null;
        target.commentSpanTime = null;
        target.deleteTv = null;
        target.view = null;
    }
}
