/*
 * Shows one language in the grid and toggles its selection on tap. bindTo sets the name, applies
 * the current selection and installs a click listener that flips the Language object's selected
 * flag and reapplies the look. setSelection activates the row, colours the text and reports the
 * row's adapter position to the listener.
 */
package xyz.dratenix.whatscut.language.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.language.models.Language;
import xyz.dratenix.whatscut.shared.interfaces.SelectUnSelectListener;
import xyz.dratenix.whatscut.shared.services.ThemeManager;

public class LanguageGridItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.language_textview)
    TextView languageName;
    @BindView(R.id.rootLayout)
    ConstraintLayout rootLayout;

    public LanguageGridItemViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindTo(Language language, SelectUnSelectListener selectUnSelectListener) {
        languageName.setText(language.getName());
        // Set on every bind, independent of whether the language is selected.
        languageName.setSelected(true);
        setSelection(language,selectUnSelectListener);

        rootLayout.setOnClickListener(v -> {
            // The flag lives in the shared Language object, so the choice survives view recycling
            // and is what the fragment reads when Done is pressed.
            language.setSelected(!language.isSelected());
            setSelection(language,selectUnSelectListener);
        });
    }
    private void setSelection(Language language, SelectUnSelectListener selectUnSelectListener) {
        if (language.isSelected()) {
            rootLayout.setActivated(true);
            languageName.setTextColor(Color.parseColor("#2C98F0"));
            selectUnSelectListener.onSelectItem(getAdapterPosition());
        } else {
            rootLayout.setActivated(false);
            selectUnSelectListener.onUnSelectItem(getAdapterPosition());
            languageName.setTextColor(ThemeManager.getThemeColor(languageName.getContext(), R.attr.textColor));
        }
    }
}
