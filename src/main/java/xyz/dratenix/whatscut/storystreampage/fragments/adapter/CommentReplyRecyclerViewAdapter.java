/*
 * Shows the replies to one parent comment. Each row has the author's name and avatar, the reply
 * text, the elapsed time, the like count and icon, a delete action shown only on the viewer's own
 * replies, and a selection tick. Tapping the like icon changes the count and liked flag locally
 * and then sends a like or unlike request. Delete sends its request and drops the row at once. A
 * long-press by the story owner enters selection mode; later taps toggle rows in selectedItemSet,
 * which is pushed to the comment listener after each change. isAnItemSelected and selectedItemSet
 * are shared by every holder of this adapter.
 */
package xyz.dratenix.whatscut.storystreampage.fragments.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.shared.Utils.ImagePlaceholderFactory;
import xyz.dratenix.whatscut.shared.Utils.TimeConverter;
import xyz.dratenix.whatscut.shared.interfaces.OnItemSelectListener;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.storystreampage.fragments.models.CommentModel;

public class CommentReplyRecyclerViewAdapter extends RecyclerView.Adapter<CommentReplyRecyclerViewAdapter.CommentReplyViewHolder> {

    private static final String TAG = CommentReplyRecyclerViewAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * The caller's list reference is kept as is, so deletes and like toggles change that same list
     * in place.
     */
    private List<CommentModel> mList;
    private CommentRecyclerViewAdapter.OnCommentViewClickListeners mOnCommentViewClickListeners;
    private ArrayList<CommentModel> commentReplyList = new ArrayList<>();
    /**
     * Membership is tested with contains and remove, so it follows CommentModel's equals. A row is
     * added only when its view was not already activated.
     */
    private ArrayList<CommentModel> selectedItemSet = new ArrayList<>();// selected set
    /**
     * Set by the owner's long-press and cleared when the last selected reply is deselected. While
     * it is true, plain taps toggle selection.
     */
    private boolean isAnItemSelected;
    private JsonObject jsonObject;
    private ApiInterface apiInterface;
    private Story mStory;
    /**
     * Its comment id forms part of every like, unlike and delete request made here.
     */
    private CommentModel parentComment;
    private OnItemSelectListener replyClickListener;


    public CommentReplyRecyclerViewAdapter(Context mContext, List<CommentModel> mList, CommentRecyclerViewAdapter.OnCommentViewClickListeners mOnCommentViewClickListeners, Story mStory, CommentModel parentComment,OnItemSelectListener replyClickListener) {
        this.mContext = mContext;
        this.mList = mList;
        this.mOnCommentViewClickListeners = mOnCommentViewClickListeners;
        this.mStory = mStory;
        this.parentComment = parentComment;
        this.replyClickListener = replyClickListener;
    }

    @Override
    public CommentReplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View comment_reply_view = LayoutInflater.from(mContext).inflate(R.layout.comment_reply_recycler_view_item_layout, parent, false);

