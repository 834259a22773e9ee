package atc.cwp.ccs.client;

import atc.cwp.entity.Aircraft;

import torretec.ccs.client.CommEvent;

/**
 * Sent by an aircraft symbol to the other positions so that they show the
 * aircraft highlighted (aide memoire) as the sending position does.
 */
public class HighlightAircraftEvent extends CommEvent
{
  private Aircraft aircraft;
  private boolean highlighted;

  /**
   * Leaves the aircraft null until the adapter fills it in from the message.
   */
  public HighlightAircraftEvent()
  {
  }

  /**
   * Used on the sending side; the event is broadcast and carries the
   * aircraft's current aide memoire state.
   *
   * @param aircraft the aircraft to highlight.
   */
  public HighlightAircraftEvent(Aircraft aircraft)
  {
    this.aircraft = aircraft;
    this.highlighted = aircraft.isAideMemoire();
    setBroadcast(true);
  }

  public Aircraft getAircraft()
  {
    return aircraft;
  }

  public void setAircraft(Aircraft aircraft)
  {
    this.aircraft = aircraft;
  }

  public boolean isHighlighted()
  {
    return highlighted;
  }

  public void setHighlighted(boolean highlighted)
  {
    this.highlighted = highlighted;
  }

  /**
   * <code>process()</code>.
   * Sets the aide memoire of the received aircraft; does nothing if the
   * aircraft is unknown here.
   */
  public void process()
  {
    if (aircraft != null)
      aircraft.setAideMemoire(highlighted);
  }
}
