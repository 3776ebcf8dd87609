/*
 * Lists the share targets that PlatformPackages.getExistingApps returns for the two flags given to
 * the constructor. Each row shows a platform's name and icon. Tapping the icon calls copyLink for
 * the platform with id 10, and onSelect with the platform for any other. The list is built once,
 * so the adapter does not pick up later changes to what getExistingApps would return.
 */
package xyz.dratenix.whatscut.storystreampage.fragments.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.config.PlatformPackages;
import xyz.dratenix.whatscut.shared.models.Platform;
import xyz.dratenix.whatscut.storystreampage.fragments.ShareFragment;

public class SocialMediaAdapter extends RecyclerView.Adapter<SocialMediaAdapter.ViewHolder> {

    private List<Platform> platformList;
    private Context mContext;
    private ShareFragment.SharePlatformSelectListener mSharePlatformSelectListener;


    public SocialMediaAdapter(Context mContext,ShareFragment.SharePlatformSelectListener mSharePlatformSelectListener,boolean displaySelectedPackages,boolean showCopyLink){
        this.mContext = mContext;
        this.mSharePlatformSelectListener = mSharePlatformSelectListener;
        // Both flags go straight to getExistingApps along with the context. The resulting list
        // sets getItemCount for this adapter's whole life.
        platformList = PlatformPackages.getExistingApps(displaySelectedPackages,mContext,showCopyLink);

        Log.d("LOGD", "SocialMediaAdapter: "+ platformList.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_video_stream_share_social_media, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position){

        viewHolder.social_media_name.setText(platformList.get(position).getName());
        // The icon value goes through Integer.valueOf, so Glide receives an Integer and loads it
        // as a resource id. If getAppicon returns text, that text must be a number.
        Glide.with(mContext).load(Integer.valueOf(platformList.get(position).getAppicon())).into(viewHolder.social_media_image_button);


        // A new listener is set on every bind and replaces the one left by the row this holder
        // showed before.
        viewHolder.social_media_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id check reads the platform at the holder's current adapter position. The
                // else branch passes the platform at the position given to this bind.
                if (platformList.get(viewHolder.getAdapterPosition()).getPlatformId() == 10){
                     mSharePlatformSelectListener.copyLink();
                }else {
                    mSharePlatformSelectListener.onSelect(platformList.get(position));
                }
            }
        });

    }



    @Override
    public int getItemCount(){
        return platformList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView social_media_name;
        ImageView social_media_image_button;

        /**
         * Each holder looks up its two views by id once, and every later bind reuses them.
         */
        ViewHolder(View itemView){
            super(itemView);
            social_media_name = itemView.findViewById(R.id.layout_video_stream_share_textview_social_media_share_name);
            social_media_image_button = itemView.findViewById(R.id.layout_video_stream_share_image_view_social_media);
        }
    }
}
