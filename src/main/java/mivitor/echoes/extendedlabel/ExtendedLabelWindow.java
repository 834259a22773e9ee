package mivitor.echoes.extendedlabel;

import gsdk.aws.AwsPane;
import gsdk.aws.widget.AwsWidget;
import gsdk.aws.widget.AwsWindow;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.rmi.RemoteException;

/**
 * Adds the following to EATMP ExtendedLabelWindow:
 * <li>ADSB Pilot Selections and Pilot Preferences (if available).
 *  
 *
 */
public class ExtendedLabelWindow
	extends mivitor.eatmp.extendedlabel.ExtendedLabelWindow
{
	
	/**
	 * Pilot selections (i.e. from the FMS/DAP)
	 */
	private PilotSelectionsPane fmsSelectionsPane;
	
	/**
	 * Pilot preferences
	 */
	private PilotPreferencesPane pilotPreferencesPane;

	/**
	 * The third row of the standard EATMP Extended Label.
	 */
	private AwsWindow thirdLabelRow;
	
	/**
	 * The gap between the label panes
	 */
	private static final int INTER_PANE_MARGIN = 5;

	/**
	 * True once this window's own panes have been created.
	 */
	private boolean locallyValidated;

	
	/** {@inheritDoc} */
	public void validate()
	{
		// Nothing is built until the window is initialised; the panes are created only after the
		// inherited validation has built the label.
		if (isInitialised())
		{
			super.validate();
			
			fmsSelectionsPane = new PilotSelectionsPane(flight);
			getPane().addWidget(fmsSelectionsPane);
			fmsSelectionsPane.registerFor(resizeListener, AwsWidget.RESIZE);
			
			pilotPreferencesPane = new PilotPreferencesPane(flight);
			getPane().addWidget(pilotPreferencesPane);
			pilotPreferencesPane.registerFor(resizeListener, AwsWidget.RESIZE);
			
			// Child 2 of the label is taken as the third row and must be an AwsWindow; the
			// preferences pane is aligned with its y position.
			thirdLabelRow = (AwsWindow)label.getChild(2);
		
			// Set before formatComponent, which does no layout until this flag is true.
			locallyValidated = true;
		
			formatComponent();
		}
	}

	
	/** {@inheritDoc} */
	public void formatComponent()
	{
		// Resize events can arrive before the panes exist; this guard keeps the null fields from
		// being used.
		if (locallyValidated)
		{
			AwsPane pane = getPane();
			int labelWidth = label.getWidth();
			// The wider of the label and the selections pane sets the width. Example: label 200,
			// selections 220 gives 220.
			if (labelWidth < fmsSelectionsPane.getWidth())
				labelWidth = fmsSelectionsPane.getWidth();
			fmsSelectionsPane.setLocation(0, label.getHeight() + INTER_PANE_MARGIN);
			fmsSelectionsPane.setWidth(labelWidth);
			// The preferences pane sits beside the label and the selections pane, using the
			// widened width.
			pilotPreferencesPane.setLocation(labelWidth + INTER_PANE_MARGIN,
					thirdLabelRow.getY());
			// Example: label 200x60, selections 220x30, preferences 100 wide gives a pane
			// 220+100+5 = 325 wide and 60+30+5 = 95 high.
			pane.setHeight(label.getHeight() + fmsSelectionsPane.getHeight() + INTER_PANE_MARGIN);
			pane.setWidth(labelWidth + pilotPreferencesPane.getWidth() + INTER_PANE_MARGIN);
			resize();
		}
	}
	
	
	/**
	 * Listener for changes to selections panes
	 */
	private EventListener resizeListener = new EventListener()
	{
		public void notify(EventObject ev)
			throws RemoteException
		{
			// Both panes register here for RESIZE, so each change in their size lays the window
			// out again.
			formatComponent();
		}
	};
	
}
