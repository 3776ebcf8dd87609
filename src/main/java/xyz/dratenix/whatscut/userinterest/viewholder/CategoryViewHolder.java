/*
 * Shows one story category as a tappable row with a thumbnail and a name. bindTo loads the image,
 * sets the name, applies the category's current selection look, and installs a click handler. That
 * handler flips the selected flag and reports the change to the context as a
 * SelectUnSelectListener. setSelected animates the row between its normal and selected constraint
 * layouts.
 */
package xyz.dratenix.whatscut.userinterest.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.Utils.ImagePlaceholderFactory;
import xyz.dratenix.whatscut.shared.interfaces.SelectUnSelectListener;
import xyz.dratenix.whatscut.userinterest.model.StoryCategory;

public class CategoryViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = CategoryViewHolder.class.getSimpleName();

    @BindView(R.id.category_item_root) ConstraintLayout rootLayout;
    @BindView(R.id.category_thumbnail) ImageView thumbnail;
    @BindView(R.id.category_name_textview) TextView nameTextview;

    public CategoryViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindTo(Context context, StoryCategory category){
        Glide
                .with(context)
                .load(category.getThumbnailUrl())
                .apply(ImagePlaceholderFactory.getPortraitPlaceHolder())
                .into(thumbnail);
        nameTextview.setText(category.getName());

        // The context must implement SelectUnSelectListener or this cast throws
        // ClassCastException; in the shown code, CategoryActivity passes itself to the adapter as
        // that context.
        SelectUnSelectListener selection = (SelectUnSelectListener) context;

        setSelected(context, category.isSelected());

        // Each tap toggles the model's flag first, then reports the row's current adapter
        // position, and finally re-applies the layout for the new state.
        this.rootLayout.setOnClickListener(v -> {
            if (category.isSelected()){
                category.setSelected(false);
                selection.onUnSelectItem(getAdapterPosition());
            }else {
                category.setSelected(true);
                selection.onSelectItem(getAdapterPosition());
            }
            setSelected(context, category.isSelected());
        });

    }

    private void setSelected(Context context, boolean isSelected) {
        ChangeBounds changeBounds = new ChangeBounds();
        changeBounds.setDuration(100);
        if (isSelected){
            ConstraintSet set1 = new ConstraintSet();
            ConstraintSet set0 = new ConstraintSet();
            // The selected look comes from the constraints of the selected item layout resource,
            // applied inside a delayed transition so the change animates over 100 ms.
            set0.clone(context, R.layout.layout_category_item_selected);
            set1.clone(this.rootLayout);
            TransitionManager.beginDelayedTransition(this.rootLayout, changeBounds);
            set0.applyTo(this.rootLayout);
        }else {
            ConstraintSet set1 = new ConstraintSet();
            ConstraintSet set0 = new ConstraintSet();
            // Unselecting restores the constraints of the normal item layout in the same animated
            // way.
            set1.clone(context, R.layout.layout_category_item);
            set0.clone(this.rootLayout);
            TransitionManager.beginDelayedTransition(this.rootLayout, changeBounds);
            set1.applyTo(this.rootLayout);
        }
    }
}
