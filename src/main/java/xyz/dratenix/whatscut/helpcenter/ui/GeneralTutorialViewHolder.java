/*
 * Holds one row for a tutorial group: a title TextView and a horizontal RecyclerView of that
 * group's tutorials. ButterKnife fills both annotated views in the constructor. bindTo then gives
 * the inner list a layout manager and a GeneralTutorialAdapter built from the tutorials, the
 * callback and the context.
 */
package xyz.dratenix.whatscut.helpcenter.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.helpcenter.Adapters.GeneralTutorialAdapter;
import xyz.dratenix.whatscut.helpcenter.POJO.Tutorial;
import xyz.dratenix.whatscut.helpcenter.interfaces.OnTutorialVideoPlayerInitialized;

public class GeneralTutorialViewHolder extends RecyclerView.ViewHolder {
    LinearLayoutManager layoutManager;
    GeneralTutorialAdapter generalTutorialAdapter;
    @BindView(R.id.general_tutorial_list_recycler_view)
    RecyclerView generalTutorialRecyclerView;
    @BindView(R.id.general_tutorial_title_tv)
    public TextView generalTutorialTitleTv;

    public GeneralTutorialViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    /**
     * A new manager and adapter are made on every bind, so a recycled holder drops the previous
     * row's list. The title is not set here and is left to the caller through the public field.
     */
    public void bindTo(Context context, List<Tutorial> tutorialList, OnTutorialVideoPlayerInitialized onTutorialVideoPlayerInitialized) {
        layoutManager = new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false);
        generalTutorialAdapter = new GeneralTutorialAdapter(tutorialList,onTutorialVideoPlayerInitialized,context);
        generalTutorialRecyclerView.setLayoutManager(layoutManager);
        generalTutorialRecyclerView.setAdapter(generalTutorialAdapter);
    }
}
