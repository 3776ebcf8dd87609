/*
 * Shows a bottom-sheet dialog with a four-column grid of sticker paths read from the local
 * database; tapping one hands its path to the receiver given to getInstance and closes the sheet.
 * onCreateView wires the views and builds the adapter over StickerList, then starts an async read
 * that fills that list from the first stored category or shows the error layout when there is
 * none. The retry button schedules the download job and registers a preference listener that
 * rereads stickers once the downloaded flag turns true. onDetach removes that listener and empties
 * the list.
 */
package xyz.dratenix.whatscut.audiostatus.Fragment;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiostatus.Interface.onStickerClicked;
import xyz.dratenix.whatscut.audiostatus.Interface.onStickerRecived;
import xyz.dratenix.whatscut.audiostatus.StickerViewAdapterRV;
import xyz.dratenix.whatscut.audiostatus.model.StickerCategory;
import xyz.dratenix.whatscut.database.AppDatabase;
import xyz.dratenix.whatscut.database.StickersDao;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.services.ConnectivityReceiver;
import xyz.dratenix.whatscut.shared.services.StickerDownloadService;

public class StickerGalleryBottomSheetFragment extends BottomSheetDialogFragment {
    ImageView mCLoseActvityRelativeLayout;
    StickerViewAdapterRV stickerViewAdapterRV;
    RecyclerView mStickerGalleryRV;
    private RelativeLayout error_message;
    private TextView retryButton;
    StickersDao stickersDao;
    /**
     * Passed to the adapter in setUpRecyclerView; the async read appends into this same list and
     * then calls notifyDataSetChanged.
     */
    List<String> StickerList =new ArrayList<>();
    List<String>StcikerCategoryList =new ArrayList<>();
    private static final String TAG = StickerGalleryBottomSheetFragment.class.getSimpleName();

    /**
     * Static, so the receiver from the latest getInstance call is the one every instance of this
     * fragment reports to.
     */
    private static onStickerRecived mOnStickerRecived;
    private Fragment mStickerGalleryBottomSheetFragment;
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener;

    /**
     * Stores the receiver before the fragment exists, so stickerClicked can use it as soon as the
     * grid is shown.
     */
    public static StickerGalleryBottomSheetFragment getInstance(onStickerRecived onStickerRecived) {
        mOnStickerRecived=onStickerRecived;
        return new StickerGalleryBottomSheetFragment();
    }

