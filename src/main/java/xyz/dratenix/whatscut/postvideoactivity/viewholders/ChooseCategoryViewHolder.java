/*
 * Shows one story category as a toggle chip. bindTo sets the name, paints the current selection
 * state and installs a click handler. That handler flips the category's selected flag, repaints,
 * and tells the context, cast to SelectUnSelectListener, which adapter position was selected or
 * unselected.
 */
package xyz.dratenix.whatscut.postvideoactivity.viewholders;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.interfaces.SelectUnSelectListener;
import xyz.dratenix.whatscut.shared.services.ThemeManager;
import xyz.dratenix.whatscut.userinterest.model.StoryCategory;

/**
 * This is the Category Choose Recycler View ViewHolder
 */
public class    ChooseCategoryViewHolder extends RecyclerView.ViewHolder{
    @BindView(R.id.category_name_textview) TextView categoryName;
    public ChooseCategoryViewHolder(View itemView) {
        super(itemView);
        // Fills categoryName from the row view; it must run before bindTo touches the field.
        ButterKnife.bind(this , itemView);
    }

    public void bindTo(StoryCategory category, Context context){
        // Cast up front, so a context that does not implement the interface fails at bind time,
        // not on the first click.
        SelectUnSelectListener listener = (SelectUnSelectListener) context;

        categoryName.setText(category.getName());

        changeSelection(category,context);

        categoryName.setOnClickListener(view -> {
            category.setSelected(!category.isSelected());
            changeSelection(category, context);
            // The flag is read after flipping, so a category that was unselected reports
            // onSelectItem.
            if(category.isSelected()){
               listener.onSelectItem(getAdapterPosition());
            }else{
                listener.onUnSelectItem(getAdapterPosition());

            }
        });

    }

    /**
     * Selected rows are activated and drawn in a fixed blue; the others use the theme's
     * textSubColor.
     */
    private void changeSelection(StoryCategory category,Context context){
        if(category.isSelected()){
            categoryName.setActivated(true);
            categoryName.setTextColor(Color.parseColor("#2979FF"));
        }
        else{
            categoryName.setActivated(false);
            categoryName.setTextColor(ThemeManager.getThemeColor(context , R.attr.textSubColor));
        }
    }
}
