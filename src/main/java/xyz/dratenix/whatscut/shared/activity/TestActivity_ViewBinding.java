/*
 * Binds TestActivity's imageView by looking up R.id.testImageview in a source view, by default the
 * window's decor view, and fails if the view is absent; unbind clears the reference and throws if
 * called a second time.
 */
package xyz.dratenix.whatscut.shared.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  public TestActivity_ViewBinding(TestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.testImageview, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
