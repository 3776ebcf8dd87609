/*
 * Callbacks from the story stream list to its host: story actions pass the Story, profile taps
 * pass a user id, and the player reports ready, buffering and play/pause state.
 */
package xyz.dratenix.whatscut.storystreampage.interfaces;

import xyz.dratenix.whatscut.shared.models.Story;

public interface StreamingRecyclerviewListener {

   void onShare(Story storyModel);
   void onMoreAction(Story storyModel);
   void onScroll(Story storyModel);
   void onProfileClick(String userId);
   void commentsClicked(Story storyModel);
   void onPlayerReady(long currentVideoDuration);
   void onPlayerBuffering();
   void onPlayPause(boolean b);
   void onUseAudioClick(Story storyModel);

}
