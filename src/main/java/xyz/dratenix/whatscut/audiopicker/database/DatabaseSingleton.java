/*
 * Lazily builds one process-wide Room database in the file media.db and returns it, with queries
 * allowed on the main thread. getInstance is synchronized, so concurrent first calls build only
 * one instance.
 */
package xyz.dratenix.whatscut.audiopicker.database;

import android.content.Context;

import androidx.room.Room;

public class DatabaseSingleton {

    private static DatabaseSingleton mInstance;
    private Context mContext;
    private MediaRoomDB mediaRoomDB;

    DatabaseSingleton(Context context){
        mContext = context;
        mediaRoomDB= Room.databaseBuilder(mContext, MediaRoomDB.class,"media.db")
                .allowMainThreadQueries()
                .build();
    }

    public MediaRoomDB getMediaRoomDB() {
        return mediaRoomDB;
    }

    /**
     * Only the first call's context is used; later contexts are ignored.
     */
    public static synchronized DatabaseSingleton getInstance(Context context){
        if(mInstance==null){
            mInstance=new DatabaseSingleton(context);
        }
        return mInstance;
    }
}
