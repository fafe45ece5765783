/*
 * Holds the quoted database column names for a list module of vehicle recalls, set once in a
 * static block.
 */
package de.renmeno.android.shared_modules.recall;

import app.ui.adapter.ItemClickListener;
import de.renmeno.android.sharedcomponent.core.module_core.GenericListBaseModule;

public class Module_Recall extends GenericListBaseModule implements
        ItemClickListener {

    public final static String[] columnNames;

    static {
        String[] columnLabels = new String[] { "Fahrzeug", "Monat", "Jahr",
                "Variante", "Bauzeitraum", "Anlass" };
        // This is the only assignment of the blank static final field, as Java requires.
        columnNames = new String[] { "`KFZIDLink`",
                "`RowNumber`", "`KFZIDLink`", "`Monat`", "`Jahr`", "`Variante`",
                "`Bauzeitraum`", "`Anlass`" };
    }

}
