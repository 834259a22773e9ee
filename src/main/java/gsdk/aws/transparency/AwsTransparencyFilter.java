package gsdk.aws.transparency;

import gsdk.aws.AwsColour;
import gsdk.utilities.Reporter;

import java.awt.Color;
import java.awt.image.BufferedImage;

/**
 * Filters an off-screen buffer so that overlays drawn into it appear semi transparent
 * over the base colours.
 */

public class AwsTransparencyFilter {

  // The colours of the overlays added so far.
  private Color[] overlayColourArray;

  /**
   * One table per base colour. Entry 0 is the base colour, and entry m is the blend for the set of
   * overlays whose bits are set in m.
   */
  private TransObj[] baseArray;

  private int maxBaseElement;
  private int maxOverlayElement;
  private int maxTransparencies;
  private int overlayElement; // used as index for overlayColourArray[overlayElement]
  private int baseElement; // index store for baseArray[baseElement]

  // Alpha = contribution of(overlay) colour = red * alpha
  // Beta = contribution of underlying colour = red * beta
  private int alpha;
  /**
   * alpha + beta divides in interpolateColour, so their sum must not be zero or
   * ArithmeticException is thrown.
   */
  private int beta;

  private boolean filterOn;

  private AwsPalette filterPalette;
  

 /**
  * Creates a transparency filter.
  * @param palette   The palette of the filter.
  * @param filterOn  To turn the filter off or on.
  */
  public AwsTransparencyFilter( AwsPalette palette, boolean filterOn ) {
    

    initialise( palette, filterOn );
    initialiseFilter( palette );

  } // end of AwsTransparencyFilter constructor


 /*
  * Initialises the filter for the specified palette. Does nothing.
  */
  private void initialiseFilter( AwsPalette palette ) {
 
  } // end of initialiseFilter method


 /**
  * Initialises the filter and resets its parameters. Does nothing.
  */
  private void initialise( AwsPalette palette, boolean filterOn ) {


  } // end of initialise method
  
  
 /**
  * Initialises the filter and resets its parameters with a new palette
  * @param updatedPalette the palette the overlays must fit in to.
  */
  public void setPalette( AwsPalette updatedPalette ) {
  
  
     initialise( updatedPalette, filterOn );
  
  } // end of setPalette method


 /**
  * Blends two colours, weighting the top colour by alpha and the lower colour by beta.
  * @param alpha       The weight of the top colour.
  * @param beta        The weight of the lower colour.
  * @param topColour   The overlay colour.
  * @param lowerColour The underlying colour as an RGB value.
  * @return The blended colour.
  */
  public static AwsColour interpolateColour( int alpha, int beta, Color topColour, int lowerColour ) {
    
    // This could be optimised if alpha and beta never change by not calculating alphaPlusBeta.
    // or accurately adjusting alpha and beta to always add to 1.
    int alphaPlusBeta = alpha + beta;
    
    // The alpha byte of lowerColour is ignored.
    int lowerRed = ( lowerColour & 0x00FF0000 ) >> 16;
    int lowerGreen = ( lowerColour & 0x0000FF00 ) >> 8;
    int lowerBlue =( lowerColour & 0x000000FF );

    // Integer division truncates. For example, top red 200, lower red 100, alpha 1, beta 3 give
    // (200 + 300) / 4 = 125.
    int redElement = ( topColour.getRed() * alpha + lowerRed * beta ) / alphaPlusBeta;
    int greenElement = ( topColour.getGreen() * alpha + lowerGreen * beta ) / alphaPlusBeta;
    int blueElement = ( topColour.getBlue() * alpha + lowerBlue * beta ) / alphaPlusBeta;
    
    // TODO creates too many objects.
    return new AwsColour( redElement, greenElement, blueElement, null );
     
  } // end of interpolateColour method


