/*
 * Checks rules of several UI widgets under Robolectric, each on a plain activity built by
 * activity(). They cover an item adapter that keeps the caller's list and binds its items, and a
 * fader whose fade-in wins over a fade-out still running. Dialogs and a toolbar item built without
 * their optional arguments must still show. The last checks cover touch handling in
 * RelativeEventReceivingLayout and equals of NameValuePair against another NameValue.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.model.event.ToolbarItem;
import app.ui.adapter.AdapterItem;
import app.ui.adapter.ItemAdapter;
import app.ui.dialog.CallbackDialog;
import app.ui.fade.ViewFader;
import de.renmeno.android.gfpi.R;
import de.renmeno.android.sharedcomponent.core.layout.widget_extension.LimitedHeightTableRow;
import de.renmeno.android.sharedcomponent.core.layout.widget_extension.layout_extension.RelativeEventReceivingLayout;
import name.value.pairs.api.NameValue;
import name.value.pairs.NameValuePair;
import ui.listentry.NoDataEntry;

@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    /** Each test starts a new application: the connectivity monitors of earlier tests are stopped. */
    @Before
    public void stopEarlierMonitors() {
        testsupport.Servers.stopEarlierMonitors();
    }

    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aListKeepsTheCallersItemsAndTakesAnAdapterBeforeItsItems() {
        Activity activity = activity();
        ListView list = new ListView(activity);
        // The adapter goes on the list before it has any items, and the null second argument must
        // be accepted.
        ItemAdapter adapter = new ItemAdapter(activity, null);
        list.setAdapter(adapter);

        List<AdapterItem> items = new ArrayList<AdapterItem>();
        items.add(new NoDataEntry("Keine Suchergebnisse verfügbar."));
        adapter.setItems(items);
        // Setting the same list twice must not copy its items back into the caller's list, which
        // stays at one entry.
        adapter.setItems(items);
        assertEquals(1, items.size());
        assertEquals(1, adapter.getCount());
        // setItems gives each item a binder.
        assertNotNull(items.get(0).binder);
    }

    @Test
    public void aFadeInAfterAFadeOutEndsVisible() {
        Activity activity = activity();
        View view = new View(activity);
        activity.setContentView(view);
        ViewFader fader = new ViewFader(view, 100);
        // The fade-in starts 50 ms into the 100 ms fade-out; 500 ms later the view must be
        // visible, so the ending fade-out must not hide it.
        fader.fadeOut();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        fader.fadeIn();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void dialogsAndItemsWithoutTheirExtrasStillShow() {
        Activity activity = activity();
        // Built with null and -1 for its last three arguments, the dialog must still show.
        CallbackDialog popup = new CallbackDialog(activity, R.layout.detail_popup__value_picker, null, -1, null);
        popup.show();
        assertTrue(popup.isShowing());

        FrameLayout parent = new FrameLayout(activity);
        // A toolbar item given -1 for its numeric argument must still create its view.
        assertNotNull(new ToolbarItem(activity, "Info", -1, "Info").createView(LayoutInflater.from(activity), parent));
        // Adding a fresh LimitedHeightTableRow to a parent must not throw.
        parent.addView(new LimitedHeightTableRow(activity));

        // The system recreates dialogs through their empty constructors.
        assertNotNull(Fragment.instantiate(activity, app.resources.FinancingDialogFragment.class.getName()));
        assertNotNull(Fragment.instantiate(activity, app.ui.dialog.AlertFragment.class.getName()));
    }

    private static MotionEvent touch(int action) {
        // A touch at (10, 10), stamped with the current uptime as both down and event time, falls
        // inside the 100 by 100 bounds set below.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0);
    }

    @Test
    public void aTouchReachesTheLayoutOnceAndAChildsTouchCounts() {
        Activity activity = activity();
        RelativeEventReceivingLayout toggle = new RelativeEventReceivingLayout(activity);
        // With toggle on, one down and one up leave the layout pressed, so the touch is handled
        // once and not toggled back off.
        toggle.triggerOnTouchEvent = true;
        toggle.toggle = true;
        toggle.layout(0, 0, 100, 100);
        toggle.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        toggle.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        assertTrue(toggle.isPressed());

        RelativeEventReceivingLayout parent = new RelativeEventReceivingLayout(activity);
        parent.triggerOnTouchEvent = true;
        View child = new View(activity);
        child.setClickable(true);
        parent.addView(child);
        parent.layout(0, 0, 100, 100);
        child.layout(0, 0, 100, 100);
        // The clickable child takes the down event, yet dispatch through the parent must still
        // report it handled.
        assertTrue(parent.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN)));
    }

    @Test
    public void aPairEqualsOnlyPairs() {
        NameValue other = new NameValue() {
        };
        // An anonymous NameValue is never equal to a pair, even though both share the interface.
        assertFalse(new NameValuePair("HSN", "0603").equals(other));
    }
}
