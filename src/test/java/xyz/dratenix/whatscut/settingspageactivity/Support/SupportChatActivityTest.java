/*
 * Checks a new support report from start to finish: an image and text go in, the conversation is
 * created on the server, and a follow-up message is added to it. The test grants storage
 * permissions, makes a small image file, and opens the chat screen in new-report mode. It fakes
 * the picker's result and sends the report. It then reads the conversation back through ApiClient,
 * sends a reply in the chat box, and counts the messages the server holds.
 */
package xyz.dratenix.whatscut.settingspageactivity.Support;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.cyrenix.wcpmediacodex.MediaTestFiles;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.SignedInServer;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.settingspageactivity.Model.ChatResponse;
import xyz.dratenix.whatscut.settingspageactivity.Model.Conversation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SupportChatActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    @Rule
    public final SignedInServer server = new SignedInServer();

    @Test
    public void aNewReportWithAnImageStartsAConversationAndARepliesFollow() throws Exception {
        server.signIn("tester");
        Application context = RuntimeEnvironment.getApplication();
        // The permissions are granted before the screen is built, so the attach click below starts
        // a picker activity whose result can then be faked.
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File image = new File(tmp.getRoot(), "screen.jpg");
        // Writes a single-frame 32x32 solid-colour image into the temporary folder to use as the
        // attachment.
        MediaTestFiles.run("-f", "lavfi", "-i", "color=c=blue:s=32x32", "-frames:v", "1", image.getPath());
        // The newChat extra opens the screen in its new-report form, with the send box rather than
        // an existing conversation.
        SupportChatActivity activity = Robolectric.buildActivity(SupportChatActivity.class,
                new Intent(context, SupportChatActivity.class).putExtra("newChat", true)).setup().get();

        activity.findViewById(R.id.attach_btn).performClick();
        // Stands in for the picker by returning RESULT_OK with a selectedList extra that holds the
        // one image path.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectedList", new ArrayList<>(Collections.singletonList(image.getPath()))));
        ((EditText) activity.findViewById(R.id.message_edit_text)).setText("Export stops half way");
        activity.findViewById(R.id.next_button_view_send_box).performClick();
        // The chat view group turns visible only once the report has been sent, so polling on it
        // waits for the server round trip.
        SignedInServer.waitFor(() -> activity.chatViewGroup.getVisibility() == android.view.View.VISIBLE);

        // The conversation is read straight from the server, so the assertions check what was
        // stored, not what the screen shows.
        Conversation conversation = ApiClient.getInterface().getConversation().execute().body().getConversation();
        assertEquals("Export stops half way", conversation.getLastMessage());
        assertEquals(1, conversation.getAttachment_links().size());

        ((EditText) activity.findViewById(R.id.send_message_edit_text)).setText("Any news?");
        activity.findViewById(R.id.chat_box_send_button).performClick();
        // The reply box is cleared after the message is sent, so an empty box marks the send as
        // finished.
        SignedInServer.waitFor(() -> ((EditText) activity.findViewById(R.id.send_message_edit_text)).getText().length() == 0);
        List<ChatResponse> messages = ApiClient.getInterface().getChatList(conversation.getConversation_id()).execute().body();
        // Two messages: the opening report and the follow-up reply.
        assertEquals(2, messages.size());
    }
}
