/*
 * Menu button naming a waypoint. While the pointer is over it, the button shows a link from itself
 * to a hidden proxy button placed at the waypoint's world position, and it highlights the matching
 * beacon symbol found through the PvdManager plugin. setDirectLink(AwsLink) supplies the link and
 * installs the enter and exit listener. setWaypoint and validate re-place the proxy and look the
 * symbol up again. The range, current and preferred checks all return false, so the label never
 * carries a preferred marker.
 */
package mivitor.echoes.menus.buttons;

import mivitor.screenmanager.ScreenManager;
import mivitor.screenmanager.displays.PvdManager;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsLink;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsMotionAdaptor;
import gsdk.aws.widget.AwsWidget;
import gsdk.trajectory.Waypoint;

/**
 * Implement a button used for direct to. 
 */
@SuppressWarnings("serial")
public class FixButton extends DatalinkMenuButton {
    
    private Waypoint waypoint;
    private AwsWidget waypointSymbol;
    private AwsLink directLink;
    /** 
     * Create a dummy AwsButton holding the name of the waypoint the link is directed to.
     */
    private AwsButton fixButton = new AwsButton();

	public FixButton(Waypoint waypoint, int orderAttributes) {
		super(orderAttributes);
		setWaypoint(waypoint);
	}
	
	@Override
	public void validate() {
		if (isInitialised()) 
		{
			super.validate();
			// Gives the proxy the same widget manager as this button.
			fixButton.setManager(getWidgetManager());
			// Without a link there is nothing to re-place yet.
			if (directLink != null) setDirectLinkEndWindow();
		}
	}
	
	public void setDirectLink(AwsLink directLink) {
	    this.directLink = directLink;
        // From here on, pointer enter and exit call setDirectLink(boolean).
        addMotionListener(fixButtonMotionListener);
	}
	
	public Waypoint getWaypoint() {
        return waypoint;
    }
	
	public void setWaypoint(Waypoint waypoint) {
		this.waypoint = waypoint;
		// The label is refreshed at once, with an empty text if the waypoint is null.
		updateLabel();
        // The proxy is only re-placed once a link exists; that path reads the waypoint's position,
        // so the waypoint must then be non-null.
        if (directLink != null) setDirectLinkEndWindow();
	}
	
	/** If true visible the DirectLink and highlight the waypointsymbol.
     *  When false removes symbols and set direct link invisible. */
    public void setDirectLink(boolean isOn) {
        // Needs setDirectLink(AwsLink) to have been called first, because directLink is used here
        // without a check.
        if (isOn) directLink.setEndWindow(fixButton);
        directLink.setVisible(isOn);
        if (waypointSymbol != null) { 
            waypointSymbol.setWidgetHighlight(isOn);
        }
    }

	@Override
	public void destroy() {
		// Clears the highlight so the symbol does not stay highlighted after the button is gone.
		if (waypointSymbol != null)
				waypointSymbol.setWidgetHighlight(false);
		super.destroy();
	}
	
	@Override
    protected boolean isOutsideValidRange() {
        // This method and the next three return false, so the background is always the unavailable
        // colour and the foreground stays active.
        return false;
    }

    @Override
    protected boolean hasValidRange() {
        return false;
    }

    @Override
    protected boolean isCurrentValue() {
        return false;
    }

    @Override
    protected boolean isPreferredValue() {
        return false;
    }

    @Override
    protected String getLabelValue() {
        return waypoint != null ? waypoint.getName() : "";
    }

    /** Set the aws button which serves as end window
     *  for the direct link.  */
    private void setDirectLinkEndWindow() {
        // The hidden proxy moves to the waypoint so that the link ends on the map position.
        fixButton.setWorldLocation(waypoint.getPosition().x, waypoint.getPosition().y);
        fixButton.setName(waypoint.getName());
        fixButton.setVisible(false);
        // Drops the previous symbol's highlight before a new one is looked up.
        if (waypointSymbol != null) waypointSymbol.setWidgetHighlight(false);
        waypointSymbol = null;
        // A waypoint with no name gets no symbol; otherwise the symbol is looked up by name
        // through the screen manager's PvdManager plugin.
        if (waypoint.getName() != null) {
            PvdManager pvdManager = (PvdManager) ((ScreenManager) 
                    	getDisplay().getPanelManager().getScreenManager())
                    	.getPlugin (PvdManager.class.getName());
            waypointSymbol = pvdManager.findBeaconSymbol (waypoint.getName());                    
        }
        // If the pointer is already over the button, the link is shown now instead of waiting for
        // the next enter event.
        if (isInsideButton ()) {
            directLink.setEndWindow(fixButton);
            directLink.setVisible(true);
        }
        // The symbol highlight follows whether the pointer is inside the button.
        if (waypointSymbol != null)
                waypointSymbol.setWidgetHighlight(isInsideButton());
    }
	
	private AwsMotionAdaptor fixButtonMotionListener = new AwsMotionAdaptor() {
        public void entered(AwsEvent evt) {
            setDirectLink(true);
        }
        public void exited(AwsEvent evt) {
            setDirectLink(false); 
        }
    };
    
}