 /**
  * Adds a new colour.
  * @param BaseColour to add, eg World Background
  * @returns a colour for drawing to the off-screen buffer.
  */
  public AwsColour addBaseColour( AwsColour BaseColour ) {

    AwsColour BaseCol;
    
    int rgb = BaseColour.getRGB();

    // With the filter off the colour is returned unchanged and nothing is recorded.
    if ( !filterOn ) return BaseColour;

    // Base indices 0 to maxBaseElement are accepted. Past that, null is returned and the caller
    // must handle it.
    if ( baseElement > maxBaseElement ) {

  	  Reporter.Warning( "Cannot add " +
                        BaseColour +
                        ": no more array space for base colors");
      return null;

    }

    baseArray[baseElement] = new TransObj( maxTransparencies );

    // must put the current colour into [baseElement][0] before add transparencies.
    int[] transArray = baseArray[baseElement].transparencyArray;
    transArray[0] = rgb;


    if ( overlayColourArray.length > 0 ) {

      // add any existing overlays on top of previously added maps then added new map.
      for ( int overlay = 0; overlay < overlayElement; overlay++ ) {

        addTransparency( overlayColourArray[overlay], baseElement, overlay );

      }

    }
    
    // The value baseElement << 16 places the base index in the red byte, where filterImage reads
    // it back as mapId. For example, base 3 gives 0x030000 with overlay mask 0.
    BaseCol = new AwsColour( baseElement << 16, 0, BaseColour.getName() );
    baseElement++;

    return BaseCol;

  } // end of addBaseColour method


 /**
  * Adds a transparent overlay to the base. This overlay is not shown on the screen.
  */
  public void addTransparency( Color transparency, int base, int overlay ) {

    int pixelBelowLayer;
    int thisPixel;
    int mask;
    int bit;
    int bite;
    int p;
    
    if ( filterOn ) {
      
      int[] transArray = baseArray[base].transparencyArray;

      // each bit represents a degree of overlap. So if it is on you must add the transperency
      // as each degree in addition to the original map - its previous overlay overlays.
      thisPixel = 1 << overlay;
      
      
      // loop through all previous bits in a pixels element
      // using mask to store the previous bit that needs to be overlaid
      // with the transparency of 'overlay'
      pixelBelowLayer = thisPixel;
      
      // colourMask is the pre-processed colour mix
      Color colourMask = transparency;
      
      for (p = pixelBelowLayer; p > 0; p--){
        
        // go through all transparency layers used
        mask = p;
         
        for (bit = overlay+1; bit > 0; bit--) {
          
            bite = 1 << bit-1;
            if ( (mask & bite) != 0 ) {
              colourMask = interpolateColour(alpha,beta,transparency,transArray[p-1]);
            } 
        }
        transArray[thisPixel + p -1] = colourMask.getRGB();  
      }    
      
    }
        
  } // end of addTransparency method


