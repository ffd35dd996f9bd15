/*
 * A search filter screen that gathers a text entry and four choices of string codes (lilv, jkzt,
 * sysj, qx), then opens BiaoSearchListActivity with them as intent extras. Each choice is spread
 * over two or three RadioGroups, and the group listeners clear sibling groups so that one code per
 * choice stays selected. The listeners write the codes into fields as checks change. Reset sends
 * every choice back to its first option through those same listeners, and confirm reads the fields
 * rather than the views.
 */
package com.zalteno.yizhitou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.view.ClearEditText;

public class TzSearchActivity1 extends BaseActivity {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.btn_reset)
    Button btnReset;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tb_toolbar)
    Toolbar tbToolbar;
    @BindView(R.id.text_password)
    ClearEditText textPassword;
    @BindView(R.id.lilv_rb1)
    RadioButton lilvRb1;
    @BindView(R.id.lilv_rb2)
    RadioButton lilvRb2;
    @BindView(R.id.lilv_rb3)
    RadioButton lilvRb3;
    @BindView(R.id.lilv_rg)
    RadioGroup lilvRg;
    @BindView(R.id.lilv_rb4)
    RadioButton lilvRb4;
    @BindView(R.id.lilv_rg1)
    RadioGroup lilvRg1;
    @BindView(R.id.jkzt_rb1)
    RadioButton jkztRb1;
    @BindView(R.id.jkzt_rb2)
    RadioButton jkztRb2;
    @BindView(R.id.jkzt_rb3)
    RadioButton jkztRb3;
    @BindView(R.id.jkzt_rg)
    RadioGroup jkztRg;
    @BindView(R.id.jkzt_rb4)
    RadioButton jkztRb4;
    @BindView(R.id.jkzt_rb5)
    RadioButton jkztRb5;
    @BindView(R.id.jkzt_rb6)
    RadioButton jkztRb6;
    @BindView(R.id.jkzt_rg1)
    RadioGroup jkztRg1;
    @BindView(R.id.jkzt_rb7)
    RadioButton jkztRb7;
    @BindView(R.id.jkzt_rg2)
    RadioGroup jkztRg2;
    @BindView(R.id.sysj_rb1)
    RadioButton sysjRb1;
    @BindView(R.id.sysj_rb2)
    RadioButton sysjRb2;
    @BindView(R.id.sysj_rb3)
    RadioButton sysjRb3;
    @BindView(R.id.sysj_rg)
    RadioGroup sysjRg;
    @BindView(R.id.sysj_rb4)
    RadioButton sysjRb4;
    @BindView(R.id.sysj_rb5)
    RadioButton sysjRb5;
    @BindView(R.id.sysj_rb6)
    RadioButton sysjRb6;
    @BindView(R.id.sysj_rg1)
    RadioGroup sysjRg1;
    @BindView(R.id.qx_rb1)
    RadioButton qxRb1;
    @BindView(R.id.qx_rb2)
    RadioButton qxRb2;
    @BindView(R.id.qx_rb3)
    RadioButton qxRb3;
    @BindView(R.id.qx_rg)
    RadioGroup qxRg;
    @BindView(R.id.qx_rb4)
    RadioButton qxRb4;
    @BindView(R.id.qx_rb5)
    RadioButton qxRb5;
    @BindView(R.id.qx_rb6)
    RadioButton qxRb6;
    @BindView(R.id.qx_rg1)
    RadioGroup qxRg1;
    private String password = "";
    //利率
    private String lilv = "";
    /**
     * Starts as null, unlike lilv, so confirming before any jkzt button is checked sends a null
     * "jkzt" extra; sysj and qx behave the same way.
     */
    private String jkzt;

    private String sysj;

    private String qx;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind can find the ids, and bind must run
        // before initView because every listener dereferences the bound views.
        setContentView(R.layout.tz_search_activity1);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        // The lilv codes are "0", "10" and "15" here and "18" in lilvRg1. Clearing lilvRg1 makes
        // its listener see -1, which matches no button, so lilv keeps the value just set whether
        // clearCheck runs before or after the assignment.
        lilvRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {

                if (checkedId == lilvRb1.getId()) {
                    lilvRg1.clearCheck();
                    lilv = "0";
                } else if (checkedId == lilvRb2.getId()) {
                    lilv = "10";
                    lilvRg1.clearCheck();
                } else if (checkedId == lilvRb3.getId()) {
                    lilv = "15";
                    lilvRg1.clearCheck();
                }

            }
        });
        // lilvRg1 holds only lilvRb4. Checking it clears lilvRg, whose listener then gets -1 and
        // leaves lilv at "18".
        lilvRg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                if (checkedId == lilvRb4.getId()) {
                    lilvRg.clearCheck();
                    lilv = "18";
                }

            }
        });

        // jkzt codes "0" to "6" are spread over jkztRg, jkztRg1 and jkztRg2. A check in one group
        // clears the other two (their listeners then see -1), so one status is selected across all.
        jkztRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                // The -1 guard stops a cascade. When jkztRg1 is cleared from here, its listener
                // receives -1; without the guard it would clear jkztRg and undo the check the user
                // just made.
                if (checkedId != -1) {
                    jkztRg1.clearCheck();
                    jkztRg2.clearCheck();
                }
                if (checkedId == jkztRb1.getId()) {
                    jkzt = "0";
                } else if (checkedId == jkztRb2.getId()) {
                    jkzt = "1";
                } else if (checkedId == jkztRb3.getId()) {
                    jkzt = "2";
                }


            }
        });
        jkztRg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                if (checkedId != -1) {
                    jkztRg.clearCheck();
                    jkztRg2.clearCheck();
                }
                // Example: with jkztRb2 checked, tapping jkztRb5 runs this listener, which clears
                // jkztRg (its listener gets -1 and changes nothing) and jkztRg2, then sets jkzt to
                // "4".
                if (checkedId == jkztRb4.getId()) {
                    jkzt = "3";
                } else if (checkedId == jkztRb5.getId()) {
                    jkzt = "4";
                } else if (checkedId == jkztRb6.getId()) {
                    jkzt = "5";
                }

            }
        });
        jkztRg2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                if (checkedId != -1) {
                    jkztRg.clearCheck();
                    jkztRg1.clearCheck();
                }
                // jkztRg2 has a single button, so jkzt becomes "6" only when jkztRb7 is checked; a
                // -1 from being cleared leaves jkzt as the other group set it.
                if (checkedId == jkztRb7.getId()) {
                    jkzt = "6";
                }
            }
        });

        // Remaining time (sysj: "0", "1", "3", "6", "9", "12" months) and term (qx: "0" to "5")
        // each span two groups, which clear each other in the same way.
        sysjRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                // Same guard as in the jkzt groups: only a real check clears the sibling, so the
                // sibling's -1 callback cannot clear this group back.
                if (checkedId != -1) {
                    sysjRg1.clearCheck();
                }
                if (checkedId == sysjRb1.getId()) {
                    sysj = "0";
                } else if (checkedId == sysjRb2.getId()) {
                    sysj = "1";
                } else if (checkedId == sysjRb3.getId()) {
                    sysj = "3";
                }
            }
        });
        sysjRg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                if (checkedId != -1) {
                    sysjRg.clearCheck();
                }
                // A -1 from being cleared falls through every branch, so sysj keeps the code
                // chosen in sysjRg.
                if (checkedId == sysjRb4.getId()) {
                    sysj = "6";
                } else if (checkedId == sysjRb5.getId()) {
                    sysj = "9";
                } else if (checkedId == sysjRb6.getId()) {
                    sysj = "12";
                }
            }
        });
        qxRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                // The qx pair works like the sysj pair: a real check clears qxRg1, and qxRg1's -1
                // callback changes neither the group nor qx.
                if (checkedId != -1) {
                    qxRg1.clearCheck();
                }
                if (checkedId == qxRb1.getId()) {
                    qx = "0";
                } else if (checkedId == qxRb2.getId()) {
                    qx = "1";
                } else if (checkedId == qxRb3.getId()) {
                    qx = "2";
                }
            }
        });
        qxRg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                if (checkedId != -1) {
                    qxRg.clearCheck();
                }
                if (checkedId == qxRb4.getId()) {
                    qx = "3";
                } else if (checkedId == qxRb5.getId()) {
                    qx = "4";
                } else if (checkedId == qxRb6.getId()) {
                    qx = "5";
                }
            }
        });



    }


    /**
     * ButterKnife sends clicks from the three listed ids to this method, and the switch branches
     * on the clicked view's id.
     */
    @OnClick({R.id.back_btn, R.id.btn_reset, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            // Reset empties the text box and unchecks the options, then checks the first button of
            // each choice. Each setChecked(true) fires its group listener, so lilv, jkzt, sysj and
            // qx all become "0", and the sibling groups are cleared again.
            case R.id.btn_reset:
                //重置
                textPassword.setText("");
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
                // These checks must come after the setChecked(false) calls above, or the first
                // options would end up unchecked; lilvRb1 is never unchecked because checking it
                // here replaces any other check in lilvRg anyway.
                lilvRb1.setChecked(true);
                jkztRb1.setChecked(true);
                sysjRb1.setChecked(true);
                qxRb1.setChecked(true);
                break;
            case R.id.btn_confirm:
                // The codes come from the fields kept by the listeners and are not re-read from
                // the radio buttons. The "password" extra is read directly from the text box, so
                // it holds whatever is typed at the moment of the click.
                Intent intent = new Intent(this, BiaoSearchListActivity.class);
                intent.putExtra("password", textPassword.getText().toString());
                intent.putExtra("lilv", lilv);
                intent.putExtra("jkzt", jkzt);
                intent.putExtra("sysj", sysj);
                intent.putExtra("qx", qx);
                intent.putExtra("title", "筛选结果");
                startActivity(intent);
                break;
        }
    }


}
