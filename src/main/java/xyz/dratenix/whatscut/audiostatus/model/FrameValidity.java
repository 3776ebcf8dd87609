/*
 * Holds the from and to bounds of a frame's validity window as raw strings read by Gson, with no
 * accessors.
 */
package xyz.dratenix.whatscut.audiostatus.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FrameValidity implements Serializable {

    @SerializedName("from")
    private String fromDate;

    @SerializedName("to")
    private String toDate;
}
