/*
 * Request that carries one CWP recording entry from a client to the recording service. The
 * constructor stores the time and result listener in the base request and the seven strings in
 * private fields, and the getters only read them back.
 */
package jalvador.storia.rec.client;

import gsdk.events.EventListener;
import gsdk.middleware.client.ComponentServiceRequest;

/**
 * <p>Title: DataRecordingRequestEvent</p>
 *
 * <p>Description: Passes the parameters from the GUI to the servant for the
 * record functionality
 *
 */

public class DataRecordingRequestEvent extends ComponentServiceRequest {

   private String cwpName;
   private String sectorName;
   private String position;
   private String eventType;
   private String target;
   private String param1;
   private String param2;



   /**
    * atcoName is stored and returned as position, and CWPName as cwpName.
    * DataRecordingServiceImpl's listener reads them back in this same order to forward the call.
    */
   public DataRecordingRequestEvent(double time, String CWPName, String mySectorName, String atcoName, String eventType, String target,String param1, String param2, EventListener listener) {
      super(time);
      setResultListener(listener);
      this.cwpName=CWPName;
      this.sectorName=mySectorName;
      this.position=atcoName;
      this.eventType = eventType;
      this.target=target;
      this.param1=param1;
      this.param2=param2;

   }

   public void process() {
    // Work done by the servant!
   }

   public String getCWPName() {
      return cwpName;
   }

   public String getEventType() {
      return eventType;
   }

   public String getParam1() {
      return param1;
   }

   public String getParam2() {
      return param2;
   }

   public String getPosition() {
      return position;
   }

   public String getSectorName() {
      return sectorName;
   }

   public String getTarget() {
      return target;
   }

}
