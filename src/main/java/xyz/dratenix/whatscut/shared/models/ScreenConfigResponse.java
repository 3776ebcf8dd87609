/*
 * Gson wrapper holding four separate ScreenConfig objects, one each for the home logo, the
 * featured item, the splash screen and the feature story. Each is read from its own JSON key.
 */
package xyz.dratenix.whatscut.shared.models;

import com.google.gson.annotations.SerializedName;

public class ScreenConfigResponse {

    /**
     * Any of these four may be null if its key is missing, so each should be checked before use.
     */
    @SerializedName("home_logo_config")
    private ScreenConfig logoConfig;
    @SerializedName("featured_config")
    private ScreenConfig featuredConfig;
    @SerializedName("splash_config")
    private ScreenConfig splashConfig;
    @SerializedName("feature_story_config")
    private ScreenConfig featureStoryConfig;

    public ScreenConfig getLogoConfig() {
        return logoConfig;
    }

    public void setLogoConfig(ScreenConfig logoConfig) {
        this.logoConfig = logoConfig;
    }

    public ScreenConfig getFeaturedConfig() {
        return featuredConfig;
    }

    public void setFeaturedConfig(ScreenConfig featuredConfig) {
        this.featuredConfig = featuredConfig;
    }

    public ScreenConfig getSplashConfig() {
        return splashConfig;
    }

    public void setSplashConfig(ScreenConfig splashConfig) {
        this.splashConfig = splashConfig;
    }

    public ScreenConfig getFeatureStoryConfig() {
        return featureStoryConfig;
    }

    public void setFeatureStoryConfig(ScreenConfig featureStoryConfig) {
        this.featureStoryConfig = featureStoryConfig;
    }
}