        return new CommentReplyViewHolder(comment_reply_view);
    }

    @Override
    public void onBindViewHolder(CommentReplyViewHolder holder, int position) {

        // The position is read from the holder rather than from the parameter, and each field
        // below is read from the row at that index.
        int pos = holder.getAdapterPosition();

        // A reply with no timestamp shows the zero-minutes string instead of calling
        // TimeConverter.
        if (mList.get(pos).getDate_time() != null) {
            holder.replyDuration.setText(TimeConverter.getMoments(mList.get(pos).getDate_time()));
        } else {
            holder.replyDuration.setText(mContext.getString(R.string.zero_minutes_ago));
        }

        Glide.with(mContext)
                .load(mList.get(pos).getUser().getUser_img_url())
                .apply(ImagePlaceholderFactory.getCircleProfilePlaceHolder())
                .into(holder.profileImage);

        holder.profileName.setText(mList.get(pos).getUser().getUsername());
        holder.CommentReplyText.setText(mList.get(pos).getComment());
        // Always plural: a count of 1 shows "1 Likes".
        holder.replyLikeCount.setText(mList.get(pos).getLike_count() + " Likes");

        //User commentLiked
        if (mList.get(pos).isCommentLiked()) {
            holder.replyLikeIcon.setImageResource(R.drawable.ic_favorite_red_70dp);
        } else {
            holder.replyLikeIcon.setImageResource(R.drawable.ic_favorite_border_grey_24dp);
        }

        // Delete is shown only when the reply author's id equals the stored user's id. equals is
        // called on the author's id, so it must not be null. Both branches set visibility because
        // holders are recycled.
        if (mList.get(pos).getUser().getUser_id().equals(SharedPreferenceManager.getUserDetails(mContext).getUser_id())) {
            holder.replyDeleteTv.setVisibility(View.VISIBLE);
        } else {
            holder.replyDeleteTv.setVisibility(View.GONE);
        }

        Log.d(TAG, "onBindViewHolder: " + holder.replyDeleteTv.getVisibility());

        // A recycled holder shows this row's selection, not the previous row's.
        boolean selected = selectedItemSet.contains(mList.get(pos));
        holder.commentReplyItem.setActivated(selected);
        holder.profileImage.setActivated(selected);
        holder.selectedTickItem.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The row is removed right after the call is queued, before any response arrives. Both
     * callbacks are empty.
     */
    private void deleteCommentReply(int pos,String comment_reply_id, String story_id, String comment_id) {
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.deleteCommentReply(comment_reply_id, story_id, comment_id);
        ApiHelper.enqueueWithRetry(call, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
        mList.remove(pos);
        notifyItemRemoved(pos);
    }


    /**
     * Toggles one row, driven by whether its view is already activated. Deselecting hides the tick
     * and removes the reply; selecting adds it. In both cases the whole selected list is handed to
     * setSelectedLists afterwards.
     */
    private void setSelection(View view, CommentModel commentReplyDetail, ImageView imageView, ImageView selectedTickImageView) {
        if (view.isActivated()) {
            view.setActivated(false);
            imageView.setActivated(false);
            selectedTickImageView.setVisibility(View.GONE);

            // Example: with one reply selected, deselecting it first leaves selection mode and
            // reports an empty id with the parent comment, then empties the list. With three
            // selected, only the removal happens.
            if (selectedItemSet.size() >= 1) {
                if (selectedItemSet.size() == 1) {
                    isAnItemSelected = false;
                    mOnCommentViewClickListeners.onReplySelected("", parentComment);
                }
                selectedItemSet.remove(commentReplyDetail);

            }

        } else {
            view.setActivated(true);
            imageView.setActivated(true);
            selectedItemSet.add(commentReplyDetail);
            selectedTickImageView.setVisibility(View.VISIBLE);

        }

        mOnCommentViewClickListeners.setSelectedLists(selectedItemSet);


    }

    private void deleteCommentReplies() {

        jsonObject = new JsonObject();

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call_2 = apiInterface.deleteCommentReplies(mStory.get_id(),parentComment.getComment_id(),jsonObject);
        ApiHelper.enqueueWithRetry(call_2, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d(TAG, "onResponse: " + response.code());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());

            }
        });

        notifyDataSetChanged();
    }


    private JsonArray getReplyJsonArray(ArrayList<CommentModel> arrayList) {
        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i < arrayList.size(); i++) {
            jsonArray.add(arrayList.get(i).getComment_id());
        }
        return jsonArray;
    }

    /**
     * Looks at the liked flag before flipping it. A liked reply becomes unliked and sends the
     * unlike request with no body. An unliked reply becomes liked and sends a body with the
     * author's id and is_liked. is_liked is true because the flag is set before the property is
     * added. Both callbacks only log, so the local change stays even if the request fails.
     */
    private void likeUnlikeUpdate(int pos) {

        jsonObject = new JsonObject();
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call_2;
        //updating server
        if (mList.get(pos).isCommentLiked()) {
            mList.get(pos).setCommentLiked(false);
            call_2 = apiInterface.registerCommentReplyUnLiked(mStory.get_id(), parentComment.getComment_id(), mList.get(pos).getComment_id());

        } else {
            mList.get(pos).setCommentLiked(true);
            jsonObject.addProperty("comment_user_id",mList.get(pos).getUser().getUser_id());
            jsonObject.addProperty("is_liked", mList.get(pos).isCommentLiked());
            call_2 = apiInterface.registerCommentReplyLiked(mStory.get_id(), parentComment.getComment_id(), mList.get(pos).getComment_id(), jsonObject);
        }


        ApiHelper.enqueueWithRetry(call_2, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d(TAG, "onResponse: " + response.code());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());

            }
        });

    }


    /**
     * Fields are filled by ButterKnife.bind in the constructor. Listeners are attached once per
     * holder and read getAdapterPosition at click time, so a recycled holder acts on the row it
     * currently shows.
     */
    public class CommentReplyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.comment_reply_recycler_view_adapter_item)
        ConstraintLayout commentReplyItem;

        @BindView(R.id.layout_comments_reply_recyclerview_video_streaming_commentedTime)
        TextView repliedTime;

        @BindView(R.id.layout_comments_reply_recycler_view_video_streaming_profile_name)
        TextView profileName;

        @BindView(R.id.layout_comments_reply_recycler_view_video_streaming_profile_image)
        ImageView profileImage;

        @BindView(R.id.selected_item_tick)
        ImageView selectedTickItem;

        @BindView(R.id.layout_comments_reply_recyclerview_video_streaming_comments)
        TextView CommentReplyText;


        @BindView(R.id.comment_likes_count)
        TextView replyLikeCount;

        @BindView(R.id.comment_like_icon)
        ImageView replyLikeIcon;

        @BindView(R.id.comment_durationTV)
        TextView replyDuration;

        @BindView(R.id.comments_reply_text)
        TextView replyTV;

        @BindView(R.id.delete_comment_replyTV)
        TextView replyDeleteTv;


        public CommentReplyViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this,itemView);


            replyTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replyClickListener.onSelect(getAdapterPosition());
                }
            });

            replyLikeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The count is adjusted from the old flag before likeUnlikeUpdate flips it.
                    // Example: liked with 5 likes becomes 4 likes, unliked, with an unlike request
                    // sent. notifyItemChanged then rebinds the row with both new values.
                    if (mList.get(getAdapterPosition()).isCommentLiked()) {
                        mList.get(getAdapterPosition()).setLike_count(mList.get(getAdapterPosition()).getLike_count() - 1);
                    } else {
                        mList.get(getAdapterPosition()).setLike_count(mList.get(getAdapterPosition()).getLike_count() + 1);
                    }

                    likeUnlikeUpdate(getAdapterPosition());
                    notifyItemChanged(getAdapterPosition());
                }
            });


            commentReplyItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    // Only the story owner may start selection, checked by comparing the owner's
                    // id with the stored user's id, and only when nothing is selected yet.
                    // Returning true consumes the press either way, so no click follows it.
                    if (!isAnItemSelected && mStory.getOwner().getUser_id().equals(SharedPreferenceManager.getUserDetails(mContext).getUser_id())) {
                        isAnItemSelected = true;
                        setSelection(view, mList.get(getAdapterPosition()), profileImage, selectedTickItem);
                        mOnCommentViewClickListeners.onReplySelected(parentComment.getComment_id(), parentComment);
                    }
                    return true;
                }
            });

            commentReplyItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Outside selection mode, tapping a row does nothing.
                    if (isAnItemSelected) {
                        setSelection(view, mList.get(getAdapterPosition()), profileImage, selectedTickItem);
                    }
                }
            });


            replyDeleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes, in order, the current row position, the reply's id, the story id and
                    // the parent comment's id.
                    deleteCommentReply(getAdapterPosition(),mList.get(getAdapterPosition()).getComment_id(),mStory.get_id(),parentComment.getComment_id());
                }
            });

        }


    }



}
