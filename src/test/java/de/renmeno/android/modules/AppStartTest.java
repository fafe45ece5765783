package de.renmeno.android.modules;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.core.MainApplication;
import de.renmeno.android.gfpi.ADACAutodatenbankApplication;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void manifestApplicationAndLauncherStart() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof ADACAutodatenbankApplication);
        assertSame(application, MainApplication.instance);
        assertNotNull(ADACAutodatenbankApplication.instance2.getDataStore2());

        ActivityController<ADACAppLauncher> controller = Robolectric.buildActivity(ADACAppLauncher.class).setup();
        assertNotNull(controller.get().getWindow().getDecorView());
    }
}
