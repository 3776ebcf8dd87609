/*
 * Holds the folder names that are joined into storage paths for copied audio.
 */
package xyz.dratenix.whatscut.audiopicker;

public class Config {
    public static String ROOT= "CyreNix";
    public static String AUDIO_FOLDER = "WCP Audios";
    public static String TEMP = ".temp";
}
