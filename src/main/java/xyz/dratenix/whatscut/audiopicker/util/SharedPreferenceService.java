/*
 * Declares an empty class with no fields or methods.
 */
package xyz.dratenix.whatscut.audiopicker.util;

public class SharedPreferenceService {
}
