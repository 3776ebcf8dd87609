/*
 * Runs one support conversation screen: a new report starts in the initial view, where a message
 * and up to five images are entered, while an existing conversation is loaded by the
 * "conversation_id" extra and shown in the chat view. For a new report, the next button compresses
 * and uploads the images through GCSUploaderService, then initiateSupportChat sends the body and
 * links, and the conversation id observed from SupportViewModel switches the screen to the chat
 * view via updateView. In the chat view, sent messages come back through sendMessageResponse, and
 * "new_message" broadcasts are prepended to chatList, the list the ChatBoxAdapter renders. One
 * progress dialog, updateSweetAlertDialog, is shown before each network step and dismissed by its
 * outcome. Leaving returns the conversation id and last message as the activity result.
 */
package xyz.dratenix.whatscut.settingspageactivity.Support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.Utils;
import xyz.dratenix.whatscut.mediapicker.MediaPickerActivity;
import xyz.dratenix.whatscut.settingspageactivity.Model.ChatResponse;
import xyz.dratenix.whatscut.settingspageactivity.SupportViewModel;
import xyz.dratenix.whatscut.shared.models.User;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.services.ConnectivityReceiver;
import xyz.dratenix.whatscut.shared.services.GCSUploaderService;
import xyz.dratenix.whatscut.shared.services.MultipleFilesUploadListener;
import xyz.dratenix.whatscut.shared.services.RequestStoragePermissionsService;
import xyz.dratenix.whatscut.shared.services.ThemeManager;

