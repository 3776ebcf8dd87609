package xyz.dratenix.whatscut.database.model;

import xyz.dratenix.whatscut.shared.models.Story;

/**
 * A row of commonStoryTable: the like and comment counts of a story, shared by every screen that
 * shows it.
 */
public class StoryData {

    private String _id;
    private int like_count;
    private int comment_count;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    /**
     * Takes the id and counts of the story.
     */
    public void setStoryData(Story story) {
        _id = story.get_id();
        like_count = story.getLike_count();
        comment_count = story.getComment_count();
    }

    /**
     * Writes the stored counts into the story and returns it.
     */
    public Story updateStory(Story story) {
        story.setLike_count(like_count);
        story.setComment_count(comment_count);
        return story;
    }
}
