/*
 * Shows a story's comments in a RecyclerView with a progress row at position 0 and another after
 * the last comment, so comment i sits at adapter position i + 1. Binding fills each row from
 * mList, picks the like icon, shows delete only on the current user's own comments, and attaches a
 * nested reply adapter when the comment has replies. Clicks go to OnCommentViewClickListeners with
 * comment indexes. A long press by the story owner starts a multi-selection, held in
 * selectedItemSet and isAnItemSelected until refreshAdapter clears it. "view more" fetches replies
 * and rebinds the row, and delete removes the row without waiting for the server.
 */
package xyz.dratenix.whatscut.storystreampage.fragments.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.custom.textview.tvRegular;
import xyz.dratenix.whatscut.custom.textview.tvSemiBold;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.searchactivity.SearchResultActivity;
import xyz.dratenix.whatscut.shared.Utils.ImagePlaceholderFactory;
import xyz.dratenix.whatscut.shared.Utils.NumberFormatter;
import xyz.dratenix.whatscut.shared.Utils.TimeConverter;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.storystreampage.fragments.models.CommentModel;
import xyz.dratenix.whatscut.storystreampage.fragments.models.CommentResponse;

public class CommentRecyclerViewAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both progress rows use TYPE_FOOTER; onBindViewHolder tells them apart by position.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final String TAG = CommentRecyclerViewAdapter.class.getSimpleName();
    private Context mContext;
    private List<CommentModel> mList;
    /**
     * Once set, getItemCount leaves out the trailing progress row.
     */
    private boolean paginationEnded = false;
    /**
     * Comments picked in selection mode; this same list instance is handed to the listener after
     * each toggle.
     */
    private ArrayList<CommentModel> selectedItemSet = new ArrayList<>();
    /**
     * True while selection mode is on; plain taps toggle rows only in this state.
     */
    private boolean isAnItemSelected;
    private ApiInterface apiInterface;
    private CommentReplyRecyclerViewAdapter commentRepliesRecyclerViewAdapter;
    private Story mStory;
    private OnCommentViewClickListeners mOnCommentViewClickListeners;
    private ArrayList<CommentModel> commentReplyList;
    /**
     * Comments whose latest reply has already been moved into their reply list. Identity
     * comparison keeps two distinct but equal models apart.
     */
    private Set<CommentModel> repliesPrepared = Collections.newSetFromMap(new IdentityHashMap<>());

    /**
     * The list is kept by reference, so callers that change it must notify this adapter.
     */
    public CommentRecyclerViewAdapter(Context mContext, List<CommentModel> mList, Story story, OnCommentViewClickListeners listeners) {
        this.mContext = mContext;
        this.mList = mList;
        this.mStory = story;
        this.mOnCommentViewClickListeners = listeners;
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    // The first and the last positions hold progress views; comments are shifted by one.
    private boolean isFooter(int position) {
        return position == mList.size() + 1 || position == 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        View view;
        // Both progress rows share one loading layout; only the spinner's visibility differs.
        if (viewType == TYPE_FOOTER) {
            view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.layout_item_recyclerview_loading_progress, parent, false);
            viewHolder = new CommentRecyclerViewAdapter.FooterViewHolder(view);

        } else {
            view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.layout_comments_recyclerciew_video_streaming, parent, false);
            viewHolder = new CommentRecyclerViewAdapter.ItemViewHolder(view);

        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof CommentRecyclerViewAdapter.ItemViewHolder) {
            // Comment index for this row, fixed at bind time and captured by the profile click
            // listener below.
            final int finalI = position - 1;

            ((ItemViewHolder) holder).comment_tc_regular.setText(mList.get(finalI).getComment());
            Glide.with(mContext)
                    .load(mList.get(finalI).getUser().getUser_img_url())
                    .apply(ImagePlaceholderFactory.getCircleProfilePlaceHolder())
                    .into(((ItemViewHolder) holder).mProfileImage);
            ((ItemViewHolder) holder).mUSerName.setText(mList.get(finalI).getUser().getUsername());
            // A comment with no timestamp is shown with the "few moments ago" text instead of a
            // computed span.
            if (mList.get(finalI).getDate_time() != null) {
                ((ItemViewHolder) holder).commentSpanTime.setText(TimeConverter.getMoments(mList.get(finalI).getDate_time()));
            } else {
                ((ItemViewHolder) holder).commentSpanTime.setText(mContext.getString(R.string.few_moments_ago));
            }

            ((ItemViewHolder) holder).mProfileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the search result screen for the comment's author, marked as coming
                    // from a user.
                    Intent intent = new Intent(mContext, SearchResultActivity.class);
                    intent.putExtra("from", "user");
                    intent.putExtra("user_id", mList.get(finalI).getUser().getUser_id());
                    mContext.startActivity(intent);
                }
            });

            // Each bound row shows the tick and activated state of its own comment, so recycled
            // rows carry nothing over from earlier selections.
            boolean isSelected = isAnItemSelected && selectedItemSet.contains(mList.get(finalI));
            ((ItemViewHolder) holder).selectedItemTick.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            ((ItemViewHolder) holder).mProfileImage.setActivated(isSelected);
            ((ItemViewHolder) holder).recyclerviewAdapterItem.setActivated(isSelected);

            Log.d(TAG, "onBindViewHolder: " + checkCommentIsLiked(holder.getAdapterPosition() - 1));
            // The like icon follows the comment's liked flag on every bind, so recycled rows get
            // the right icon.
            if (checkCommentIsLiked(holder.getAdapterPosition() - 1)) {
                ((ItemViewHolder) holder).commentLikeIcon.setImageResource(R.drawable.ic_favorite_red_70dp);
            } else {
                ((ItemViewHolder) holder).commentLikeIcon.setImageResource(R.drawable.ic_favorite_border_grey_24dp);
            }

            ((ItemViewHolder) holder).commentLikeCount.setText("".concat("" + NumberFormatter.format(mList.get(holder.getAdapterPosition() - 1).getLike_count())).concat(" Likes"));

            // Rows get the reply section only when a latest reply exists and the count is
            // non-zero or the row was already set up once; other rows hide it.
            if (mList.get(holder.getAdapterPosition() - 1).getLastCommentReply() != null && (mList.get(holder.getAdapterPosition() - 1).getReplyCount() != 0 || repliesPrepared.contains(mList.get(holder.getAdapterPosition() - 1)))) {
                ((ItemViewHolder) holder).viewMoreTV.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).view.setVisibility(View.VISIBLE);
                // add returns true only on the first bind of this comment. That pass lowers the
                // reply count by one and puts the latest reply into the comment's reply list. For
                // example, a count of 4 shows "view more(3)", and later binds keep 3. The
                // repliesPrepared check above keeps the section visible even when the count has
                // dropped to 0.
                if (repliesPrepared.add(mList.get(holder.getAdapterPosition() - 1))) {
                    mList.get(holder.getAdapterPosition() - 1).setReplyCount(mList.get(holder.getAdapterPosition() - 1).getReplyCount() - 1);
                    mList.get(holder.getAdapterPosition() - 1).addLastCommentReply(mList.get(holder.getAdapterPosition() - 1).getLastCommentReply());
                }
                ((ItemViewHolder) holder).viewMoreTV.setText("view more(" + mList.get(holder.getAdapterPosition() - 1).getReplyCount() + ")");
                Log.d(TAG, "onBindViewHolder: " + mList.get(holder.getAdapterPosition() - 1).getLastCommentReply());
                // Each bind creates its own layout manager, since a layout manager can be attached
                // to only one RecyclerView.
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                // The field keeps only the most recently bound nested adapter, and
                // refreshReplyAdapter acts on that one. The lambda turns
                // a nested reply position into (comment index, reply index).
                commentRepliesRecyclerViewAdapter = new CommentReplyRecyclerViewAdapter(mContext, mList.get(holder.getAdapterPosition() - 1).getCommentReplyList(), mOnCommentViewClickListeners, mStory, mList.get(holder.getAdapterPosition() - 1), position1 -> mOnCommentViewClickListeners.onReplyToReplyClick(holder.getAdapterPosition() - 1, position1));
                ((ItemViewHolder) holder).replyRecyclerView.setLayoutManager(layoutManager);
                ((ItemViewHolder) holder).replyRecyclerView.setAdapter(commentRepliesRecyclerViewAdapter);

            } else {
                ((ItemViewHolder) holder).viewMoreTV.setVisibility(View.GONE);
                ((ItemViewHolder) holder).view.setVisibility(View.GONE);
            }

            // The delete option appears only when the comment's author id matches the stored id of
            // the signed-in user.
            if (mList.get(holder.getAdapterPosition() - 1).getUser().getUser_id().equals(SharedPreferenceManager.getUserDetails(mContext).getUser_id())) {
                ((ItemViewHolder) holder).deleteTv.setVisibility(View.VISIBLE);
            } else {
                ((ItemViewHolder) holder).deleteTv.setVisibility(View.GONE);
            }

        } else if (holder instanceof CommentRecyclerViewAdapter.FooterViewHolder) {
            // The top spinner is always hidden. The bottom one shows whenever it is part of the
            // count, that is, until pagination ends.
            if (position == 0) {
                ((CommentRecyclerViewAdapter.FooterViewHolder) holder).circularProgressBar.setVisibility(View.GONE);
            } else {
                ((CommentRecyclerViewAdapter.FooterViewHolder) holder).circularProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Takes a comment index into mList, not an adapter position.
     */
    private boolean checkCommentIsLiked(int position) {
        return mList.get(position).isCommentLiked();
    }

    @Override
    public int getItemCount() {
        // With 3 comments the count is 5 while loading (hidden spinner, 3 comments, spinner) and 4
        // once pagination has ended. An empty list gives 0 while loading, or 1 hidden row after it
        // ends.
        if (paginationEnded) {
            return mList.size() + 1;
        } else if (mList.size() > 0) {
            return mList.size() + 2;
        } else {
            return 0;
        }

    }

    /**
     * Does not notify the adapter, so the trailing spinner disappears only at the next refresh.
     */
    public void endPaginationLoading() {
        this.paginationEnded = true;
        Log.d(TAG, "endPaginationLoading: ");
    }

    /**
     * Needs a reply section to have been bound first, because the field is set only in
     * onBindViewHolder.
     */
    public void refreshReplyAdapter() {
        commentRepliesRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Some views are looked up with findViewById here, and the annotated ones are filled by
     * ButterKnife through the binding class.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private tvRegular comment_tc_regular;
        private tvRegular comment_time_tc_regular;
        private tvSemiBold mUSerName;
        private ImageView mProfileImage;
        private ImageView commentLikeIcon;
        private TextView commentReplyTV;
        private TextView commentLikeCount;
        @BindView(R.id.comment_item_reply_recyclerview)
        RecyclerView replyRecyclerView;
        @BindView(R.id.view_more_text)
        TextView viewMoreTV;
        @BindView(R.id.comment_durationTV)
        TextView commentSpanTime;
        private ConstraintLayout recyclerviewAdapterItem;
        private ImageView selectedItemTick;
        @BindView(R.id.delete_uni_commentTv)
        TextView deleteTv;
        @BindView(R.id.viewMore)
        View view;

        ItemViewHolder(View itemView) {
            super(itemView);

            recyclerviewAdapterItem = (ConstraintLayout) itemView.findViewById(R.id.comment_recycler_view_adapter_item);
            comment_tc_regular = (tvRegular) itemView.findViewById(R.id.layout_comments_recyclerview_video_streaming_comments);
            comment_time_tc_regular = (tvRegular) itemView.findViewById(R.id.layout_comments_recyclerview_video_streaming_commentedTime);
            mProfileImage = (ImageView) itemView.findViewById(R.id.layout_comments_recycler_view_video_streaming_profile_image);
            mUSerName = (tvSemiBold) itemView.findViewById(R.id.layout_comments_recycler_view_video_streaming_profile_name);
            commentLikeIcon = (ImageView) itemView.findViewById(R.id.comment_like_icon);
            commentReplyTV = (TextView) itemView.findViewById(R.id.comments_reply_text);
            commentLikeCount = (TextView) itemView.findViewById(R.id.comment_likes_count);
            selectedItemTick = (ImageView) itemView.findViewById(R.id.selected_item_tick);
            // Must run before the listeners below, which use the annotated viewMoreTV and deleteTv
            // fields.
            ButterKnife.bind(this, itemView);

            viewMoreTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the latest reply's id as the point to fetch from, plus the parent
                    // comment's id, its index and its latest reply.
                    makeApiCallsForReplies(viewMoreTV, mList.get(getAdapterPosition() - 1).getLastCommentReply().getComment_id(), mList.get(getAdapterPosition() - 1).getComment_id(), getAdapterPosition() - 1, mList.get(getAdapterPosition() - 1).getLastCommentReply());
                }
            });

            commentLikeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives the comment index, not the adapter position.
                    mOnCommentViewClickListeners.onCommentLiked(getAdapterPosition() - 1);
                    Log.d(TAG, "onClick: " + getAdapterPosition());
                }
            });
            commentReplyTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnCommentViewClickListeners.onReplyClick(getAdapterPosition() - 1);
                    Log.d(TAG, "onClick: " + getAdapterPosition());
                }
            });

            // Returning true consumes the long press, so no plain click follows and the first
            // selection is not toggled straight back off.
            recyclerviewAdapterItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Log.d(TAG, "onLongClick: isSelcted" + isAnItemSelected);
                    if (!isAnItemSelected) {
                        // Only the story's owner can start selection mode. Other users' long
                        // presses are consumed and do nothing.
                        if(mStory.getOwner().getUser_id().equals(SharedPreferenceManager.getUserDetails(mContext).getUser_id())) {
                            isAnItemSelected = true;
                            setSelection(v, mList.get(getAdapterPosition() - 1), mProfileImage, selectedItemTick);
                            mOnCommentViewClickListeners.onCommentSelected(true);
                        }
                    }
                    return true;
                }
            });

            // Outside selection mode a plain tap on the row does nothing.
            recyclerviewAdapterItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "onClick: " + isAnItemSelected);
                    Log.d(TAG, "onClick: " + selectedItemSet.size());
                    if (isAnItemSelected) {
                        setSelection(v, mList.get(getAdapterPosition() - 1), mProfileImage, selectedItemTick);
                    }
                }
            });

            deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the raw adapter position; deleteComment shifts it to the comment's
                    // index, as the comment id here does.
                    deleteComment(getAdapterPosition(),mStory.get_id(),mList.get(getAdapterPosition()-1).getComment_id());
                }
            });

        }
    }

    /**
     * The row is removed at once, without waiting for the response. Its comment sits at
     * position - 1 in mList.
     */
    private void deleteComment(int position, String story_id, String commnet_id) {

        // A fresh API interface is created for each request and stored in the shared field.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // Both callbacks are empty, so the outcome of the request does not affect the row, which
        // is removed locally below either way.
        ApiHelper.enqueueWithRetry(apiInterface.deleteComment(story_id, commnet_id),
                new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                    }
                });

        // The whole list is rebound, because removing the last comment can drop the spinner rows
        // too.
        mList.remove(position - 1);
        notifyDataSetChanged();
    }

    /**
     * Fetches the replies for comment_id from reply_id onward and swaps them into the comment at
     * index position. lastCommentReply is not used in this method.
     */
    private void makeApiCallsForReplies(TextView textView, String reply_id, String comment_id, int position, CommentModel lastCommentReply) {

        Log.d(TAG, "makeApiCallsForReplies: " + comment_id);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        ApiHelper.enqueueWithRetry(apiInterface.getAllCommentReplies(reply_id, mStory.get_id(), comment_id, 0),
                new Callback<CommentResponse>() {
                    @Override
                    public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {

                        // Without a body, for example on an error status, nothing is changed.
                        if (response.body() != null) {
                            // The label drops by the number fetched. For example, a count of 3 and
                            // 2 fetched replies gives "view more(1)", and the stored count becomes
                            // 1.
                            textView.setText("view more(" + (mList.get(position).getReplyCount() - response.body().getCommentList().size()) + ")");
                            mList.get(position).setReplyCount(mList.get(position).getReplyCount() - response.body().getCommentList().size());
                            // This replaces the reply list, including the latest reply that the
                            // first bind added to it.
                            mList.get(position).setCommentReplyList(response.body().getCommentList());
                            // Re-binds the tapped row, which hands its new reply list to a fresh
                            // nested adapter.
                            notifyItemChanged(position + 1);
                        }
                    }

                    @Override
                    public void onFailure(Call<CommentResponse> call, Throwable t) {

                        // Failures are only logged; the label and the count stay as they were.
                        Log.d(TAG, "onFailure: " + t.getMessage());
                    }
                });

    }

    /**
     * Toggles one row based on the row view's activated state rather than on set membership. When
     * the last selected comment is deselected, selection mode ends and the listener is told false.
     * For example, with two selected, the first deselect keeps the mode and the second ends it.
     * Every toggle sends the current selection to setSelectedLists.
     */
    private void setSelection(View itemView, CommentModel commentModel, ImageView profileImage, ImageView selectedImageTick) {
        Log.d(TAG, "setSelection: " + commentModel);
        if (itemView.isActivated()) {
            itemView.setActivated(false);
            profileImage.setActivated(false);
            selectedImageTick.setVisibility(View.GONE);
            // The size is checked before removal, so a size of exactly 1 means this comment is the
            // last one selected.
            if (selectedItemSet.size() >= 1) {
                if (selectedItemSet.size() == 1) {
                    isAnItemSelected = false;
                    mOnCommentViewClickListeners.onCommentSelected(false);
                }
                selectedItemSet.remove(commentModel);
            }
        } else {
            itemView.setActivated(true);
            profileImage.setActivated(true);
            selectedImageTick.setVisibility(View.VISIBLE);
            selectedItemSet.add(commentModel);
        }

        mOnCommentViewClickListeners.setSelectedLists(selectedItemSet);
    }

    /**
     * Holds the spinner for both progress rows.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        CircularProgressBar circularProgressBar;

        FooterViewHolder(View itemView) {
            super(itemView);
            circularProgressBar = (CircularProgressBar) itemView.findViewById(R.id.recyclerview_loading_progress);
        }
    }

    /**
     * Ends selection mode and rebinds every row. The bind path reads the cleared selection, so all
     * ticks and highlights go away.
     */
    public void refreshAdapter() {

        isAnItemSelected = false;
        selectedItemSet.clear();
        notifyDataSetChanged();
    }

    public void updateChildAdapter(int fromCommentPos) {
    }

    /**
     * Positions passed to onCommentLiked, onReplyClick and the first argument of
     * onReplyToReplyClick are indexes into the comment list, already shifted past the top progress
     * row.
     */
    public interface OnCommentViewClickListeners {
        void onCommentLiked(int position);

        void onCommentSelected(boolean isSelected);

        void setSelectedLists(ArrayList<CommentModel> arrayList);

        void onCommentDeleted(ArrayList<CommentModel> commentModels);

        void onReplyClick(int position);

        void onReplyToReplyClick(int position, int replyPosition);

        void onReplySelected(String replyId, CommentModel commentModel);
    }
}
