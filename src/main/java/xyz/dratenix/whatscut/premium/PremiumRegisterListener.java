package xyz.dratenix.whatscut.premium;

/**
 * Callback whose implementation in UpgradePremiumActivity sends the saved purchase details for
 * validation.
 */
public interface PremiumRegisterListener {
    public void onRegisterNumber();
}
