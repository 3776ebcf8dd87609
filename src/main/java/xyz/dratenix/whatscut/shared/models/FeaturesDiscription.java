package xyz.dratenix.whatscut.shared.models;

import java.io.Serializable;

/**
 * One entry of the "description" list of a new feature. No caller reads a member of it.
 */
public class FeaturesDiscription implements Serializable {
}
