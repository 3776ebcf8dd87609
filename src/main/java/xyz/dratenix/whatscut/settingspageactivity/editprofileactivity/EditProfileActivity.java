package xyz.dratenix.whatscut.settingspageactivity.editprofileactivity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.editprofilefeaturesactivity.EditableProfileFearuesActivity;
import xyz.dratenix.whatscut.shared.services.ThemeManager;

/**
 * The list of profile fields. Each row opens its editor; the rows are drawn again on return, so a
 * saved value shows at once.
 */
public class EditProfileActivity extends AppCompatActivity {

    private SettingsEditProfileAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_edit_profile);

        mAdapter = new SettingsEditProfileAdapter(this);
        RecyclerView recyclerView = findViewById(R.id.activity_edit_profile_recycler_view);
        recyclerView.setAdapter(mAdapter);
        findViewById(R.id.activity_edit_profile_image_view_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The photo row asks for storage access with request code 336; once granted, the photo
     * editor opens as the row would have opened it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 336 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(this, EditableProfileFearuesActivity.class).putExtra("fragment", 1));
        }
    }
}
