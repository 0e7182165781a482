/*
 * Launches mainActivity against a loopback site prepared by Device and prints each permission
 * request. It accepts any dialog with its positive button and allows every intent the app starts.
 * It then waits until the shared module's QQ群 value is filled and prints the shown window and the
 * module's fields. Nothing is asserted; the output is for reading.
 */
package com.belravan;

import android.app.AlertDialog;

import com.e4a.runtime.android.mainActivity;
import com.e4a.runtime.components.impl.android.u7a97u53e3Impl;

import host.Device;
import host.LoopbackSite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches the app as Android does and answers it as a user who allows everything, then
 * prints what happened. Run with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // try-with-resources closes the loopback site when the run ends, even if a step throws.
        try (LoopbackSite site = Device.prepare()) {
            mainActivity activity = Robolectric.buildActivity(mainActivity.class).setup().get();
            for (String line : Device.debugLog()) {
                System.out.println("permission request: " + line);
            }
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null) {
                System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
                // Clicking the positive button plays a user who agrees to the hint.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
            for (String line : Device.answer(activity, true)) {
                System.out.println("intent started and allowed: " + line);
            }
            // The module's fields are filled by a background fetch, so the run waits until QQ群 is
            // non-empty. It then gives the main looper one more second for pending work.
            Device.runUntil(() -> !u516cu7528u6a21u5757.QQ群.isEmpty());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            System.out.println("window on screen: " + activity.shownWindow.getClass().getSimpleName()
                    + " titled " + activity.getTitle()
                    + (((u7a97u53e3Impl) activity.shownWindow).view.getParent() != null ? ", its view in the activity" : ", not attached"));
            System.out.println("安卓api版本=" + u516cu7528u6a21u5757.安卓api版本);
            System.out.println("QQ群=" + u516cu7528u6a21u5757.QQ群);
            System.out.println("QQ号=" + u516cu7528u6a21u5757.QQ号);
            System.out.println("分享内容=" + u516cu7528u6a21u5757.分享内容);
            System.out.println("公告内容=" + u516cu7528u6a21u5757.公告内容);
            System.out.println("弹出公告=" + u516cu7528u6a21u5757.弹出公告);
        }
    }
}
