package xyz.dratenix.whatscut.audiostatus.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A category of stickers, and a row of stickerCategoryTable.
 */
public class StickerCategory {

    /**
     * The row id; 0 lets the table number it.
     */
    private int id;
    @SerializedName("category_name")
    private String category_name;
    /**
     * The stickers' URLs.
     */
    @SerializedName("stickers")
    private List<String> stickerList;

    /**
     * The file name a sticker is kept under: the last part of its URL, without the query.
     */
    public static String getStickerName(String url) {
        String path = url.split("\\?")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public List<String> getStickerList() {
        return stickerList;
    }

    public void setStickerList(List<String> stickerList) {
        this.stickerList = stickerList;
    }
}
