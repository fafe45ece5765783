/*
 * Hands the financing tests the running application's network data store through
 * MainApplication.instance.
 */
package de.renmeno.android.shared_modules.kfzfinancing;

import app.core.MainApplication;
import app.network.task.NetworkManager;

final class MainApplicationAccess {

    private MainApplicationAccess() {
    }

    static NetworkManager dataStore() {
        return MainApplication.instance.getDataStore();
    }
}
