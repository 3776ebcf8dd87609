package xyz.dratenix.whatscut.tools.videolab.slideshow.Constant;

/**
 * Defines request codes for specific requests.
 */
public class RequestCode {

  /**
   * Defines request code for selecting images.
   */
  public static final int IMAGE_REQUEST_CODE = 4983;
}
