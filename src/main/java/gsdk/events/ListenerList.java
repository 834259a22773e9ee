/*
 * Keeps listeners in insertion order and hands an event to each of them in that order.
 */
package gsdk.events;

import gsdk.utilities.Reporter;

import java.rmi.RemoteException;
import java.util.Vector;

public class ListenerList {
	
	Vector Listeners;
	
	public ListenerList()
	{
		Listeners = new Vector();
	}
	
	public void Add(EventListener EL)
	{
		// Null listeners are dropped, so Notify never calls through null.
		if (EL!=null)
		 Listeners.addElement(EL);
	}
	
	public void Remove(EventListener EL)
	{
		Listeners.removeElement(EL);
	}
	
	public void Notify(EventObject e)
	{
		for (int l=0; l<Listeners.size();l++)
		{
			EventListener EL = (EventListener)(Listeners.elementAt(l));
			try
			{
				EL.notify(e);
			}
			catch (RemoteException RE)
			{
				// A RemoteException from one listener is logged and the loop moves on to the rest.
				Reporter.Warning("Unexpected remote exception in ListenerList "+RE.
						toString());
			}
		}
	}
}
