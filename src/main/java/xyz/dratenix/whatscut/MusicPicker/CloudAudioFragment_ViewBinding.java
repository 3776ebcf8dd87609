/*
 * Assigns the eight annotated view fields of CloudAudioFragment from the root view it passes in,
 * and sets them all back to null on unbind. Each lookup fails with an error that names the field
 * if its id is missing from the layout or the view has another type.
 */
package xyz.dratenix.whatscut.MusicPicker;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class CloudAudioFragment_ViewBinding implements Unbinder {
  private CloudAudioFragment target;

  /**
   * The source is the fragment's inflated root, handed over by ButterKnife.bind(this, v) in
   * onCreateView.
   */
  public CloudAudioFragment_ViewBinding(CloudAudioFragment target, View source) {
    this.target = target;

    target.latestMusicRecyclerView = Utils.findRequiredViewAsType(source, R.id.latest_recyclerview, "field 'latestMusicRecyclerView'", RecyclerView.class);
    target.recommendedMusicRecyclerView = Utils.findRequiredViewAsType(source, R.id.recomended_recycler_view, "field 'recommendedMusicRecyclerView'", RecyclerView.class);
    target.viewAllLatestMusicButton = Utils.findRequiredViewAsType(source, R.id.latest_all_textview, "field 'viewAllLatestMusicButton'", TextView.class);
    // Bound to latest_all_textview2, the id that onClick maps to the category list screen.
    target.viewAllCategories = Utils.findRequiredViewAsType(source, R.id.latest_all_textview2, "field 'viewAllCategories'", TextView.class);
    target.viewAllRecommendedMusicButton = Utils.findRequiredViewAsType(source, R.id.recomended_all_text_view, "field 'viewAllRecommendedMusicButton'", TextView.class);
    target.musicCategoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_recycler_view, "field 'musicCategoryRecyclerView'", RecyclerView.class);
    // The error overlay and its text are the views that onCreateView fills with the offline or
    // loading message.
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.internet_error_layout, "field 'errorLayout'", RelativeLayout.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
  }

  @Override
  public void unbind() {
    CloudAudioFragment target = this.target;
    // Unbinding a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.latestMusicRecyclerView = null;
    target.recommendedMusicRecyclerView = null;
    target.viewAllLatestMusicButton = null;
    target.viewAllCategories = null;
    target.viewAllRecommendedMusicButton = null;
    target.musicCategoryRecyclerView = null;
    target.errorLayout = null;
    target.errorText = null;
  }
}
