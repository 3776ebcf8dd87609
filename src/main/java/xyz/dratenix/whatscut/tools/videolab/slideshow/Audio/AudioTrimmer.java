/*
 * Declares an empty class in the slideshow audio package.
 */
package xyz.dratenix.whatscut.tools.videolab.slideshow.Audio;

public class AudioTrimmer {
}
