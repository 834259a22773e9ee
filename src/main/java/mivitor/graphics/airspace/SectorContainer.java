package mivitor.graphics.airspace;

import torretec.airspace.entity.Sector;
import torretec.airspace.entity.SectorCreationEvent;
import torretec.airspace.entity.Unit;

import gsdk.aws.AwsPanel;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.region.ZoneOverlay;
import gsdk.utilities.Reporter;

/**
 * Creates a zone overlay for each sector created. The line weight depends on whether the sector
 * belongs to this unit.
 */
public class SectorContainer
{
    // Construction and Setup Variables
    protected AwsPanel panel;
    protected AwsWidgetManager overlayManager;
    protected EntityManager unitEntityManager;
    protected Unit unit;

    /** Creates a new instance of SectorContainer */
    public SectorContainer(AwsPanel panel, Unit unit)
    {
        this.panel = panel;
        this.unit = unit;

        unitEntityManager = panel.getScenario().getEntityManager("UNIT");

        panel.getScenario().getEventManager().registerForEvent(SectorCreationEvent.class.getName(), new SectorCreator());
    }

    /** Event Listener to catch created Sectors. */
    private class SectorCreator implements EventListener
    {
        public void notify(EventObject e)
        {
            // With a null unit, every sector event is reported as an error and no overlay is
            // created.
            if(unit == null)
                Reporter.Error("Cannot locate CWP unit.");
            else
            {
                SectorCreationEvent CreationEvent = (SectorCreationEvent)e;
                Sector sector = (Sector)CreationEvent.getSubject();

                ZoneOverlay overlay = new ZoneOverlay(sector, panel.getConverter());

                // A sector outside the unit gets outline mode at thickness 2. A sector in the unit
                // keeps the default mode at thickness 4.
                if(!unit.contains(sector))
                {
                    // This user does not control this sector, draw a thin outline
                    overlay.setOutline(true);
                    overlay.setThickness(2);
                }
                else
                    // This user controls this sector, draw a thicker line
                    overlay.setThickness(4);
            }
        }
    }
}
