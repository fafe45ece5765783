package status;

/**
 * Callback for progress percentages and for status posts that carry data and context.
 */
public interface StatusListener {
	public void onProgress(int percent,int totalPercent) ;
	
	public void onStatus(int post,Object data,Object[] context) ;
}
