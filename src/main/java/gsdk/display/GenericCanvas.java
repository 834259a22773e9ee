/*
 * Builds a map panel that draws overlays for the scenario's zone and lane entities. The
 * constructor initialises the panel, keeps the scenario's event scheduler and, when a layer
 * manager exists, adds the OVERLAY and WIDGET widget managers with their layers. start() must run
 * before CreateZones or CreateLanes, since it fetches the ZONE and LANE entity managers that those
 * loops read. After that, Notify adds an overlay for each zone or lane created later.
 */
package gsdk.display;

import gsdk.aws.layer.AwsLayerManager;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.aws.panel.AwsPanelImpl;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.entity.Entity;
import gsdk.entity.EntityCreationEvent;
import gsdk.entity.EntityManager;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.geometry.Converter;
import gsdk.geometry.Projector;
import gsdk.region.Lane;
import gsdk.region.LaneOverlay;
import gsdk.region.Zone;
import gsdk.region.ZoneOverlay;
import gsdk.scenario.Scenario;

/**
 This class is used to implement a GENERIC canvas.
 */

public class GenericCanvas extends AwsPanelImpl
{
  /**
   * Read by start() to decide whether a TimeLine widget is added to the panel.
   */
  boolean TimeLineRequired;
  boolean ClockRequired;
  EntityManager Zones;
  EntityManager Lanes;

  EventScheduler EventManager;

  public GenericCanvas(final AwsPanelManager panelMgr,
                       final String Name,
                       final Converter winConv,
                       final Projector LatLongConv,
                       final Scenario Database,
                       final double BasicTimeStep,
                       final boolean TimeLineRequired,
                       final boolean ClockRequired,
                       final int MaxWidth,
                       final int MaxHeight)
  {
    super.initialise(panelMgr, Name, winConv, LatLongConv, Database,
         MaxWidth, MaxHeight);

    setClockOn(ClockRequired);

    EventManager = Database.getEventManager();

    this.TimeLineRequired = TimeLineRequired;
    this.ClockRequired    = ClockRequired;

    // These stay null until start() fills them, so calling CreateZones or CreateLanes before
    // start() would throw a NullPointerException.
    Lanes = null;
    Zones = null;

    AwsLayerManager layerManager = getLayerManager();

    // Without a layer manager, no widget managers or layers are created, but the rest of the panel
    // is still initialised.
    if(layerManager != null)
    {
      addWidgetManager("OVERLAY");
      addWidgetManager("WIDGET");

      // The Zone layer sits under OVERLAY, while widgets and menus each get their own layer under
      // WIDGET.
      layerManager.getWidgetManager("OVERLAY").createWidgetLayer("Zone");
      AwsWidgetManager widgetManager = layerManager.getWidgetManager("WIDGET");

      widgetManager.createWidgetLayer("Widgets");
      widgetManager.createWidgetLayer("Menus");
    }
  }

  public void CreateZones()
  {
    // First look through zones and display them

    for(int z = 0; z < Zones.getEntityCount(); z++)
    {
      // The cast assumes every entity held by the ZONE manager is a Zone; the overlay object is
      // built but not kept here.
      Zone Z = (Zone)Zones.getEntity(z);

      new ZoneOverlay(Z, getConverter());
    }
  }

  public void CreateLanes()
  {
    // Second  look through lanes and display them

    for(int l = 0; l < Lanes.getEntityCount(); l++)
    {
      Lane L = (Lane)Lanes.getEntity(l);
      new LaneOverlay(L, getConverter());
    }
  }

  public void start()
  {
    super.start();

    if(TimeLineRequired)
    {
      TimeLine ScenarioTimeLine = new TimeLine(getScenario());
      addWidget(ScenarioTimeLine);
    }

    // The managers are looked up again on each start, so CreateZones draws whatever zones the
    // scenario holds at that moment.
    Lanes = getScenario().getEntityManager("LANE");
    Zones = getScenario().getEntityManager("ZONE");

    CreateZones();
  }

  /**********************************************************************
   * Update
   **********************************************************************/

  public void Notify(final EventObject e)
  {
    // Only creation events are handled; any other event type, and any created entity that is
    // neither a Zone nor a Lane, is ignored.
    if(e instanceof EntityCreationEvent)
    {
      EntityCreationEvent ECE = (EntityCreationEvent)e;
      Entity BE = ECE.getSubject();
      if(BE instanceof Zone)
      {
        new ZoneOverlay((Zone)BE, getConverter());
      }
      else if(BE instanceof Lane)
      {
        new LaneOverlay((Lane)BE, getConverter());
      }
    }
  }
}
