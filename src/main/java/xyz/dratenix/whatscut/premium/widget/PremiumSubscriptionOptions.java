/*
 * Shows four premium plan choices (lifetime, monthly, six-month and yearly) as a single-choice
 * group and returns the chosen PremiumPlan. Each ConstraintLayout acts as a radio button through
 * its activated state: a click activates it and clears the other three, and yearly starts out
 * activated. The caller fills in prices through setSymbol and the four set...Data methods, which
 * also stamp each plan with a fixed product id and name. getSelectedPlan then maps the activated
 * layout to the stored plan.
 */
package xyz.dratenix.whatscut.premium.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.premium.model.PremiumPlan;
import xyz.dratenix.whatscut.shared.Utils.NumberFormatter;

public class PremiumSubscriptionOptions extends FrameLayout {

    private static final String TAG = PremiumSubscriptionOptions.class.getSimpleName();
    private ConstraintLayout lifeSpanLayout, monthlyLayout, yearlyLayout, halfYearlyLayout;
    private Context mContext;
    private TextView lifeSpanActualPrice, lifeSpanDiscountedPrice, lifeSpanSymbol,
            halfYearlyActualPrice, halfYearlyDiscountedPrice, halfYearlySymbol,
            yearlyActualPrice, yearlyDiscountedPrice, yearlySymbol, monthlyActualPrice,
            monthlyDiscountedPrice, monthlySymbol,
            lifeSpanSelect, monthlySelect, yearlySelect, halfYearlySelect;
    /**
     * Each is set only by its matching set...Data method; until then getSelectedPlan returns null
     * for that choice.
     */
    private PremiumPlan monthlyPlan, lifeTimePlan, halfYearlyPlan, yearlyPlan;

    /**
     * Inflates nothing and leaves every view field null; only the AttributeSet constructor builds
     * the layout.
     */
    public PremiumSubscriptionOptions(Context context) {
        super(context);
    }

    public PremiumSubscriptionOptions(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must come before the findViewById calls below, which look up children of this inflated
        // layout.
        inflate(context, R.layout.layout_premium_options_group, this);
        this.mContext = context;

        lifeSpanLayout = findViewById(R.id.premuim_life_span_button);
        lifeSpanActualPrice = findViewById(R.id.premium_lifespan_actual_price);
        lifeSpanDiscountedPrice = findViewById(R.id.premium_lifespan_discount_price);
        lifeSpanSelect = findViewById(R.id.premium_lifespan_select_button);
        lifeSpanSymbol = findViewById(R.id.lifespan_currency_symbol);

        monthlyLayout = findViewById(R.id.premium_monthly_button);
        monthlyActualPrice = findViewById(R.id.premium_monthly_actual_price);
        monthlyDiscountedPrice = findViewById(R.id.premium_monthly_discount_price);
        monthlySelect = findViewById(R.id.monthly_select_button);
        monthlySymbol = findViewById(R.id.monthly_currency_symbol);

        yearlyLayout = findViewById(R.id.premium_yearly_button);
        yearlyActualPrice = findViewById(R.id.premium_yearly_actual_price);
        yearlyDiscountedPrice = findViewById(R.id.premium_yearly_discount_price);
        yearlySelect = findViewById(R.id.yearly_select_button);
        yearlySymbol = findViewById(R.id.yearly_currency_symbol);

        halfYearlyLayout = findViewById(R.id.premium_month6_button);
        halfYearlyActualPrice = findViewById(R.id.premium_month6_actual_price);
        halfYearlyDiscountedPrice = findViewById(R.id.premium_month6_discount_price);
        halfYearlySelect = findViewById(R.id.month6_select_button);
        halfYearlySymbol = findViewById(R.id.month6_currency_symbol);

        // Each listener sets all four flags, not just its own, so exactly one layout stays
        // activated whatever order the user clicks in.
        lifeSpanLayout.setOnClickListener(view ->
        {
            lifeSpanLayout.setActivated(true);
            monthlyLayout.setActivated(false);
            yearlyLayout.setActivated(false);
            halfYearlyLayout.setActivated(false);
        });

        monthlyLayout.setOnClickListener(view ->
        {
            lifeSpanLayout.setActivated(false);
            monthlyLayout.setActivated(true);
            yearlyLayout.setActivated(false);
            halfYearlyLayout.setActivated(false);
        });

        yearlyLayout.setOnClickListener(view ->
        {
            lifeSpanLayout.setActivated(false);
            monthlyLayout.setActivated(false);
            yearlyLayout.setActivated(true);
            halfYearlyLayout.setActivated(false);
        });

        halfYearlyLayout.setOnClickListener(view ->
        {
            lifeSpanLayout.setActivated(false);
            monthlyLayout.setActivated(false);
            yearlyLayout.setActivated(false);
            halfYearlyLayout.setActivated(true);
        });

        // Yearly is preselected, so getSelectedPlan has a choice even if the user taps nothing.
        lifeSpanLayout.setActivated(false);
        monthlyLayout.setActivated(false);
        yearlyLayout.setActivated(true);
        halfYearlyLayout.setActivated(false);
    }

