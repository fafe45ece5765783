/*
 * Holds one vehicle's identifiers, display text and picture, and fetches the picture lazily
 * through an ImageLoadTask that reports back to this object as TaskHandler. loadImage either draws
 * an existing bitmap at once, or starts one download and queues the requesting ImageView and
 * LoadListener. acceptResult stores the result through VehicleImages, and notifyLoaded then draws
 * it into each queued view and calls each queued listener. Nothing here clears the task field, so
 * after the first call further requests only join the queues.
 */
package app.resources;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.config.UrlConfig;
import app.core.MainApplication;
import image.loader.ImageLoadTask;
import app.network.task.KeyValuePair;
import app.network.task.NetworkTask;
import app.network.task.TaskHandler;
import app.tracking.WebtrekkHelper;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class VehicleItem implements TaskHandler
{
	public String	kfzId = null;
	public String	seriesId = null;
	public String	suffix = null;
	public String	displayName = null;
	public String	imagePath = null;
	public String	panoramaImageUrl = null;

	/** The address of a vehicle's 360° picture (panoramaImageUrl), or null when it has none. */
	public static String panoramaUrl(String pictureName) {
		// For example, "car1.jpg" gives UrlConfig.autodaten360Url followed by car1.jpg; a null or
		// empty name gives null.
		return pictureName == null || pictureName.isEmpty() ? null : UrlConfig.autodaten360Url + pictureName;
	}
	public Bitmap	bitmap = null;
	public String	basePrice = null;
	public int imageIndex = -1;


	public void setDisplaySuffix( String id, String suf )
	{
		if ( id == null || suf == null )
			return ;
		suffix = suf;
		// Every occurrence of the suffix is removed: id "Golf GTI" with suffix " GTI" gives
		// displayName "Golf". A null argument leaves both fields unchanged.
		displayName = id.replace( suffix, "" );
	}

	public ImageLoadTask	imageTask = null;
	public List<ImageView>	pendingViews = null;
	public List<LoadListener> pendingListeners = null;

	public void loadImage( final LoadListener lsnr, ImageView imageView )
	{
		if ( bitmap == null )
		{

			if ( imageTask == null )
			{
				Map<String,Object> databaseParams = new LinkedHashMap<>(1);
				databaseParams.put( "NWTINFOID_UID", 648432 );

				imageTask = new ImageLoadTask( MainApplication.instance, this, null );
				// This id must equal the one acceptResult checks, or the downloaded result is
				// ignored.
				imageTask.assignTaskId( 648432 );
				imageTask.execute( new Object[]{ imagePath } );
			}
			if ( imageView != null )
			{
				if ( pendingViews == null )
					pendingViews = new LinkedList<>();
				// The view shows nothing until notifyLoaded draws the downloaded picture into it.
				imageView.setImageBitmap( null );
				pendingViews.add( imageView );
			}
			if ( lsnr != null )
			{
				if ( pendingListeners == null )
					pendingListeners = new LinkedList<>();
				pendingListeners.add( lsnr );
			}
		}
		else
		{
			// When a bitmap is already present, the view is filled and the listener is called
			// synchronously, before loadImage returns.
			if ( imageView != null )
				WebtrekkHelper.fitBitmapToView( bitmap, imageView, true );
			if ( lsnr != null )
				lsnr.onLoaded();
		}
	}

	public void notifyLoaded()
	{
		if ( pendingViews != null )
		{
			for ( ImageView iv : pendingViews )
			{
				if ( iv == null )
					continue;
				WebtrekkHelper.fitBitmapToView( bitmap, iv, true );
			}
			// The queues are cleared after flushing, so a later notifyLoaded does not draw or
			// notify the same entries twice.
			pendingViews.clear();
		}
		if ( pendingListeners != null )
		{
			for ( LoadListener lsnr : pendingListeners )
			{
				if ( lsnr != null )
					lsnr.onLoaded();
			}
			pendingListeners.clear();
		}
	}

	/**
	 * Start, progress and error reports are ignored; only acceptResult acts on the task.
	 */
	@Override
	public void markStarted(Integer taskId)
	{

	}

	@Override
	public void reportErrorCode(Integer taskId, Integer errorCode)
	{

	}

	@Override
	public void reportProgress(Integer taskId, Integer... progress)
	{

	}

	@Override
	public NetworkTask createTask( Class<?> taskClass, Object... args )
	{
		return null;
	}

	@Override
	public void collectParams(Integer taskId, List<KeyValuePair<String>> collectTo)
	{

	}

	@Override
	public void collectParams(Integer taskId, List<KeyValuePair<String>> collectTo, Object... contextParams)
	{

	}

	@Override
	public boolean acceptResult(Integer taskId, Object result)
	{
		boolean result_ = false;
		// The Integer taskId is unboxed for this comparison, so values are compared, not
		// references.
		if ( taskId == 648432 )
		{
			try {
				// The result is stored at image index 1 and becomes the bitmap. A null result
				// yields the placeholder, which is still drawn into the queued views.
				bitmap = VehicleImages.storeVehicleImageDefault( result, kfzId );
				notifyLoaded();
				result_ = true;
			}
			catch ( ClassCastException ex )
			{
				ex.printStackTrace();
			}
		}
		return result_;
	}

	@Override
	public Object processResult( Integer taskId, Object result )
	{
		return null;
	}

	/**
	 * Builds the copy with the constructor and copyFields instead of super.clone. The copy
	 * therefore shares the bitmap and strings but starts with no image task and no pending views
	 * or listeners.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// creating the clone into which fields shall be copied
		VehicleItem clobj = new VehicleItem();
		// calling copyFields on clobj
		copyFields( this, clobj );
		// returning the object
		return clobj;
	}

	public void copyFields( VehicleItem fromobj, VehicleItem toobj )
	{
		// Nothing is copied when either side is null.
		if ( toobj == null || fromobj == null )
			return;

		// copying the fields from 'fromobj' to 'toobj'
		toobj.kfzId = fromobj.kfzId;
		toobj.seriesId = fromobj.seriesId;
		toobj.basePrice = fromobj.basePrice;
		toobj.displayName   = fromobj.displayName;
		toobj.suffix        = fromobj.suffix;
		toobj.imagePath     = fromobj.imagePath;
		toobj.panoramaImageUrl = fromobj.panoramaImageUrl;
		toobj.bitmap        = fromobj.bitmap;
		toobj.imageIndex    = fromobj.imageIndex;
	}

}
