/*
 * Binds the views of WebViewActivity's layout into its fields and clears them again on unbind. A
 * binding is made either from the activity's window decor view or from a given root view. It keeps
 * the target activity so that unbind can set every bound field back to null. Unbind may run only
 * once for each binding.
 */
package xyz.dratenix.whatscut.shared.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import xyz.dratenix.whatscut.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  /**
   * Looks the views up under the activity's whole window, so the activity's content view must
   * already be set when this runs.
   */
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from the source tree or the view is not of the
    // stated class, so renaming a layout id breaks binding here.
    target.myWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'myWebView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.webview_progressBar, "field 'progressBar'", CircularProgressBar.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backButton'", TextView.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTextView'", TextView.class);
    target.toolBarGroup = Utils.findRequiredViewAsType(source, R.id.toolbar_group, "field 'toolBarGroup'", Group.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first lets the activity be collected even if the binding object
    // itself outlives it.
    this.target = null;

    target.myWebView = null;
    target.progressBar = null;
    target.backButton = null;
    target.closeButton = null;
    target.titleTextView = null;
    target.toolBarGroup = null;
  }
}
