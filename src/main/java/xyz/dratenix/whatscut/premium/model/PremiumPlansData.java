/*
 * Holds premium plan data that Gson decodes from a JSON object. The keys "lifespan",
 * "yearly_plan", "half_year_plan" and "monthly_plan" map to four PremiumPlan values, and "symbol"
 * maps to one currency string for the whole object. Any key missing from the JSON leaves its field
 * null.
 */
package xyz.dratenix.whatscut.premium.model;

import com.google.gson.annotations.SerializedName;

public class PremiumPlansData {

    /**
     * Decoding depends on the SerializedName values, not the Java field names: renaming a field is
     * harmless, but changing one of these strings stops that key from being read.
     */
    @SerializedName("lifespan")
    private PremiumPlan lifeSpanPlan;

    @SerializedName("yearly_plan")
    private PremiumPlan yearlyPlan;

    @SerializedName("half_year_plan")
    private PremiumPlan halfYearlyPlan;

    @SerializedName("monthly_plan")
    private PremiumPlan monthlyPlan;

    @SerializedName("symbol")
    private String currencySymbol;

    public PremiumPlan getLifeSpanPlan() {
        return lifeSpanPlan;
    }

    public void setLifeSpanPlan(PremiumPlan lifeSpanPlan) {
        this.lifeSpanPlan = lifeSpanPlan;
    }

    public PremiumPlan getYearlyPlan() {
        return yearlyPlan;
    }

    public void setYearlyPlan(PremiumPlan yearlyPlan) {
        this.yearlyPlan = yearlyPlan;
    }

    public PremiumPlan getHalfYearlyPlan() {
        return halfYearlyPlan;
    }

    public void setHalfYearlyPlan(PremiumPlan halfYearlyPlan) {
        this.halfYearlyPlan = halfYearlyPlan;
    }

    public PremiumPlan getMonthlyPlan() {
        return monthlyPlan;
    }

    public void setMonthlyPlan(PremiumPlan monthlyPlan) {
        this.monthlyPlan = monthlyPlan;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }
}
