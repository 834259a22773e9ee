package mivitor.graphics.airspace;

import torretec.airspace.entity.MilitarySectorCreationEvent;

import gsdk.aws.AwsPanel;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.entity.Entity;
import gsdk.entity.EntityCreationEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.region.Zone;
import gsdk.region.ZoneOverlay;

/**
 * This contains military sectors that appear on the panel. If military sectors are created, this will be notified.
 */
public class MilitarySectorContainer {

  /**
   * The PVT with which I am associated.
   */
  protected AwsPanel panel;

  /**
   * Overlay widget manager.
   */
  protected AwsWidgetManager overlayManager;

  /**
   * Creates Zone overlays
   * when they are created.
   */
  private class ZoneCreator implements EventListener {
    public void notify(EventObject e) {
      // The cast requires MilitarySectorCreationEvent to be an EntityCreationEvent.
      EntityCreationEvent creationEvent = (EntityCreationEvent)e;
      Entity entityObj = (Entity)creationEvent.getSubject();

      // Every subject is cast to Zone without a check, so a non-Zone subject throws
      // ClassCastException.
      new ZoneOverlay((Zone) entityObj, panel.getConverter() );
    }
  }

  /**
   * Define a container of zones for this PVT.
   * @param panel The PVT with which I am associated.
   */
  public MilitarySectorContainer(AwsPanel panel) {
    this.panel = panel;

    //registers interest in when a militarySector is created.
    panel.getScenario().getEventManager().registerForEvent(
                MilitarySectorCreationEvent.class.getName(),
                new ZoneCreator()
        );
  }
}
