/*
 * Fills the challenges fragment's eight view fields from an inflated root view and clears them
 * again. The constructor runs Butter Knife's required lookup for each resource id and type and
 * writes the result straight into the fragment's package-private fields. unbind nulls those same
 * fields, so the fragment must not touch them afterwards. unbind can run only once, because a
 * second call finds target already cleared and throws.
 */
package xyz.dratenix.whatscut.landingpage.challengesFragment;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.widgets.CustomSwipeRefreshLayout;
import xyz.dratenix.whatscut.tools.BannerViewPager;

public class ChallengesFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are written; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private ChallengesFragment target;

  /**
   * source is the root searched for every id; each lookup carries the field name in its message so
   * a missing or wrongly typed view can be traced to its field.
   */
  public ChallengesFragment_ViewBinding(ChallengesFragment target, View source) {
    this.target = target;

    target.challengesRecyclerView = Utils.findRequiredViewAsType(source, R.id.challenges_recycler_view, "field 'challengesRecyclerView'", RecyclerView.class);
    target.challengesSearchBar = Utils.findRequiredViewAsType(source, R.id.challenges_search_bar_edit_text, "field 'challengesSearchBar'", TextView.class);
    target.bannerViewPager = Utils.findRequiredViewAsType(source, R.id.banner_view_pager, "field 'bannerViewPager'", BannerViewPager.class);
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.challenges_fragment_shimmer_layout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    target.createChallengeButton = Utils.findRequiredViewAsType(source, R.id.create_challenge__button, "field 'createChallengeButton'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout3, "field 'appBarLayout'", AppBarLayout.class);
    target.alertMessageLayout = Utils.findRequiredViewAsType(source, R.id.notification_moved_alert_layout, "field 'alertMessageLayout'", ConstraintLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", CustomSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Copy to a local first so the fields can still be cleared after this.target is marked spent.
    ChallengesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.challengesRecyclerView = null;
    target.challengesSearchBar = null;
    target.bannerViewPager = null;
    target.shimmerFrameLayout = null;
    target.createChallengeButton = null;
    target.appBarLayout = null;
    target.alertMessageLayout = null;
    target.mSwipeRefreshLayout = null;
  }
}
