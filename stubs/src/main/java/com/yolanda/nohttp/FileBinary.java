// Stand-in for the NoHttp library: written from this project's callers, only the members they use.
package com.yolanda.nohttp;

import java.io.File;

/** A file sent as a part of a multipart/form-data body. */
public class FileBinary {

    private final File file;

    public FileBinary(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
