/*
 * Gson fills a button's text, colours and corner radius from JSON. The colours are kept as the
 * strings given, and the setters allow changes in code.
 */
package xyz.dratenix.whatscut.shared.models;

import com.google.gson.annotations.SerializedName;

/**
 * Look of the button of a featured screen.
 */
public class ButtonConfig {

    @SerializedName("text")
    private String buttonText;
    @SerializedName("color")
    private String buttonColor;
    @SerializedName("text_color")
    private String text_color;
    /**
     * radius is a primitive long, so an absent radius reads as 0.
     */
    @SerializedName("radius")
    private long radius;

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public void setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
    }

    public String getText_color() {
        return text_color;
    }

    public void setText_color(String text_color) {
        this.text_color = text_color;
    }

    public long getRadius() {
        return radius;
    }

    public void setRadius(long radius) {
        this.radius = radius;
    }
}
