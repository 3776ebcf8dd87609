/*
 * Fills eleven view fields of PostVideoActivity from its layout and clears them in unbind. These
 * are the selected category and language texts with their layouts, the category arrow, two
 * constraint groups, the challenge layout and name, and two banner ad views. Each lookup is by id
 * and expected type. The quoted field name is what the error reports when a view is missing or has
 * another type, so renaming a field or id means changing both ends.
 */
package xyz.dratenix.whatscut.postvideoactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mopub.mobileads.MoPubView;
import com.smaato.sdk.banner.widget.BannerView;

import xyz.dratenix.whatscut.R;

public class PostVideoActivity_ViewBinding implements Unbinder {
    private PostVideoActivity target;

    public PostVideoActivity_ViewBinding(PostVideoActivity target) {
        // Uses the window's decor view as the search root for the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    public PostVideoActivity_ViewBinding(PostVideoActivity target, View source) {
        this.target = target;

        target.selectedCategoryTV = Utils.findRequiredViewAsType(source, R.id.post_video_selected_categories, "field 'selectedCategoryTV'", TextView.class);
        target.selectedLanguageTV = Utils.findRequiredViewAsType(source, R.id.post_video_selected_languages, "field 'selectedLanguageTV'", TextView.class);
        target.languageLayout = Utils.findRequiredViewAsType(source, R.id.post_video_language_layout, "field 'languageLayout'", ConstraintLayout.class);
        target.categoryLayout = Utils.findRequiredViewAsType(source, R.id.post_video_category_layout, "field 'categoryLayout'", ConstraintLayout.class);
        target.categoryArrow = Utils.findRequiredViewAsType(source, R.id.category_arrow, "field 'categoryArrow'", ImageView.class);
        // A ConstraintLayout Group lets the activity show or hide all of its referenced views with
        // one visibility call.
        target.categoryCampaignGroup = Utils.findRequiredViewAsType(source, R.id.category_campaign_group, "field 'categoryCampaignGroup'", Group.class);
        target.settingGroup = Utils.findRequiredViewAsType(source, R.id.setting_group, "field 'settingGroup'", Group.class);
        target.challengeNameLayout = Utils.findRequiredViewAsType(source, R.id.post_video_challenge_layout, "field 'challengeNameLayout'", ConstraintLayout.class);
        target.challengeNameTextView = Utils.findRequiredViewAsType(source, R.id.post_video_challenge_name, "field 'challengeNameTextView'", TextView.class);
        // Both banner ad views are bound here, so the layout must contain both ids even if only
        // one is shown.
        target.bannerAdView = Utils.findRequiredViewAsType(source, R.id.mobup_banner_view, "field 'bannerAdView'", MoPubView.class);
        target.smaatoBannerView = Utils.findRequiredViewAsType(source, R.id.smaato_ad_bannerView, "field 'smaatoBannerView'", BannerView.class);
    }

    @Override
    public void unbind() {
        PostVideoActivity target = this.target;
        // Clearing twice is rejected; the target is detached before the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.selectedCategoryTV = null;
        target.selectedLanguageTV = null;
        target.languageLayout = null;
        target.categoryLayout = null;
        target.categoryArrow = null;
        target.categoryCampaignGroup = null;
        target.settingGroup = null;
        target.challengeNameLayout = null;
        target.challengeNameTextView = null;
        target.bannerAdView = null;
        target.smaatoBannerView = null;
    }
}
