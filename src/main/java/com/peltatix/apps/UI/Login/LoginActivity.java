/*
 * Checks that account and password are filled, saves the trimmed account with a fresh random
 * token, and opens MainActivity as the only screen.
 */
package com.peltatix.apps.UI.Login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.peltatix.apps.R;
import com.peltatix.apps.UI.Basic.BasicActivity;
import com.peltatix.apps.UI.Main.MainActivity;
import com.peltatix.apps.utils.PreferencesUtil;

import java.util.UUID;

/**
 * Sign-in with account and password. No sign-in server exists here: as its stand-in, the token is
 * made on the device and saved with the account.
 */
public class LoginActivity extends BasicActivity {
    private EditText et_account, et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setBlackTextStatusBar(false);
        et_account = findViewById(R.id.et_account);
        et_password = findViewById(R.id.et_password);
        findViewById(R.id.tv_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the account is trimmed, so a password of spaces passes the check.
        String account = et_account.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            showToast("请输入账号");
        } else if (TextUtils.isEmpty(et_password.getText())) {
            showToast("请输入密码");
        } else {
            // A new UUID is made at each sign-in, so every sign-in gets a different token.
            PreferencesUtil.saveUser(this, account, UUID.randomUUID().toString());
            // NEW_TASK with CLEAR_TASK drops the whole back stack, so Back from MainActivity can't
            // return to this form.
            startActivity(new Intent(this, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        }
    }
}
