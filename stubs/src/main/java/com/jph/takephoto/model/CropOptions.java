// Stand-in for the TakePhoto library: written from this project's callers, only the members they use.
package com.jph.takephoto.model;

/** The size of the cropped image. */
public class CropOptions {

    private int outputX;
    private int outputY;

    public int getOutputX() {
        return outputX;
    }

    public int getOutputY() {
        return outputY;
    }

    public static class Builder {

        private final CropOptions options = new CropOptions();

        /** This stand-in always crops by itself (centre of the image, scaled to the output size). */
        public Builder setWithOwnCrop(boolean withOwnCrop) {
            return this;
        }

        public Builder setOutputX(int outputX) {
            options.outputX = outputX;
            return this;
        }

        public Builder setOutputY(int outputY) {
            options.outputY = outputY;
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
