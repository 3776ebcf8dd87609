/*
 * Binds one "started following" notification row: it fills in the avatar and the message text, and
 * sends taps on the avatar or the whole card to the fragment's listener. ButterKnife fills the
 * annotated view fields in the constructor, and bindTo must then be called for each item. bindTo
 * stores the listener and context on the holder, and showUserImage relies on that stored context.
 */
package xyz.dratenix.whatscut.landingpage.notificationfragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.notificationfragment.notificationadapter.NotificationParentAdapter;
import xyz.dratenix.whatscut.shared.Utils.ImagePlaceholderFactory;
import xyz.dratenix.whatscut.shared.models.NotificationItem;

public class NotificationFollowViewHolder extends RecyclerView.ViewHolder
{

     @BindView(R.id.layout_notification_parent_view_view_notoficationBadge_circle)
     public ImageView radioIcon;


     @BindView(R.id.notification_moments)
     public TextView moments;

     @BindView(R.id.layout_notification_circle_image_view_profile)
     ImageView profileImageVw;

     @BindView(R.id.layout_notification_child_view_textview_semibold_profile_name_description)
     TextView message;

     @BindView(R.id.notification_item_date_relativelayout)
     public RelativeLayout moments_relativeLyt;

     @BindView(R.id.cardvw)
     CardView cardvw;

     @BindView(R.id.follow_button)
     TextView followBtn;

     Context mContext;

     NotificationParentAdapter.notificationItemListener notificationItemListener;

     /**
      * Token in the notification_started_follow string that bindTo replaces with the follower's
      * username. If the string lacks this token, the text is shown unchanged.
      */
     private static final String nameTemplate="{username}";


    public NotificationFollowViewHolder(View itemView)
    {
        super(itemView);
        // Fills every @BindView field through the generated
        // NotificationFollowViewHolder_ViewBinding, so a view id missing from the row layout fails
        // here.
        ButterKnife.bind(this,itemView);
    }

    public void bindTo(NotificationItem notificationItem, NotificationParentAdapter.notificationItemListener notificationItemListener, Context mContext)
    {
        this.notificationItemListener=notificationItemListener;
        // Assigned before showUserImage is called, because that method passes mContext to Glide.
        this.mContext=mContext;
        showUserImage(notificationItem.getNotificationData().getUser().getImg_url());
        message.setText(this.mContext.getString(R.string.notification_started_follow).replace(nameTemplate,
                notificationItem.getNotificationData().getUser().getUsername()));
        // The avatar and the card both call onClickProfile with the same item, so either tap leads
        // to the same profile handling.
        profileImageVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notificationItemListener.onClickProfile(notificationItem);
            }
        });
        cardvw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notificationItemListener.onClickProfile(notificationItem);
            }
        });

        followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //TODO : followBtn Listener
            }
        });
    }

    /**
     * Glide loads the URL asynchronously into the avatar and shows the circular placeholder from
     * ImagePlaceholderFactory meanwhile.
     */
    private void showUserImage(String imgUrl) {
        Glide.with(mContext)
                .load(imgUrl)
                .apply(ImagePlaceholderFactory.getCircleProfilePlaceHolder())
                .into(profileImageVw);
    }

}
