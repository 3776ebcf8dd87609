/*
 * Handles "new_message" broadcasts that carry a message body, a conversation id and a user id.
 * When some activity other than SupportChatActivity is in front, it shows an Alerter banner whose
 * tap opens SupportChatActivity for that conversation. Otherwise, including when no current
 * activity is known, it sends a fresh "new_message" broadcast so the open chat screen can receive
 * it.
 */
package xyz.dratenix.whatscut.settingspageactivity.Support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tapadoo.alerter.Alerter;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.R;

public class MessageBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent!=null && intent.getAction().equals("new_message")){
            // The chat screen is recognised by its class simple name, so renaming
            // SupportChatActivity changes which branch runs.
            if(MyApplication.getInstance().getCurrentActivity()!=null && !MyApplication.getInstance().getCurrentActivity().getClass().getSimpleName().equals("SupportChatActivity")) {
                Alerter.create(MyApplication.getInstance().getCurrentActivity())
                        .setTitle(R.string.new_message_notification)
                        .setText(intent.getStringExtra("body"))
                        .setDuration(5*1000)
                        .setBackgroundColorRes(R.color.white)
                        .setIcon(R.drawable.chat)
                        .setIconColorFilter(0)
                        .enableSound(true)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The current activity is looked up again at tap time, up to the
                                // five-second banner duration later, so the chat starts from
                                // whichever activity is in front then.
                                Intent intentForChat= new Intent(MyApplication.getInstance().getCurrentActivity(), SupportChatActivity.class);
                                intentForChat.putExtra("conversation_id",intent.getStringExtra("conversation_id"));
                                intentForChat.putExtra("newChat",false);
                                intentForChat.putExtra("message",intent.getStringExtra("body"));
                                intentForChat.putExtra("user_id",intent.getStringExtra("user_id"));
                                MyApplication.getInstance().getCurrentActivity().startActivity(intentForChat);
                            }
                        })
                        .show();
            }
            else{
                // The outgoing intent moves "body" to the key "message", so any listener for it
                // must read that key.
                Intent broadcastIntent=new Intent("new_message");
                broadcastIntent.putExtra("conversation_id",intent.getStringExtra("conversation_id"));
                broadcastIntent.putExtra("message",intent.getStringExtra("body"));
                broadcastIntent.putExtra("user_id",intent.getStringExtra("user_id"));
                context.sendBroadcast(broadcastIntent);
            }
        }
    }
}