public class SupportChatActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Starts true but is overwritten in onCreate by the "newChat" extra, which defaults to false,
     * so the initial view appears only when the caller asks for it.
     */
    boolean isNewReport = true;
    /**
     * When true, the oldest loaded message is flagged as having an attachment once the history
     * arrives.
     */
    boolean attachmentAdded;

    ChatBoxAdapter chatBoxAdapter;

    /**
     * Image paths returned by the media picker; null until the picker first returns a list.
     */
    ArrayList<String> selectedFiles;

    @BindView(R.id.attach_btn)
    public TextView attachButton;

    @BindView(R.id.message_edit_text)
    public TextInputEditText messageEditText;

    @BindView(R.id.send_message_edit_text)
    public TextInputEditText sendMessageTextBox;

    @BindView(R.id.next_button_view_send_box)
    public ImageView nextButton;

    @BindView(R.id.remove_button)
    public TextView removeButton;

    @BindView(R.id.initial_view)
    public Group initialViewGroup;

    @BindView(R.id.chat_group)
    public Group chatViewGroup;

    @BindView(R.id.chat_rv)
    public RecyclerView chatBoxRecyclerView;

    @BindView(R.id.back_button)
    public LinearLayout backButton;

    @BindView(R.id.chat_box_send_button)
    public ImageView sendButton;

    private SupportViewModel viewModel;

    BroadcastReceiver receiver;


    /**
     * Newest message text, sent back to the caller by handleBack as "last_message".
     */
    private String lastMessage;

    private String receivedMessage;

    private String user_id;
    private String conversationId;

    SweetAlertDialog updateSweetAlertDialog;

    /**
     * The same list instance is handed to ChatBoxAdapter, so every add or clear here must be
     * followed by a notifyDataSetChanged call.
     */
    private List<ChatResponse> chatList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme must be set before super.onCreate so the inflated views pick it up.
        setTheme(ThemeManager.getTheme(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        // Binding has to follow setContentView, because the bound views only exist after
        // inflation.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        isNewReport = intent.getBooleanExtra("newChat", false);
        conversationId = intent.getStringExtra("conversation_id");
        attachmentAdded = intent.getBooleanExtra("attachment_added", false);

        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The first message needs more than 5 characters: "Hello" (5) keeps the buttons
                // off, "Hello!" (6) turns them on.
                if (s.toString().length() > 5) {
                    changeButtonState(R.drawable.ic_send_active, true);
                } else {
                    changeButtonState(R.drawable.ic_send, false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        sendMessageTextBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A chat reply needs at least 2 characters, so "Hi" enables sending but "H" does
                // not; clearing the box after a send disables both buttons again.
                if (s.toString().length() > 1) {
                    changeButtonState(R.drawable.ic_send_active, true);
                } else {
                    changeButtonState(R.drawable.ic_send, false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        initializeViewModel();


        if (isNewReport) {
            initialViewGroup.setVisibility(View.VISIBLE);
            chatViewGroup.setVisibility(View.GONE);
        } else {
            initialViewGroup.setVisibility(View.GONE);
            chatViewGroup.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
            // An existing chat cannot load without an id; finish() does not return, so the setup
            // below still runs before the activity closes.
            if (conversationId != null) {
                getAllMessages();
            } else {
                Toast.makeText
                        (this, R.string.something_went_wrong_please_retry,
                                Toast.LENGTH_SHORT).show();
                finish();
            }

            // Registers the observer that reports the result of each chat send; a new report
            // registers it later, in initiateSupportChat.
            observeForMessageResponse();

        }

        setUpChatRecyclerView();
        registerReceiver();

        attachButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        removeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        // With the reversed layout, position 0 is the newest message at the bottom, so any layout
        // change, such as the keyboard resizing the list, keeps it in view.
        chatBoxRecyclerView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> chatBoxRecyclerView.scrollToPosition(0));

    }

    /**
     * Both send buttons share one state, so either text watcher toggles the next button and the
     * chat send button together.
     */
    private void changeButtonState(int drawable, boolean enabled) {
        nextButton.setImageResource(drawable);
        nextButton.setEnabled(enabled);
        sendButton.setImageResource(drawable);
        sendButton.setEnabled(enabled);
    }


    private void initializeViewModel() {
        viewModel = ViewModelProviders.of(this).get(SupportViewModel.class);
    }

    /**
     * The layout manager draws in reverse, so index 0 of chatList sits at the bottom and inserting
     * at 0 adds a message below the older ones.
     */
    private void setUpChatRecyclerView() {


        chatBoxAdapter = new ChatBoxAdapter(this, chatList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, true);
        linearLayoutManager.setStackFromEnd(true);
        chatBoxRecyclerView.setLayoutManager(linearLayoutManager);
        chatBoxRecyclerView.setAdapter(chatBoxAdapter);


    }

    public void showSendingProgress() {
        updateSweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        updateSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        updateSweetAlertDialog.setTitleText(getString(R.string.sening_message_dialog));
        updateSweetAlertDialog.setCancelable(false);
        updateSweetAlertDialog.show();
    }

    /**
     * Observes the loaded history before requesting it, so the result posted by getChatList has a
     * listener. An empty or null result counts as a failure and closes the screen.
     */
    private void getAllMessages() {

        viewModel.chatListLiveData.observe(this, chatResponses -> {
            if (chatResponses != null && chatResponses.size() > 0) {
                chatList.clear();

                if (attachmentAdded) {
                    // The last element is the oldest message, drawn at the top of the reversed
                    // list, which is the report's opening message that carried the attachments.
                    chatResponses.get(chatResponses.size() - 1)
                            .setAttachmentAdded(true);
                }
                // Index 0 is the newest message in this ordering.
                lastMessage = chatResponses.get(0).getMessage();
                chatList.addAll(chatResponses);
                chatBoxAdapter.notifyDataSetChanged();

            } else {
                if (updateSweetAlertDialog != null && updateSweetAlertDialog.isShowing()) {
                    updateSweetAlertDialog.dismiss();
                }

                Toast.makeText(SupportChatActivity.this, R.string.something_went_wrong_please_retry,
                        Toast.LENGTH_SHORT).show();
                finish();

            }
        });
        viewModel.getChatList(conversationId);
    }

    /**
     * Restores the idle attach button: the gradient uses the same colour at both ends so the text
     * looks solid, and the remove button is hidden.
     */
    private void changeAttachFileButtonToDeActive() {
        setTextColor(this, attachButton, "#8E8E8E", "#8E8E8E");
        attachButton.setText(getString(R.string.attach_files_button_text));
        attachButton.setBackground(getDrawable(R.drawable.attach_button_bg));
        final int dpValue = Utils.dpToPx(10);
        attachButton.setPadding(dpValue, dpValue, dpValue, dpValue);
        attachButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_attach_file, 0, 0, 0);
        removeButton.setVisibility(View.GONE);

    }
    @Override
    public void onBackPressed() {
        handleBack();
    }


    /**
     * Once a conversation id is known, whether passed in, created here or taken from a broadcast,
     * it is returned with RESULT_OK so the caller can refresh its list. Otherwise the default back
     * behaviour applies and no result is set.
     */
    private void handleBack() {

        if (conversationId != null) {
            Intent intent = new Intent();
            intent.putExtra("conversation_id", conversationId);
            intent.putExtra("last_message", lastMessage);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Shows the attached state with gradient text and no background, and makes the remove button
     * visible so the selection can be cleared.
     */
    private void changeAttachFileButtonViewToActive() {
        setTextColor(this, attachButton, "#A875FF", "#39A1F7");
        attachButton.setText(getString(R.string.attach_button_text_active));
        attachButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_attachment_active, 0, 0, 0);
        attachButton.setBackground(null);
        removeButton.setVisibility(View.VISIBLE);
    }


    /**
     * The gradient width is always measured from the active attach label, whatever text the view
     * holds. It runs diagonally from (0,0) to (width, text size), and CLAMP repeats the end
     * colours beyond that span.
     */
    public static void setTextColor(Context context, TextView textView, String startColor, String endColor) {
        float width = textView.getPaint().measureText(context.getString(R.string.attach_button_text_active));
        Shader textShader = new LinearGradient(0, 0, width, textView.getTextSize(),
                new int[]{
                        Color.parseColor(startColor),
                        Color.parseColor(endColor),
                }, null, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(textShader);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.attach_btn:
                // The picker opens at once only if permission is already held; otherwise the
                // result arrives in onRequestPermissionsResult, which opens it on grant.
                if (RequestStoragePermissionsService
                        .checkForPermission(this, 100)) {
                    openMediaPicker();
                }
                break;
            case R.id.back_button:
                handleBack();


                break;
            case R.id.chat_box_send_button:
                // Sending here does not check connectivity first; failures are reported by the
                // sendMessageResponse observer.
                showSendingProgress();
                sendChatMessage();
                break;
            case R.id.next_button_view_send_box:

                if (ConnectivityReceiver.isConnected()) {
                    // Disabling the buttons before the network call prevents a second tap from
                    // starting another upload or conversation.
                    changeButtonState(R.drawable.ic_send, false);
                    showSendingProgress();
                    // The next button only starts a conversation while the initial view is
                    // showing.
                    if (initialViewGroup.getVisibility() == View.VISIBLE) {
                        if (selectedFiles != null && selectedFiles.size() > 0) {
                            // With attachments, the conversation is created only after every
                            // upload succeeds, through multipleFilesUploadListener.onSuccess.
                            getGCSUploaderInstance().uploadListOfSupportFiles(getCompressedFilesList());
                        } else {
                            initiateSupportChat();
                        }
                    }
                } else {
                    Toast.makeText(SupportChatActivity.this,
                            R.string.something_went_wrong_please_retry,
                            Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.remove_button:
                // Empties the same list the picker filled, so reopening the picker starts with
                // nothing preselected.
                selectedFiles.clear();
                changeAttachFileButtonToDeActive();
                break;
        }
    }


    /**
     * Each selected image is re-encoded as JPEG at quality 35. Files that cannot be decoded are
     * skipped; otherwise output order matches selectedFiles.
     */
    private List<byte[]> getCompressedFilesList() {
        List<byte[]> listOfFiles = new ArrayList<>();
        for (String filePath : selectedFiles) {
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            if (bitmap == null) {
                continue;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 35, out);
            listOfFiles.add(out.toByteArray());
        }
        return listOfFiles;
    }

    /**
     * Created lazily and reused, so every upload reports to the same listener field.
     */
    private GCSUploaderService getGCSUploaderInstance() {
        if (mGcsUploaderService == null) {
            mGcsUploaderService = new GCSUploaderService(multipleFilesUploadListener);
        }
        return mGcsUploaderService;
    }

    /**
     * Holds the URLs from the last successful upload; initiateSupportChat adds them as
     * "attachment_links" only when the list is non-empty.
     */
    List<String> imageUrl = new ArrayList<>();

    GCSUploaderService mGcsUploaderService;


    /**
     * Success continues the new-report flow. Failure dismisses the progress dialog and re-enables
     * the send buttons so the user can try again with the same selection.
     */
    MultipleFilesUploadListener multipleFilesUploadListener =
            new MultipleFilesUploadListener() {
                @Override
                public void onSuccess(List<String> imageUrl) {
                    SupportChatActivity.this.imageUrl = imageUrl;
                    initiateSupportChat();
                }

                @Override
                public void onFailure(String failedImageUrl) {
                    if (updateSweetAlertDialog != null && updateSweetAlertDialog.isShowing()) {
                        updateSweetAlertDialog.dismiss();
                    }
                    changeButtonState(R.drawable.ic_send_active, true);
                    Toast.makeText(SupportChatActivity.this,
                            R.string.something_went_wrong_please_retry,
                            Toast.LENGTH_SHORT)
                            .show();
                }
            };

    /**
     * Sends the trimmed reply text as "body". The on-screen bubble added later uses the untrimmed
     * text.
     */
    private void sendChatMessage() {
        JsonObject map = new JsonObject();
        if (sendMessageTextBox.getText() != null) {
            map.addProperty("body", sendMessageTextBox.getText().toString().trim());
        }
        viewModel.sendChatMessage(conversationId, map);
    }

    private void observeForMessageResponse() {
        viewModel.sendMessageResponse.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String message) {

                // A non-null message means the send succeeded. Null means it failed, and the typed
                // text is kept so it can be resent.
                if (message != null) {
                    updateSendMessageView();
                } else {

                    if (updateSweetAlertDialog != null && updateSweetAlertDialog.isShowing()) {
                        updateSweetAlertDialog.dismiss();
                    }

                    Toast.makeText(SupportChatActivity.this,
                            R.string.something_went_wrong_please_retry,
                            Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }

    public void registerReceiver() {

        // Each "new_message" broadcast supplies the conversation id, text and sender id. The
        // message is prepended so it appears at the bottom, and the broadcast's id replaces
        // conversationId.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                conversationId = intent.getStringExtra("conversation_id");
                receivedMessage = intent.getStringExtra("message");
                user_id = intent.getStringExtra("user_id");

                User user = new User();
                user.setUser_id(user_id);

                ChatResponse chatResponse = new ChatResponse
                        (conversationId, receivedMessage, user, "", false);

                chatList.add(0, chatResponse);
                chatBoxAdapter.notifyDataSetChanged();
                chatBoxRecyclerView.smoothScrollToPosition(0);
            }
        };

        IntentFilter intentFilter = new IntentFilter("new_message");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is registered in onCreate, so it is removed here to avoid leaking the
        // activity.
        if (receiver != null)
            unregisterReceiver(receiver);

    }

    /**
     * Builds the request body from the initial message and any uploaded links. A non-empty
     * conversation id from the view model switches to the chat view and starts observing sends. An
     * empty or null id closes the screen, but only when the progress dialog is still showing.
     */
    private void initiateSupportChat() {

        JsonObject map = new JsonObject();
        if (messageEditText.getText() != null)
            map.addProperty("body", messageEditText.getText().toString());

        if (imageUrl != null && imageUrl.size() > 0) {
            map.add("attachment_links", new GsonBuilder().create().toJsonTree(imageUrl).getAsJsonArray());
        }
        // A new observer is attached on each call, and it stays bound to this activity's
        // lifecycle.
        viewModel.conversationId.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String id) {
                if (id != null && !id.equals("")) {
                    conversationId = id;
                    updateView();
                    observeForMessageResponse();
                } else {

                    if (updateSweetAlertDialog != null && updateSweetAlertDialog.isShowing()) {
                        updateSweetAlertDialog.dismiss();
                        Toast.makeText
                                (SupportChatActivity.this,
                                        R.string.something_went_wrong_please_retry,
                                        Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }

            }
        });

        viewModel.initiateSupportChat(map);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array means the request was interrupted, so nothing is done.
        if (grantResults.length == 0) {
            return;
        }
        // Only the first permission's result decides the outcome; a denial opens this app's system
        // settings page with a long toast.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openMediaPicker();
        } else {
            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:xyz.dratenix.whatscut")));
            Toast.makeText(this, getString(R.string.permission_is_required), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Called after a successful send: it prepends the user's own message using the stored user
     * details and records it as lastMessage. Clearing the box then fires the text watcher, which
     * disables the send buttons.
     */
    private void updateSendMessageView() {

        if (updateSweetAlertDialog != null && updateSweetAlertDialog.isShowing()) {
            updateSweetAlertDialog.dismiss();
        }
        User user = SharedPreferenceManager.getUserDetails(this);
        if (sendMessageTextBox.getText() != null) {
            ChatResponse chatResponse = new ChatResponse
                    (sendMessageTextBox.getText().toString(), user, "");
            chatList.add(0, chatResponse);
            lastMessage = sendMessageTextBox.getText().toString();
        }
        chatBoxAdapter.notifyDataSetChanged();
        chatBoxRecyclerView.smoothScrollToPosition(0);
        sendMessageTextBox.setText("");
    }

    /**
     * Turns the initial view into the chat view once the conversation exists. The opening message
     * is appended, the only element at this point, and flagged when images were attached.
     * isNewReport is cleared and the keyboard is hidden.
     */
    private void updateView() {

        if (updateSweetAlertDialog.isShowing()) {
            updateSweetAlertDialog.dismiss();
        }

        User user = SharedPreferenceManager.getUserDetails(this);
        if (messageEditText.getText() != null) {
            lastMessage = messageEditText.getText().toString();
            ChatResponse chatResponse = new ChatResponse(messageEditText.getText().toString(), user, "");
            if (selectedFiles != null && selectedFiles.size() > 0) {
                chatResponse.setAttachmentAdded(true);
            }
            chatList.add(chatResponse);
        }

        chatBoxAdapter.notifyDataSetChanged();
        chatBoxRecyclerView.smoothScrollToPosition(0);
        initialViewGroup.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        chatViewGroup.setVisibility(View.VISIBLE);
        isNewReport = false;
        hideKeyboard();
    }


    /**
     * The keyboard can only be hidden through the window token of the focused view, so nothing
     * happens when no view has focus.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Allows up to five images and passes the current selection so the picker can show it
     * preselected. Request code 101 is the one onActivityResult checks.
     */
    private void openMediaPicker() {
        Intent intent = new Intent(this, MediaPickerActivity.class);
        intent.putExtra("maxSelectable", 5);
        intent.putExtra("mediaType", "IMAGE");
        intent.putExtra("from", "SupportPage");

        if (selectedFiles != null && selectedFiles.size() > 0) {
            intent.putExtra("selectedList", selectedFiles);
        }

        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            // Without returned data, the previous selection is kept and the button reflects that
            // selection.
            if (data != null) {
                selectedFiles = data.getStringArrayListExtra("selectedList");
            }
            if (selectedFiles != null && selectedFiles.size() > 0) {
                changeAttachFileButtonViewToActive();
            } else {
                changeAttachFileButtonToDeActive();

            }
        }

    }


}
