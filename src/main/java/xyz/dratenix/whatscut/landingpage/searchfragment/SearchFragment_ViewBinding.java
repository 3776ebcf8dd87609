/*
 * Binds each annotated view field of SearchFragment by looking up its id in the inflated layout
 * and checking its type, and clears them again on unbind. The constructor fills seven fields;
 * unbind nulls those and the stored target, so a second unbind throws IllegalStateException.
 */
package xyz.dratenix.whatscut.landingpage.searchfragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.searchfragment.utils.SearchAppBarLayout;
import xyz.dratenix.whatscut.shared.widgets.CustomSwipeRefreshLayout;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it back to null.
   */
  private SearchFragment target;

  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and puts
    // the quoted field name in that error.
    target.mContainerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'mContainerLayout'", LinearLayout.class);
    target.mSearchContainerLayout = Utils.findRequiredViewAsType(source, R.id.search_bar_container, "field 'mSearchContainerLayout'", LinearLayout.class);
    target.mSearchBarLayout = Utils.findRequiredViewAsType(source, R.id.explore_search_bar_layout, "field 'mSearchBarLayout'", CardView.class);
    target.mExploreRecyclerView = Utils.findRequiredViewAsType(source, R.id.explore_story_recyclerview, "field 'mExploreRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.explore_swiperefresh, "field 'mSwipeRefreshLayout'", CustomSwipeRefreshLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.explore_appbar_layout, "field 'mAppBarLayout'", SearchAppBarLayout.class);
    target.mSearchTextView = Utils.findRequiredViewAsType(source, R.id.search_bar_edittext, "field 'mSearchTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // A null target marks an instance that has already been unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainerLayout = null;
    target.mSearchContainerLayout = null;
    target.mSearchBarLayout = null;
    target.mExploreRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mAppBarLayout = null;
    target.mSearchTextView = null;
  }
}
