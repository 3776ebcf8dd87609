/*
 * Shows the profile fields on the edit-profile settings page as a RecyclerView list, and opens the
 * matching editor screen when a row is tapped. The constructor builds two parallel arrays of
 * localized strings: one of row titles and one of default hint texts. onBindViewHolder shows the
 * title and hint for a row, then replaces the hint with the user's stored value when that value is
 * non-empty. Tapping row N starts EditableProfileFearuesActivity with the int extra "fragment" set
 * to N + 1, and that activity uses the number to pick which editor fragment to add. The first row
 * (profile photo) only opens its editor after a storage-permission check passes.
 */
package xyz.dratenix.whatscut.settingspageactivity.editprofileactivity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.editprofilefeaturesactivity.EditableProfileFearuesActivity;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.services.RequestStoragePermissionsService;

public class SettingsEditProfileAdapter extends RecyclerView.Adapter<SettingsEditProfileAdapter.ViewHolder> {
    /**
     * Row titles in display order; the length of this array is the item count, so it decides how
     * many rows exist.
     */
    private String[] headSection;
    /**
     * Default description for each row, indexed in the same order as headSection. It needs at
     * least as many entries as headSection, or binding the last rows throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] SubSection;
    private Context mContext;

    /**
     * Resolves every string once, from the context's resources at construction time. The context
     * is also kept for reading preferences and starting activities from click listeners.
     */
    public SettingsEditProfileAdapter(Context mContext) {
        this.mContext = mContext;
        headSection = new String[]{mContext.getResources().getString(R.string.profile_photo_text),
                mContext.getResources().getString(R.string.display_name_text),
                mContext.getResources().getString(R.string.username_text),
                mContext.getResources().getString(R.string.bio_text),
                mContext.getResources().getString(R.string.gender_text),
                mContext.getResources().getString(R.string.date_of_birth_text),
                mContext.getResources().getString(R.string.location_text),
                mContext.getResources().getString(R.string.recovery_mobile_text)};
        SubSection = new String[]{mContext.getResources().getString(R.string.edit_profile_photo_message),
                mContext.getResources().getString(R.string.edit_first_last_names_message),
                mContext.getResources().getString(R.string.edit_username_message),
                mContext.getResources().getString(R.string.edit_bio_message),
                mContext.getResources().getString(R.string.edit_gender_message),
                mContext.getResources().getString(R.string.edit_dob_message),
                mContext.getResources().getString(R.string.edit_address_message),
                mContext.getResources().getString(R.string.edit_recovery_number_message)};
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_settings_profile_info_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Title and default description are set on every bind. Holders are recycled, so without
        // this a row could keep a stored value shown by another row. The cases below overwrite the
        // description only when a stored value is present.
        holder.headTextviewSemiBold.setText(headSection[position]);
        holder.descriptionTextviewRegular.setText(SubSection[position]);

        // Each case replaces the click listener left by any earlier use of this recycled holder.
        // The extra sent is always position + 1; for example, position 2 (username) sends 3, which
        // the activity maps to its user-name editor.
        switch (position) {
            case 0:
                holder.mSettingsRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The editor opens only when this check returns true; otherwise the tap
                        // does nothing further.
                        if (RequestStoragePermissionsService.checkForPermission(mContext, 336)) {
                            Intent i = new Intent(mContext, EditableProfileFearuesActivity.class);
                            i.putExtra("fragment", 1);
                            mContext.startActivity(i);
                        }
                    }
                });
                break;
            case 1:
                // Rows 1 to 3 read fields from the user-details object. Stored values are read on
                // every bind, so rebinding after an edit shows the new data.
                String firstname = SharedPreferenceManager.getUserDetails(mContext).getFirstname();
                String lastname = SharedPreferenceManager.getUserDetails(mContext).getLastname();
                // Only the first name decides whether the default hint is replaced. The last name
                // is appended after a space, so "Ana" and "Li" show "Ana Li".
                if (!firstname.equals(""))
                    holder.descriptionTextviewRegular.setText(firstname + " " + lastname);
                holder.mSettingsRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(mContext, EditableProfileFearuesActivity.class);
                        i.putExtra("fragment", 2);
                        mContext.startActivity(i);
                    }
                });
                break;
            case 2:
                String username = SharedPreferenceManager.getUserDetails(mContext).getUsername();
                if (!username.equals(""))
                    holder.descriptionTextviewRegular.setText(username);
                holder.mSettingsRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(mContext, EditableProfileFearuesActivity.class);
                        i.putExtra("fragment", 3);
                        mContext.startActivity(i);
                    }
                });
                break;
            case 3:
                String bio = SharedPreferenceManager.getUserDetails(mContext).getBio();
                if (!bio.equals(""))
                    holder.descriptionTextviewRegular.setText(bio);
                holder.mSettingsRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(mContext, EditableProfileFearuesActivity.class);
                        i.putExtra("fragment", 4);
                        mContext.startActivity(i);
                    }
                });
                break;
            case 4:
                // Rows 4 to 7 read one string each through getExtraDetails with a key, instead of
                // going through the user-details object.
                String gender = SharedPreferenceManager.getExtraDetails(mContext, SharedPreferenceManager.KEY_USER_GENDER);
                if (!gender.equals(""))
                    holder.descriptionTextviewRegular.setText(gender);
                holder.mSettingsRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(mContext, EditableProfileFearuesActivity.class);
                        i.putExtra("fragment", 5);
                        mContext.startActivity(i);
                    }
                });
                break;
            case 5:
                String dob = SharedPreferenceManager.getExtraDetails(mContext, SharedPreferenceManager.KEY_USER_DOB);
                if (!dob.equals(""))
                    holder.descriptionTextviewRegular.setText(dob);
                holder.mSettingsRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(mContext, EditableProfileFearuesActivity.class);
                        i.putExtra("fragment", 6);
                        mContext.startActivity(i);
                    }
                });
                break;
            case 6:
                String location = SharedPreferenceManager.getExtraDetails(mContext, SharedPreferenceManager.KEY_ADDRESS);
                if (!location.equals(""))
                    holder.descriptionTextviewRegular.setText(location);
                holder.mSettingsRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(mContext, EditableProfileFearuesActivity.class);
                        i.putExtra("fragment", 7);
                        mContext.startActivity(i);
                    }
                });
                break;
            case 7:
                String recoveryNumber = SharedPreferenceManager.getExtraDetails(mContext, SharedPreferenceManager.KEY_USER_RECOVERY_NUMBER);
                if (!recoveryNumber.equals(""))
                    holder.descriptionTextviewRegular.setText(recoveryNumber);
                holder.mSettingsRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(mContext, EditableProfileFearuesActivity.class);
                        i.putExtra("fragment", 8);
                        mContext.startActivity(i);
                    }
                });
                break;

        }

    }

    @Override
    public int getItemCount() {
        // Tied to headSection, so adding a row means extending both arrays and adding a case in
        // onBindViewHolder.
        return headSection.length;
    }

    /**
     * Caches the row's three views once per inflated row, so binding does not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView headTextviewSemiBold;
        TextView descriptionTextviewRegular;
        RelativeLayout mSettingsRelativeLayout;

        ViewHolder(View view) {
            super(view);

            // These ids come from layout_settings_profile_info_list. If that layout lacks one of
            // them, the lookup returns null and binding fails.
            mSettingsRelativeLayout = view.findViewById(R.id.layout_settings_profile_info_list_relative_layout);

            headTextviewSemiBold = view.findViewById(R.id.layout_settings_profile_info_list_text_view_semibold_head);
            descriptionTextviewRegular = view.findViewById(R.id.layout_settings_profile_info_list_text_view_regular_discription);
        }
    }

}
