/*
 * Checks the profile editors against the test server: saving the name, the recovery number, the
 * username and the image, including the refusals and failures the server can return. Each test
 * signs in, and most then open EditableProfileFearuesActivity through editor or open, with a
 * fragment extra that picks the page. Server routes are overridden per test to return errors or to
 * hold a reply. After each save the test polls until the editor either finishes or shows its save
 * button again. The results are read back from the server through ApiClient and from
 * SharedPreferenceManager.
 */
package xyz.dratenix.whatscut.settingspageactivity.editprofileactivity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hbb20.CountryCodePicker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.ref.Reference;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;

import appserver.AppServer;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.SignedInServer;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.editprofilefeaturesactivity.EditableProfileFearuesActivity;
import xyz.dratenix.whatscut.shared.models.User;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    @Rule
    public final SignedInServer server = new SignedInServer();

    @Test
    public void anEditedNameIsOnTheServerAndInTheStoredProfile() throws Exception {
        server.signIn("tester");
        // The profile list is opened first, so the name editor is reached the way a user gets to
        // it.
        EditProfileActivity list = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.activity_edit_profile_recycler_view);
        // The RecyclerView has no child views until it is measured and laid out, so without these
        // two calls getChildAt(1) would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // Row 1 of the list is the one whose click opens the name editor in this test.
        rows.getChildAt(1).findViewById(R.id.layout_settings_profile_info_list_relative_layout).performClick();

        // The editor is built from the exact intent the list started, so it gets the same extras.
        EditableProfileFearuesActivity editor = Robolectric.buildActivity(EditableProfileFearuesActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) editor.findViewById(R.id.fragment_edit_name_edit_text_view_semi_bold_side_first_name)).setText("Ada");
        ((EditText) editor.findViewById(R.id.fragment_edit_name_edit_text_view_semi_bold_side_last_name)).setText("Lovelace");
        editor.findViewById(R.id.fragment_edit_name_card_View_save_name).performClick();
        // A successful save finishes the editor, so polling on isFinishing waits for the server
        // reply.
        SignedInServer.waitFor(editor::isFinishing);

        User onServer = ApiClient.getInterface().getUserDetails().execute().body();
        // The server stores the two names separately, and they are joined here to compare them in
        // one check.
        assertEquals("Ada Lovelace", onServer.getFirstname() + " " + onServer.getLastname());
        // The stored profile must also hold the new name, not only the server.
        assertEquals("Ada", SharedPreferenceManager.getUserDetails(list).getFirstname());
    }

    @Test
    public void aSavedRecoveryNumberOpensAgainWithItsCountry() throws Exception {
        server.signIn("tester");
        // Fragment 8 opens the recovery-number page. The same intent is reused below to reopen it.
        Intent recovery = new Intent(RuntimeEnvironment.getApplication(), EditableProfileFearuesActivity.class).putExtra("fragment", 8);
        EditableProfileFearuesActivity editor = Robolectric.buildActivity(EditableProfileFearuesActivity.class, recovery).setup().get();
        ((CountryCodePicker) editor.findViewById(R.id.fragment_edit_recovery_number_country_code_picker)).setCountryForPhoneCode(44);
        ((EditText) editor.findViewById(R.id.fragment_edit_name_edit_text_view_semi_bold_side_recovery_number)).setText("9876543210");
        editor.findViewById(R.id.fragment_edit_recovery_number_card_View_save_recovery_number).performClick();
        SignedInServer.waitFor(editor::isFinishing);

        // A fresh editor built from the same intent must load the saved number again and set the
        // picker back to code 44.
        EditableProfileFearuesActivity again = Robolectric.buildActivity(EditableProfileFearuesActivity.class, recovery).setup().get();
        assertEquals("44", ((CountryCodePicker) again.findViewById(R.id.fragment_edit_recovery_number_country_code_picker)).getSelectedCountryCode());
    }

    @Test
    public void aRefusedUsernameShowsTheServersReasonAndLetsTheUserTryAgain() throws Exception {
        server.signIn("tester");
        String reason = "That username is kept for a verified account, please pick another one";
        // The route is replaced with a 409 reply whose JSON msg field carries the reason the
        // screen should show.
        server.server.route("PATCH", "v1/me/profile/username", r -> AppServer.Reply.json(409,
                JsonParser.parseString("{\"response\": {\"status\": true, \"msg\": \"" + reason + "\"}}")));
        EditableProfileFearuesActivity editor = open(3);
        View save = editor.findViewById(R.id.fragment_edit_user_name_card_View_save_user_name);
        // The username page shows its save button only once its first check has finished, so the
        // test waits for that before typing.
        SignedInServer.waitFor("the username check", save::isShown);
        ((EditText) editor.findViewById(R.id.fragment_edit_name_edit_text_view_semi_bold_side_user_name)).setText("brandname");
        save.performClick();
        TextView message = editor.findViewById(R.id.fragment_edit_user_name_text_view_semi_bold_user_name_exits_or_not);
        // getText returns a CharSequence, so contentEquals compares it by content.
        SignedInServer.waitFor("the server's reason", () -> reason.contentEquals(message.getText()));
        // After a refusal the save button stays visible, so the user can try again.
        assertTrue(save.isShown());

        // a refusal that can't be read, and another status, leave the screen ready too
        server.server.route("PATCH", "v1/me/profile/username", r -> new AppServer.Reply(409, "Conflict".getBytes(), "text/plain"));
        // A 409 with a plain-text body has no msg to show, yet the save button must come back.
        save.performClick();
        SignedInServer.waitFor("the unreadable refusal", save::isShown);
        // A 500 reply must also leave the screen ready for another save.
        server.server.route("PATCH", "v1/me/profile/username", r -> AppServer.Reply.status(500, "down"));
        save.performClick();
        SignedInServer.waitFor("the server error", save::isShown);
    }

    @Test
    public void aNameOrImageTheServerRefusesLeavesTheScreenReadyToTryAgain() throws Exception {
        server.signIn("tester");
        // Every name save is refused with a 500, so the name page has to stay open with its button
        // shown.
        server.server.route("PATCH", "v1/me/profile", r -> AppServer.Reply.status(500, "down"));
        EditableProfileFearuesActivity names = open(2);
        ((EditText) names.findViewById(R.id.fragment_edit_name_edit_text_view_semi_bold_side_first_name)).setText("Ada");
        View saveName = names.findViewById(R.id.fragment_edit_name_card_View_save_name);
        saveName.performClick();
        SignedInServer.waitFor("the refused name", saveName::isShown);

        // an image whose upload fails is not put in the profile
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The file upload to storage fails first. Further down, the upload succeeds and the
        // profile update fails instead.
        server.server.route("PUT", "storage/**", r -> AppServer.Reply.status(500, "down"));
        EditableProfileFearuesActivity image = open(1);
        image.findViewById(R.id.edit_profile_activity_circle_image_view_edit_profile).performClick();
        File picked = File.createTempFile("picked", ".png");
        // The app's own logo is copied to a temporary file to act as the picked image.
        // REPLACE_EXISTING lets it overwrite the empty file createTempFile made.
        Files.copy(Paths.get("src/main/res/mipmap/app_logo.png"), picked.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // Fakes the image picker's result, handing over the path in the result_path_data extra.
        shadowOf(image).receiveResult(shadowOf(image).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("result_path_data", picked.getPath()));
        View saveImage = image.findViewById(R.id.fragment_edit_image_card_View_save_image);
        saveImage.performClick();
        SignedInServer.waitFor("the failed upload", saveImage::isShown);
        // With the upload failed, the server profile's image URL is still the empty string.
        assertEquals("", ApiClient.getInterface().getUserDetails().execute().body().getImg_url());

        server.server.route("PUT", "storage/**", r -> AppServer.Reply.status(200, "stored"));
        // Now the upload succeeds but the profile image update is refused, which covers the second
        // point where the save can fail.
        server.server.route("PATCH", "v1/me/profile/image", r -> AppServer.Reply.status(500, "down"));
        saveImage.performClick();
        SignedInServer.waitFor("the refused image", saveImage::isShown);
    }

    @Test
    public void aNameSavedAsTheEditorClosesIsStillStored() throws Exception {
        server.signIn("tester");
        CountDownLatch answer = new CountDownLatch(1);
        // heldUntil keeps the server's reply back until the latch is counted down, so the save
        // request is still open while the editor closes.
        server.server.route("PATCH", "v1/me/profile", SignedInServer.heldUntil(answer, AppServer.Reply.json(200, new JsonObject())));
        ActivityController<EditableProfileFearuesActivity> names = editor(2);
        ((EditText) names.get().findViewById(R.id.fragment_edit_name_edit_text_view_semi_bold_side_first_name)).setText("Ada");
        names.get().findViewById(R.id.fragment_edit_name_card_View_save_name).performClick();
        // Back and a full destroy both happen before the reply is let through, so the reply
        // arrives after the editor is gone.
        names.get().onBackPressed();
        names.pause().stop().destroy();
        answer.countDown();
        // The name must still reach stored preferences even though its editor no longer exists.
        SignedInServer.waitFor("the stored name", () -> "Ada".equals(SharedPreferenceManager.getUserDetails(RuntimeEnvironment.getApplication()).getFirstname()));

        // a closed image editor no longer follows the upload state
        ActivityController<EditableProfileFearuesActivity> image = editor(1);
        // The fragment is looked up before destroy so the reachabilityFence below can hold on to
        // it.
        Fragment editor = image.get().getSupportFragmentManager().findFragmentByTag("editProfileFragment");
        image.pause().stop().destroy();
        // There is no assertion after these calls, so this part passes as long as flipping the
        // upload flag both ways does not throw once the editor is destroyed.
        UploadDataSharePreferences.setOnGoing(RuntimeEnvironment.getApplication(), true);
        UploadDataSharePreferences.setOnGoing(RuntimeEnvironment.getApplication(), false);
        // kept reachable to here, as a device may keep it, so its listener can't be collected first
        Reference.reachabilityFence(editor);
    }

    /**
     * Shorthand for tests that need only the set-up activity, not its lifecycle controller.
     */
    private static EditableProfileFearuesActivity open(int fragment) {
        return editor(fragment).get();
    }

    /**
     * Returns the controller so a test can drive pause, stop and destroy. The fragment extra picks
     * the page: 1 image, 2 name, 3 username and 8 recovery number, as the tests use them.
     */
    private static ActivityController<EditableProfileFearuesActivity> editor(int fragment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditableProfileFearuesActivity.class).putExtra("fragment", fragment);
        return Robolectric.buildActivity(EditableProfileFearuesActivity.class, intent).setup();
    }
}
