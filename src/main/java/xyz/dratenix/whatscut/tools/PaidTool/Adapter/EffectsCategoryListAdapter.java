/*
 * Shows theme categories as thumbnails and reports the tapped category to a listener. When a row
 * is bound, downloaded checks the theme folder for both animation files of every effect in the
 * category. The download icon is shown only if at least one of those files is missing. Tapping a
 * thumbnail whose download icon is showing swaps the icon for a playing loading animation before
 * the listener is called. That animation stays until the row is bound again.
 */
package xyz.dratenix.whatscut.tools.PaidTool.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;
import xyz.dratenix.whatscut.tools.PaidTool.Model.Effects;
import xyz.dratenix.whatscut.tools.PaidTool.Model.Themes;

public class EffectsCategoryListAdapter extends RecyclerView.Adapter<EffectsCategoryListAdapter.EffectsCatrgoryViewHolder> {

    private Context context;

    private List<Themes> categoryList;

    private OnCategoryItemClickListener onCategoryItemClickListener;

    public EffectsCategoryListAdapter(Context context, List<Themes> categoryList, OnCategoryItemClickListener listener) {
        this.context=context;
        this.categoryList=categoryList;
        this.onCategoryItemClickListener=listener;
    }

    public interface OnCategoryItemClickListener{
        void onCategoryClicked(Themes themes);
    }

    @NonNull
    @Override
    public EffectsCatrgoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.items_themes_photo_story,parent,false);
        return new EffectsCatrgoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EffectsCatrgoryViewHolder holder, int position) {
        // Both branches load the same thumbnail and hide the loading animation, so a row rebound
        // after its files arrive loses the spinner. They differ only in the download icon, which
        // is visible when any effect file is absent.
        if(downloaded(categoryList.get(position).getEffectsList()))
        {
            Glide.with(context).load(categoryList.get(position).getThumbnail_url())
                    .dontAnimate().fitCenter().into(holder.categoryThumb);
            holder.downloadIcon.setVisibility(View.GONE);
            holder.loadingAnimation.setVisibility(View.GONE);
        }
        else
        {
            Glide.with(context).load(categoryList.get(position).getThumbnail_url())
                    .dontAnimate().fitCenter().into(holder.categoryThumb);
            holder.downloadIcon.setVisibility(View.VISIBLE);
            holder.loadingAnimation.setVisibility(View.GONE);
        }

        holder.categoryThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon's visibility serves as the not-yet-downloaded flag set during binding.
                // A category whose files are all present therefore goes straight to the listener
                // without showing the loading animation.
                if(holder.downloadIcon.getVisibility()==View.VISIBLE)
                {
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.loadingAnimation.setVisibility(View.VISIBLE);
                    holder.loadingAnimation.playAnimation();
                }

                // Uses the position captured when the row was bound, reading the item at that
                // index from the list as it is at tap time.
                onCategoryItemClickListener.onCategoryClicked(categoryList.get(position));
            }
        });
    }

    /**
     * Returns true only when both "<effectName>.json" and "<endEffectName>.json" exist in the
     * theme folder for each effect, and stops at the first missing file. An empty effect list
     * yields true, so such a category never shows the download icon.
     */
    private boolean downloaded(List<Effects> effectsList) {
        for(Effects effect: effectsList)
        {
            File effectName = new File(CreateFolderClass.getThemeFolder(), effect.getEffectName() + ".json");
            File endEffectName = new File(CreateFolderClass.getThemeFolder(), effect.getEndEffectName() + ".json");
            if(!effectName.exists() || !endEffectName.exists())
                return false;
        }

        return true;
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class EffectsCatrgoryViewHolder extends RecyclerView.ViewHolder{

        ImageView categoryThumb;
        LottieAnimationView loadingAnimation;
        ImageView downloadIcon;

        public EffectsCatrgoryViewHolder(View itemView) {
            super(itemView);
            categoryThumb=(ImageView)itemView.findViewById(R.id.theme_icon);
            loadingAnimation=(LottieAnimationView)itemView.findViewById(R.id.loading_animation);
            downloadIcon=(ImageView) itemView.findViewById(R.id.download_icon);
        }
    }
}
