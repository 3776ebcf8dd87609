/*
 * The view model fetches the user's support conversation and the popular questions, and the
 * observer stores the conversation, shows its last message and fills the list. A tap on support or
 * on the last message opens the chat, as the existing conversation when mConversation is set or as
 * a new one otherwise. The chat's result then sets or updates mConversation and the message shown.
 * Logout signs out of Google and Firebase, clears the stored preferences and opens the login page.
 */
package xyz.dratenix.whatscut.settingspageactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.helpcenter.HelpCenterActivity;
import xyz.dratenix.whatscut.liscenceactivity.LiscenseActivity;
import xyz.dratenix.whatscut.loginpage.LoginActivity;
import xyz.dratenix.whatscut.settingspageactivity.Model.Conversation;
import xyz.dratenix.whatscut.settingspageactivity.Support.PopularListAdapter;
import xyz.dratenix.whatscut.settingspageactivity.Support.SupportChatActivity;
import xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.EditProfileActivity;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.services.ThemeManager;

/**
 * Settings, opened from the profile: the premium banner (upgrade, or the subscription details once
 * premium), edit profile, support (the user's conversation and the popular questions), the help
 * center, the licences and log out.
 */
public class SettingsActivity extends AppCompatActivity {

    /**
     * This code matches the chat's answer in onActivityResult to the request that openSupportChat
     * started.
     */
    private static final int REQUEST_CODE_SUPPORT = 101;

    /**
     * It stays null until the fetch returns a conversation or a new chat hands one back, and
     * openSupportChat uses it to choose between a new chat and an existing one.
     */
    private Conversation mConversation;
    private TextView mLastMessageTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_settings);
        mLastMessageTextView = findViewById(R.id.activity_settings_support_last_message);
        RecyclerView popularRecyclerView = findViewById(R.id.activity_settings_popular_recycler_view);

        // The view model is scoped to this activity, so it survives rotation, but the fetch below
        // starts again in every onCreate.
        SupportViewModel supportViewModel = new ViewModelProvider(this).get(SupportViewModel.class);
        supportViewModel.conversationResponse.observe(this, response -> {
            // A null answer changes nothing. Each part is applied only when it is present, so a
            // missing conversation or a missing list leaves what is shown unchanged.
            if (response == null) {
                return;
            }
            if (response.getConversation() != null) {
                mConversation = response.getConversation();
                showLastMessage(mConversation.getLastMessage());
            }
            if (response.getPopularTagList() != null) {
                popularRecyclerView.setAdapter(new PopularListAdapter(this, response.getPopularTagList()));
            }
        });
        // The fetch starts after observe, so the observer is already in place for the answer; a
        // LiveData observer also receives the latest value once it starts.
        supportViewModel.getConversationAndPopularList();

        findViewById(R.id.activity_settings_image_view_back).setOnClickListener(v -> finish());
        findViewById(R.id.activity_settings_edit_profile).setOnClickListener(v -> startActivity(new Intent(this, EditProfileActivity.class)));
        findViewById(R.id.activity_settings_support).setOnClickListener(v -> openSupportChat());
        mLastMessageTextView.setOnClickListener(v -> openSupportChat());
        findViewById(R.id.activity_settings_help_center).setOnClickListener(v -> startActivity(new Intent(this, HelpCenterActivity.class)));
        findViewById(R.id.activity_settings_licences).setOnClickListener(v -> startActivity(new Intent(this, LiscenseActivity.class)));
        findViewById(R.id.activity_settings_logout).setOnClickListener(v -> logout());
    }

    /**
     * Opens the user's conversation when there is one, else a new report.
     */
    private void openSupportChat() {
        Intent intent = new Intent(this, SupportChatActivity.class);
        if (mConversation != null) {
            intent.putExtra("newChat", false);
            intent.putExtra("conversation_id", mConversation.getConversation_id());
            // The flag is true only when the list exists and has items: a null list gives false,
            // and two links give true.
            intent.putExtra("attachment_added", mConversation.getAttachment_links() != null && mConversation.getAttachment_links().size() > 0);
        } else {
            intent.putExtra("newChat", true);
        }
        startActivityForResult(intent, REQUEST_CODE_SUPPORT);
    }

    private void showLastMessage(String lastMessage) {
        mLastMessageTextView.setText(lastMessage);
        mLastMessageTextView.setVisibility(View.VISIBLE);
    }

    /**
     * The chat hands back its conversation and latest message, which a new report has just
     * created.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chat, a different request code or a missing intent leaves the conversation
        // as it is.
        if (requestCode == REQUEST_CODE_SUPPORT && resultCode == RESULT_OK && data != null) {
            if (mConversation == null) {
                // A new chat hands back only its id, so the other three fields stay null.
                mConversation = new Conversation(data.getStringExtra("conversation_id"), null, null, null);
            }
            // If the last_message extra is missing, the message is set to null and the text view
            // shows empty text.
            mConversation.setLastMessage(data.getStringExtra("last_message"));
            showLastMessage(mConversation.getLastMessage());
        }
    }

    /**
     * Signs out as the profile page does for a deleted account: Google and Firebase, the stored
     * preferences, then the login page in a new task.
     */
    private void logout() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.web_client_id))
                .requestEmail()
                .build();
        // signOut returns a task that is not awaited, so the steps below run at once.
        GoogleSignIn.getClient(this, gso).signOut();
        FirebaseAuth.getInstance().signOut();
        SharedPreferenceManager.logout();
        SharedPreferenceManager.SharedPreferenceFieldBoolean(this, "INIT_USER_ANALYTICS_SEGMENTS1", false);
        Intent intent = new Intent(this, LoginActivity.class);
        // These flags start the login page in a fresh task and clear this one, so Back cannot
        // return to settings.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
