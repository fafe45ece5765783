/*
 * Simple event that holds a code, a message and a payload.
 */
package events;

public class Event {
	public int code = -1 ;
	public String message = null ;
	public Object payload = null ;
	
	public Event(int id, int code, String message, Object payload) {
		// The id is only checked and never stored; a negative id or code, or a null message,
		// leaves code at -1 and the other fields null.
		if (id >= 0 && code >= 0 && message != null) {
			this.code = code ;
			this.message = message ;
			this.payload = payload ;
		}
	}
}
