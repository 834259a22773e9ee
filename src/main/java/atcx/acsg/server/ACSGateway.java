package atcx.acsg.server;

import atc.common.entity.ResolutionAdvisoryUtilities;
import atc.common.entity.TCASAdvisory;
import atc.pm.client.PilotedFlightAdvisoryService;
import atc.pm.client.PilotedFlightService;
import atc.pm.entity.PilotedFlight;

import torretec.utilities.FlightLevels;

import atcx.acsg.events.MACAEvent;

import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as an interface between the ACAS server and the rest of the simulation.
 * It is responsible of initialising the connection, sending state vector and receiving maca messages.
 */
public class ACSGateway implements EventListener
{
	/** file with some needed default values */
	private ACSGDefaults defaults;
	/** database instance */
	private ACSGDatabase acsgDatabase;
	/** connects to the ACSServer through UDP sockets */
	private ACSConnector acsConnector;
	/** event scheduler */
	private EventScheduler scheduler;
	/** entity manager for piloted flights */
	private EntityManager pilotedFlightManager;
	/** provides access to its services */
	private PilotedFlightService pilotedFlightService;
	/** used to send Resolution Advisories */
	private PilotedFlightAdvisoryService advisoryService;
	/** used to generate a mtrk message */
	private PlumeMtrkMsgGenerator msgGenerator;
	/** List of calsigns of aircraft which are following a RA */
	private List ongoingRAs;
	
	/**
	 * Implements the interface EventListener to be notified at every state vector event.
	 */
	private class StateVectorListener implements EventListener
	{
		/** <code>true</code> means that this is the first state vector event thrown */
		private boolean firstStateVector = true;
		/**
		 * Called on every state vector event, at the 1.0 interval set in start(). Each call sends
		 * one MTRK, and the first call sends an MSTA before it.
		 */
		public void notify(EventObject e)
		{			
			// Send mtrk message to ACAS server
			double elapsedTime = getFlightTimeStamp(e.getTime());
			// The timestamp comes from the first active flight's position time and falls back to
			// the event time. Milliseconds are divided by 1000 as a long, so fractions of a second
			// are dropped before the cast to float.
			float time = (float)(acsgDatabase.getTimeManager().getSimDate(elapsedTime).getTime() / 1000); // time in seconds
			// +1 hour offset
			time += 3600 ;
			
			// The flag belongs to this listener instance, so MSTA is sent only once per registered
			// listener. It always goes out before the first MTRK.
			if (firstStateVector)
			{
				// The first time we notify an update, the ACAS server must be notified
				acsConnector.sendPacket(new byte[0], ACSGUtilities.MSTA, time, defaults.getAcasServerPort_Notif() );
				firstStateVector = false;
			}
			
			// A generation failure is only logged. That tick sends no MTRK and the next state
			// vector event tries again.
			try 
			{
				// Generate MTRK message
				byte[] msg = msgGenerator.generateMessage();
				acsConnector.sendPacket(msg, ACSGUtilities.MTRK, time, defaults.getAcasServerPort_Mtrk() );
			} 
			catch (Exception ex) 
			{
				Reporter.Error("Error when generating MTRK message", ex);
			}
		}
	}
		
	
	/**
	 * The time of first active flight is returned, if no active flight then default time is returned
	 * @param defaultTime The defaultTime which will be used if no active flight
	 * @return a time stamp
	 */
	private double getFlightTimeStamp(double defaultTime){
		// Flights are scanned in entity manager order, so the timestamp follows whichever active
		// flight comes first.
		for(int i=0; i<pilotedFlightManager.getEntityCount();i++){
			PilotedFlight flight = (PilotedFlight)pilotedFlightManager.getEntity(i);
			if(flight.isActive()){
				return flight.getPosition().t;
			}
		}
		return defaultTime;
				
	}

		/**
	 * Constructor.<br>
	 * Parameters are initialised, pilotedFlightManageur retrieved.<br>
	 * @param acsgData database needed for the entity manager
	 */

	public ACSGateway(ACSGDatabase acsgData)
	{
		/* We keep reference to the database */
		acsgDatabase = acsgData;
		
		/* We keep reference to the scheduler */
		scheduler = acsgData.getEventManager();
		
		/* We instantiate a msgGenerator object */
		msgGenerator = new PlumeMtrkMsgGenerator(acsgDatabase.getEntityManager("PILOT")); 
				
		/* The List of aircraft with an ongoing RA is initialised */
		ongoingRAs = new ArrayList();
		
		/* We keep reference to the aircraft entity manager */
		pilotedFlightManager = acsgDatabase.getEntityManager("PILOT");
			
		/* Register for Maca notification */
		scheduler.registerForEvent(MACAEvent.class.getName(), this);
	}
	
