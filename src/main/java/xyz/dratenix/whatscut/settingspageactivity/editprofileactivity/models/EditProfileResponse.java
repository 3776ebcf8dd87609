package xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.models;

/**
 * Answer of the profile edits. No caller reads a member of it.
 */
public class EditProfileResponse {
}
