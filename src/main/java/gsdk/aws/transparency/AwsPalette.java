package gsdk.aws.transparency;

import gsdk.resources.ResourceIterator;
import gsdk.resources.Resources;
import gsdk.utilities.Reporter;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

/**
 * This class provides a store of logical and physical colours.
 * <p>
 * Mapping between logical and physical colour is, at the moment, one way. So many
 * logical colours can have the same physical colour.
 * </p>
 * <p>
 * physical colours<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;AWS_Black= 0,0,0<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;AWS_RED= 255,0,0<br>
 * </p>
 * <p>
 * logical colours<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;AWS_Normal= AWS_Black<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;AWS_IntroductionText= AWS_Red<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;AWS_Error= AWS_Red<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;AWS_Fatal= AWS_Red<br>
 * </p>
 * In the resource file this is written as;<br> 
 * <p>
 * PHYSICAL_COLOURS{<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;AWS_Black 0 0 0<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;AWS_Red 255 0 0<br>
 * }<br>
 * LOGICAL_COLOURS{<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;AWS_Normal AWS_Black<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;AWS_Introduction_Text AWS_Red<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;AWS_Error AWS_Red<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;AWS_Fatal AWS_Red<br>
 * }<br>
 * </p>
 * A physical colour may have a fourth value giving its alpha.
 * <p>
 * Colours of the default context are retrieved by passing a null context. Using:
 * </p>
 * <pre>
 *   AwsPalette.getLogicalColour(null, "AWS_Normal");
 * </pre>
 * If palettes are required to be loaded for different contexts within userspace, the context
 * to use when retrieving the colours is passed as the first parameter.
 * Using:
 * <pre>
 *   AwsPalette.getLogicalColour("com.customer.resources", "AWS_Normal");
 * </pre>
 */
public class AwsPalette {


	// Resource tag names for physical and logical colour resources.
	private static final String LOGICAL_COLOURS = "LOGICAL_COLOURS";
	private static final String PHYSICAL_COLOURS = "PHYSICAL_COLOURS";

	/**
	 * Error colour of physical colours.
	 */
	public static final Color UNDEFINED_COLOUR = Color.PINK;



  /**
   * Hash of Color objects corresponding to the name of a physical colour.
   */
	private static Hashtable physicalColours = new Hashtable();
	/**
	 * Hash of names of physical colours for each logical colour.
	 */
	private static Hashtable logicalColours = new Hashtable();


	/**
	 * Hash of Hashes of Color objects corresponding to the name of a physical colour within an arbitrary context.
	 */
	private static Hashtable physicalContexts = new Hashtable();
	/**
	 * Hash of Hashes of names of physical colours for each logical colour within an arbitrary context.
	 */
	private static Hashtable logicalContexts = new Hashtable();


