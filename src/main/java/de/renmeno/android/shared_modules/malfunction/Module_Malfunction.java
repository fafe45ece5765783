/*
 * Holds the fixed keys, tab titles and quoted database column names for a list module of breakdown
 * statistics and known defects.
 */
package de.renmeno.android.shared_modules.malfunction;

import app.ui.adapter.ItemClickListener;
import de.renmeno.android.sharedcomponent.core.module_core.GenericListBaseModule;

public class Module_Malfunction extends GenericListBaseModule implements
        ItemClickListener {
    /**
     * symptomKeys and dateKeys line up by index, and both end in Mangel at index 8.
     */
    public final static String[] symptomKeys = new String[] { "Sym_EZ_C",
            "Sym_EZ_D", "Sym_EZ_E", "Sym_EZ_F", "Sym_EZ_G", "Sym_EZ_H",
            "Sym_EZ_I", "Sym_EZ_J", "Mangel" };

    public final static String[] dateKeys = new String[] { "Dat_EZ_C",
            "Dat_EZ_D", "Dat_EZ_E", "Dat_EZ_F", "Dat_EZ_G", "Dat_EZ_H",
            "Dat_EZ_I", "Dat_EZ_J", "Mangel" };

    /**
     * Not final, so any code can replace it; it starts null.
     */
    public static String[] values = null;

    public final static String[] tabTitles = new String[] { "Pannenstatistik",
            "Bekannte Mängel" };

    /**
     * The values 0 and 8 match the first index and the Mangel index of the key arrays, one per
     * entry of tabTitles.
     */
    public final static int[] tabIds = new int[] { 0, 8 };

    public final static String[] columnNames = new String[] { "`KFZIDLink`",
            "`Jahr`", "`Platz`", "`Sym_EZ_C`", "`Sym_EZ_D`", "`Sym_EZ_E`",
            "`Sym_EZ_F`", "`Sym_EZ_G`", "`Sym_EZ_H`", "`Sym_EZ_I`",
            "`Sym_EZ_J`", "`Dat_EZ_C`", "`Dat_EZ_D`", "`Dat_EZ_E`",
            "`Dat_EZ_F`", "`Dat_EZ_G`", "`Dat_EZ_H`", "`Dat_EZ_I`",
            "`Dat_EZ_J`", "`Mangel`" };
}
