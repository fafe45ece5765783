/*
 * Holds the fixed keys, display labels and quoted database column names for a list module of crash
 * test results; resultKeys and resultLabels pair up by index.
 */
package de.renmeno.android.shared_modules.crash_test;

import app.ui.adapter.ItemClickListener;
import de.renmeno.android.sharedcomponent.core.module_core.GenericListBaseModule;

public class Module_CrashTest extends GenericListBaseModule implements
        ItemClickListener {
    public final static String[] resultKeys = new String[] { "Sterne_gesamt",
            "fazit", };

    public final static String[] resultLabels = new String[] {
            "Sterne gesamt", "Fazit", };

    public final static String[] columnNames = new String[] { "`KFZIDLink`",
            "`RowNumber`", "`Bezeichnung`", "`Sterne_gesamt`", "`fazit`" };
}
