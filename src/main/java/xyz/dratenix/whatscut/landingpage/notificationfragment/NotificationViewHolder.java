/*
 * Renders one notification row in a RecyclerView: bindTo picks a layout routine from the item's
 * numeric notification type, and each routine sets the thumbnail, the profile image, the message
 * text and the click listeners. Message templates come from string resources whose {username} and
 * {count} placeholders are swapped by plain string replacement. Comment and reply types append the
 * quoted comment text after the filled template. Because holders are recycled, every routine sets
 * the visibility of both images and the listeners of the profile image, card and thumbnail, so
 * nothing from a previous item carries over.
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

public class NotificationViewHolder extends RecyclerView.ViewHolder {

    /**
     * Type codes matched in bindTo. Codes 2 and 7 have no case there and fall through to the
     * generic update message, as does any code not listed.
     */
    private static final int TYPE_MESSAGE = 1;
    public static final int TYPE_FOLLOWING = 2;
    private static final int TYPE_COMMENTED = 3;
    private static final int TYPE_LIKED = 4;
    private static final int TYPE_REPORTED = 5;
    private static final int TYPE_SHARED = 6;
    private static final int TYPE_FOLLOWING_POST = 7;
    private static final int TYPE_REPLIED_MY_STORY=31;
    private static final int TYPE_REPLIED_MY_COMMENT = 32;
    private static final int TYPE_LIKED_COMMENT=33;
    private static final int TYPE_LIKED_REPLY=34;
    private static final int TYPE_LIKE_WITH_COUNT = 41;



    /**
     * Literal placeholders searched for with String.replace in resource templates; they are not
     * format specifiers.
     */
    private static final String nameTemplate = "{username}";
    private static final String countTemplate = "{count}";

    /**
     * Replaced on each bind so the click lambdas call the adapter's current listener.
     */
    private NotificationParentAdapter.notificationItemListener notificationItemListener;


    @BindView(R.id.story_thumbnail)
    ImageView thumbnail;

    @BindView(R.id.notification_item_date_relativelayout)
    public RelativeLayout moments_relativeLyt;

    @BindView(R.id.layout_notification_parent_view_view_notoficationBadge_circle)
    public ImageView radioIcon;

    @BindView(R.id.notification_moments)
    public TextView moments;

    @BindView(R.id.layout_notification_circle_image_view_profile)
    ImageView profileImageVw;

    @BindView(R.id.layout_notification_child_view_textview_semibold_profile_name_description)
    TextView message;

    @BindView(R.id.cardvw)
    CardView cardvw;

    /**
     * Set in bindTo and used by every show routine for string lookup and Glide, so none of them
     * may run before bindTo.
     */
    private Context mContext;

    public NotificationViewHolder(View itemView) {
        super(itemView);
        // Fills the @BindView fields through NotificationViewHolder_ViewBinding.
        ButterKnife.bind(this, itemView);
    }

    public void bindTo(NotificationItem notificationItem, NotificationParentAdapter.notificationItemListener notificationItemListener,Context context) {
        this.notificationItemListener = notificationItemListener;
        this.mContext = context;
        // Both flags are read for every type before the switch, so each item must carry story and
        // user objects even for types that hide the profile image.
        boolean isStoryDeleted = notificationItem.getNotificationData().getStory().isDeleted();
        boolean isUsedDeleted = notificationItem.getNotificationData().getUser().isIs_user_deleted();
        // Example: type 33 goes to showLikedComment, type 32 to showRepliedToAStory, and type 2
        // reaches the default branch.
        switch(notificationItem.getNotification_type()){
            case TYPE_MESSAGE:
                showMessage(notificationItem,isStoryDeleted,isUsedDeleted);
                break;
            case TYPE_COMMENTED:
                showComments(notificationItem,isStoryDeleted,isUsedDeleted);
                break;
            case TYPE_LIKED:
                showLiked(notificationItem,isStoryDeleted,isUsedDeleted);
                break;
            case TYPE_REPORTED:
                showReported(notificationItem,isStoryDeleted,isUsedDeleted);
                break;
            case TYPE_SHARED:
                showShared(notificationItem,isStoryDeleted,isUsedDeleted);
                break;
            case TYPE_LIKE_WITH_COUNT:
                showLikedBonusCount(notificationItem, isStoryDeleted, isUsedDeleted);
                break;
            case TYPE_REPLIED_MY_STORY:
                showRepliedToMyStory(notificationItem, isStoryDeleted, isUsedDeleted);
                break;
            case TYPE_REPLIED_MY_COMMENT:
                showRepliedToAStory(notificationItem, isStoryDeleted, isUsedDeleted);
                break;
            case TYPE_LIKED_COMMENT:
                showLikedComment(notificationItem, isStoryDeleted, isUsedDeleted);
                break;
            case TYPE_LIKED_REPLY:
                showLikedReply(notificationItem, isStoryDeleted, isUsedDeleted);
                break;
            default:
                showUpdateMessage();
                break;
        }
    }

    private void showLikedReply(NotificationItem notificationItem, boolean isStoryDeleted, boolean isUsedDeleted) {
        showThumbnail(notificationItem.getNotificationData().getStory().getThumbnail_url(), isStoryDeleted);
        showUserImage(notificationItem.getNotificationData().getUser().getImg_url(), isUsedDeleted);
        // Example: with user sam and reply text ok, the first %s becomes the template with
        // {username} replaced by sam and the second becomes ok wrapped in double quotes.
        message.setText(String.format("%s \"%s\"",
                mContext.getString(R.string.liked_reply_msg)
                        .replace(nameTemplate, notificationItem.getNotificationData().getUser().getUsername()),
                notificationItem.getNotificationData().getReply().getComment()));
        // The card goes to onClickCard here, whereas the plain liked, shared and bonus rows send a
        // card click to onClickStory.
        profileImageVw.setOnClickListener(v -> notificationItemListener.onClickProfile(notificationItem));
        cardvw.setOnClickListener(v -> notificationItemListener.onClickCard(notificationItem));
        thumbnail.setOnClickListener(v -> notificationItemListener.onClickStory(notificationItem));

    }

    private void showLikedComment(NotificationItem notificationItem, boolean isStoryDeleted, boolean isUsedDeleted) {
        showThumbnail(notificationItem.getNotificationData().getStory().getThumbnail_url(), isStoryDeleted);
        showUserImage(notificationItem.getNotificationData().getUser().getImg_url(), isUsedDeleted);
        // The quoted text comes from the comment object, not the reply object as in the reply
        // types.
        message.setText(String.format("%s \"%s\"",
                mContext.getString(R.string.liked_comment_msg).replace(nameTemplate, notificationItem.getNotificationData().getUser().getUsername()),
                notificationItem.getNotificationData().getComment().getComment()));
        profileImageVw.setOnClickListener(v -> notificationItemListener.onClickProfile(notificationItem));
        cardvw.setOnClickListener(v -> notificationItemListener.onClickCard(notificationItem));
        thumbnail.setOnClickListener(v -> notificationItemListener.onClickStory(notificationItem));
    }

    /**
     * Reached for type 32; the quoted text is taken from the reply object.
     */
    private void showRepliedToAStory(NotificationItem notificationItem, boolean isStoryDeleted, boolean isUsedDeleted) {
        showThumbnail(notificationItem.getNotificationData().getStory().getThumbnail_url(), isStoryDeleted);
        showUserImage(notificationItem.getNotificationData().getUser().getImg_url(), isUsedDeleted);
        message.setText(String.format("%s \"%s\"",
                mContext.getString(R.string.replied_to_my_comment_another_story).replace(nameTemplate, notificationItem.getNotificationData().getUser().getUsername()),
                notificationItem.getNotificationData().getReply().getComment()));
        profileImageVw.setOnClickListener(v -> notificationItemListener.onClickProfile(notificationItem));
        cardvw.setOnClickListener(v -> notificationItemListener.onClickCard(notificationItem));
        thumbnail.setOnClickListener(v -> notificationItemListener.onClickStory(notificationItem));
    }


    private void showRepliedToMyStory(NotificationItem notificationItem, boolean isStoryDeleted, boolean isUserDeleted) {
        showThumbnail(notificationItem.getNotificationData().getStory().getThumbnail_url(), isStoryDeleted);
        showUserImage(notificationItem.getNotificationData().getUser().getImg_url(), isUserDeleted);
        // isMyComment only chooses between two templates; the quoted reply text is the same in
        // both branches.
        if (notificationItem.getNotificationData().isMyComment()){
            message.setText(String.format("%s \"%s\"",
                    mContext.getString(R.string.replied_to_my_comment).replace(nameTemplate, notificationItem.getNotificationData().getUser().getUsername()),
                    notificationItem.getNotificationData().getReply().getComment()));
        }else{
            message.setText(String.format("%s \"%s\"",
                    mContext.getString(R.string.replied_to_comment_on_mystory).replace(nameTemplate, notificationItem.getNotificationData().getUser().getUsername()),
                    notificationItem.getNotificationData().getReply().getComment()));
        }
        profileImageVw.setOnClickListener(v -> notificationItemListener.onClickProfile(notificationItem));
        cardvw.setOnClickListener(v -> notificationItemListener.onClickCard(notificationItem));
        thumbnail.setOnClickListener(v -> notificationItemListener.onClickStory(notificationItem));
    }

    /**
     * Fallback for unhandled types: hides both images and clears all three listeners so a recycled
     * row does not keep actions from its previous item.
     */
    private void showUpdateMessage() {
        thumbnail.setVisibility(View.GONE);
        profileImageVw.setVisibility(View.GONE);
        message.setText(mContext.getString(R.string.default_notification_msg));
        profileImageVw.setOnClickListener(null);
        cardvw.setOnClickListener(null);
        thumbnail.setOnClickListener(null);
    }

    private void showLikedBonusCount(NotificationItem notificationItem, boolean isStoryDeleted, boolean isUsedDeleted) {
        showThumbnail(notificationItem.getNotificationData().getStory().getThumbnail_url(), isStoryDeleted);
        showUserImage(notificationItem.getNotificationData().getUser().getImg_url(), isUsedDeleted);

        int count = notificationItem.getNotificationData().getBonusCount();

        // Counts above 1 use the plural template with {count} filled in, so 3 becomes 3; a count
        // of 1, 0 or a negative value falls to the singular template, which always receives 1.
        if(count > 1){
            message.setText(mContext.getString(R.string.notification_bonus_multiple_liked_story)
                    .replace(nameTemplate, notificationItem.getNotificationData().getUser().getUsername())
                    .replace(countTemplate, "" + count));
        } else {
            message.setText(mContext.getString(R.string.notification_bonus_single_liked_story)
                    .replace(nameTemplate, notificationItem.getNotificationData().getUser().getUsername())
                    .replace(countTemplate, "" + 1));
        }

        profileImageVw.setOnClickListener(v -> notificationItemListener.onClickProfile(notificationItem));
        // Both the card and the thumbnail open the story in this row type.
        cardvw.setOnClickListener(v -> notificationItemListener.onClickStory(notificationItem));
        thumbnail.setOnClickListener(v -> notificationItemListener.onClickStory(notificationItem));
    }

    private void showShared(NotificationItem notificationItem, boolean isStoryDeleted, boolean isUsedDeleted) {
        showThumbnail(notificationItem.getNotificationData().getStory().getThumbnail_url(), isStoryDeleted);
        showUserImage(notificationItem.getNotificationData().getUser().getImg_url(), isUsedDeleted);
        message.setText(mContext.getString(R.string.notification_shared_story)
                .replace(nameTemplate, notificationItem.getNotificationData().getUser().getUsername()));
        profileImageVw.setOnClickListener(v -> notificationItemListener.onClickProfile(notificationItem));
        cardvw.setOnClickListener(v -> notificationItemListener.onClickStory(notificationItem));
        thumbnail.setOnClickListener(v -> notificationItemListener.onClickStory(notificationItem));
    }

    private void showReported(NotificationItem notificationItem, boolean isStoryDeleted, boolean isUsedDeleted) {
        // Without a thumbnail URL the image is hidden rather than loaded; a present URL still
        // passes through the deleted-story check in showThumbnail.
        if (notificationItem.getNotificationData().getStory().getThumbnail_url() != null) {
            showThumbnail(notificationItem.getNotificationData().getStory().getThumbnail_url(), isStoryDeleted);
        } else {
            thumbnail.setVisibility(View.GONE);
        }
        profileImageVw.setVisibility(View.GONE);
        // Text comes straight from the server data with no template or username.
        message.setText(notificationItem.getNotificationData().getMessage());
        // Listeners are cleared because a recycled row may still hold lambdas from a clickable
        // type.
        profileImageVw.setOnClickListener(null);
        cardvw.setOnClickListener(null);
        thumbnail.setOnClickListener(null);
    }

    private void showLiked(NotificationItem notificationItem, boolean isStoryDeleted, boolean isUsedDeleted) {
        showThumbnail(notificationItem.getNotificationData().getStory().getThumbnail_url(), isStoryDeleted);
        showUserImage(notificationItem.getNotificationData().getUser().getImg_url(), isUsedDeleted);
        message.setText(mContext.getString(R.string.notification_liked_story)
                .replace(nameTemplate, notificationItem.getNotificationData().getUser().getUsername()));
        profileImageVw.setOnClickListener(v -> notificationItemListener.onClickProfile(notificationItem));
        cardvw.setOnClickListener(v -> notificationItemListener.onClickStory(notificationItem));
        thumbnail.setOnClickListener(v -> notificationItemListener.onClickStory(notificationItem));
    }

    private void showComments(NotificationItem notificationItem, boolean isStoryDeleted, boolean isUsedDeleted) {
        showThumbnail(notificationItem.getNotificationData().getStory().getThumbnail_url(), isStoryDeleted);
        showUserImage(notificationItem.getNotificationData().getUser().getImg_url(), isUsedDeleted);
        message.setText(mContext.getString(R.string.notification_comment_story)
                .replace(nameTemplate, notificationItem.getNotificationData().getUser().getUsername()));
        profileImageVw.setOnClickListener(v -> notificationItemListener.onClickProfile(notificationItem));
        thumbnail.setOnClickListener(v -> notificationItemListener.onClickStory(notificationItem));
        // Card click uses onClickCard, so comment rows and liked rows react differently to a tap
        // on the card.
        cardvw.setOnClickListener(v -> notificationItemListener.onClickCard(notificationItem));

    }

    /**
     * Same handling as showReported: server text as is, no profile image, thumbnail only when a
     * URL exists, and no click actions.
     */
    private void showMessage(NotificationItem notificationItem, boolean isStoryDeleted, boolean isUsedDeleted){
        if (notificationItem.getNotificationData().getStory().getThumbnail_url() != null) {
            showThumbnail(notificationItem.getNotificationData().getStory().getThumbnail_url(), isStoryDeleted);
        } else {
            thumbnail.setVisibility(View.GONE);
        }
        profileImageVw.setVisibility(View.GONE);
        message.setText(notificationItem.getNotificationData().getMessage());
        profileImageVw.setOnClickListener(null);
        cardvw.setOnClickListener(null);
        thumbnail.setOnClickListener(null);

    }

    private void showThumbnail(String thumbnailUrl, boolean isDeleted) {
        // Visibility is restored first because showMessage, showReported or showUpdateMessage may
        // have hidden this view in an earlier binding.
        thumbnail.setVisibility(View.VISIBLE);
        if (isDeleted) {
            // Clearing cancels any Glide load still pending for this recycled view, which could
            // otherwise finish later and replace the deleted-story image.
            Glide.with(mContext).clear(thumbnail);
            thumbnail.setImageResource(R.drawable.noise_thumb);
        } else {
            Glide.with(mContext)
                    .load(thumbnailUrl)
                    .apply(ImagePlaceholderFactory.getLandscapePlaceHolder())
                    .into(thumbnail);
        }
    }

    private void showUserImage(String imageUrl, boolean isUserDeleted){
        // Made visible again for the same recycling reason as the thumbnail.
        profileImageVw.setVisibility(View.VISIBLE);
        if(isUserDeleted) {
            // The deleted user's URL is discarded so their picture is never requested; the circle
            // profile placeholder options then govern what appears.
            imageUrl = "";
        }

        Glide.with(mContext)
                .load(imageUrl)
                .apply(ImagePlaceholderFactory.getCircleProfilePlaceHolder())
                .into(profileImageVw);

    }

}
