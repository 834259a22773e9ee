/*
 * Holds one flight's pilot-selected heading, speed and height rate, where null means no selection.
 * Values arrive either all together from a PilotSelectionReport through update(), or one at a time
 * through the setters. getPilotSelectionReport() copies the current values into a single reused
 * report stamped with the flight's time.
 */
package atc.pm.entity;

import atc.adsb.entity.PilotSelectionReport;

import torretec.utilities.Speed;

public class FlightControlUnit
{
  private PilotedFlight flight;

  /**
   * A null here means no heading is selected. The same convention applies to speed and height
   * rate.
   */
  private Integer selectedHeading = null;

  private Speed selectedSpeed = null;

  private Integer selectedHeightRate = null;

  /**
   * One instance is reused. Each call to getPilotSelectionReport() overwrites and returns this
   * same object, so an earlier caller's copy changes too.
   */
  private PilotSelectionReport pilotSelectionReport = new PilotSelectionReport();


  public FlightControlUnit(PilotedFlight flight)
  {
    this.flight = flight;
  }

  /**
   * A null report clears all three selections. A non-null report copies all three, including any
   * nulls it holds.
   */
  public void update( PilotSelectionReport pilotSelectionReport )
  {
    if (pilotSelectionReport != null)
    {
      this.selectedHeading = pilotSelectionReport.selectedHeading;
      this.selectedSpeed = pilotSelectionReport.selectedSpeed;
      this.selectedHeightRate = pilotSelectionReport.selectedHeightRate;
    }
    else
    {
      this.selectedHeading = null;
      this.selectedSpeed = null;
      this.selectedHeightRate = null;
    }
  }

  /**
   * If the new value equals the current one, the existing Integer is kept. For example, a current
   * 90 with a call of 90 keeps the same object, while a call of 120 boxes a new one.
   */
  public void setSelectedHeading(int heading)
  {
    // -101010101 marks an unassigned value
    selectedHeading = (heading == -101010101) ? null :
      ((selectedHeading != null && selectedHeading.intValue() == heading) ? selectedHeading : new Integer(heading));
  }

  public Integer getSelectedHeading()
  {
    return this.selectedHeading;
  }

  public void setSelectedSpeed(Speed speed)
  {
    this.selectedSpeed = speed;
  }

  public Speed getSelectedSpeed()
  {
    return this.selectedSpeed;
  }

  public void setSelectedHeightRate(int heightRate)
  {
    selectedHeightRate = (heightRate == -101010101) ? null :
      ((selectedHeightRate != null && selectedHeightRate.intValue() == heightRate) ? selectedHeightRate : new Integer(heightRate));
  }

  public Integer getSelectedHeightRate()
  {
    return selectedHeightRate;
  }

  /**
   * Clears only the heading. setAutoVertical clears speed and height rate, so together the two
   * cover all three values.
   */
  public void setAutoLateral()
  {
    this.selectedHeading = null;
  }

  public void setAutoVertical()
  {
    this.selectedSpeed = null;
    this.selectedHeightRate = null;
  }

  /**
   * Returns true when at least one of the three selections is non-null.
   */
  public boolean hasPilotValue()
  {
    if ( (selectedHeading == null) && (selectedSpeed == null) && (selectedHeightRate == null) )
      return false;
    else
      return true;
  }

  /**
   * With nothing selected it returns null instead of a report. For example, with a heading of 270
   * and no speed or rate set, the report holds 270, two nulls and the flight's current time.
   */
  public PilotSelectionReport getPilotSelectionReport()
  {
    if (!hasPilotValue())
      return null;

    pilotSelectionReport.selectedHeading = selectedHeading;
    pilotSelectionReport.selectedSpeed = selectedSpeed;
    pilotSelectionReport.selectedHeightRate = selectedHeightRate;
    pilotSelectionReport.reportTime = flight.getTime();

    return pilotSelectionReport;
  }
}
