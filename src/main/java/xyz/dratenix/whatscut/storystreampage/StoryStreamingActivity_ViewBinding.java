/*
 * Binds the streaming screen's single ViewPager to StoryStreamingActivity by id and clears it on
 * unbind. The lookup throws if the id is missing or its view is not a ViewPager, and a second
 * unbind throws.
 */
package xyz.dratenix.whatscut.storystreampage;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class StoryStreamingActivity_ViewBinding implements Unbinder {
  private StoryStreamingActivity target;

  public StoryStreamingActivity_ViewBinding(StoryStreamingActivity target) {
    // Searches the whole window from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public StoryStreamingActivity_ViewBinding(StoryStreamingActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.streaming_activity_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    StoryStreamingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail instead of running twice.
    this.target = null;

    target.viewPager = null;
  }
}
