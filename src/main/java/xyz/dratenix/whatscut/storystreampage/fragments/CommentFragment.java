/*
 * A bottom-sheet dialog that lists a story's comments, loads them page by page from the server,
 * and lets the user post comments and replies, like comments, and delete selected comments or
 * replies. setupDialog inflates the sheet, binds views, sets up the list with its scroll-driven
 * paging, and starts the first load. Posting and liking update the in-memory list and the adapter
 * first, then send the request through ApiHelper.enqueueWithRetry. A popup AlertDialog is the real
 * text editor, and mCommentTextViewRegular only keeps a trimmed draft between popups. The reply
 * fields (isCommentReplyPost, commentReply, commentReplyUser, replyCommentPosition) are filled by
 * the adapter callbacks and read later when the comment is posted, so they must be set before the
 * send.
 */
package xyz.dratenix.whatscut.storystreampage.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiostatus.ui.FrameEditorEditText;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.shared.Utils.ImagePlaceholderFactory;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.models.StoryOwner;
import xyz.dratenix.whatscut.shared.models.User;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.storystreampage.fragments.adapter.CommentRecyclerViewAdapter;
import xyz.dratenix.whatscut.storystreampage.fragments.models.CommentModel;
import xyz.dratenix.whatscut.storystreampage.fragments.models.CommentResponse;

/**
 * Also acts as the click handler for its own views and as the keyboard-dismiss callback for the
 * popup editor, so one instance wires itself into both.
 */