    public PremiumPlan getSelectedPlan() {
        // Checked in the order lifetime, monthly, yearly, half-yearly; because the listeners keep
        // one layout active, the first match is the only one.
        if (lifeSpanLayout.isActivated()) {
            Log.d(TAG, "getSelectedPlan: lifespan");
            return lifeTimePlan;
        } else if (monthlyLayout.isActivated()) {
            Log.d(TAG, "getSelectedPlan: monthly");
            return monthlyPlan;
        } else if (yearlyLayout.isActivated()) {
            Log.d(TAG, "getSelectedPlan: yearly");
            return yearlyPlan;
        } else if (halfYearlyLayout.isActivated()) {
            Log.d(TAG, "getSelectedPlan: half-yearly");
            return halfYearlyPlan;
        } else {
            // Within this class one layout is always activated, so this branch runs only if the
            // activated states are changed from outside; the user gets a toast and the caller gets
            // null.
            Toast.makeText(mContext, "Choose 1 plan to continue", Toast.LENGTH_SHORT).show();
            return null;
        }

    }

    /**
     * One currency symbol is shared by all four cards and is set separately from the prices.
     */
    public void setSymbol(String currencySymbol) {
        lifeSpanSymbol.setText(currencySymbol);
        yearlySymbol.setText(currencySymbol);
        halfYearlySymbol.setText(currencySymbol);
        monthlySymbol.setText(currencySymbol);
    }

    /**
     * Keeps a reference to the caller's plan and overwrites its product id and name, so
     * getSelectedPlan later returns that same object carrying these fixed values.
     */
    public void setLifeSpanData(PremiumPlan plan) {
        this.lifeTimePlan = plan;
        this.lifeTimePlan.setProductId("lifetime_plan");
        this.lifeTimePlan.setPlanName("Lifetime Plan");
        lifeSpanActualPrice.setText(NumberFormatter.formatFloat(plan.getActualPrice()));
        lifeSpanDiscountedPrice.setText(NumberFormatter.formatFloat(plan.getDiscountedPrice()));
        // The actual price is hidden when it equals the discounted price under ==. For example,
        // 9.99 and 4.99 show both prices, while 4.99 and 4.99 show only the discounted one.
        if (plan.getActualPrice() == plan.getDiscountedPrice())
            lifeSpanActualPrice.setVisibility(GONE);
        else
            lifeSpanActualPrice.setVisibility(VISIBLE);
    }

    /**
     * Same pattern as setLifeSpanData, with product id "monthly_plan"; setting the discounted text
     * first here does not change the result.
     */
    public void setMonthlyData(PremiumPlan plan) {
        this.monthlyPlan = plan;
        this.monthlyPlan.setProductId("monthly_plan");
        this.monthlyPlan.setPlanName("Monthly Plan");
        monthlyDiscountedPrice.setText(NumberFormatter.formatFloat(plan.getDiscountedPrice()));
        monthlyActualPrice.setText(NumberFormatter.formatFloat(plan.getActualPrice()));
        if (plan.getActualPrice() == plan.getDiscountedPrice())
            monthlyActualPrice.setVisibility(GONE);
        else
            monthlyActualPrice.setVisibility(VISIBLE);
    }

    /**
     * Yearly counterpart, stamping "yearly_plan" and showing the actual price only when the two
     * prices differ.
     */
    public void setYearlyData(PremiumPlan plan) {
        this.yearlyPlan = plan;
        this.yearlyPlan.setProductId("yearly_plan");
        this.yearlyPlan.setPlanName("Yearly Plan");
        yearlyDiscountedPrice.setText(NumberFormatter.formatFloat(plan.getDiscountedPrice()));
        yearlyActualPrice.setText(NumberFormatter.formatFloat(plan.getActualPrice()));
        if (plan.getActualPrice() == plan.getDiscountedPrice())
            yearlyActualPrice.setVisibility(GONE);
        else
            yearlyActualPrice.setVisibility(VISIBLE);
    }

    /**
     * Half-yearly counterpart; its product id "6months_plan" belongs to the views whose ids use
     * month6.
     */
    public void setHalfYearlyData(PremiumPlan plan) {
        this.halfYearlyPlan = plan;
        this.halfYearlyPlan.setProductId("6months_plan");
        this.halfYearlyPlan.setPlanName("Half Yearly Plan");
        halfYearlyDiscountedPrice.setText(NumberFormatter.formatFloat(plan.getDiscountedPrice()));
        halfYearlyActualPrice.setText(NumberFormatter.formatFloat(plan.getActualPrice()));
        if (plan.getActualPrice() == plan.getDiscountedPrice())
            halfYearlyActualPrice.setVisibility(GONE);
        else
            halfYearlyActualPrice.setVisibility(VISIBLE);
    }
}
