/*
 * Connects ToolsFragment's view fields to the inflated layout. The constructor looks up each id in
 * the source view, checks its type and assigns it to the matching field, and unbind clears those
 * same fields. Utils.findRequiredViewAsType fails when a view is absent or of another type, naming
 * the field in its message, so a layout missing any of these ids fails at bind time. The binding
 * holds the fragment until unbind, which may run only once.
 */
package xyz.dratenix.whatscut.landingpage.toolsFragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class ToolsFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. Setting it to null marks the binding as cleared.
     */
    private ToolsFragment target;

    public ToolsFragment_ViewBinding(ToolsFragment target, View source) {
        this.target = target;

        target.videoToolsRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_tools_recyclerview, "field 'videoToolsRecyclerView'", RecyclerView.class);
        target.audioToolsRecyclerView = Utils.findRequiredViewAsType(source, R.id.audio_tools_recyclerview, "field 'audioToolsRecyclerView'", RecyclerView.class);
        target.mNewToolsRecyclerView = Utils.findRequiredViewAsType(source, R.id.new_tools_recycler_view, "field 'mNewToolsRecyclerView'", RecyclerView.class);
        target.mDownloadsPageBtn = Utils.findRequiredViewAsType(source, R.id.tools_activity_downloads_btn, "field 'mDownloadsPageBtn'", ImageView.class);
        target.appName = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'appName'", ImageView.class);
        target.firstSectionToolsHeading = Utils.findRequiredViewAsType(source, R.id.first_section_heading, "field 'firstSectionToolsHeading'", TextView.class);
        target.secondSectionToolsHeading = Utils.findRequiredViewAsType(source, R.id.second_section_heading, "field 'secondSectionToolsHeading'", TextView.class);
        target.newToolsTextView = Utils.findRequiredViewAsType(source, R.id.new_release_text_view, "field 'newToolsTextView'", TextView.class);
        target.themeChanger = Utils.findRequiredViewAsType(source, R.id.night_switch, "field 'themeChanger'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.circularBannerRecyclerView = Utils.findRequiredViewAsType(source, R.id.circular_banner, "field 'circularBannerRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ToolsFragment target = this.target;
        // A second unbind throws instead of doing nothing, because the first call already cleared
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each view reference lets the old view tree be released while the fragment
        // itself lives on.
        target.videoToolsRecyclerView = null;
        target.audioToolsRecyclerView = null;
        target.mNewToolsRecyclerView = null;
        target.mDownloadsPageBtn = null;
        target.appName = null;
        target.firstSectionToolsHeading = null;
        target.secondSectionToolsHeading = null;
        target.newToolsTextView = null;
        target.themeChanger = null;
        target.viewPager = null;
        target.circularBannerRecyclerView = null;
    }
}
