package atc.datalink.utilities;

import atc.common.entity.FlightIdentity;
import atc.fm.entity.Clearance;

import gsdk.application.ApplicationContext;

/**
 * Provides human readable strings for the various types of clearance that can be given.
 */
public interface DatalinkClearanceStrings
{
  /**
   * Retrieve the transcribed string for a clearance.
   * @param clearance Clearance to get the string for.
   * @param flight Flight the clearance is for.
   * @return Clearance string, based on clearance type and content.
   */
  String transcription(Clearance clearance, FlightIdentity flight);
  
  /**
   * Get the text to display on a clearance label.
   * @param clearance Clearance to set the label text for.
   * @return Label text, based on clearance type and content.
   */
  String getLabelText(Clearance clearance);

  /**
   * Get the clearance text for this clearance to be added to the label.
   * The application context is used for looking up the flight entity manager.
   * @param clearance Clearance object to get the label value text from.
   * @param context ApplicationContext.
   * @return String The generated label String.
   */
  public String getLabelValueText(Clearance clearance, ApplicationContext context);
}
