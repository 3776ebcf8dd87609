/*
 * Holds a RecyclerView row view and nothing else; bindTo takes no data and does nothing, so rows
 * show only their layout.
 */
package xyz.dratenix.whatscut.landingpage.challengesFragment.ViewHolder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ShareChallengeBottomSheetViewHolder extends RecyclerView.ViewHolder {
  public ShareChallengeBottomSheetViewHolder(@NonNull View itemView) {
    super(itemView);
  }

  public void bindTo() {}
}
