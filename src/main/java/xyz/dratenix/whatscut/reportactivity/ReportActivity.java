/*
 * Shows a screen that loads report categories from the network and lists them for a story whose id
 * comes from the launching intent. `getReportCategoryList` switches the view to its loading state,
 * then fills `reportModels` from the response and switches to the success or error state. Only one
 * of the progress bar, error views and list is visible at a time. The error image retries the
 * load. A persisted success flag, checked on every resume, closes the screen once a report has
 * gone through.
 */
package xyz.dratenix.whatscut.reportactivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.custom.textview.tvRegular;
import xyz.dratenix.whatscut.custom.textview.tvSemiBold;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.reportactivity.model.ReportCategoryModel;
import xyz.dratenix.whatscut.reportactivity.model.ReportModel;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.services.ThemeManager;

public class ReportActivity extends AppCompatActivity {

    RecyclerView mRecyclerView;
    ImageView back_imageView;
    Context mContext;

    ReportAdapter mReportAdapter;
    LinearLayoutManager mVerticalLayoutManager;
    /**
     * Mirrors the persisted report-success flag; it is read in `onResume`.
     */
    Boolean reportSucces = false;
    /**
     * Passed unchanged to the adapter; it is null if the launching intent lacks the extra.
     */
    String mStoryId;

    List<ReportCategoryModel> reportModels = new ArrayList<>();
    private tvRegular mVersionTextViewRegular;
    private tvSemiBold mErrorMessageTextViewSemiBold;
    private ImageView mErrorImageView;
    private CircularProgressBar mCircularProgressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before `setContentView` so the inflated views pick it up.
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_report);

        mStoryId = getIntent().getStringExtra("story_id_for_report");
        // Assigned before `getReportCategoryList`, because the error state reads strings through
        // `mContext`.
        mContext = this;
        initWidget();
        mVersionTextViewRegular.setText("v3.36.00.000.53e7d81");
        getReportCategoryList();


        mErrorImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the error image runs the whole load again, starting from the loading
                // state.
                getReportCategoryList();
            }
        });
        back_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    private void getReportCategoryList() {
        onLoading();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ReportModel> call = apiService.getReportCategoryList();
        ApiHelper.enqueueWithRetry(call, new Callback<ReportModel>() {
            @Override
            public void onResponse(Call<ReportModel> call, Response<ReportModel> response) {

                // Only status 200 counts as success; any other code, even another 2xx, shows the
                // error state.
                if(response.code()==200){
                    // New categories are appended to the existing list, and the list is never
                    // cleared.
                    reportModels.addAll(response.body().getReportCategoryModels());
                    onSuccess();

                }else {
                    showError();
                }

            }

            @Override
            public void onFailure(Call<ReportModel> call, Throwable t) {
           showError();
            }
        });
    }

    private void initWidget() {
        mRecyclerView = findViewById(R.id.report_activity_recycler_view_report_list);
        back_imageView = findViewById(R.id.activity_report_image_view_close);
        mVersionTextViewRegular = findViewById(R.id.layout_wcp_version_textview_regular);
        mErrorMessageTextViewSemiBold = findViewById(R.id.layout_error_page_text_view_semibold_message);
        mErrorImageView = findViewById(R.id.layout_error_page_image_view_retry);
        mCircularProgressBar = findViewById(R.id.layout_loading_page_circular_progress_bar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is read on every resume, so returning to this screen after a successful report
        // closes it.
        reportSucces = SharedPreferenceManager.getExtraBoolean(mContext, SharedPreferenceManager.KEY_REPORT_SUCCESS);
        if (reportSucces) {
            // Clearing the flag before finishing keeps it from closing the next report screen that
            // opens.
            SharedPreferenceManager.SharedPreferenceFieldBoolean(mContext, SharedPreferenceManager.KEY_REPORT_SUCCESS, false);
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    /**
     * In the error state, only the message and the retry image stay visible.
     */
    private void showError() {

        mErrorImageView.setVisibility(View.VISIBLE);
        mErrorMessageTextViewSemiBold.setVisibility(View.VISIBLE);
        mErrorMessageTextViewSemiBold.setText(mContext.getString(R.string.something_went_wrong_please_retry));
        mCircularProgressBar.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mVersionTextViewRegular.setVisibility(View.GONE);

    }

    /**
     * The version text is hidden while loading and on error; only the success state shows it.
     */
    private void onLoading() {

        mCircularProgressBar.setVisibility(View.VISIBLE);
        mErrorImageView.setVisibility(View.GONE);
        mErrorMessageTextViewSemiBold.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mVersionTextViewRegular.setVisibility(View.GONE);

    }

    private void onSuccess() {

        mCircularProgressBar.setVisibility(View.GONE);
        mVersionTextViewRegular.setVisibility(View.VISIBLE);
        mErrorImageView.setVisibility(View.GONE);
        mErrorMessageTextViewSemiBold.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        // A new adapter and layout manager are created on every success, so each load rebuilds the
        // list from the whole `reportModels` list.
        mReportAdapter= new ReportAdapter(mContext,reportModels,mStoryId);
        mVerticalLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mVerticalLayoutManager);
        mRecyclerView.setAdapter(mReportAdapter);
    }

}
