/*
 * Shows a list of tutorials as rows, each with a thumbnail, a description and a play button. Glide
 * loads the thumbnail from the tutorial's thumbnail URL into the row's ImageView. Pressing play
 * passes the tutorial's video URL to the OnTutorialVideoPlayerInitialized callback given to the
 * constructor, so the caller decides how to play it. The adapter holds the caller's list by
 * reference, so changes the caller makes to it show up once the adapter is notified.
 */
package xyz.dratenix.whatscut.helpcenter.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.helpcenter.POJO.Tutorial;
import xyz.dratenix.whatscut.helpcenter.interfaces.OnTutorialVideoPlayerInitialized;

public class GeneralTutorialAdapter extends RecyclerView.Adapter<GeneralTutorialAdapter.TutorialViewHolder> {

    /**
     * The constructor stores the caller's list itself, so getItemCount and onBindViewHolder always
     * read its current contents.
     */
    List<Tutorial> tutorials;
    OnTutorialVideoPlayerInitialized onTutorialVideoPlayerInitialized;
    Context mContext;

    public GeneralTutorialAdapter(List<Tutorial> tutorials, OnTutorialVideoPlayerInitialized onTutorialVideoPlayerInitialized, Context mContext) {
        this.tutorials = tutorials;
        this.onTutorialVideoPlayerInitialized = onTutorialVideoPlayerInitialized;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public TutorialViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView add the row itself, while the parent
        // still supplies the layout params.
        return new TutorialViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_tutorial_general_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TutorialViewHolder holder, int position) {
        // The row is looked up by the holder's current adapter position rather than the position
        // argument. For example, with three tutorials, the holder at position 2 shows
        // tutorials.get(2).
        Tutorial tutorial = tutorials.get(holder.getAdapterPosition());
        Glide.with(mContext)
                .load(tutorial.getThumbnail_url())
                .centerCrop()
                .into(holder.thumbnailIV);
        holder.descriptionTv.setText(tutorial.getDescription());
        // The listener captures this row's tutorial. Because a recycled holder gets a new listener
        // on every bind, a click plays whichever tutorial was bound to it last.
        holder.playButtonIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTutorialVideoPlayerInitialized.onTutorialVideoPlayed(tutorial.getTutorial_url());
            }
        });
    }

    @Override
    public int getItemCount() {
        return tutorials.size();
    }

    public class TutorialViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tutorial_thumbnail)
        ImageView thumbnailIV;
        @BindView(R.id.tutorial_play_button)
        ImageView playButtonIV;
        @BindView(R.id.tutorial_description)
        TextView descriptionTv;

        public TutorialViewHolder(@NonNull View itemView) {
            super(itemView);
            // The three @BindView fields stay null until this call fills them from itemView.
            ButterKnife.bind(this, itemView);
        }
    }
}
