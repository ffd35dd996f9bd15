// Stand-in for the TakePhoto library: written from this project's callers, only the members they use.
package com.jph.takephoto.model;

public class TResult {

    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    /** The image taken; null on a failure. */
    public TImage getImage() {
        return image;
    }
}
