/*
 * Holds one challenge as Gson reads it from JSON: its details object and its list of story id
 * objects, both kept as given and read or replaced through plain getters and setters.
 */
package xyz.dratenix.whatscut.landingpage.challengesFragment.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import xyz.dratenix.whatscut.shared.models.StoryIdObject;

public class Challenge implements Serializable {

    @SerializedName("challenge_details")
    ChallengeDetails challengeDetails;

    /**
     * The JSON key is "stories" while the field and accessors say challengesStories, so the field
     * can be renamed without breaking parsing because Gson matches on this annotation.
     */
    @SerializedName("stories")
    List<StoryIdObject> challengesStories;

    public Challenge(ChallengeDetails challengeDetails, List<StoryIdObject> challengeStories) {
        this.challengeDetails = challengeDetails;
        this.challengesStories = challengeStories;
    }

    public ChallengeDetails getChallengeDetails() {
        return challengeDetails;
    }

    public void setChallengeDetails(ChallengeDetails challengeDetails) {
        this.challengeDetails = challengeDetails;
    }

    public List<StoryIdObject> getChallengesStories() {
        return challengesStories;
    }

    public void setChallengesStories(List<StoryIdObject> challengesStories) {
        this.challengesStories = challengesStories;
    }

}
