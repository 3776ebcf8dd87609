/*
 * Holder whose root RelativeLayout can be resized to a square of a width chosen by the caller.
 */
package xyz.dratenix.whatscut.landingpage.userprofile.viewholders;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import xyz.dratenix.whatscut.R;

public class ProfileAddStoryViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.add_story_item_root)
    public RelativeLayout relativeLayout;

    public ProfileAddStoryViewHolder(@NonNull View itemView) {
        super(itemView);

        ButterKnife.bind(this,itemView);
    }

    /**
     * Replaces the root's layout params with width by width, so 270 gives a 270 by 270 square;
     * margins or rules on the old params are not carried over.
     */
    public void bindTo(int width) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width,width);
        relativeLayout.setLayoutParams(layoutParams);
    }
}
