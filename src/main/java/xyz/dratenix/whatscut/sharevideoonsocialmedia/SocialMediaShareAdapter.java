/*
 * Fills a RecyclerView with the platforms returned by PlatformPackages.addAllExistingApps, showing
 * each one's name and icon. The constructor loads that list once, and getItemCount and
 * onBindViewHolder both index into it, so adapter positions match list entries. Tapping an icon
 * hands the matching Platform to the listener supplied by the share activity.
 */
package xyz.dratenix.whatscut.sharevideoonsocialmedia;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.config.PlatformPackages;
import xyz.dratenix.whatscut.custom.textview.tvRegular;
import xyz.dratenix.whatscut.shared.models.Platform;

public class SocialMediaShareAdapter extends RecyclerView.Adapter<SocialMediaShareAdapter.ViewHolder> {

    private List<Platform> platformList;
    private Context mContext;

    private Integer[] mSocialMediaImage = {R.mipmap.cwhat, R.mipmap.cinsta, R.mipmap.
            cfb, R.mipmap.cimo, R.mipmap.cmess, R.mipmap.clinkedin, R.mipmap.ctwitter, R.mipmap
            .cyou, R.mipmap.dots};
    private String[] mSocialMediaName = {"Whatsapp", "Instagram", "Facebook", "IMO", "Messenger", "LinkedIn",
            "Twitter", "Youtube", "Other"};
    private ShareVideOnSocialMediaActivity.SharePlatformSelectListener mSharePlatformSelectListener;

    public SocialMediaShareAdapter(Context context,
                                   ShareVideOnSocialMediaActivity.SharePlatformSelectListener
                                           sharePlatformSelectListener) {
        mContext = context;
        mSharePlatformSelectListener = sharePlatformSelectListener;
        // platformList is assigned only here, so the rows reflect the result at construction time,
        // and an empty result shows no rows.
        platformList = PlatformPackages.addAllExistingApps(context);
        Log.d("LOGD", "SocialMediaAdapter: " + platformList.size());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the item gets its layout params, but attachToRoot is false
        // because RecyclerView attaches the view itself.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .layout_video_cutter_share_platform_item, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int i) {

        holder.social_media_name.setText(platformList.get(i).getName());
        // Glide loads the icon into the image view in the background rather than on this call.
        Glide.with(mContext).load(platformList.get(i).getAppicon()).into(holder.social_media_image_button);

        // A new listener is set on every bind, replacing the one from the holder's previous use,
        // so a recycled view reports the platform at its current position i.
        holder.social_media_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSharePlatformSelectListener.onSelect(platformList.get(i));
            }
        });

    }

    @Override
    public int getItemCount() {
        return platformList.size();
    }

    /**
     * Looks up the name text and icon views once per inflated item so that binding does not repeat
     * findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private tvRegular social_media_name;
        private ImageView social_media_image_button;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            social_media_name = itemView.findViewById(R.id
                    .layout_video_stream_share_textview_social_media_share_name);
            social_media_image_button = itemView.findViewById(R.id
                    .layout_video_stream_share_image_view_social_media);
        }
    }
}
