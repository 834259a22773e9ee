package torretec.airspace.server;

import torretec.airspace.entity.Agreement;
import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Hold;
import torretec.airspace.entity.LOA;
import torretec.airspace.entity.MilitarySector;
import torretec.airspace.entity.Route;
import torretec.airspace.entity.Runway;
import torretec.airspace.entity.SID;
import torretec.airspace.entity.STAR;
import torretec.airspace.entity.Sector;
import torretec.airspace.entity.ServiceVolume;
import torretec.airspace.entity.TrackSource;
import torretec.airspace.entity.Unit;

import gsdk.application.ApplicationContext;
import gsdk.region.Lane;
import gsdk.region.Zone;
import gsdk.scenario.ScenarioImpl;

/**
 * The ASPDatabase class contains the database of Airspace and reference entities
 * such as Route.
 *
 */
public class ASPDatabase extends ScenarioImpl {

    /**
     * ASPDatabase Constructor.  Sets the context and adds the entity managers to the database 
     */
    public ASPDatabase(ApplicationContext context) {
        super(context);
		// The managers are added only after the base scenario has been built from the context.
		addEntityManagers();
    }
	
	/**
	 * Adds the Entity Managers to the Database
	 */
	@Override
	protected void addEntityManagers() {

		// add agreement entity managers
        addEntityManager("AGREEMENT", Agreement.class.getName(), 0.0);
        addEntityManager("LOA", LOA.class.getName(), 0.0);
        
		// add airspace entity managers
		addEntityManager("AIRPORT", Airport.class.getName(), 0.0);
		addEntityManager("FIX", Fix.class.getName(), 0.0);
		// Restricted areas are stored as MilitarySector entities under the RESTRICTED_AREA type.
		addEntityManager("RESTRICTED_AREA", MilitarySector.class.getName(), 0.0);
		addEntityManager("ROUTE", Route.class.getName(), 0.0);
		addEntityManager("RUNWAY", Runway.class.getName(), 0.0);
		// SECTOR is the type name that UnitParser's sector references resolve against.
		addEntityManager("SECTOR", Sector.class.getName(), 0.0);
		addEntityManager("SID", SID.class.getName(), 0.0);
		addEntityManager("STAR", STAR.class.getName(), 0.0);
		addEntityManager("UNIT", Unit.class.getName(), 0.0);
		addEntityManager("LANE", Lane.class.getName(), 0.0);
		addEntityManager("ZONE", Zone.class.getName(), 0.0);
		addEntityManager("HOLD", Hold.class.getName(), 0.0);
		addEntityManager("SERVICE_VOLUME", ServiceVolume.class.getName(), 0.0);
		// This manager must be registered before the createEntity call below, which looks it up by
		// TYPE_ID.
		addEntityManager(TrackSource.TYPE_ID, TrackSource.class.getName(), 0.0);
        // now create the configured ACC track source
		getEntityManager(TrackSource.TYPE_ID).createEntity(ASPDefaults.getAccTrackSource());
		
	}
    
}
