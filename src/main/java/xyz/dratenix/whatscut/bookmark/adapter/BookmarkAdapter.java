/*
 * Binds each BookmarkStory to a thumbnail cell that Glide fills, using a portrait placeholder
 * while the image loads. A tap starts StoryStreamingActivity with three extras: the story itself,
 * a flag marking it as bookmarked, and the bookmark's id. That id is the BookmarkStory's own _id,
 * which is separate from the story it wraps.
 */
package xyz.dratenix.whatscut.bookmark.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.bookmark.modelclasses.BookmarkStory;
import xyz.dratenix.whatscut.shared.Utils.ImagePlaceholderFactory;
import xyz.dratenix.whatscut.storystreampage.StoryStreamingActivity;

/**
 * Thumbnails of bookmarked stories; a tap streams the bookmarks from that one on.
 */
public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder> {
    private List<BookmarkStory> storyList;
    private Context context;

    public BookmarkAdapter(List<BookmarkStory> storyList, Context context) {
        this.storyList = storyList;
        this.context = context;
    }

    @NonNull
    @Override
    public BookmarkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        return new BookmarkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_bookmark_story_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BookmarkViewHolder holder, int position) {
        BookmarkStory bookmarkStory = storyList.get(position);
        // Every bookmark must carry a story, since getStory() is dereferenced here and in the
        // click listener without a check.
        Glide.with(context).load(bookmarkStory.getStory().getThumbnail_url())
                .apply(ImagePlaceholderFactory.getPortraitPlaceHolder())
                .into(holder.thumbnail);
        // The listener is set again on every bind and captures this position's bookmarkStory, so a
        // recycled cell opens the story it now shows.
        holder.thumbnail.setOnClickListener(view -> {
            Intent intent = new Intent(context, StoryStreamingActivity.class);
            // The Story object is passed in the extra itself, so Story must be Parcelable or
            // Serializable for putExtra to accept it.
            intent.putExtra("story", bookmarkStory.getStory());
            intent.putExtra("is_bookmarked", true);
            intent.putExtra("bookmark_id", bookmarkStory.getId());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return storyList.size();
    }

    static class BookmarkViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        BookmarkViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.bookmark_story_thumbnail);
        }
    }
}
