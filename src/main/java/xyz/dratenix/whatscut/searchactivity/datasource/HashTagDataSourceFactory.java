/*
 * Holds no fields or methods and extends no declared type.
 */
package xyz.dratenix.whatscut.searchactivity.datasource;

public class HashTagDataSourceFactory {
}
