/*
 * Starts the app's launcher screen under Robolectric and reports what it shows instead of
 * asserting. It resolves and starts the launcher activity for the app's package, then runs the
 * main looper for about three seconds. It prints the visible text of the screen and of any showing
 * dialog, and saves both as PNG files under target. Native graphics mode is what lets View.draw
 * put real pixels into the bitmap.
 */
package com.ralverel.lsjjslt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/** Starts the app under Robolectric: `mvn test -Dtest=AppStart` (not part of the test suite). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Only activities of this package with MAIN and LAUNCHER match, and get(0) throws if none
        // is declared.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        String name = found.get(0).activityInfo.name;
        System.out.println("Launcher activity: " + name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type);
        // A crash during creation is printed, not thrown, so the half-started activity can still
        // be printed and captured.
        try {
            controller.setup();
        } catch (RuntimeException e) {
            System.out.println("The app stopped while starting: " + e);
        }
        Activity activity = controller.get();
        // Thirty rounds of 100 ms real sleep plus 100 ms of looper time, about 3 s of each. This
        // gives background threads time to post results and delayed main-thread messages time to
        // run.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
        print(activity.getWindow().getDecorView(), "  ");
        // top starts as the activity window and becomes the dialog's window only when a dialog is
        // showing. The reference compare below decides whether a second file is written.
        View top = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog on top:");
            top = dialog.getWindow().getDecorView();
            print(top, "  ");
        }
        File out = new File("target/screenshot.png");
        out.getParentFile().mkdirs();
        save(activity.getWindow().getDecorView(), out);
        if (top != activity.getWindow().getDecorView()) {
            save(top, new File("target/screenshot-dialog.png"));
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    private static void save(View view, File file) throws Exception {
        // A view that was never laid out has width 0, and createBitmap rejects a zero size. Such a
        // view is measured and laid out at exactly 1080 by 1920, while a laid-out view keeps its
        // own size.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
        }
        int width = view.getWidth();
        int height = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // PNG is lossless, so the quality 100 has no effect. try-with-resources closes the stream
        // on every path.
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    private static void print(View view, String indent) {
        // Invisible or gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView subclass prints its class and its quoted text. The same indent is passed
        // down, so the output is a flat list in depth-first order.
        if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + ": \"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
