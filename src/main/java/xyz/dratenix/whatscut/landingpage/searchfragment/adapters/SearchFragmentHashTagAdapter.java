/*
 * Renders trending hashtag cards and opens a search for a tag when its card is tapped. For each
 * TrendingTag, the bind step writes the tag name and usage count and loads up to three story
 * thumbnails with Glide into fixed slots. It also sets a click listener that logs the action and
 * starts SearchResultActivity with a Tag carrying only the name. The nested ViewHolder looks up
 * its views once per inflated row, so binding only sets content.
 */
package xyz.dratenix.whatscut.landingpage.searchfragment.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.searchfragment.model.TagStory;
import xyz.dratenix.whatscut.landingpage.searchfragment.model.TrendingTag;
import xyz.dratenix.whatscut.searchactivity.SearchResultActivity;
import xyz.dratenix.whatscut.searchactivity.hashtag.Tag;
import xyz.dratenix.whatscut.shared.services.LogService;

public class SearchFragmentHashTagAdapter extends RecyclerView.Adapter<SearchFragmentHashTagAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Each entry needs non-null tag details, because they are read outside the try block; the
     * story list may hold any number of entries, of which only the first three are shown.
     */
    private List<TrendingTag> trendingTagList;

    public SearchFragmentHashTagAdapter(Context mContext, List<TrendingTag> trendingTagList) {
        this.mContext = mContext;
        this.trendingTagList = trendingTagList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_fragment_search_hashtag, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Prefixes the name with a hash sign, so a tag "dance" shows as "#dance".
        holder.tagNameTextVW.setText(String.format("#%s", trendingTagList.get(position).getTagDetails().getTag()));
        // Joins the count and the localized suffix with one space; for example, a count of 12
        // gives "12 " followed by the tagged_videos_text string.
        holder.tagCountTextVW.setText(String.format("%d %s", trendingTagList.get(position).getTagDetails().getCount(), mContext.getString(R.string.tagged_videos_text)));

        // The thumbnails load in order. If the story list has fewer than three entries, the
        // missing slots load null and show their placeholder.
        try {
            // An exception in this block, such as one from a null story list, is printed and skips
            // the remaining slots, but the click listener below is still set.
            Glide.with(mContext)
                    .load(trendingTagList.get(position).getStoryList().size() > 0 ? trendingTagList.get(position).getStoryList().get(0).getThumbnail_url() : null)
                    .apply(new RequestOptions().placeholder(R.mipmap.portraitplaceholder)
                    .error(R.mipmap.portraitplaceholder)).into(holder.story1);

            // The first slot uses the portrait placeholder, while this slot and the third use the
            // landscape one, for both loading and error.
            Glide.with(mContext)
                    .load(trendingTagList.get(position).getStoryList().size() > 1 ? trendingTagList.get(position).getStoryList().get(1).getThumbnail_url() : null)
                    .apply(new RequestOptions().placeholder(R.mipmap.landscapeplacehoder)
                    .error(R.mipmap.landscapeplacehoder)).into(holder.story2);

            Glide.with(mContext)
                    .load(trendingTagList.get(position).getStoryList().size() > 2 ? trendingTagList.get(position).getStoryList().get(2).getThumbnail_url() : null)
                    .apply(new RequestOptions().placeholder(R.mipmap.landscapeplacehoder)
                    .error(R.mipmap.landscapeplacehoder))
                    .into(holder.story3);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Each bind sets a new listener in place of the old one, so a recycled holder opens the
        // tag of its current row.
        holder.rootlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogService.getInstance().logScreenAction("TrendingHashTagClick");
                Intent intent = new Intent(mContext, SearchResultActivity.class);
                // Only the name is set on the Tag, so the receiving screen gets no count; putExtra
                // accepts the object because Tag is Serializable or Parcelable.
                Tag tag = new Tag();
                tag.setTag_name(trendingTagList.get(position).getTagDetails().getTag());
                intent.putExtra("tag", tag);
                // Sends "tag" under the "from" key alongside the Tag extra; both keys must match
                // what SearchResultActivity reads.
                intent.putExtra("from", "tag");
                mContext.startActivity(intent);
            }
        });


    }


    @Override
    public int getItemCount() {
        return trendingTagList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tagNameTextVW, tagCountTextVW;
        ImageView story1, story2, story3;
        RelativeLayout rootlayout;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tagNameTextVW = itemView.findViewById(R.id.layout_fragment_search_parent_hashtag_text_view_bold_hashtag_name);
            tagCountTextVW = itemView.findViewById(R.id.layout_fragment_search_parent_hashtag_text_view_bold__trending_hashtag);
            story1 = itemView.findViewById(R.id.story1);
            story2 = itemView.findViewById(R.id.story2);
            story3 = itemView.findViewById(R.id.story3);
            rootlayout = itemView.findViewById(R.id.rootLayout);
        }

    }
}
