/*
 * Shows the frame categories fetched through FrameCategoryViewModel, with a shimmer placeholder
 * until the first result arrives. When a new list object arrives, the frames of every category
 * after the first are reversed in place, and the general category also gets its first frame
 * replaced by two built-in frames. The reordered list is retained across configuration changes so
 * the same object is not reordered again. Once storage permission is reported, the frame whose id
 * came in the launching intent is looked up and handed to FrameDownloader; a granted permission
 * result runs the same lookup.
 */
package xyz.dratenix.whatscut.audiostatus;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiostatus.adapter.FrameCategoryAdapter;
import xyz.dratenix.whatscut.audiostatus.model.Frame;
import xyz.dratenix.whatscut.audiostatus.model.FrameCategory;
import xyz.dratenix.whatscut.audiostatus.viewmodel.FrameCategoryViewModel;
import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.shared.services.RequestStoragePermissionsService;
import xyz.dratenix.whatscut.shared.services.StickerDownloadService;
import xyz.dratenix.whatscut.shared.services.ThemeManager;

public class FrameCategoryActivity extends AppCompatActivity implements View.OnClickListener {

    private FrameCategoryViewModel mViewModel;
    private FrameCategoryAdapter frameCategoryAdapter;
    /**
     * The adapter is built with this list object, which is later cleared and refilled rather than
     * reassigned, so notifyDataSetChanged can show the new contents.
     */
    private List<FrameCategory> mFrameCategoryList = new ArrayList<>();
    @BindView(R.id.frame_category_close_imageview)
    ImageView closeImageview;
    @BindView(R.id.frame_category_close_textview)
    TextView closeTextview;
    @BindView(R.id.frame_category_recyclerview)
    RecyclerView categoryRecyclerview;
    @BindView(R.id.frame_category_shimmerlayout)
    ShimmerFrameLayout shimmerFrameLayout;

