/*
 * Shows a list of PremiumFeature items in a RecyclerView. Each item gets an inflated feature row,
 * and PremiumFeatureViewHolder.bindTo handles how it is displayed. The list is held by reference,
 * so each bind reads the caller's list as it stands at that moment, and the item count is always
 * its current size.
 */
package xyz.dratenix.whatscut.premium.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.premium.model.PremiumFeature;
import xyz.dratenix.whatscut.premium.viewholder.PremiumFeatureViewHolder;
import xyz.dratenix.whatscut.shared.interfaces.SelectUnSelectListener;

public class PremiumFeatureAdapter  extends RecyclerView.Adapter<PremiumFeatureViewHolder> {

    private List<PremiumFeature> featureList;
    /**
     * Handed to every holder in bindTo along with its feature.
     */
    private SelectUnSelectListener selectUnSelectListener;


    public PremiumFeatureAdapter(List<PremiumFeature> featureList, Context context) {
        this.featureList = featureList;
    }


    @NonNull
    @Override
    public PremiumFeatureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_premium_feature_item, parent, false);
        return new PremiumFeatureViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PremiumFeatureViewHolder holder, int position) {
        // The item is read at the holder's adapter position rather than at the position argument.
        holder.bindTo(featureList.get(holder.getAdapterPosition()), selectUnSelectListener);
    }

    @Override
    public int getItemCount() {
        return featureList.size();
    }
}
