/*
 * Follows the path a user takes on first launch. MainActivity is expected to ask for
 * PurchaseActivity for a result; that intent is used to build the purchase screen, whose privacy
 * reminder is captured and then agreed to. A click on the trial link sets the screen's result,
 * which is handed back to MainActivity by hand. show draws each view into a PNG and prints its
 * texts through printTexts.
 */
package com.renteren.mosapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import mosapi.MembershipServer;

/**
 * The start command (README): starts the app in Robolectric as on a fresh install, with the
 * membership-server stand-in behind the proxy setting, writes a screenshot of each first screen to
 * target/ and prints its visible texts. Not a test: surefire runs it only when named (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Port 0 lets the system choose a free port; the proxy properties then send the app's HTTP
        // calls to it.
        MembershipServer server = MembershipServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The purchase screen is built from the intent MainActivity started for a result, so its
        // extras match a real launch.
        Intent purchase = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity screen = Robolectric.buildActivity(PurchaseActivity.class, purchase).setup().get();
        // Captured before the agree click, which closes this dialog.
        Dialog reminder = ShadowDialog.getLatestDialog();
        show("1-purchase", screen.getWindow().getDecorView());
        show("2-reminder", reminder.getWindow().getDecorView());
        reminder.findViewById(R.id.btn_privacy_policy_agree).performClick();
        screen.findViewById(R.id.tv_trial).performClick();
        // Robolectric does not return results between separately built activities, so the purchase
        // screen's result code is delivered by hand; idling afterwards lets MainActivity handle it
        // before the last screenshot.
        shadowOf(main).receiveResult(purchase, shadowOf(screen).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        show("3-gallery", main.getWindow().getDecorView());
        server.stop();
    }

    private static void show(String name, View root) throws Exception {
        // The view must already be laid out: createBitmap throws for a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target/ has to exist there.
        try (FileOutputStream out = new FileOutputStream("target/start-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== target/start-" + name + ".png");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // Visits views depth first in child order and prints only visible TextViews (including
        // subclasses such as buttons) whose text is not empty.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
