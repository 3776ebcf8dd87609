/*
 * Describes one text element of a frame as Gson reads it: default text, font, colour, alignment,
 * rotation, line limit, font URL, scale and x and y position. Two extra fields, the local font
 * file path and the font name, are computed from font_url through setFontNames. That method calls
 * its two setters in a fixed order, because the font name is cut from the file path that the first
 * setter produces.
 */
package xyz.dratenix.whatscut.audiostatus.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import xyz.dratenix.whatscut.shared.Utils.FileUtil;
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;

public class FrameText implements Serializable {

    @SerializedName("text_default")
    private String text_default;

    @SerializedName("text_font")
    private String text_font;

    @SerializedName("text_color")
    private String text_color;

    @SerializedName("text_align")
    private int text_align;

    @SerializedName("text_rotate")
    private int font_rotate;

    @SerializedName("max_lines")
    private int max_lines;

    @SerializedName("font_url")
    private String font_url;

    @SerializedName("text_scale")
    private double text_scale;

    @SerializedName("x_position")
    private int x_position;

    @SerializedName("y_position")
    private int y_position;

    /**
     * Neither field comes from the JSON keys. Both stay null until setFontNames runs.
     */
    private String font_name;

    private String font_file_name;

    public String getText_font() {
        return text_font;
    }

    public void setText_font(String text_font) {
        this.text_font = text_font;
    }

    public String getText_default() {
        return text_default;
    }

    public void setText_default(String text_default) {
        this.text_default = text_default;
    }

    public double getText_scale() {
        return text_scale;
    }

    public void setText_scale(double text_scale) {
        this.text_scale = text_scale;
    }

    public String getText_color() {
        return text_color;
    }

    public void setText_color(String text_color) {
        this.text_color = text_color;
    }

    public int getText_align() {
        return text_align;
    }

    public void setText_align(int text_align) {
        this.text_align = text_align;
    }

    public int getX_position() {
        return x_position;
    }

    public void setX_position(int x_position) {
        this.x_position = x_position;
    }

    public int getY_position() {
        return y_position;
    }

    public void setY_position(int y_position) {
        this.y_position = y_position;
    }

    public int getMax_lines() {
        return max_lines;
    }

    public void setMax_lines(int max_lines) {
        this.max_lines = max_lines;
    }

    public String getFont_url() {
        return font_url;
    }

    public void setFont_url(String font_url) {
        this.font_url = font_url;
    }

    public int getFont_rotate() {
        return font_rotate;
    }

    public void setFont_rotate(int font_rotate) {
        this.font_rotate = font_rotate;
    }

    public String getFont_name() {
        return font_name;
    }

    public void setFont_name(){
        // Drops everything from the last dot onward, and the folder prefix stays in the result.
        // For example, fonts folder + /Roboto.ttf yields fonts folder + /Roboto. When no dot
        // exists, lastIndexOf returns -1 and substring throws StringIndexOutOfBoundsException.
        this.font_name = font_file_name.substring(0,font_file_name.lastIndexOf("."));
    }

    public String getFont_file_name() {
        return font_file_name;
    }

    public void setFont_file_name() {
        // The file part comes from FileUtil.getFontFileName applied to font_url and is joined to
        // the fonts folder with a slash.
        this.font_file_name = CreateFolderClass.getFontsFolder()+"/"+FileUtil.getFontFileName(font_url);
    }

    /**
     * Called for each text entry by Frame.setFrameFontNames and
     * AnimatedFrame.setAnimatedFrameFontNames.
     */
    public void setFontNames(){
        setFont_file_name();
        setFont_name();
    }
}
