/*
 * Salutation choices for the registration screen, each tied to a string resource id and
 * implementing BasicDialogListFragment's item-listener interface.
 */
package de.renmeno.accountlibrary.enums;

import android.content.Context;

import de.renmeno.accountlibrary.R;
import de.renmeno.accountlibrary.fragments.BasicDialogListFragment;

public enum Salutation implements BasicDialogListFragment.BasicDialogListFragmentAdapterItemListener {
	MALE(R.string.registration_activity_salutation_male, R.string.registration_activity_editText_first_name_hint), 
	FEMALE(R.string.registration_activity_salutation_female, R.string.registration_activity_editText_first_name_hint), 
	COMPANY(R.string.registration_activity_salutation_company, R.string.registration_activity_editText_first_name_hint_company);
	
	/**
	 * String resource id of this salutation's label.
	 */
	public int salutationStringId;
	
	/**
	 * One Context shared by all constants; nothing in this enum sets it.
	 */
	public static Context context;
	
	private Salutation(int salutation, int firstNameHint) {
		this.salutationStringId = salutation;		
	}

}
