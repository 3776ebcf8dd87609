/*
 * Binds the sixteen view fields of ToolsActivity to views found by id, and clears them in unbind.
 * Fifteen fields are checked against their declared widget types through findRequiredViewAsType.
 * storyView is fetched as a plain View with findRequiredView. Either constructor fills every field
 * before the activity uses them.
 */
package xyz.dratenix.whatscut.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class ToolsActivity_ViewBinding implements Unbinder {
  private ToolsActivity target;

  public ToolsActivity_ViewBinding(ToolsActivity target) {
    // Uses the activity window's decor view as the search root, so the activity's content view
    // must be set before this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds the fields in the order they are declared, working from any root view that contains all
   * sixteen ids, such as a layout inflated separately from the window.
   */
  public ToolsActivity_ViewBinding(ToolsActivity target, View source) {
    this.target = target;

    target.videoToolsRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_tools_recyclerview, "field 'videoToolsRecyclerView'", RecyclerView.class);
    target.audioToolsRecyclerView = Utils.findRequiredViewAsType(source, R.id.audio_tools_recyclerview, "field 'audioToolsRecyclerView'", RecyclerView.class);
    target.mNewToolsRecyclerView = Utils.findRequiredViewAsType(source, R.id.new_tools_recycler_view, "field 'mNewToolsRecyclerView'", RecyclerView.class);
    target.mBackButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'mBackButton'", LinearLayout.class);
    target.mDownloadsPageBtn = Utils.findRequiredViewAsType(source, R.id.tools_activity_downloads_btn, "field 'mDownloadsPageBtn'", ImageView.class);
    target.appName = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'appName'", ImageView.class);
    target.storyHeading = Utils.findRequiredViewAsType(source, R.id.follow_storylist_heading, "field 'storyHeading'", TextView.class);
    target.firstSectionToolsHeading = Utils.findRequiredViewAsType(source, R.id.first_section_heading, "field 'firstSectionToolsHeading'", TextView.class);
    target.secondSectionToolsHeading = Utils.findRequiredViewAsType(source, R.id.second_section_heading, "field 'secondSectionToolsHeading'", TextView.class);
    // No widget type is checked for storyView, so any view class in the layout with this id is
    // accepted.
    target.storyView = Utils.findRequiredView(source, R.id.story_view, "field 'storyView'");
    target.storyRecyclerView = Utils.findRequiredViewAsType(source, R.id.follow_storylist_horizontal_recyclerview, "field 'storyRecyclerView'", RecyclerView.class);
    target.viewMore = Utils.findRequiredViewAsType(source, R.id.follow_storylist_viewmore, "field 'viewMore'", TextView.class);
    target.newToolsTextView = Utils.findRequiredViewAsType(source, R.id.new_release_text_view, "field 'newToolsTextView'", TextView.class);
    target.pageTitle = Utils.findRequiredViewAsType(source, R.id.page_title, "field 'pageTitle'", TextView.class);
    target.userProfileImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userProfileImage'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ToolsActivity target = this.target;
    // The target reference is cleared next, so a second unbind throws IllegalStateException here.
    // This stops the activity's fields from being nulled twice or after reuse.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null drops the activity's references to its views, so no view is
    // reached through these fields after unbind.
    target.videoToolsRecyclerView = null;
    target.audioToolsRecyclerView = null;
    target.mNewToolsRecyclerView = null;
    target.mBackButton = null;
    target.mDownloadsPageBtn = null;
    target.appName = null;
    target.storyHeading = null;
    target.firstSectionToolsHeading = null;
    target.secondSectionToolsHeading = null;
    target.storyView = null;
    target.storyRecyclerView = null;
    target.viewMore = null;
    target.newToolsTextView = null;
    target.pageTitle = null;
    target.userProfileImage = null;
    target.viewPager = null;
  }
}
