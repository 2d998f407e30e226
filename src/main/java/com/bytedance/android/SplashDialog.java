/*
 * Shows a first-run consent dialog whose body text has two tappable titles, each opening a
 * PrivacyDialog on its own topic. The constructor sets up the window, and onCreate inflates the
 * layout and finds the four text views. setPrivacyDialog then fills in the text, spans and button
 * handlers, so it depends on those views already being found. Agreeing only dismisses the dialog,
 * while refusing ends the app process.
 */
package com.bytedance.android;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Process;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixrelor.pangolin.R;

public class SplashDialog extends Dialog {
    TextView tvTitle;
    TextView tvDes;
    TextView tvConfirm;
    TextView tvCancel;

    Context mActivity;

    /**
     * The transparent background lets the layout draw its own shape, and a tap outside the dialog
     * does not dismiss it.
     */
    public SplashDialog(Context activity) {
        super(activity, R.style.dialog_splash);
        mActivity = activity;

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setCanceledOnTouchOutside(false);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_dialog);
        tvTitle = findViewById(R.id.tv_title);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel = findViewById(R.id.tv_cancel);
        tvDes = findViewById(R.id.tv_des);
        setPrivacyDialog();
    }


    /**
     * Must run after onCreate has set the view fields, or tvTitle and the others are still null.
     * Builds the body as one SpannableString and gives each bracketed title a click span plus a
     * blue colour span.
     */
    public void setPrivacyDialog() {
        String contentStr = "感谢您选择" + mActivity.getString(R.string.app_name) + "!\n" +
                "我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请您认真阅读《用户协议》和《隐私政策》的全部内容。同意并接受全部条款后开始使用我们的产品和服务。\n" +
                "若选择不同意并退出，将无法使用我们的产品和服务，并会退出应用。";

        tvTitle.getPaint().setFakeBoldText(true);
        tvDes.setTextColor(Color.parseColor("#545454"));

        // Without LinkMovementMethod the TextView does not pass touches to ClickableSpan, so
        // neither title would react.
        tvDes.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spannableString = new SpannableString(contentStr);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyDialog privacyDialog = new PrivacyDialog(mActivity);
                privacyDialog.show();
                privacyDialog.showUserAgree();
            }
        };
        // Each title, brackets included, is 6 characters, so the span runs from its indexOf start
        // to start + 6. If the text no longer contained the title, indexOf would return -1 and
        // setSpan would throw.
        spannableString.setSpan(clickableSpan, contentStr.indexOf("《用户协议》"), contentStr.indexOf("《用户协议》") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#499ceb")), contentStr.indexOf("《用户协议》"), contentStr.indexOf("《用户协议》") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The first span is already attached, so the variable can be reused; this one opens the
        // privacy policy view instead.
        clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyDialog privacyDialog = new PrivacyDialog(mActivity);
                privacyDialog.show();
                privacyDialog.showPrivacyAgree();
            }
        };
        spannableString.setSpan(clickableSpan, contentStr.indexOf("《隐私政策》"), contentStr.indexOf("《隐私政策》") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#499ceb")), contentStr.indexOf("《隐私政策》"), contentStr.indexOf("《隐私政策》") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvDes.setText(spannableString);
        tvTitle.setText("用户协议与隐私政策");
        tvCancel.setText("不同意并退出");
        tvCancel.setTextColor(mActivity.getResources().getColor(R.color.disagree_grey));
        tvConfirm.setText("同意并继续");

        // Ends the whole process at once rather than finishing the activity.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //退出应用
                Process.killProcess(Process.myPid());
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
