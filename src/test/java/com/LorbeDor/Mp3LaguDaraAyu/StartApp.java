package com.LorbeDor.Mp3LaguDaraAyu;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.LorbeDor.Mp3LaguDaraAyu.activity.HomeActivity;
import com.LorbeDor.Mp3LaguDaraAyu.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Not a test: the README's start command. Runs the launcher activity against the server that
 * -Dapi.baseUrl names and prints what the screen shows once the splash has handed over.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print("Splash", splash.getWindow().getDecorView());
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(splash).getNextStartedActivity()) != null);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup().get();
        waitFor(() -> home.songFragment.adapter != null && home.songFragment.adapter.getItemCount() > 0);
        for (int i = 0; i < home.tabAdapter.getCount(); i++) {
            System.out.println("Tab: " + home.tabAdapter.getPageTitle(i));
        }
        print("Home, tab " + home.tabAdapter.getPageTitle(home.viewPager.getCurrentItem()),
                home.songFragment.getView());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) print("Dialog over it", dialog.getWindow().getDecorView());
    }

    /** Runs the main looper, in step with the clock, until the condition holds (30 s at most). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 30_000_000_000L;
        while (System.nanoTime() < end && !condition.getAsBoolean()) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        if (!condition.getAsBoolean()) throw new AssertionError("the app did not get there");
    }

    static void print(String screen, View root) {
        System.out.println("== " + screen);
        printTexts(root);
    }

    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