	/**
	 * Keeps the given services and opens the connection to the ACAS server.
	 */
	public void initialise(ACSGDefaults defaults, ACSGControllerImpl acsgControllerImpl, EventScheduler scheduler, Scenario scenario, PilotedFlightAdvisoryService advisoryService, PilotedFlightService pilotedFlightService){
		// initialise() must run before start() and stop(), because both use defaults and
		// acsConnector, which are set only here.
		this.defaults = defaults;
		this.advisoryService = advisoryService;
		this.pilotedFlightService = pilotedFlightService;
		this.acsConnector = new ACSConnector(defaults, scheduler, scenario);
		this.acsConnector.initConnection();
	}
		
	/**
	 * State vector events are used to trigger the sending of Mtrk messages. <br>
	 * Starts the UDP listener of the connection to the ACAS server.
	 */
	public void start(){
		// Each call registers another listener with its own first-event flag. Calling this twice
		// would send a second MSTA and duplicate MTRKs.
		pilotedFlightService.registerForStateVectorEvent(new StateVectorListener(), 1.0);
		acsConnector.startUDPListener();
	}
	
	/**
	 * When the simulation is stopped a mesage MSTO is sent to the ACAS server
	 */
	public void stop(){
		// This uses the database time, not a flight's position time as the state vector listener
		// does.
		double elapsedTime = acsgDatabase.getTime();
		float time = (float)(acsgDatabase.getTimeManager().getSimDate(elapsedTime).getTime() / 1000); // time in seconds
		// +1 hour offset
		time += 3600;
		acsConnector.sendPacket(new byte[0], ACSGUtilities.MSTO, time, defaults.getAcasServerPort_Notif() );
	}

	/**
	 * Called when a TCAS message is received.
	 * The message is processed.
	 */
	public void notify(EventObject event)
	{
		processMaca((((MACAEvent)event).getMaca()));	
	}
	
