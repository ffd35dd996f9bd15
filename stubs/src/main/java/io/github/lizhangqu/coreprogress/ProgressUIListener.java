// Stand-in for the coreprogress library: written from this project's callers, only the members they use.
package io.github.lizhangqu.coreprogress;

/** Progress of a transfer, called on the main thread. */
public abstract class ProgressUIListener {

    public abstract void onUIProgressStart(long totalBytes);

    /** percent is 0..1, speed in bytes per second. */
    public abstract void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed);

    public abstract void onUIProgressFinish();
}
