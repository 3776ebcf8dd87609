package xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.models;

/**
 * A geo tag. No caller reads a member of it.
 */
public class GeoListModel {
}
