/*
 * Model of tbl_malfunction rows with thirty-six public string fields and a constructor that sets
 * only the table name, so the primary key stays null.
 */
package de.renmeno.android.sharedcomponent.models;

public class MalfunctionData extends ModelBase {

	public String KFZIDLink;
	public String PannID;
	public String ModellID;
	public String Jahr;
	public String Mangel;

	/**
	 * Note_EZ_, Sym_EZ_ and Dat_EZ_ form three parallel series lettered A to J, ten fields each,
	 * with Platz between the second and third series.
	 */
	public String Note_EZ_A;
	public String Note_EZ_B;
	public String Note_EZ_C;
	public String Note_EZ_D;
	public String Note_EZ_E;
	public String Note_EZ_F;
	public String Note_EZ_G;
	public String Note_EZ_H;
	public String Note_EZ_I;
	public String Note_EZ_J;
	public String Sym_EZ_A;
	public String Sym_EZ_B;
	public String Sym_EZ_C;
	public String Sym_EZ_D;
	public String Sym_EZ_E;
	public String Sym_EZ_F;
	public String Sym_EZ_G;
	public String Sym_EZ_H;
	public String Sym_EZ_I;
	public String Sym_EZ_J;
	public String Platz;

	public String Dat_EZ_A;
	public String Dat_EZ_B;
	public String Dat_EZ_C;
	public String Dat_EZ_D;
	public String Dat_EZ_E;
	public String Dat_EZ_F;
	public String Dat_EZ_G;
	public String Dat_EZ_H;
	public String Dat_EZ_I;
	public String Dat_EZ_J;

	public MalfunctionData() {
		super();
		this.setTablename("tbl_malfunction");
	}

}
