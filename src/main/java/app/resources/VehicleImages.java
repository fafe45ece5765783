/*
 * Caches vehicle pictures as PNG files under the app's files/images directory and records each one
 * in tbl_vehicleimage, keyed by vehicle id and image index. storeVehicleImage takes a downloaded
 * result, replaces any earlier row for the same key, writes the file and inserts a row with its
 * file name. loadVehicleImage looks that row up and decodes the file back into a Bitmap. A
 * placeholder bitmap from the application's request helper stands in when there is no picture.
 * Errors are printed or swallowed, so callers get a null bitmap rather than an exception.
 */
package app.resources;

import android.content.Context;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.core.MainApplication;
import app.data.database.DatabaseHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class VehicleImages
{
    /**
     * Returns null when nothing is stored and defaultBitmap is false, or when the file cannot be
     * opened or decoded.
     */
    public static Bitmap loadVehicleImage( Context context, String id, int index, boolean defaultBitmap )
    {
        // ImgIndex is matched against the decimal form of index, as storeVehicleImage writes it.
        String      filename = Integer.toString( index );
        DatabaseHelper dh = null;
        List< HashMap<String,Object> > images = null;
        Bitmap      bitmap = null;

        dh = MainApplication.instance.getDatabase();
        try {
            // The id is escaped with sqlEscapeString because it is spliced into the WHERE text;
            // the index needs no escaping, since it is an int rendered as digits.
            images = dh.queryRows(
                    "tbl_vehicleimage",
                    false,
                    new String[]{"Path"},
                    "KFZID=" + DatabaseUtils.sqlEscapeString( String.valueOf( id ) ) + " AND ImgIndex=" + filename,
                    null,
                    null,
                    null,
                    null,
                    null );
        } catch ( OutOfMemoryError ex ) {
            images = null;
            ex.toString();
        }

        // A missing row, or an out-of-memory failure during the query, leads to the placeholder,
        // but only when the caller asked for one.
        if ( images == null || images.get( 0 ).get( "Path" ) == null) {
            if ( defaultBitmap )
                bitmap = ( Bitmap ) MainApplication.instance.getRequestHelper().get( "" + DrawableRes.ic_no_vehicle );
        }
        else {
            String  filepath = (( HashMap ) images.get( 0 )).get( "Path" ).toString();
            FileInputStream fis = null;
			try {
				String  path = context.getFilesDir() + "/images";
				File    f = new File( path );
				// The images directory is created on demand, so reading and writing resolve files
				// against the same location.
				if ( ! f.exists() )
					f.mkdir();
				f = new File( f, filepath );

				fis = new FileInputStream( f );
				bitmap = BitmapFactory.decodeStream( fis );
			}
			catch ( Exception ex )
			{
				ex.printStackTrace();
			}
            finally
			{
				if ( fis != null )
				{
					try {
						fis.close();
				    }
			        catch ( IOException ex )
			        {
			        	ex.printStackTrace();
				    }
			    }
			}
            images.clear();
        }
        return bitmap;
    }

    public static Bitmap storeVehicleImage( Object result, String vehicleId, Integer index )
    {
        Bitmap bmp = null;
        String ixstring = Integer.toString( index );
        boolean noimage = false;

        try {
            // A null result means no picture arrived: the placeholder is returned and no file is
            // written. A result that is not a Bitmap leaves bmp null.
            if ( result == null )
            	{
                bmp = (Bitmap) MainApplication.instance.getRequestHelper().get( "" + DrawableRes.ic_no_vehicle );
                noimage = true;
            }
            else
                bmp = ( Bitmap ) result;
        } catch ( ClassCastException ex ) {
            bmp = null;
        }
        DatabaseHelper  db = MainApplication.instance.getDatabase();
        db.getDatabase();
    	// Any earlier row for this vehicle and index is deleted first, so storing again replaces
    	// the entry rather than adding a second one.
    	if ( DatabaseUtils.queryNumEntries( db.getDatabase(),
    	        "tbl_vehicleimage",
    	        "KFZID=" + DatabaseUtils.sqlEscapeString( String.valueOf( vehicleId ) ) + " AND ImgIndex=" + ixstring,
    	        null ) > 0 )
    	    db.deleteRows( "tbl_vehicleimage",
    	            "KFZID=" + DatabaseUtils.sqlEscapeString( String.valueOf( vehicleId ) ) + " AND ImgIndex=" + ixstring,
    	            null );
    	String  filename = "";
		FileOutputStream fos = null;
        try {
            if ( !noimage )
            	{
                // File names join vehicle id and index. For example, vehicle "A12" with index 1
                // gives A12_1.png, so a repeated store overwrites the same file.
                filename = vehicleId + "_" + ixstring + ".png";
				try {
					String  path = MainApplication.instance.getFilesDir() + "/images";
					File    f = new File( path );
					if ( ! f.exists() )
						f.mkdir();
					f = new File( f, filename );

					fos = new FileOutputStream( f );
					// PNG is lossless, so the quality argument 100 does not change the output.
					bmp.compress( Bitmap.CompressFormat.PNG, 100, fos );
				}
				catch ( Exception ex )
				{
					ex.printStackTrace();
				}
				finally
				{
					if ( fos != null )
					{
						try {
							fos.close();
					    }
				        catch ( IOException ex )
				        {
				        	ex.printStackTrace();
					    }
				    }
				}
            }

            // The row is inserted whether or not a file was written, so a later load finds a row
            // for this key either way.
            db.insertRows(
                    "tbl_vehicleimage",
                    new String[]{"KFZID", "ImgIndex", "Path"},
                    new Object[][]{{vehicleId, ixstring, filename}} );
        }
        catch ( OutOfMemoryError ex )
        {
        }

        return bmp;
    }

    /**
     * Stores under index 1, which is the index a later loadVehicleImage call must pass to find
     * this picture.
     */
    public static Bitmap storeVehicleImageDefault( Object result, String vehicleId )
    {
        return storeVehicleImage( result, vehicleId, 0x01 );
    }
}
