/*
 * Host callback taking a position; ChallengesFragment forwards banner taps through it.
 */
package xyz.dratenix.whatscut.landingpage;

public interface OnToolSelectListener {
    void onSelectTool(int pos);
}
