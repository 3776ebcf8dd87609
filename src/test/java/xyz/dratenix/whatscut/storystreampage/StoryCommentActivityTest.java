/*
 * Checks that comments and replies posted from the comment screen reach the server in the right
 * order and show up again when the screen is reopened. One account posts a story and a second
 * account loads it, then opens StoryCommentActivity with the story as an extra. The test posts a
 * comment, replies to it, and posts a second comment, polling the server after each send. It
 * checks the server's order, which is newest first, then reopens the screen and checks the rows
 * and the nested reply list.
 */
package xyz.dratenix.whatscut.storystreampage;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.SignedInServer;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.storystreampage.fragments.models.CommentModel;

import static org.junit.Assert.assertEquals;
import static xyz.dratenix.whatscut.SignedInServer.waitFor;

@RunWith(RobolectricTestRunner.class)
public class StoryCommentActivityTest {
    @Rule
    public final SignedInServer server = new SignedInServer();

    /**
     * Wraps the checked exceptions of the blocking call so it can be used inside waitFor lambdas.
     * It reads only the first page, page 0.
     */
    private static List<CommentModel> serverComments(String storyId) {
        try {
            return ApiClient.getInterface().getStoryComments(storyId, 0).execute().body().getCommentList();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static StoryCommentActivity open(Story story) {
        return Robolectric.buildActivity(StoryCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoryCommentActivity.class).putExtra("story", story)).setup().get();
    }

    /**
     * Types the text into the box and presses send, so the screen posts it as a comment or, in
     * reply mode, as a reply.
     */
    private static void send(StoryCommentActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.comment_activity_edittext)).setText(text);
        activity.findViewById(R.id.comment_activity_send_button).performClick();
    }

    @Test
    public void aCommentAndAReplyPostedFromTheScreenComeBackInOrder() throws Exception {
        server.signIn("owner");
        String storyId = server.postStory("sunset");
        server.signIn("viewer");
        // The story is loaded as the viewer so the screen receives a full Story object, as it
        // would when opened from the stream.
        Story story = ApiClient.getInterface().getStoryDetails(storyId, false, null, null, true, false).execute().body().getStory();

        StoryCommentActivity activity = open(story);
        RecyclerView list = activity.findViewById(R.id.comment_activity_recyclerview);
        send(activity, "lovely light");
        // Polls the server, not the list, so the post is known to be stored before the reply is
        // made.
        waitFor(() -> serverComments(storyId).size() == 1);
        // Row 0 is the story; the new comment is row 1. Reply to it, then comment again.
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null
                && ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.comment_main_item_reply_button)).getText().toString().equals("Reply"));
        // Clicking Reply on the first comment puts the screen into reply mode for the next send.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.comment_main_item_reply_button).performClick();
        send(activity, "thank you");
        // The reply is attached to the comment, not posted as a new one, so only the comment's
        // reply count rises.
        waitFor(() -> serverComments(storyId).get(0).getReplyCount() == 1);
        send(activity, "second look");
        // A count of 2 means the send after the reply became a new top-level comment, so reply
        // mode did not carry over.
        waitFor(() -> serverComments(storyId).size() == 2);

        List<CommentModel> comments = serverComments(storyId);
        // The server lists the newest comment first, so the second comment comes ahead of the
        // first.
        assertEquals("second look", comments.get(0).getComment());
        assertEquals("lovely light", comments.get(1).getComment());
        // The first comment carries the reply as its latest reply.
        assertEquals("thank you", comments.get(1).getLastCommentReply().getComment());

        StoryCommentActivity reopened = open(story);
        RecyclerView shown = reopened.findViewById(R.id.comment_activity_recyclerview);
        // The reopened screen loads its rows asynchronously, so the test polls until all four are
        // in the adapter.
        waitFor(() -> shown.getAdapter().getItemCount() == 4);
        // A view holder for row 2 exists only once that row is bound, so the test waits for it
        // before reading the row.
        waitFor(() -> shown.findViewHolderForAdapterPosition(2) != null);
        // Row 1 under the story row shows the newest comment.
        assertEquals("second look", ((TextView) shown.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.comment_main_item_comment_textview)).getText().toString());
        // Each comment row holds its own list of replies.
        RecyclerView replies = shown.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.comment_main_item_reply_recyclerview);
        assertEquals("lovely light", ((TextView) shown.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.comment_main_item_comment_textview)).getText().toString());
        // The older comment's nested list shows its one reply.
        assertEquals(1, replies.getAdapter().getItemCount());
    }
}
