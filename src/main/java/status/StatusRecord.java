/*
 * Groups a key, an id, a source flag, a listener and the request it came from for one tracked
 * status. finalize resets every field to its default.
 */
package status;

import app.financing.request.BaseRequest;

public class StatusRecord {
	public BaseRequest source = null ;
	public StatusListener listener = null ;
	public SourceFlags availability = SourceFlags.Unknown ;
	/**
	 * These defaults last only until the constructor, which copies every argument as given, nulls
	 * included.
	 */
	public Integer id = -1 ;
	public String key = null ;
	
	public StatusRecord(String key,Integer id,SourceFlags availability,StatusListener listener,BaseRequest source) {
		this.key = key ;
		this.id = id ;
		this.availability = availability ;
		this.listener = listener ;
		this.source = source ;
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#finalize()
	 */
	@Override
	public void finalize() throws Throwable {
		key = null ;
		id = -1 ;
		availability = SourceFlags.Unknown ;
		listener = null ;
		source = null ;
		
		super.finalize();
    }
}
