package gsdk.aws.container;

import gsdk.aws.AwsPane;
import gsdk.aws.widget.AwsWindow;

/**
  * This is "directors" object that ensures all of its childre follow a 
  * predetermined orientation.
  */
public abstract class AwsLayoutPane extends AwsPane
{
	/**
	 * Each pane starts with its own all-zero margin.
	 */
	protected AwsMargin margin = new AwsMargin();
	
	public AwsLayoutPane()
	{
		super();
	}
	
	public AwsLayoutPane(AwsWindow parent, String name)
	{
		super(parent, name);
	}
	
	/**
	  * This specifies the AwsMargin object this pane will display.
	  * @param margin The AwsMargin object specificing the margin.
	  */
	public void setMargin(AwsMargin margin)
	{
		// The object is stored, not copied. Later edits to it change this pane's margins but are
		// not laid out until updateLayout runs.
		this.margin = margin;
		updateLayout();
	}
	
	/**
	  * This returns the AwsMargin object containing this pane's
	  * margin details.
	  * @return The AwsMargin object containing this pane's margin details.
	  */
	public AwsMargin getMargin()
	{
		// Returns the stored object; changing it does not call updateLayout.
		return margin;
	}
	
	/**
	  * This updates the layout of all the children.
	  */
	public abstract void updateLayout();
}
