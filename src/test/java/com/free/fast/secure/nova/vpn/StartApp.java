/*
 * Starts NovaMainActivity under Robolectric, waits for both server lists to fill, then visits each
 * tab in turn, printing its visible texts and saving a screenshot. The main method runs the same
 * test through JUnitCore, so the tour can start from a plain Java entry point. The AppHost built
 * first is shared by every step: it pumps the app's pending work between steps and is stopped at
 * the end. The recursive print walks a view tree depth first and prints only visible, non-empty
 * texts.
 */
package com.free.fast.secure.nova.vpn;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (mvn -q test-compile exec:exec): NovaMainActivity under Robolectric, its host here,
 * with the sample database of stubs/sample-db. Waits until both tabs have their server lists,
 * prints what each tab shows and writes target/start/tab1.png and tab2.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        // JUnitCore lets the Robolectric runner build its sandbox even from main; any failure is
        // collected in the result instead of being thrown.
        org.junit.runner.Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit status is 0 only if the test passed, so a calling script can tell a failed run
        // from a good one.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost(AppHost.SAMPLE_DB);
        NovaMainActivity activity = Robolectric.buildActivity(NovaMainActivity.class).setup().get();
        RecyclerView ikev = activity.findViewById(R.id.profile_list_ikev);
        RecyclerView ssl = activity.findViewById(R.id.profile_list_ssl);
        // Polls for up to 20000 ms, as the printed "20 s" says. Both adapters must exist and hold
        // at least one row. The result is only printed, not asserted, so screenshots are still
        // taken when the lists never load.
        boolean loaded = host.pumpUntil(() -> ikev.getAdapter() != null && ikev.getAdapter().getItemCount() > 0
                && ssl.getAdapter() != null && ssl.getAdapter().getItemCount() > 0, 20000);
        System.out.println(loaded ? "== both server lists loaded" : "== server lists not loaded in 20 s");
        File out = new File("target/start");
        out.mkdirs();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Selecting a tab only queues the switch; the pump below runs that work before the
            // screen is read or drawn.
            tabs.getTabAt(i).select();
            host.pump();
            View root = activity.getWindow().getDecorView();
            System.out.println("== tab " + (i + 1) + ": " + tabs.getTabAt(i).getText());
            // The fragment is found by the tag "f" plus the tab index. If no fragment has that
            // tag, this throws a NullPointerException.
            print(activity.getSupportFragmentManager().findFragmentByTag("f" + i).getView(), "   ");
            // The bitmap matches the laid-out decor view, at 4 bytes per pixel for ARGB_8888.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(out, "tab" + (i + 1) + ".png");
            try (FileOutputStream stream = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("   -> " + png.getAbsolutePath());
        }
        host.stop();
    }

    /** The texts on screen: visible TextViews with text, indented by depth. */
    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped along with its whole subtree, even if its children
        // are visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children of a RecyclerView get "  row: " added to their indent, and their own
                // descendants keep it. So with indent "   ", a row's texts print after "     row:
                // ".
                print(group.getChildAt(i), view instanceof RecyclerView ? indent + "  row: " : indent);
            }
        }
    }
}
