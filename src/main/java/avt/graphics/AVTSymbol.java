package avt.graphics;

import atc.ias.entity.surveillance.SurveillanceSourceEnum;

import mivitor.eatmp.symbol.EATMPSymbol;

import gsdk.aws.AwsShape;
import gsdk.aws.shape.AwsCircle;
import gsdk.aws.shape.AwsRectangle;
import gsdk.aws.shape.AwsTriangle;

import java.awt.Graphics;

/** The AVTSymbol class extends EATMPSymbol and provides shapes displaying
 *  the surveillance source type as a extension to the EATMP default symbol.
 */
public class AVTSymbol extends EATMPSymbol  {
    
    /************************************************************************
     *                                                                      *
     * drawComponent - Draw the symbol.                                     *
     *                                                                      *
     ***********************************************************************/
    public void drawComponent (Graphics g) {
        
        //Determine the type of Track and assign the corresponding shape
        //to a temporary AwsShape object.
        //Default this to a CIRCLE
        AwsShape tempSymbolShape = new AwsCircle();
        
        // RADAR draws a circle, ADSB a triangle and FUSED_RADAR_ADSB a rectangle. Any other source
        // keeps the circle default. The surveillance source must not be null, because equals is
        // called on it.
        if (aircraft.getTrack().getSurveillanceSource().equals(
            SurveillanceSourceEnum.RADAR) ){
            tempSymbolShape = new AwsCircle();
        }
        else if (aircraft.getTrack().getSurveillanceSource().equals(
            SurveillanceSourceEnum.ADSB) ){
            tempSymbolShape = new AwsTriangle();
        }
        else if (aircraft.getTrack().getSurveillanceSource().equals(
            SurveillanceSourceEnum.FUSED_RADAR_ADSB) ){
            // A new shape object is built on every draw, but setShape is called only when it
            // differs from the current shape.
            tempSymbolShape = new AwsRectangle();
        }
        
        
        // determine if a new symbol shape must be created to replace the
        // current symbol
        if (! (getShape().equals(tempSymbolShape)))
            setShape(tempSymbolShape);
        
        // Call the superclass to do all of the other stuff.
        super.drawComponent(g);
        
    }
    
}
