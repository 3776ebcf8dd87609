/*
 * Callback that passes back a changed Story together with its list position.
 */
package xyz.dratenix.whatscut.shared.interfaces;

import xyz.dratenix.whatscut.shared.models.Story;

public interface StoryAdapterInterface {
    void onChangeStoryData(Story story, int position);
}
