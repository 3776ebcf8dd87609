/*
 * Shows the frames of the first animated frame category in a two-column grid, with a shimmer
 * placeholder until the category list arrives from AnimatedFrameCategoryViewModel. onCreate binds
 * the views, attaches an observer to the ViewModel's LiveData and starts the fetch. Each emission
 * replaces mFrameCategoryList and rebuilds the adapter. When the permission check for request code
 * 7 passes, it also searches for a frame whose id matches the tool_used_id extra and hands that
 * frame to a FrameDownloader. The same search reruns from onRequestPermissionsResult once that
 * permission is granted, using the list the observer stored.
 */
package xyz.dratenix.whatscut.audiostatus.AnimatedAudio;

import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiostatus.AudioStatusCreateActivity;
import xyz.dratenix.whatscut.audiostatus.FrameDownloader;
import xyz.dratenix.whatscut.audiostatus.FrameListActivity;
import xyz.dratenix.whatscut.audiostatus.adapter.FrameListAdapter;
import xyz.dratenix.whatscut.audiostatus.model.Frame;
import xyz.dratenix.whatscut.audiostatus.model.FrameCategory;
import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;
import xyz.dratenix.whatscut.shared.services.FrameDownloaderService;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.shared.services.RequestStoragePermissionsService;
import xyz.dratenix.whatscut.shared.services.StickerDownloadService;
import xyz.dratenix.whatscut.shared.services.ThemeManager;

/**
 * Frame list activity
 **/
public class AnimatedFrameListActivity extends AppCompatActivity implements View.OnClickListener {

  /**
   * Log tag taken from FrameListActivity's simple name, so log lines from this activity appear
   * under that class's tag.
   */
  private static final String TAG = FrameListActivity.class.getSimpleName();
  @BindView(R.id.frame_list_recyclerview)
  RecyclerView recyclerView;
  FrameListAdapter adapter;
  Context context;
  @BindView(R.id.frame_list_close_imageview)
  ImageView closeImageview;
  @BindView(R.id.frame_list_close_textview)
  TextView closeTextview;
  /**
   * Read by checkFrameFileExists and gotoEditingPage, which are reached only through
   * downloadListener.
   */
  private Frame mSelectedFrame;
  private List<Frame> frameList = new ArrayList<>();
  AnimatedFrameCategoryViewModel mViewModel;
  /**
   * Holds the last category list from the observer; the permission callback searches this copy, so
   * the list is empty until the first non-null emission.
   */
  private List<FrameCategory> mFrameCategoryList = new ArrayList<>();
  private String categoryName;