	/**
	 * Processes the given Maca packet in order to extract the RAs of each aircraft
	 * and reports RAs to the CLDC.
	 * @param data the Maca packet to process
	 */
	private void processMaca(ByteBuffer data){		
		// Get number of RAs in the maca packet
		int index = ACSGUtilities.HEADER_LENGTH;
		// Eight bytes are needed to read the length word at offset 4.
		if (data.limit() < 8)
		{
			Reporter.Error("ACSGateway - Maca packet too short: " + data.limit() + " bytes");
			return;
		}
		int msgLength = data.getInt(4);
		// msgLength bounds the records, not data.limit(). Bytes past msgLength are ignored.
		if (msgLength < ACSGUtilities.HEADER_LENGTH || msgLength > data.limit())
		{
			Reporter.Error("ACSGateway - invalid Maca message length " + msgLength + " for a packet of " + data.limit() + " bytes");
			return;
		}
		// Integer division, so a trailing partial record is dropped. For example, 10 spare bytes
		// with a 6-byte record give nbRA = 1.
		int nbRA = (msgLength-ACSGUtilities.HEADER_LENGTH)/ACSGUtilities.MACA_LENGTH;
		System.out.println("++++ Starting processing of Maca.");
		for (int i=0;i<nbRA;i++)
		{
			// Each record starts MACA_LENGTH bytes after the previous one; the fields read below
			// take 4 bytes less than that.
			index = ACSGUtilities.HEADER_LENGTH + i*ACSGUtilities.MACA_LENGTH;
			// Read Ssr Code
			int ssr = ACSGUtilities.toDecimal(data.getInt(index));
			// Null when no piloted flight carries this code. The record is still processed with
			// that null callsign.
			String callsign = retrieveCallsign(ssr);
			index += 4;
									
			// Read Resolution flag
			index += 4;
			int raKind = data.getInt(index);
			// This returns rather than skipping the record. Later RAs in the packet are dropped,
			// and earlier ones have already been reported.
			if (raKind < 0 || raKind >= ResolutionAdvisoryUtilities.TCAS_SERVER_RA_KINDS.length)
			{
				Reporter.Error("ACSGateway - unknown resolution kind " + raKind + " received for '" + callsign + "'");
				return;
			}
			String resolution = ResolutionAdvisoryUtilities.TCAS_SERVER_RA_KINDS[raKind];
			System.out.println("+++ Resolution '" + resolution + "' (" + raKind + ") received for '" + callsign + "' at " + acsgDatabase.getTimeManager().getElapsedTime());
			index += 4;
			
			// Read RA displayed flag
			index += 4;
			
			// Read Timer to compute RA
			index += 4;		
			
			// Read Number of involved ac (intruders)
			int nbIntruders = data.getInt(index);
			// At most IAR_LENGTH / INTR_LENGTH slots fit the intruder area. An invalid count also
			// abandons the rest of the packet.
			if (nbIntruders < 0 || nbIntruders > ACSGUtilities.IAR_LENGTH / ACSGUtilities.INTR_LENGTH)
			{
				Reporter.Error("ACSGateway - invalid number of intruders " + nbIntruders + " received for '" + callsign + "'");
				return;
			}
			index += 4;	
			List intruders = new ArrayList();
			for(int j=1;j<=nbIntruders;j++){
				// Read Ssr Code of intruder aircraft
				int intruder = ACSGUtilities.toDecimal(data.getInt(index));
				String intruderCallsign = retrieveCallsign(intruder);
				intruders.add(intruderCallsign);
				// Each slot is INTR_LENGTH bytes, of which only the first int (the SSR code) is
				// read.
				index += ACSGUtilities.INTR_LENGTH;
			}
			// Skip the unused intruder slots of the fixed-size intruder area
			index = index + ACSGUtilities.IAR_LENGTH - nbIntruders*ACSGUtilities.INTR_LENGTH;
			
			// This is elapsed simulation time truncated to whole seconds, not the timestamp sent
			// to the ACAS server.
			int time = (int)acsgDatabase.getTimeManager().getElapsedTime();						
			// -1 when the callsign matches no flight.
			int altitude = retrieveAltitude(callsign);
			// No turn order supplied
			int turn = 0;
			TCASAdvisory ra = new TCASAdvisory(time, callsign, altitude, resolution, turn);
			for (Iterator it = intruders.iterator(); it.hasNext();)
			{
				ra.addInvolvedAc((String) it.next());
			}
			
			// Report an RA to a client
			Reporter.Debug(ra.toString());
			// Per callsign: the first RA is a start, later ones are updates, and clear of conflict
			// is the end. A clear of conflict for a callsign not yet in the list is not reported.
			if (!ongoingRAs.contains(callsign))
			{
				/* A clear of conflict for an aircraft not following a RA has nothing to end */
				if (resolution.equals(ResolutionAdvisoryUtilities.TCAS_SERVER_RA_KINDS[ResolutionAdvisoryUtilities.CLEAR_OF_CONFLICT]))
				{
					continue;
				}
				/* A RA comes to an aircraft which was not already following one */
				ongoingRAs.add(callsign);
				advisoryService.reportTCASStartAdvisory(ra);
			}
			else
			{
				// The match is by the kind's string value, so it relies on the
				// TCAS_SERVER_RA_KINDS entries being distinct.
				if (resolution.equals(ResolutionAdvisoryUtilities.TCAS_SERVER_RA_KINDS[ResolutionAdvisoryUtilities.CLEAR_OF_CONFLICT]))
				{
					/* We have now to stop to follow the Ra of this aircraft */
					ongoingRAs.remove(callsign);
					advisoryService.reportTCASEndAdvisory(ra);
				}
				else
				{
					/* We inform the client of the new RA */
					advisoryService.reportTCASAdvisory(ra);
				}
			}
		}
		System.out.println("++++ Finished Maca processing.");
	}
	

	

	/**
	 * Retrieves an aircraft callsign by looking into the EntityManager pilotedFlightsMnager for the aircraft with the given code
	 * @param ssrCode of the desired aircraft
	 * @return the callsign of the aircraft which has the given ssrCode
	 */
	private String retrieveCallsign(int ssrCode){
		// Linear search that returns the first flight with this code. Codes go out through toOctal
		// in the MTRK message and come back through toDecimal here, so the two conversions must
		// stay paired for a match.
		for(int i=0; i<pilotedFlightManager.getEntityCount(); i++){
			PilotedFlight flight = (PilotedFlight)pilotedFlightManager.getEntity(i);
			if(flight.getInitialFlightPlan().getSsrCode() == ssrCode){
				return flight.getCallsign();
				
			}
		}
		Reporter.Error("ACSGateway - no piloted flight found with ssr code " + ssrCode);
		return null;
	}
	
	/**
	 * Retrieves the current altitude of the aircraft with the given callsign
	 * @param callsign the callsign of the aircraft
	 * @return the altitude of the aircraft with the given callsign
	 */
	private int retrieveAltitude(String callsign){
		PilotedFlight flight = (PilotedFlight)pilotedFlightManager.getEntity(callsign);
		if(flight != null){
			// The AFL is converted to an altitude and truncated to int.
			return (int)FlightLevels.toAltitude(flight.getAircraftKinematics().getAFL());
		} else {
			Reporter.Error("ACSGateway - no piloted flight found with callsign " + callsign);
			return -1;
		}
	}
	
	
}
