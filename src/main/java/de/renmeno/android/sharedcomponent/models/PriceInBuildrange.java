/*
 * Model of tbl_priceinbuildrange rows; all six fields, displayorder included, are strings, and the
 * constructor sets only the table name.
 */
package de.renmeno.android.sharedcomponent.models;

public class PriceInBuildrange extends ModelBase {
	public String idmadaten;
	public String Baujahr;
	public String Bruttoneupreis; 
	public String Bezugsfahrstrecke;
	public String Verkaufspreis; 
	public String displayorder;
	
	public PriceInBuildrange(){
		super();
		this.setTablename("tbl_priceinbuildrange");
	}
}
