// Stand-in for the TakePhoto library: written from this project's callers, only the members they use.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

/** Picks a photo, crops it to the crop size into outPutUri's file, compresses it and reports the result. */
public interface TakePhoto {

    /** Receives the results; called on the main thread. */
    interface TakeResultListener {

        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }

    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void setTakePhotoOptions(TakePhotoOptions options);

    /** The host activity forwards its onActivityResult here. */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
