/*
 * Holds int identifiers for XML resources, numbered consecutively without gaps from 0x7f060000 to
 * 0x7f060005.
 */
package videodownloader;

public final class R$xml {


	/**
	 * As compile-time constants, these values are inlined into the code that uses them.
	 */
	public static final int about_preferences = 0x7f060000;
	public static final int analytics = 0x7f060001;

	public static final int browser_preferences = 0x7f060002;

	public static final int general_preferences = 0x7f060003;

	public static final int preference_headers = 0x7f060004;

	public static final int welcome_preference = 0x7f060005;

}
