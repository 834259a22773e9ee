/*
 * Offers three resolution-advisory choices, each a button labelled with a scripted RA kind string.
 * A press writes that label into the pending RAChosenEvent as the advisory, wraps the event in a
 * ButtonPressedEvent with transition 38, schedules it immediately and removes it from the panel.
 * The buttons are built in validate only after initialisation and share one listener.
 */
package mivitor.pwp.panels;

import atc.common.entity.ResolutionAdvisoryUtilities;
import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.RAChosenEvent;

import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.resources.Resources;

import java.awt.Font;

public class TcasRAEntry extends DataEntry {

	private static final String NAME = "RA";
	private static final Font FONT = Resources.getFont(null, "PWP_FREQUENCY_PANEL");
	/**
	 * Indices 0, 10 and 22 pick entries out of the SCRIPTED_RA_KINDS table; these strings become
	 * the button labels, and the listener sends a label back as the advisory.
	 */
	private static final String CLIMB = ResolutionAdvisoryUtilities.SCRIPTED_RA_KINDS[0];
	private static final String DESCEND = ResolutionAdvisoryUtilities.SCRIPTED_RA_KINDS[10];
	private static final String MONITOR_VERTICAL_SPEED = ResolutionAdvisoryUtilities.SCRIPTED_RA_KINDS[22];
	
	private class RAActionAdaptor extends AwsActionAdaptor {

		public void button1Action(AwsEvent e) {
			AwsButton b = (AwsButton) e.getWindow();
			String buttonSelected = b.getLabel();
			RAChosenEvent rce = (RAChosenEvent) getValueChosenEvent();
			// With no pending event, a press does nothing: nothing is scheduled and nothing is
			// removed.
			if (rce == null) {
				return;
			}
			rce.setAdvisory(buttonSelected);
			ButtonPressedEvent bpe = new ButtonPressedEvent(38);
			bpe.setValueChosenEvent(rce);
			eventScheduler.scheduleNow(bpe);
			removeValueChosenEvent();
		}
	}

	public void validate() {
		if (isInitialised()) {
			super.validate();
			setTitle(NAME);
			setName(NAME);
			AwsActionAdaptor listener = new RAActionAdaptor();
			AwsButton b = new OrderPanelButton(CLIMB);
			b.setFont(FONT);
			b.addActionListener(listener);
			// All three buttons share first index 2 and sit at second indices 1, 3 and 5.
			addButton(b, 2, 1);

			b = new OrderPanelButton(DESCEND);
			b.setFont(FONT);
			b.addActionListener(listener);
			addButton(b, 2, 3);

			// This button gets two more strings than the others, but the listener still reads
			// getLabel, so the advisory sent is whatever OrderPanelButton makes the label.
			b = new OrderPanelButton(MONITOR_VERTICAL_SPEED,"MONITOR","VS");
			b.setFont(FONT);
			b.addActionListener(listener);
			addButton(b, 2, 5);

		}
	}
}
