package xyz.dratenix.whatscut.shared.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The tool-page banners as Remote Config holds them.
 */
public class BannerResponse {

    @SerializedName("banners")
    private List<Banner> bannerList;

    public List<Banner> getBannerList() {
        return bannerList;
    }
}
