/*
 * Builds a draggable cyan ellipse for a processor, labelled with its name and placed at its world
 * position. It prints the name when button 3 is released and registers itself with the processor
 * through addAssociation.
 */
package gsdk.process.icons;

import gsdk.aws.AwsEllipse;
import gsdk.process.Processor;

import java.awt.Color;

/**
 * ProcessorIcon: an elliptical icon representing a processor
 */

public class ProcessorIcon extends AwsEllipse
{
	//--------------------- Constructor

	public ProcessorIcon(Processor processor)
	{
		super(null, processor.getName());
		setBackground(Color.cyan);
		setForeground(Color.black);
		setWorldLocation(processor.getX(), processor.getY());
		setAxes(30, 15);
		setAutoFit(true);
		setLabel(processor.getName());
		setDraggable(this);
		addButtonListener(new IconActionHandler(processor));
		processor.addAssociation(this);
	}

} // end of ProcessorIcon
