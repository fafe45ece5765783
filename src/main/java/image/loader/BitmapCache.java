/*
 * Keeps decoded bitmaps and other objects in a map keyed by string, and preloads a fixed set of
 * drawable icons when it is constructed. Each icon's key is its resource id turned into a decimal
 * string, so callers must use the same conversion to look it up. put writes under a lock on the
 * map, while get reads without a lock and throws on a null key. finalize clears the map and drops
 * the owner.
 */
package image.loader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.core.MainApplication;
import app.resources.DrawableRes;
import app.tracking.WebtrekkHelper;

import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;

public class BitmapCache {
	public MainApplication owner = null ;
	public Map<String,Object> cache = null ;
	
	public BitmapCache(MainApplication owner) {
		this.owner = owner ;
		
		cache = new HashMap<String,Object>() ; 
		
		/*
		 * Make some common resources available ...
		 */
		Resources r = this.owner.getResources() ;
		// A single options object from the helper is reused for every decode below.
		BitmapFactory.Options opt = WebtrekkHelper.createBitmapOptions() ;
		
		// Each icon is decoded and stored under its id as a string, so an id of 42 becomes the key
		// "42". A failed decode gives null, which put refuses, so that icon is just missing from
		// the map.
		Bitmap ima = BitmapFactory.decodeResource(r,DrawableRes.ic_mark_bad,opt) ; 
		put(DrawableRes.ic_mark_bad + "",ima) ; ima = null ;
		
		ima = BitmapFactory.decodeResource(r,DrawableRes.ic_mark_good,opt) ; 
		put(DrawableRes.ic_mark_good + "",ima) ; ima = null ;
		
		ima = BitmapFactory.decodeResource(r,DrawableRes.ic_mark_ok,opt) ; 
		put(DrawableRes.ic_mark_ok + "",ima) ; ima = null ;	
		
		ima = BitmapFactory.decodeResource(r,DrawableRes.ic_mark_verygood,opt) ; 
		put(DrawableRes.ic_mark_verygood + "",ima) ; ima = null ;
		
		ima = BitmapFactory.decodeResource(r,DrawableRes.ic_mark_verybad,opt) ; 
		put(DrawableRes.ic_mark_verybad + "",ima) ; ima = null ;
		
	    ima = BitmapFactory.decodeResource(r,DrawableRes.ic_pdfbox,opt) ; 
		put(DrawableRes.ic_pdfbox + "",ima) ; ima = null ;
		
	    ima = BitmapFactory.decodeResource(r,DrawableRes.ic_pslot0_empty,opt) ; 
		put(DrawableRes.ic_pslot0_empty + "",ima) ; ima = null ;
		
	    ima = BitmapFactory.decodeResource(r,DrawableRes.ic_pslot1_empty,opt) ; 
		put(DrawableRes.ic_pslot1_empty + "",ima) ; ima = null ;
		
	    ima = BitmapFactory.decodeResource(r,DrawableRes.ic_pslot2_empty,opt) ; 
		put(DrawableRes.ic_pslot2_empty + "",ima) ; ima = null ;
		
	    ima = BitmapFactory.decodeResource(r,DrawableRes.ic_star_green_empty,opt) ; 
		put(DrawableRes.ic_star_green_empty + "",ima) ; ima = null ;
		
	    ima = BitmapFactory.decodeResource(r,DrawableRes.ic_star_green_filled,opt) ; 
		put(DrawableRes.ic_star_green_filled + "",ima) ; ima = null ;
		
		ima = BitmapFactory.decodeResource(r,DrawableRes.ic_star_yellow_empty,opt) ; 
		put(DrawableRes.ic_star_yellow_empty + "",ima) ; ima = null ;
		
	    ima = BitmapFactory.decodeResource(r,DrawableRes.ic_star_yellow_filled,opt) ; 
		put(DrawableRes.ic_star_yellow_filled + "",ima) ; ima = null ;
		
		ima = BitmapFactory.decodeResource(r,DrawableRes.ic_parking_selected,opt) ; 
		put(DrawableRes.ic_parking_selected + "",ima) ; ima = null ;
		
		ima = BitmapFactory.decodeResource(r,DrawableRes.ic_no_vehicle,opt) ; 
		put(DrawableRes.ic_no_vehicle + "",ima) ; ima = null ;
	}
	
	/*
	 * Stores the object under the key, replacing any earlier entry.
	 */
	public boolean put(String key, Object data) {
		boolean ret = false ;
		
		// A null key or null data stores nothing and returns false.
		if (key != null && data != null) {
			cache.containsKey(key) ;
			try {
				// Writes lock on the map itself; get reads without taking this lock.
				synchronized (cache) {
					cache.put(key, data) ;
				}
				
				// Reached only when the write did not throw, so any exception leaves the result
				// false.
				ret = true ;
			} catch (Exception e) { e.toString() ; }
		}
		
		return ret ;
	}
	
	public Object get(String key) {
		Object ret = null ;
		
		if (key == null) {
			// Unlike put, which returns false, get treats a null key as an error.
			throw new InvalidParameterException("Cannot return object for null key.") ;
		} else {
			// put never stores null, so a null result here means the key is not in the map.
			if (cache.containsKey(key)) {
				try {
					ret = cache.get(key) ;
				} catch (ClassCastException e) {  e.toString() ; }
			}
		}
		
		return ret ;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#finalize()
	 */
	@Override
	public void finalize() {
		if (cache != null) {
			cache.clear() ;
		}
		
		cache = null ;
		owner = null ;
	}
}
