package com.peltatix.apps.UI.Main.Member;

import com.peltatix.apps.UI.Basic.BasicFormActivity;

/**
 * Feedback form: the content is needed, the contact is optional.
 */
public class FanKuiActivity extends BasicFormActivity {

    public FanKuiActivity() {
        super("意见反馈", "请输入反馈内容", "联系方式（选填）", false, "请输入反馈内容", "您的反馈已提交，感谢您的意见");
    }
}
