/*
 * Lists the model classes and holds the SQL statements built for them as shared static state.
 */
package app.resources;

import de.renmeno.android.sharedcomponent.models.CrashTestData;
import de.renmeno.android.sharedcomponent.models.EcoTestData;
import de.renmeno.android.sharedcomponent.models.ExpenseData;
import de.renmeno.android.sharedcomponent.models.MalfunctionData;
import de.renmeno.android.sharedcomponent.models.ParkingSlots;
import de.renmeno.android.sharedcomponent.models.PriceInBuildrange;
import de.renmeno.android.sharedcomponent.models.RecallData;
import de.renmeno.android.sharedcomponent.models.VehicleData;
import de.renmeno.android.sharedcomponent.models.VehicleDataAssignment;
import de.renmeno.android.sharedcomponent.models.VehicleImage;
import de.renmeno.android.sharedcomponent.models.VehicleTestData;

import java.util.Arrays;
import java.util.List;

/**
 *  Zuordnung der Model-Klassen
 */
public class ModelClassRegistry
{
  /**
   * Twelve classes; System is fully qualified so it does not clash with java.lang.System, and
   * Arrays.asList gives a fixed-size list on which add or remove throws
   * UnsupportedOperationException.
   */
  public static List<Class> modelClasses = Arrays.asList(
      VehicleData.class, PriceInBuildrange.class, de.renmeno.android.sharedcomponent.models.System.class,
      ParkingSlots.class, VehicleImage.class, CrashTestData.class,
      EcoTestData.class, ExpenseData.class, MalfunctionData.class,
      RecallData.class, VehicleDataAssignment.class, VehicleTestData.class
  );

  /**
   * One shared zero-length array, used as the starting value of createStatements until real
   * statements are assigned.
   */
  public static String[] emptyStrings = new String[0];

  /** The CREATE TABLE statements of modelClasses, built by DatabaseLoadTask with SchemaBuilder. */
  public static String[] createStatements = emptyStrings;
}
