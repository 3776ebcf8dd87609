/*
 * Lists PopularTag entries as rows that show each title. Tapping a row opens the entry's link in a
 * Custom Tab through CustomTabsHelper, with WebViewFallback used when no browser supports custom
 * tabs. The row count follows the size of the list, which is held by reference.
 */
package xyz.dratenix.whatscut.settingspageactivity.Support;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import saschpe.android.customtabs.CustomTabsHelper;
import saschpe.android.customtabs.WebViewFallback;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.settingspageactivity.Model.PopularTag;

public class PopularListAdapter extends RecyclerView.Adapter<PopularListAdapter.PopularListViewHolder> {
    private Context context;
    private List<PopularTag> popularList;

    public PopularListAdapter(Context context, List<PopularTag> popularList) {
        this.context = context;
        this.popularList = popularList;
    }

    @NonNull
    @Override
    public PopularListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context rather than the parent's.
        View view= LayoutInflater.from(context).inflate(R.layout.item_popular_support_home_page,parent,false);
        return new PopularListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PopularListViewHolder holder, int position) {
        holder.popularText.setText(popularList.get(position).getTitle());
        // Each bind sets a new listener, replacing the one a recycled row had, so a tap uses the
        // position from that row's latest bind.
        holder.popularFaqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab gets a share menu item, the page title, and a toolbar in the
                // foregroundThemeDARK colour.
                CustomTabsIntent customTabsIntent =new CustomTabsIntent.Builder().addDefaultShareMenuItem()
                        .setToolbarColor(context.getResources().getColor(R.color.foregroundThemeDARK))
                        .setShowTitle(true)
                        .build();
                // The keep-alive extra is put on the intent that openCustomTab then sends, so this
                // call must come first.
                CustomTabsHelper.addKeepAliveExtra(context, customTabsIntent.intent);
                // The link is read from the list with Uri.parse at tap time, not bind time.
                CustomTabsHelper.openCustomTab(
                        context, customTabsIntent,
                        Uri.parse(popularList.get(position).getLink()),
                        new WebViewFallback());
            }
        });
    }

    @Override
    public int getItemCount() {
        return popularList.size();
    }

    class PopularListViewHolder extends RecyclerView.ViewHolder{
        TextView popularText;
        ConstraintLayout popularFaqLayout;

        public PopularListViewHolder(@NonNull View itemView) {
            super(itemView);
            popularText=itemView.findViewById(R.id.popular_text);
            popularFaqLayout=itemView.findViewById(R.id.popular_faq_layout);
        }
    }

}
