package mivitor.pwp.panels.nonstandard;

import atc.pm.entity.PilotedFlight;
import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.HeadingChosenEvent;

import torretec.utilities.HeadingUtilities;

import mivitor.pwp.panels.DataEntry;
import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;

/**
 * <p>
 * Heading data entry dialogue presenting headings from 010 to 360 in steps of
 * ten, with the button covering the flight's current heading highlighted.
 * </p>
 */
public class AlternateHeadingDataEntry1 extends DataEntry {
	private static final String NAME = "heading";

	/**
	 * The inner class undertaking the responses to button selection in this
	 * container
	 */
	private class ActionAdaptor extends AwsActionAdaptor {
		/**
		 * {@inheritDoc}
		 */
		@Override
		public void button1Action(AwsEvent e) {
			AwsButton b = (AwsButton) e.getWindow();
			String buttonSelected = b.getLabel();
			ButtonPressedEvent bpe = null;
			HeadingChosenEvent hce = (HeadingChosenEvent) getValueChosenEvent();
			// A label of "other" passes the heading event on unchanged. Any other label must parse
			// as an integer heading.
			if (buttonSelected.equals("other")) {
				bpe = new ButtonPressedEvent(7);
				bpe.setValueChosenEvent(hce);
			} else {
				hce.setHeading(Integer.parseInt(buttonSelected));
				bpe = new ButtonPressedEvent(36);
				bpe.setValueChosenEvent(hce);
			}
			eventScheduler.scheduleNow(bpe);
			removeValueChosenEvent();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void validate() {
		if (isInitialised()) {
			super.validate();
			setTitle(NAME);
			setName(NAME + "HDE1");
			ActionAdaptor actionAdaptor = new ActionAdaptor();
			// Thirty-six buttons, 010 to 360 in steps of ten.
			for (int heading = 10; heading <= 360; heading += 10) {
				AwsButton b = new OrderPanelButton(HeadingUtilities.format(heading));
				b.addActionListener(actionAdaptor);
				if (getEntity() != null) {
					PilotedFlight pilotedFlight = (PilotedFlight) getEntity();
					int currentHeading = pilotedFlight.getHeading().getBearing();
					// The orientation bearing, when present, overrides the heading bearing.
					if (pilotedFlight.getOrientation() != null) {
						currentHeading = pilotedFlight.getOrientation().getBearing();
					}

					// A button covers [heading, heading + 10), so a bearing of 347 highlights the
					// 340 button. A bearing from 0 to 9 is taken as north and highlights the 360 button.
					if ((currentHeading >= heading && currentHeading < heading + 10)
							|| (heading == 360 && currentHeading >= 0 && currentHeading < 10)) {
						b.setBackground(HIGHLIGHT);
					}
				}
				// Row 1 holds 300-360 in columns 0-6, and rows 2 and 3 hold the 200s and 100s. Row
				// 4 holds 10-90 in columns 1-9, which leaves its column 0 empty.
				if (heading >= 300 && heading <= 360) {
					addButton(b, 1, (heading - 300) / 10); // ans = 0
															// - 6
				} else if (heading >= 200 && heading <= 290) {
					addButton(b, 2, (heading - 200) / 10); // ans = 0
															// - 9
				} else if (heading >= 100 && heading <= 190) {
					addButton(b, 3, (heading - 100) / 10); // ans = 0
															// - 9
				} else if (heading >= 10 && heading <= 90) {
					addButton(b, 4, heading / 10); // ans = 1 - 9
				}
			}
		}
	}
}
