/*
 * Binds the search activity's recycler view, text field, close button and not-found label by id,
 * and releases them again. The one-argument constructor uses the window's decor view as the lookup
 * root, so it must run after the layout is set; unbind nulls all four fields and throws if called
 * a second time.
 */
package xyz.dratenix.whatscut.landingpage.challengesFragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class SearchChallengeActivity_ViewBinding implements Unbinder {
    private SearchChallengeActivity target;

    @UiThread
    public SearchChallengeActivity_ViewBinding(SearchChallengeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchChallengeActivity_ViewBinding(SearchChallengeActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field in its message, if the view is missing or not of
        // the requested class.
        target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_challenge_recycler_view, "field 'searchRecyclerView'", RecyclerView.class);
        target.searchEditText = Utils.findRequiredViewAsType(source, R.id.challenge_name_et, "field 'searchEditText'", EditText.class);
        target.closeButton = Utils.findRequiredViewAsType(source, R.id.activity_search_image_close_button, "field 'closeButton'", ImageView.class);
        target.challengeNotFoundText = Utils.findRequiredViewAsType(source, R.id.no_content_error_tv, "field 'challengeNotFoundText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchChallengeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target first makes any later unbind fail at the check above rather than
        // touching the activity again.
        this.target = null;

        target.searchRecyclerView = null;
        target.searchEditText = null;
        target.closeButton = null;
        target.challengeNotFoundText = null;
    }
}
