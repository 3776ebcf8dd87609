/*
 * Gson fills a plan from the JSON keys, and Gson can use the no-argument constructor. The
 * two-argument constructor sets only the payment type and product id, leaving the name null and
 * both prices 0.
 */
package xyz.dratenix.whatscut.premium.model;

import com.google.gson.annotations.SerializedName;

/**
 * A plan of the app-config pricing, and the product it is bought as.
 */
public class PremiumPlan {

    /**
     * "subscription" or "purchase".
     */
    @SerializedName("payment_type")
    private String paymentType;
    @SerializedName("product_id")
    private String productId;
    @SerializedName("plan_name")
    private String planName;
    /**
     * Both prices are floats, and a missing key leaves 0. Nothing here checks that the discounted
     * price is below the actual price.
     */
    @SerializedName("actual_price")
    private float actualPrice;
    @SerializedName("discounted_price")
    private float discountedPrice;

    public PremiumPlan() {
    }

    public PremiumPlan(String paymentType, String productId) {
        this.paymentType = paymentType;
        this.productId = productId;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * The product id and plan name can be replaced after reading, but the payment type and prices
     * cannot.
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public float getActualPrice() {
        return actualPrice;
    }

    public float getDiscountedPrice() {
        return discountedPrice;
    }
}
