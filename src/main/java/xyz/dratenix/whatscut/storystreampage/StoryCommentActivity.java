/*
 * Shows a story's comments in a paged list, lets the user post comments and replies that appear
 * locally before the server confirms them, and lets the story owner select and delete comments or
 * replies with a short undo window. commentList is read directly by the adapter, so every change
 * to it is followed by a notify call. The view model delivers pages of comments and a loading
 * state, and the adapter reports taps, long presses and delete clicks through CommentDataListener.
 * CommentReplyDataSource sends posts and deletes and reports post results back to this activity. A
 * delete is applied locally at once, and a delayed deleteRunnable sends it unless undoRunnable
 * restores the items first; cancelUndo commits any pending delete before most new actions.
 */
package xyz.dratenix.whatscut.storystreampage;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.network.NetworkCallState;
import xyz.dratenix.whatscut.shared.Utils.ImagePlaceholderFactory;
import xyz.dratenix.whatscut.shared.Utils.ScreenUtil;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.models.StoryOwner;
import xyz.dratenix.whatscut.shared.models.User;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.storystreampage.datasource.CommentReplyDataSource;
import xyz.dratenix.whatscut.storystreampage.fragments.adapter.CommentMainAdapter;
import xyz.dratenix.whatscut.storystreampage.fragments.models.CommentModel;
import xyz.dratenix.whatscut.storystreampage.interfaces.CommentDataListener;
import xyz.dratenix.whatscut.storystreampage.viewmodel.CommentViewModel;

public class StoryCommentActivity extends AppCompatActivity implements CommentDataListener, View.OnClickListener {


    private final static String TAG = StoryCommentActivity.class.getSimpleName();

    /**
     * Values of selectionType: with TYPE_COMMENT the keys of selectedMap are commentList
     * positions, and with TYPE_REPLY they are positions inside one parent comment's reply list.
     */
    private final static int TYPE_COMMENT = 0;
    private final static int TYPE_REPLY = 1;

    /**
     * Time a deletion waits before it is sent, during which the undo button can restore the
     * removed items.
     */
    private final static int UNDO_DELAY_MILLIS = 3000;

    @BindView(R.id.comment_activity_recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.add_comment_user_icon)
    ImageView mUserImage;

    @BindView(R.id.comment_activity_edittext)
    EditText mCommentEdittext;

    @BindView(R.id.comment_activity_send_button)
    ImageView mSendCommentButton;

    @BindView(R.id.comment_activity_delete_button)
    TextView mDeleteButton;

    @BindView(R.id.previous_button_layout)
    ConstraintLayout mBackButton;

    @BindView(R.id.comment_activity_deleted_undo)
    TextView mUndoDeleteButton;

    @BindView(R.id.comment_reply_cancel_button)
    ImageView mcancelReply;

    @BindView(R.id.comment_replying_to_textview)
    TextView mReplyingToTV;


    /**
     * Scroll metrics refreshed in onScrolled and read only there to decide when to load the next
     * page.
     */
    private int visibleItemCount;


    private int totalItemCount;

    private int pastVisibleItems;
    private int selectionType;

    /**
     * Index 0 holds a null placed in onCreate before the adapter is built, so searches start at 1
     * and the next page offset is size - 1, the count of real comments.
     */
    private List<CommentModel> commentList = new ArrayList<>();
    /**
     * Sorted by position, so a delete can walk keys from highest to lowest without shifting
     * earlier ones, and an undo can reinsert from lowest to highest.
     */
    private TreeMap<Integer, CommentModel> selectedMap = new TreeMap<>();

