package jalvador.storia.rec.server.modules.writers.standard;

import jalvador.storia.rec.server.modules.writers.ConsoleWriter;

import gsdk.utilities.Reporter;

/**
 * The implementation of an xml parser for console events in the replay file
 */
public class ConsoleWriterImpl extends AbstractXmlWriter implements ConsoleWriter
{
  // XML Elements for STORIA Replays
  private static final String REC_RUN_EVENT = "Rec_Run_Event";
  
  // XML Attributes for STORIA Replays
  private static final String EVENT_NAME_ATTR = "event_name";
  /**
   * Written only for speed changes, holding the rate.
   */
  private static final String SPEED_VALUE_ATTR = "speed_value";
  
  // Event Name values for STORIA Replays
  private static final String SPEED_SETTING_VALUE = "SPEED_SETTING";

 // Observation number of the next timer event
  private int timerCounter = 1;
    
  /**
   * Writes the serialised for console controls to the STORIA Replay file 
   * @param time the current simulation time
   * @param event the event
   */
  public void recordTimeControl (double time, String event)
  {
    // n_obs starts at 1 and is shared with speed events, so both kinds of Rec_Run_Event form one
    // sequence.
    xmlWriter.appendElement(REC_RUN_EVENT, 
        new String[] {"n_obs", EVENT_NAME_ATTR, "reptime", "simulator_time"}, 
        new String[] {Integer.toString(timerCounter++), event, getReportingTime(), getSimulationTime()}, true);
  }

  /**
   * Writes the serialised xml for time acceleration controls to the STORIA Replay file
   * @param time the current simulation time
   * @param rate the simulation speed (x1,x2,Fast as fast as possible)
   */
  public void recordTimeAcceleration(double time, double rate)
  {
    // The rate is written with Double.toString, e.g. 2.0 becomes "2.0".
    xmlWriter.appendElement(REC_RUN_EVENT, 
        new String[] {"n_obs", EVENT_NAME_ATTR, "reptime", 
          "simulator_time", SPEED_VALUE_ATTR}, 
        new String[] {Integer.toString(timerCounter++), SPEED_SETTING_VALUE, 
        getReportingTime(), getSimulationTime(), Double.toString(rate)}, true);
  }

  public void stopRecording()
  {
    // The counter starts at 1 and is post-incremented, so counter - 1 is the number written. For
    // example, after three events it is 4 and 3 is reported.
    Reporter.Message( "ConsoleWriterImpl - " +  (timerCounter - 1) + " timer events recorded");
  }
}
