/*
 * Room type converter for Thumb values: writes them as Gson JSON text and reads them back, with
 * non-null parameter and return types.
 */
package xyz.dratenix.whatscut.database

import androidx.room.TypeConverter
import com.google.gson.Gson

import xyz.dratenix.whatscut.shared.models.Thumb

class ThumbTypeConverter {
    @TypeConverter
    fun appToString(app: Thumb): String {
        return Gson().toJson(app)
    }

    @TypeConverter
    fun stringToApp(string: String): Thumb {
        return Gson().fromJson(string, Thumb::class.java)
    }
}
