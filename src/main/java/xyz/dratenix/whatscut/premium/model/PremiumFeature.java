package xyz.dratenix.whatscut.premium.model;

/**
 * One feature of the premium plans, as the plan screen lists it.
 */
public class PremiumFeature {

    private int featureId;
    private String title;
    private String subTitle;
    /**
     * 1 selected, 2 selected and not to be changed, else not selected.
     */
    private int selectedState;

    public PremiumFeature(int featureId, String title, String subTitle, int selectedState) {
        this.featureId = featureId;
        this.title = title;
        this.subTitle = subTitle;
        this.selectedState = selectedState;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getSelectedState() {
        return selectedState;
    }
}