    /**
     * Given to the adapter in setUpRecyclerView; forwards the tapped sticker's path to the
     * receiver, then dismisses the sheet.
     */
    onStickerClicked onStickerClicked =new onStickerClicked() {
        @Override
        public void stickerClicked(String filepath) {
            Log.e("string Path",filepath);
            mOnStickerRecived.RecivedPath(filepath);
            closeFragment();
        }
    };
     @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.sticker_gallery_bottom_sheet_fragment, container, false);
        // Applies the DialogAnimation style as the dialog window's enter and exit animation.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        Log.d(TAG, "onCreateView: ");
        mStickerGalleryBottomSheetFragment=this;
        mStickerGalleryRV=rootView.findViewById(R.id.stickergallery);
       error_message = (RelativeLayout)rootView.findViewById(R.id.error_text_layout);
        retryButton = (TextView) rootView.findViewById(R.id.retry_button);
        mCLoseActvityRelativeLayout =rootView.findViewById(R.id.activity_audio_status_create_goback_imageview);
        // The adapter must exist before readStickers runs, because onPostExecute calls
        // notifyDataSetChanged on it.
        setUpRecyclerView();
        readStickers();

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When offline only a toast is shown; no job is scheduled and no listener is
                // registered.
                if (ConnectivityReceiver.isConnected()){
                    callStickerDownloaderService();
                    retryButton.setText("Please wait...");

                    // Drops the listener from an earlier tap, so repeated retries leave at most
                    // one registered.
                    if (preferenceChangeListener != null) {
                        MyApplication.getInstance().getSharedPreferences("cyrenix", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);
                    }
                    // Reload the stickers once the download service marks them as downloaded. Held
                    // in a field, since preferences keep their listeners only weakly.
                    preferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
                        @Override
                        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                            // Other keys in the same file are ignored, and a change that leaves
                            // the status false does nothing.
                            if (key.equalsIgnoreCase("sticker_downloaded_status")){
                                boolean status = SharedPreferenceManager.isStickerDownloaded(MyApplication.getInstance());
                                if (status){
                                    readStickers();
                                }
                            }
                        }
                    };
                    // Listens on the "cyrenix" preferences file, where the download status is
                    // watched.
                    getActivity().getSharedPreferences("cyrenix", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(preferenceChangeListener);

                }else {

                    Toast.makeText(getActivity(),"Please enable internet",Toast.LENGTH_SHORT).show();

                }
            }
        });

        return rootView;
    }

    /**
     * Takes the DAO from the database singleton on each call and runs the query on a background
     * thread; the result is handled in onPostExecute.
     */
    private void readStickers() {
        stickersDao = AppDatabase.getInstance(MyApplication.getInstance()).stickersDao();
        GetCachedStickerDataAsyncTask getCachedDataAsyncTask = new GetCachedStickerDataAsyncTask(stickersDao);
        getCachedDataAsyncTask.execute();

    }
    /**
     * The parent of getView is the container holding the inflated layout, so the color covers the
     * whole sheet; alpha B3 is 179 of 255, about 70 percent opaque.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Semi-transparent white background behind the bottom sheet
        View bottomSheet = (View) getView().getParent();
        bottomSheet.setBackgroundColor(Color.parseColor("#B3FFFFFF"));
    }
    /**
     * Unregisters the retry listener and clears StickerList, so no paths remain in the list after
     * detachment.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (preferenceChangeListener != null) {
            MyApplication.getInstance().getSharedPreferences("cyrenix", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);
            preferenceChangeListener = null;
        }
        StickerList.clear();
    }



    /**
     * Four columns, vertical scrolling, not reversed; the adapter gets the shared list and the
     * click listener.
     */
    public void setUpRecyclerView() {
        RecyclerView.LayoutManager layoutManager;
        layoutManager = new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
        mStickerGalleryRV.setLayoutManager(layoutManager);
        stickerViewAdapterRV =new StickerViewAdapterRV(getContext(),StickerList,onStickerClicked);
        mStickerGalleryRV.setAdapter(stickerViewAdapterRV);

    }


    /**
     * Static and built only on the application context, so it can be called without a fragment
     * instance.
     */
    public static void callStickerDownloaderService() {

        ComponentName serviceName = new ComponentName(MyApplication.getInstance(), StickerDownloadService.class);

        // One-shot job for StickerDownloadService on any network, not kept across reboots; both
        // the minimum latency and the deadline are 1 ms, so it runs as soon as the scheduler
        // allows.
        JobInfo job = new JobInfo.Builder(StickerDownloadService.JOB_ID, serviceName)
                .setPersisted(false)
                .setRequiresCharging(false)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setMinimumLatency(1)
                .setOverrideDeadline(1).build();

        JobScheduler jobScheduler = (JobScheduler) MyApplication.getInstance().getSystemService(Context.JOB_SCHEDULER_SERVICE);

        // A pending job with the same ID is cancelled first, so only one download job stays
        // queued.
        List<JobInfo> allPendingJobs = jobScheduler.getAllPendingJobs();
        for (JobInfo jobInfo : allPendingJobs) {
            if (jobInfo.getId() == StickerDownloadService.JOB_ID) {
                jobScheduler.cancel(StickerDownloadService.JOB_ID);
                break;
            }
        }
        // schedule returns JobScheduler.RESULT_SUCCESS (1) or RESULT_FAILURE (0); the result is
        // only logged.
        int result = jobScheduler.schedule(job);
        Log.d("StickerDownloadService", "callStickerDownloaderService: " + result);
    }

    private void closeFragment() {

            dismiss();
    }


    /**
     * Inner class, so onPostExecute can reach the fragment's list, adapter and error layout
     * directly.
     */
    private class GetCachedStickerDataAsyncTask extends AsyncTask<Void, Void, List<StickerCategory>> {

        private StickersDao stickersDao;

        public GetCachedStickerDataAsyncTask(StickersDao stickersDao) {
            this.stickersDao = stickersDao;
        }

        @Override
        protected List<StickerCategory> doInBackground(Void... voids) {
            // Runs on a background thread, which keeps the database query off the main thread.
            List<StickerCategory>stickersList =stickersDao.getAllStickers();


            return stickersList;
        }

        @Override
        protected void onPostExecute(List<StickerCategory> allStickers) {
            super.onPostExecute(allStickers);

            // Only the first category is shown. For example, if the DAO returns two categories
            // holding 5 and 3 paths, StickerList gains the 5 paths of the first. An empty result
            // makes error_message visible.
            if (allStickers.size() > 0){


                StickerList.addAll(allStickers.get(0).getStickerList());
                error_message.setVisibility(View.GONE);
                stickerViewAdapterRV.notifyDataSetChanged();

            }else {
                error_message.setVisibility(View.VISIBLE);

            }

        }

    }

}
