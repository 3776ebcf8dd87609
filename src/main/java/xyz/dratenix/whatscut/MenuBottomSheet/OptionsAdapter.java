/*
 * Turns the MenuOption list into RecyclerView rows. Each row shows an icon and text, and a tap
 * reports the row position to the listener and then dismisses the sheet that owns the adapter.
 * Rows whose option is disabled are dimmed to half opacity and stop responding to taps.
 */
package xyz.dratenix.whatscut.MenuBottomSheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import xyz.dratenix.whatscut.R;

public class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.OptiosViewHolder> {

    private Context context;
    private List<MenuOption> optionsList;
    private MenuBottomSheetFragment.OnOptionClickListener onOptionClickListener;
    private MenuBottomSheetFragment menuBottomSheetFragment;

    public OptionsAdapter(Context context, List<MenuOption> menuOptions, MenuBottomSheetFragment.OnOptionClickListener onOptionClickListener, MenuBottomSheetFragment menuBottomSheetFragment) {
        this.context = context;
        // Keeps the caller's list itself, not a copy, so changes to that list show up in
        // getItemCount and the next binding.
        optionsList = menuOptions;
        this.onOptionClickListener = onOptionClickListener;
        this.menuBottomSheetFragment = menuBottomSheetFragment;
    }

    @NonNull
    @Override
    public OptiosViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_menu_bottom_fragment, parent, false);

        return new OptiosViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final OptiosViewHolder optiosViewHolder, final int position) {
        // The icon resource id is resolved through the stored context, not the parent view's
        // context.
        optiosViewHolder.icon.setImageDrawable(context.getDrawable(optionsList.get(position).getIconResource()));
        optiosViewHolder.text.setText(optionsList.get(position).getOptionText());

        // position is captured when the row is bound. The listener receives that index and is
        // called before dismiss(), so the callback runs while the sheet still exists.
        optiosViewHolder.optionItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOptionClickListener.onOptionsClicked(position);
                menuBottomSheetFragment.dismiss();
            }
        });

        // Both branches set all three properties because holders are reused. Without the else
        // branch, an enabled option bound into a holder that last showed a disabled one would stay
        // dimmed and untappable. A disabled view does not perform clicks, which is what blocks the
        // listener.
        if (!optionsList.get(position).isEnabled()) {
            optiosViewHolder.optionItem.setEnabled(false);
            optiosViewHolder.icon.setAlpha(0.5f);
            optiosViewHolder.text.setAlpha(0.5f);
        } else {
            optiosViewHolder.optionItem.setEnabled(true);
            optiosViewHolder.icon.setAlpha(1f);
            optiosViewHolder.text.setAlpha(1f);
        }
    }

    @Override
    public int getItemCount() {
        return optionsList.size();
    }

    /**
     * Looks up the row's three views once, when the holder is created. The ids must exist in
     * item_menu_bottom_fragment, or the fields stay null and binding throws.
     */
    public class OptiosViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView text;
        ConstraintLayout optionItem;

        public OptiosViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            text = itemView.findViewById(R.id.textView10);
            optionItem = itemView.findViewById(R.id.parent);
        }
    }
}
