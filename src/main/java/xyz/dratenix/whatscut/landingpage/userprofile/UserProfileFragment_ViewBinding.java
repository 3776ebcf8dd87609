/*
 * Fills the view fields of UserProfileFragment from the inflated profile layout by resource id and
 * sets them all back to null in unbind. The constructor assigns the fields one after another, so
 * the fragment can use them only after binding has finished. Every field set in the constructor
 * has a matching reset in unbind, and both sides must change together when a bound view is added
 * or removed.
 */
package xyz.dratenix.whatscut.landingpage.userprofile;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.custom.textview.FollowTextView;
import xyz.dratenix.whatscut.shared.widgets.CustomSwipeRefreshLayout;

public class UserProfileFragment_ViewBinding implements Unbinder {
  private UserProfileFragment target;

  /**
   * All binding happens in this constructor; a required view that is absent or of another type
   * stops it partway, leaving the earlier fields already set.
   */
  public UserProfileFragment_ViewBinding(UserProfileFragment target, View source) {
    this.target = target;

    // Each call looks up the id below source, casts the view to the class given and stores it on
    // the fragment; the quoted string is used only in the error message.
    target.mProfileImageView = Utils.findRequiredViewAsType(source, R.id.profile_user_imagevw, "field 'mProfileImageView'", ImageView.class);
    target.notificationIcon = Utils.findRequiredViewAsType(source, R.id.notification_icon, "field 'notificationIcon'", ImageView.class);
    target.mSettings = Utils.findRequiredViewAsType(source, R.id.profile_settings_imageview, "field 'mSettings'", ImageView.class);
    target.mBadgeImageview = Utils.findRequiredViewAsType(source, R.id.profile_badge_imageview, "field 'mBadgeImageview'", ImageView.class);
    // Class arguments must match the view's real type in the layout; e.g. mBadgeLayout is fetched
    // as a ConstraintLayout, so changing that view's type in the layout alone makes binding fail
    // here.
    target.mBadgeLayout = Utils.findRequiredViewAsType(source, R.id.profile_badge_layout, "field 'mBadgeLayout'", ConstraintLayout.class);
    target.mBadgeTextView = Utils.findRequiredViewAsType(source, R.id.profile_badge_textview, "field 'mBadgeTextView'", TextView.class);
    target.mVerifiedBadge = Utils.findRequiredViewAsType(source, R.id.profile_isverified_tick, "field 'mVerifiedBadge'", ImageView.class);
    target.mUserFullNameTextView = Utils.findRequiredViewAsType(source, R.id.profile_fullname_textview, "field 'mUserFullNameTextView'", TextView.class);
    target.mUsernameTextView = Utils.findRequiredViewAsType(source, R.id.profile_username, "field 'mUsernameTextView'", TextView.class);
    target.mUserBioTextView = Utils.findRequiredViewAsType(source, R.id.profile_bio_textview, "field 'mUserBioTextView'", TextView.class);
    target.mFollowersCountTextView = Utils.findRequiredViewAsType(source, R.id.profile_followers_count_textview, "field 'mFollowersCountTextView'", TextView.class);
    target.mFollowingCountTextView = Utils.findRequiredViewAsType(source, R.id.profile_following_count_textview, "field 'mFollowingCountTextView'", TextView.class);
    target.mProfileShareCountTextView = Utils.findRequiredViewAsType(source, R.id.profile_share_count_textview, "field 'mProfileShareCountTextView'", TextView.class);
    target.mProfileLikeCountTextView = Utils.findRequiredViewAsType(source, R.id.profile_likes_count_textview, "field 'mProfileLikeCountTextView'", TextView.class);
    target.mProfileViewCountTextView = Utils.findRequiredViewAsType(source, R.id.profile_views_count_textview, "field 'mProfileViewCountTextView'", TextView.class);
    // mFollowBtn is requested as the app's own FollowTextView rather than a plain TextView, so the
    // layout must use that class at this id.
    target.mFollowBtn = Utils.findRequiredViewAsType(source, R.id.user_profile_follow, "field 'mFollowBtn'", FollowTextView.class);
    target.mShareProfileBtn = Utils.findRequiredViewAsType(source, R.id.user_profile_share, "field 'mShareProfileBtn'", TextView.class);
    target.mEditProfileBtn = Utils.findRequiredViewAsType(source, R.id.user_profile_edit, "field 'mEditProfileBtn'", TextView.class);
    // The progress bar is cast to SmoothProgressBar and the swipe container to
    // CustomSwipeRefreshLayout, so the layout must use exactly those classes.
    target.mPostLoadingPB = Utils.findRequiredViewAsType(source, R.id.user_profile_pb, "field 'mPostLoadingPB'", SmoothProgressBar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.profile_appbarlayout, "field 'appBarLayout'", AppBarLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.user_profile_swipe_refresh, "field 'mSwipeRefreshLayout'", CustomSwipeRefreshLayout.class);
    target.mViewsCountLayout = Utils.findRequiredViewAsType(source, R.id.profile_views_count_layout, "field 'mViewsCountLayout'", RelativeLayout.class);
    target.mLikesCountLayout = Utils.findRequiredViewAsType(source, R.id.profile_likes_count_layout, "field 'mLikesCountLayout'", RelativeLayout.class);
    target.mShareCountLayout = Utils.findRequiredViewAsType(source, R.id.profile_share_count_layout, "field 'mShareCountLayout'", RelativeLayout.class);
    target.mFollowersCountLayout = Utils.findRequiredViewAsType(source, R.id.profile_followers_count_layout, "field 'mFollowersCountLayout'", RelativeLayout.class);
    target.mFollowingCountLayout = Utils.findRequiredViewAsType(source, R.id.profile_following_count_layout, "field 'mFollowingCountLayout'", RelativeLayout.class);
    target.mUsernameFrameLayout = Utils.findRequiredViewAsType(source, R.id.profile_username_frame_layout, "field 'mUsernameFrameLayout'", FrameLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.user_profile_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.user_profile_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.user_profile_tool_bar, "field 'mToolbar'", Toolbar.class);
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.user_profile_shimmer_layout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    // line1 and line2 use the untyped lookup, so they are plain View fields and any view type at
    // these ids is accepted.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    // Like all the other lookups, these last four are required, so a layout without these ids
    // fails to bind.
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.profile_horizontal_scrollview, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.channelFollowerCountTv = Utils.findRequiredViewAsType(source, R.id.user_channel_follower_count_tv, "field 'channelFollowerCountTv'", TextView.class);
    target.channelFollowerCountTitle = Utils.findRequiredViewAsType(source, R.id.user_channel_follower_title_tv, "field 'channelFollowerCountTitle'", TextView.class);
    target.channelPlayButtonLayout = Utils.findRequiredViewAsType(source, R.id.channel_play_button_layout, "field 'channelPlayButtonLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UserProfileFragment target = this.target;
    // Guards against a double unbind: the target reference is dropped before the fields are
    // cleared, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is reset here in the same order, so the fragment
    // keeps none of the bound views after unbind.
    target.mProfileImageView = null;
    target.notificationIcon = null;
    target.mSettings = null;
    target.mBadgeImageview = null;
    target.mBadgeLayout = null;
    target.mBadgeTextView = null;
    target.mVerifiedBadge = null;
    target.mUserFullNameTextView = null;
    target.mUsernameTextView = null;
    target.mUserBioTextView = null;
    target.mFollowersCountTextView = null;
    target.mFollowingCountTextView = null;
    target.mProfileShareCountTextView = null;
    target.mProfileLikeCountTextView = null;
    target.mProfileViewCountTextView = null;
    target.mFollowBtn = null;
    target.mShareProfileBtn = null;
    target.mEditProfileBtn = null;
    target.mPostLoadingPB = null;
    target.appBarLayout = null;
    target.mSwipeRefreshLayout = null;
    target.mViewsCountLayout = null;
    target.mLikesCountLayout = null;
    target.mShareCountLayout = null;
    target.mFollowersCountLayout = null;
    target.mFollowingCountLayout = null;
    target.mUsernameFrameLayout = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mToolbar = null;
    target.shimmerFrameLayout = null;
    target.line1 = null;
    target.line2 = null;
    target.horizontalScrollView = null;
    target.channelFollowerCountTv = null;
    target.channelFollowerCountTitle = null;
    target.channelPlayButtonLayout = null;
  }
}
