/*
 * Shows the frames of one category in a two-column staggered grid. The frames come in the
 * serializable "frames" extra and the category name in the "category" extra; the close image and
 * the close text both finish the screen. On create it checks storage permission and creates the
 * root folder when permission is already granted, or later in the permission result. The download
 * listener opens the audio status editor with mSelectedFrame once that frame's file exists on
 * disk. callStickerDownloaderService replaces any pending sticker download job with a new one.
 */
package xyz.dratenix.whatscut.audiostatus;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiostatus.adapter.FrameListAdapter;
import xyz.dratenix.whatscut.audiostatus.model.Frame;
import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;
import xyz.dratenix.whatscut.shared.services.FrameDownloaderService;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.shared.services.RequestStoragePermissionsService;
import xyz.dratenix.whatscut.shared.services.StickerDownloadService;
import xyz.dratenix.whatscut.shared.services.ThemeManager;

public class FrameListActivity extends AppCompatActivity implements View.OnClickListener{


    @BindView(R.id.frame_list_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.frame_list_close_imageview)
    ImageView closeImageview;
    @BindView(R.id.frame_list_close_textview)
    TextView closeTextview;
    private List<Frame> frameList=new ArrayList<>();
    private static final String TAG=FrameListActivity.class.getSimpleName();
    private String categoryName;
    Context context;
    private Frame mSelectedFrame;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_frame_list);
        this.context=this;
        ButterKnife.bind(this);
        LogService.getInstance().logToolFlow("FrameListPage");
        askPermission();
        // The "frames" extra is required: without it frameList is null and the size() call in the
        // next log throws.
        frameList=(List<Frame>) getIntent().getSerializableExtra("frames");
        categoryName=getIntent().getStringExtra("category");
        Log.d(TAG, "onCreate: "+ frameList.size());
        setAdapter();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        closeImageview.setOnClickListener(this);
        closeTextview.setOnClickListener(this);
    }
    private void setAdapter() {
        FrameListAdapter frameListAdapter=new FrameListAdapter(categoryName,frameList,context,false);
        // Two columns, filled vertically.
        StaggeredGridLayoutManager layoutManager= new StaggeredGridLayoutManager(2,LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(frameListAdapter);
    }
    private void askPermission(){
        // If checkForPermission returns false, folder creation waits until
        // onRequestPermissionsResult reports a grant.
        boolean hasPermission = RequestStoragePermissionsService.checkForPermission(context);
        if(hasPermission)
            CreateFolderClass.createRootWCPFolder();

    }
    public interface FrameSelectListener{
        public void onSelect(int selectedFrameIndex);
    }
    /**
     * Any pending job with StickerDownloadService.JOB_ID is cancelled before the new one is
     * scheduled. The 1 ms latency and deadline let the job run almost at once on any network, and
     * the job is not kept across reboots.
     */
    public void callStickerDownloaderService(){

        ComponentName componentName = new ComponentName(MyApplication.getInstance(),StickerDownloadService.class);
        JobInfo info = new JobInfo.Builder(StickerDownloadService.JOB_ID,componentName)
                .setPersisted(false)
                .setRequiresCharging(false)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setMinimumLatency(1)
                .setOverrideDeadline(1)
                .build();
        JobScheduler scheduler = (JobScheduler) MyApplication.getInstance().getSystemService(JOB_SCHEDULER_SERVICE);
        List<JobInfo> listOfPendingJobs = scheduler.getAllPendingJobs();
        for (JobInfo jobInfo : listOfPendingJobs) {
            int id = jobInfo.getId();
            if (id == StickerDownloadService.JOB_ID) {
                scheduler.cancel(StickerDownloadService.JOB_ID);
                break;
            }
        }
        // The result code is only logged; it is not checked.
        int resultCode = scheduler.schedule(info);
        Log.d("StickerDownloadService","callStickerDownloaderService: "+resultCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(UploadDataSharePreferences.returnToLandingPage(this)){
            finish();
        }
        LogService.getInstance().setScreen("FrameListPage");
    }

    @Override
    public void onClick(View v) {
        // Both close views share one listener and simply finish.
        switch (v.getId()){
            case R.id.frame_list_close_textview:
            case R.id.frame_list_close_imageview:
                finish();
                break;

        }
    }
    /**
     * onCompleted opens the editor only if the frame file is found at its path; otherwise nothing
     * happens. onError shows a retry toast.
     */
    FrameDownloaderService.frameDownloaderListener downloadListener=new FrameDownloaderService.frameDownloaderListener() {
        @Override
        public void onCompleted() {
            if(checkFrameFileExists()) {

                gotoEditingPage();
            }
        }

        @Override
        public void onError() {
            Toast.makeText(FrameListActivity.this, getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show();
        }
    };
    private boolean checkFrameFileExists(){
        boolean framefileExists=false;
        // The frame's file name is used as a path, so mSelectedFrame must be non-null before
        // either callback fires.
        File f1= new File(mSelectedFrame.getFrame_file_name());
        Log.d(TAG, "checkFrameFileExists: "+f1.getAbsoluteFile().exists()+"     "+mSelectedFrame.getFrame_file_name());
        if(f1.getAbsoluteFile().exists()) {
            framefileExists=true;
        }
        return framefileExists;
    }
    private void gotoEditingPage(){

        Intent intent = new Intent(context, AudioStatusCreateActivity.class);
        intent.putExtra("frame", mSelectedFrame);
        context.startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request is cancelled, so only a non-empty result for the
        // storage request code with its first entry granted creates the folder.
        if((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) && ( requestCode == RequestStoragePermissionsService.STORAGE_REQUEST_CODE)  ) {
            CreateFolderClass.createRootWCPFolder();
        }
    }
}
