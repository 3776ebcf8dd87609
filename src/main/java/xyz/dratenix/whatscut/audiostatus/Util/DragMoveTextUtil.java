/*
 * Declares a utility class that has no fields or methods.
 */
package xyz.dratenix.whatscut.audiostatus.Util;

public class DragMoveTextUtil {

}
