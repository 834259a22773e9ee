/*
 * A sensitive, highlighted "ACK" button whose action sends, through a CompletedActionAdaptor, a
 * completion event for its flight and coordination type to the inherited fieldButtonListener.
 */
package mivitor.eatmp.messagewindow;

import atc.fm.entity.Flight;

import mivitor.graphics.label.FieldButton;

import gsdk.aws.widget.AwsWindow;

public class AcknowledgeButton extends FieldButton
{
	private static final String BUTTON_NAME="EATMP_MW_ACK";
	private static final String ACKNOWLEDGE = "ACK";
	
	public AcknowledgeButton(AwsWindow parent, Flight flight, String type) {
		super (parent, BUTTON_NAME);
		setLabel(ACKNOWLEDGE);
		setForeground (EATMPMessageWindow.BUTTON_TEXT_COLOUR);
		setFont(EATMPMessageWindow.MW_LIST_FONT);
		setShadow(false);
		setColour(EATMPMessageWindow.HIGHLIGHT);
		setSensitive(true);
		setHighlightParentOnEntry(true	);
		addActionListener(new CompletedActionAdaptor(flight,type,fieldButtonListener));
	}
}
