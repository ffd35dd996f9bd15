/*
 * Middle pay-password step: it takes a new pay password and tests it with CommonUtils.isPassword.
 * It then passes the password on to SetPayPwdActivity2 for confirmation, together with the yzm and
 * phone from SetPayPwdActivity.
 */
package com.zalteno.yizhitou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.utils.CommonUtils;
import com.zalteno.yizhitou.utils.ToastUtils;

public class SetPayPwdActivity1 extends BaseActivity {


    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.text_password)
    EditText textPassword;
    @BindView(R.id.text_next)
    TextView textFinish;
    private String phone, yzm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_pay_password_activity1);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // These values are only carried through; this screen sends nothing to the server.
        yzm = getIntent().getStringExtra("yzm");
        phone = getIntent().getStringExtra("phone");
    }

    @OnClick({R.id.back_btn, R.id.text_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.text_next:
                // The test runs on the trimmed text, but the extra below carries the text as
                // typed. SetPayPwdActivity2 compares its re-entry against that untrimmed value.
                if (CommonUtils.isPassword(textPassword.getText().toString().trim())) {
                    Intent intent = new Intent(SetPayPwdActivity1.this, SetPayPwdActivity2.class);
                    intent.putExtra("yzm",yzm);
                    intent.putExtra("phone",phone);
                    intent.putExtra("password",textPassword.getText().toString());
                    startActivity(intent);
                } else {
                    // The toast states an 8 to 16 character rule; the actual test is whatever
                    // CommonUtils.isPassword applies.
                    ToastUtils.show("请输入8-16位数字与字母组合");
                }
                break;
        }
    }
}
