/*
 * Shows one language as a selectable chip. bindTo sets the name, paints the current state and
 * installs a click handler that only ever selects. An unselected language is marked selected,
 * repainted and reported by adapter position to the context, cast to OnItemSelectListener.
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
import xyz.dratenix.whatscut.language.models.Language;
import xyz.dratenix.whatscut.shared.interfaces.OnItemSelectListener;
import xyz.dratenix.whatscut.shared.services.ThemeManager;

/**
 * This is the Language Choose Recycler View ViewHolder
 */
public class ChooseLanguageViewHolder extends RecyclerView.ViewHolder{
    @BindView(R.id.language_name_textview) TextView languageName;
    public ChooseLanguageViewHolder(View itemView) {
        super(itemView);
        // Fills languageName from the row view; it must run before bindTo touches the field.
        ButterKnife.bind(this , itemView);
    }

    public void bindTo(Language language, Context context){
        // Cast up front, so a context that does not implement the interface fails at bind time.
        OnItemSelectListener listener = (OnItemSelectListener) context;

        languageName.setText(language.getName());

        changeSelection(language,context);

        languageName.setOnClickListener(view -> {
            // Clicking a language that is already selected does nothing; this holder never clears
            // the flag.
            if(!language.isSelected()){
                language.setSelected(true);
                changeSelection(language, context);
                listener.onSelect(getAdapterPosition());
            }
        });

    }

    /**
     * Selected rows are activated and drawn in a fixed blue; the others are deactivated and use
     * the theme's textSubColor.
     */
    private void changeSelection(Language language,Context context){
        if(language.isSelected()){
            languageName.setActivated(true);
            languageName.setTextColor(Color.parseColor("#2979FF"));
        }else{
            languageName.setActivated(false);
            languageName.setTextColor(ThemeManager.getThemeColor(context , R.attr.textSubColor));
        }
    }
}
