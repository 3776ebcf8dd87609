/*
 * Connects FeaturesActivity's annotated view fields to the inflated layout, then clears them on
 * unbind. The one-argument constructor uses the window's decor view as its source. The
 * two-argument constructor looks up each id in that source with findRequiredViewAsType, which
 * fails when a view is missing or has another type. unbind nulls the fields and the target, so a
 * second call throws.
 */
package xyz.dratenix.whatscut.featurepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;

import xyz.dratenix.whatscut.R;

public class FeaturesActivity_ViewBinding implements Unbinder {
  private FeaturesActivity target;

  @UiThread
  public FeaturesActivity_ViewBinding(FeaturesActivity target) {
    // The decor view contains the whole content layout, so every bound id can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeaturesActivity_ViewBinding(FeaturesActivity target, View source) {
    this.target = target;

    // Each lookup is required, so the layout must contain all fifteen ids with these view types.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.feature_imageview, "field 'imageView'", ImageView.class);
    target.videoPlayerView = Utils.findRequiredViewAsType(source, R.id.feature_videoPlayerview, "field 'videoPlayerView'", PlayerView.class);
    target.skipCardView = Utils.findRequiredViewAsType(source, R.id.feature_skip_button_card, "field 'skipCardView'", CardView.class);
    target.skipTextView = Utils.findRequiredViewAsType(source, R.id.feature_skip_button_textview, "field 'skipTextView'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.feature_root_layout, "field 'rootLayout'", ConstraintLayout.class);
    target.storyViewGroup = Utils.findRequiredViewAsType(source, R.id.feature_story_group, "field 'storyViewGroup'", Group.class);
    target.userActionGroup = Utils.findRequiredViewAsType(source, R.id.feature_story_user_group, "field 'userActionGroup'", Group.class);
    target.storyTitle = Utils.findRequiredViewAsType(source, R.id.feature_story_title_textview, "field 'storyTitle'", TextView.class);
    target.storyCaption = Utils.findRequiredViewAsType(source, R.id.feature_story_caption, "field 'storyCaption'", TextView.class);
    target.storyActionButton = Utils.findRequiredViewAsType(source, R.id.feature_story_action_button, "field 'storyActionButton'", TextView.class);
    target.storyDescription = Utils.findRequiredViewAsType(source, R.id.feature_story_description, "field 'storyDescription'", TextView.class);
    target.storyUserName = Utils.findRequiredViewAsType(source, R.id.feature_story_username_textview, "field 'storyUserName'", TextView.class);
    target.storyUserActionButton = Utils.findRequiredViewAsType(source, R.id.feature_story_profile_action_button, "field 'storyUserActionButton'", TextView.class);
    target.storyShareButton = Utils.findRequiredViewAsType(source, R.id.feature_story_share_button, "field 'storyShareButton'", TextView.class);
    target.storyUserImage = Utils.findRequiredViewAsType(source, R.id.feature_story_user_imageview, "field 'storyUserImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeaturesActivity target = this.target;
    // The target is cleared before the fields, so calling unbind again throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields releases the activity's references to its views.
    target.imageView = null;
    target.videoPlayerView = null;
    target.skipCardView = null;
    target.skipTextView = null;
    target.rootLayout = null;
    target.storyViewGroup = null;
    target.userActionGroup = null;
    target.storyTitle = null;
    target.storyCaption = null;
    target.storyActionButton = null;
    target.storyDescription = null;
    target.storyUserName = null;
    target.storyUserActionButton = null;
    target.storyShareButton = null;
    target.storyUserImage = null;
  }
}
