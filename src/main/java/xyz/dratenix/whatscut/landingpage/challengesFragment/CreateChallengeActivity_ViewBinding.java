/*
 * Fills the create-challenge activity's eleven view fields and clears them again. The one-argument
 * constructor searches the activity window's decor view, so it only finds views after
 * setContentView has run; the two-argument form takes any root. Each required lookup writes the
 * typed view straight into the activity's package-private fields, and unbind nulls them. unbind
 * can run only once, since a second call finds target already cleared and throws.
 */
package xyz.dratenix.whatscut.landingpage.challengesFragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class CreateChallengeActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are written; cleared by unbind so a repeated call is detected.
   */
  private CreateChallengeActivity target;

  public CreateChallengeActivity_ViewBinding(CreateChallengeActivity target) {
    // Uses the whole window's view tree as the search root, which is what lets
    // ButterKnife.bind(this) work on an activity after its layout is set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, and its message names the field so a missing or wrongly typed view
   * in the layout can be traced back to the field it was meant for.
   */
  public CreateChallengeActivity_ViewBinding(CreateChallengeActivity target, View source) {
    this.target = target;

    target.backButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backButton'", ImageView.class);
    target.challengeThumbNail = Utils.findRequiredViewAsType(source, R.id.challenge_thumb, "field 'challengeThumbNail'", ImageView.class);
    target.uploadThumbButton = Utils.findRequiredViewAsType(source, R.id.upload_thumb_tv, "field 'uploadThumbButton'", TextView.class);
    target.challengeNameText = Utils.findRequiredViewAsType(source, R.id.challenge_name_et, "field 'challengeNameText'", EditText.class);
    target.challengeDetailsText = Utils.findRequiredViewAsType(source, R.id.challenge_details_et, "field 'challengeDetailsText'", EditText.class);
    target.createChallengeButton = Utils.findRequiredViewAsType(source, R.id.create_challenge_button, "field 'createChallengeButton'", Button.class);
    target.challengeDescription = Utils.findRequiredViewAsType(source, R.id.challenge_details_layout, "field 'challengeDescription'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.pickFromStore = Utils.findRequiredViewAsType(source, R.id.pick_from_store, "field 'pickFromStore'", TextView.class);
    target.pickFromGallery = Utils.findRequiredViewAsType(source, R.id.pick_from_gallery, "field 'pickFromGallery'", TextView.class);
    target.thumbPickerGroup = Utils.findRequiredViewAsType(source, R.id.group, "field 'thumbPickerGroup'", Group.class);
  }

  @Override
  public void unbind() {
    // Copy to a local before clearing so the fields can still be nulled after this.target is
    // marked spent.
    CreateChallengeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.challengeThumbNail = null;
    target.uploadThumbButton = null;
    target.challengeNameText = null;
    target.challengeDetailsText = null;
    target.createChallengeButton = null;
    target.challengeDescription = null;
    target.progressBar = null;
    target.pickFromStore = null;
    target.pickFromGallery = null;
    target.thumbPickerGroup = null;
  }
}
