/*
 * Declares a class with no fields, methods or declared supertype.
 */
package xyz.dratenix.whatscut.searchactivity.adapter;

public class HashTagPagedListAdapter {
}
