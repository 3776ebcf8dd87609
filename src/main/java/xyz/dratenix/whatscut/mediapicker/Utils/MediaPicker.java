/*
 * Both methods return the same list from the result Intent, and the List form only widens its
 * type. The list is null when the extra is absent, and a null Intent throws NullPointerException.
 */
package xyz.dratenix.whatscut.mediapicker.Utils;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the paths that MediaPickerActivity returns under "result_path_data".
 */
public class MediaPicker {

    public static List<String> getResultData(Intent data) {
        return getResultArrayData(data);
    }

    public static ArrayList<String> getResultArrayData(Intent data) {
        return data.getStringArrayListExtra("result_path_data");
    }
}
