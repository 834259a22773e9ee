/*
 * Keeps storm cloud symbols together in a widget group named "Storms". A listener registered in
 * the constructor adds a symbol for each StormCloud entity created afterwards. createStorms adds
 * symbols for the storm clouds already held by the scenario's entity manager. The two paths
 * differ: the listener builds its symbol through the PVDDefaults factory and adds it as an
 * association of the entity, while createStorms builds a plain StormCloudSymbol and adds no
 * association.
 */
package mivitor.graphics.airspace;

import torretec.meteo.entity.StormCloud;
import torretec.meteo.graphics.StormCloudSymbol;

import mivitor.graphics.pvd.PVDDefaults;

import gsdk.aws.AwsPanel;
import gsdk.aws.container.AwsWidgetGroup;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.entity.Entity;
import gsdk.entity.EntityCreationEvent;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.scenario.Scenario;

/**
 * This class is used to group all storm symbols.
 */
public class StormCloudSymbolContainer extends AwsWidgetGroup
{
    private Scenario scenario;

    /**
     * Receives every entity creation event in the scenario, so the instanceof test keeps only
     * storm clouds.
     */
    private class StormCloudSymbolCreator implements EventListener
    {
        public void notify(EventObject e)
        {
            EntityCreationEvent creationEvent = (EntityCreationEvent) e;
            Entity entityObj = creationEvent.getSubject();
            if(entityObj instanceof StormCloud)
            {
                StormCloudSymbol symbol = new PVDDefaults.StormCloudFactory().getStormCloudSymbol();
                symbol.setEntity(entityObj);
                // Ties the symbol to the entity so the entity knows which symbol represents it.
                entityObj.addAssociation(symbol);
                addMember(symbol);
            }
        }
    }

    /**
     * Creates a new instance of storm cloud symbol container
     */
    public StormCloudSymbolContainer(AwsPanel panel)
    {
        super("Storms");

        scenario = panel.getScenario();

        AwsWidgetManager widgetManager = panel.getWidgetManager("WIDGET MANAGER");
        setWidgetManager(widgetManager);

        scenario.getEventManager().registerForEvent(EntityCreationEvent.class.getName(), new StormCloudSymbolCreator());
    }

    /**
     * Creates the storm symbols displayed on the panel.
     */
    public void createStorms()
    {
        // Only entities already present at the time of the call are walked, by index from 0 to the
        // current count.
        EntityManager storms = scenario.getEntityManager(StormCloud.TYPE_ID);

        for(int s = 0; s < storms.getEntityCount(); s++)
        {
            StormCloud storm = (StormCloud)storms.getEntity(s);
            StormCloudSymbol symbol = new StormCloudSymbol();
            symbol.setEntity(storm);
            addMember(symbol);
        }
    }

}
