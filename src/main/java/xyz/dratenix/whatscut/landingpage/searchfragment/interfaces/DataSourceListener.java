/*
 * Callbacks through which a data source reports the result of each explore section. Each section
 * has a pair of methods: one that delivers its data, and one with no arguments that signals
 * failure. The sections are popular users, banners, config, hashtags, post of the day, trending
 * stories and the story list, whose failure callback is onFailureMoreStoryList.
 */
package xyz.dratenix.whatscut.landingpage.searchfragment.interfaces;

import java.util.List;

import xyz.dratenix.whatscut.landingpage.searchfragment.model.ExploreConfig;
import xyz.dratenix.whatscut.searchactivity.hashtag.Tag;
import xyz.dratenix.whatscut.shared.models.Banner;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.models.StoryIdObject;
import xyz.dratenix.whatscut.shared.models.User;

public interface DataSourceListener {
    void onReceivePopularUsers(List<User> userList);
    void onFailurePopularUsers();
    void onReceiveBanners(List<Banner> banners);
    void onFailureBanners();
    void onReceiveConfig(List<ExploreConfig> configs);
    void onFailureConfig();
    void onReceiveHashTagList(List<Tag> tags);
    void onFailureHashTagList();
    void onReceivePostODay(StoryIdObject storyIdObject);
    void onFailurePostODay();
    void onReceiveTrendingStories(List<Story> stories);
    void onFailureTrendingStories();
    void onReceiveStoryList(List<Story> stories);
    void onFailureMoreStoryList();
}
