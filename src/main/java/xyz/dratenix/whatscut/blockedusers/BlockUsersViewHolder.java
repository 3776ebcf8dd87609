/*
 * Shows one blocked user as a list row. The constructor binds the row's image, two text views and
 * chip from the item view, and bindTo fills them from a User each time the adapter binds the row.
 */
package xyz.dratenix.whatscut.blockedusers;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.chip.Chip;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.models.User;

public class BlockUsersViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.blocked_user_profile_user_image_view)
    ImageView mUserImageview;
    @BindView(R.id.blocked_user_profile_user_full_name_text_view)
    TextView mUserFullNameTextView;
    @BindView(R.id.blocked_user_profile_user_name_text_view)
    TextView mUserNameTextView;
    @BindView(R.id.blocked_user_profile_user_following_chip_view)
    Chip mFollowChip;

    public BlockUsersViewHolder(@NonNull View itemView) {
        super(itemView);
        // Fills the four annotated fields through the matching binding class; this must happen
        // before bindTo, which reads those fields.
        ButterKnife.bind(this,itemView);
    }

    public void bindTo(User user, Context mContext) {
        mUserFullNameTextView.setText(user.getFirstname()+"  "+user.getLastname());
        mUserNameTextView.setText(user.getUsername());
        // The chip always reads Blocked, whatever the user's data holds.
        mFollowChip.setText("Blocked");
        // Glide crops the image to a circle and shows the placeholder while loading and when
        // loading fails; the request follows the lifecycle of the given context.
        Glide.with(mContext).load(user.getImg_url())
                .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.profilepictureplaceholder)
                        .error(R.mipmap.profilepictureplaceholder)).into(mUserImageview);
    }
}
