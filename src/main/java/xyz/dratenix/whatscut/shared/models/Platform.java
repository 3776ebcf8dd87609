/*
 * Plain Serializable description of a target platform: id, name, package name, a splice length
 * with a flag for whether splicing applies, and an icon value. It has no Gson annotations and is
 * built only through its six-argument constructor or its setters. Being Serializable lets it be
 * passed whole between components.
 */
package xyz.dratenix.whatscut.shared.models;

import java.io.Serializable;

public class Platform implements Serializable {

  private int platformId;
  private String name;
  private String package_name;
  /**
   * Only meaningful when isSpliceRequired is true, though no check here ties the two fields
   * together.
   */
  private int splice_length;
  private boolean isSpliceRequired;
  /**
   * Kept as a plain int; this class does not interpret it.
   */
  private int appicon;


  /**
   * Arguments are stored in the same order as the fields: id, name, package name, splice length,
   * splice flag, icon.
   */
  public Platform(int platformId, String name, String package_name, int splice_length, boolean isSpliceRequired, int appicon) {
      this.platformId = platformId;
      this.name = name;
      this.package_name = package_name;
      this.splice_length = splice_length;
      this.isSpliceRequired = isSpliceRequired;
      this.appicon = appicon;
  }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public int getSplice_length() {
        return splice_length;
    }

    public void setSplice_length(int splice_length) {
        this.splice_length = splice_length;
    }

    public boolean isSpliceRequired() {
        return isSpliceRequired;
    }

    /**
     * Named to pair with isSpliceRequired, not with the field name.
     */
    public void setSpliceRequired(boolean spliceRequired) {
        isSpliceRequired = spliceRequired;
    }

    public int getAppicon() {
        return appicon;
    }

    public void setAppicon(int appicon) {
        this.appicon = appicon;
    }
}
