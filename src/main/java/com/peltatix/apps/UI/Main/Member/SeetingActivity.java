/*
 * Settings screen that shows the current cache size and reacts to six tappable rows plus a back
 * arrow, all wired to this activity's onClick. Two rows open confirmation dialogs: one clears the
 * cache and refreshes the size label, the other signs out and restarts at the login screen. Two
 * rows only show toasts, and two launch other screens in this package. tv_cache_size is the one
 * piece of state shared by onCreate, the dialog callback and showCacheSize.
 */
package com.peltatix.apps.UI.Main.Member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peltatix.apps.R;
import com.peltatix.apps.UI.Basic.BasicActivity;
import com.peltatix.apps.UI.Login.LoginActivity;
import com.peltatix.apps.UI.View.MyCancelDialog;
import com.peltatix.apps.utils.DataCleanManager;
import com.peltatix.apps.utils.PreferencesUtil;

public class SeetingActivity extends BasicActivity {
    private TextView tv_title,tv_cache_size;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seeting);
        findViewById(R.id.iv_back).setOnClickListener(this);
        setSystemBarHeight();
        setSystemBarColor(getDrawable(R.drawable.bg_star_end));
        tv_title=findViewById(R.id.tv_title);
        // Title comes from the about_us string resource through BasicActivity's
        // getResourcesString.
        tv_title.setText(getResourcesString( R.string.about_us));
        tv_cache_size=findViewById(R.id.tv_cache_size);
        // Must come after tv_cache_size is looked up; before that the field is null and the call
        // would only log an exception inside showCacheSize.
        showCacheSize();
        setBlackTextStatusBar(false);
        findViewById(R.id.ll_cache_size).setOnClickListener(this);
        findViewById(R.id.ll_update).setOnClickListener(this);
        findViewById(R.id.ll_guanyu).setOnClickListener(this);
        findViewById(R.id.ll_privacy).setOnClickListener(this);
        findViewById(R.id.ll_account_setting).setOnClickListener(this);
        findViewById(R.id.ll_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Clearing is gated behind a confirm dialog; the cancel button is given no listener of
            // its own.
            case R.id.ll_cache_size:
                new MyCancelDialog(this).builder()
                        .setTitle("提示")
                        .setMsg("是否清楚缓存")
                        .setNegativeButton(getString(R.string.cancel), R.color.black, null)
                        .setPositiveButton(getString(R.string.confirm), R.color.white, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DataCleanManager.clearAllCache(SeetingActivity.this);// 清除缓存
                                // Reads the size again straight after clearing, so the label shows
                                // what is left within the same tap.
                                showCacheSize();
                            }
                        })
                        .show();
                break;
            case R.id.ll_update:
                // No version check is made; the toast text is fixed.
                showToast("已经是最新版本了");
                break;
            case R.id.ll_guanyu:
                // The version is a literal string appended to the app_name resource, not read from
                // the installed package.
                showToast(getResourcesString(R.string.app_name)+"版本: V1.0.5");
                break;
            case R.id.ll_privacy:
                startActivity(new Intent(this, PrivacyActivity.class));
                break;
            case R.id.ll_account_setting:
                // Despite its row id, this entry opens UserAgreementActivity.
                startActivity(new Intent(this, UserAgreementActivity.class));
                break;
            case R.id.ll_logout:
                new MyCancelDialog(this).builder()
                        .setTitle(getString(R.string.logout))
                        .setMsg(getString(R.string.logout_msg))
                        .setNegativeButton(getString(R.string.cancel), R.color.black, null)
                        .setPositiveButton(getString(R.string.confirm), R.color.white, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // PreferencesUtil.logout runs first so its changes are already in
                                // place before LoginActivity is created.
                                PreferencesUtil.logout(SeetingActivity.this);
                                // LoginActivity starts a new task, which drops every signed-in
                                // screen, so back from login does not return to them.
                                startActivity(new Intent(SeetingActivity.this,LoginActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                // Ends this screen explicitly as well as relying on the task flags
                                // passed with the login intent.
                                finish();
                            }
                        })
                        .show();
                break;
        }
    }
    /**
     * Asks DataCleanManager for a ready-formatted size string; if it throws, the trace is printed
     * and the label keeps its previous text, or the layout default on first display.
     */
    private void showCacheSize() {
        try {
            tv_cache_size.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
