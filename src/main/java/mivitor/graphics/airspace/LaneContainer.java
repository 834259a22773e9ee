package mivitor.graphics.airspace;

import gsdk.aws.AwsPanel;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.entity.Entity;
import gsdk.entity.EntityCreationEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.region.Lane;
import gsdk.region.LaneOverlay;

/**
 * This contains lanes that appear on the panel. If lanes are created, this will be notified.
 */
public class LaneContainer {

  /**
   * The PVT with which I am associated.
   */
  protected AwsPanel panel;

  /**
   * The overlay manager of the panel.
   */
  protected AwsWidgetManager overlayManager;

  /**
   * Creates Lane overlays e.g. polygons and polylines
   * as and when they are created.
   */
  private class LaneCreator implements EventListener {
    public void notify(EventObject e) {
      // The listener is registered only for EntityCreationEvent. Every created entity arrives
      // here, and only Lanes get an overlay.
      EntityCreationEvent creationEvent = (EntityCreationEvent)e;
      Entity entityObj = (Entity)creationEvent.getSubject();
      if(entityObj instanceof Lane) {
        Lane lane = (Lane)entityObj;
        // The overlay is created with the panel's converter and no reference to it is kept here.
        new LaneOverlay(lane, panel.getConverter() );
      }
    }
  }

  /**
   * Define a container of lanes for this PVT.
   * @param panel The PVT with which I am associated.
   */
  public LaneContainer(AwsPanel panel) {
    this.panel = panel;
    overlayManager = panel.getWidgetManager("OVERLAY MANAGER");
    // The listener is registered once per container. Lanes created before this call get no overlay
    // from it.
    panel.getScenario().getEventManager().registerForEvent(
                EntityCreationEvent.class.getName(),
                new LaneCreator()
        );
  }
}
