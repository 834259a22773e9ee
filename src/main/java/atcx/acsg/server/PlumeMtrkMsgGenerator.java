package atcx.acsg.server;

import atc.pm.entity.PilotedFlight;

import gsdk.entity.EntityManager;
import gsdk.utilities.Reporter;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Generates MTRK messages using all the active Piloted Flights.
 */
public class PlumeMtrkMsgGenerator {
	/** manages all the piloted flights */
	private EntityManager pilotedFlights;
	
	public PlumeMtrkMsgGenerator(EntityManager pilotedFlights){
		this.pilotedFlights = pilotedFlights;
	}
	
	/**
	 * Generates a MTRK message using the piloted flight if they are just active.
	 * @return a mtrk message
	 */
	public byte[] generateMessage() throws Exception{
		// Only active flights are sent, in entity manager order.
		List activeFlights = new ArrayList();
		for(int i=0; i<pilotedFlights.getEntityCount();i++){
			PilotedFlight flight = (PilotedFlight)pilotedFlights.getEntity(i);
			if(flight.isActive()){
				activeFlights.add(flight);
			}
		}
		// No header space is reserved. With no active flights the result is an empty array.
		int msgLength = ACSGUtilities.MTRK_LENGTH*activeFlights.size();

		// The oversize check only logs. The message is still built and returned.
		if (msgLength > ACSGUtilities.MAX_UDP_MSG_LENGTH - ACSGUtilities.HEADER_LENGTH)
		{
			Reporter.Error("PlumeMtrkMsgGenerator - MTRK message length longer than MAX_UDP_MSG_LENGTH");
		}
		// The fields written per flight must total exactly MTRK_LENGTH. Any more throws
		// BufferOverflowException, which reaches the listener's catch.
		ByteBuffer msgBuffer = ByteBuffer.allocate(msgLength);
		
		for(int i=0; i<activeFlights.size();i++) {
			PilotedFlight flight = (PilotedFlight)activeFlights.get(i);
			fillMtrkStructure(flight, msgBuffer);
		} 
		
		return msgBuffer.array();
	}
	
	/**
	 * Adds an aircraft structure to a MTRK message.
	 * @param flight the aircraft that is added to the current message that is being processed
	 * @param message the message where we add the flight structure
	 * @throws Exception
	 */
	private void fillMtrkStructure(PilotedFlight flight, ByteBuffer message) throws Exception
	{
		// We add space characters to get at least 8 characters since some callsigns are shorter.
		/* default cid */
		String callsign = flight.getCallsign() + "        ";
		// Padding then cutting gives exactly 8 characters. For example, "AB12" becomes "AB12" plus
		// four spaces, and longer callsigns are cut to their first 8 characters.
		String callsignOn8Chars = callsign.substring(0, 8);
		message.put(ACSGUtilities.encodeString(callsignOn8Chars));
		
		/* default ssr code */
		int sys = ACSGUtilities.toOctal(flight.getInitialFlightPlan().getSsrCode());
		message.putInt(sys);
		
		/* default ROUTE */
		message.putInt(ACSGUtilities.PHI_ROUTE);
		
		/* Longitude, degrees to rad */
		float lon = (float) (flight.getLatLongPosition().getLongitude() * 0.017453292519943295);
		message.putFloat(lon);
		
		/* Latitude, degrees to rad */
		float lat = (float) (flight.getLatLongPosition().getLatitude() * 0.017453292519943295);
		message.putFloat(lat);
		
		/* CAP */
		float cap = flight.getPosition().h.getBearing();
		message.putFloat(cap);
		
		/* TAS, m/s */
		float tas = flight.getAircraftKinematics().getTAS();
		message.putFloat(tas);
		
		/* AFL, foot */
		float afl = (float) flight.getPosition().z;
		message.putFloat(afl);
		
		/* RAT, feet/min (Rate of Altitude Change)*/
		float rat = (float) (flight.getVelocityZ() * 60);
		message.putFloat(rat);
		
		/* RALT (radio altitude, sent as AFL) */
		message.putFloat(afl);
		
		/* ROL, rate of turn from rad to degrees */
		float rol = (float) (flight.getRateOfTurn() * 57.29577951308232);
		message.putFloat(rol);
		
		/* MAB, FCL, ACL, MCL */
		byte MAB = ACSGUtilities.encodeString("A")[0];
		message.put(MAB);
		byte modeC =  ACSGUtilities.encodeString("C")[0];
		message.put(modeC);
		
		/* MCL */
		short ssr = (short) (sys * 16);
		message.putShort(ssr);
		Reporter.Debug("\t" + flight.getCallsign() + " - afl = " + afl + " rat = " + rat);
	}
	

}
