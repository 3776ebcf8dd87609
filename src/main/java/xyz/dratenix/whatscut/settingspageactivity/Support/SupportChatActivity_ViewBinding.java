/*
 * Connects the activity's annotated fields to its views: the constructor looks each view up by id
 * and assigns it, and unbind clears them again. Lookup goes through the activity's decor view
 * unless another root view is given. findRequiredViewAsType throws when a view is missing or has
 * the wrong type, and the quoted field name identifies it in that error. Unbinding clears every
 * field and the stored target.
 */
package xyz.dratenix.whatscut.settingspageactivity.Support;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

import xyz.dratenix.whatscut.R;

public class SupportChatActivity_ViewBinding implements Unbinder {
    private SupportChatActivity target;

    public SupportChatActivity_ViewBinding(SupportChatActivity target) {
        // The decor view is the root of the whole window, so every view inflated by setContentView
        // can be found from it.
        this(target, target.getWindow().getDecorView());
    }

    public SupportChatActivity_ViewBinding(SupportChatActivity target, View source) {
        this.target = target;

        target.attachButton = Utils.findRequiredViewAsType(source, R.id.attach_btn, "field 'attachButton'", TextView.class);
        target.messageEditText = Utils.findRequiredViewAsType(source, R.id.message_edit_text, "field 'messageEditText'", TextInputEditText.class);
        target.sendMessageTextBox = Utils.findRequiredViewAsType(source, R.id.send_message_edit_text, "field 'sendMessageTextBox'", TextInputEditText.class);
        target.nextButton = Utils.findRequiredViewAsType(source, R.id.next_button_view_send_box, "field 'nextButton'", ImageView.class);
        target.removeButton = Utils.findRequiredViewAsType(source, R.id.remove_button, "field 'removeButton'", TextView.class);
        target.initialViewGroup = Utils.findRequiredViewAsType(source, R.id.initial_view, "field 'initialViewGroup'", Group.class);
        target.chatViewGroup = Utils.findRequiredViewAsType(source, R.id.chat_group, "field 'chatViewGroup'", Group.class);
        target.chatBoxRecyclerView = Utils.findRequiredViewAsType(source, R.id.chat_rv, "field 'chatBoxRecyclerView'", RecyclerView.class);
        target.backButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backButton'", LinearLayout.class);
        target.sendButton = Utils.findRequiredViewAsType(source, R.id.chat_box_send_button, "field 'sendButton'", ImageView.class);
    }

    @Override
    public void unbind() {
        SupportChatActivity target = this.target;
        // A second unbind call throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.attachButton = null;
        target.messageEditText = null;
        target.sendMessageTextBox = null;
        target.nextButton = null;
        target.removeButton = null;
        target.initialViewGroup = null;
        target.chatViewGroup = null;
        target.chatBoxRecyclerView = null;
        target.backButton = null;
        target.sendButton = null;
    }
}
