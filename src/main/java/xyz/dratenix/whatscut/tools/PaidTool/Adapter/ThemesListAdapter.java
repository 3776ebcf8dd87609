/*
 * Shows theme thumbnails in a list and reports the tapped theme and its position to a
 * ThemeSelectListener. refreshItems changes the contents of the list passed to the constructor in
 * place, so the caller's list changes as well. It then redraws every row.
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
import xyz.dratenix.whatscut.tools.PaidTool.Model.Themes;
import xyz.dratenix.whatscut.tools.PaidTool.ThemeSelectListener;

public class ThemesListAdapter extends RecyclerView.Adapter<ThemesListAdapter.EffectsViewHolder> {

    private Context context;

    private List<Themes> themesList;

    private ThemeSelectListener themeSelectListener;

    public ThemesListAdapter(Context context, List<Themes> effectsList, ThemeSelectListener themeSelectListener) {
        this.context=context;
        this.themesList=effectsList;
        this.themeSelectListener=themeSelectListener;
    }

    @NonNull
    @Override
    public EffectsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.items_themes_photo_story,parent,false);
        return new EffectsViewHolder(view);
    }

    /**
     * Clears and refills the same list object rather than replacing the reference. If the argument
     * is that same object, clear empties it first, so nothing is added back.
     */
    public void refreshItems(List<Themes> list){
        themesList.clear();
        themesList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull EffectsViewHolder holder, int position) {
        Glide.with(context).load(themesList.get(position).getThumbnail_url())
                .dontAnimate().fitCenter().into(holder.themeIcon);

        holder.themeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the theme at the bind-time position from the current list. refreshItems
                // rebinds every row, so positions stay in step after a refresh.
                themeSelectListener.onThemeSelected(themesList.get(position),position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return themesList.size();
    }

    class EffectsViewHolder extends RecyclerView.ViewHolder{

        ImageView themeIcon;

        public EffectsViewHolder(@NonNull View itemView) {
            super(itemView);
            themeIcon=(ImageView)itemView.findViewById(R.id.theme_icon);
        }
    }
}
