/*
 * Client-side proxy that forwards CWP recording entries to the remote REC controller. start looks
 * the controller up through discovery and, only outside replay mode and only when a component is
 * found, stores it and registers a listener for local DataRecordingRequestEvent objects. That
 * listener unpacks each request into recordCWPData, which wraps the remote call in an asynchronous
 * call and dispatches it, so recordCWPData depends on start having set _recController first.
 */
package jalvador.storia.rec.client;

import jalvador.storia.rec.server.RECControllerDeprecated;

import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.middleware.client.AsynchronousRemoteCall;
import gsdk.middleware.client.ComponentServiceImpl;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.scenario.Scenario;
import gsdk.tools.analysis.common.RecordMode;

/**
 * <p>Title: DataRecordingServiceImpl</p>
 *
 * <p>Description: The client's proxy to the REC.
 * The request is performed by the corresponding component controller.
 *
 */

 public class DataRecordingServiceImpl extends ComponentServiceImpl implements DataRecordingService{

   //the component controller's remote method to be called (modifiable as it is not final)

   private RECControllerDeprecated _recController;

   //initialisation

   public DataRecordingServiceImpl(String name, Scenario database) {
      super(name, "REC", database);
   }

   //overridden methods

   public void recordCWPData(final double time, final String CWPName, final String mySectorName, final String atcoName, final String eventType,final String target, final String param1, final String param2,
                          EventListener listener) {

      // The parameters are final so the anonymous call can capture them; the remote method's
      // result is not used, so makeRemoteCall returns null.
      AsynchronousRemoteCall arc = new AsynchronousRemoteCall(){
         protected Object makeRemoteCall() throws Exception{
            _recController.recordCWPData(time, CWPName, mySectorName, atcoName, eventType,target, param1, param2);
            return null;
         }
      };
      arc.setEventListener(listener);
      dispatchCall(arc);
   }

   public void start() {
      // In replay mode no lookup or registration happens, so local recording requests are not
      // forwarded.
      if (getRecordMode() != RecordMode.REPLAY) {
         ComponentDescription cd =
            DiscoveryService.lookup(serverName, DiscoveryService.DEFAULT_TIMEOUT);
         if (cd != null) {
            _recController = (RECControllerDeprecated) cd.mComponentController;
            registerForLocalRequests(DataRecordingRequestEvent.class.getName(),
                                     new RecordRequestListener());
         }
      }
   }

   //nested classes

   private class RecordRequestListener implements EventListener {

      public void notify(EventObject e) {
         DataRecordingRequestEvent DRRE = (DataRecordingRequestEvent) e;
         // Uses the time and result listener held by the base request, so the listener given when
         // the request was built is attached to the asynchronous call.
         recordCWPData(DRRE.getTime(),DRRE.getCWPName(),DRRE.getSectorName(),DRRE.getPosition(),DRRE.getEventType(),DRRE.getTarget(),DRRE.getParam1(),DRRE.getParam2(),DRRE.getResultListener());
      }

   }
}
