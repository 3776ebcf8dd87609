/*
 * Shows effect thumbnails in a list and passes the tapped effect to a listener. updateEffects can
 * replace the backing list wholesale, which redraws every row. Taps read from whichever list is
 * current when the tap happens.
 */
package xyz.dratenix.whatscut.tools.PaidTool.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.tools.PaidTool.Model.Effects;

public class EffectsListAdapter extends RecyclerView.Adapter<EffectsListAdapter.EffectsListViewHolder> {

    private Context context;

    private List<Effects> effectsList;

    private OnEffectClickListener onEffectClickListener;

    public EffectsListAdapter(Context context, List<Effects> effectsList, OnEffectClickListener onEffectClickListener) {
        this.context=context;
        this.effectsList=effectsList;
        this.onEffectClickListener=onEffectClickListener;
    }

    public interface OnEffectClickListener{
        void onEffectSelected(Effects effect);
    }

    @NonNull
    @Override
    public EffectsListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effect_photo_story,parent,false);
        return new EffectsListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EffectsListViewHolder holder, int position) {
        Glide.with(context).load(effectsList.get(position).getThumbnailUrl())
                .dontAnimate().fitCenter().into(holder.effect);

        holder.effect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time, but updateEffects rebinds every
                // row, so listeners are refreshed along with a new list.
                onEffectClickListener.onEffectSelected(effectsList.get(position));
            }
        });
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show up
     * here. notifyDataSetChanged rebinds all rows because no per-item change is known.
     */
    public void updateEffects(List<Effects> list)
    {
        effectsList=list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return effectsList.size();
    }

    public class EffectsListViewHolder extends RecyclerView.ViewHolder{

        ImageView effect;

        public EffectsListViewHolder(@NonNull View itemView) {
            super(itemView);
            effect=(ImageView) itemView.findViewById(R.id.effect_icon_bottom_sheet);
        }
    }
}