    private Story story;
    private boolean isLoading;
    private Context mContext;
    private CommentViewModel commentViewModel;
    private User user;
    private CommentMainAdapter commentMainAdapter;
    private boolean isMyStory;
    /**
     * Recorded by canLongSelectReply when a reply selection starts, and used by delete, undo and
     * unselect to find the reply list the selected keys index into.
     */
    private String selectedReplyParentId;
    private int selectedReplyParentPosition;
    /**
     * Created during construction, so it posts to the looper of the thread that builds the
     * activity.
     */
    private Handler undoHandler = new Handler();
    /**
     * Only one delete is pending at a time; both runnables are set together by a timer method and
     * both cleared by cancelRunnables when either runs, so a non-null deleteRunnable means a
     * delete is still waiting.
     */
    private Runnable deleteRunnable;
    private Runnable undoRunnable;
    /**
     * Turned off once the view model returns an empty page, which stops further load-more
     * requests.
     */
    private boolean paginationEnabled = true;
    /**
     * A value of -1 makes the next post a top-level comment; otherwise it is the commentList index
     * of the comment being replied to, read by addComment and postComment.
     */
    private int replyCommentPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppThemeDark);
        setContentView(R.layout.activity_story_comment);
        LogService.getInstance().setScreen("StoryCommentPage");
        ButterKnife.bind(this);
        mContext = this;
        // The story extra must be present, since its owner and id are read here and by every later
        // request.
        story = (Story) getIntent().getSerializableExtra("story");
        // The null placeholder is added before the adapter is created, so real comments always
        // start at index 1.
        commentList.add(null);
        user = SharedPreferenceManager.getUserDetails(this);
        // Only the story owner may long-press to select comments or replies, as checked by the
        // canLongSelect methods.
        isMyStory = story.getOwner().getUser_id().equals(user.getUser_id());

        Glide.with(this)
                .load(user.getImg_url())
                .apply(ImagePlaceholderFactory.getCircleProfilePlaceHolder())
                .into(mUserImage);
        // The view model must exist before initRecyclerView, which requests the first page at its
        // end and uses it in the scroll listener.
        initViewModel();
        initRecyclerView();
        mSendCommentButton.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
        mDeleteButton.setOnClickListener(this);
        mUndoDeleteButton.setOnClickListener(this);
        mcancelReply.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        // Handled in order: a visible undo button is dismissed by committing the pending delete,
        // then any selection is cleared, and only when neither applies does the activity finish.
        if (mUndoDeleteButton.getVisibility() == View.VISIBLE) {
            cancelUndo();
        } else if (!unSelectComments()) {
            finish();
        }
    }

    /**
     * Returns true when a selection existed and was cleared, which lets onBackPressed consume the
     * press instead of finishing.
     */
    private boolean unSelectComments() {
        boolean status = false;
        if (selectedMap.size() > 0) {
            status = true;
            mDeleteButton.setVisibility(View.GONE);
            if (selectionType == TYPE_COMMENT) {
                for (int key : selectedMap.keySet()) {
                    commentList.get(key).setSelected(false);
                    commentMainAdapter.notifyItemChanged(key);
                }
            } else {
                // For replies the keys index the reply list of the row at
                // selectedReplyParentPosition, so one notify on that row rebinds all of them.
                for (int key : selectedMap.keySet()) {
                    commentList.get(selectedReplyParentPosition).getCommentReplyList().get(key).setSelected(false);
                }
                commentMainAdapter.notifyItemChanged(selectedReplyParentPosition);
            }
            selectedMap.clear();
        }
        return status;
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        commentMainAdapter = new CommentMainAdapter(commentList, mContext, story, getIntent().getBooleanExtra("show_thumbnail", false), getIntent().getBooleanExtra("fromProfile", false));
        recyclerView.setAdapter(commentMainAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!isLoading) {
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    // Loads more when the last visible row is within ten of the end; for example
                    // with the first visible row at 30, 8 rows on screen and 45 items, 38 >= 35
                    // triggers a request.
                    if ((visibleItemCount + pastVisibleItems) >= (totalItemCount - 10)) {
                        if (paginationEnabled) {
                            // The offset excludes the placeholder at index 0; isLoading stays true
                            // while a request runs, so scrolling does not send duplicate requests
                            // for the same offset.
                            commentViewModel.getComments(story.get_id(), commentList.size() - 1);
                        }
                    }
                }
            }
        });
        // First page starts at offset 0.
        commentViewModel.getComments(story.get_id(), 0);

    }

    private void initViewModel() {
        commentViewModel = ViewModelProviders.of(this).get(CommentViewModel.class);
        commentViewModel.commentLiveData.observe(this, commentModels -> {
            // An empty page marks the end of the comments, turning off load-more and telling the
            // adapter pagination has ended.
            if (commentModels.size() > 0) {
                commentList.addAll(commentModels);
                // The inserted range starts at the old size; with only the placeholder present and
                // a page of 20, the size becomes 21 and rows 1 to 20 are inserted.
                commentMainAdapter.notifyItemRangeInserted(commentList.size() - commentModels.size(), commentModels.size());
            } else {
                paginationEnabled = false;
                commentMainAdapter.setPaginationEnded(true);
            }
        });
        commentViewModel.networkCallStateLiveData.observe(this, networkCallState -> setNetworkAction(networkCallState));
    }

    /**
     * isLoading is true only between a LOADING state and the next LOADED or FAILED, so after a
     * failure further scrolling can request the page again.
     */
    private void setNetworkAction(NetworkCallState networkCallState) {
        if (networkCallState == NetworkCallState.FAILED) {
            onNetworkError();
        } else if (networkCallState == NetworkCallState.LOADING) {
            onLoading();
        } else if (networkCallState == NetworkCallState.LOADED) {
            onLoaded();
        }

    }

    private void onLoaded() {
        isLoading = false;
    }

    private void onLoading() {
        isLoading = true;
    }

    private void onNetworkError() {
        isLoading = false;
    }


    /**
     * Appends a fetched page of replies to the parent comment's reply list and rebinds that parent
     * row.
     */
    private void attachRepliesToComment(List<CommentModel> commentModels, int position) {
        commentList.get(position).getCommentReplyList().addAll(commentModels);
        updateCommentAt(position);
    }

    public void updateCommentAt(int position) {
        commentMainAdapter.notifyItemChanged(position);
    }

    @Override
    public void onReceivedReply(List<CommentModel> commentModels, int position) {
        // Any pending delete is committed before the reply list changes, so an undo cannot
        // reinsert at positions recorded before this change.
        cancelUndo();
        attachRepliesToComment(commentModels, position);
    }

    @Override
    public void onReplyCallFailed(int position) {
        // Rebinding the parent row lets the adapter redraw it after a failed reply fetch.
        updateCommentAt(position);
    }

    @Override
    public void onReplyClick(int parentPosition, String username) {
        cancelUndo();
        // Reply mode starts only when nothing is selected; it stores the parent index that
        // addComment and postComment read and fills {username} in the label.
        if (selectedMap.size() < 1) {
            replyCommentPosition = parentPosition;
            mReplyingToTV.setText(getResources().getString(R.string.replying_to).replace("{username}", username));
            mReplyingToTV.setVisibility(View.VISIBLE);
            mcancelReply.setVisibility(View.VISIBLE);
            mCommentEdittext.requestFocus();
            ScreenUtil.showKeyboard(this);
        }

    }

    @Override
    public void onClickDeleteReply(CommentModel parent, CommentModel reply, int parentPostion, int replyPosition) {
        cancelUndo();
        // Removed locally right away with the parent's reply count reduced; the request is sent
        // only when the undo delay ends without undo.
        commentList.get(parentPostion).getCommentReplyList().remove(replyPosition);
        commentList.get(parentPostion).setReplyCount(commentList.get(parentPostion).getReplyCount() - 1);
        commentMainAdapter.notifyItemChanged(parentPostion);
        showUndoButton(1);
        startReplyUndoTimer(parent, reply, parentPostion, replyPosition);
    }

    @Override
    public void onClickDeleteComment(CommentModel comment, int commentPosition) {
        cancelUndo();
        // Removed locally right away; startCommentUndoTimer keeps the comment and its index so
        // undo can put it back in the same place.
        commentList.remove(commentPosition);
        commentMainAdapter.notifyItemRemoved(commentPosition);
        showUndoButton(1);
        startCommentUndoTimer(comment, commentPosition);
    }


    @Override
    public void onSelectComment(CommentModel comment, int commentPosition) {
        cancelUndo();
        selectionType = TYPE_COMMENT;
        // A repeated position replaces its entry, so the map holds one entry per position.
        selectedMap.put(commentPosition, comment);
        setDeleteButton();

    }

    @Override
    public void onSelectReply(CommentModel comment, int replyPosition) {
        cancelUndo();
        selectionType = TYPE_REPLY;
        // The key is the position inside the parent's reply list recorded by canLongSelectReply,
        // not a commentList index.
        selectedMap.put(replyPosition, comment);
        setDeleteButton();
    }

    @Override
    public void onUnSelectComment(CommentModel comment, int commentPosition) {
        cancelUndo();
        // Hides the delete button once the last selected entry is removed.
        selectedMap.remove(commentPosition);
        setDeleteButton();
    }


    @Override
    public void onCommentPost(String tempId, String commentId, boolean status) {
        // tempId is the local id given by addComment; the search starts at 1 to skip the
        // placeholder and stops at the first match, and nothing changes when no comment matches.
        for (int count = 1; count < commentList.size(); count++) {
            if (commentList.get(count).getComment_id().equals(tempId)) {
                // Status 1 means sending; success swaps in the server id and sets 0, failure sets
                // 2 so the row can offer a retry.
                if (status) {
                    commentList.get(count).setComment_id(commentId);
                    commentList.get(count).setCommentStatus(0);
                    commentMainAdapter.notifyItemChanged(count);
                } else {
                    commentList.get(count).setCommentStatus(2);
                    commentMainAdapter.notifyItemChanged(count);
                }
                break;
            }
        }

    }

    @Override
    public void onReplyPost(String tempId, String commentId, String parentId, int parentPosition, boolean status) {
        // Comments inserted at index 1 after the reply was sent shift the parent down, so the
        // stored position is checked against the parent id and, if it differs or is out of range,
        // the parent is found by id; if no comment has that id nothing is updated.
        if (parentPosition >= commentList.size() || !commentList.get(parentPosition).getComment_id().equals(parentId)) {
            for (int count = 1; count < commentList.size(); count++) {
                if (commentList.get(count).getComment_id().equals(parentId)) {
                    parentPosition = count;
                    updateReplycomment(tempId, commentId, parentPosition, status);
                    break;
                }
            }
        } else {
            updateReplycomment(tempId, commentId, parentPosition, status);

        }

    }

    @Override
    public void onRetryCommentPost(int position, String tempId, String message) {
        // A retried comment goes out as a comment even while a reply target is open.
        int openReplyPosition = replyCommentPosition;
        replyCommentPosition = -1;
        postComment(message, tempId);
        replyCommentPosition = openReplyPosition;
    }


    @Override
    public void onRetryReplyPost(int position, String tempId, String message) {
        // postComment chooses the reply path from replyCommentPosition, so it is set for the call
        // and then given back, so the next typed comment does not go out as a reply.
        int openReplyPosition = replyCommentPosition;
        replyCommentPosition = position;
        // The same message and local id are sent again, so onReplyPost finds the same local reply.
        postComment(message, tempId);
        replyCommentPosition = openReplyPosition;
    }


    @Override
    public void onCommentDeleted(int position, CommentModel comment, boolean status) {

    }

    @Override
    public void onReplyDeleted(int parentPosition, CommentModel parent, int replyPosition, CommentModel reply, boolean status) {

    }

    @Override
    public boolean canSelectComment() {
        // Tap-to-select works only after a comment has been long-pressed, keeping comment and
        // reply selections apart.
        return selectionType == TYPE_COMMENT && selectedMap.size() > 0;
    }

    @Override
    public boolean canLongSelectComment() {
        // Story owner only, and not while replies are selected.
        return (selectedMap.size() == 0 || selectionType == TYPE_COMMENT) && isMyStory;
    }

    @Override
    public boolean canLongSelectReply(String parentCommentId, int replyPosition) {
        if (isMyStory) {
            // A reply selection may start when nothing is selected or grow within the same parent;
            // the passed replyPosition is stored as selectedReplyParentPosition, and a later long
            // press under a different parent is refused.
            if (selectedMap.size() == 0 || (selectionType == TYPE_REPLY && selectedReplyParentId.equals(parentCommentId))) {
                selectedReplyParentId = parentCommentId;
                selectedReplyParentPosition = replyPosition;
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean canSelectReply(String parentCommentId) {
        // Calling equals on the argument keeps this false without error while
        // selectedReplyParentId is still null.
        return parentCommentId.equals(selectedReplyParentId) && (selectionType == TYPE_REPLY && selectedMap.size() > 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.previous_button_layout:
                onBackPressed();
                break;
            case R.id.comment_activity_send_button:
                // Sending or deleting first commits any pending delete, so only one undo is
                // pending at a time.
                cancelUndo();
                checkCommentText();
                break;
            case R.id.comment_activity_delete_button:
                cancelUndo();
                deleteCommentsReplies();
                break;
            case R.id.comment_activity_deleted_undo:
                undoDelete();
                break;
            case R.id.comment_reply_cancel_button:
                HideReplyToViews();
                break;
            default:
                break;
        }
    }

    /**
     * Resetting replyCommentPosition makes the next typed text a top-level comment.
     */
    private void HideReplyToViews() {
        replyCommentPosition = -1;
        mcancelReply.setVisibility(View.GONE);
        mReplyingToTV.setVisibility(View.GONE);
    }

    /**
     * Finds the local reply by its temporary id in the parent's reply list and applies the same
     * status codes as onCommentPost, then rebinds the parent row.
     */
    private void updateReplycomment(String tempId, String commentId, int parentPosition, boolean status) {
        for (int i = 0; i < commentList.get(parentPosition).getCommentReplyList().size(); i++) {
            Log.d(TAG, "updateReplycomment: " + i);
            if (commentList.get(parentPosition).getCommentReplyList().get(i).getComment_id().equals(tempId)) {
                Log.d(TAG, "updateReplycomment: if");
                if (status) {
                    Log.d(TAG, "updateReplycomment: success");
                    commentList.get(parentPosition).getCommentReplyList().get(i).setComment_id(commentId);
                    commentList.get(parentPosition).getCommentReplyList().get(i).setCommentStatus(0);
                } else {
                    commentList.get(parentPosition).getCommentReplyList().get(i).setCommentStatus(2);
                }
                commentMainAdapter.notifyItemChanged(parentPosition);
                break;
            }
        }
    }

    private void deleteCommentsReplies() {
        // The selection map is kept after the rows are removed, since the undo runnables read it
        // to reinsert items and both runnables clear it when they finish.
        mDeleteButton.setVisibility(View.GONE);
        JsonArray commentAr = new JsonArray();
        if (selectedMap.size() > 0) {
            showUndoButton(selectedMap.size());
            if (selectionType == TYPE_COMMENT) {
                // Highest positions first so each removal leaves lower keys valid; selected keys 2
                // and 5 remove index 5, then index 2.
                for (int key : selectedMap.descendingKeySet()) {
                    commentAr.add(selectedMap.get(key).getComment_id());
                    selectedMap.get(key).setSelected(false);
                    commentList.remove(key);
                    commentMainAdapter.notifyItemRemoved(key);
                }
                setDeleteCommentsTimer(commentAr);
            } else {
                for (int key : selectedMap.descendingKeySet()) {
                    commentAr.add(selectedMap.get(key).getComment_id());
                    selectedMap.get(key).setSelected(false);
                    commentList.get(selectedReplyParentPosition).getCommentReplyList().remove(key);
                }
                // The parent's reply count is lowered by the number removed, and the undo runnable
                // adds the same number back.
                int replyCount = commentList.get(selectedReplyParentPosition).getReplyCount();
                commentList.get(selectedReplyParentPosition).setReplyCount(replyCount - selectedMap.size());
                setDeleteRepliesTimer(commentAr);
                commentMainAdapter.notifyItemChanged(selectedReplyParentPosition);
            }
        }
    }

    private void showUndoButton(int count) {
        // With more than one item the plural text has {count} filled in; otherwise the single-item
        // text is used.
        if (count > 1) {
            mUndoDeleteButton.setText(getString(R.string.comments_2_delete_undo).replace("{count}", count + ""));
        } else {
            mUndoDeleteButton.setText(getResources().getString(R.string.comment_1_delete_undo));
        }
        mUndoDeleteButton.setVisibility(View.VISIBLE);
    }

    private void undoDelete() {
        try {
            // The scheduled delete is cancelled before the undo runs, so the removed items are
            // never sent for deletion.
            undoHandler.removeCallbacks(deleteRunnable);
            mUndoDeleteButton.setVisibility(View.GONE);
            undoHandler.postDelayed(undoRunnable, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkCommentText() {
        // Surrounding whitespace is trimmed, so text of only spaces counts as empty.
        String commentText = mCommentEdittext.getText().toString().trim();
        if (commentText.isEmpty()) {
            Toast.makeText(this, "Comment is empty", Toast.LENGTH_SHORT).show();
        } else {
            LogService.getInstance().logEvent("CommentStory");
            LogService.getInstance().logEvent("StoryActionEvents");
            // addComment reads replyCommentPosition before HideReplyToViews resets it, so this
            // order decides whether the text goes out as a reply.
            clearCommentEdittext();
            addComment(commentText);
            HideReplyToViews();
        }
    }


    private void clearCommentEdittext() {
        mCommentEdittext.setText("");
        ScreenUtil.hideKeyboard(this);
    }

    private void addComment(String comment) {
        CommentModel commentModel = new CommentModel();
        // User details are read again from preferences so the local comment shows the current name
        // and image.
        user = SharedPreferenceManager.getUserDetails(mContext);
        commentModel.setComment(comment);
        StoryOwner user1 = new StoryOwner();
        user1.setUser_img_url(user.getImg_url());
        user1.setUsername(user.getUsername());
        user1.setUser_id(user.getUser_id());
        commentModel.setUser(user1);
        // The local item starts in status 1 with a temporary id built from the current time, which
        // the post callbacks later use to find it.
        commentModel.setCommentStatus(1);
        commentModel.setComment_id("c_" + System.currentTimeMillis());
        // New top-level comments go to index 1, just after the placeholder, so the newest is shown
        // first; replies go first in the parent's reply list and raise its reply count.
        if (replyCommentPosition < 0) {
            commentList.add(1, commentModel);
            commentMainAdapter.notifyItemInserted(1);
            commentMainAdapter.notifyDataSetChanged();
        } else {
            commentList.get(replyCommentPosition).getCommentReplyList().add(0, commentModel);
            commentList.get(replyCommentPosition).incrementReplyCount();
            commentMainAdapter.notifyItemChanged(replyCommentPosition);
        }
        // The same temporary id is sent, so onCommentPost or onReplyPost can match the result to
        // this item.
        postComment(comment, commentModel.getComment_id());

    }

    private void setDeleteButton() {
        if (selectedMap.size() > 0) {
            mDeleteButton.setVisibility(View.VISIBLE);
        } else {
            mDeleteButton.setVisibility(View.GONE);
        }

    }

    /**
     * The delete runnable sends the request, using the owner endpoint when the story is the user's
     * own; the undo runnable puts the reply back at its old index and restores the count.
     */
    private void startReplyUndoTimer(CommentModel parent, CommentModel reply, int parentPostion, int replyPosition) {
        deleteRunnable = () -> {
            // Clearing both runnables first means a later cancelUndo finds nothing pending and
            // cannot send this delete twice.
            cancelRunnables();
            mUndoDeleteButton.setVisibility(View.GONE);
            if (isMyStory) {
                new CommentReplyDataSource().deleteMyStoryReply(story.get_id(), parent, reply, parentPostion, replyPosition, this);

            } else {
                new CommentReplyDataSource().deleteReply(story.get_id(), parent, reply, parentPostion, replyPosition, this);
            }

        };
        undoRunnable = () -> {
            cancelRunnables();
            commentList.get(parentPostion).getCommentReplyList().add(replyPosition, reply);
            commentList.get(parentPostion).setReplyCount(commentList.get(parentPostion).getReplyCount() + 1);
            commentMainAdapter.notifyItemChanged(parentPostion);
        };
        undoHandler.postDelayed(deleteRunnable, UNDO_DELAY_MILLIS);
    }

    /**
     * Same pattern for a single comment: the delayed runnable sends the delete, and undo reinserts
     * the comment at its old index.
     */
    private void startCommentUndoTimer(CommentModel comment, int commentPosition) {
        deleteRunnable = () -> {
            cancelRunnables();
            mUndoDeleteButton.setVisibility(View.GONE);
            if (isMyStory) {
                new CommentReplyDataSource().deleteMyStoryComment(story.get_id(), comment, commentPosition, this);

            } else {
                new CommentReplyDataSource().deleteComment(story.get_id(), comment, commentPosition, this);
            }

        };
        undoRunnable = () -> {
            cancelRunnables();
            commentList.add(commentPosition, comment);
            commentMainAdapter.notifyItemInserted(commentPosition);
        };
        undoHandler.postDelayed(deleteRunnable, UNDO_DELAY_MILLIS);
    }


    /**
     * Null runnables tell cancelUndo that no delete is pending.
     */
    private void cancelRunnables() {
        undoRunnable = null;
        deleteRunnable = null;
    }

    /**
     * Sends all selected reply ids in one request under the recorded parent id, then clears the
     * selection.
     */
    private void setDeleteRepliesTimer(JsonArray commentAr) {
        deleteRunnable = () -> {
            cancelRunnables();
            mUndoDeleteButton.setVisibility(View.GONE);
            new CommentReplyDataSource().deleteMyStoryReplies(story.get_id(), commentAr, selectedReplyParentId);
            selectedMap.clear();
        };

        undoRunnable = () -> {
            cancelRunnables();
            // Keys are walked in ascending order so each reply returns to its old index; removing
            // 1 and 3 from a,b,c,d leaves a,c, then inserting b at 1 and d at 3 restores a,b,c,d.
            for (int key : selectedMap.keySet()) {
                commentList.get(selectedReplyParentPosition).getCommentReplyList().add(key, selectedMap.get(key));
                commentMainAdapter.notifyItemChanged(selectedReplyParentPosition);
            }
            int replyCount = commentList.get(selectedReplyParentPosition).getReplyCount();
            commentList.get(selectedReplyParentPosition).setReplyCount(replyCount + selectedMap.size());
            selectedMap.clear();
        };
        undoHandler.postDelayed(deleteRunnable, UNDO_DELAY_MILLIS);
    }


    /**
     * Same flow for top-level comments: one request with every selected id after the delay, or
     * ascending reinsertion on undo.
     */
    private void setDeleteCommentsTimer(JsonArray commentAr) {
        deleteRunnable = () -> {
            cancelRunnables();
            mUndoDeleteButton.setVisibility(View.GONE);
            new CommentReplyDataSource().deleteMyStoryComments(story.get_id(), commentAr);
            selectedMap.clear();
        };

        undoRunnable = () -> {
            cancelRunnables();
            for (int key : selectedMap.keySet()) {
                Log.d(TAG, "setDeleteCommentsTimer: " + key);
                commentList.add(key, selectedMap.get(key));
                commentMainAdapter.notifyItemInserted(key);
            }
            selectedMap.clear();
        };
        undoHandler.postDelayed(deleteRunnable, UNDO_DELAY_MILLIS);
    }

    private void cancelUndo() {

        // a pending delete is run right away instead of waiting for the undo delay
        try {
            if (deleteRunnable != null) {
                undoHandler.removeCallbacks(deleteRunnable);
                deleteRunnable.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The undo button is hidden even when no delete was pending.
        mUndoDeleteButton.setVisibility(View.GONE);
    }


    /**
     * Builds the request body from the story owner's details with an empty mention list;
     * replyCommentPosition chooses between posting a comment and posting a reply.
     */
    private void postComment(String comment, String commentId) {
        JsonObject jo = new JsonObject();
        JsonArray user_mentions = new JsonArray();
        jo.addProperty("comment", comment);
        jo.addProperty("story_user_id", story.getOwner().getUser_id());
        jo.addProperty("story_username", story.getOwner().getUsername());
        jo.addProperty("story_thumbnail_url", story.getThumbnail_url());
        jo.addProperty("user_img_url", story.getOwner().getUser_img_url());
        jo.add("user_mentions", user_mentions);
        if (replyCommentPosition < 0) {
            new CommentReplyDataSource().postStoryComment(story.get_id(), jo, commentId, this);
        } else {
            // A reply also carries the author of the comment being replied to, and its parent
            // position is passed along so onReplyPost can check it against the parent id.
            jo.addProperty("comment_username", commentList.get(replyCommentPosition).getUser().getUsername());
            jo.addProperty("comment_user_id", commentList.get(replyCommentPosition).getUser().getUser_id());
            new CommentReplyDataSource().postCommentReply(story.get_id(), commentList.get(replyCommentPosition).getComment_id(), jo, commentId, replyCommentPosition, this);
        }
    }

}
