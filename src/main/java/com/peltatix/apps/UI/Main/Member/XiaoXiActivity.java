/*
 * Message-centre screen with two rows that each open NotificationActivity, told apart only by a
 * "type" string extra; the back arrow closes the screen.
 */
package com.peltatix.apps.UI.Main.Member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peltatix.apps.R;
import com.peltatix.apps.UI.Basic.BasicActivity;

public class XiaoXiActivity extends BasicActivity {
    private TextView tv_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiao_xi);

        setBarHeight();
        setBlackTextStatusBar(false);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_baoxiu).setOnClickListener(this);
        findViewById(R.id.ll_wuye).setOnClickListener(this);
        tv_title=findViewById(R.id.tv_title);
        tv_title.setText("消息中心");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:finish();break;
            // Row ids and labels differ in meaning: ll_baoxiu sends the system-notice type and
            // ll_wuye the user-exchange type, each as a literal string.
            case R.id.ll_baoxiu:startActivity(new Intent(this, NotificationActivity.class).putExtra("type","系统通知"));break;
            case R.id.ll_wuye:startActivity(new Intent(this, NotificationActivity.class).putExtra("type","用户交流"));break;
        }
    }
}
