package xyz.dratenix.whatscut.premium;

/**
 * Callback through which BuyPremiumFragment tells its host that skip was pressed.
 */
public interface PremiumSkipListener {
    void onSkip();
}
