/*
 * Adds photo taking or picking, and runtime permission requests, to BaseActivity. TakePhoto is
 * created on first use and is handed every activity result so it can finish a capture and call
 * takeSuccess, takeFail or takeCancel, which are empty here for subclasses to override.
 * onPermissionRequests either answers at once or keeps its listener until
 * onRequestPermissionsResult delivers the user's answer.
 */
package com.zalteno.yizhitou.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;
import com.zalteno.yizhitou.utils.OnBooleanListener;

/**
 * 带拍照/选图（TakePhoto）和动态权限申请的基类
 */
public class BaseActivity1 extends BaseActivity implements TakePhoto.TakeResultListener {

    /**
     * Ties a permission answer to onPermissionRequests; results with any other request code are
     * ignored in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;

    private TakePhoto takePhoto;
    // 等待权限申请结果的回调
    private OnBooleanListener permissionListener;

    /**
     * 子类可在字段初始化时调用，所以用到时才创建
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }

    /**
     * 申请权限：已有则直接回调 true，否则申请后回调结果
     */
    protected void onPermissionRequests(String permission, OnBooleanListener listener) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.onClick(true);
        } else {
            // Only one listener is held, so a second request made before the first answer replaces
            // it and the first caller is never called back.
            permissionListener = listener;
            ActivityCompat.requestPermissions(this, new String[]{permission}, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE && permissionListener != null) {
            OnBooleanListener listener = permissionListener;
            // Cleared before the call so the listener may start a new request; an empty
            // grantResults, as when the prompt is dismissed, counts as denied.
            permissionListener = null;
            listener.onClick(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }
}
