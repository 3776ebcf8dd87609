/*
 * Feeds a RecyclerView of notifications, using a follow layout for items whose notification type
 * is 2 and a general layout for all others. On each bind it decides whether to show a time header
 * above the row: the first row always gets one, and later rows get one only when showMoments finds
 * that the item falls in a different time bucket than the item before it. Date comparisons use
 * today's date string, captured in the constructor, and each item's UTC creation time reformatted
 * by getDateFromUtc. Taps are handled through the notificationItemListener handed to each holder.
 */
package xyz.dratenix.whatscut.landingpage.notificationfragment.notificationadapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.notificationfragment.NotificationFollowViewHolder;
import xyz.dratenix.whatscut.landingpage.notificationfragment.NotificationViewHolder;
import xyz.dratenix.whatscut.shared.Utils.TimeConverter;
import xyz.dratenix.whatscut.shared.models.NotificationItem;
import xyz.dratenix.whatscut.shared.services.ThemeManager;

public class NotificationParentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied, so setNotificationList clears and refills the caller's list
     * as well.
     */
    private List<NotificationItem> notificationItemList;
    private Context mContext;
    private NotificationParentAdapter.notificationItemListener notificationItemListener;
    String[] time = new String[]{
           "A second ago", "A minute ago", "A hour ago"
    };
    /**
     * Formatted once in the constructor with the same dateFormat that getDateFromUtc uses, so each
     * bind compares item dates against the day the adapter was built, not the day of the bind.
     */
    private String todaysDate = "";


    public NotificationParentAdapter(Context mContext, List<NotificationItem> messages, notificationItemListener notificationItemListener) {
        this.mContext = mContext;
        this.notificationItemList = messages;
        this.notificationItemListener = notificationItemListener;
        Date c = Calendar.getInstance().getTime();
        todaysDate = TimeConverter.dateFormat.format(c);


        Log.d("logd", "showMoments: "+todaysDate);
    }

    /**
     * Only type 2 maps to the follow layout; every other type, including unknown ones, shares view
     * type 0, which onCreateViewHolder relies on when choosing a layout.
     */
    public int getItemViewType(int position){

        if (notificationItemList.get(position).getNotification_type() == 2){
            return 2;
        }
        else {
            return 0;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_notification_item_follow, parent, false);
            return new NotificationFollowViewHolder(v);
        }
        else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_notofication_recyclerview_item, parent, false);
            return new NotificationViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        Log.d("logd", "onBindViewHolder: "+position+"    "+notificationItemList.get(position).getNotification_type());
        // Both branches apply the same header rules and differ only in the holder class they cast
        // to.
        if (holder instanceof NotificationViewHolder){

            // Row 0 has no item above it, so it always shows the header with the filled radio icon
            // and never calls showMoments, which reads position - 1. The GONE branch is needed
            // because a recycled holder keeps the header visibility from its last bind.
            if (position == 0) {
                ((NotificationViewHolder) holder).radioIcon.setImageResource(R.drawable.ic_radio_button);
                ((NotificationViewHolder) holder).moments_relativeLyt.setVisibility(View.VISIBLE);
                ((NotificationViewHolder) holder).moments.setText(TimeConverter.getMoments(notificationItemList.get(position).getCreated_at()));
            } else if (showMoments(position)) {
                ((NotificationViewHolder) holder).radioIcon.setImageResource(R.drawable.ic_radio_circle);
                ((NotificationViewHolder) holder).moments.setText(TimeConverter.getMoments(notificationItemList.get(position).getCreated_at()));
                ((NotificationViewHolder) holder).moments_relativeLyt.setVisibility(View.VISIBLE);
            } else
                ((NotificationViewHolder) holder).moments_relativeLyt.setVisibility(View.GONE);

            ((NotificationViewHolder) holder).radioIcon.setColorFilter(ThemeManager.getThemeColor(mContext, R.attr.textColor));
            ((NotificationViewHolder) holder).bindTo(notificationItemList.get(position), notificationItemListener, mContext);
        }

        else if (holder instanceof NotificationFollowViewHolder){

            // Same header rules as the general branch; the header is hidden explicitly when not
            // needed, because a recycled holder may still show one.
            if (position == 0) {
                ((NotificationFollowViewHolder) holder).radioIcon.setImageResource(R.drawable.ic_radio_button);
                ((NotificationFollowViewHolder) holder).moments_relativeLyt.setVisibility(View.VISIBLE);
                ((NotificationFollowViewHolder) holder).moments.setText(TimeConverter.getMoments(notificationItemList.get(position).getCreated_at()));
            } else if (showMoments(position)) {
                ((NotificationFollowViewHolder) holder).radioIcon.setImageResource(R.drawable.ic_radio_circle);
                ((NotificationFollowViewHolder) holder).moments.setText(TimeConverter.getMoments(notificationItemList.get(position).getCreated_at()));
                ((NotificationFollowViewHolder) holder).moments_relativeLyt.setVisibility(View.VISIBLE);
            } else
                ((NotificationFollowViewHolder) holder).moments_relativeLyt.setVisibility(View.GONE);

            ((NotificationFollowViewHolder) holder).radioIcon.setColorFilter(ThemeManager.getThemeColor(mContext, R.attr.textColor));
            ((NotificationFollowViewHolder) holder).bindTo(notificationItemList.get(position), notificationItemListener, mContext);

        }


    }


    /**
     * Compares the item at position with the one above it. If the current item's date equals
     * todaysDate, a header is shown when TimeConverter.getMoments gives different labels for the
     * two items. Otherwise a header is shown when the two calendar dates differ. For example, two
     * items created on the same earlier day give equal date strings, so the second gets no header,
     * while an item from a different day than its predecessor starts a new header.
     */
    private boolean showMoments(int position){

        // After the shift, position indexes the previous item and position + 1 the item being
        // bound, so callers must pass at least 1.
        position = position-1;
        String preTime = getDateFromUtc(notificationItemList.get(position).getCreated_at());
        String currTime = getDateFromUtc(notificationItemList.get(position+1).getCreated_at());

        Log.d("logd", "showMoments: "+preTime+"    "+currTime+"    "+notificationItemList.get(position+1).getCreated_at());
        if (todaysDate.equals(currTime)){
            Log.d("logd", "showMoments: "+TimeConverter.getMoments(notificationItemList.get(position+1).getCreated_at())+"    "+TimeConverter.getMoments(notificationItemList.get(position).getCreated_at()));
            return !TimeConverter.getMoments(notificationItemList.get(position + 1).getCreated_at()).equals(TimeConverter.getMoments(notificationItemList.get(position).getCreated_at()));
        }
        else
            return !preTime.equals(currTime); //another day
    }


    /**
     * Parses the UTC timestamp and reformats it with dateFormat, so timestamps from the same day
     * yield equal strings. On a parse failure it prints the stack trace and returns an empty
     * string.
     */
    private String getDateFromUtc(String utcTimeStamp){
        try {
            Date date = TimeConverter.getUTCFormat().parse(utcTimeStamp);
            return TimeConverter.dateFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Replaces the contents in place and redraws every row, since each row's header depends on the
     * row before it.
     */
    public void setNotificationList(List<NotificationItem> notificationItemList) {
        this.notificationItemList.clear();
        this.notificationItemList.addAll(notificationItemList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return notificationItemList.size();
    }


    /**
     * Ids are positions, so they identify slots rather than notifications.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * DiffUtil callback that treats two entries as the same item when their notification ids
     * match, and as unchanged when equals holds.
     */
    class PostDiffCallback extends DiffUtil.Callback {

        private final List<NotificationItem> oldPosts;
        private final List<NotificationItem> newPosts;

        public PostDiffCallback(List<NotificationItem> oldPosts, List<NotificationItem> newPosts) {
            this.oldPosts = oldPosts;
            this.newPosts = newPosts;
        }

        @Override
        public int getOldListSize() {
            return oldPosts.size();
        }

        @Override
        public int getNewListSize() {
            return newPosts.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldPosts.get(oldItemPosition).getNotificationId() == newPosts.get(newItemPosition).getNotificationId();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return oldPosts.get(oldItemPosition).equals(newPosts.get(newItemPosition));
        }

    }


    /**
     * Passed to each holder's bindTo for card, profile and story taps.
     */
    public interface notificationItemListener {
        void onClickCard(NotificationItem notificationItem);

        void onClickProfile(NotificationItem notificationItem);

        void onClickStory(NotificationItem notificationItem);
    }


}
