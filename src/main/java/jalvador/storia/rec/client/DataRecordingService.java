package jalvador.storia.rec.client;

import gsdk.events.EventListener;
import gsdk.middleware.client.ComponentService;

/**
 * <p>Title: DataRecordingService</p>
 *
 * <p>Description: The client's interface to the REC</p>
 */

public interface DataRecordingService extends ComponentService {


  /**
   * Records one CWP event through an asynchronous call; the listener is attached to that call.
   */
  void recordCWPData(double time, String CWPName, String sectorName, String position,String eventType, String target, String param1, String param2, EventListener listener);

}
