/*
 * Holds the eight API method identifiers as strings, in a fixed order, in one public static array.
 */
package app.resources;

public class ApiMethodNames
{
  
  /**
   *  Liste mit den Bezeichnern der jeweiligen API-Methoden.
   */
  public static final String apiMethodNames[] = {
      "getBuildYears",
      "getGFPIManufacturers",
      "getGFPIModels",
      "getVehicleTypes",
      "getVehiclesByHSNTSN",
      "getDisplayData",
      "getPriceOverviewByHSNTSN",
      "getBuildYearsHSNTSN"
  };
}
