/*
 * Declares the operations on stored music items: insert, delete, update, lookup by id, an
 * observable full list, and the items lacking a file path.
 */
package xyz.dratenix.whatscut.database.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import xyz.dratenix.whatscut.MusicPicker.Models.MusicItem;

public interface MusicListDao {

    void insertMusic(MusicItem item);

    void deleteItem(MusicItem item);

    void updateItem(MusicItem item);

    MusicItem getMusic(String id);

     LiveData<List<MusicItem>> getAllMusicList();

    List<MusicItem> getMusicListOfNullVideoPath();

}
