package fragment.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.LinkedList;

import app.fragment.transaction.FragmentOperation;
import app.fragment.transaction.FragmentTransaction;
import app.fragment.transaction.OperationType;
import app.fragment.transaction.ParamKey;
import app.fragment.transaction.TransactionSet;
import de.renmeno.android.gfpi.R;
import de.renmeno.android.gfpi.modules.main_menu.Module_MainMenu;
import de.renmeno.android.sharedcomponent.core.module_core.fragmentAPI.HierarchyFragment;
import testsupport.Servers;

@RunWith(RobolectricTestRunner.class)
public class ModuleFrameworkTest {

    @Test
    public void modulesHideUnhideAndComeBackAfterRecreation() throws Exception {
        ActivityController<Module_MainMenu> controller = Servers.mainMenuController();
        Module_MainMenu menu = controller.get();
        // Both calls report true at once, but isHidden only changes after the looper runs the
        // commit, hence the idle before each check.
        assertTrue(menu.hideFragmentByTag("Mod_MainMenu_Content0"));
        ShadowLooper.idleMainLooper();
        assertTrue(menu.getSupportFragmentManager().findFragmentByTag("Mod_MainMenu_Content0").isHidden());
        assertTrue(menu.revealFragment("Mod_MainMenu_Content0"));
        ShadowLooper.idleMainLooper();
        assertFalse(menu.getSupportFragmentManager().findFragmentByTag("Mod_MainMenu_Content0").isHidden());

        // recreate builds a new activity instance. The same tag must now map to the new menu's
        // selectionPanel, and the bus must hold that panel under its moduleId.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        Module_MainMenu again = controller.get();
        assertNotSame(menu, again);
        assertNotNull(again.headerToolbar);
        assertNotNull(again.parkingSlots.getView());
        assertEquals(again.selectionPanel, again.getSupportFragmentManager().findFragmentByTag("Mod_MainMenu_Content0"));
        // The retained modules still take their events, and a stopped screen leaves no module listening.
        assertEquals(again.selectionPanel, events.EventBus.getInstance().rules.get(again.selectionPanel.moduleId));
        controller.pause().stop();
        for (Object listener : app.core.MainApplication.instance.getDataStore().listeners.values()) {
            assertFalse(listener instanceof de.renmeno.android.sharedcomponent.core.module_core.BaseModule);
        }
    }

    @Test
    public void collectiveQueueKeepsTheFailingSetAndThoseAfterIt() throws Exception {
        Module_MainMenu menu = Servers.openMainMenu();
        FragmentTransaction queue = new FragmentTransaction(FragmentTransaction.ExecutionMode.Collective);
        HierarchyFragment good = new HierarchyFragment();
        ((ViewGroup) menu.findViewById(R.id.module__main_menu__root)).addView(good.createContainer(menu));
        HierarchyFragment noContainer = new HierarchyFragment();
        queue.addSet(addSet(good, "good"));
        queue.addSet(addSet(noContainer, "bad"));
        TransactionSet later = addSet(new HierarchyFragment(), "later");
        queue.addSet(later);
        // Adding the same set instance a second time is refused, so the queue holds three sets:
        // good, bad and later.
        assertFalse(queue.addSet(later));

        // Sets run in order. good's add goes through, bad fails, and execute returns false with
        // bad and later left queued, later second.
        assertFalse(queue.execute(menu.getSupportFragmentManager()));
        assertEquals(2, queue.sets.size());
        assertEquals(later, queue.sets.get(1));
        // good's add only shows in the fragment manager once the looper has run the commit.
        ShadowLooper.idleMainLooper();
        Fragment added = menu.getSupportFragmentManager().findFragmentByTag("good");
        assertEquals(good, added);
    }

    /**
     * Builds a one-operation set that adds fragment under tag, passing the new fragment and its
     * tag as the AddFragment parameters.
     */
    private static TransactionSet addSet(HierarchyFragment fragment, String tag) {
        HashMap<ParamKey, Object> params = new HashMap<ParamKey, Object>();
        params.put(ParamKey.FragmentNew, fragment);
        params.put(ParamKey.FragmentTAG, tag);
        LinkedList<FragmentOperation> operations = new LinkedList<FragmentOperation>();
        operations.add(new FragmentOperation(OperationType.AddFragment, params));
        return new TransactionSet(operations);
    }
}
