/*
 * Builds the second step of reporting a story. onCreateView fills the header texts from the
 * arguments that the constructor set, and it wires the close and send views. sendReport posts the
 * category id and the trimmed details through ApiHelper, and it swaps the send view for the
 * progress layout while the request is out. The callback then either ends the host with the
 * success flag or swaps the two views back. onCreateView must run before sendReport, because
 * sendReport uses the views that onCreateView stores.
 */
package xyz.dratenix.whatscut.reportactivity.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.reportactivity.model.SendReportModel;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;

/**
 * Shows the report category chosen in ReportActivity with a field for details, and sends the
 * report of the story. On success it sets the report-success flag, so that ReportActivity closes
 * too, and finishes its host.
 */
public class ReportEditFragment extends Fragment {

    private View mSendCardView;
    private View mProgressLayout;
    private EditText mDetailsEditText;

    /**
     * The framework needs a public no-argument constructor to re-create the fragment after process
     * death, and it restores the arguments bundle along with the fragment.
     */
    public ReportEditFragment() {
    }

    /**
     * The texts and ids travel as arguments, so a restored fragment still has them. The row
     * position is not needed here.
     */
    @SuppressLint("ValidFragment")
    public ReportEditFragment(Context context, int viewPosition, String headTitle, String subTitle, String categoryInfo, String categoryId, String storyId) {
        Bundle args = new Bundle();
        args.putString("toolbarHeadTitle", headTitle);
        args.putString("toolbarSubTitle", subTitle);
        args.putString("category_info", categoryInfo);
        args.putString("category_id", categoryId);
        args.putString("story_id_report", storyId);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot set to false, because the fragment manager adds
        // the returned view to the container itself.
        View rootView = inflater.inflate(R.layout.fragment_report_edit, container, false);
        ((TextView) rootView.findViewById(R.id.fragment_report_edit_text_view_head)).setText(getArguments().getString("toolbarHeadTitle"));
        ((TextView) rootView.findViewById(R.id.fragment_report_edit_text_view_sub_head)).setText(getArguments().getString("toolbarSubTitle"));
        ((TextView) rootView.findViewById(R.id.fragment_report_edit_text_view_info)).setText(getArguments().getString("category_info"));
        mDetailsEditText = rootView.findViewById(R.id.fragment_report_edit_edit_text_details);
        mSendCardView = rootView.findViewById(R.id.fragment_report_edit_card_view_send);
        mProgressLayout = rootView.findViewById(R.id.fragment_report_edit_progressbar_relative_layout);

        // Closing ends the host activity without sending the report and without setting the
        // success flag.
        rootView.findViewById(R.id.fragment_report_edit_image_view_close).setOnClickListener(v -> getActivity().finish());
        mSendCardView.setOnClickListener(v -> sendReport());
        return rootView;
    }

    private void sendReport() {
        // The send view is hidden while the request is out, so a second tap cannot post the same
        // report again; onFailure shows it again.
        mSendCardView.setVisibility(View.GONE);
        mProgressLayout.setVisibility(View.VISIBLE);

        JsonObject body = new JsonObject();
        body.addProperty("category_id", getArguments().getString("category_id"));
        // The details are trimmed, so text made only of spaces is sent as an empty description,
        // and nothing stops a report from being sent without details.
        body.addProperty("description", mDetailsEditText.getText().toString().trim());
        // The host is kept, because the answer may come after this fragment has been detached.
        Activity activity = getActivity();

        ApiHelper.enqueueWithRetry(ApiClient.getInterface().sendReport(getArguments().getString("story_id_report"), body), new Callback<SendReportModel>() {
            @Override
            public void onResponse(Call<SendReportModel> call, Response<SendReportModel> response) {
                // Retrofit counts codes 200 to 299 as successful; the answer body is never read.
                if (response.isSuccessful()) {
                    Toast.makeText(activity, activity.getString(R.string.thank_you), Toast.LENGTH_SHORT).show();
                    SharedPreferenceManager.SharedPreferenceFieldBoolean(activity, SharedPreferenceManager.KEY_REPORT_SUCCESS, true);
                    activity.finish();
                } else {
                    // Any other code, for example 500, goes through onFailure, so the user sees
                    // the same retry toast and the send view comes back; the exception text is not
                    // shown.
                    onFailure(call, new Exception("report not sent: " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<SendReportModel> call, Throwable t) {
                Toast.makeText(activity, activity.getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show();
                mProgressLayout.setVisibility(View.GONE);
                mSendCardView.setVisibility(View.VISIBLE);
            }
        });
    }
}
