package mivitor.graphics.airspace;

import torretec.airspace.entity.Route;

import gsdk.aws.AwsPanel;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.entity.Entity;
import gsdk.entity.EntityCreationEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

/**
 * This is a Route container for the PVD
 */

public class RouteContainer 
{
    //Fields
    protected AwsPanel panel;
    protected AwsWidgetManager overlayManager;
    
    /** Event Listener to catch creation of Routes. */
    private class RouteCreator implements EventListener
    {
        /**
         * Every entity creation arrives here. Only a Route that reports itself displayable gets
         * overlays; everything else is ignored.
         */
        public void notify(EventObject e)
        {
            EntityCreationEvent creationEvent = (EntityCreationEvent) e;
            Entity entityObj = creationEvent.getSubject();
            if(entityObj instanceof Route)
            {
                Route route = (Route)entityObj;
                if(route.isDisplayable())
                {          
                    // Neither overlay is stored by this container. Both are built once, from the
                    // route and the panel's converter at the moment of creation.
                    new RouteOverlay(route,panel.getConverter());
                    new AirwayCentreLineOverlay(route,panel.getConverter());
                }
            }
        }
    }
    
   
    
    /**
     * This is the default constructor. The appropriate variables are initialised,
     * and the listener for route creation is registered.
     */
    public RouteContainer(AwsPanel panel)
    {
        this.panel = panel;

        // Only routes created after this registration are drawn. Nothing here walks routes that
        // already exist.
        panel.getScenario().getEventManager().registerForEvent(EntityCreationEvent.class.getName(), new RouteCreator());
    }
}