	/**
	 * Loads a set of physical colours for a single context, stores it and returns it
	 * to the caller. A null context loads the default colours.
	 */
	private static Map loadPhysicalColours( final String context ) {

		Hashtable loadedColours = new Hashtable();

		ResourceIterator iterator = null;

    // A named context without a PHYSICAL_COLOURS resource gets an empty iterator. It loads as an
    // empty set, and lookups fall back to the default set. A null context always reads the
    // resource.
    if (( context != null ) && ( ! Resources.existsWithinContext( context, PHYSICAL_COLOURS ))) {
      iterator = new ResourceIterator();
    }
    else
    {
  		iterator = Resources.getIterator( context, PHYSICAL_COLOURS );
    }

		while ( !iterator.isEmpty() ) {

			ResourceIterator colourIterator = iterator.nextListElement();
			String colourName = colourIterator.nextStringElement();
			int r = colourIterator.nextIntegerElement();
			int g = colourIterator.nextIntegerElement();
			int b = colourIterator.nextIntegerElement();
      int a = 255;

      // Five elements mean name, r, g, b and alpha. Any other size gives alpha 255. For example,
      // "AWS_Red 255 0 0 128" gives alpha 128.
      if ( colourIterator.getSize() == 5 )
      {
        a = colourIterator.nextIntegerElement();
      }

			Color colour = new Color( r, g, b, a );
      loadedColours.put( colourName, colour ); // replacing any with the same name

		}

    if ( context == null ) // default context
    {

      // The default set is replaced, not merged, so names removed from the resource vanish on
      // reload.
      physicalColours = new Hashtable();
      physicalColours.putAll( loadedColours );

    }
    else // other context
    {

			// The map is stored even when empty, so containsKey becomes true and later lookups do
			// not reload this context.
			physicalContexts.put( context, loadedColours );

		}

    return loadedColours;

	}
	/**
	 * Loads the physical colours of the default context and then reloads those of every
	 * context loaded so far.
	 */
  public static void loadPhysicalColours() {

    loadPhysicalColours( (String)null );

    // Each reload puts under a key that already exists, so the keys do not change while they are
    // being enumerated.
    Enumeration contextEnum = physicalContexts.keys();

    while ( contextEnum.hasMoreElements() ) {

      String context = (String)contextEnum.nextElement();

      if ( context != null ) {

        loadPhysicalColours( context );

      }

    }
  }


	/**
	 * Loads the logical colours of the default context and then reloads those of every
	 * context loaded so far.
	 */
  public static void loadLogicalColours() {
  
    loadLogicalColours( (String)null );
  
    Enumeration contextEnum = logicalContexts.keys();

    while ( contextEnum.hasMoreElements() ) {

      String context = (String)contextEnum.nextElement();

      if ( context != null ) {

        loadLogicalColours( context );

      }

    }
  }


	/**
	 * Loads a single set of logical colours for the context specified, loading the physical
	 * colours of that context first if they have not been loaded. A null context loads the
	 * default colours.
	 */
	private static void loadLogicalColours(  final String context ) {

    Hashtable contextualLogicalColours = new Hashtable();

    // Physical colours of the same context are loaded first. For the default context this happens
    // only while its physical set is empty.
    if (( context == null ) && ( physicalColours.size() == 0 )) {

			loadPhysicalColours( context );

    } else if (( context != null ) && ! physicalContexts.containsKey( (Object)context )) {

			loadPhysicalColours( context );

    }

		ResourceIterator iterator = null;

    if (( context != null ) && ( ! Resources.existsWithinContext( context, LOGICAL_COLOURS ))) {
      iterator = new ResourceIterator();
    }
    else
    {
		  iterator =	Resources.getIterator( context, LOGICAL_COLOURS );
    }

		while ( !iterator.isEmpty() ) {

			ResourceIterator colourIterator = iterator.nextListElement();
			String aLogicalColour = colourIterator.nextStringElement();
			String aPhysicalColour = colourIterator.nextStringElement();

			contextualLogicalColours.put( aLogicalColour, aPhysicalColour );

		}

    if ( context == null ) {

      logicalColours = new Hashtable();
      logicalColours.putAll( contextualLogicalColours );

		} else {

			logicalContexts.put( context, contextualLogicalColours );

  	}

	}

	/**
	 * Loads and returns the physical colour set of the specified context.
	 * <p>
	 * The default physical colours are loaded if context is null.
	 * </p>
	 * @param context the name of the context to retrieve the values from.
	 * @return the physical colours.
	 */ 
	public static Map getPhysicalColours( final String context ) {

    // Rereads the resource on every call. For a named context the stored map is returned, so
    // changes to it affect lookups. For the default context a separate copy is returned.
    return loadPhysicalColours( context );

	}