  @BindView(R.id.animated_frame_shimmer_layout)
  ShimmerFrameLayout mShimmerFrameLayout;
  /**
   * On completion the editor opens only when the selected frame's file is present on disk; a
   * failure only shows a retry toast and leaves the user on this list.
   */
  FrameDownloaderService.frameDownloaderListener downloadListener = new FrameDownloaderService.frameDownloaderListener() {
    @Override public void onCompleted() {
      if (checkFrameFileExists()) {
        gotoEditingPage();
      }
    }

    @Override public void onError() {
      Toast.makeText(AnimatedFrameListActivity.this, getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show();
    }
  };

  /**
   * setTheme runs before setContentView so the inflated layout uses the chosen theme, and
   * ButterKnife.bind must follow setContentView because initViewmodel uses the bound shimmer
   * layout straight away.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTheme(ThemeManager.getTheme(this));
    setContentView(R.layout.activity_frame_list);
    context = this;
    ButterKnife.bind(this);
    LogService.getInstance().logToolFlow("AnimatedAudioStatusListPage");

    initViewmodel();
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    closeImageview.setOnClickListener(this);
    closeTextview.setOnClickListener(this);
    checkMemory();
  }

  /**
   * availMem is in bytes, and dividing by 1048576 (1024 × 1024) gives whole megabytes; for
   * example, 419430400 bytes becomes 400 and shows the low-memory toast, while 500 or more shows
   * nothing. The check only warns and never stops the loading.
   */
  private void checkMemory() {
    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
    ActivityManager activityManager = (ActivityManager)
        getSystemService(Context.ACTIVITY_SERVICE);
    activityManager.getMemoryInfo(mi);
    long availableMegs = mi.availMem / 1048576L;
    if (availableMegs < 500) {
      Toast.makeText(context, context.getResources().getString(R.string.low_memory_toast), Toast.LENGTH_SHORT).show();
    }
  }

  private void initViewmodel() {
    // The shimmer starts before the observer is attached, so the placeholder shows while the
    // request is in flight.
    onLoading();
    mViewModel = ViewModelProviders.of(this).get(AnimatedFrameCategoryViewModel.class);
    // Only the first category is shown, with a reversed copy of its frame list. An empty category
    // list throws inside the try; the catch then stops the shimmer.
    mViewModel.animatedFrameCategoryListLiveData.observe(this, list -> {
      // A null emission is ignored and leaves the shimmer running.
      if (list != null) {
        // Clearing first keeps a repeated emission from appending duplicate categories.
        mFrameCategoryList.clear();
        try {
          mFrameCategoryList.addAll(list);
          setAdapter();
          onSuccess();
          if (RequestStoragePermissionsService.checkForPermission(context, 7)) {
            checkIfToolFromStory(list);
          }
        } catch (Exception e) {
          e.printStackTrace();
          onSuccess();
        }
      }
    });
    // The request starts after observe is attached. A value the ViewModel already holds, for
    // example after a configuration change, is delivered to the new observer once the activity is
    // active, before this request returns.
    mViewModel.getAnimatedFrameCategories();
  }

  /**
   * Compares each frame id with the tool_used_id extra, ignoring case. A missing extra is null,
   * and equalsIgnoreCase returns false for null, so nothing is opened. The labelled break leaves
   * both loops at the first match, so at most one frame is handed to a FrameDownloader even when
   * ids repeat across categories.
   */
  private void checkIfToolFromStory(List<FrameCategory> list) {
    CreateFolderClass.createRootWCPFolder();
    String toolUsedId = getIntent().getStringExtra("tool_used_id");
    categories:
    for (FrameCategory frameCategory : list) {
      for (Frame frame: frameCategory.getFrameList())
        if (frame.getId().equalsIgnoreCase(toolUsedId)) {
          FrameDownloader frameDownloader = new FrameDownloader(frame, context);
          frameDownloader.initFrame(true);
          break categories;
        }
    }
  }

  private void setAdapter() {
    FrameCategory frameCategory = mFrameCategoryList.get(0);
    // Reversing a copy leaves the category's own frame list in its original order for the story
    // search; frames A, B, C show in the grid as C, B, A.
    List<Frame> reversedFrames = new ArrayList<>(frameCategory.getFrameList());
    Collections.reverse(reversedFrames);
    adapter = new FrameListAdapter(frameCategory.getName(), reversedFrames, context, true);
    // Two spans laid out vertically give a two-column grid whose items may differ in height.
    StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

    recyclerView.setLayoutManager(gridLayoutManager);
    recyclerView.setAdapter(adapter);
  }

  /**
   * Creates the root folder only when the storage permission check reports success; otherwise
   * nothing happens.
   */
  private void askPermission() {
    if (RequestStoragePermissionsService.checkForPermission(context)) {
      CreateFolderClass.createRootWCPFolder();
    }
  }

  public void callStickerDownloaderService() {
    // The job is not persisted across reboots, accepts any network, and has a 1 ms minimum latency
    // and a 1 ms deadline, so the scheduler runs it almost at once.
    ComponentName componentName = new ComponentName(MyApplication.getInstance(), StickerDownloadService.class);

    JobInfo info = new JobInfo.Builder(StickerDownloadService.JOB_ID, componentName).setPersisted(false).setRequiresCharging(false).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setMinimumLatency(1L).setOverrideDeadline(1L).build();

    JobScheduler scheduler = (JobScheduler) MyApplication.getInstance().getSystemService(Context.JOB_SCHEDULER_SERVICE);

    // A pending job with the same id is cancelled before scheduling; the loop stops at the first
    // match.
    for (JobInfo jobInfo : scheduler.getAllPendingJobs()) {
      if (jobInfo.getId() == StickerDownloadService.JOB_ID) {
        scheduler.cancel(StickerDownloadService.JOB_ID);
        break;
      }
    }

    // schedule returns JobScheduler.RESULT_SUCCESS or RESULT_FAILURE, and the result is only
    // logged, so callers never see a failed schedule.
    int resultCode = scheduler.schedule(info);
    Log.d("StickerDownloadService", "callStickerDownloaderService: " + resultCode);
  }

  @Override protected void onResume() {
    super.onResume();
    // finish does not return from onResume, so the screen name is still set for a page that is
    // closing.
    if (UploadDataSharePreferences.returnToLandingPage(this)) {
      finish();
    }
    LogService.getInstance().setScreen("AnimatedAudioStatusListPage");
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.frame_list_close_imageview:
      case R.id.frame_list_close_textview:
        finish();
        break;
    }
  }

  /*
   * @desc: Checks if Frame file exists.
   *
   * @return: Boolean.
   * */
  private boolean checkFrameFileExists() {
    // The stored file name is treated as a path; a relative name resolves against the process
    // working directory through getAbsoluteFile.
    File file = new File(mSelectedFrame.getFrame_file_name());
    Log.d(TAG, "checkFrameFileExists: " + file.getAbsoluteFile().exists() + "     " + mSelectedFrame.getFrame_file_name());
    if (file.getAbsoluteFile().exists())
      return true;
    else return false;
  }

  /*
   * @desc: Open Editing Page.
   *
   * @return: void.
   * */
  private void gotoEditingPage() {
    Intent intent = new Intent(context, AudioStatusCreateActivity.class);
    // The frame travels as an Intent extra under the key frame, so Frame has to be Parcelable or
    // Serializable to match a putExtra overload.
    intent.putExtra("frame", mSelectedFrame);
    context.startActivity(intent);
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // 420: storage permission request, 7: permission request made before opening a frame from a story
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == RequestStoragePermissionsService.STORAGE_REQUEST_CODE) {
      CreateFolderClass.createRootWCPFolder();
    } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == 7) {
      checkIfToolFromStory(mFrameCategoryList);
    } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
      startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:xyz.dratenix.whatscut")));
      Toast.makeText(this, context.getString(R.string.permission_is_required), Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Hides the placeholder and stops its animation; the observer calls this in its catch as well,
   * so the shimmer goes away even when the adapter cannot be built.
   */
  private void onSuccess() {
    mShimmerFrameLayout.setVisibility(View.GONE);
    mShimmerFrameLayout.stopShimmer();
  }

  private void onLoading() {
    mShimmerFrameLayout.setVisibility(View.VISIBLE);
    mShimmerFrameLayout.startShimmer();
  }
}
