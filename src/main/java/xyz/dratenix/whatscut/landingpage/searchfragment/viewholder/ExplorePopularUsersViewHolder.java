/*
 * Binds one popular-user card. It loads the profile picture as a circle with a placeholder, shows
 * the username, and makes the whole card open the search result screen. The intent carries the
 * user's id together with a from extra set to user.
 */
package xyz.dratenix.whatscut.landingpage.searchfragment.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.searchactivity.SearchResultActivity;
import xyz.dratenix.whatscut.shared.Utils.ImagePlaceholderFactory;
import xyz.dratenix.whatscut.shared.models.User;

public class ExplorePopularUsersViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.explore_popular_user_item_thumbnail)
    ImageView profileImageview;
    @BindView(R.id.profile_item_root)
    ConstraintLayout rootLayout;
    @BindView(R.id.popular_user_view_button)
    TextView viewButton;
    @BindView(R.id.popular_username)
    TextView username;

    public ExplorePopularUsersViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindTo(User user, Context context) {

        // The placeholder options are applied before the circle crop, and both apply to the same
        // request. The load is tied to the Glide lifecycle of the given context.
        Glide.with(context)
                .load(user.getImg_url())
                .apply(ImagePlaceholderFactory.getProfilePlaceHolder())
                .apply(RequestOptions.circleCropTransform())
                .into(profileImageview);
        username.setText(user.getUsername());
        // The button is set to activated on every bind, so it always shows its activated state,
        // whatever a recycled holder held before.
        viewButton.setActivated(true);
        // The listener sits on the root layout, so a tap anywhere on the card opens the user. It
        // is reset on each bind with the current user.
        rootLayout.setOnClickListener(v -> {
            Intent i = new Intent(context, SearchResultActivity.class);
            i.putExtra("from", "user");
            i.putExtra("user_id", user.getUser_id());
            context.startActivity(i);
        });
    }
}
