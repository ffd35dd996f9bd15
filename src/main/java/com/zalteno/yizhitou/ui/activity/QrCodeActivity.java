/*
 * Scans QR codes with a DecoratedBarcodeView and opens web addresses. The camera preview follows
 * the screen's resume and pause, and decodeSingle arms one scan at a time. barcodeResult either
 * opens WebActivity with a fixed title and the scanned text as "url" and closes this screen, or
 * shows a toast and arms the next scan. Camera permission is requested in onCreate when missing,
 * and scanning is armed in the same call either way.
 */
package com.zalteno.yizhitou.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.utils.ToastUtils;

import java.util.List;

/**
 * 扫一扫：扫到网址就用网页打开
 */
public class QrCodeActivity extends BaseActivity implements BarcodeCallback {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.barcode_view)
    DecoratedBarcodeView barcodeView;

    private final int CAMERA_REQUEST_CODE = 300;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_code_activity);
        ButterKnife.bind(this);
        // 相机权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
        }
        barcodeView.decodeSingle(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    @OnClick(R.id.back_btn)
    public void onViewClicked(View view) {
        finish();
    }

    /**
     * 扫描结果
     */
    @Override
    public void barcodeResult(BarcodeResult result) {
        String text = result.getText();
        if (text != null && (text.startsWith("http://") || text.startsWith("https://"))) {
            Intent intent = new Intent(QrCodeActivity.this, WebActivity.class);
            intent.putExtra("title", "扫描结果");
            intent.putExtra("url", text);
            startActivity(intent);
            // Finishing here means that going back from the web page returns to the screen that
            // opened the scanner.
            finish();
        } else {
            ToastUtils.show("无法识别的二维码：" + text);
            // 继续扫描：单次识别在回调返回后才结束，等它返回再开始下一次
            barcodeView.post(new Runnable() {
                @Override
                public void run() {
                    barcodeView.decodeSingle(QrCodeActivity.this);
                }
            });
        }
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {

    }
}
