/*
 * Shows gradient swatches, one per drawable resource id, and reports clicks by row index. The view
 * holder gets its image view from ButterKnife. onBindViewHolder sets that view's background to the
 * row's drawable and sends clicks to the shared OnItemSelectListener.
 */
package xyz.dratenix.whatscut.tools.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.interfaces.OnItemSelectListener;

public class GradientAdapter extends RecyclerView.Adapter<GradientAdapter.ViewHolder> {

    /**
     * Holds drawable resource ids, not colour values; each one is passed straight to
     * setBackgroundResource.
     */
    private List<Integer> gradientList;
    private OnItemSelectListener onItemSelectListener;

    public GradientAdapter(List<Integer> gradientList, OnItemSelectListener onItemSelectListener) {
        this.gradientList = gradientList;
        this.onItemSelectListener = onItemSelectListener;
    }

    @NonNull
    @Override
    public GradientAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_gradaient_list_item, viewGroup, false);
        return new GradientAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GradientAdapter.ViewHolder holder, int position) {
        holder.view.setBackgroundResource(gradientList.get(holder.getAdapterPosition()));
        // The position is read at click time, so it stays correct after rows are inserted or
        // removed.
        holder.view.setOnClickListener(v -> onItemSelectListener.onSelect(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return gradientList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.gradient_view)
        ImageView view;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView field through GradientAdapter$ViewHolder_ViewBinding; view is
            // null until this call runs, so it must stay in the constructor.
            ButterKnife.bind(this, itemView);
        }
    }
}
