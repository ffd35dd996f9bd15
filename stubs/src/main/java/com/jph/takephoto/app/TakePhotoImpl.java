// Stand-in for the TakePhoto library: written from this project's callers, only the members they use.
package com.jph.takephoto.app;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Gets the photo through the system's gallery or camera, crops its centre to the crop size into
 * the file of outPutUri, then compresses it (JPEG, lower quality until it fits the max size) into
 * "<name>_compress.jpg" beside it. The camera writes through the FileProvider
 * "<package>.fileprovider", which must expose that file.
 */
public class TakePhotoImpl implements TakePhoto {

    private static final int PICK = 1001;
    private static final int CAPTURE = 1002;

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;
    private boolean showCompressDialog;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        cropOptions = options;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
        start(intent, PICK);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        cropOptions = options;
        try {
            Uri target = outPutUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                target = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider",
                        new File(outPutUri.getPath()));
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, target)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            start(intent, CAPTURE);
        } catch (IllegalArgumentException e) {
            listener.takeFail(new TResult(null), e.getMessage());
        }
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        compressConfig = config;
        this.showCompressDialog = showCompressDialog;
    }

    /**
     * Options are ignored in this stub; the TakePhoto library keeps them and uses them later, for
     * example to choose its own gallery over the system's.
     */
    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            // 没有相册/相机应用，或没有相机权限：申请权限，用户授权后再点一次
            if (e instanceof SecurityException) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
            }
            listener.takeFail(new TResult(null), e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK && requestCode != CAPTURE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        final Uri source = requestCode == CAPTURE ? outPutUri : data == null ? null : data.getData();
        if (source == null) {
            listener.takeFail(new TResult(null), "no image");
            return;
        }
        final ProgressDialog dialog = showCompressDialog && compressConfig != null
                ? ProgressDialog.show(activity, null, "正在压缩...") : null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = null;
                String error = null;
                try {
                    path = process(source);
                } catch (Exception e) {
                    error = String.valueOf(e.getMessage());
                }
                final String compressPath = path;
                final String msg = error;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing() && !activity.isDestroyed()) {
                            dialog.dismiss();
                        }
                        if (msg == null) {
                            listener.takeSuccess(new TResult(new TImage(compressPath)));
                        } else {
                            listener.takeFail(new TResult(null), msg);
                        }
                    }
                });
            }
        }, "TakePhoto").start();
    }

    /** Crops source into outPutUri's file, compresses it, and returns the file to hand back. */
    private String process(Uri source) throws IOException {
        // The image's centre is cropped without showing any crop screen, unlike the TakePhoto
        // library, which lets the user choose the region before cropping.
        int outX = cropOptions.getOutputX();
        int outY = cropOptions.getOutputY();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(source, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= outX && bounds.outHeight / (options.inSampleSize * 2) >= outY) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(source, options);
        if (bitmap == null) {
            throw new IOException("not an image: " + source);
        }

        // 取中间与裁剪尺寸同比例的部分，缩放到裁剪尺寸
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int cropW = w;
        int cropH = h;
        if ((long) w * outY > (long) h * outX) {
            cropW = h * outX / outY;
        } else {
            cropH = w * outY / outX;
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        cropped = Bitmap.createScaledBitmap(cropped, outX, outY, true);
        File raw = new File(outPutUri.getPath());
        raw.getParentFile().mkdirs();
        write(raw, cropped, 100);
        if (compressConfig == null) {
            return raw.getPath();
        }

        int longest = Math.max(outX, outY);
        if (longest > compressConfig.getMaxPixel()) {
            float scale = (float) compressConfig.getMaxPixel() / longest;
            cropped = Bitmap.createScaledBitmap(cropped, Math.round(outX * scale), Math.round(outY * scale), true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        cropped.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > compressConfig.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            cropped.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        String name = raw.getName();
        int dot = name.lastIndexOf('.');
        File compressed = new File(raw.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + "_compress.jpg");
        FileOutputStream out = new FileOutputStream(compressed);
        try {
            bytes.writeTo(out);
        } finally {
            out.close();
        }
        if (!compressConfig.isReserveRaw()) {
            raw.delete();
        }
        return compressed.getPath();
    }

    private Bitmap decode(Uri source, BitmapFactory.Options options) throws IOException {
        InputStream in = activity.getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("cannot open " + source);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private static void write(File file, Bitmap bitmap, int quality) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            out.close();
        }
    }
}
