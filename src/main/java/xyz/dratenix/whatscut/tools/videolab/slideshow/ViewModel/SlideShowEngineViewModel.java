/*
 * Empty ViewModel subclass with no state or behaviour of its own.
 */
package xyz.dratenix.whatscut.tools.videolab.slideshow.ViewModel;

import androidx.lifecycle.ViewModel;

public class SlideShowEngineViewModel extends ViewModel {
}
