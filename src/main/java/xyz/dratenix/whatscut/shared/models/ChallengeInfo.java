/*
 * Serializable holder for a challenge's id and name, read from JSON by Gson through the
 * "challenge_id" and "name" keys. It can be passed between components as a Serializable extra.
 */
package xyz.dratenix.whatscut.shared.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChallengeInfo implements Serializable {

    @SerializedName("name")
    String name;
    @SerializedName("challenge_id")
    String challenge_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets only the id, so name stays null until setName or Gson fills it.
     */
    public ChallengeInfo(String challenge_id) {
        this.challenge_id = challenge_id;
    }

    public String getChallenge_id() {
        return challenge_id;
    }

    public void setChallenge_id(String challenge_id) {
        this.challenge_id = challenge_id;
    }
}
