/*
 * Remote interface for the older recorder controller: accepts CWP reports and exposes a name read
 * from the recorder.
 */
package jalvador.storia.rec.server;

import gsdk.middleware.server.ComponentController;

import java.rmi.RemoteException;

public interface RECControllerDeprecated extends ComponentController {

	/**
	 * Takes the same eight values that `ProcessCWPDataEvent` stores.
	 */
	public void recordCWPData(double time, String CWPName, String sectorName, String position, String eventType,
			String target, String param1, String param2) throws RemoteException;

	public String getScenarioName() throws RemoteException;

}
