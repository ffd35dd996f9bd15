// Stand-in for the TakePhoto library: written from this project's callers, only the members they use.
package com.jph.takephoto.model;

public class TImage {

    private final String compressPath;

    public TImage(String compressPath) {
        this.compressPath = compressPath;
    }

    /** The file of the cropped and compressed image. */
    public String getCompressPath() {
        return compressPath;
    }
}
