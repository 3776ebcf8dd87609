/*
 * Callback for a music item tap carrying three string identifiers.
 */
package xyz.dratenix.whatscut.MusicPicker;

public interface OnMusicClickListener {
  void onMusicItemClicked(String miniatureEditingServiceId, String templateId, String sectionId);
}
