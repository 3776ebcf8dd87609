/*
 * Shared page-type codes and Intent extra keys, so that the screen which starts an explore
 * activity and the activity that reads its extras use the same names and values.
 */
package xyz.dratenix.whatscut.explore;

public class Constants {

    /**
     * Page-type codes travel under the FROM key; ExploreDetailsStoryActivity handles the
     * hashtag-stories code differently from the others.
     */
    public static final int TYPE_TRENDING_STORIES = 101;
    public static final int TYPE_POPULAR_USER_LIST = 102;
    public static final int TYPE_POST_OFTHE_DAY = 103;
    public static final int TYPE_HASHTAG_LIST = 104;
    public static final int TYPE_HASHTAG_STORIES = 105;

    public static final String KEY_TITLE = "TITLE";
    public static final String KEY_GRID_COUNT = "GRID_COUNT";
    public static final String KEY_FROM = "FROM";
    public static final String KEY_REQUEST_CODE = "REQUEST_CODE";
    public static final String KEY_POST_OFTHE_DAY_ID = "POST_OFTHE_DAY_ID";
    public static final String KEY_FROM_EXPLORE = "FROM_EXPLORE";
    public static final String KEY_FROM_POD = "FROM_POD";
    public static final String KEY_CONFIG_DATA = "CONFIG_DATA";
}
