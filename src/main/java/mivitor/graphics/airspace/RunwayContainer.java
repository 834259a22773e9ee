package mivitor.graphics.airspace;

import torretec.airspace.entity.Runway;

import gsdk.aws.AwsPanel;
import gsdk.aws.layer.AwsLayerManager;
import gsdk.entity.Entity;
import gsdk.entity.EntityCreationEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

/**
 * This is a Runway container for the PVD.  It creates the graphical
 * representations of runways as they are created.
 */

public class RunwayContainer
{
    /** The panel with which this layer is associated */
    protected AwsPanel panel;
        
    /** The way to find out what layer items this panel & port has */
    protected AwsLayerManager layerManager;

    
    /** Event Listener to catch creation of Runways and the ILS functions in them. */
    private class RunwayCreator implements EventListener
    {
        /**
         * Every entity creation arrives here. Each Runway gets one outline symbol, plus ILS
         * symbols when it is ILS equipped.
         */
        public void notify(EventObject eventObj)
        {
            EntityCreationEvent creationEvent = (EntityCreationEvent)eventObj;
            Entity entityObj = creationEvent.getSubject();
            if(entityObj instanceof Runway)
            {
                Runway runway = (Runway) entityObj;
                createRunwayGraphicalRepresentation(runway);
                createILSGraphicalRepresentation(runway);                
            }
        }
    }
    
   
    
    /**
     * This is the default constructor.  The appropriate variables are initialised,
     * and the listener for runway creation is registered.
     */
    public RunwayContainer(AwsPanel panel)
    {
        this.panel = panel;
        layerManager = panel.getLayerManager();
        
        // Only runways created after this registration are drawn. Existing runways are not walked
        // here.
        panel.getScenario().getEventManager().registerForEvent(EntityCreationEvent.class.getName(), new RunwayCreator());
    }

    /**
     * Creates a graphical (RunwaySymbol) representation of a runway.
     * @param runway
     */
    private void createRunwayGraphicalRepresentation(Runway runway)
    {
        // The entity is set before the symbol is added to the "Airspace" layer.
        RunwaySymbol runwaySymbol = new RunwaySymbol();
        runwaySymbol.setEntity(runway);
        panel.addWidget(runwaySymbol, "Airspace");
    }
    
    /**
     * Creates a graphical (ILSLadderSymbol) representation of the ILS 
     * associated with a runway.
     * @param runway
     */
    private void createILSGraphicalRepresentation(Runway runway)
    {
        // A runway without ILS gets no ladder and no box.
        if(runway.isILSEquipped())
        {
            ILSLadderSymbol ilsLadder = new ILSLadderSymbol();
            ilsLadder.setEntity(runway);
            
            ILSBoxSymbol ilsBox = new ILSBoxSymbol();
            ilsBox.setEntity(runway);      
            
            // Both ILS widgets already carry their runway when they are added to the "Airspace"
            // layer.
            panel.addWidget(ilsLadder, "Airspace");
            panel.addWidget(ilsBox, "Airspace");
            
            /** Done after the widgets have been added to the panel. */
            ilsBox.resetBounds();
        }       
    }
}
