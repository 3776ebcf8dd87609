/*
 * Gson-mapped maintenance flag: the JSON key available fills underMaintenance, which stays false
 * when the key is absent.
 */
package xyz.dratenix.whatscut.config.appconfig;

import com.google.gson.annotations.SerializedName;

public class Maintenance {
    @SerializedName("available")
    private boolean underMaintenance;

    public boolean isUnderMaintenance() {
        return underMaintenance;
    }

    public void setUnderMaintenance(boolean underMaintenance) {
        this.underMaintenance = underMaintenance;
    }
}
