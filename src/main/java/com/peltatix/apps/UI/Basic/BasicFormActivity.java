/*
 * Base of the two-field forms. Each subclass passes a fixed title, hints and messages, and says
 * whether the second field is needed. onCreate applies these to activity_form, and onClick checks
 * the fields before showing the submitted dialog.
 */
package com.peltatix.apps.UI.Basic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.peltatix.apps.R;
import com.peltatix.apps.UI.View.MyDialog;

/**
 * A two-field form on the activity_form layout: a needed field left empty shows a toast; a filled
 * form shows a dialog that it was submitted, whose button clears the form.
 */
public abstract class BasicFormActivity extends BasicActivity {
    private final String title, hint1, hint2, missing, submitted;
    private final boolean bothNeeded;
    private EditText et_text_1, et_text_2;

    /**
     * Subclasses call this from their own no-argument constructor, the one Android uses to create
     * the activity.
     */
    protected BasicFormActivity(String title, String hint1, String hint2, boolean bothNeeded, String missing, String submitted) {
        this.title = title;
        this.hint1 = hint1;
        this.hint2 = hint2;
        this.bothNeeded = bothNeeded;
        this.missing = missing;
        this.submitted = submitted;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form);
        setTitleBar(title);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        et_text_1 = findViewById(R.id.et_text_1);
        et_text_2 = findViewById(R.id.et_text_2);
        et_text_1.setHint(hint1);
        et_text_2.setHint(hint2);
    }

    @Override
    public void onClick(View v) {
        // This override replaces BasicActivity's, so the back arrow is handled again here. Any
        // other click, the confirm button, runs the check, where && binds before ||. Text is not
        // trimmed, so spaces count as filled. Example: field one "a" with field two empty shows
        // the dialog when bothNeeded is false, and the toast when it is true.
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (TextUtils.isEmpty(et_text_1.getText()) || bothNeeded && TextUtils.isEmpty(et_text_2.getText())) {
            showToast(missing);
        } else {
            new MyDialog(this).builder()
                    .setIcon(getDrawable(R.mipmap.ic_app_yh))
                    .setMsg(submitted)
                    .setPositiveButton(getString(R.string.confirm), R.color.white, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // BasicDialog closes the dialog right after this listener returns.
                            et_text_1.setText("");
                            et_text_2.setText("");
                        }
                    }).show();
        }
    }
}
