/*
 * Background task that takes a URL string as its first parameter, returns a bitmap for it, shows
 * the bitmap in an ImageView and reports the result to the handler. doInBackground first asks the
 * owner's request helper for a cached object under the URL. Otherwise it checks that the URL is
 * reachable, rebuilds it through a URI and decodes the stream. When the result is null,
 * onPostExecute shows the no-vehicle icon instead.
 */
package image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import app.core.MainApplication;
import app.network.task.NetworkTask;
import app.network.task.TaskHandler;
import app.resources.DrawableRes;
import app.tracking.WebtrekkHelper;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;

public class ImageLoadTask extends NetworkTask {
	public MainApplication owner = null ;
	public ImageView imageView = null ;
	
	public ImageLoadTask(MainApplication owner, TaskHandler handler, ImageView imageView) {
		super(handler,owner.getDataStore()) ;
		this.owner = owner ;
		
		this.imageView = imageView ;
	}

	@Override
	public Object doInBackground(Object... params) {
		Object ret = null ;
		
		// A missing or null first parameter gives null, and so does any exception, including a
		// parameter that is not a String.
		if (params != null && params.length > 0 && params[0] != null) {
			try {
				Object data = (String)params[0] ;
				
				Bitmap cached = (Bitmap)owner.getRequestHelper().get((String)data) ;
				
				if (cached == null) {
					System.gc() ;
					
					/*
					 * Download the image with the specified URL.
					 */
					if (!WebtrekkHelper.isUrlReachable((String)data)) {
						String.format("Resource with url '%s' did not return headers. Assuming non existence.",(String)data) ;
						
						return null ;
					}
					
					URL url = new URL((String)data) ;
					// The multi-argument URI constructor quotes illegal characters, so a space in
					// the path becomes %20 before the stream is opened.
					URI uri = new URI(url.getProtocol(),url.getUserInfo(),url.getHost(),url.getPort(),url.getPath(),url.getQuery(),url.getRef()) ;
					InputStream iStream = uri.toURL().openStream() ;

					Object decoded ;
					try {
						decoded = BitmapFactory.decodeStream(iStream, null, WebtrekkHelper.createBitmapOptions()) ;
					} catch (OutOfMemoryError e) {
						String.format("OutOfMemoryError on '%s'.",(String)data) ;
						
						return null ;
					} finally {
						// The stream is closed both after a successful decode and after running
						// out of memory.
						iStream.close() ;
					}
					
					ret = decoded ;
				} else {
					ret = cached ;
				}
			} catch (Exception e) { e.toString() ; }
		}
		
		return ret ;
	}
	
	@Override
	public void onPostExecute(Object result) {
		if (imageView != null) {
			Bitmap image = null ;
			
			if (result == null) {
				// For a null result, whether from a failure or an unreachable URL, this uses the
				// entry stored under the no-vehicle id as a string.
				Bitmap noVehicle = (Bitmap)owner.getRequestHelper().get("" + DrawableRes.ic_no_vehicle) ;
				image = noVehicle ;
			} else {
				try {
					image = (Bitmap)result ;
				} catch (ClassCastException e) {
					e.printStackTrace() ;
					
					return ;
				}
			}
			
			WebtrekkHelper.fitBitmapToView(image,imageView,true) ;
		}
		
		if (handler != null) {
			// The handler gets the raw result, so it still sees null even when the view shows the
			// fallback icon.
			handler.acceptResult(taskId,result) ;
		}
	}
	
	@Override
	public void onPreExecute() {
		super.onPreExecute();
	}
}
