/*
 * Shows the signed-in user's profile and lets the user replace the avatar. On creation it binds
 * the views, then requests the profile (request code 38) using the user_id and token cached in
 * ACache, and fills the fields from the reply. Tapping the avatar opens a bottom popup. Once
 * storage permission is granted, the popup launches the camera or gallery through TakePhoto, with
 * compression and an 800 by 800 crop. A successful pick shows the compressed image, stores its
 * path in iconPath and uploads it (request code 39). Both replies reach onSucceed, which tells
 * them apart by that code.
 */
package com.zalteno.yizhitou.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.bean.ChangeIconBean;
import com.zalteno.yizhitou.bean.UserInfoBean;
import com.zalteno.yizhitou.nohttp.CallServer;
import com.zalteno.yizhitou.nohttp.FastJsonRequest;
import com.zalteno.yizhitou.nohttp.HttpListener;
import com.zalteno.yizhitou.utils.ACache;
import com.zalteno.yizhitou.utils.OnBooleanListener;
import com.zalteno.yizhitou.utils.ToastUtils;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.io.File;

/**
 * 个人资料
 */
public class MeDetailsActivity extends BaseActivity1 implements HttpListener<JSONObject> {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.edit_username)
    TextView editUsername;
    @BindView(R.id.shiming)
    TextView shiming;
    @BindView(R.id.edit_card)
    TextView editCard;
    @BindView(R.id.edit_name)
    TextView editName;
    @BindView(R.id.edit_phone)
    TextView editPhone;
    @BindView(R.id.header_img)
    SimpleDraweeView headerImg;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.content)
    LinearLayout content;
    /**
     * Built once in initPop, which onCreate calls after binding. onViewClicked and the popup's
     * buttons all use it, so it must exist before any avatar tap.
     */
    private PopupWindow pop = null;
    private LinearLayout ll_popup;

    /**
     * Set when the activity object is constructed, before onCreate runs. getPhoto and getCamera
     * configure it again before every pick.
     */
    TakePhoto takePhoto = getTakePhoto();

    private static final int REQUEST_CAMERA_CODE = 1;
    private static final int REQUEST_LIST_CODE = 0;
    /**
     * Path of the latest compressed avatar, and empty until an image is picked. takeSuccess sets
     * it and changeIcon reads it, so it must be assigned before the upload starts.
     */
    String iconPath = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_details_activity);
        // Binding must follow setContentView so the annotated views can be found; initView and
        // initPop both depend on these views.
        ButterKnife.bind(this);
        initView();
        initPop();
    }

    private void initView() {
        // The profile fields are display only here; their text comes from the server reply, not
        // from user input.
        editUsername.setClickable(false);
        editCard.setClickable(false);
        editName.setClickable(false);
        editPhone.setClickable(false);
        getInfo();
    }

    @OnClick({R.id.back_btn, R.id.header_img, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.header_img:
                // Shows the picker popup pinned to the bottom of the content layout, at the full
                // width set in initPop.
                pop.showAtLocation(content, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.save:
                break;
        }
    }

    private void initPop() {
        pop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup = view.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable and focus lets a touch outside the
        // popup, or the back key, dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        RelativeLayout parent = view.findViewById(R.id.parent);
        Button btnCamera = view
                .findViewById(R.id.item_popupwindows_camera);
        Button btnPhoto = view
                .findViewById(R.id.item_popupwindows_Photo);
        Button btnCancel = view
                .findViewById(R.id.item_popupwindows_cancel);
        // Tapping the area around the buttons closes the popup, the same as Cancel.
        parent.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        btnCamera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Storage write permission is requested first because the picked image is written
                // under external storage. The popup closes only when permission is granted; after
                // a denial it stays open and a toast is shown.
                MeDetailsActivity.super.onPermissionRequests(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        new OnBooleanListener() {
                            @Override
                            public void onClick(boolean granted) {
                                if (granted) {
                                    getCamera();
                                    pop.dismiss();
                                    ll_popup.clearAnimation();
                                } else {
                                    Toast.makeText(MeDetailsActivity.this, "文件读写或无法正常使用", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });
        btnPhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same permission gate as the camera button, but this one opens the gallery.
                MeDetailsActivity.super.onPermissionRequests(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        new OnBooleanListener() {
                            @Override
                            public void onClick(boolean granted) {
                                if (granted) {
                                    getPhoto();
                                    pop.dismiss();
                                    ll_popup.clearAnimation();
                                } else {
                                    Toast.makeText(MeDetailsActivity.this, "文件读写或无法正常使用", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }

    /**
     * 相册选取
     */
    public void getPhoto() {
        // The file is named by the current time in milliseconds so each pick gets its own file.
        // The temp folder is created when missing because the target file needs an existing
        // parent.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        // Compression and options are reapplied before every pick, so TakePhoto uses the same
        // settings whichever button was pressed.
        configCompress(takePhoto);
        configTakePhotoOption(takePhoto);
        takePhoto.onPickFromGalleryWithCrop(imageUri, getCropOptions());
    }

    /**
     * 相机选取
     */
    private void getCamera() {
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        configCompress(takePhoto);
        configTakePhotoOption(takePhoto);
        // Same steps as getPhoto, except the image comes from the camera; the cropped result is
        // written to imageUri.
        takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
    }


    @Override
    public void takeCancel() {
        super.takeCancel();
        Toast.makeText(this, "取消", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        Toast.makeText(this, "失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        headerImg.setImageURI(Uri.parse("file://" + result.getImage().getCompressPath()));
        iconPath = result.getImage().getCompressPath();
        // Runs only after iconPath has been set, because the upload reads that field.
        changeIcon();
    }

    /**
     * 拍照的默认设置：不使用 TakePhoto 自带相册
     *
     * @param takePhoto
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(false); // 不使用自带相册
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * 图片压缩（针对拍照，图库选取一张） </br>1、设置压缩图片最大宽度 </br>2、设置压缩图片最大高度 </br>3、设置压缩图片大小（字节单位）;100k;
     * </br>4、设置是否保留原图
     *
     * @param takePhoto
     */
    private void configCompress(TakePhoto takePhoto) {
        int maxSize = 100 * 1024;
        int width = 800;
        int height = 800;
        boolean showProgressBar = true;
        boolean enableRawFile = true;
        // The larger of width and height becomes the pixel cap, here 800 because both are 800. The
        // size cap is 100 * 1024 = 102400 bytes, and enableReserveRaw keeps the uncompressed
        // original.
        CompressConfig config = new CompressConfig.Builder().setMaxSize(maxSize).setMaxPixel(width >= height ? width : height).enableReserveRaw(enableRawFile).create();
        takePhoto.onEnableCompress(config, showProgressBar);
    }


    /**
     * 裁剪尺寸
     */
    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // Uses TakePhoto's own cropping screen and requests an 800 by 800 output, matching the 800
        // pixel compression cap.
        builder.setWithOwnCrop(true);
        builder.setOutputX(800).setOutputY(800);

        return builder.create();
    }

    /**
     * 获得个人信息
     */
    private void getInfo() {
        Request<JSONObject> request = new FastJsonRequest("https://api.app-server.example/index.php?c=uc_info", RequestMethod.POST);
        request.add("r_type", "1");
        request.add("user_id", ACache.get(this).getAsString("user_id"));
        request.add("token", ACache.get(this).getAsString("token"));
        // The cancel sign ties this request to the activity, so it can be cancelled together with
        // the activity's other requests.
        request.setCancelSign(this);
        // onSucceed checks the request code 38 to route the profile reply.
        CallServer.getRequestInstance().add(this, 38, request, this, false, true);
    }

    /**
     * 修改头像
     */
    private void changeIcon() {
        Request<JSONObject> request = new FastJsonRequest("https://api.app-server.example/index.php?c=save_reset_icon", RequestMethod.POST);
        // The image goes as a file part built from iconPath, alongside the same user_id and token
        // that getInfo sends.
        FileBinary fileBinary=new FileBinary(new File(iconPath));
        request.add("m", "api");
        request.add("file",fileBinary);
        request.add("user_id", ACache.get(this).getAsString("user_id"));
        request.add("token", ACache.get(this).getAsString("token"));
        request.setCancelSign(this);
        // onSucceed uses the request code 39 to route the upload reply.
        CallServer.getRequestInstance().add(this, 39, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == 38){
            try {
                // The reply is converted back to text and parsed into the bean. Any parse or
                // null-field error is caught below and only printed, which leaves the fields
                // unchanged.
                UserInfoBean info = JSON.parseObject(response.get().toString(), UserInfoBean.class);
                // A response_code of "1", compared as a string here, fills the fields; any other
                // code shows the server's show_err message instead.
                if (info.getResponse_code().equals("1")){
                    editPhone.setText(info.getMobile());
                    editName.setText(info.getReal_name());
                    editUsername.setText(info.getUser_name());
                    headerImg.setImageURI(Uri.parse(info.getIcon_img()));
                    // credit_status sets the verification label. 1 hides it and shows the ID
                    // number; 0 or 3 shows a link to SmrzActivity; 2 shows an under-review label
                    // whose click does nothing. Any other value leaves shiming unchanged.
                    if (info.getCredit_status()==1){
                        shiming.setVisibility(View.GONE);
                        editCard.setText(info.getIdno());
                    }else if (info.getCredit_status()==0||info.getCredit_status()==3){
                        shiming.setVisibility(View.VISIBLE);
                        shiming.setText("去实名认证");
                        shiming.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(MeDetailsActivity.this,SmrzActivity.class));
                            }
                        });
                    }else if (info.getCredit_status()==2){
                        shiming.setVisibility(View.VISIBLE);
                        shiming.setText("实名审核中");
                        shiming.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                    }
                }else {
                    ToastUtils.show(info.getShow_err());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if (what==39){
            try {
                ChangeIconBean info = JSON.parseObject(response.get().toString(), ChangeIconBean.class);
                // Both branches show the server's show_err text, so the user sees the server
                // message whether or not the upload succeeded.
                if (info.getResponse_code()==1){
                    ToastUtils.show(info.getShow_err());
                }else {
                    ToastUtils.show(info.getShow_err());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Both requests share this handler, so a failed profile load and a failed upload show the
        // same busy-network toast.
        ToastUtils.show("网络正忙，请稍后再试");
    }
}
