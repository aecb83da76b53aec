package com.peltatix.apps.UI.Main.Home;

import com.peltatix.apps.UI.Basic.BasicFormActivity;

/**
 * Identity check form: name and ID number, both needed.
 */
public class ShenFenActivity extends BasicFormActivity {

    public ShenFenActivity() {
        super("身份验证", "真实姓名", "身份证号码", true, "请将资料填写完整", "您的身份验证已提交，请等待工作人员审核");
    }
}
