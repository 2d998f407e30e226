/*
 * Drives SplashDialogManager's consent flow under Robolectric. Each test builds a fresh Activity,
 * shows the consent dialog through showConsent and reads the SplashDialog's view fields directly.
 * The link helper finds each bracketed marker in the description, checks that one coloured
 * ClickableSpan covers it exactly, and returns that span so a test can click it. Further tests
 * cover agreeing, declining, the PrivacyDialog each link opens, and the values initPangolinSDK
 * hands to the TTAdSdk stub, read back from the log line it writes.
 */
package com.bytedance.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

import com.ixrelor.pangolin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class SplashDialogManagerTest {
    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so it can host a dialog.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private SplashDialog showConsent() {
        SplashDialogManager.getManager().showSplashDialog(activity);
        // Runs everything queued on the main looper, so the dialog is showing before
        // getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (SplashDialog) ShadowDialog.getLatestDialog();
    }

    /** The tappable, coloured span over the marker in the consent text. */
    private static ClickableSpan link(SplashDialog dialog, String marker) {
        Spanned text = (Spanned) dialog.tvDes.getText();
        // The span bounds must match the marker's first occurrence exactly. For example, the
        // six-character marker 《用户协议》 found at index 20 needs a span from 20 to 26.
        int start = text.toString().indexOf(marker);
        ClickableSpan[] links = text.getSpans(start, start + marker.length(), ClickableSpan.class);
        ForegroundColorSpan[] colours = text.getSpans(start, start + marker.length(), ForegroundColorSpan.class);
        assertEquals(1, links.length);
        assertEquals(start, text.getSpanStart(links[0]));
        assertEquals(start + marker.length(), text.getSpanEnd(links[0]));
        // Only the first colour span over the marker is checked, and it must be the blue #499ceb.
        assertEquals(Color.parseColor("#499ceb"), colours[0].getForegroundColor());
        return links[0];
    }

    @Test
    public void consentDialogShowsOnceWithBothLinks() {
        SplashDialog dialog = showConsent();
        assertTrue(dialog.isShowing());
        assertEquals("用户协议与隐私政策", dialog.tvTitle.getText().toString());
        assertTrue(dialog.tvDes.getText().toString().startsWith("感谢您选择Pangolin!"));
        link(dialog, "《用户协议》");
        link(dialog, "《隐私政策》");
        assertEquals("不同意并退出", dialog.tvCancel.getText().toString());
        assertEquals("同意并继续", dialog.tvConfirm.getText().toString());
        // Showing the dialog stores 1 under key_first_time in sp_splash_dialog. The 0 passed as
        // default is what an absent key reads as.
        assertEquals(1, activity.getSharedPreferences("sp_splash_dialog", 0).getInt("key_first_time", 0));

        // With the count already stored, a second call must open nothing, so the shown-dialog list
        // stays at one.
        SplashDialogManager.getManager().showSplashDialog(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void agreeingDismissesTheDialog() {
        SplashDialog dialog = showConsent();
        dialog.tvConfirm.performClick();
        assertFalse(dialog.isShowing());
        // ShadowProcess records a kill instead of ending the test JVM, so both agreeing and
        // declining can be asserted.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void decliningKillsTheProcess() {
        showConsent().tvCancel.performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void linksOpenTheAgreementTexts() {
        SplashDialog dialog = showConsent();
        // Calling onClick directly replaces a tap, and the newest dialog afterwards must be the
        // PrivacyDialog the link opened.
        link(dialog, "《用户协议》").onClick(dialog.tvDes);
        PrivacyDialog agreement = (PrivacyDialog) ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        assertEquals("用户协议", agreement.tvTitle.getText().toString());
        assertEquals(activity.getString(R.string.user_agreement, "Pangolin"), agreement.tvContent.getText().toString());

        link(dialog, "《隐私政策》").onClick(dialog.tvDes);
        PrivacyDialog policy = (PrivacyDialog) ShadowDialog.getLatestDialog();
        assertEquals("隐私政策", policy.tvTitle.getText().toString());
        assertEquals(activity.getString(R.string.privacy_policy, "Pangolin"), policy.tvContent.getText().toString());
    }

    @Test
    public void pangleStartsWithTheAppIdNameAndNetworkTypes() {
        // Both calls log through the TTAdSdk stub in order. The flag true yields network types [4,
        // 3], while false leaves the stub's default empty array.
        SplashDialogManager.getManager().initPangolinSDK(activity, "5001", true);
        SplashDialogManager.getManager().initPangolinSDK(activity, "5002", false);
        // The expected log names the Application, so initPangolinSDK must hand the SDK the
        // application context, not the activity.
        String init = "init " + RuntimeEnvironment.getApplication();
        assertEquals(init + " appId:5001 appName:Pangolin networkTypes:[4, 3]", ShadowLog.getLogsForTag("TTAdSdk").get(0).msg);
        assertEquals(init + " appId:5002 appName:Pangolin networkTypes:[]", ShadowLog.getLogsForTag("TTAdSdk").get(1).msg);
    }
}
