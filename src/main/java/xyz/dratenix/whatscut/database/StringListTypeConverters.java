/*
 * Static Room converters between a List of String and its JSON text, built with Gson.
 * StickersDao_Impl uses them to store stickerList in one column.
 */
package xyz.dratenix.whatscut.database;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class StringListTypeConverters {

    @TypeConverter
    public static List<String> fromString(String value) {
        // The TypeToken keeps the element type String, so Gson returns a list of strings.
        Type listType = new TypeToken<List<String>>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromArrayList(List<String> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }
}
