/*
 * Resolves logical font names to AWT fonts read from the FONTS resource entries, loading them
 * lazily on first request. Global fonts go into one table, and each context gets its own table,
 * filled on the first lookup that names that context. getFont checks the context table, then the
 * global table, then falls back to a fixed bold Courier 12 font. Font strings are parsed with
 * Font.decode, and a warning is reported when the result falls back to the Dialog family although
 * Dialog was not asked for.
 */
package gsdk.resources;

import gsdk.utilities.Reporter;

import java.awt.Font;
import java.util.Hashtable;
import java.util.Map;

public class AwsFonts {
	private static final String FONTS = "FONTS";
	private static final String JAVA_DEFAULT_FONT_NAME = "Dialog";
	private static final Font GSDK_DEFAULT_FONT = new Font("Courier", Font.BOLD, 12);
   
	/* All fonts defined in resources */
	private static Hashtable fonts = new Hashtable();

	/* Hashtable of hashtables holding contextual fonts (and corresponding contexts) */
	private static Hashtable contextualFonts = new Hashtable();

	/********************************************************************************
	 * Private Methods
	 */

	private static boolean isDefaultRequested(String fontString) {
		// The family name ends at the first '-', else at the first space, else runs to the end:
		// "Dialog-BOLD-12" and "dialog 12" give true, while "Courier-PLAIN-10" gives false.
		int tokenIndex = fontString.indexOf("-");
		if(tokenIndex == -1)
			tokenIndex  = fontString.indexOf(" ") != -1 ? fontString.indexOf(" ") : fontString.length();
		String fontStyle = fontString.substring(0, tokenIndex);
		if(fontStyle.equalsIgnoreCase(JAVA_DEFAULT_FONT_NAME))
				return true;
			
		return false;
	}

	private static void loadFonts(String context) {
		Hashtable loadedFonts = new Hashtable();

		ResourceIterator iterator = null;
		// A context with no FONTS entry gets an empty iterator, so an empty table is still stored
		// for it and that context is not loaded again.
		if(context != null && !Resources.existsWithinContext(context, FONTS)) {
			iterator = new ResourceIterator();
		}
		else {
			iterator = Resources.getIterator(context, FONTS);
		}
		while (!iterator.isEmpty()) {
			// Each entry is a nested list holding the logical name and then the font string.
			ResourceIterator fontIterator = iterator.nextListElement();
	         String logicalName = fontIterator.nextStringElement();
	         String fontString = fontIterator.nextStringElement();
	         boolean defaultRequested = isDefaultRequested(fontString);
	         Font font = Font.decode(fontString);
			// If the family mapped to our default, and different than what was actually requested, assume an error.
			if (!defaultRequested && font.getFamily().equals(JAVA_DEFAULT_FONT_NAME)) {
				String styleProblem = "";
				if (fontString.indexOf("NORMAL") != -1)
					styleProblem = " NORMAL is an invalid style, PLAIN should be used.";
				Reporter.Warning("Font " + fontString + " not found for " + logicalName +
					", Default font used." + styleProblem);
			}
			loadedFonts.put(logicalName, font);
		}
		if(context == null)
			fonts.putAll(loadedFonts);
		else {
			contextualFonts.put(context, loadedFonts);
		}
	}
	
	/********************************************************************************
	 * Accessor Methods
	 */

	public static Font getFont(String context, String requiredLogicalFont) {
		if(fonts.size() == 0)
			loadFonts(null);
		if(context != null &&
			   !contextualFonts.containsKey(context))
				loadFonts(context);
		
		Font font = null;
		
		if(context != null) {
			Map fontMap = (Map) contextualFonts.get(context);
			if(fontMap != null)
				font = (Font) fontMap.get(requiredLogicalFont);
		}
		if(font == null)
			font = (Font) fonts.get(requiredLogicalFont);
		if(font != null)
			return font;
		return GSDK_DEFAULT_FONT;
	}
}
