/*
 * Gson model whose "trending" array maps to a list of TrendingTag entries; the list stays null
 * when the key is absent.
 */
package xyz.dratenix.whatscut.landingpage.searchfragment.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrendingResponse {
    @SerializedName("trending")
    List<TrendingTag> trendingTagList;

    public List<TrendingTag> getTrendingTagList() {
        return trendingTagList;
    }

    public void setTrendingTagList(List<TrendingTag> trendingTagList) {
        this.trendingTagList = trendingTagList;
    }
}
