package avt.graphics;

import atc.cwp.server.CwpDefaults;
import atc.ias.entity.Track;
import atc.ias.entity.surveillance.SurveillanceSourceEnum;

import torretec.airspace.entity.TrackSource;

import mivitor.eatmp.symbol.track.EATMPTrackSymbol;

import gsdk.application.ApplicationContext;
import gsdk.aws.AwsColourFunction;
import gsdk.aws.AwsShape;
import gsdk.aws.shape.AwsCircle;
import gsdk.aws.shape.AwsRectangle;
import gsdk.aws.shape.AwsTriangle;
import gsdk.entity.Entity;

import java.awt.Color;
import java.awt.Graphics;

/**
 * TrackSymbol class defines the symbol for a track point.
 */
public class AVTTrackSymbol extends EATMPTrackSymbol {
   
    /**
     * AVTTrackSymbolColourFunction is the ColourFunction which must be
     * implemented for the eatmp TrackSymbol.
     */
    private class AVTTrackSymbolColourFunction extends
        AwsColourFunction
    {
        /**
         * The class constructor.
         *
         * @param baseColour         The base colour.
         */
        public AVTTrackSymbolColourFunction(Color baseColour)
        {
            super(baseColour);
        } 
 
    /**
     * Returns the configured base colour unchanged.
     *
     * @returns The base colour.
     */
    public Color getColour()
    { 
    	// Returns the configured colour regardless of the track's state.
    	return this.getBaseColour();
    }
    }
    
    /**
     * The configured symbol colour, or null if none is configured.
     */
    private AVTTrackSymbolColourFunction colourFunction;  
    
    /**
     * The Track this is an entity for.
     */
    private Track track;
    /**
     * The configured shape name. When null, the shape is derived from the surveillance source
     * instead.
     */
    private String symbolShapeName;
    
    /**
     * Compared with case-sensitive equals. Any other configured name leaves the circle default in
     * place.
     */
    private static final String CIRCLE = "CIRCLE";
    private static final String TRIANGLE = "TRIANGLE";
    private static final String RECTANGLE = "RECTANGLE";

    
    
    
    /**
     *
     * This is used to associate the Entity that will be affected
     * by this Widget, when the widget is rendered.
     *
     * @param entity The entity to set.
     */    
    public void setEntity(Entity entity)
    {
        // call the "super" version first
        super.setEntity(entity);
        // The entity must be a Track, otherwise this throws ClassCastException.
        track = (Track)entity;
        
//        The track source eg RADAR or SENSOR. This controls the symbol colour and shape
        ApplicationContext context = track.getComponentContext();
	    TrackSource source = track.getTrackSource();
	    
	    // Looked up by component context name and track source. A null result leaves
	    // colourFunction unset, so the inherited background stays.
	    Color symbolColour = CwpDefaults.getTrackSymbolColour(context.name, source);
	    
	    if (symbolColour != null)
	    	colourFunction = new AVTTrackSymbolColourFunction(symbolColour);
	    
	    // Read once, here, so drawComponent cannot be called before setEntity.
	    symbolShapeName = CwpDefaults.getTrackSymbolShape(context.name, source);
	    
    } 
    
 	/**
     *
     * Draws the track symbol.
     *
     * @param g The graphics context to draw into.
     */
    
	public void drawComponent (Graphics g) {
        
        //Determine the type of Track and assign the corresponding shape
        //to a temporary AwsShape object.
        //Default this to a CIRCLE
        AwsShape tempSymbolShape = new AwsCircle();
        
    // The configured colour is reapplied on every draw.
    if (colourFunction != null) {
    	this.setBackground(colourFunction);
    }
    
    // Uses the same source-to-shape mapping as AVTSymbol. A source not listed keeps the circle.
    if (symbolShapeName == null) {
        if (track.getSurveillanceSource().equals(SurveillanceSourceEnum.RADAR) ){
            tempSymbolShape = new AwsCircle();
        }
        else if (track.getSurveillanceSource().equals(SurveillanceSourceEnum.ADSB) ){
            tempSymbolShape = new AwsTriangle();
        }
        else if (track.getSurveillanceSource().equals(SurveillanceSourceEnum.FUSED_RADAR_ADSB) ){
            tempSymbolShape = new AwsRectangle();
        }       
    }
    else if (symbolShapeName.equals(CIRCLE)) {
        tempSymbolShape = new AwsCircle();
    }
    else if (symbolShapeName.equals(TRIANGLE)) {
        tempSymbolShape = new AwsTriangle();
    }
    else if (symbolShapeName.equals(RECTANGLE)) {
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
