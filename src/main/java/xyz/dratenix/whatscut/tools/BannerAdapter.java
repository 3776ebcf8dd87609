/*
 * Feeds a ViewPager one page per Banner. Each page is inflated from the circular-banner layout and
 * filled by CircularBannerViewHolder, so a tap reaches the same OnToolSelectListener as in the
 * circular row. The page view is itself the key object that ViewPager tracks, which is why
 * isViewFromObject compares identity and destroyItem casts the object back to a View.
 */
package xyz.dratenix.whatscut.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.OnToolSelectListener;
import xyz.dratenix.whatscut.shared.models.Banner;
import xyz.dratenix.whatscut.tools.CircularBanner.CircularBannerViewHolder;

/**
 * One page per banner, shown and acted on as the circular banner row does.
 */
public class BannerAdapter extends PagerAdapter {

    private final Context context;
    private final List<Banner> banners;
    private final OnToolSelectListener onToolSelectListener;

    public BannerAdapter(Context context, List<Banner> banners, OnToolSelectListener onToolSelectListener) {
        this.context = context;
        this.banners = banners;
        this.onToolSelectListener = onToolSelectListener;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so after changing it callers must call
        // notifyDataSetChanged for the pager to see the new count.
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because the view is added to the container explicitly below.
        // Inflating with true would already attach it, and addView would then reject a view that
        // has a parent.
        View view = LayoutInflater.from(context).inflate(R.layout.iter_circular_banner, container, false);
        new CircularBannerViewHolder(view).bindTo(context, banners.get(position), onToolSelectListener);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removing the view that instantiateItem created for this position keeps the container
        // from filling up as pages scroll out.
        container.removeView((View) object);
    }
}
