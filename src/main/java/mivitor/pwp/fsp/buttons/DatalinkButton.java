/*
 * Shows a "D" label for flights that have datalink equipment and, after validation, colours the
 * background to flag pending uplink messages. validate subscribes to "DatalinkState" changes, and
 * each change repaints through update. destroy releases the subscription.
 */
package mivitor.pwp.fsp.buttons;

import atc.pm.entity.PilotedFlight;

import mivitor.pwp.fsp.FlightStrip;

import gsdk.aws.transparency.AwsPalette;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriptionID;

import java.awt.Color;
import java.rmi.RemoteException;

/**
 * Datalink button on the flight strip.
 */
public class DatalinkButton extends FlightStripButton {

	public static final int PERCENTAGE = 5;

	private static final String LABEL_TEXT = "D";

	protected static final Color DEFAULT_BG = AwsPalette.getLogicalColour
	("PWP", "PWP_FSP_CAPABILITY_BG");

	private SubscriptionID messageSubscription;

	public DatalinkButton(PilotedFlight pilotedFlight,
			EventScheduler eventScheduler) {
		super(pilotedFlight, eventScheduler);
		// Unequipped flights get an empty label and are never subscribed.
		setLabel(pilotedFlight.isDatalinkEquipped() ? LABEL_TEXT : "");
	}

	/**
	 * Leaving highlight empty means strip selection never overwrites the colour that update sets.
	 */
	public void highlight(boolean highlighted) {
		// ignore - no highlighting on this button
	}

	public void validate() {
		if (isInitialised()) {
			super.validate();
			if (pilotedFlight.isDatalinkEquipped()) {
				messageSubscription = pilotedFlight.registerForChangeEvent
				("DatalinkState", datalinkMessageListener);
				update();
			}
		}
	}

	public void destroy() {
		if (messageSubscription != null) {
			pilotedFlight.unregisterForEvent(messageSubscription);
		}

		super.destroy();
	}

	/**
	 * Datalink message has been received or removed - update colour.
	 */
	private void update() {
		// INCOMING_DATALINK is used while the pilot datalink holds uplink messages and DEFAULT_BG
		// otherwise; requestUpdate follows each colour change.
		setBackground(pilotedFlight.getPilotDatalink().hasUplinkMessages() ?
				FlightStrip.INCOMING_DATALINK : DEFAULT_BG);
		requestUpdate();
	}

	private EventListener datalinkMessageListener = new EventListener() {
		public void notify(EventObject e) throws RemoteException {
			update();
		}
	};

}
