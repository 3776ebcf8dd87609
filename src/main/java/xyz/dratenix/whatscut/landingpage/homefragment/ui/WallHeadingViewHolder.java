/*
 * Wraps an item view for the wall without binding any data to it.
 */
package xyz.dratenix.whatscut.landingpage.homefragment.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class WallHeadingViewHolder extends RecyclerView.ViewHolder {
    public WallHeadingViewHolder(View itemView) {
        super(itemView);
    }
}
