/*
 * Room type converter that turns a List of Story into JSON text and back with Gson, so the list
 * fits in one column. A null value maps to null in both directions. A new Gson and a new type
 * token are built on every call.
 */
package xyz.dratenix.whatscut.database;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import xyz.dratenix.whatscut.shared.models.Story;

public class StoryListTypeConverter implements Serializable {
    @TypeConverter
    public String fromOptionValuesList(List<Story> optionValues) {
        if (optionValues == null) {
            return null;
        }
        Gson gson = new Gson();
        // The anonymous TypeToken captures the full generic type List of Story, which erasure
        // would otherwise lose, so Gson builds Story elements.
        Type type = new TypeToken<List<Story>>() {
        }.getType();
        return gson.toJson(optionValues, type);
    }

    @TypeConverter
    public List<Story> toOptionValuesList(String optionValuesString) {
        // Null input returns null here instead of reaching Gson.
        if (optionValuesString == null) {
            return null;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<Story>>() {
        }.getType();
        return gson.fromJson(optionValuesString, type);
    }
}
