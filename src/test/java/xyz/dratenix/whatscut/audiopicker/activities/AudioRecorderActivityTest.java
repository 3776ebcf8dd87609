/*
 * Follows a recording from AudioRecorderActivity into the device audio picker and then runs the
 * AudioUtil storage indexer, all without the server. Robolectric has no microphone, so ffmpeg,
 * through MediaTestFiles, writes six seconds of tone where the recorder expects its file. The
 * shadow media player and looper clock make six seconds seem to pass. A stub MediaStore provider
 * answers the picker's query with the file named in the scanner broadcast. The indexer's output is
 * read straight from its Room database.
 */
package xyz.dratenix.whatscut.audiopicker.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrenix.wcpmediacodex.MediaTestFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiopicker.database.DatabaseSingleton;
import xyz.dratenix.whatscut.audiopicker.util.AudioUtil;
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xyz.dratenix.whatscut.SignedInServer.shows;
import static xyz.dratenix.whatscut.audiostatus.AudioTestSupport.layOut;

@RunWith(RobolectricTestRunner.class)
public class AudioRecorderActivityTest {

    /** A recording is saved and announced to the media scanner; the device audio picker lists it and returns its pick; the storage indexer keeps the device's audio. */
    @Test
    public void aRecordingIsListedByTheDeviceAudioPickerAndPicked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The recorder needs both storage and microphone permissions, and Robolectric grants
        // neither by default.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // Every source the shadow MediaPlayer opens reports 6000 ms of length and no preparation
        // delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(6000, 0));
        AudioRecorderActivity recorder = Robolectric.buildActivity(AudioRecorderActivity.class).setup().get();
        recorder.findViewById(R.id.audio_recorder_button_imageview).performClick();
        // What the microphone gives in six seconds.
        MediaTestFiles.run("-f", "lavfi", "-i", "sine=duration=6", "-c:a", "aac", CreateFolderClass.getTEMP_FOLDER() + "/audio0.m4a");
        // Moves the main looper's clock six seconds forward, so the recorder's delayed tasks run
        // as if six seconds had passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The same button is clicked twice: first to stop, then, after the looper has run the
        // posted work, to finish and set the result.
        recorder.findViewById(R.id.audio_recorder_stop_done_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        recorder.findViewById(R.id.audio_recorder_stop_done_button).performClick();
        String recording = shadowOf(recorder).getResultIntent().getStringExtra("filepath");
        assertTrue(new File(recording).length() > 0);
        // The last broadcast is taken as the scanner request, and its data Uri gives the path that
        // the stub provider reports below.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());

        // The device's media index, once the scanner has read the file it was told of.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                MatrixCursor scanned = new MatrixCursor(new String[]{MediaStore.Audio.AudioColumns.DATA, MediaStore.Audio.AudioColumns.TITLE,
                        MediaStore.Audio.AudioColumns.ALBUM, MediaStore.Audio.AudioColumns.ARTIST, MediaStore.Audio.AudioColumns.DURATION});
                // The row's path is the recording's, with a title that differs from the file name
                // and a duration of 6000 ms.
                scanned.addRow(new Object[]{scan.getData().getPath(), "My recording", "", "", "6000"});
                return scanned;
            }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        AudioPickerActivity picker = Robolectric.buildActivity(AudioPickerActivity.class, new Intent()).setup().get();
        RecyclerView list = picker.findViewById(R.id.fragment_AudioPickerFragment_RecyclerView_AudioLists);
        // Without a measure and layout pass the RecyclerView creates no view holders, and position
        // 0 would be null.
        layOut(list);
        assertTrue(shows(list, "My recording"));
        // Selects the only row, then confirms it with the select button.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        picker.findViewById(R.id.fragment_AudioPickerFragment_ImageView_SelectButton).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        File picked = new File(shadowOf(picker).getResultIntent().getStringExtra("audio_path"));
        // Only the lengths are compared, so the check passes whether the picker returns the
        // recording itself or a copy of it.
        assertEquals(new File(recording).length(), picked.length());
        // original_path_name carries the title from the media index, not the name of the file.
        assertEquals("My recording", shadowOf(picker).getResultIntent().getStringExtra("original_path_name"));

        // The storage indexer walks the device's storage and keeps its audio of five seconds or more.
        File song = new File(Environment.getExternalStorageDirectory(), "Music/song.mp3");
        song.getParentFile().mkdirs();
        Files.copy(new File(recording).toPath(), song.toPath());
        // The indexer reads length through MediaMetadataRetriever, which under Robolectric knows
        // only registered sources; 6000 ms is over the five-second limit, so the song is kept.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.fromFile(song)), MediaMetadataRetriever.METADATA_KEY_DURATION, "6000");
        // Runs the service's intent handling directly on the test thread, so the indexing has
        // finished before the query below.
        Robolectric.buildIntentService(AudioUtil.class, new Intent(app, AudioUtil.class)).create().handleIntent().destroy();
        // try-with-resources closes the cursor even when an assert fails.
        try (Cursor indexed = DatabaseSingleton.getInstance(app).getMediaRoomDB().query("SELECT audio_file_path FROM audio_files", null)) {
            assertTrue(indexed.moveToFirst());
            assertEquals(song.getPath(), indexed.getString(0));
        }
    }
}
