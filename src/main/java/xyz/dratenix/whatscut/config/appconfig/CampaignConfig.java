/*
 * Gson-mapped pair of integer settings read from the JSON keys campaign_category and
 * campaign_phone_verification. The code does no range check, and a key missing from the JSON
 * leaves its field at 0.
 */
package xyz.dratenix.whatscut.config.appconfig;

import com.google.gson.annotations.SerializedName;

public class CampaignConfig {
    @SerializedName("campaign_category")
    private int campaignCategoryPercent;

    @SerializedName("campaign_phone_verification")
    private int campaignPhoneVerificationPercent;

    public int getCampaignCategoryPercent() {
        return campaignCategoryPercent;
    }

    public void setCampaignCategoryPercent(int campaignCategoryPercent) {
        this.campaignCategoryPercent = campaignCategoryPercent;
    }

    public int getCampaignPhoneVerificationPercent() {
        return campaignPhoneVerificationPercent;
    }

    public void setCampaignPhoneVerificationPercent(int campaignPhoneVerificationPercent) {
        this.campaignPhoneVerificationPercent = campaignPhoneVerificationPercent;
    }
}
