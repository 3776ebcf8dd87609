/*
 * Stand-in for the Giphy SDK's picked GIF (an outside service, not rebuilt): the renditions and the
 * original GIF's URL the app reads.
 */
package com.giphy.sdk.core.models;

public class Media {

    private final Images images = new Images();

    public Images getImages() {
        return images;
    }

    public static class Images {
        private Image original;

        public Image getOriginal() {
            return original;
        }
    }

    public static class Image {
        private String gifUrl;

        public String getGifUrl() {
            return gifUrl;
        }
    }
}
