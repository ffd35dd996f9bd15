/*
 * Result screen whose three buttons and the hardware back key all open MainActivity and finish
 * this screen. Only the btn_tz button also posts a MessageEvent carrying "touzi" on the default
 * EventBus, for whatever subscriber listens for it.
 */
package com.zalteno.yizhitou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class TzResultActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.btn_tz)
    Button btnTz;
    @BindView(R.id.qianyue)
    Button qianyue;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tz_result_activity);
        ButterKnife.bind(this);

    }
    @OnClick({R.id.back_btn, R.id.btn_tz, R.id.qianyue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                startActivity(new Intent(this,MainActivity.class));
                finish();
                break;
            case R.id.btn_tz:
                startActivity(new Intent(this,MainActivity.class));
                // The event is posted after MainActivity is started, so a subscriber registered
                // there can react to it.
                EventBus.getDefault().post(new MessageEvent("touzi"));
                finish();
                break;
            case R.id.qianyue:
                startActivity(new Intent(this,MainActivity.class));
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted so the user returns to MainActivity instead of the previous screen.
        // Returning false here skips super, so the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //按下的如果是BACK
            startActivityForResult(new Intent(this,MainActivity.class), 1);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
