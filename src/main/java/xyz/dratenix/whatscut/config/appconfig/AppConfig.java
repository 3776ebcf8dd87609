/*
 * Gson-mapped root of the app configuration JSON. It holds pricing plans, campaign settings and
 * maintenance state under the keys pricing, config and maintanace.
 */
package xyz.dratenix.whatscut.config.appconfig;

import com.google.gson.annotations.SerializedName;

import xyz.dratenix.whatscut.premium.model.PremiumPlansData;

public class AppConfig {

    @SerializedName("pricing")
    private PremiumPlansData premiumPlansData;

    @SerializedName("config")
    private CampaignConfig campaignConfig;

    /**
     * The key is spelled maintanace and must match the JSON exactly; if the key is absent, Gson
     * leaves maintenance null.
     */
    @SerializedName("maintanace")
    private Maintenance maintenance;

    public CampaignConfig getCampaignConfig() {
        return campaignConfig;
    }

    public void setCampaignConfig(CampaignConfig campaignConfig) {
        this.campaignConfig = campaignConfig;
    }

    public Maintenance getMaintenance() {
        return maintenance;
    }

    public void setMaintenance(Maintenance maintenance) {
        this.maintenance = maintenance;
    }

    public PremiumPlansData getPremiumPlansData() {
        return premiumPlansData;
    }

    public void setPremiumPlansData(PremiumPlansData premiumPlansData) {
        this.premiumPlansData = premiumPlansData;
    }
}
