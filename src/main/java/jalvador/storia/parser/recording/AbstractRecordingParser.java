package jalvador.storia.parser.recording;

import jalvador.storia.parser.AbstractXmlParser;

import gsdk.events.EventObject;
import gsdk.parser.xml.XmlParser;

/**
 * <p>Title: AbstractRecordingParser</p>
 *
 * <p>Description: class for abstract parser for Rec XML messages</p>
 *
 */
public abstract class AbstractRecordingParser extends AbstractXmlParser implements XmlParser{

   /**
    * writeXml reads these four fields, so each must be set before it runs. The values persist
    * until they are overwritten.
    */
   protected EventObject theEvent;

   protected String repTime;

   protected String simTime;

   /**
    * Written as n_obs and used in the flight path name.
    */
   protected int counter;

   /**
    * set associated component event with common setters
    */

   public void setEvent(EventObject event){
      theEvent = event;
   }

   public void setReportingTime(String reportingTime) {
      repTime = reportingTime;
   }

   public void setSimulationTime(String simulationTime) {
      this.simTime = simulationTime;
   }

   public void setCounter(int n) {
      this.counter = n;
   }
}
