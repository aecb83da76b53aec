package com.peltatix.apps.UI.Main.Member;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peltatix.apps.R;
import com.peltatix.apps.UI.Basic.BasicActivity;
import com.peltatix.apps.UI.View.MyDialog;

/**
 * Feedback form: the content is required, the contact is optional.
 */
public class FanKuiActivity extends BasicActivity {
    private EditText et_text_1, et_text_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form);
        setBarHeight();
        setBlackTextStatusBar(false);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("意见反馈");
        et_text_1 = findViewById(R.id.et_text_1);
        et_text_2 = findViewById(R.id.et_text_2);
        et_text_1.setHint("请输入反馈内容");
        et_text_2.setHint("联系方式（选填）");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (TextUtils.isEmpty(et_text_1.getText())) {
            showToast("请输入反馈内容");
        } else {
            new MyDialog(this).builder()
                    .setIcon(getDrawable(R.mipmap.ic_app_yh))
                    .setMsg("您的反馈已提交，感谢您的意见")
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
