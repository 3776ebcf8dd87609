/*
 * Room type converter that turns a StoryOwner into a JSON string with a new Gson instance per
 * call, and parses that JSON back into a StoryOwner.
 */
package xyz.dratenix.whatscut.database

import androidx.room.TypeConverter
import com.google.gson.Gson

import xyz.dratenix.whatscut.shared.models.StoryOwner

class StoryOwnerTypeConverter {
    @TypeConverter
    fun appToString(app: StoryOwner?): String? {
        return Gson().toJson(app)
    }

    @TypeConverter
    fun stringToApp(string: String?): StoryOwner? {
        return Gson().fromJson(string, StoryOwner::class.java)
    }
}
