/*
 * Holder that binds the item's root ConstraintLayout and exposes it publicly, leaving click
 * handling and other behaviour to whoever uses the field.
 */
package xyz.dratenix.whatscut.landingpage.userprofile.viewholders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import xyz.dratenix.whatscut.R;

public class ProfileAddAudioStoryViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.profile_add_audio_item_root)
    public ConstraintLayout constraintLayout;

    public ProfileAddAudioStoryViewHolder(@NonNull View itemView) {
        super(itemView);

        // constraintLayout stays null until this bind runs.
        ButterKnife.bind(this,itemView);

    }
}
