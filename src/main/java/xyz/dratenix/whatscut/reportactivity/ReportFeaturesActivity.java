/*
 * Hosts a single ReportEditFragment for one report category. onCreate applies the theme, reads the
 * row index and five string extras from the launching intent, and passes them with the context to
 * the fragment's constructor. The fragment is added under the tag "report_fragment" only on first
 * creation. Pressing back ends the activity.
 */
package xyz.dratenix.whatscut.reportactivity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.reportactivity.fragments.ReportEditFragment;
import xyz.dratenix.whatscut.shared.services.ThemeManager;

public class ReportFeaturesActivity extends AppCompatActivity {


    //variables
    private Context mContext;
    private int mViewPosition;
    private String mHeaderTitle;
    private String mSubHeaderTitle;
    private String mReportInfo;
    private String mCategoryId;
    private String mStoryIdReport;
    FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is set before setContentView so that the layout inflates with it.
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_report_features);

        mContext = this;

        //Get the Viewholder position from the intent
        mViewPosition = getIntent().getIntExtra("report",0);
        // A string extra that is absent comes back null and goes to the fragment as null.
        mHeaderTitle = getIntent().getStringExtra("toolbarHeadTitle");
        mSubHeaderTitle = getIntent().getStringExtra("toolbarSubTitle");
        mReportInfo = getIntent().getStringExtra("category_info");
        mCategoryId = getIntent().getStringExtra("category_id");
        mStoryIdReport = getIntent().getStringExtra("story_id_report");

        fragmentManager = getSupportFragmentManager();
        // On recreation the fragment manager restores the fragment that is already there, so
        // adding again would stack a second copy in the container.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.activity_report_features_frame_layout_container, new ReportEditFragment(mContext,mViewPosition,mHeaderTitle,mSubHeaderTitle,mReportInfo,mCategoryId,mStoryIdReport) , "report_fragment")
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
