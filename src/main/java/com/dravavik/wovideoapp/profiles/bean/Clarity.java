/*
 * Holds one set of video settings (width, height, frame rate and encode bitrate), taken from one
 * of three fixed presets. The no-argument constructor always uses the 640x480 preset, and the int
 * constructor picks a preset by its TYPE_ constant. After construction the four values can only be
 * read, through the getters.
 */
package com.dravavik.wovideoapp.profiles.bean;

public class Clarity {
    public static final int HD_WIDTH = 640;
    public static final int HD_HEIGHT = 480;
    public static final int HD_FPS = 20;
    public static final int HD_ENCBITRATE = 600;

    public static final int SUPER_CLEAR_WIDTH = 1280;
    public static final int SUPER_CLEAR_HEIGHT = 720;

    public static final int SUPER_CLEAR_FPS = 20;
    public static final int SUPER_CLEAR_ENCBITRATE = 1200;

    public static final int BLU_RAY_WIDTH = 1920;
    public static final int BLU_RAY_HEIGHT = 1080;
    public static final int BLU_RAY_FPS = 20;
    public static final int BLU_RAY_ENCBITRATE = 1800;

    /**
     * This is set to TYPE_SUPER_CLEAR whatever preset the constructor chose, and toString is the
     * only code here that reads it.
     */
    public int typeDefault = TYPE_SUPER_CLEAR;

    public static final int TYPE_HD = 0;
    public static final int TYPE_SUPER_CLEAR = 1;
    public static final int TYPE_BLU_RAY = 2;

    private int width;
    private int height;
    private int fps;
    private int encBitrate;

    public Clarity() {
        this.width = HD_WIDTH;
        this.height = HD_HEIGHT;
        this.fps = HD_FPS;
        this.encBitrate = HD_ENCBITRATE;
    }


    /**
     * A type that matches no branch, such as 3 or -1, sets nothing, so all four fields stay 0;
     * this differs from the no-argument constructor, which falls back to HD. For example, new
     * Clarity(TYPE_SUPER_CLEAR) gives 1280x720 at 20 fps with bitrate 1200.
     */
    public Clarity(int clarityType) {
        if (clarityType == TYPE_HD) {
            this.width = HD_WIDTH;
            this.height = HD_HEIGHT;
            this.fps = HD_FPS;
            this.encBitrate = HD_ENCBITRATE;
        } else if (clarityType == TYPE_SUPER_CLEAR) {
            this.width = SUPER_CLEAR_WIDTH;
            this.height = SUPER_CLEAR_HEIGHT;
            this.fps = SUPER_CLEAR_FPS;
            this.encBitrate = SUPER_CLEAR_ENCBITRATE;
        } else if (clarityType == TYPE_BLU_RAY) {
            this.width = BLU_RAY_WIDTH;
            this.height = BLU_RAY_HEIGHT;
            this.fps = BLU_RAY_FPS;
            this.encBitrate = BLU_RAY_ENCBITRATE;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFps() {
        return fps;
    }

    public int getEncBitrate() {
        return encBitrate;
    }

    @Override
    public String toString() {
        return "Clarity{" +
                "typeDefault=" + typeDefault +
                ", width=" + width +
                ", height=" + height +
                ", fps=" + fps +
                ", encBitrate=" + encBitrate +
                '}';
    }
}
