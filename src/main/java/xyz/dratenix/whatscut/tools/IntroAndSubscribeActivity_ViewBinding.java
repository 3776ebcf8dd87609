/*
 * Attaches IntroAndSubscribeActivity's three view fields to layout views by id, and clears them
 * again. The one-argument constructor searches the activity window's decor view, while the other
 * searches any given root. Utils.findRequiredViewAsType fails when a view is absent or of the
 * wrong type. unbind nulls the fields and throws if called twice.
 */
package xyz.dratenix.whatscut.tools;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;

import xyz.dratenix.whatscut.R;

public class IntroAndSubscribeActivity_ViewBinding implements Unbinder {
  private IntroAndSubscribeActivity target;

  public IntroAndSubscribeActivity_ViewBinding(IntroAndSubscribeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntroAndSubscribeActivity_ViewBinding(IntroAndSubscribeActivity target, View source) {
    this.target = target;

    target.introPlayerView =
        Utils.findRequiredViewAsType(source, R.id.intro_videoPlayerview, "field 'introPlayerView'", PlayerView.class);
    target.skipButton = Utils.findRequiredViewAsType(source, R.id.skip_button, "field 'skipButton'", Button.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'spinner'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    IntroAndSubscribeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind reaches the exception above.
    this.target = null;

    target.introPlayerView = null;
    target.skipButton = null;
    target.spinner = null;
  }
}
