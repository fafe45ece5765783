/*
 * Gathers attribute identifiers as compile-time int constants, so code can refer to them by name
 * rather than by raw number. They are static final primitives set from literals, so javac inlines
 * each value where it is used. Changing a value here therefore needs a recompile of every class
 * that reads it. All values share the 0x7f02 prefix and rise in field order, though not every
 * number in that range appears.
 */
package app.resources;

/**
 * The class is final and has only static members, so it acts as a namespace and cannot be
 * subclassed.
 */
public final class AttrIds {
	
	public static final int alpha = 0x7f020003;

	public static final int coordinatorLayoutStyle = 0x7f020005;

	public static final int direction = 0x7f020006;

	public static final int enforceAspectRatio = 0x7f020007;

	public static final int font = 0x7f020008;

	public static final int fontProviderAuthority = 0x7f020009;

	public static final int fontProviderCerts = 0x7f02000a;

	public static final int fontProviderFetchStrategy = 0x7f02000b;

	public static final int fontProviderFetchTimeout = 0x7f02000c;

	public static final int fontProviderPackage = 0x7f02000d;

	public static final int fontProviderQuery = 0x7f02000e;

	public static final int fontStyle = 0x7f02000f;

	public static final int fontVariationSettings = 0x7f020010;

	public static final int fontWeight = 0x7f020011;

	public static final int keylines = 0x7f020014;

	public static final int layout_anchor = 0x7f020015;

	public static final int layout_anchorGravity = 0x7f020016;

	public static final int layout_behavior = 0x7f020017;

	public static final int layout_dodgeInsetEdges = 0x7f020018;

	public static final int layout_insetEdge = 0x7f020019;

	public static final int layout_keyline = 0x7f02001a;

	public static final int minSourceHeightPercentage = 0x7f02001b;

	public static final int minSourceWidthPercentage = 0x7f02001c;

	public static final int rotation = 0x7f02001d;

	public static final int scaleSrc = 0x7f02001e;

	public static final int state_itemselected = 0x7f02001f;

	public static final int statusBarBackground = 0x7f020020;

	public static final int ttcIndex = 0x7f020021;
	
		
}
