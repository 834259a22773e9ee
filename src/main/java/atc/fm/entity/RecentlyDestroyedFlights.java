package atc.fm.entity;

import atc.common.entity.FlightIdentity;

import gsdk.entity.EntityChangeEvent;
import gsdk.entity.EntityManager;
import gsdk.entity.Reference;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.rmi.RemoteException;
import java.util.ArrayList;

/** 
 * This keeps a list of the most recently destroyed
 * flights in order to access whether a particular
 * flight should still be around.
 */
public class RecentlyDestroyedFlights {

    /**
     * Retention window for destroy records, in the same units as event and flight times.
     */
    private static final double BUFFER_TIME = 300d;

    private class DestroyedFlightRecord {
        public final double destroyTime;
        public final Reference         flightRef;

        public DestroyedFlightRecord(FlightIdentity flight) {
            destroyTime = flight.getTime();
            flightRef = new Reference(flight);
        }

        /**
         * Matches a Reference rather than another record, and compares by entity name only.
         * isDestroyed relies on this by passing the reference to each record's equals.
         */
        public boolean equals(Object o) {
            if (o instanceof Reference
                && ((Reference) o).entityName.equals(flightRef.entityName)) {
                return true;
            }
            return false;
        }
    }
    
    /** ArrayList of destroyed flights */
    private ArrayList destroyedFlights = new ArrayList();

    /**
     * Public constructor
     * Registers a listener to the flight manager to register the most
     * recently destroyed flights
     * @param flightManager - the managers of all flights
     */ 
    public RecentlyDestroyedFlights(EntityManager flightManager) {
        // The flight manager may be null
        if (flightManager != null) {
            // Field initialisers run before the constructor body, so the listener already exists
            // here. With a null manager nothing is ever recorded, and isDestroyed always returns
            // false.
            flightManager.registerForChangeEvent("DESTROY", destroyedFlightListener);
        }
    }

    /**
     * Returns true while a record for this name remains. Records are pruned only when a later
     * destroy event arrives, so a name stays listed past BUFFER_TIME if no other flight is
     * destroyed after it.
     */
    public boolean isDestroyed(Reference flightRef) {
        for (int i=0; i < destroyedFlights.size(); i++) {
            if (destroyedFlights.get(i).equals(flightRef)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Listen to flight destroy events 
     */
    private EventListener destroyedFlightListener = new EventListener() {
        /**
         * Listen for destroyed flight events
         */
        public void notify(EventObject e) throws RemoteException {
            FlightIdentity flight = (FlightIdentity)((EntityChangeEvent)e).getSubject();

            // Drop records of flights destroyed more than BUFFER_TIME ago
            for (int i= (destroyedFlights.size() -1); i >= 0; i--) {
                // The list is ordered newest first, so walking from the end meets the oldest
                // records first. The loop stops at the first record still inside the window. For
                // an event at 1000, a record from 600 is dropped and a record from 750 stops the
                // loop.
                DestroyedFlightRecord rec = (DestroyedFlightRecord)destroyedFlights.get(i);
                if (e.getTime() > rec.destroyTime + BUFFER_TIME) {
                    destroyedFlights.remove(i);
                }
                else {
                    break;
                }

            }
            // Inserting at the front keeps the list ordered newest first, which the early break
            // above depends on.
            destroyedFlights.add(0, new DestroyedFlightRecord(flight));
        }
    };

}
