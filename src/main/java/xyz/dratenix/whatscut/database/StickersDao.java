/*
 * Sticker category operations: single and bulk insert, clearing all rows, and a synchronous read
 * of every category.
 */
package xyz.dratenix.whatscut.database;

import java.util.List;

import xyz.dratenix.whatscut.audiostatus.model.StickerCategory;

public interface StickersDao {

    void insert(StickerCategory stickerCategory);

    void insertAllStickers(List<StickerCategory> stickerCategoryList);

    void deleteAllStickerData();

    List<StickerCategory> getAllStickers();
}
