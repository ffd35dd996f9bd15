// Stand-in for the TakePhoto library: written from this project's callers, only the members they use.
package com.jph.takephoto.model;

public class TakePhotoOptions {

    public static class Builder {

        /** This stand-in always uses the system's gallery. */
        public Builder setWithOwnGallery(boolean withOwnGallery) {
            return this;
        }

        public TakePhotoOptions create() {
            return new TakePhotoOptions();
        }
    }
}
