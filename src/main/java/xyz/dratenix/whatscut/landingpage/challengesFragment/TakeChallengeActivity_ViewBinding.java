/*
 * Connects TakeChallengeActivity's annotated view fields to the views of its layout, and releases
 * them again. The constructor finds each view by id in a source view, checks its type and assigns
 * it to the matching activity field. unbind sets every one of those fields back to null and may
 * run only once per binding.
 */
package xyz.dratenix.whatscut.landingpage.challengesFragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.widgets.CustomSwipeRefreshLayout;

/**
 * Holds the activity only between construction and unbind.
 */
public class TakeChallengeActivity_ViewBinding implements Unbinder {
  private TakeChallengeActivity target;

  @UiThread
  public TakeChallengeActivity_ViewBinding(TakeChallengeActivity target) {
    // Defaults the source to the window's decor view. The content view must therefore be set
    // before this runs, as onCreate does ahead of ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeChallengeActivity_ViewBinding(TakeChallengeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source or the view is not of the requested
    // class. The quoted field name is used in that error message.
    target.challengeThumb = Utils.findRequiredViewAsType(source, R.id.challenge_thumb_iv, "field 'challengeThumb'", ImageView.class);
    target.leaderBoardButton = Utils.findRequiredViewAsType(source, R.id.leaderboard_button_iv, "field 'leaderBoardButton'", ImageView.class);
    target.challengeName = Utils.findRequiredViewAsType(source, R.id.challenge_name_tv, "field 'challengeName'", TextView.class);
    target.challengeViewsCount = Utils.findRequiredViewAsType(source, R.id.challenge_views_tv, "field 'challengeViewsCount'", TextView.class);
    target.rankButton = Utils.findRequiredViewAsType(source, R.id.leaderboard_button, "field 'rankButton'", ConstraintLayout.class);
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.share_button_iv, "field 'shareButton'", TextView.class);
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'descriptionText'", TextView.class);
    target.expandButton = Utils.findRequiredViewAsType(source, R.id.expand_tv, "field 'expandButton'", TextView.class);
    target.captureChallengeButton = Utils.findRequiredViewAsType(source, R.id.participate_button, "field 'captureChallengeButton'", Button.class);
    target.sampleChallengeRecyclerView = Utils.findRequiredViewAsType(source, R.id.sample_challenges_rv, "field 'sampleChallengeRecyclerView'", RecyclerView.class);
    target.thumb_card_view = Utils.findRequiredViewAsType(source, R.id.chalenge_thumb, "field 'thumb_card_view'", CardView.class);
    target.noContentErrorTv = Utils.findRequiredViewAsType(source, R.id.no_content_error_tv, "field 'noContentErrorTv'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout2, "field 'appBarLayout'", AppBarLayout.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backButton'", ImageView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", CustomSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeChallengeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so the check above trips on any later
    // call.
    this.target = null;

    // Nulling each field stops the activity from holding its views after unbinding.
    target.challengeThumb = null;
    target.leaderBoardButton = null;
    target.challengeName = null;
    target.challengeViewsCount = null;
    target.rankButton = null;
    target.shareButton = null;
    target.descriptionText = null;
    target.expandButton = null;
    target.captureChallengeButton = null;
    target.sampleChallengeRecyclerView = null;
    target.thumb_card_view = null;
    target.noContentErrorTv = null;
    target.appBarLayout = null;
    target.backButton = null;
    target.mSwipeRefreshLayout = null;
  }
}
