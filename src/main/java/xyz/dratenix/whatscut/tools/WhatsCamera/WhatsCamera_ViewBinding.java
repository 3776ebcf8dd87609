/*
 * Binds the WhatsCamera screen's views into that activity's fields and later clears them. The
 * one-argument constructor searches from the window's decor view. The two-argument constructor
 * looks up each id under the given root with Utils.findRequiredViewAsType, which throws, naming
 * the field, if a view is missing or of another type. unbind may run once; afterwards every bound
 * field is null and the binding no longer references the activity.
 */
package xyz.dratenix.whatscut.tools.WhatsCamera;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.otaliastudios.cameraview.CameraView;
import com.shawnlin.numberpicker.NumberPicker;
import com.xiaopo.flying.sticker.StickerView;

import xyz.dratenix.whatscut.R;

public class WhatsCamera_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the bindings as already cleared.
   */
  private WhatsCamera target;

  @UiThread
  public WhatsCamera_ViewBinding(WhatsCamera target) {
    // Uses getWindow().getDecorView(), so the activity's layout must already be set or the lookups
    // below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WhatsCamera_ViewBinding(WhatsCamera target, View source) {
    this.target = target;

    // These direct assignments require each bound WhatsCamera field to be non-private.
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera, "field 'cameraView'", CameraView.class);
    target.captureButton = Utils.findRequiredViewAsType(source, R.id.capture_button, "field 'captureButton'", ImageView.class);
    target.toggleCamera = Utils.findRequiredViewAsType(source, R.id.flip_camera_button, "field 'toggleCamera'", ImageView.class);
    target.addMusicButton = Utils.findRequiredViewAsType(source, R.id.add_music_button, "field 'addMusicButton'", ImageView.class);
    // Field names and ids differ here: changeFilterButton is bound to add_animation_button, and
    // undoMenuButton below to umdo_menu_button. Search by id when changing the layout.
    target.changeFilterButton = Utils.findRequiredViewAsType(source, R.id.add_animation_button, "field 'changeFilterButton'", ImageView.class);
    target.doneButton = Utils.findRequiredViewAsType(source, R.id.done_button, "field 'doneButton'", TextView.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", ImageView.class);
    target.undoMenuButton = Utils.findRequiredViewAsType(source, R.id.umdo_menu_button, "field 'undoMenuButton'", ImageView.class);
    target.recordingGroup = Utils.findRequiredViewAsType(source, R.id.recording_group, "field 'recordingGroup'", Group.class);
    target.filterGroup = Utils.findRequiredViewAsType(source, R.id.filter_group, "field 'filterGroup'", Group.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressbar'", ProgressBar.class);
    target.selectedTime = Utils.findRequiredViewAsType(source, R.id.selected_time_text_view, "field 'selectedTime'", TextView.class);
    // The three time TextViews map in order to selector_one, selector_two and selector_three.
    target.fifteenSec = Utils.findRequiredViewAsType(source, R.id.selector_one, "field 'fifteenSec'", TextView.class);
    target.thirtySec = Utils.findRequiredViewAsType(source, R.id.selector_two, "field 'thirtySec'", TextView.class);
    target.sixtySec = Utils.findRequiredViewAsType(source, R.id.selector_three, "field 'sixtySec'", TextView.class);
    target.timeSelectorGroup = Utils.findRequiredViewAsType(source, R.id.time_selector_group, "field 'timeSelectorGroup'", LinearLayout.class);
    target.filtersListRecyclerView = Utils.findRequiredViewAsType(source, R.id.filters_list_recycler_view, "field 'filtersListRecyclerView'", RecyclerView.class);
    target.filterName = Utils.findRequiredViewAsType(source, R.id.filter_name_text_view, "field 'filterName'", TextView.class);
    target.stickerView = Utils.findRequiredViewAsType(source, R.id.sticker_view, "field 'stickerView'", StickerView.class);
    target.addGif = Utils.findRequiredViewAsType(source, R.id.add_sticker_button, "field 'addGif'", ImageView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", ConstraintLayout.class);
    target.tickMarkParent = Utils.findRequiredViewAsType(source, R.id.tick_mark_parent, "field 'tickMarkParent'", RelativeLayout.class);
    // time_selector is the NumberPicker, a separate view from timeSelectorGroup, the LinearLayout
    // bound above.
    target.time_selector = Utils.findRequiredViewAsType(source, R.id.time_selector, "field 'time_selector'", NumberPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WhatsCamera target = this.target;
    // A second unbind throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call hits the check above.
    this.target = null;

    // Every field set in the constructor is nulled here. A field added there must also be cleared
    // here, or its view stays referenced after unbind.
    target.cameraView = null;
    target.captureButton = null;
    target.toggleCamera = null;
    target.addMusicButton = null;
    target.changeFilterButton = null;
    target.doneButton = null;
    target.closeButton = null;
    target.undoMenuButton = null;
    target.recordingGroup = null;
    target.filterGroup = null;
    target.progressbar = null;
    target.selectedTime = null;
    target.fifteenSec = null;
    target.thirtySec = null;
    target.sixtySec = null;
    target.timeSelectorGroup = null;
    target.filtersListRecyclerView = null;
    target.filterName = null;
    target.stickerView = null;
    target.addGif = null;
    target.parent = null;
    target.tickMarkParent = null;
    target.time_selector = null;
  }
}
