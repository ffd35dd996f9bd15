/*
 * Filter form whose four radio groups each turn the checked button into a string code kept in a
 * field. The confirm button opens BiaoSearchListActivity with the password text, the four codes
 * and a title as extras. The reset button clears the text and the checks and then checks the first
 * button of every group. The codes change only inside the group listeners that initView installs,
 * so the extras carry whatever was last reported by each group.
 */
package com.zalteno.yizhitou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.view.ClearEditText;
import com.zalteno.yizhitou.view.MultiLineRadioGroup;

public class TzSearchActivity extends BaseActivity {

    private String password = "";
    /**
     * Starts as "" while jkzt, sysj and qx start as null, so a group that never reports a check
     * sends "" or null to the list screen.
     */
    private String lilv = "";
    private String jkzt;
    private String sysj;
    private String qx;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.btn_reset)
    Button btnReset;
    @BindView(R.id.text_password)
    ClearEditText textPassword;
    @BindView(R.id.lilv_rb1)
    RadioButton lilvRb1;
    @BindView(R.id.lilv_rb2)
    RadioButton lilvRb2;
    @BindView(R.id.lilv_rb3)
    RadioButton lilvRb3;
    @BindView(R.id.lilv_rg)
    MultiLineRadioGroup lilvRg;
    @BindView(R.id.tb_toolbar)
    Toolbar tbToolbar;
    @BindView(R.id.lilv_rb4)
    RadioButton lilvRb4;
    @BindView(R.id.jkzt_rb1)
    RadioButton jkztRb1;
    @BindView(R.id.jkzt_rb2)
    RadioButton jkztRb2;
    @BindView(R.id.jkzt_rb3)
    RadioButton jkztRb3;
    @BindView(R.id.jkzt_rb4)
    RadioButton jkztRb4;
    @BindView(R.id.jkzt_rb5)
    RadioButton jkztRb5;
    @BindView(R.id.jkzt_rb6)
    RadioButton jkztRb6;
    @BindView(R.id.jkzt_rb7)
    RadioButton jkztRb7;
    @BindView(R.id.jkzt_rg)
    MultiLineRadioGroup jkztRg;
    @BindView(R.id.sysj_rb1)
    RadioButton sysjRb1;
    @BindView(R.id.sysj_rb2)
    RadioButton sysjRb2;
    @BindView(R.id.sysj_rb3)
    RadioButton sysjRb3;
    @BindView(R.id.sysj_rb4)
    RadioButton sysjRb4;
    @BindView(R.id.sysj_rb5)
    RadioButton sysjRb5;
    @BindView(R.id.sysj_rb6)
    RadioButton sysjRb6;
    @BindView(R.id.sysj_rg)
    MultiLineRadioGroup sysjRg;
    @BindView(R.id.qx_rb1)
    RadioButton qxRb1;
    @BindView(R.id.qx_rb2)
    RadioButton qxRb2;
    @BindView(R.id.qx_rb3)
    RadioButton qxRb3;
    @BindView(R.id.qx_rb4)
    RadioButton qxRb4;
    @BindView(R.id.qx_rb5)
    RadioButton qxRb5;
    @BindView(R.id.qx_rb6)
    RadioButton qxRb6;
    @BindView(R.id.qx_rg)
    MultiLineRadioGroup qxRg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tz_search_activity);
        ButterKnife.bind(this);
        initView();

    }

    /**
     * Must run after ButterKnife.bind, since the listeners compare against the ids of the bound
     * radio buttons.
     */
    private void initView() {
        lilvRg.setOnCheckedChangeListener(new MultiLineRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MultiLineRadioGroup group, int checkedId) {
                // Maps the four buttons to "0", "10", "15" and "18"; an id matching none of them
                // leaves lilv unchanged.
                if (checkedId == lilvRb1.getId()) {
                    lilv = "0";
                } else if (checkedId == lilvRb2.getId()) {
                    lilv = "10";
                } else if (checkedId == lilvRb3.getId()) {
                    lilv = "15";
                } else if (checkedId == lilvRb4.getId()) {
                    lilv = "18";
                }
            }
        });
        jkztRg.setOnCheckedChangeListener(new MultiLineRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MultiLineRadioGroup group, int checkedId) {
                // Maps buttons 1 to 7 to the codes "0" to "6" in order.
                if (checkedId == jkztRb1.getId()) {
                    jkzt = "0";
                } else if (checkedId == jkztRb2.getId()) {
                    jkzt = "1";
                } else if (checkedId == jkztRb3.getId()) {
                    jkzt = "2";
                } else if (checkedId == jkztRb4.getId()) {
                    jkzt = "3";
                } else if (checkedId == jkztRb5.getId()) {
                    jkzt = "4";
                } else if (checkedId == jkztRb6.getId()) {
                    jkzt = "5";
                } else if (checkedId == jkztRb7.getId()) {
                    jkzt = "6";
                }
            }
        });
        sysjRg.setOnCheckedChangeListener(new MultiLineRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MultiLineRadioGroup group, int checkedId) {
                // The codes are not consecutive: buttons 1 to 6 map to "0", "1", "3", "6", "9" and
                // "12".
                if (checkedId == sysjRb1.getId()) {
                    sysj = "0";
                } else if (checkedId == sysjRb2.getId()) {
                    sysj = "1";
                } else if (checkedId == sysjRb3.getId()) {
                    sysj = "3";
                } else if (checkedId == sysjRb4.getId()) {
                    sysj = "6";
                } else if (checkedId == sysjRb5.getId()) {
                    sysj = "9";
                } else if (checkedId == sysjRb6.getId()) {
                    sysj = "12";
                }
            }
        });
        qxRg.setOnCheckedChangeListener(new MultiLineRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MultiLineRadioGroup group, int checkedId) {
                // Maps buttons 1 to 6 to the codes "0" to "5" in order.
                if (checkedId == qxRb1.getId()) {
                    qx = "0";
                } else if (checkedId == qxRb2.getId()) {
                    qx = "1";
                } else if (checkedId == qxRb3.getId()) {
                    qx = "2";
                } else if (checkedId == qxRb4.getId()) {
                    qx = "3";
                } else if (checkedId == qxRb5.getId()) {
                    qx = "4";
                } else if (checkedId == qxRb6.getId()) {
                    qx = "5";
                }
            }
        });
    }

    @OnClick({R.id.back_btn, R.id.btn_confirm, R.id.btn_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_confirm:
                // Each confirm starts a new result screen and leaves this one open, so the user
                // can come back and adjust the filters.
                Intent intent = new Intent(this, BiaoSearchListActivity.class);
                // The text is read from the field at click time rather than from the password
                // member.
                intent.putExtra("password", textPassword.getText().toString());
                intent.putExtra("lilv", lilv);
                intent.putExtra("jkzt", jkzt);
                intent.putExtra("sysj", sysj);
                intent.putExtra("qx", qx);
                intent.putExtra("title", "筛选结果");
                startActivity(intent);
                break;
            case R.id.btn_reset:
                // Reset assigns none of the code fields directly; they change only if the groups'
                // listeners report the new checks.
                textPassword.setText("");
                // Every button except lilvRb1 is unchecked first, and the first button of each
                // group is checked last, so each group ends with exactly its first option
                // selected.
                lilvRb2.setChecked(false);
                lilvRb3.setChecked(false);
                lilvRb4.setChecked(false);
                jkztRb1.setChecked(false);
                jkztRb2.setChecked(false);
                jkztRb3.setChecked(false);
                jkztRb4.setChecked(false);
                jkztRb5.setChecked(false);
                jkztRb6.setChecked(false);
                jkztRb7.setChecked(false);
                sysjRb1.setChecked(false);
                sysjRb2.setChecked(false);
                sysjRb3.setChecked(false);
                sysjRb4.setChecked(false);
                sysjRb5.setChecked(false);
                sysjRb6.setChecked(false);
                qxRb1.setChecked(false);
                qxRb2.setChecked(false);
                qxRb3.setChecked(false);
                qxRb4.setChecked(false);
                qxRb5.setChecked(false);
                qxRb6.setChecked(false);
                lilvRb1.setChecked(true);
                jkztRb1.setChecked(true);
                sysjRb1.setChecked(true);
                qxRb1.setChecked(true);
                break;
        }
    }

}
