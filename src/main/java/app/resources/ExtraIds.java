package app.resources;

public final class ExtraIds {

	/**
	 * The name matches LayoutIds.activity_insurance_service, but the value is 0x7F0A0000, a
	 * different type.
	 */
	public static final 
	   int activity_insurance_service = 2131361792;
	
	public static final 
      int module__vehicle_search = 2131361793;
	
}
