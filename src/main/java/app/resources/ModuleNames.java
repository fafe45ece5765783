/*
 * Maps each module index to its module name; indexes 1 through 7 share the vehicle data module.
 */
package app.resources;

/**
 *  Modulnamen je Index.
 */
public class ModuleNames
{
  public static final String moduleNames[] = {
      "Mod_MainMenu_Content1",
      "Mod_VehicleData",
      "Mod_VehicleData",
      "Mod_VehicleData",
      "Mod_VehicleData",
      "Mod_VehicleData",
      "Mod_VehicleData",
      "Mod_VehicleData",
      "Mod_MainMenu_Content0"
  };
  
}
