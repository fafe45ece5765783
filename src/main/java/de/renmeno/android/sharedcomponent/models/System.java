/*
 * Key and Value string row model bound to table tbl_system.
 */
package de.renmeno.android.sharedcomponent.models;

public class System extends ModelBase {
	public String Key;
  public String Value;
  
  public System(){
    super();
    this.setTablename("tbl_system");
  }
}