    private Context mContext;
    /**
     * Built-in frames rebuilt by getDefaultFrame: their ids come from string resources and their
     * thumbnails are resource URIs inside this app's package.
     */
    private Frame defaultFrame, emptyFrame;
    // Category list already reordered in place; kept across configuration changes.
    private Object sortedCategoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_frame_category);
        ButterKnife.bind(this);
        mContext = this;
        LogService.getInstance().logToolFlow("FrameCategoriesPage");
        // Must run before initViewmodel, because the observer uses frameCategoryAdapter and the
        // built-in frames this creates.
        setAdapter();
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
        // Read before initViewmodel so the observer can compare the incoming list with it by
        // identity. If the view model delivers the same list object after a rotation, the
        // reordering is skipped. Running it again would reverse the frames back and drop another
        // frame at index 0.
        sortedCategoryList = getLastCustomNonConfigurationInstance();
        initViewmodel();
        closeImageview.setOnClickListener(this);
        closeTextview.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so returning to this screen closes it whenever the preference
        // asks to go back to the landing page.
        if (UploadDataSharePreferences.returnToLandingPage(getApplicationContext())) {
            finish();
        }
        LogService.getInstance().setScreen("FrameCategoriesPage");
    }


    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // The object returned here is what getLastCustomNonConfigurationInstance hands back in
        // onCreate after a configuration change.
        return sortedCategoryList;
    }

    private void createDummyList() {

    }

    private void setAdapter() {
        createDummyList();
        getDefaultFrame();
        frameCategoryAdapter = new FrameCategoryAdapter(mFrameCategoryList, mContext);
        categoryRecyclerview.setAdapter(frameCategoryAdapter);
    }

    private void getDefaultFrame() {
        defaultFrame = new Frame();
        defaultFrame.setId(MyApplication.getInstance().getString(R.string.frame_default_id));
        String filePath = Uri.parse("android.resource://" +
                R.class.getPackage().getName() +
                "/2131231010").toString();
        defaultFrame.setThumbnail_url(filePath);
        emptyFrame = new Frame();
        emptyFrame.setId(MyApplication.getInstance().getString(R.string.frame_empty_id));
        String filePath2 = Uri.parse("android.resource://" +
                R.class.getPackage().getName() +
                "/2131231030").toString();
        emptyFrame.setThumbnail_url(filePath2);
    }

    private void initViewmodel() {
        mViewModel = ViewModelProviders.of(this).get(FrameCategoryViewModel.class);
        // The shimmer is stopped and hidden on every emission, including a null list, which leaves
        // the screen empty.
        mViewModel.frameCategoryListLiveData.observe(this, list -> {
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            if (list != null) {
                // Reverse list
                for (int i = 1; list != sortedCategoryList && i < list.size(); i++) {
                    // The general category is matched case-insensitively by id. Its frame list
                    // must hold at least one frame, because remove(0) throws on an empty list.
                    if (list.get(i).getId().equalsIgnoreCase(getString(R.string.frame_category_general_id))) {
                        //remove old default frame
                        list.get(i).getFrameList().remove(0);
                        // Example: [X, A, B, C] becomes [A, B, C] after the removal, then [C, B,
                        // A], then [default, C, B, A], and finally [empty, default, C, B, A], so
                        // the empty frame always ends up first.
                        Collections.reverse(list.get(i).getFrameList());
                        list.get(i).getFrameList().add(0, defaultFrame);
                        list.get(i).getFrameList().add(0, emptyFrame);
                    } else {
                        Collections.reverse(list.get(i).getFrameList());
                    }
                }
                // Remembering this exact object is what makes the identity test above skip a
                // second reordering.
                sortedCategoryList = list;
                mFrameCategoryList.clear();
                mFrameCategoryList.addAll(list);
                frameCategoryAdapter.notifyDataSetChanged();
                // Without the permission no frame is opened here; onRequestPermissionsResult
                // repeats the lookup once a grant arrives.
                if (RequestStoragePermissionsService.checkForPermission(mContext, 1)) {
                    checkIfToolFromStory(list);
                }
            }
        });
        mViewModel.getFrameCategories();
    }

    /**
     * Looks up the frame named by the "tool_used_id" extra and opens it as a non-animated frame.
     * The built-in frames are rebuilt first and their ids compared before any category is
     * searched. If the extra is absent, equalsIgnoreCase(null) is false for every frame, so
     * nothing is opened.
     */
    private void checkIfToolFromStory(List<FrameCategory> frameCategories) {
        getDefaultFrame();
        String frameId = getIntent().getStringExtra("tool_used_id");
        if (defaultFrame.getId().equalsIgnoreCase(frameId)) {
            FrameDownloader frameDownloader = new FrameDownloader(defaultFrame, mContext);
            frameDownloader.initFrame(false);
        } else if (emptyFrame.getId().equalsIgnoreCase(frameId)) {
            FrameDownloader frameDownloader = new FrameDownloader(emptyFrame, mContext);
            frameDownloader.initFrame(false);
        } else {
            // The label lets break leave both loops, so only the first matching frame in category
            // order is opened.
            out:
            for (FrameCategory category : frameCategories) {
                for (Frame frame : category.getFrameList()) {
                    if (frame.getId().equalsIgnoreCase(frameId)) {
                        FrameDownloader frameDownloader = new FrameDownloader(frame, mContext);
                        frameDownloader.initFrame(false);
                        break out;
                    }
                }
            }
        }
    }

    /**
     * Schedules StickerDownloadService as a one-off job that needs any network and is not kept
     * across reboots. A pending job with the same id is cancelled first. The schedule result,
     * JobScheduler.RESULT_SUCCESS or RESULT_FAILURE, is only logged.
     */
    public void callStickerDownloaderService() {
        ComponentName serviceComponent = new ComponentName(MyApplication.getInstance(), StickerDownloadService.class);
        JobInfo.Builder builder = new JobInfo.Builder(StickerDownloadService.JOB_ID, serviceComponent);

        builder.setPersisted(false);

        builder.setRequiresCharging(false);

        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);

        // A 1 ms minimum latency and a 1 ms override deadline make the job eligible to run almost
        // at once, even if its other constraints are not yet met.
        builder.setMinimumLatency(1);
        builder.setOverrideDeadline(1);
        JobScheduler jobScheduler = (JobScheduler) MyApplication.getInstance().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        List<JobInfo> pendingJobList = jobScheduler.getAllPendingJobs();
        for (JobInfo jobInfo : pendingJobList) {
            if (jobInfo.getId() == StickerDownloadService.JOB_ID) {
                jobScheduler.cancel(StickerDownloadService.JOB_ID);
                break;
            }
        }
        int result = jobScheduler.schedule(builder.build());
        Log.d("StickerDownloadService", "callStickerDownloaderService: " + result);
    }

    // View.onclickListener;
    @Override
    public void onClick(View view) {
        // Both close controls share one case. Nothing follows it, so the missing break has no
        // effect.
        switch (view.getId()) {
            case R.id.frame_category_close_imageview:
            case R.id.frame_category_close_textview:
                finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (grantResults.length > 1) {
                if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    checkIfToolFromStory(mFrameCategoryList);
                } else {
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + "xyz.dratenix.whatscut"));
                    startActivity(intent);
                    Toast.makeText(this, mContext.getString(R.string.permission_is_required), Toast.LENGTH_LONG).show();
                }
            } else {
                checkIfToolFromStory(mFrameCategoryList);
            }
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + "xyz.dratenix.whatscut"));
            startActivity(intent);
            Toast.makeText(this, mContext.getString(R.string.permission_is_required), Toast.LENGTH_LONG).show();
        }
    }

}
