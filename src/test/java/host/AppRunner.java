/*
 * Prints each screen as indented lines: the non-empty text of every visible text view in the decor
 * view tree, then, for a support fragment activity, each fragment's tag, class and hidden state.
 * run prints the launcher first, then each activity it hands over to, until a main menu is printed
 * or nothing more is started.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.renmeno.android.gfpi.modules.main_menu.Module_MainMenu;
import de.renmeno.android.modules.ADACAppLauncher;
import testsupport.Servers;

/**
 * The host's part of README's start command: starts the vehicle data server's stand-in, then the
 * manifest's launcher under Robolectric as Android would, follows each activity it starts and
 * prints what each screen shows. The app's own classes do everything else.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void run() throws Exception {
        System.out.println("vehicle data server: " + Servers.vehicleData());
        Servers.signIn();
        Servers.onlineNow();
        Activity screen = Robolectric.buildActivity(ADACAppLauncher.class).setup().get();
        print(screen);
        // Follows each activity the app starts until the main menu shows.
        while (!(screen instanceof Module_MainMenu)) {
            final Activity current = screen;
            // If no activity is started within idleUntil's 30 seconds, the loop ends and the run
            // stops without failing.
            if (!Servers.idleUntil(() -> shadowOf(current).peekNextStartedActivity() != null)) {
                break;
            }
            Intent next = shadowOf(current).getNextStartedActivity();
            // The class named by the started intent is built with that same intent, so the next
            // screen gets its extras as it would on a device.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
            // Lets work the new screen posted to the main looper run before its views are printed.
            shadowOf(Looper.getMainLooper()).idle();
            print(screen);
        }
    }

    public static void print(Activity activity) {
        System.out.println("=== screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
        if (activity instanceof android.support.v4.app.FragmentActivity) {
            for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                System.out.println("  module " + f.getTag() + ": " + f.getClass().getSimpleName() + (f.isHidden() ? " (hidden)" : ""));
            }
        }
    }

    public static void print(View view, String indent) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of depth adds two spaces of indent.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
