/*
 * Binds a list of stories to thumbnail cards whose height follows each story's orientation, based
 * on a width of one third of the screen. Each card loads the thumbnail and the owner's picture
 * with Glide, showing placeholders while loading and on error. Tapping a thumbnail asks logged-out
 * users to log in, and passes the position to the listener only when the user is logged in and
 * connected.
 */
package xyz.dratenix.whatscut.landingpage.homefragment.homerecycleviewadapter;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.loginpage.LoginActivity;
import xyz.dratenix.whatscut.shared.interfaces.OnItemSelectListener;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.services.ConnectivityReceiver;

public class WallimageVideoAdapter extends RecyclerView.Adapter<WallimageVideoAdapter.ViewHolder> {


    private Context mContext;
    private List<Story> mStoryPostList;
    private OnItemSelectListener onItemSelectListener;
    /**
     * Highest position animated so far by setAnimation; -1 means none yet.
     */
    private int lastPosition = -1;

    //image size
    private float imageview_width;

    private final float scale;


    public WallimageVideoAdapter(Context mContext, List<Story> mStoryPostList, OnItemSelectListener onItemSelectListener) {
        this.mContext = mContext;
        this.mStoryPostList = mStoryPostList;
        this.onItemSelectListener = onItemSelectListener;


        //image width
        DisplayMetrics displaymetrics = mContext.getResources().getDisplayMetrics();
        // Screen width in dp divided by three. Example: 1080 px at density 3 gives 120 dp.
        imageview_width = displaymetrics.widthPixels / displaymetrics.density / 3;

        // Turns those dp values back into pixels in onBindViewHolder.
        scale = mContext.getResources().getDisplayMetrics().density;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_wall_images_videos, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        int imageview_height;
        int placeholderimage;


        // Portrait stories are 1.5 times the computed width in height, others equal to it; the
        // +0.5f rounds to the nearest pixel. Example: 120 dp at density 3 gives 540 px for
        // portrait and 360 px for landscape.
        if (mStoryPostList.get(position).getPortrait()) {
            //placeholderimage
            placeholderimage = R.mipmap.portraitplaceholder;
            imageview_height = (int) (imageview_width * 1.5 * scale + 0.5f);

        } else {
            //placeholderimage
            placeholderimage = R.mipmap.landscapeplacehoder;
            imageview_height = (int) (imageview_width * scale + 0.5f);
        }


        // setting imageview height
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageview_height);

        // New layout params are set on every bind, since a recycled holder may have shown a story
        // of the other orientation.
        holder.PostItemImageVw.setLayoutParams(layoutParams);


        Glide.with(mContext)
                .load(mStoryPostList.get(position).getThumbnail_url())
                .apply(new RequestOptions()
                        .placeholder(placeholderimage)
                        .error(placeholderimage))
                .into(holder.PostItemImageVw);


        // Each story needs a non-null owner here.
        Glide.with(mContext)
                .load(mStoryPostList.get(position).getOwner().getUser_img_url())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.profilepictureplaceholder)
                        .error(R.mipmap.profilepictureplaceholder))
                .into(holder.UserImageView);


        // position is the one captured at bind time; a logged-in user who is offline gets no
        // response to the tap.
        holder.PostItemImageVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SharedPreferenceManager.isLoggedIn(mContext)) {


                    showLoginDialog();
                } else {
                    if (ConnectivityReceiver.isConnected()) {
                        onItemSelectListener.onSelect(position);
                    }


                }


            }
        });

    }

    private void showLoginDialog() {
        new SweetAlertDialog(mContext, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("Login now")
                .setContentText("You have to login to continue")
                .setConfirmText("Login")
                .setCancelText("Cancel")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {


                        Intent intent = new Intent(mContext, LoginActivity.class);
                        // Clearing the task removes the current screens, so Back from login does
                        // not return here; NEW_TASK also allows the start from a non-activity
                        // context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mContext.startActivity(intent);
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    /**
     * Slides a view in only when its position is beyond every one shown before, so scrolling back
     * does not replay it.
     */
    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }


    @Override
    public int getItemCount() {
        return mStoryPostList.size();
    }


    /**
     * Holds the thumbnail and owner picture views, looked up once at inflation.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView PostItemImageVw;
        CircleImageView UserImageView;


        ViewHolder(View itemView) {
            super(itemView);
            PostItemImageVw = (ImageView) itemView.findViewById(R.id.homeFragment_recyclerView_imageAndVideoView);
            UserImageView = (CircleImageView) itemView.findViewById(R.id.home_fragment_wall_user_image);


        }
    }


}
