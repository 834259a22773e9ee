package mivitor.eatmp.symbol.track;

import atc.ias.entity.Track;
import atc.ias.entity.TrackSTCA;

import mivitor.eatmp.symbol.EATMPSTCADetails;

import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsWindow;
import gsdk.resources.Resources;

import java.awt.Color;

// Class to report on the details of an A-CDM track path
//
public class EATMPTrackPathDetails extends EATMPSTCADetails {

    // Trail maximum size
    private static final int TRAIL_SIZE_MAX = Resources.getInteger( null, "PVD.TRAIL.MAXIMUM_SIZE", 10 );

    // Trail minimum size
    private static final int TRAIL_SIZE_MIN = Resources.getInteger( null, "PVD.TRAIL.MINIMUM_SIZE", 5 );

    // Trail history maximum default size
    private static final int MAXIMUM_TRAIL_HISTORY = 250;

    // Trail colour
    protected static final Color TRAIL = AwsPalette.getLogicalColour( null, "AC_SYMBOL_TRAIL" );

    // Trail highlight colour
    protected static final Color TRAIL_HIGHLIGHT = AwsPalette.getLogicalColour( null, "AC_SYMBOL_TRAIL_HIGHLIGHT" );

    // Heading vector colour
    protected static final Color HEADING = AwsPalette.getLogicalColour( null, "AC_SYMBOL_HEADING" );
    
    // Heading vector highlight colour
   	protected static final Color HEADING_HIGHLIGHT = AwsPalette.getLogicalColour( null, "AC_SYMBOL_TRAIL_HIGHLIGHT" );

    // Width of heading (velocity vector)
    private static final int HDG_VECTOR_WIDTH = Resources.getInteger( null, "PVD.HDG_VECTOR_WIDTH", 1 );

    // Width of heading (velocity vector) when track is highlighted
    private static final int HIGHLIGHTED_HDG_VECTOR_WIDTH = Resources.getInteger( null, "PVD.HIGHLIGHTED_HDG_VECTOR_WIDTH", 3 );

    /**
     * Constructor for track path details
     * 
     * @param track
     *            A-CDM track associated with these details
     * @param widget
     *            The EAMTP track symbol onwhich these details ae displayed
     */
    public EATMPTrackPathDetails( Track track, AwsWindow widget ) {
        // The cast means the track passed in must also be a TrackSTCA. Any other Track subtype
        // fails here with a ClassCastException.
        super( (TrackSTCA) track, widget );

        // Set maximum history
        setMaximumTrailHistory( MAXIMUM_TRAIL_HISTORY );

        // Set trail - taper position selected minimum and maximum of taper size
        setTrailDotTaperSize( TRAIL_SIZE_MAX, TRAIL_SIZE_MIN );
        setTrailStyle( 2, true );
        // These colours are static, so they are read from the palette once when the class loads,
        // and every track trail gets the same values.
        setTrailColour( TRAIL );
        setTrailHighlightColour( TRAIL_HIGHLIGHT );

        // Set heading vector as a line
        setHeadingColour( HEADING );
        setHeadingHighlightColour( HEADING_HIGHLIGHT );
        
        // Set the thickness of the heading vector
        setHeadingVectorWidth( HDG_VECTOR_WIDTH );
        // The highlighted width is kept separate from the normal width. With the defaults the
        // vector is 1 pixel wide, or 3 when the track is highlighted, unless the PVD resources
        // override them.
        setHighlightedHeadingVectorWidth( HIGHLIGHTED_HDG_VECTOR_WIDTH );
    }

}
