/*
 * Gson maps the server's snake_case keys onto these fields through @SerializedName. Renaming a
 * Java field does not affect parsing, but changing an annotation value does. Serializable lets the
 * whole response travel in an Intent or Bundle. Only the start time, end time and plan name have
 * setters; the other fields are only read after parsing.
 */
package xyz.dratenix.whatscut.tools.PaidTool.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The purchase state the server reports, and the offer shown to those without one. Times are epoch milliseconds as text.
 */
public class SubscriptionResponse implements Serializable {

    /**
     * If the key is missing, subscribed keeps its default of false and reads as not subscribed.
     */
    @SerializedName("subscribed")
    private boolean subscribed;
    /**
     * "connection_error" or "subscription_ended" when not subscribed.
     */
    @SerializedName("error_message")
    private String errorMessage;
    /**
     * Times are kept as strings, so callers must parse them to a long before comparing them.
     */
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("end_time")
    private String endTime;
    @SerializedName("plan_name")
    private String planName;
    @SerializedName("intro_url")
    private String introUrl;
    @SerializedName("terms_url")
    private String termsUrl;
    @SerializedName("description")
    private String description;
    /**
     * Prices and the percentage are kept as the text the server sends; nothing here converts or
     * checks them.
     */
    @SerializedName("real_price")
    private String realPrice;
    @SerializedName("offer_price")
    private String offerPrice;
    @SerializedName("offer_percentage")
    private String offerPercentage;
    @SerializedName("offer_valid_time")
    private String offerValidTime;
    @SerializedName("trial_period")
    private String trialPeriod;

    public boolean getSubscribed() {
        return subscribed;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getIntroUrl() {
        return introUrl;
    }

    public String getTermsUrl() {
        return termsUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public String getOfferPrice() {
        return offerPrice;
    }

    public String getOfferPercentage() {
        return offerPercentage;
    }

    public String getOfferValidTime() {
        return offerValidTime;
    }

    public String getTrialPeriod() {
        return trialPeriod;
    }
}
