/*
 * Shows the tutorials of one category in a list. Each row is a SpecificTutorialViewHolder, defined
 * in the ui package. The adapter hands the thumbnail URL and description to the holder's bindTo.
 * It wires the holder's play button to pass the tutorial's video URL to the
 * OnTutorialVideoPlayerInitialized callback. TutorialCategoryAdapter creates one of these for each
 * category row and shows it in a horizontal list.
 */
package xyz.dratenix.whatscut.helpcenter.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.helpcenter.POJO.Tutorial;
import xyz.dratenix.whatscut.helpcenter.interfaces.OnTutorialVideoPlayerInitialized;
import xyz.dratenix.whatscut.helpcenter.ui.SpecificTutorialViewHolder;

public class SpecificTutorialAdapter extends RecyclerView.Adapter<SpecificTutorialViewHolder> {
    public static final String TAG = SpecificTutorialAdapter.class.getSimpleName();

    List<Tutorial> tutorials;
    OnTutorialVideoPlayerInitialized onTutorialVideoPlayerInitialized;
    Context mContext;

    public SpecificTutorialAdapter(List<Tutorial> tutorials, OnTutorialVideoPlayerInitialized onTutorialVideoPlayerInitialized, Context mContext) {
        this.tutorials = tutorials;
        this.onTutorialVideoPlayerInitialized = onTutorialVideoPlayerInitialized;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public SpecificTutorialViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new SpecificTutorialViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_tool_specific_tutorial, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SpecificTutorialViewHolder holder, int position) {
        // The holder's current adapter position picks the tutorial. For a list of four tutorials,
        // positions run from 0 to 3.
        Tutorial tutorial = tutorials.get(holder.getAdapterPosition());
        // bindTo gets the context so the holder can load the thumbnail itself. The adapter passes
        // only the fields it shows.
        holder.bindTo(mContext, tutorial.getThumbnail_url(), tutorial.getDescription());
        // Setting the listener on every bind replaces the one from the holder's previous tutorial,
        // so a recycled row never plays stale content.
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


}
