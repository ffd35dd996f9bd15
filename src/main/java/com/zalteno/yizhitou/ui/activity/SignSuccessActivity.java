/*
 * Shows a confirmation screen with three exits: closing it, returning to MainActivity, or opening
 * JfjlActivity.
 */
package com.zalteno.yizhitou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalteno.yizhitou.R;

public class SignSuccessActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.back_home)
    Button backHome;
    @BindView(R.id.watch_jl)
    Button watchJl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_success_activity);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.back_btn, R.id.back_home, R.id.watch_jl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.back_home:
                startActivity(new Intent(SignSuccessActivity.this, MainActivity.class));
                // Finishing after MainActivity starts drops this screen from the back stack.
                finish();
                break;
            case R.id.watch_jl:
                // There is no finish here, so pressing back in JfjlActivity returns to this
                // screen.
                startActivity(new Intent(SignSuccessActivity.this, JfjlActivity.class));
                break;
        }
    }
}
