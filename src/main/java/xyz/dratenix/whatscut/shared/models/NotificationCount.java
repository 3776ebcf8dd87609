package xyz.dratenix.whatscut.shared.models;

/**
 * Answer of the unread-notification count call. No caller reads a member of it.
 */
public class NotificationCount {
}
