/*
 * Binds the five view fields of CategoryActivity. The one-argument constructor uses the window's
 * decor view as the search root, the two-argument one looks up each id and casts it to the field's
 * type, and unbind clears the fields so the activity no longer holds those views.
 */
package xyz.dratenix.whatscut.userinterest;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import xyz.dratenix.whatscut.R;

public class CategoryActivity_ViewBinding implements Unbinder {
  private CategoryActivity target;

  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target) {
    // Searching from the decor view covers the window content set by setContentView, so this must
    // run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.category_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.continueButton = Utils.findRequiredViewAsType(source, R.id.category_continue_button, "field 'continueButton'", TextView.class);
    target.retryButton = Utils.findRequiredViewAsType(source, R.id.category_prefs_retry_textview, "field 'retryButton'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.story_category_progressbar, "field 'progressBar'", CircularProgressBar.class);
    target.shimmerLayout = Utils.findRequiredViewAsType(source, R.id.category_pref_shimmer_layout, "field 'shimmerLayout'", ShimmerFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryActivity target = this.target;
    // Clearing the target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.continueButton = null;
    target.retryButton = null;
    target.progressBar = null;
    target.shimmerLayout = null;
  }
}
