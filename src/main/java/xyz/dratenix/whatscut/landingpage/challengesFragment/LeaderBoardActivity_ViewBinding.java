/*
 * Connects LeaderBoardActivity's @BindView fields to their views for ButterKnife. The two-argument
 * constructor looks up each id in the given root view and assigns the result to the matching
 * field. The one-argument constructor uses the activity window's decor view as that root. unbind
 * nulls every field again.
 */
package xyz.dratenix.whatscut.landingpage.challengesFragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class LeaderBoardActivity_ViewBinding implements Unbinder {
  private LeaderBoardActivity target;

  public LeaderBoardActivity_ViewBinding(LeaderBoardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws if an id is missing from the layout or its view is not of the
   * given class. The quoted field name is used in that error message.
   */
  public LeaderBoardActivity_ViewBinding(LeaderBoardActivity target, View source) {
    // Stored so unbind knows which activity to clear; it is also the marker for whether the
    // binding is still live.
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.leader_board_list_rv, "field 'recyclerView'", RecyclerView.class);
    target.firstRankImageView = Utils.findRequiredViewAsType(source, R.id.one_iv, "field 'firstRankImageView'", ImageView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backButton'", ImageView.class);
    target.thirdRankImageView = Utils.findRequiredViewAsType(source, R.id.three_iv, "field 'thirdRankImageView'", ImageView.class);
    target.secondRankImageView = Utils.findRequiredViewAsType(source, R.id.two_iv, "field 'secondRankImageView'", ImageView.class);
    target.badgeOne = Utils.findRequiredViewAsType(source, R.id.rank_icon, "field 'badgeOne'", ImageView.class);
    target.badgeTwo = Utils.findRequiredViewAsType(source, R.id.rank_icon_2, "field 'badgeTwo'", ImageView.class);
    target.badgeThree = Utils.findRequiredViewAsType(source, R.id.rank_icon_3, "field 'badgeThree'", ImageView.class);
    target.weekTextView = Utils.findRequiredViewAsType(source, R.id.week_tv, "field 'weekTextView'", TextView.class);
    target.viewMoreText = Utils.findRequiredViewAsType(source, R.id.view_more_text, "field 'viewMoreText'", TextView.class);
    target.monthTextView = Utils.findRequiredViewAsType(source, R.id.month_tv, "field 'monthTextView'", TextView.class);
    target.noContentErrorText = Utils.findRequiredViewAsType(source, R.id.no_content_error_tv, "field 'noContentErrorText'", TextView.class);
    target.allTextView = Utils.findRequiredViewAsType(source, R.id.all_tv, "field 'allTextView'", TextView.class);
    target.leaderBoardBg = Utils.findRequiredViewAsType(source, R.id.leader_board_bg, "field 'leaderBoardBg'", ConstraintLayout.class);
    target.onewRL = Utils.findRequiredViewAsType(source, R.id.one_rl, "field 'onewRL'", RelativeLayout.class);
    target.twoRL = Utils.findRequiredViewAsType(source, R.id.two_rl, "field 'twoRL'", RelativeLayout.class);
    target.ThreeRL = Utils.findRequiredViewAsType(source, R.id.three_rl, "field 'ThreeRL'", RelativeLayout.class);
    target.internetErrorText = Utils.findRequiredViewAsType(source, R.id.internet_error_text, "field 'internetErrorText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LeaderBoardActivity target = this.target;
    // A second call finds the target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding stops holding on to
    // the activity.
    this.target = null;

    // After this every bound view field is null, so activity code that touches these views after
    // unbinding gets a NullPointerException.
    target.recyclerView = null;
    target.firstRankImageView = null;
    target.backButton = null;
    target.thirdRankImageView = null;
    target.secondRankImageView = null;
    target.badgeOne = null;
    target.badgeTwo = null;
    target.badgeThree = null;
    target.weekTextView = null;
    target.viewMoreText = null;
    target.monthTextView = null;
    target.noContentErrorText = null;
    target.allTextView = null;
    target.leaderBoardBg = null;
    target.onewRL = null;
    target.twoRL = null;
    target.ThreeRL = null;
    target.internetErrorText = null;
    target.progressBar = null;
  }
}
