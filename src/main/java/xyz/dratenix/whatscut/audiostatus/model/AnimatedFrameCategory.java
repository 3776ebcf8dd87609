package xyz.dratenix.whatscut.audiostatus.model;

/**
 * A category of animated frames. No caller reads a member of it.
 */
public class AnimatedFrameCategory {
}
