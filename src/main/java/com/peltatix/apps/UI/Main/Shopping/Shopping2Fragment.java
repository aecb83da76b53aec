/*
 * A five-field form with a confirm button. Confirm checks that every field is non-empty: if any is
 * empty it shows a toast, otherwise it shows a dialog saying the application was submitted.
 * Pressing that dialog's OK button clears all five fields.
 */
package com.peltatix.apps.UI.Main.Shopping;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.peltatix.apps.R;
import com.peltatix.apps.UI.Basic.BasicFragment;
import com.peltatix.apps.UI.View.MyDialog;

public class Shopping2Fragment extends BasicFragment {

    /**
     * The five input fields, read together on confirm and cleared together after the dialog is
     * acknowledged.
     */
    private EditText et_text_1,et_text_2,et_text_3,et_text_4,et_text_5;

    @Override
    public void reShow() {

    }

    @Override
    public View initView(LayoutInflater factory, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the root's layout_* attributes from the
        // XML are not applied. The container passed in is ignored.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_shopping2, null);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        et_text_1 = view.findViewById(R.id.et_text_1);
        et_text_2 = view.findViewById(R.id.et_text_2);
        et_text_3 = view.findViewById(R.id.et_text_3);
        et_text_4 = view.findViewById(R.id.et_text_4);
        et_text_5 = view.findViewById(R.id.et_text_5);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_confirm:
                String text1 = et_text_1.getText().toString();
                String text2 = et_text_2.getText().toString();
                String text3 = et_text_3.getText().toString();
                String text4 = et_text_4.getText().toString();
                String text5 = et_text_5.getText().toString();
                // TextUtils.isEmpty is true only for null or zero length, so a field holding just
                // spaces passes this check.
                if (TextUtils.isEmpty(text1)||TextUtils.isEmpty(text2)||TextUtils.isEmpty(text3)||TextUtils.isEmpty(text4)||TextUtils.isEmpty(text5)){
                      showToast("请将资料填写完整");
                }else {
                    new MyDialog(getActivity()).builder()
                            .setIcon(getActivity().getDrawable(R.mipmap.ic_app_yh))
                            .setMsg("您的申请通知已提交，请等待工作人员审核")
                            .setPositiveButton(getString(R.string.confirm),R.color.white, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The fields are cleared only when the dialog's button is
                                    // pressed, so dismissing the dialog any other way keeps the
                                    // text.
                                    et_text_1.setText("");
                                    et_text_2.setText("");
                                    et_text_3.setText("");
                                    et_text_4.setText("");
                                    et_text_5.setText("");
                                }
                            }).show();
                }
                break;
        }

    }

}
