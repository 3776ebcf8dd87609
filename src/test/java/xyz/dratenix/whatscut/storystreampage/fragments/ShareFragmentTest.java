package xyz.dratenix.whatscut.storystreampage.fragments;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.SignedInServer;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.shared.models.Story;

import static org.junit.Assert.assertEquals;
import static xyz.dratenix.whatscut.SignedInServer.waitFor;

@RunWith(RobolectricTestRunner.class)
public class ShareFragmentTest {
    @Rule
    public final SignedInServer server = new SignedInServer();

    private static boolean isBookmarkedOnServer(String storyId) {
        try {
            return ApiClient.getInterface().checkIsBookmarked(storyId).execute().body().isStatus();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void bookmarkingFromTheMoreSheetSavesTheStory() throws Exception {
        server.signIn("owner");
        String storyId = server.postStory("sunset");
        server.signIn("viewer");
        Story story = ApiClient.getInterface().getStoryDetails(storyId, false, null, null, true, false).execute().body().getStory();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        ShareFragment sheet = ShareFragment.getInstance();
        Bundle args = new Bundle();
        args.putString("video_url", story.getVideo_url());
        args.putBoolean("flag", true);
        args.putSerializable("story", story);
        sheet.setArguments(args);
        sheet.show(host.getSupportFragmentManager(), "shareFragment");
        RecyclerView actions = waitForView(sheet);
        // Others' stories offer download, report and bookmark.
        waitFor(() -> actions.findViewHolderForAdapterPosition(2) != null);
        TextView label = actions.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.layout_video_stream_share_textview_social_media_share_name);
        assertEquals("Bookmark", label.getText().toString());

        actions.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.layout_video_stream_share_image_view_social_media).performClick();

        waitFor(() -> isBookmarkedOnServer(storyId));
        assertEquals("Bookmarked", label.getText().toString());
    }

    private static RecyclerView waitForView(ShareFragment sheet) throws InterruptedException {
        waitFor(() -> sheet.getView() != null);
        return sheet.getView().findViewById(R.id.fragment_share_recylerview);
    }
}