 /**
  * Adds a new colour.
  * @param transColour to overlay, eg from OverlayCollectionRule
  * @returns a colour for drawing to the off-screen buffer.
  */
  public AwsColour addTransparency( AwsColour transColour ) {

    int[] transArray;
    int bit;
    int bite;
    int mask;
    int pixelBelowLayer;
    int thisPixel;
    int Base;
    int p;
    
    AwsColour Transparency;
    Color colourMask = transColour;

    if ( !filterOn ) return transColour;

    // Overlay bits 0 to maxOverlayElement are accepted. Past that, null is returned. Each table
    // needs 2^n entries for n overlays, for example 8 for 3.
    if ( overlayElement > maxOverlayElement ) {

      Reporter.Warning( "Cannot add any more overlays" );
      return null;

    }

    // add overlay at bit position of overlayElement
    // for each set of transperencies it produces a different colour

    // each bit represents a degree of overlap. So if it is on you must add the transperency
    // as each degree in addition to the original map - its previous overlay overlays.
    thisPixel = 1 << overlayElement;

    overlayColourArray[overlayElement] = transColour; // original pre-process colour mix

    // Loop through all Base colours
    for (Base = 0; Base < baseElement; Base++) {
      
      transArray = baseArray[Base].transparencyArray;

      // loop through all previous bits in a pixels element
      // using mask to store the previous bit that needs to be overlaid
      // withe the transparency of 'overlay'
      pixelBelowLayer = thisPixel;
      // For overlay n (thisPixel = 2^n), entries 2^n to 2^(n+1)-1 are filled by blending the new
      // overlay over entries 0 to 2^n-1. For example, for n = 1, entry 2 comes from entry 0 and
      // entry 3 from entry 1.
      for ( p = pixelBelowLayer; p > 0; p-- ) {
        
        // go through all transparency layers used
        mask = p;
        for ( bit = overlayElement + 1; bit > 0; bit-- ) {
        
          bite = 1 << bit - 1;
          if ( ( mask & bite ) != 0 ) {
            
            colourMask = interpolateColour( alpha, beta, transColour, transArray[ p - 1 ] );
          
          }
          
        }
        transArray[thisPixel + p - 1] = colourMask.getRGB();
        
      }
      
    }
    
    // Return Colour for off-screen buffer
    // where thisPixel is the bit required to be set in the buffer for this overlay.
    Transparency = new AwsColour( thisPixel, 1, transColour.getName() );
    overlayElement++;
    
    return Transparency;

  } // end of addTransparency


 /**
  * Filters the offscreen buffer with transparencies.
  * @param mapBuffer that has been drawn to.
  * @returns a filtered offscreen buffer.
  */
  public BufferedImage filterImage( BufferedImage mapBuffer ) {

    int rgb;
    int maxWidth = mapBuffer.getWidth();
    int maxHeight = mapBuffer.getHeight();
    int mapId = 0;
    int colorId = 0;

    if ( !filterOn ) return mapBuffer;

    int x = 0, y = 0;

    try {

   	  for (x = 0; x < maxWidth; x++) {

        for (y = 0; y < maxHeight; y++) {

          // get buffer pixel.
          rgb = mapBuffer.getRGB( x, y );

          // The red byte is the base index and the low 16 bits are the overlay mask; the alpha
          // byte is ignored. For example, 0x020005 selects base 2, entry 5 (overlays 0 and 2).
          mapId = ( rgb & 0x00FF0000 ) >> 16;
          colorId = ( rgb & 0x0000FFFF );

          // Get the transperancies for the base map id.
          int[] transArray = baseArray[mapId].transparencyArray;

          // Get the transperency colour and set buffer pixel.
          mapBuffer.setRGB( x, y, transArray[ colorId ] );

        }

      }
      
      return mapBuffer;

    }
    catch (ArrayIndexOutOfBoundsException e) {

      // x and y are declared outside the loops so they still name the failing pixel here. Pixels
      // before it keep their new colours and the rest are left as they were.
      Color c = new Color( mapBuffer.getRGB( x, y ) );
  	  Reporter.Message( "mapId/size: " + mapId + "/" + baseArray.length + " at x/y " + x + "/" + y + " colour: " + c ); 
      Reporter.Error( "** AwsTransparencyFilter.filterImage - array index out of bounds" );

    }
    
    return mapBuffer;  
    
  } // end of filterImage method


 /**
  * Gets the filter's palette
  * @return The filter's palette
  */
  public AwsPalette getFilterPalette() {
  
    return filterPalette;
  
  } // end of getFilterPalette method  


 /**
  * Returns true if the filter is active.
  * @return True if the filter is active.
  */
  public boolean usesTransparency() {

    return filterOn;

  } // end of usesTransparency method


 /**
  * Holds the array of transparencies required per base colour
  */
  private class TransObj {
    public int[] transparencyArray;

    public TransObj( int arraySize ) {
      // One entry per overlay combination, so arraySize must be at least 2^n for n overlays.
      this.transparencyArray = new int[arraySize];
    }

  } // end of TransObj class

} // end of AwsTransparencyFilter class
