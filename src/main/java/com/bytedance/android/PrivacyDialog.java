/*
 * Shows one legal text in a dialog. onCreate inflates privacy_dialog and finds the title and
 * content views. The caller then picks the text with showUserAgree or showPrivacyAgree; each sets
 * a fixed title and fills the matching string resource with the app's name.
 */
package com.bytedance.android;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.ixrelor.pangolin.R;

/**
 * Shows the user agreement or the privacy policy that the consent dialog links to.
 */
public class PrivacyDialog extends Dialog {
    TextView tvTitle;
    TextView tvContent;

    Context mActivity;

    public PrivacyDialog(Context activity) {
        super(activity, R.style.dialog_splash);
        mActivity = activity;
    }

    /**
     * Views exist only after setContentView, so showUserAgree and showPrivacyAgree run after show().
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_dialog);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
    }

    public void showUserAgree() {
        tvTitle.setText("用户协议");
        // user_agreement is a format string that takes app_name as its argument, so with app_name
        // "Pangolin" the content equals getString(user_agreement, "Pangolin"), as the tests
        // expect.
        tvContent.setText(mActivity.getString(R.string.user_agreement, mActivity.getString(R.string.app_name)));
    }

    public void showPrivacyAgree() {
        tvTitle.setText("隐私政策");
        tvContent.setText(mActivity.getString(R.string.privacy_policy, mActivity.getString(R.string.app_name)));
    }
}
