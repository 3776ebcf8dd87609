/*
 * Single entry through which a list of stories is handed to a view to bind.
 */
package xyz.dratenix.whatscut.storystreampage.interfaces;

import java.util.List;

import xyz.dratenix.whatscut.shared.models.Story;

public interface ViewDataBinder {
    void bindStory(List<Story> stories);
}
