/*
 * Shows a chat thread in a RecyclerView with two row layouts. Messages whose sender id equals the
 * id stored by SharedPreferenceManager get the own-message layout, and all others get the
 * other-message layout. getItemViewType picks the type for each position, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder fills it from the same list. The
 * adapter holds that list by reference, so changes to it appear after a notify call.
 */
package xyz.dratenix.whatscut.settingspageactivity.Support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.settingspageactivity.Model.ChatResponse;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;

public class ChatBoxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ChatResponse> chatList;
    private Context context;
    /**
     * View type codes returned by getItemViewType; onCreateViewHolder treats any value other than
     * MY_MESSAGE as the other-message layout.
     */
    private int MY_MESSAGE=0;
    private int OTHER_MESSAGE=1;

    public ChatBoxAdapter(Context context,List<ChatResponse> chatList) {
        this.context = context;
        this.chatList = chatList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if(viewType==MY_MESSAGE){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_chat_box, parent, false);
            holder = new MyChatViewHolder(view);
        }
        else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other_chatbox, parent, false);
            holder = new OtherChatViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder class, not the view type, decides what to bind, so attachment state is set
        // only on own-message rows.
        if (holder instanceof MyChatViewHolder) {
            ((MyChatViewHolder)holder).message.setText(chatList.get(position).getMessage());
            // Visibility is set in both branches because a recycled holder keeps the state of the
            // row it showed before.
            if (chatList.get(position).isAttachmentAdded()) {
                ((MyChatViewHolder)holder).attachedText.setVisibility(View.VISIBLE);
            }
            else{
                ((MyChatViewHolder)holder).attachedText.setVisibility(View.GONE);
            }
        }
        else if (holder instanceof OtherChatViewHolder)
            ((OtherChatViewHolder)holder).message.setText(chatList.get(position).getMessage());
    }

    @Override
    public int getItemCount() {
        return chatList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a message whose user id equals the stored id gets type 0 and item_my_chat_box;
        // any other id gets type 1.
        if(chatList.get(position).getUser().getUser_id().equals(SharedPreferenceManager.getUserId()))
            return MY_MESSAGE;
        else{
            return OTHER_MESSAGE;
        }
    }

    class MyChatViewHolder extends RecyclerView.ViewHolder{
        private TextView message;
        private TextView attachedText;

        MyChatViewHolder(View itemView) {
            super(itemView);
            message = itemView.findViewById(R.id.message);
            attachedText = itemView.findViewById(R.id.attach_text);
            changeAttachFileButtonViewToActive();
        }

        /**
         * Runs once per holder at creation: it styles the attachment label with two hex colours
         * and hides it until a bound message has an attachment.
         */
        private void changeAttachFileButtonViewToActive() {
            SupportChatActivity.setTextColor(context, attachedText, "#A875FF", "#39A1F7");
            attachedText.setVisibility(View.GONE);
        }
    }

    class OtherChatViewHolder extends RecyclerView.ViewHolder{
        private TextView message;

        OtherChatViewHolder(View itemView) {
            super(itemView);
            message = itemView.findViewById(R.id.other_message);
        }
    }

}
