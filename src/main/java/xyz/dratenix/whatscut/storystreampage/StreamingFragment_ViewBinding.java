/*
 * Binds four views of StreamingFragment by id from a root view that the caller passes in, since
 * only this constructor exists. Three lookups also check the view's type. snackBarPosition is
 * found as a plain View with no cast. unbind nulls all four fields, and calling it a second time
 * throws.
 */
package xyz.dratenix.whatscut.storystreampage;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.storystreampage.ui.StreamingRecyclerView;

public class StreamingFragment_ViewBinding implements Unbinder {
  private StreamingFragment target;

  public StreamingFragment_ViewBinding(StreamingFragment target, View source) {
    this.target = target;

    target.streamingRecyclerView = Utils.findRequiredViewAsType(source, R.id.story_stream_recyclervw, "field 'streamingRecyclerView'", StreamingRecyclerView.class);
    // No type is checked here because the field only needs a View.
    target.snackBarPosition = Utils.findRequiredView(source, R.id.snackbar_position, "field 'snackBarPosition'");
    target.mUserImg = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'mUserImg'", ImageView.class);
    target.mThumbnail = Utils.findRequiredViewAsType(source, R.id.story_stream_video_thumbnail, "field 'mThumbnail'", ImageView.class);
  }

  @Override
  public void unbind() {
    StreamingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a second unbind into an IllegalStateException.
    this.target = null;

    target.streamingRecyclerView = null;
    target.snackBarPosition = null;
    target.mUserImg = null;
    target.mThumbnail = null;
  }
}
