package com.peltatix.apps.UI.Basic;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltatix.apps.R;

/**
 * Base of every screen: the status-bar spacer of the shared title bar, toasts that may be shown
 * from OkHttp's threads, and one loading dialog for running requests.
 */
public abstract class BasicActivity extends AppCompatActivity implements View.OnClickListener {
    private Dialog loading;

    /**
     * Lays the window out under a transparent status bar and gives the title bar's spacer the
     * status bar's height, so the title bar's colour runs up behind it.
     */
    public void setBarHeight() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        View bar = findViewById(R.id.v_bar);
        bar.getLayoutParams().height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        bar.requestLayout();
    }

    /**
     * Sets up the shared title bar: the status-bar spacer, light status-bar text, the back arrow
     * (which onClick handles) and the title.
     */
    protected TextView setTitleBar(CharSequence title) {
        setBarHeight();
        setBlackTextStatusBar(false);
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);
        return tv_title;
    }

    /**
     * The title bar's back arrow closes the screen; screens with other controls override this.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    public void setSystemBarHeight() {
        setBarHeight();
    }

    public void setSystemBarColor(Drawable drawable) {
        findViewById(R.id.v_bar).setBackground(drawable);
    }

    /**
     * Dark status-bar icons and text on a light bar when true, light ones otherwise.
     */
    public void setBlackTextStatusBar(boolean black) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(black ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public String getResourcesString(int id) {
        return getResources().getString(id);
    }

    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BasicActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showLoading() {
        if (loading == null) {
            loading = new Dialog(this);
            loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loading.setContentView(new ProgressBar(this));
        }
        if (!loading.isShowing() && !isFinishing()) {
            loading.show();
        }
    }

    public void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }
}
