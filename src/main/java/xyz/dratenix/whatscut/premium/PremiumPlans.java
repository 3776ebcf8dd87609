/*
 * Keeps one lazily created, process-wide instance that builds the list of premium features for the
 * upgrade screen. Each feature pairs a numeric id with a localized title and description.
 * getPlansList refills the same list object on every call, so callers still holding the earlier
 * reference see it refreshed in place with strings from the latest context.
 */
package xyz.dratenix.whatscut.premium;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.premium.model.PremiumFeature;

public class PremiumPlans {
    /**
     * These feature ids are stored in each PremiumFeature. The list below is ordered watermark,
     * ads, photo story, HD, which is not the numeric order.
     */
    public final static int FEATURE_HIDE_WATERMARK = 1;
    public final static int FEATURE_SAVE_HD = 2;
    public final static int FEATURE_HIDE_ADS = 3;
    public final static int FEATURE_PHOTOSTORY_TOOL = 4;
    public static final String DEFAULT_SELECTION = "default_selection";
    public static final int SELECT_ALL_FEATURES = 0;
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static PremiumPlans premiumPlans;
    private List<PremiumFeature> premiumFeatureList;

    public static PremiumPlans getInstance() {
        if (premiumPlans == null) {
            premiumPlans = new PremiumPlans();
        }
        return premiumPlans;
    }

    public List<PremiumFeature> getPlansList(Context context) {
        if (premiumFeatureList == null) {
            premiumFeatureList = new ArrayList<>();
        }

        // Clearing before refilling keeps the list at exactly four entries however often it is
        // called, instead of appending duplicates to the shared list.
        premiumFeatureList.clear();

        String title = context.getString(R.string.no_watermark_text);
        String description = context.getString(R.string.no_watermark_description);

        PremiumFeature premiumFeatureWatermark = new PremiumFeature(FEATURE_HIDE_WATERMARK, title, description, 1);

        premiumFeatureList.add(premiumFeatureWatermark);

        title = context.getString(R.string.no_ads_text);
        description = context.getString(R.string.no_ads_description);

        PremiumFeature premiumFeatureAds = new PremiumFeature(FEATURE_HIDE_ADS, title, description, 1);

        premiumFeatureList.add(premiumFeatureAds);

        title = context.getString(R.string.photo_story_tool_text);
        description = context.getString(R.string.photo_story_description);

        PremiumFeature premiumFeaturePSTool = new PremiumFeature(FEATURE_PHOTOSTORY_TOOL, title, description, 1);

        premiumFeatureList.add(premiumFeaturePSTool);

        title = context.getString(R.string.save_hd_text);
        description = context.getString(R.string.save_hd_description);

        PremiumFeature premiumFeatureSaveHD = new PremiumFeature(FEATURE_SAVE_HD, title, description, 1);

        premiumFeatureList.add(premiumFeatureSaveHD);

        return premiumFeatureList;
    }

}
