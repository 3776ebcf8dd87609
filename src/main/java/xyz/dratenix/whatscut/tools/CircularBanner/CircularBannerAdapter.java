/*
 * A RecyclerView adapter that shows each Banner in the given list as one circular banner item. It
 * inflates iter_circular_banner for every new holder. On bind it hands the banner, the context and
 * the tool-select listener to CircularBannerViewHolder.bindTo, which sets the image and label and
 * installs the click action.
 */
package xyz.dratenix.whatscut.tools.CircularBanner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.OnToolSelectListener;
import xyz.dratenix.whatscut.shared.models.Banner;

public class CircularBannerAdapter extends RecyclerView.Adapter<CircularBannerViewHolder> {
    private Context context;
    /**
     * The list is held by reference, so a caller that changes it must notify the adapter before
     * RecyclerView asks for positions again.
     */
    private List<Banner> bannersList;
    private OnToolSelectListener onItemSelectListener;

    public CircularBannerAdapter(Context context, List<Banner> bannersList, OnToolSelectListener onItemSelectListener) {
        this.context = context;
        this.bannersList = bannersList;
        this.onItemSelectListener = onItemSelectListener;
    }

    @NonNull
    @Override
    public CircularBannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself. parent is passed
        // only so the root's layout params resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.iter_circular_banner, parent, false);
        return new CircularBannerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CircularBannerViewHolder holder, int position) {
        // position ranges over 0 to getItemCount()-1 as last reported, so a list that shrinks
        // without a notify call can throw here.
        holder.bindTo(context, bannersList.get(position), onItemSelectListener);
    }

    @Override
    public int getItemCount() {
        return bannersList.size();
    }
}
