/*
 * Looks up each view of the PhotoStoryActivity layout by resource ID, casts it to the field's type
 * and stores it in the activity's fields, then clears those fields again on unbind. Lookups go
 * through ButterKnife's Utils.findRequiredViewAsType, which throws if a view is absent or of
 * another type, using the quoted field description in its message. Binding happens once in a
 * constructor, and unbind may run once, since it clears the stored target and a second call
 * throws. A new bound field needs both a lookup here and a matching null assignment in unbind.
 */
package xyz.dratenix.whatscut.tools.PaidTool;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import xyz.dratenix.whatscut.R;

public class PhotoStoryActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null; that null is what marks the bindings as
   * cleared.
   */
  private PhotoStoryActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or every required lookup fails.
   */
  public PhotoStoryActivity_ViewBinding(PhotoStoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view can be any root that contains all these IDs; the lookups run in order and the
   * first missing view stops the constructor with an exception.
   */
  public PhotoStoryActivity_ViewBinding(PhotoStoryActivity target, View source) {
    this.target = target;

    // The string argument only names the field in the error message; the class argument decides
    // the cast, which must match the type of the activity field.
    target.backgroundImage = Utils.findRequiredViewAsType(source, R.id.background_image, "field 'backgroundImage'", ImageView.class);
    target.constraintLayoutMain = Utils.findRequiredViewAsType(source, R.id.constraint_layout_main, "field 'constraintLayoutMain'", ConstraintLayout.class);
    target.moreOptionsButton = Utils.findRequiredViewAsType(source, R.id.more_options_button, "field 'moreOptionsButton'", ImageView.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_animation_view, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.addMusicButton = Utils.findRequiredViewAsType(source, R.id.add_music_button, "field 'addMusicButton'", ImageView.class);
    target.playAudioButton = Utils.findRequiredViewAsType(source, R.id.play_audio_button, "field 'playAudioButton'", ImageView.class);
    target.shuffleButton = Utils.findRequiredViewAsType(source, R.id.reset_button, "field 'shuffleButton'", ImageView.class);
    target.resetButton = Utils.findRequiredViewAsType(source, R.id.shuffle_button, "field 'resetButton'", ImageView.class);
    target.themesListRecyclerView = Utils.findRequiredViewAsType(source, R.id.themes_list_rv, "field 'themesListRecyclerView'", RecyclerView.class);
    target.moreOptionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.more_options_recycler_view, "field 'moreOptionsRecyclerView'", RecyclerView.class);
    target.moreOptionsLayout = Utils.findRequiredViewAsType(source, R.id.more_option_layout, "field 'moreOptionsLayout'", ConstraintLayout.class);
    target.menu_constraint_layout = Utils.findRequiredViewAsType(source, R.id.menu_constraint_layout, "field 'menu_constraint_layout'", ConstraintLayout.class);
    target.add_music_layout = Utils.findRequiredViewAsType(source, R.id.music_layout, "field 'add_music_layout'", ConstraintLayout.class);
    // Two separate SeekBar fields are bound, one from media_seek_bar and one from
    // duration_seekbar, so each ID must exist in the layout.
    target.mediaSeekBar = Utils.findRequiredViewAsType(source, R.id.media_seek_bar, "field 'mediaSeekBar'", SeekBar.class);
    target.resetButton_big = Utils.findRequiredViewAsType(source, R.id.button_reset_with_text, "field 'resetButton_big'", TextView.class);
    target.shuffle_button_big = Utils.findRequiredViewAsType(source, R.id.button_shuffle_with_text, "field 'shuffle_button_big'", TextView.class);
    target.storage_button = Utils.findRequiredViewAsType(source, R.id.storage_button, "field 'storage_button'", RelativeLayout.class);
    target.noneButton = Utils.findRequiredViewAsType(source, R.id.none_button, "field 'noneButton'", RelativeLayout.class);
    target.play_pause_button = Utils.findRequiredViewAsType(source, R.id.play_pause_button, "field 'play_pause_button'", FloatingActionButton.class);
    target.songName = Utils.findRequiredViewAsType(source, R.id.song_name_textview, "field 'songName'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time_text_view, "field 'endTime'", TextView.class);
    target.startTimeText = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeText'", TextView.class);
    target.durationSeekBar = Utils.findRequiredViewAsType(source, R.id.duration_seekbar, "field 'durationSeekBar'", SeekBar.class);
    target.trimAudioButton = Utils.findRequiredViewAsType(source, R.id.trim_audio_button, "field 'trimAudioButton'", ImageView.class);
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.current_time_tv, "field 'currentTime'", TextView.class);
    // The next and back controls are bound as ConstraintLayout containers, not button widgets, so
    // the fields must keep that type.
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.next_button_layout, "field 'nextButton'", ConstraintLayout.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.previous_button_layout, "field 'backButton'", ConstraintLayout.class);
    target.effectsCategoryListRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_recyclerview, "field 'effectsCategoryListRecyclerView'", RecyclerView.class);
    target.effectsRecyclerView = Utils.findRequiredViewAsType(source, R.id.effect_recycler_vew, "field 'effectsRecyclerView'", RecyclerView.class);
    // The bottom sheet is bound as a LinearLayout; the field's declared type has to accept that
    // class for the assignment to compile.
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_photo_story, "field 'bottomSheet'", LinearLayout.class);
    target.cancelBottomSheet = Utils.findRequiredViewAsType(source, R.id.cancel_button_photo_story, "field 'cancelBottomSheet'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local first so the field can be cleared before the views are
    // nulled, making any later unbind call hit the guard.
    PhotoStoryActivity target = this.target;
    // A second unbind, or an unbind after the target was cleared, fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field is set to null so the activity holds no view references after unbind; code
    // that reads these fields afterwards gets null.
    target.backgroundImage = null;
    target.constraintLayoutMain = null;
    target.moreOptionsButton = null;
    target.lottieAnimationView = null;
    target.addMusicButton = null;
    target.playAudioButton = null;
    target.shuffleButton = null;
    target.resetButton = null;
    target.themesListRecyclerView = null;
    target.moreOptionsRecyclerView = null;
    target.moreOptionsLayout = null;
    target.menu_constraint_layout = null;
    target.add_music_layout = null;
    target.mediaSeekBar = null;
    target.resetButton_big = null;
    target.shuffle_button_big = null;
    target.storage_button = null;
    target.noneButton = null;
    target.play_pause_button = null;
    target.songName = null;
    target.endTime = null;
    target.startTimeText = null;
    target.durationSeekBar = null;
    target.trimAudioButton = null;
    target.currentTime = null;
    target.nextButton = null;
    target.backButton = null;
    target.effectsCategoryListRecyclerView = null;
    target.effectsRecyclerView = null;
    target.bottomSheet = null;
    target.cancelBottomSheet = null;
  }
}
