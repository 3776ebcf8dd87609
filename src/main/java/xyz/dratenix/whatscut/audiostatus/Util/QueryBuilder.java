package xyz.dratenix.whatscut.audiostatus.Util;

/**
 * Builds the query string of a downloadable-font request, e.g. "name=Amatic SC&besteffort=true".
 */
public class QueryBuilder {
    private final String familyName;

    public QueryBuilder(String familyName) {
        this.familyName = familyName;
    }

    public String build() {
        // besteffort lets the provider answer with the closest font it has.
        return "name=" + familyName + "&besteffort=true";
    }
}
