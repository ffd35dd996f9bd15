/*
 * Shows the desc text that RegisterActivity1 passes after a successful registration, and offers
 * three exits: closing, going to MainActivity, or opening SmrzActivity.
 */
package com.zalteno.yizhitou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalteno.yizhitou.R;

public class RegisterActivity2 extends BaseActivity {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.home_btn)
    TextView homeBtn;
    @BindView(R.id.text_desc)
    TextView textDesc;
    @BindView(R.id.btn_smrz)
    Button btnSmrz;
    private String desc;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity2);
        ButterKnife.bind(this);
        // The "desc" key matches the extra that RegisterActivity1 fills from reg_welfare; a
        // missing extra yields null.
        desc = getIntent().getStringExtra("desc");
        textDesc.setText(desc);
    }

    @OnClick({R.id.back_btn, R.id.home_btn, R.id.btn_smrz})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.home_btn:
                startActivity(new Intent(RegisterActivity2.this, MainActivity.class));
                // Finishing after MainActivity starts keeps this screen off the back stack. The
                // btn_smrz branch does not finish, so pressing back returns here.
                finish();
                break;
            case R.id.btn_smrz:
                startActivity(new Intent(RegisterActivity2.this,SmrzActivity.class));
                break;
        }
    }
}
