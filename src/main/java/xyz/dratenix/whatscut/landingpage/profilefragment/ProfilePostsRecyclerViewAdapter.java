/*
 * Shows a user's stories as a three-column grid of thumbnails. The constructor computes one column
 * width; onBindViewHolder turns it into a pixel height for each story based on its orientation,
 * loads the thumbnail with Glide behind an orientation-matched placeholder, and opens
 * StoryStreamingActivity on tap.
 */
package xyz.dratenix.whatscut.landingpage.profilefragment;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.Serializable;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.storystreampage.StoryStreamingActivity;

public class ProfilePostsRecyclerViewAdapter extends RecyclerView.Adapter<ProfilePostsRecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    private List<Story> mUserPostList;
    private boolean isMyProfile;
    /**
     * Column width in dp: screen pixels divided by density gives dp, then divided by the three
     * columns.
     */
    private float imageview_width;
    private float dpHeight, dpWidth;
    private final float scale;


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView PostItemImageVw;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            PostItemImageVw = itemView.findViewById(R.id.post_recyclervw_item_image);
        }
    }

    public ProfilePostsRecyclerViewAdapter(List<Story> mUserPostList, Context mContext, boolean isMyProfile) {

        this.mUserPostList = mUserPostList;
        this.mContext = mContext;
        this.isMyProfile = isMyProfile;
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        imageview_width = displayMetrics.widthPixels / displayMetrics.density / 3; //3 columns there
        scale = mContext.getResources().getDisplayMetrics().density;



    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_recyclervw_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {

        Log.d("LOGD", "bindData: "+mUserPostList.get(position).getThumbnail_url());
        // Height in pixels: portrait items are 1.5 times the column width, all others are square,
        // converted back with the density and rounded by adding 0.5 before truncation. On a
        // 1080-pixel-wide screen with density 3 the column is 120 dp, giving 360 px for landscape
        // and 540 px for portrait.
        int imageviewheight;
        if (mUserPostList.get(position).getPortrait())
            imageviewheight = (int) ((imageview_width * 1.5) * scale + 0.5f);
        else
            imageviewheight = (int) ((imageview_width) * scale + 0.5f);

        // New layout params are set on every bind because a recycled view may still carry the
        // height of a story with the other orientation.
        viewHolder.PostItemImageVw.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageviewheight));

        // The same placeholder also serves as the error image, so a failed load keeps the cell's
        // orientation-specific look.
        int placeHolder = R.mipmap.landscapeplacehoder;

        if (mUserPostList.get(position).getPortrait())
            placeHolder = R.mipmap.portraitplaceholder;

        Glide.with(mContext).load(mUserPostList.get(position).getThumbnail_url()).apply(new RequestOptions()
                .placeholder(placeHolder)
                .error(placeHolder)).into(viewHolder.PostItemImageVw);

        // A fresh listener on each bind captures this bind's position; the story is sent as a
        // Serializable extra together with fromProfile set to true.
        viewHolder.PostItemImageVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, StoryStreamingActivity.class);
                intent.putExtra("story", (Serializable) mUserPostList.get(position));
                intent.putExtra("fromProfile",true);
                mContext.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return mUserPostList.size();
    }
}
