/*
 * Serializable what's-new reply for a release: version code and name, a heading, a log type, flags
 * for mandatory and for accepted terms, the terms text and a list of feature entries. Gson reads
 * every field straight from its JSON key, with no checks or defaults beyond Java's own. Being
 * Serializable lets the whole reply be passed between components.
 */
package xyz.dratenix.whatscut.shared.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WhatsNewResponse implements Serializable {


    /**
     * Int code from "version_code", which is 0 if the key is missing, kept separate from the
     * display name in version_name.
     */
    @SerializedName("version_code")
    private int version_code;

    @SerializedName("version_name")
    private String version_name;

    @SerializedName("heading")
    private String heading;
    /**
     * Raw int from "log_type"; this class gives no meaning to its values.
     */
    @SerializedName("log_type")
    private int log_type;
    /**
     * Read from "is_tandc_accepted", so it shows what the JSON says about acceptance and is false
     * when the key is missing.
     */
    @SerializedName("is_tandc_accepted")
    private boolean is_tandc_accepted;
    /**
     * False when the key is absent, so a reply without it is treated as not mandatory.
     */
    @SerializedName("is_mandatory")
    private boolean is_mandatory;
    /**
     * Terms text as sent, which may be null when the reply has none.
     */
    @SerializedName("terms_and_conditions")
    private String terms_and_conditions;
    /**
     * The JSON key "data" holds the feature entries; this is null if the key is missing.
     */
    @SerializedName("data")
    private List<WhatsNewFeatures> whatsNewFeaturesList;

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public int getLog_type() {
        return log_type;
    }

    public void setLog_type(int log_type) {
        this.log_type = log_type;
    }

    /**
     * The isIs prefix comes from adding is to a field that already begins with is_.
     */
    public boolean isIs_mandatory() {
        return is_mandatory;
    }

    public void setIs_mandatory(boolean is_mandatory) {
        this.is_mandatory = is_mandatory;
    }

    public List<WhatsNewFeatures> getWhatsNewFeaturesList() {
        return whatsNewFeaturesList;
    }

    public void setWhatsNewFeaturesList(List<WhatsNewFeatures> whatsNewFeaturesList) {
        this.whatsNewFeaturesList = whatsNewFeaturesList;
    }

    public boolean isIs_tandc_accepted() {
        return is_tandc_accepted;
    }

    public void setIs_tandc_accepted(boolean is_tandc_accepted) {
        this.is_tandc_accepted = is_tandc_accepted;
    }

    public String getTerms_and_conditions() {
        return terms_and_conditions;
    }

    public void setTerms_and_conditions(String terms_and_conditions) {
        this.terms_and_conditions = terms_and_conditions;
    }
}
