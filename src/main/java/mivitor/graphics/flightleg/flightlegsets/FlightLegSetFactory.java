package mivitor.graphics.flightleg.flightlegsets;

import gsdk.resources.ResourceIterator;
import gsdk.resources.Resources;
import gsdk.utilities.Reporter;

import java.util.HashMap;
import java.util.Set;

/**
 * A FlightLegSetFactory is used to create a FlightLegSet given its name. At begin, a set of predefined flight sets are
 * known; further flight sets are given in resources.
 */
public class FlightLegSetFactory {

    // Name of standard leg sets
    /**
     * Static String defining name of standard leg sets.
     */
    public static final String STANDARD = "STANDARD";

    /**
     * Static String defining name of standard quick look leg sets.
     */
    public static final String STANDARD_QUICKLOOK = "STANDARD_QUICKLOOK";

    /**
     * Static String defining name of aircraft oriented leg sets.
     */
    public static final String AIRCRAFT_ORIENTED = "AIRCRAFT_ORIENTED";

    /**
     * Static String defining name of problem oriented leg sets.
     */
    public static final String PROBLEM_ORIENTED = "PROBLEM_ORIENTED";

    /**
     * Static String defining name of airspace oriented leg sets.
     */
    public static final String AIRSPACE_ORIENTED = "AIRSPACE_ORIENTED";

    /**
     * Static String defining name of MTCD leg set.
     */
    public static final String MTCD = "MTCD";

    /**
     * Static String defining name of MTCD Quick Look leg set.
     */
    public static final String MTCD_QUICKLOOK = "MTCD_QUICKLOOK";

    // The names with their corresponding sets
    /**
     * The names with their corresponding sets.
     */
    private HashMap legSets = new HashMap();

    /**
     * Creates a new FlightLegSetFactory.
     */
    public FlightLegSetFactory() {
        // Standard sets are registered first, so a client set with the same name replaces the
        // standard one.
        addStandardSets();
        addClientSets();
    }

    /**
     * Creates a new FlightLegSet.
     *
     * @param kind
     *            The flight leg set's kind.
     * @return The newly created flight leg set.
     */
    public FlightLegSet createFlightLegSet(String kind) {
        // An unknown kind returns null. So does a failed instantiation, so each class needs a
        // public no-arg constructor.
        Class factory = (Class) legSets.get(kind);
        try {
            return factory != null ? (FlightLegSet) factory.newInstance()
                    : null;
        } catch(Exception e) {
            Reporter.Error("FlightLegSetKind: Couldn't create FlightLegSet - " + factory.getName() + " - " + e);
            return null;
        }
    }

    /**
     * Returns the flight sets set of names.
     *
     * @return The flight leg set set of names.
     */
    public Set getNameSet() {
        return legSets.keySet();
    }

    /**
     * Add standard set of flight leg sets.
     */
    private void addStandardSets() {
        // Aircraft oriented sets
        legSets.put(AIRCRAFT_ORIENTED, AoFlightLegSet.class);

        // Airspace oriented sets
        legSets.put(AIRSPACE_ORIENTED, AspoFlightLegSet.class);

        // MTCD sets
        legSets.put(MTCD, MtcdFlightLegSet.class);
        // The quick look kind maps to the same class as MTCD. Only the name differs.
        legSets.put(MTCD_QUICKLOOK, MtcdFlightLegSet.class);

        // Standard sets
        legSets.put(STANDARD, StandardFlightLegSet.class);

        // The quick look kind maps to the same class as STANDARD. Only the name differs.
        legSets.put(STANDARD_QUICKLOOK, StandardFlightLegSet.class);

        // Problem oriented sets
        legSets.put(PROBLEM_ORIENTED, PoFlightLegSet.class);
    }

    /**
     * Completes the sets loaded at startup with client custom sets. The client flight leg set must extend the FlightLegSet
     class. Here is an example:
     <pre>
     FLIGHTLEG
     {
     SETS =
     {
     { TEST, some.pkg.TestFlightLegSet }
     }
     }
     </pre>
     * If tags already exist, they will override existing sets.
     */
    private void addClientSets() {
        // Load the sets
        ResourceIterator entryIter = Resources.getIterator("FLIGHTLEG", "SETS");
        // A missing resource block yields a null iterator and simply adds no client sets.
        while(entryIter != null && entryIter.isEmpty() == false) {
            if(entryIter.isListNext() == false) {
                Reporter.Error("FlightLegSetKind: bad entry for FLIGHTLEG.SETS");
                // The entry is not consumed, so stop reading
                break;
            }
            ResourceIterator fieldIter = entryIter.nextListElement();
            // Only entries of exactly name and class are accepted. The bad entry has already been
            // read, so reading continues with the next one.
            if(fieldIter.getSize() != 2) {
                Reporter.Error("FlightLegSetKind: bad entry for FLIGHTLEG.SETS");
                continue;
            }
            String name = fieldIter.nextStringElement();
            String setClassName = fieldIter.nextStringElement();

            // Set the new class
            try {
                // Only FlightLegSet subclasses are registered. Whether they can be instantiated is
                // found out later, in createFlightLegSet.
                Class setClass = Class.forName(setClassName);
                if(FlightLegSet.class.isAssignableFrom(setClass))
                    legSets.put(name, setClass);
                else
                    Reporter.Error("FlightLegSetKind: Couldn't create FlightLegSet - " + setClassName);
            } catch(Exception e) {
                Reporter.Error("FlightLegSetKind: Couldn't create FlightLegSet - " + setClassName);
            }
        }
    }
}
