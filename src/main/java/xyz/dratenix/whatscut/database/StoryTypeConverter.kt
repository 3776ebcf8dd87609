/*
 * Room type converter that stores a Story as Gson-produced JSON text and rebuilds the Story from
 * that text when reading.
 */
package xyz.dratenix.whatscut.database

import androidx.room.TypeConverter
import com.google.gson.Gson

import xyz.dratenix.whatscut.shared.models.Story

class StoryTypeConverter {
    @TypeConverter
    fun appToString(app: Story?): String? {
        return Gson().toJson(app)
    }

    @TypeConverter
    fun stringToApp(string: String?): Story? {
        return Gson().fromJson(string, Story::class.java)
    }
}
