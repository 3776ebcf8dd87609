package xyz.dratenix.whatscut;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import xyz.dratenix.whatscut.audiostatus.FrameHighlightActivity;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TryMusicBottomSheetFragmentTest {

    /** Audio status asks for storage through the sheet, and the grant opens the frames with the saved audio. */
    @Test
    public void audioStatusOpensTheFramesWithTheAudioOnceStorageIsGranted() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TryMusicBottomSheetFragment sheet = TryMusicBottomSheetFragment.getInstance("/music/song.mp3", "Song");
        sheet.show(host.getSupportFragmentManager(), "alertBottomSheet");
        shadowOf(Looper.getMainLooper()).idle();

        sheet.audioStatus.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        Intent frames = shadowOf(host).getNextStartedActivity();
        assertEquals(FrameHighlightActivity.class.getName(), frames.getComponent().getClassName());
        assertEquals(FrameHighlightActivity.TYPE_FRAME, frames.getIntExtra("category_type", -1));
        assertTrue(SharedPreferenceManager.fromUseAudio());
        assertEquals("/music/song.mp3", SharedPreferenceManager.getAudioPath());
    }
}
