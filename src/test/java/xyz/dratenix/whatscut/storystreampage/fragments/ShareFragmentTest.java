/*
 * Exercises the story action sheet, ShareFragment, hosted in a bare FragmentActivity against the
 * SignedInServer rule's server. The show helper builds the arguments the sheet reads, and
 * waitForView polls until the sheet's view and its action list exist. One test bookmarks another
 * account's story and checks both the server and the row label. The other clicks Edit on the
 * owner's own story, passes the sheet a storage grant directly and waits for PostVideoActivity to
 * start.
 */
package xyz.dratenix.whatscut.storystreampage.fragments;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.SignedInServer;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.postvideoactivity.PostVideoActivity;
import xyz.dratenix.whatscut.shared.models.Story;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static xyz.dratenix.whatscut.SignedInServer.waitFor;

@RunWith(RobolectricTestRunner.class)
public class ShareFragmentTest {
    @Rule
    public final SignedInServer server = new SignedInServer();

    /**
     * Asks the server whether the signed-in account has bookmarked the story, and rethrows any
     * failure unchecked so the call fits inside a waitFor condition.
     */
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
        // Fetched after switching to the viewer, so the sheet gets a story owned by someone else.
        Story story = ApiClient.getInterface().getStoryDetails(storyId, false, null, null, true, false).execute().body().getStory();
        // Only the host's fragment manager is used, so a plain FragmentActivity is enough.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        ShareFragment sheet = show(host, story);
        RecyclerView actions = waitForView(sheet);
        // Others' stories offer download, report and bookmark.
        waitFor(() -> actions.findViewHolderForAdapterPosition(2) != null);
        // Position 2 must be the bookmark row; if the order changes, this label assertion fails
        // before any click.
        TextView label = actions.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.layout_video_stream_share_textview_social_media_share_name);
        assertEquals("Bookmark", label.getText().toString());

        // The click goes to the icon inside the row, not the row's root view.
        actions.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.layout_video_stream_share_image_view_social_media).performClick();

        waitFor(() -> isBookmarkedOnServer(storyId));
        // The label reference taken before the click is checked again, so the change must show in
        // that same TextView.
        assertEquals("Bookmarked", label.getText().toString());
    }

    @Test
    public void editingAnOwnStoryAfterTheStorageGrantOpensTheEditor() throws Exception {
        server.signIn("owner");
        String storyId = server.postStory("sunset");
        // the posted story's video, as its upload stores it
        new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("server.url") + "storage/videos/sunset.mp4")
                .put(RequestBody.create(null, new byte[]{1, 2, 3})).build()).execute().close();
        // Still signed in as the owner, so the sheet receives the owner's own story.
        Story story = ApiClient.getInterface().getStoryDetails(storyId, false, null, null, true, false).execute().body().getStory();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareFragment sheet = show(host, story);
        RecyclerView actions = waitForView(sheet);
        // Waits until every adapter item has a laid-out child, so the loop below sees every row.
        waitFor(() -> actions.getAdapter() != null && actions.getChildCount() == actions.getAdapter().getItemCount());
        // Matches the row by its label rather than its position; if no row reads Edit, nothing is
        // clicked and the editor never starts.
        for (int i = 0; i < actions.getChildCount(); i++) {
            View row = actions.getChildAt(i);
            if ("Edit".equals(((TextView) row.findViewById(R.id.layout_video_stream_share_textview_social_media_share_name)).getText().toString())) {
                row.findViewById(R.id.layout_video_stream_share_image_view_social_media).performClick();
            }
        }
        // No storage permission yet: the grant, forwarded by the host, resumes the download for the editor.
        sheet.onRequestPermissionsResult(420, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Collects the component of every started activity, since the editor may not be the first
        // or only one.
        List<String> started = new ArrayList<>();
        waitFor("the editor", () -> {
            // getNextStartedActivity removes each intent it returns, so every poll drains the
            // queue into the list.
            for (Intent next; (next = shadowOf(host).getNextStartedActivity()) != null; )
                started.add(String.valueOf(next.getComponent()));
            // Compared as strings, the same form that String.valueOf gave each started component.
            return started.contains(new ComponentName(host, PostVideoActivity.class).toString());
        });
    }

    /**
     * Fills the bundle the sheet reads (video URL, flag and serialized story) and shows it under
     * the tag shareFragment. The fragment attaches later, which is why callers go through
     * waitForView.
     */
    private static ShareFragment show(FragmentActivity host, Story story) {
        ShareFragment sheet = ShareFragment.getInstance();
        Bundle args = new Bundle();
        args.putString("video_url", story.getVideo_url());
        args.putBoolean("flag", true);
        args.putSerializable("story", story);
        sheet.setArguments(args);
        sheet.show(host.getSupportFragmentManager(), "shareFragment");
        return sheet;
    }

    /**
     * Polls until the sheet has a view, then returns the action list from its layout.
     */
    private static RecyclerView waitForView(ShareFragment sheet) throws InterruptedException {
        waitFor(() -> sheet.getView() != null);
        return sheet.getView().findViewById(R.id.fragment_share_recylerview);
    }
}
