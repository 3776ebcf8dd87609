/*
 * Host callback; ChallengesFragment calls it with 4 when its alert is tapped.
 */
package xyz.dratenix.whatscut.landingpage;

public interface OnFragmentChangeListener {
    void onFragmentChange(int pos);
}
