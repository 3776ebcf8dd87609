/*
 * Row holder for a list footer that holds a circular progress bar, whose visibility is switched on
 * each bind.
 */
package xyz.dratenix.whatscut.storystreampage.fragments.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import xyz.dratenix.whatscut.R;

public class CommentLoaderViewHolder extends RecyclerView.ViewHolder {

    CircularProgressBar circularProgressBar;

    public CommentLoaderViewHolder(@NonNull View itemView) {
        super(itemView);
        // The row layout must contain this id, or the field stays null and onBind fails.
        circularProgressBar = itemView.findViewById(R.id.recyclerview_loading_progress);
    }

    /**
     * A true argument hides the bar and false shows it.
     */
    public void onBind(boolean isLoading){
        if(isLoading)
            circularProgressBar.setVisibility(View.GONE);
        else
            circularProgressBar.setVisibility(View.VISIBLE);
    }
}