	/**
	 * Returns a colour for a given physical colour name specified within a context identifier.
	 * <p>
	 * Colour retrieved using the contextless physical set if context is null.
	 * </p><p>
	 * If the name is not defined within a context specific physical colour palette, defaults
	 * to the physical default colour palette. If it is not found there either, UNDEFINED_COLOUR
	 * is returned.
	 * </p>
	 * @param context the name of the context to retrieve the colour from.
	 * @param name the name of the physical colour required.
	 * @return the colour of the physical colour requested.
	 */
	public static Color getPhysicalColour( final String context, final String name ) {

		Color c = null;

		// Load the default physical colours and those of the specified context if not yet loaded.
		if ( physicalColours.size() == (int) 0 ) {
			loadPhysicalColours( (String)null );
		}
		if ( (context != null) && !physicalContexts.containsKey( (Object)context )) {
			loadPhysicalColours ( context );
		}

    // Retrieve a colour from the context specific set; otherwise, a colour defined within the
    // default set; otherwise, an error and a physical undefined_colour result is used.

		if ( ( context != null ) && ( name != null )) {

      Map contextualPhysicalColours = (Map)physicalContexts.get( (Object)context );

		  // The context map exists here because it was loaded just above.
		  c = (Color) contextualPhysicalColours.get( (Object)name );

  	}

		if ( ( c == null ) && ( name != null )) {
   		c = (Color) physicalColours.get( (Object)name );
		}

		if ( c == null ) {
  		// A null name always ends here.
  		Reporter.Warning( " AwsPallete: Physical Color " + name + " not found" );
			return UNDEFINED_COLOUR;
		}

		return c;

	}

	/**
	 * Returns a colour for a given logical name specified within the context identifer.
	 * <p>
	 * Colour retrieved using the contextless logical set if context is null.
	 * </p>
	 * <p>
	 * If the name is not defined within a context specific logical colour palette, defaults
	 * to the logical default colour palette.
	 * </p><p>
	 * Once the logical colour has been found, the physical colour name is retrieved from the same
	 * context. If the physical colour name is not resolved from the same context in which the logical
	 * name was found, defaults to the physical default colour palette.
	 * </p>
	 * @param context the name of the context to retrieve the colour from.
	 * @param requiredLogicalColour the name of the logical colour required.
	 * @return the colour of the logical colour requested.
	 */

	public static Color getLogicalColour( final String context, final String requiredLogicalColour ) {

    Color c = null;

 		if ( requiredLogicalColour != null ) {

			// Load the default logical colours and those of the specified context if not yet loaded.
  		if ( logicalColours.size() == (int)0 ) {
	  		loadLogicalColours( (String)null );
 		  }
  		if ( ( context != null ) && ! logicalContexts.containsKey( (Object)context ) ) {
  			loadLogicalColours( context );
 		  }

 			String physicalColourName = null;

 			// Find a colour within a specified context; otherwise, a colour within the
			// default context.

 			if ( context != null ) {

   				Map contextualLogicalColours = (Map) logicalContexts.get( (Object)context );

   				// The map exists here because loadLogicalColours above stores one for every named
   				// context, even an empty one.
   				physicalColourName = (String) contextualLogicalColours.get( (Object)requiredLogicalColour );

 			}

 			if ( physicalColourName == null ) {

				// A logical name missing from the context falls back to the default definitions.
				physicalColourName = (String) logicalColours.get( (Object)requiredLogicalColour );

      }

			// At this point, physicalColourName is null if the logical colour is defined
			// neither in the context specific nor in the default definitions.
 			if ( physicalColourName != null )
 			{
				// Retrieve the physical colour from the context definition, if present,
				// otherwise from the default context.
 				c = getPhysicalColour( context, physicalColourName );
			}
			
  	}

  	if ( c != null ) {
   		return c; 
		}

		// getPhysicalColour never returns null. So this is reached only when requiredLogicalColour
		// is null or defined in neither set. A missing physical colour warns inside
		// getPhysicalColour instead.
		Reporter.Warning(	"Logical colour not found " + requiredLogicalColour );

		return UNDEFINED_COLOUR;

	}

}
