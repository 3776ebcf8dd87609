/*
 * Fills the nine bound view fields of PickAudioBottomSheetFragment from the inflated layout by
 * resource id, and clears them again in unbind. The constructor does all the lookups at once, so
 * every listed id must exist in the layout passed in.
 */
package xyz.dratenix.whatscut.audiostatus.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.appyvet.materialrangebar.RangeBar;

import xyz.dratenix.whatscut.R;

public class PickAudioBottomSheetFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null to mark the binding as released.
   */
  private PickAudioBottomSheetFragment target;

  public PickAudioBottomSheetFragment_ViewBinding(PickAudioBottomSheetFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong type, and the
    // quoted field name goes into that error.
    target.mRangeBar_RB = Utils.findRequiredViewAsType(source, R.id.fragment_RangeBar_TimeRanger, "field 'mRangeBar_RB'", RangeBar.class);
    target.mStartTime_TV = Utils.findRequiredViewAsType(source, R.id.fragement_AudioMuxer_TextView_StartTime, "field 'mStartTime_TV'", TextView.class);
    target.mEndTime_TV = Utils.findRequiredViewAsType(source, R.id.fragement_AudioMuxer_TextView_EndTime, "field 'mEndTime_TV'", TextView.class);
    target.mCurrentTime_TV = Utils.findRequiredViewAsType(source, R.id.fragement_AudioMuxer_TextView_CurrentTime, "field 'mCurrentTime_TV'", TextView.class);
    target.mPlayPauseButton_IV = Utils.findRequiredViewAsType(source, R.id.playImageview, "field 'mPlayPauseButton_IV'", ImageView.class);
    target.mPickAudioRelativeLayout = Utils.findRequiredViewAsType(source, R.id.pickAudioRelativeLayout, "field 'mPickAudioRelativeLayout'", RelativeLayout.class);
    target.mDoneAudioSelectingRelativeLayout = Utils.findRequiredViewAsType(source, R.id.AudioSelectionCompleteRelativeLayout, "field 'mDoneAudioSelectingRelativeLayout'", RelativeLayout.class);
    target.mAudioNameTvRajdhaniSemiBold = Utils.findRequiredViewAsType(source, R.id.mAudiNameTvRajdhaniSemiBold, "field 'mAudioNameTvRajdhaniSemiBold'", TextView.class);
    target.mDeleteAudioBtn = Utils.findRequiredViewAsType(source, R.id.audio_bottomsheet_delete_textview, "field 'mDeleteAudioBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    PickAudioBottomSheetFragment target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after they are released.
    target.mRangeBar_RB = null;
    target.mStartTime_TV = null;
    target.mEndTime_TV = null;
    target.mCurrentTime_TV = null;
    target.mPlayPauseButton_IV = null;
    target.mPickAudioRelativeLayout = null;
    target.mDoneAudioSelectingRelativeLayout = null;
    target.mAudioNameTvRajdhaniSemiBold = null;
    target.mDeleteAudioBtn = null;
  }
}
