package gsdk.process.icons;

import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.process.Processor;

/**
 * IconActionHandler: reacts to button events on a processor's icon
 */

public class IconActionHandler extends AwsButtonAdaptor
{
	Processor Proc;

	//--------------------- Constructor

	public IconActionHandler(Processor Proc)
	{
		this.Proc = Proc;
	}

	//--------------------- Methods

	public void button3Released(AwsEvent e)
	{
		// Releasing button 3 prints the processor's name followed by "!" to standard output.
		System.out.println(Proc.getName()+"!");
	}

} // end of IconActionHandler
