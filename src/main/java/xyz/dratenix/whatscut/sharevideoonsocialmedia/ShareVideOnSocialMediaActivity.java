/*
 * Shows the platform list through SocialMediaShareAdapter and, on a tap, sends the video as a
 * FileProvider content URI, since a plain file URI can't be granted to another app. The path comes
 * in the launching intent and is read once in onCreate.
 */
package xyz.dratenix.whatscut.sharevideoonsocialmedia;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.models.Platform;
import xyz.dratenix.whatscut.shared.services.ThemeManager;

/**
 * Lists the installed platforms and sends the video at "video_path_on_social_media" to the one
 * tapped; "Others" opens the system share sheet.
 */
public class ShareVideOnSocialMediaActivity extends AppCompatActivity {

    /**
     * The adapter calls this with the tapped platform.
     */
    public interface SharePlatformSelectListener {
        void onSelect(Platform platform);
    }

    private String mVideoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_share_video_on_social_media);
        mVideoPath = getIntent().getStringExtra("video_path_on_social_media");

        RecyclerView recyclerView = findViewById(R.id.activity_share_video_on_social_media_recycler_view);
        recyclerView.setAdapter(new SocialMediaShareAdapter(this, this::shareTo));
        findViewById(R.id.activity_share_video_on_social_media_image_view_back).setOnClickListener(v -> finish());
    }

    private void shareTo(Platform platform) {
        try {
            // The authority must match the app's FileProvider, and the file must lie under its
            // configured paths, or this throws and the catch below shows the toast.
            Uri uri = FileProvider.getUriForFile(this, "xyz.dratenix.whatscut.fileprovider", new File(mVideoPath));
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("video/mp4");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // A package name of "other" marks the entry that opens the system chooser instead of a
            // single app.
            if (platform.getPackage_name().equals("other")) {
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_your_story)));
            } else {
                // This targets that app directly; if the app isn't installed, startActivity throws
                // ActivityNotFoundException.
                shareIntent.setPackage(platform.getPackage_name());
                startActivity(shareIntent);
            }
        } catch (Exception e) {
            // Any failure ends in a toast rather than a crash, including a null path, which makes
            // new File throw.
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.download_failed_text), Toast.LENGTH_SHORT).show();
        }
    }
}
