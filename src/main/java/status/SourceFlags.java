/*
 * Source flags as single-bit values, with a table that maps each value back to its constant. It
 * also builds three masks that group every flag whose name contains W, C or S.
 */
package status;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public enum SourceFlags {
	Unknown(0),
	/**
	 * Each value is a distinct power of two, so values can be combined with OR; 64 is not used.
	 */
	S(1),SC(2),SCW(4),SW(8),C(16),CW(32),W(128),
	GS(256),GSC(512),GSCW(1024),GSW(2048),GC(4096),GCW(8192),GW(16384) ;
	
	public int value = 0 ;
	/**
	 * A lookup finds a constant only for an exact single value; a combined value such as 24 gives
	 * null.
	 */
	public static Map<Integer,SourceFlags> flagsByValue = new HashMap<Integer,SourceFlags>() ;
	static {
		SourceFlags [] values = SourceFlags.values() ;
		
		for (SourceFlags v : values) {
			flagsByValue.put(v.value,v) ;
		}
	}
	
	SourceFlags(int value) {
		this.value = value ;
	}
	
	/**
	 * A combined value v has some W flag when (v & WITH_W) != 0; for example, SW|C = 24, and 24 &
	 * WITH_W = 8.
	 */
	public final static int WITH_W =  W.value | CW.value | SW.value | SCW.value | GW.value | GCW.value | GSW.value | GSCW.value ; 
	public final static int WITH_C =  C.value | CW.value | SC.value | SCW.value | GC.value | GCW.value | GSC.value | GSCW.value ;  
	public final static int WITH_S =  S.value | SC.value | SW.value | SCW.value | GS.value | GSC.value | GSW.value | GSCW.value ;  
}
