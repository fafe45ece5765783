/*
 * Model of tbl_vehicledata rows: thirty-nine public String fields and a constructor that sets only
 * the table name, so the primary key stays null.
 */
package de.renmeno.android.sharedcomponent.models;

public class VehicleData extends ModelBase {
	public String KFZID;
	public String IDBaureihe;
	public String fzgkey;
	public String hsntsn;
	public String stand;
	public String hubraum;
	public String leistung;
	public String kraftstoff;
	public String zylinder;
	public String verbrauch;
	public String bezugskilometer;

	public String antrieb;
	public String radstand;
	public String typ;
	public String laufleistung;
	public String modell;

	public String utkey;
	public String htkey;
	public String hersteller;
	public String VR;
	public String reifengroesse;

	public String hstkey;
	public String erstzulassung;
	public String teilkasko;
	public String vollkasko;
	public String haftpflicht;

	public String kmstand;
	public String maxKM1;
	public String maxKM2;
	public String kilometerkorrektur;
	
	/**
	 * Prices, counts and mileages are all stored as strings, so callers must parse them before
	 * doing arithmetic.
	 */
	public String neupreis;
	public String verkaufspreis;
	public String zubehoer;
	public String typklasse;
	public String Fahrzeug;
	public String Grundpreis;
  /**
   * idmadaten has the same spelling as the field in PriceInBuildrange.
   */
  public String idmadaten; 
  public String Bildname360; 
  public String Bildname; 

	public VehicleData() {
		super();
		this.setTablename("tbl_vehicledata");
	}
	
}
