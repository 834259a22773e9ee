package mivitor.graphics.airspace;

import atc.ias.entity.Track;
import atc.ias.events.CreateTrackEvent;

import torretec.airspace.server.ASPDefaults;

import mivitor.graphics.label.track.TrackLabel;
import mivitor.graphics.label.track.TrackLabelListener;
import mivitor.graphics.pvd.AntiOverlapManager;
import mivitor.graphics.pvd.PVD;
import mivitor.graphics.symbol.track.TrackSymbol;

import gsdk.aws.AwsPanel;
import gsdk.aws.layer.AwsLayerManager;
import gsdk.entity.EntityManager;
import gsdk.entity.MobileEntity;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.scenario.Scenario;
import gsdk.utilities.ObjectFactory;

/** 
 * Creates the track symbols and track labels for the tracks of the scenario.
 * 
 * @see TrackSymbol
 */

public class TrackSymbolContainerImpl implements TrackSymbolContainer
{
    // Static fields
    private final static String SYMBOL = "TRACKSYMBOL";
    private final static String LABEL = "TRACKLABEL";
    private static final String LABEL_BEHAVIOUR = "TRACKLABEL_BEHAVIOUR";
    protected final static String CLASS = "CLASS";
    public final static String DEFAULT_LABEL_BEHAVIOUR_CLASS = TrackLabelListener.class.getName();
    /**
     * Key "PVD.TRACKSYMBOL.CLASS" has no default class. When it yields no generator, no track gets
     * any graphics.
     */
    protected static final ObjectFactory symbolFactory = new ObjectFactory("PVD" + "." + SYMBOL + "." + CLASS, null);
    protected ObjectFactory labelFactory;
    
    // Instance fields
    protected EntityManager trackMgr;
    protected Scenario scenario;
    protected AwsPanel panel;
    protected AwsLayerManager layerManager;
    
    /**
     * Key "PVD.TRACKLABEL_BEHAVIOUR.CLASS", with TrackLabelListener as the default.
     */
    private static final ObjectFactory labelBehaviourFactory = new ObjectFactory("PVD" + "." + LABEL_BEHAVIOUR + "." + CLASS, DEFAULT_LABEL_BEHAVIOUR_CLASS);
    protected TrackLabelListener trackLabelListener;
    
    protected AntiOverlapManager overlapManager;
    protected PVD pvd;
            
    /**
     * Listens to the create track event and create the track label and
     * track symbol.
     */
    private class TrackCreator implements EventListener
    {
        /**
         * Every CreateTrackEvent gets a symbol and label, whatever its track source.
         */
        public void notify(EventObject e)
        {                              
            CreateTrackEvent creationEvent = (CreateTrackEvent)e;
            Track track = creationEvent.getTrack();
            track.getTrackSource().getName().equals(ASPDefaults.getAccTrackSource());

            createTrackGraphicalRepresentation(track);
        }
    }
    
    /**
     * Sets the panel for the radar track containers.  This is necessary in order to
     * register the appropriate event handlers.
     */
    public void setPanel(PVD pvd)
    {        
        // setPanel must run before start. Both start and the track listener use the scenario, pvd,
        // overlap manager and label factory set here.
        scenario = pvd.getScenario();
        layerManager = pvd.getLayerManager();
     
        this.overlapManager = pvd.getOverlapManager();
        this.pvd = pvd;
        
        scenario.getEventManager().registerForEvent(CreateTrackEvent.class.getName(), new TrackCreator());
        
        // Key "PVD.TRACKLABEL.CLASS" has no default class.
        labelFactory = new ObjectFactory("PVD" + "." + LABEL + "." + CLASS, null);     
        
        Object listener = labelBehaviourFactory.createObject();
        // The configured class must be a TrackLabelListener, or this cast throws
        // ClassCastException.
        trackLabelListener = (TrackLabelListener)listener;
    }
    
    /**
     * Starts the Track Symbol Container by creating graphical tracks for the PVD.
     */
    public void start()
    {        
        // Picks up the tracks present at start. Tracks created later arrive through the
        // CreateTrackEvent listener.
        trackMgr = scenario.getEntityManager("TRACK");
        createTracks();
    }
    
    /**
     * Creates the initial graphical tracks from the current numbers in the track manager.
     */
    private void createTracks()
    {
        for(int c = 0; c < trackMgr.getEntityCount(); c++)
        {
            Track track = (Track)trackMgr.getEntity(c);
            createTrackGraphicalRepresentation(track);
        }
    }
    
    /**
     * Creates the specific symbol and label graphical representations of a track.
     * @param track the track object to create graphical representations for.
     */
    protected TrackSymbol createTrackGraphicalRepresentation(MobileEntity track)
    {
        TrackSymbol trackSymbol;
        TrackLabel trackLabel;
        
        // With no symbol generator configured, nothing is created and null is returned. A label is
        // only made together with a symbol.
        if(symbolFactory.getGenerator() != null)
        {
            Object symbol = symbolFactory.createObject();
            trackSymbol = (TrackSymbol)symbol;
            
            // The order is: set the entity, add the symbol to "Flights", initialise and add the
            // label, link label to symbol, register with the anti-overlap manager, attach the
            // listener.
            trackSymbol.setEntity(track);
            // Layer added!
            pvd.addWidget(trackSymbol, "Flights");
            
            Object label = labelFactory.createObject();
            trackLabel = (TrackLabel)label;

            trackLabel.setEntity(track);           
            trackLabel.initialise();
            
            // layer added!
            pvd.addWidget(trackLabel, "Flights");
            
            // The label is linked using the symbol's own leader colour.
            trackSymbol.setIdentifyingLabel(trackLabel, trackSymbol.getLeaderColour());
            // AntiOverlapManager
            overlapManager.addAircraftSymbol(trackSymbol);
            
            /** Position label */
            trackLabel.addLabelListener(trackLabelListener);
        
            return trackSymbol;
        }
        else
            return null;
    }
}
