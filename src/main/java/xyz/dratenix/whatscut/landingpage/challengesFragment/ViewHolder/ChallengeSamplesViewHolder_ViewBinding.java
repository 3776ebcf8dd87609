/*
 * Connects the sample_story_thumb and sample_challenge_item_cv views of a row to
 * ChallengeSamplesViewHolder's fields. unbind clears them and throws if called a second time.
 */
package xyz.dratenix.whatscut.landingpage.challengesFragment.ViewHolder;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class ChallengeSamplesViewHolder_ViewBinding implements Unbinder {
  private ChallengeSamplesViewHolder target;

  public ChallengeSamplesViewHolder_ViewBinding(ChallengeSamplesViewHolder target, View source) {
    this.target = target;

    // Throws if the view is missing from the layout or is not of the requested type.
    target.sampleStoryThumb = Utils.findRequiredViewAsType(source, R.id.sample_story_thumb, "field 'sampleStoryThumb'", ImageView.class);
    target.sampleStoryItem = Utils.findRequiredViewAsType(source, R.id.sample_challenge_item_cv, "field 'sampleStoryItem'", CardView.class);
  }

  @Override
  public void unbind() {
    ChallengeSamplesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sampleStoryThumb = null;
    target.sampleStoryItem = null;
  }
}
