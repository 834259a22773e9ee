package atc.cwp.ccs.client;

import atc.cwp.entity.AircraftImpl;

import junit.framework.TestCase;

/**
 * A position that toggles an aircraft's aide memoire broadcasts it; the receiving position, whose
 * event is built by reflection and filled by the adapter, shows the aircraft the same way.
 */
public class HighlightAircraftEventTest extends TestCase
{
	public void testReceiverTakesSenderHighlight() throws Exception
	{
		AircraftImpl sent = new AircraftImpl();
		sent.toggleAideMemoire();
		HighlightAircraftEvent sentEvent = new HighlightAircraftEvent(sent);

		AircraftImpl received = new AircraftImpl();
		HighlightAircraftEvent receivedEvent = (HighlightAircraftEvent)HighlightAircraftEvent.class.newInstance();
		receivedEvent.setAircraft(received);
		receivedEvent.setHighlighted(sentEvent.isHighlighted());
		receivedEvent.process();

		assertTrue(sentEvent.isBroadcast());
		assertTrue(received.isAideMemoire());
	}
}
