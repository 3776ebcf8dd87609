/*
 * Converts a StoryOwner to JSON text and back with Gson. StoryDao_Impl uses it to store the owner
 * column as a single string.
 */
package xyz.dratenix.whatscut.database;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

import xyz.dratenix.whatscut.shared.models.StoryOwner;

public class StoryOwnerConverter {

    @TypeConverter
    public static String fromStoryOwner(StoryOwner storyOwner) {
        Gson gson = new Gson();
        return gson.toJson(storyOwner);
    }

    @TypeConverter
    public static StoryOwner fromjson(String storyOwner) {
        Gson gson = new Gson();
        // The JSON is mapped onto the StoryOwner fields by name.
        return gson.fromJson(storyOwner, StoryOwner.class);
    }

}
