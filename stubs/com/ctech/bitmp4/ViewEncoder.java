/*
 * Replacement for bitmp4's ViewEncoder (library not served): takes frames drawn from a View and makes
 * them into an MP4 file. MP4ViewEncoder does the work.
 */
package com.ctech.bitmp4;

import android.graphics.Bitmap;

public abstract class ViewEncoder {

    /** The status onEncodeFinished gets when the file was written. */
    public static final String SUUCESS = "success";

    public interface EncodeFinishListener {
        void onEncodeFinished(String status);
    }

    protected EncodeFinishListener encodeFinishListener;
    protected String outputFilePath;
    protected int width;
    protected int height;
    protected int memoryLimitMb;
    protected int imageByteCountMb;

    public void setEncodeFinishListener(EncodeFinishListener listener) {
        encodeFinishListener = listener;
    }

    public void setOutputFilePath(String path) {
        outputFilePath = path;
    }

    public void setOutputSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The memory, in MB, that frames waiting to be encoded may take. */
    public void setMemoryLimit(int megabytes) {
        memoryLimitMb = megabytes;
    }

    /** The size of one frame, in MB. */
    public void setImageByteCount(int megabytes) {
        imageByteCountMb = megabytes;
    }

    public abstract void startEncode(boolean start);

    public abstract void addFrame(Bitmap frame);

    public abstract void stopEncode();
}
