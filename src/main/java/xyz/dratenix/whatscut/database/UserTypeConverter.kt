/*
 * Room type converter for NotificationData: each direction creates a Gson instance, serialising
 * the object to JSON text or parsing JSON text back into a NotificationData.
 */
package xyz.dratenix.whatscut.database

import androidx.room.TypeConverter
import com.google.gson.Gson

import xyz.dratenix.whatscut.shared.models.NotificationData

class UserTypeConverter {
    @TypeConverter
    fun appToString(app: NotificationData?): String? {
        return Gson().toJson(app)
    }

    @TypeConverter
    fun stringToApp(string: String?): NotificationData? {
        return Gson().fromJson(string, NotificationData::class.java)
    }
}
