/*
 * Builds the action menu for a story, which always has three entries. Download comes first. For an
 * own story, Edit and Delete follow; otherwise Report follows, then either Bookmarked or Bookmark.
 */
package xyz.dratenix.whatscut.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.models.StoryAction;

public class StoryActions {

    /**
     * bookmarked is read only when ownStory is false. The fixed ids 7 and 8 let a caller tell an
     * already bookmarked story apart from one that is not.
     */
    public static List<StoryAction> getAllStoryActions(boolean ownStory, boolean bookmarked, Context mcontext) {
        List<StoryAction> actionList = new ArrayList<>();

        // Labels are resolved through the given Context's string resources, so they follow the
        // device locale.
        actionList.add(new StoryAction(1, mcontext.getResources().getString(R.string.download_text), R.drawable.ic_logo_action_download_grey));

        if (ownStory) {
            actionList.add(new StoryAction(2, mcontext.getResources().getString(R.string.edit_text), R.drawable.ic_logo_action_edit_grey));
            actionList.add(new StoryAction(3, mcontext.getResources().getString(R.string.delete_text), R.drawable.ic_logo_action_delete_grey));
        } else {
            actionList.add(new StoryAction(5, mcontext.getResources().getString(R.string.report_text), R.drawable.ic_logo_action_report_grey));
            if (bookmarked) {
                actionList.add(new StoryAction(7, mcontext.getResources().getString(R.string.bookmarked_text), R.drawable.ic_action_more_saved_grey));
            } else {
                actionList.add(new StoryAction(8, mcontext.getResources().getString(R.string.bookmark_text), R.drawable.ic_action_more_save_grey));
            }
        }

        return actionList;
    }
}
