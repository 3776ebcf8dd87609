/*
 * Folder names that FileUtil and DrawFrame join under the external storage root.
 */
package com.cyrenix.wcpmediacodex;

public class Config {
    public static String ROOT = "CyreNix";
    public static String TEMP = ".temp";
    public static String WCP_VIDEOS = "WCP_Videos";
    public static String WCP_AUDIOS = "WCP Audios";
    public static String WCP_SPLICE_FOLDER = "WCP_Trimmer";
    /**
     * Takes the value of WCP_VIDEOS when the class loads, so reassigning WCP_VIDEOS later leaves
     * this unchanged.
     */
    public static String WCP_CREATED_FILES_FOLDER = WCP_VIDEOS;
    public static final String AUDIO_FILE_PREFIX = "audio";
}
