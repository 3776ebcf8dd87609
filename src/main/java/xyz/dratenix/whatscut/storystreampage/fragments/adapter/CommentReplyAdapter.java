/*
 * Lists the replies of one parent comment, one row per reply. Each row is bound by
 * CommetReplyViewHolder.bindTo, which receives the reply and also the whole reply list, the parent
 * comment, the story, the listener and the fromProfile flag. The adapter keeps the caller's list
 * by reference, so its count follows that list and any change needs a notify call on this adapter.
 */
package xyz.dratenix.whatscut.storystreampage.fragments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.storystreampage.fragments.models.CommentModel;
import xyz.dratenix.whatscut.storystreampage.fragments.viewholder.CommetReplyViewHolder;
import xyz.dratenix.whatscut.storystreampage.interfaces.CommentReplyListener;

public class CommentReplyAdapter extends RecyclerView.Adapter<CommetReplyViewHolder> {

    private List<CommentModel> replyList;
    private Context context;
    private CommentReplyListener commentReplyListener;
    private CommentModel parentComment;
    private Story story;
    private boolean fromProfile;


    /**
     * All arguments are stored as given; fromProfile is not read here and is passed on to each
     * row.
     */
    public CommentReplyAdapter(List<CommentModel> replyList, Context context, CommentReplyListener commentReplyListener, CommentModel parentComment, Story story, boolean fromProfile) {
        this.replyList = replyList;
        this.context = context;
        this.commentReplyListener = commentReplyListener;
        this.parentComment = parentComment;
        this.story = story;
        this.fromProfile = fromProfile;

    }

    @NonNull
    @Override
    public CommetReplyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommetReplyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_comment_reply_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommetReplyViewHolder holder, int position) {
        // The whole list goes along with the single reply, so the holder can work with the reply's
        // siblings as well.
        holder.bindTo(replyList.get(position), replyList, context, commentReplyListener, parentComment, story, fromProfile);
    }

    @Override
    public int getItemCount() {
        // The count is read from the shared list on every call, so it changes as soon as the list
        // does.
        return replyList.size();
    }
}