public class CommentFragment extends BottomSheetDialogFragment
        implements FrameEditorEditText.handleDismissingKeyboard, View.OnClickListener {

    /**
     * Static, so it is shared by every instance and holds whatever the last getInstance call
     * passed; setupDialog and every request read it, so getInstance must run before the dialog is
     * set up.
     */
    private static Story story;
    private RecyclerView comment_RecyclerView;
    /**
     * Tapping this layout closes the fragment through onClick and closeFragment.
     */
    private ConstraintLayout mCommentCloseImageView;
    /**
     * Holds the trimmed draft text while the popup editor is closed; addNewComment posts from it
     * and onClickCommentLayout copies it back into the editor.
     */
    private TextView mCommentTextViewRegular;
    private ImageView mCommentPostImageView;
    /**
     * Rebuilt each time onClickCommentLayout opens the popup, so it refers to the editor of the
     * latest popup only.
     */
    private FrameEditorEditText mComments_frameEditorEditText;
    private RelativeLayout mCommentRelativeLayout;
    /**
     * The popup editor dialog from the latest onClickCommentLayout call; the dismiss paths call
     * dismiss on it, so those paths assume a popup has been opened.
     */
    private AlertDialog mDialog;
    private SmoothProgressBar mLoadingSmoothProgressBar;
    private RelativeLayout mRetryRelativeLayout;
    private ImageView popUpCommentClose;
    private Context mContext;

    private Fragment fragment;
    private User user;
    private CommentRecyclerViewAdapter commentRecyclerViewAdapter;
    private ApiInterface apiInterface;
    private String comment;

    /**
     * Replaced as a whole by the adapter through setSelectedLists; the delete paths remove these
     * exact objects from the lists and send their ids.
     */
    private ArrayList<CommentModel> selectedComments = new ArrayList<>();
    /**
     * Empty means top-level comments are selected; a non-empty value is the parent comment id and
     * switches deleteComments to reply deletion.
     */
    private String replyCommentParentId = "";

    private String TAG = CommentFragment.class.getSimpleName();

    @BindView(R.id.comment_delete_text_header) TextView deleteCommentTextView;
    @BindView(R.id.user_profile_picture) ImageView commentOwnerProfile;
    @BindView(R.id.user_name) TextView commentOwnerUserName;
    @BindView(R.id.user_caption) TextView commentOwnerCaption;
    @BindView(R.id.add_comment_user_icon) ImageView addCommentUserImageView;
    @BindView(R.id.comment_items_deleted_undo_text) TextView commentsDeletedText;

    /**
     * The same list object is handed to the adapter, so any change here needs an adapter notify to
     * show up.
     */
    private List<CommentModel> mListComments = new ArrayList<>();

    /**
     * Set while a page request is in flight so the scroll listener does not start a second,
     * overlapping load.
     */
    private boolean isLoading = false;
    /**
     * Turned off for good once the server returns an empty page, which stops further
     * scroll-triggered loads.
     */
    private boolean paginationEnabled = true;
    /**
     * Counts pages that got a response body; only the first one (page 0) scrolls the list to the
     * top.
     */
    private int page = 0;
    private boolean isReplyReply;
    private boolean isCommentReplyPost;
    private CommentModel replyParentComment;
    private CommentModel commentReply;
    private StoryOwner commentReplyUser;
    /**
     * Index in mListComments of the comment being replied to; -1 until a reply is chosen.
     */
    private int replyCommentPosition = -1;

    /**
     * Attached in setupDialog only when the sheet's behavior is a BottomSheetBehavior.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            Log.d(TAG, "onStateChanged: " + newState);

            // Sliding the sheet fully down hides it, so the fragment is dismissed to match.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }

            // Keep the sheet expanded while the list is not scrolled to the top
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                // firstVisibleItemPosition is written by the list's scroll listener and starts at
                // 0, so before any scroll the sheet may be dragged down.
                if (firstVisibleItemPosition != 0) {
                    ((BottomSheetBehavior) behavior).setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            Log.d(TAG, "onSlide: ");
        }
    };

    private int firstVisibleItemPosition;
    Handler handler = new Handler();
    boolean isUndoDeletion;

    /**
     * Hides the delete header and ends the undo window; posted with a delay by
     * showDeletedCommentTv and cancelled there on a second call.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            deleteCommentTextView.setVisibility(View.GONE);
            isUndoDeletion = false;
        }
    };
    private CoordinatorLayout.Behavior behavior;

    /**
     * Callbacks from the adapter; each one stores the state that the later post, like or delete
     * step needs, or updates the UI at once.
     */
    private CommentRecyclerViewAdapter.OnCommentViewClickListeners onCommentViewClickListeners = new CommentRecyclerViewAdapter.OnCommentViewClickListeners() {
        @Override
        public void onReplyClick(int commentPosition) {
            // The reply flags are set before the popup opens so a post from that popup goes to the
            // reply endpoint and into this comment's reply list.
            isCommentReplyPost = true;
            replyCommentPosition = commentPosition;
            commentReplyUser = mListComments.get(commentPosition).getUser();
            commentReply = mListComments.get(commentPosition);
            Log.d(TAG, "onReplyClick: " + commentPosition);
            // Opening the popup rebuilds mComments_frameEditorEditText, so the mention text has to
            // be set after this call, not before.
            onClickCommentLayout();
            // Pre-fills "@username " and moves the cursor to the end; for the user "ana" the
            // editor shows "@ana " with the cursor at index 5.
            mComments_frameEditorEditText.setText(
                    "@".concat(mListComments.get(commentPosition).getUser().getUsername() + " "));

            mComments_frameEditorEditText.setSelection(
                    mComments_frameEditorEditText.getText().length());
        }

        // The reply is still attached to the top-level comment at commentPosition; only the
        // mentioned user comes from the chosen reply in its reply list.
        @Override
        public void onReplyToReplyClick(int commentPosition, int replyPosition) {
            isCommentReplyPost = true;
            replyCommentPosition = commentPosition;
            commentReply = mListComments.get(commentPosition);
            commentReplyUser = commentReply.getCommentReplyList().get(replyPosition).getUser();
            onClickCommentLayout();
            mComments_frameEditorEditText.setText(
                    "@".concat(commentReplyUser.getUsername() + " "));

            mComments_frameEditorEditText.setSelection(
                    mComments_frameEditorEditText.getText().length());
        }

        // Flips the like state on the local model first, then sends a like or unlike request; the
        // list shows the new count whatever the server answers.
        @Override
        public void onCommentLiked(int commentPosition) {
            Log.d(TAG, "onCommentLiked: " + commentPosition);
            JsonObject jsonObject = new JsonObject();
            Call<JsonObject> call;
            apiInterface = ApiClient.getClient().create(ApiInterface.class);

            // Already liked means this tap is an unlike: the count drops by one, for example from
            // 4 to 3, and the unlike call is chosen.
            if (mListComments.get(commentPosition).isCommentLiked()) {
                mListComments.get(commentPosition).setLike_count(
                        mListComments.get(commentPosition).getLike_count() - 1);

                mListComments.get(commentPosition).setCommentLiked(false);
                call = apiInterface.registerCommentDisLiked(story.get_id(),
                        mListComments.get(commentPosition).getComment_id());

            } else {
                mListComments.get(commentPosition).setLike_count(
                        mListComments.get(commentPosition).getLike_count() + 1);
                // Only the like request carries a body, with the comment author's id and the
                // is_liked flag.
                jsonObject.addProperty("comment_user_id",
                        mListComments.get(commentPosition).getUser().getUser_id());
                jsonObject.addProperty("is_liked", true);
                mListComments.get(commentPosition).setCommentLiked(true);
                call = apiInterface.registerCommentLiked(story.get_id(),
                        mListComments.get(commentPosition).getComment_id(), jsonObject);
            }
            ApiHelper.enqueueWithRetry(call, new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Log.d(TAG, "onResponse: " + response.message());
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                }
            });
            // The adapter row is taken as the list index plus one, so the comment at index 0 is
            // refreshed at adapter position 1.
            commentRecyclerViewAdapter.notifyItemChanged(commentPosition + 1);
        }

        @Override
        public void onCommentSelected(boolean isSelected) {
            if (isSelected) {
                deleteCommentTextView.setVisibility(View.VISIBLE);
            } else {
                deleteCommentTextView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onCommentDeleted(ArrayList<CommentModel> selectedComments) {

        }

        @Override
        public void setSelectedLists(ArrayList<CommentModel> selectedLists) {
            Log.d(TAG, "setSelectedLists: " + selectedLists.size());
            selectedComments = selectedLists;
        }

        @Override
        public void onReplySelected(String commentId, CommentModel parentModel) {
            Log.d(TAG, "onReplySelected: " + commentId);
            if (commentId.equals("")) {
                deleteCommentTextView.setVisibility(View.GONE);
            } else {
                deleteCommentTextView.setVisibility(View.VISIBLE);
            }
            replyCommentParentId = commentId;
            replyParentComment = parentModel;
        }
    };

    /**
     * Stores the story in the static field and returns a new instance; the instance itself holds
     * no reference to the story.
     */
    public static CommentFragment getInstance(Story storyModel) {
        story = storyModel;
        return new CommentFragment();
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View container = View.inflate(getContext(), R.layout.fragment_comment, null);

        // ButterKnife binds the @BindView fields from the inflated container before any of them is
        // used below.
        ButterKnife.bind(this, container);

        dialog.setContentView(container);

        // The sheet's behavior is only reachable once the container has been added to the dialog,
        // which is why this follows setContentView.
        behavior = ((CoordinatorLayout.LayoutParams) ((View) container.getParent()).getLayoutParams())
                .getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(bottomSheetCallback);
            ((BottomSheetBehavior) behavior).setPeekHeight(getResources().getDisplayMetrics().heightPixels);
        }

        fragment = this;
        mContext = getActivity();
        Log.d("LOGD", "Comment Fragment onCreateView: " + story.get_id());
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // Loads only when the list is empty, so a dialog set up again with comments already loaded
        // does not fetch the first page twice.
        if (mListComments.size() < 1)
            getCommentsList();

        // initWidget has to run before setCommentRecyclerView, which uses comment_RecyclerView
        // looked up there.
        initWidget(container);
        setCommentRecyclerView();

        mCommentCloseImageView.setOnClickListener(this);
        mCommentRelativeLayout.setOnClickListener(this);
        mCommentPostImageView.setOnClickListener(this);
        deleteCommentTextView.setOnClickListener(this);
        // The stored user is needed here for the avatar, and onClickCommentLayout uses it later
        // for the popup avatar.
        user = SharedPreferenceManager.getUserDetails(getContext());
        Glide.with(getContext())
                .load(user.getImg_url())
                .apply(ImagePlaceholderFactory.getCircleProfilePlaceHolder())
                .into(addCommentUserImageView);
        Glide.with(getContext())
                .load(story.getOwner().getUser_img_url())
                .apply(ImagePlaceholderFactory.getCircleProfilePlaceHolder())
                .into(commentOwnerProfile);

        commentOwnerUserName.setText(story.getOwner().getUsername());
        commentOwnerCaption.setText(story.getCaption());
    }

    /**
     * Builds a local comment from the current user and the comment field, puts it at the top of
     * the list or of the chosen comment's reply list, clears the draft, and then sends it.
     */
    private void addCommentToList() {
        CommentModel commentModel = new CommentModel();
        user = SharedPreferenceManager.getUserDetails(mContext);
        commentModel.setComment(comment);
        Log.d(TAG, "addCommentToList: " + comment);
        StoryOwner storyOwner = new StoryOwner();
        storyOwner.setUser_img_url(user.getImg_url());
        storyOwner.setUsername(user.getUsername());
        storyOwner.setUser_id(user.getUser_id());
        commentModel.setUser(storyOwner);
        // A reply goes to index 0 of the reply list of the comment at replyCommentPosition; a
        // top-level comment goes to index 0 of the main list.
        if (isCommentReplyPost) {
            mListComments.get(replyCommentPosition).getCommentReplyList().add(0, commentModel);
            commentRecyclerViewAdapter.notifyDataSetChanged();
        } else {
            mListComments.add(0, commentModel);
            commentRecyclerViewAdapter.notifyDataSetChanged();
        }
        Log.d(TAG, "addCommentToList: " + mListComments.get(0).getUser().getUsername());
        Log.d(TAG, "addCommentToList: " + mListComments.get(0).getUser().getUser_img_url());

        mCommentTextViewRegular.setText("");
        // postComment reads isCommentReplyPost to choose the endpoint, so the flag is only reset
        // after this call.
        postComment(comment);
        isCommentReplyPost = false;
    }

    /**
     * Sends the text and the story owner's id with an empty user_mentions array; replies also
     * carry the mentioned user's id and go to the reply endpoint under the parent comment id.
     */
    private void postComment(String comment) {
        Call<JsonObject> call;
        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        jsonObject.addProperty("comment", comment);
        jsonObject.addProperty("story_user_id", story.getOwner().getUser_id());
        jsonObject.add("user_mentions", jsonArray);

        if (isCommentReplyPost) {
            jsonObject.addProperty("comment_user_id", commentReplyUser.getUser_id());
            call = apiInterface.postCommentReply(story.get_id(), commentReply.getComment_id(), jsonObject);
        } else {
            call = apiInterface.postStoryComment(story.get_id(), jsonObject);
            Log.d(TAG, "postComment: " + story.get_id());
        }
        ApiHelper.enqueueWithRetry(call, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d(TAG, "onResponse: comment fragment ");
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d(TAG, "onFailure: comment fragment ");
            }
        });
    }

    /**
     * Requests the next page using the number of comments already loaded as the offset; with 20
     * comments loaded the request asks from offset 20.
     */
    private void getCommentsList() {
        Log.d(TAG, "getCommentsList: ");
        isLoading = true;
        ApiHelper.enqueueWithRetry(apiInterface.getStoryComments(story.get_id(), mListComments.size()), 0, new Callback<CommentResponse>() {
            @Override
            public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
                Log.d("LOGD", "CommentFragment onResponse: " + response.code());
                isLoading = false;
                if (response.body() != null) {
                    Log.d(TAG, "onResponse: not null " + response.body().getPage());
                    // An empty page ends paging: the flag stops the scroll listener and the
                    // adapter is told to stop showing its loading row.
                    if (response.body().getCommentList().size() < 1) {
                        paginationEnabled = false;
                        commentRecyclerViewAdapter.endPaginationLoading();
                    }

                    mListComments.addAll(response.body().getCommentList());
                    commentRecyclerViewAdapter.notifyDataSetChanged();
                    // Scrolls to the top only after the first page, so later pages do not move the
                    // user's place in the list.
                    if (page == 0 && mListComments.size() > 0) {
                        Log.d(TAG, "onResponse: " + mListComments.get(0).getComment());
                        comment_RecyclerView.scrollToPosition(0);
                    }
                    page++;
                }
            }

            @Override
            public void onFailure(Call<CommentResponse> call, Throwable t) {
                isLoading = false;
            }
        });
    }

    /**
     * Creates the adapter over the shared mListComments list and adds a scroll listener that
     * starts the next page load near the end.
     */
    private void setCommentRecyclerView() {
        commentRecyclerViewAdapter = new CommentRecyclerViewAdapter(getContext(),
                mListComments, story, onCommentViewClickListeners);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        comment_RecyclerView.setLayoutManager(linearLayoutManager);
        comment_RecyclerView.setAdapter(commentRecyclerViewAdapter);

        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The check fires when the visible rows reach the last item: with 10 items, 5
                // visible and the first visible at index 5, 5 + 5 >= 10, so the next page is
                // loaded.
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                // Stored in a field because the bottom-sheet callback reads it to decide whether a
                // drag may collapse the sheet.
                firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (!isLoading && ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount)
                        && paginationEnabled) {
                    getCommentsList();
                }
            }
        };


        comment_RecyclerView.setOnScrollListener(scrollListener);


    }

    /**
     * Looks up the views the ButterKnife bindings don't cover; the comment-count view is looked up
     * locally and not kept.
     */
    private void initWidget(View view) {
        TextView mCommentTextViewCommentsCount
                = (TextView) view.findViewById(R.id.fragment_comment_textview_comments_count);
        comment_RecyclerView
                = (RecyclerView) view.findViewById(R.id.fragment_container_recyclerview_comments);
        mCommentCloseImageView
                = (ConstraintLayout) view.findViewById(R.id.previous_button_layout);
        mCommentTextViewRegular
                = (TextView) view.findViewById(R.id.fragment_container_textview_regular_commments);
        mCommentPostImageView
                = (ImageView) view.findViewById(R.id.fragment_comment_imageview_send);
        mCommentRelativeLayout
                = (RelativeLayout) view.findViewById(R.id.fragment_comment_relative_layout_comment);
        mLoadingSmoothProgressBar
                = (SmoothProgressBar) view.findViewById(R.id.fragment_comment_smooth_progressbar);
        mRetryRelativeLayout
                = (RelativeLayout) view.findViewById(R.id.fragment_comments_relative_layout_error_body);

    }

    @Override
    public void dismissKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state; here it hides the keyboard opened
        // when the popup was shown.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        mDialog.dismiss();
        // The text is copied before the editor is cleared; the other order would leave the draft
        // empty.
        mCommentTextViewRegular.setText(mComments_frameEditorEditText.getText().toString().trim());
        mComments_frameEditorEditText.setText("");
    }


    /**
     * onLoading, onError and onSuccess switch between the progress bar, the retry layout and the
     * list.
     */
    public void onLoading() {
        mLoadingSmoothProgressBar.setVisibility(View.VISIBLE);
        mRetryRelativeLayout.setVisibility(View.GONE);
    }

    public void onError() {
        mLoadingSmoothProgressBar.setVisibility(View.GONE);
        mRetryRelativeLayout.setVisibility(View.VISIBLE);
    }

    public void onSuccess() {
        comment_RecyclerView.setVisibility(View.VISIBLE);
        mLoadingSmoothProgressBar.setVisibility(View.GONE);
        mRetryRelativeLayout.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_comment_imageview_send:
                addNewComment();
                break;
            case R.id.previous_button_layout:
                closeFragment();
                break;
            case R.id.fragment_comment_relative_layout_comment:
                onClickCommentLayout();
                break;
            case R.id.layout_commment_popup_edit_text_imageview_send:
                dismissDialogAddNewComment();
                break;
            case R.id.comment_delete_text_header:
                deleteComments();
        }
    }

    /**
     * Removes the selected items from the local list first, sends the matching delete request, and
     * refreshes the adapter, either for replies under replyCommentParentId or for top-level
     * comments.
     */
    private void deleteComments() {
        Log.d(TAG, "deleteComments: " + replyCommentParentId);
        JsonObject jsonObject = new JsonObject();
        Call<JsonObject> call;
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        if (!replyCommentParentId.equals("")) {
            jsonObject.add("comment_reply_ids", getJsonArray(selectedComments));
            call = apiInterface.deleteCommentReplies(story.get_id(), replyCommentParentId, jsonObject);
            // Replies are removed from the parent comment's reply list, not from mListComments.
            deleteCommentsFromList(replyParentComment.getCommentReplyList());
            // If a deleted reply equals the parent's stored last reply, that field is cleared on
            // the parent found in mListComments; the loop stops at the first match.
            for (int i = 0; i < selectedComments.size(); i++) {
                Log.d(TAG, "deleteComments: " + selectedComments.get(i)
                        .equals(replyParentComment.getLastCommentReply()));
                if (selectedComments.get(i)
                        .equals(replyParentComment.getLastCommentReply())) {
                    Log.d(TAG, "deleteComments: " + mListComments.indexOf(replyParentComment));
                    mListComments.get(mListComments.indexOf(replyParentComment))
                            .setLastCommentReply(null);
                    break;
                }
            }
            ApiHelper.enqueueWithRetry(call, new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Log.d(TAG, "onResponse: " + response.code());
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.d(TAG, "onFailure: " + t.getMessage());
                }
            });
            // Reset so the next delete defaults to top-level comments unless a reply is selected
            // again.
            replyCommentParentId = "";

            commentRecyclerViewAdapter.refreshAdapter();
            commentRecyclerViewAdapter.refreshReplyAdapter();

        } else {
            jsonObject.add("comment_ids", getJsonArray(selectedComments));
            call = apiInterface.deleteComments(story.get_id(), jsonObject);
            deleteCommentsFromList(mListComments);
            ApiHelper.enqueueWithRetry(call, new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Log.d(TAG, "onResponse: " + response.code());
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.d(TAG, "onFailure: " + t.getMessage());
                }
            });

            commentRecyclerViewAdapter.refreshAdapter();
        }
        // Both branches end by hiding the delete header, since the selection has just been
        // removed.
        deleteCommentTextView.setVisibility(View.GONE);
    }

    /**
     * Removes each selected object by equals from the given list; an object not in the list is
     * skipped without error.
     */
    private void deleteCommentsFromList(List<CommentModel> commentModelList) {
        Log.d(TAG, "deleteCommentsFromList: " + replyParentComment);
        for (int i = 0; i < selectedComments.size(); i++) {
            Log.d(TAG, "deleteComments: " + selectedComments.get(i));
            commentModelList.remove(selectedComments.get(i));
        }
    }

    /**
     * Collects the comment ids in selection order; an empty selection gives an empty array.
     */
    private JsonArray getJsonArray(ArrayList<CommentModel> selectedArrayList) {
        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i < selectedArrayList.size(); i++) {
            jsonArray.add(selectedArrayList.get(i).getComment_id());
        }

        return jsonArray;
    }

    /**
     * The first call shows the count and opens a 500 ms undo window; a second call inside that
     * window adds an undo tap that clears the list and reloads it from the server, and cancels the
     * pending hide.
     */
    private void showDeletedCommentTv() {
        commentsDeletedText.setVisibility(View.VISIBLE);

        commentsDeletedText.setText(selectedComments.size() + " Comments have been deleted. Tap to undo");
        if (isUndoDeletion) {
            isUndoDeletion = false;
            commentsDeletedText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListComments.clear();
                    commentRecyclerViewAdapter.notifyDataSetChanged();
                    getCommentsList();
                }
            });
            handler.removeCallbacks(runnable);
        } else {
            isUndoDeletion = true;
            handler.postDelayed(runnable, 500);
        }
    }

    /**
     * Posts the trimmed draft from the sheet's text view; empty or whitespace-only text posts
     * nothing.
     */
    private void addNewComment() {
        comment = mCommentTextViewRegular.getText().toString().trim();
        if (!comment.equals("")) {
            addCommentToList();

            mComments_frameEditorEditText.setText("");
        }
    }

    private void dismissDialogAddNewComment() {
        // This text is not trimmed, so whitespace-only input passes the empty check here and gets
        // posted.
        comment = mComments_frameEditorEditText.getText().toString();
        if (!comment.equals("")) {
            InputMethodManager inputMethodManager = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            mDialog.dismiss();

            addCommentToList();
            Log.e("onClick: ", comment);
        }
    }

    /**
     * Builds a new popup editor each time, pinned to the bottom at full width with the keyboard
     * forced open, pre-filled from the draft, and wires its send, clear and cancel actions.
     */
    private void onClickCommentLayout() {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.layout_comment_popup_edit_text, null);
        popUpCommentClose = (ImageView) dialogView.findViewById(R.id.close_comment);
        ImageView popUpUserImageView = (ImageView) dialogView.findViewById(R.id.add_comment_pop_up_user_icon);
        mComments_frameEditorEditText = (FrameEditorEditText) dialogView.findViewById(
                R.id.layout_commment_popup_frame_edit_text_commments);
        mComments_frameEditorEditText.requestFocus();
        ImageView popUpSendImageView = (ImageView) dialogView.findViewById(
                R.id.layout_commment_popup_edit_text_imageview_send);
        mComments_frameEditorEditText.setHandleDismissingKeyboard(this);
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext,
                R.style.DialogStyle);
        builder.setView(dialogView);
        mDialog = builder.create();
        // Gravity has to be set on the window attributes before show for the popup to sit at the
        // bottom.
        mDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        mDialog.show();
        // setLayout runs after show so the full-width, wrap-height size is applied to the window
        // shown.
        mDialog.getWindow().setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        InputMethodManager inputMethodManager = (InputMethodManager) dialogView.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        // A non-empty draft is restored with a trailing space, for example "nice" becomes "nice ",
        // and the clear button is shown right away.
        if (mCommentTextViewRegular.getText().length() >= 1) {
            mComments_frameEditorEditText.setText(mCommentTextViewRegular.getText().toString().trim()
                    .concat(" "));
            popUpCommentClose.setVisibility(View.VISIBLE);
        }
        mComments_frameEditorEditText.setSelection(mComments_frameEditorEditText.getText().length());
        Glide.with(getContext())
                .load(user.getImg_url())
                .apply(ImagePlaceholderFactory.getCircleProfilePlaceHolder())
                .into(popUpUserImageView);
        // The popup's own send button posts the untrimmed editor text and closes the popup, then
        // adds and sends the comment through addCommentToList.
        popUpSendImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment = mComments_frameEditorEditText.getText().toString();
                if (!comment.equals("")) {
                    InputMethodManager inputMethodManager = (InputMethodManager) mContext
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    mDialog.dismiss();

                    addCommentToList();
                    Log.e("onClick: ", comment);
                }
            }
        });

        mComments_frameEditorEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the editor holds at least one character.
                if (s.length() >= 1) {
                    popUpCommentClose.setVisibility(View.VISIBLE);

                } else {
                    popUpCommentClose.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        popUpCommentClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mComments_frameEditorEditText.setText("");
            }
        });

        // Cancelling the popup, by back press or outside tap, toggles the keyboard closed without
        // saving the text into the draft.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                InputMethodManager inputMethodManager = (InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        });
    }

    /**
     * Removes this fragment in a transaction and then pops the activity's back stack.
     */
    private void closeFragment() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commit();
        fragmentManager.popBackStack();
    }

}
