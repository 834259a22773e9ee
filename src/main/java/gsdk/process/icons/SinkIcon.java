/*
 * Builds a centred, draggable orange button for a request sink, labelled and placed like the sink.
 * It attaches IconActionHandler and registers itself with the sink through addAssociation.
 */
package gsdk.process.icons;

import gsdk.aws.AwsButton;
import gsdk.process.RequestSink;

import java.awt.Color;

public class SinkIcon extends AwsButton
{
	//-------------------------- Constructor

	public SinkIcon(RequestSink RS)
	{
		setName(RS.getName());
		setBackground(Color.orange);
		setForeground(Color.black);
		setWorldLocation(RS.getX(), RS.getY());
		setAutoFit(true);
		setCentred(true);
		setDraggable(this);
		setLabel(RS.getName());
		addButtonListener(new IconActionHandler(RS));
		RS.addAssociation(this);
	}

} // end of SinkIcon
