/*
 * Attaches the thumbnail ImageView and the CardView of a story row to a
 * TakeChallengeStoryListViewHolder by id in the constructor, and releases both in unbind. The
 * holder's bindTo sets the card's width and click listener, so this binding must have run first.
 */
package xyz.dratenix.whatscut.landingpage.challengesFragment.ViewHolder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class TakeChallengeStoryListViewHolder_ViewBinding implements Unbinder {
  private TakeChallengeStoryListViewHolder target;

  @UiThread
  public TakeChallengeStoryListViewHolder_ViewBinding(
      TakeChallengeStoryListViewHolder target, View source) {
    this.target = target;

    target.storyThumb =
        Utils.findRequiredViewAsType(source, R.id.sample_story_thumb, "field 'storyThumb'", ImageView.class);
    target.storyItem =
        Utils.findRequiredViewAsType(
            source, R.id.sample_challenge_item_cv, "field 'storyItem'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeChallengeStoryListViewHolder target = this.target;
    // Calling unbind twice throws here, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storyThumb = null;
    target.storyItem = null;
  }
}
