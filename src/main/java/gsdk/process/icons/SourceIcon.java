/*
 * Builds a centred, draggable green button for a request source, labelled and placed like the
 * source. It attaches IconActionHandler and registers itself with the source through
 * addAssociation.
 */
package gsdk.process.icons;

import gsdk.aws.AwsButton;
import gsdk.process.RequestSource;

import java.awt.Color;

public class SourceIcon extends AwsButton
{
	//-------------------------- Constructor

	public SourceIcon(RequestSource RS)
	{
		setName(RS.getName());
		setBackground(Color.green);
		setForeground(Color.black);
		setDraggable(this);
		setWorldLocation(RS.getX(), RS.getY());
		setAutoFit(true);
		setCentred(true);
		setLabel(RS.getName());
		addButtonListener(new IconActionHandler(RS));
		RS.addAssociation(this);
	}

} // end of SourceIcon
