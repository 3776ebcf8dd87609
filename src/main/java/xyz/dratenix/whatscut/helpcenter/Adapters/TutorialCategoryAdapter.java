/*
 * Builds the help center's vertical list of tutorial categories, with one row per
 * TutorialCategory. Each row is one of two kinds, chosen from the category's id. A general row
 * uses GeneralTutorialViewHolder, which receives the category's tutorials through bindTo. A
 * category row shows the tool name above a horizontal RecyclerView driven by a new
 * SpecificTutorialAdapter. The same OnTutorialVideoPlayerInitialized callback is passed down to
 * every row, so a play press anywhere reaches the activity. The category list is the caller's own
 * and is read live.
 */
package xyz.dratenix.whatscut.helpcenter.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.helpcenter.POJO.Tutorial;
import xyz.dratenix.whatscut.helpcenter.POJO.TutorialCategory;
import xyz.dratenix.whatscut.helpcenter.interfaces.OnTutorialVideoPlayerInitialized;
import xyz.dratenix.whatscut.helpcenter.ui.GeneralTutorialViewHolder;

/**
 * The adapter is typed on the base ViewHolder because it returns two unrelated holder classes.
 */
public class TutorialCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final static String TAG = TutorialCategoryAdapter.class.getSimpleName();

    private List<Tutorial> tutorials = new ArrayList<>();
    private List<TutorialCategory> mTutorialCategories;
    private SpecificTutorialAdapter specificTutorialAdapter;
    private OnTutorialVideoPlayerInitialized onTutorialVideoPlayerInitialized;
    private Context mContext;
    private LinearLayoutManager layoutManager;

    public TutorialCategoryAdapter(List<TutorialCategory> mTutorialCategories, OnTutorialVideoPlayerInitialized onTutorialVideoPlayerInitialized, Context mContext) {
        this.mTutorialCategories = mTutorialCategories;
        this.onTutorialVideoPlayerInitialized = onTutorialVideoPlayerInitialized;
        this.mContext = mContext;
    }

    /**
     * These values link getItemViewType to onCreateViewHolder. Any value other than
     * GENERAL_TUTORIAL_TYPE gets a category row.
     */
    public final static int GENERAL_TUTORIAL_TYPE = 0;
    public final static int SPECIFIC_TUTORIAL_TYPE = 1;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView passes in the value from getItemViewType, so the id check there decides
        // which layout is inflated here.
        if (viewType == GENERAL_TUTORIAL_TYPE)
            return new GeneralTutorialViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_general_tool_tutorial, parent, false));
        else
            return new TutorialCategoryViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_tuorial_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TutorialCategory tutorialCategory = mTutorialCategories.get(holder.getAdapterPosition());
        // The branch is chosen by the holder's actual class, which matches the view type picked
        // for that position.
        if (holder instanceof GeneralTutorialViewHolder) {
            GeneralTutorialViewHolder generalTutorialViewHolder = (GeneralTutorialViewHolder) holder;
            generalTutorialViewHolder.generalTutorialTitleTv.setText(tutorialCategory.getToolName());
            // The general row gets the whole tutorial list and the callback, and bindTo does its
            // own inner setup.
            generalTutorialViewHolder.bindTo(mContext, tutorialCategory.getTutorials(), onTutorialVideoPlayerInitialized);
        } else if (holder instanceof TutorialCategoryViewHolder) {
            TutorialCategoryViewHolder tutorialCategoryViewHolder = (TutorialCategoryViewHolder) holder;
            tutorialCategoryViewHolder.categoryName.setText(tutorialCategory.getToolName());
            // each row gets its own list so other rows keep their tutorials
            tutorials = new ArrayList<>();
            tutorials.addAll(tutorialCategory.getTutorials());
            // A LayoutManager can be attached to only one RecyclerView, so every bound row needs a
            // new one.
            layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
            specificTutorialAdapter = new SpecificTutorialAdapter(tutorials, onTutorialVideoPlayerInitialized, mContext);
            // The layout manager is set before the adapter, so the nested list can lay out as soon
            // as it has data.
            tutorialCategoryViewHolder.tutorialListRecyclerView.setLayoutManager(layoutManager);
            tutorialCategoryViewHolder.tutorialListRecyclerView.setAdapter(specificTutorialAdapter);
        }
    }

    @Override
    public int getItemCount() {
        // Logging here runs on every count query, which RecyclerView makes often.
        Log.d("TAG", "getItemCount: " + mTutorialCategories.size());
        return mTutorialCategories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a category whose id is "100" gets type 0 and a general row. A category with
        // id "7" gets type 1 and a horizontal category row. getId must not return null, since
        // equals is called on it.
        if (mTutorialCategories.get(position).getId().equals("100")) {
            return GENERAL_TUTORIAL_TYPE;
        } else
            return SPECIFIC_TUTORIAL_TYPE;
    }

    public class TutorialCategoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.category_name)
        TextView categoryName;
        @BindView(R.id.tutorial_list_recycler_view)
        RecyclerView tutorialListRecyclerView;

        public TutorialCategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
