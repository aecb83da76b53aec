package com.peltatix.apps.UI.Main.Home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peltatix.apps.R;
import com.peltatix.apps.UI.Basic.BasicActivity;
import com.peltatix.apps.UI.View.MyDialog;

/**
 * Identity check form: name and ID number, both required.
 */
public class ShenFenActivity extends BasicActivity {
    private EditText et_text_1, et_text_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form);
        setBarHeight();
        setBlackTextStatusBar(false);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("身份验证");
        et_text_1 = findViewById(R.id.et_text_1);
        et_text_2 = findViewById(R.id.et_text_2);
        et_text_1.setHint("真实姓名");
        et_text_2.setHint("身份证号码");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (TextUtils.isEmpty(et_text_1.getText()) || TextUtils.isEmpty(et_text_2.getText())) {
            showToast("请将资料填写完整");
        } else {
            new MyDialog(this).builder()
                    .setIcon(getDrawable(R.mipmap.ic_app_yh))
                    .setMsg("您的身份验证已提交，请等待工作人员审核")
                    .setPositiveButton(getString(R.string.confirm), R.color.white, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            et_text_1.setText("");
                            et_text_2.setText("");
                        }
                    }).show();
        }
    }
}
