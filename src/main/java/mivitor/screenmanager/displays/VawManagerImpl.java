package mivitor.screenmanager.displays;

import atc.fm.entity.Flight;

import mivitor.eatmp.vaw.VAWRequestEvent;
import mivitor.eatmp.vaw.VerticalAidWindow;
import mivitor.graphics.flightleg.DefaultFlightLegFactory;
import mivitor.graphics.flightleg.FlightLeg;
import mivitor.graphics.flightleg.FlightLegFactory;
import mivitor.graphics.flightleg.flightlegmanager.VawFlightLegManager;
import mivitor.screenmanager.ScreenManager;

import gsdk.aws.AwsPanel;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.resources.Resources;
import gsdk.utilities.ObjectFactory;
import gsdk.utilities.Reporter;

/**
 * The vertical aid window is only built on the first openFlightLeg or toggleFlightLeg made while
 * VPT_ENABLED is set. Until then, methods that guard on vaw do nothing and return null or false.
 * vawFlightLegManager exists only once vaw has been created.
 */
public class VawManagerImpl implements VawManager
{
    /** Keeps track of whether VAW enabled ie resource using VPT_ENABLED */
    private boolean vawEnabled = Resources.getBoolean(null,"VPT_ENABLED",true);

    /** VAW opened or closed (if available) */
    private boolean vawToggled;

    /** Flight leg factory instance */
    private FlightLegFactory flightLegFactory;

    /** Manager-like object to manage vaw flightlegs */
    private VawFlightLegManager vawFlightLegManager;

    /** Screen manager */
    private ScreenManager screenManager;
    
    /** Parent display */
    private AwsPanel parentPanel;

    /** Overall panel manager */
    private AwsPanelManager panelManager;

	/** The vertical aid window */
	protected VerticalAidWindow vaw;

	/**
	 * Built from the key VAW.CLASS, the base window by default; the class must be a
	 * VerticalAidWindow with a (AwsPanelManager, AwsPanel) constructor.
	 */
	private static final ObjectFactory vawFactory = new ObjectFactory("VAW.CLASS", VerticalAidWindow.class.getName());

    
	/**
	 * Must run before the window is first created, because createVaw reads
	 * screenManager.getUnit(). VPT.PRESENT, read for this CWP, gives the initial open state.
	 */
	public void setScreenManager(ScreenManager screenManager) {
        this.screenManager =screenManager;

        // Initialise VAW from resources
        vawToggled = Resources.getBoolean(screenManager.getCwpName(), "VPT.PRESENT", false);

    }

	
    /**
     * Must run before the first open or toggle of a leg, because createVaw needs the panel
     * manager, the parent panel and the factory set here.
     */
    public void initialise(AwsPanelManager panelManager, AwsPanel parentPanel) {
        // VAW
        initialiseFlightLegFactory();
        this.parentPanel = parentPanel;
        this.panelManager = panelManager;
    }
    
    
    
    public AwsPanel getDisplay()
    {
    	return parentPanel;
    }

	
	/**
	 * Method to access vawEnabled
	 * 
	 * @return vawEnabled
	 */
	public boolean isVawEnabled()
	{
		return vawEnabled;
	}

	/**
	 * Method to access vawToggled
	 * 
	 * @return vawToggled
	 */
	public boolean isVawToggled()
	{
		return vawToggled;
	}

	
	/**
	 * Method to access vaw
	 * 
	 * @return the vaw
	 */
	public VerticalAidWindow getVaw()
	{
		return vaw;
	}


	/**
	 * Method to toggle the VAW open or closed
	 *
	 */
	public void toggleVaw()
	{
		// Toggle the VAW if it is available
		vawToggled = vawToggled ? false : vawEnabled;

		// Closing always succeeds, but opening only takes effect when VPT_ENABLED is true.
		if (vaw != null)
		{
			// setVawOpen below overrides this and hides the window again if no flight legs are
			// showing.
			vaw.setVisible(vawToggled);
		}
		
		// Set VAW to vawToggled and if none showing, hide the VAW
		setVawOpen(vawToggled);
	}

	
	/**
	 * <B>Method:</B> openFlightLeg<BR>
	 * <B>Description:</B> <BR>
	 * Opens the flight leg from the flight plan.
	 *
	 * @param setId
	 * @param flight
	 * @param closeExistingLegs
	 */
	public void openFlightLeg(String setId, Flight flight, boolean closeExistingLegs)
	{
		// When VPT_ENABLED is false, the request is dropped and no window is created.
		if (vawEnabled)
		{
			if (vaw == null)
			{
				createVaw();
			}
			// Legs are recorded even while the VAW is toggled closed, so they appear when it is
			// next toggled open.
			vawFlightLegManager.openFlightLeg(setId, flight, closeExistingLegs);
			vaw.setVisible(vawToggled);
		}
	}
	

	/**
	 * <B>Method:</B> openFlightLegSet<BR>
	 * <B>Description:</B> <BR>
	 *
	 * @param setId
	 */
	public void openFlightLegSet(String setId)
	{
		if (vaw != null)
		{
			vawFlightLegManager.openFlightLegSet(setId);
			vaw.setVisible(vawToggled && vawFlightLegManager.isShowingFlightLegs());
		}
	}
	

	/**
	 * <B>Method:</B> closeFlightLeg<BR>
	 * <B>Description:</B> <BR>
	 * Closes the flight leg from the flight plan.
	 *
	 * @param setId
	 * @param flight
	 */
	public void closeFlightLeg(String setId, Flight flight)
	{
		if (vaw != null)
		{
			vawFlightLegManager.closeFlightLeg(setId, flight);
			vaw.setVisible(vawToggled && vawFlightLegManager.isShowingFlightLegs());
		}
	}
	

	/**
	 * <B>Method:</B> delayedCloseFlightLeg<BR>
	 * <B>Description:</B> <BR>
	 * Closes the flight leg after a set time.
	 *
	 * @param setId
	 * @param flight
	 * @param delay
	 */
	public void delayedCloseFlightLeg(String setId, Flight flight, double delay) 
	{
		if (vaw != null)
		{
			vawFlightLegManager.delayedCloseFlightLeg(setId, flight, delay);
		}
	}


	/**
	 * <B>Method:</B> closeFlightLegSet<BR>
	 * <B>Description:</B> <BR>
	 *
	 * @param setId
	 */
	public void closeFlightLegSet(String setId)
	{
		if (vaw != null)
		{
			vawFlightLegManager.closeFlightLegSet(setId);
			vaw.setVisible(vawToggled && vawFlightLegManager.isShowingFlightLegs());
		}
	}
	

	/**
	 * <B>Method:</B> toggleFlightLeg<BR>
	 * <B>Description:</B> <BR>
	 * Toggles display of flight leg from the flight plan.
	 *
	 * @param setId
	 * @param flight
	 * @param closeExistingLegs
	 */
	public boolean toggleFlightLeg(String setId, Flight flight, boolean closeExistingLegs)
	{
		if (vawEnabled)
		{
			if (vaw == null)
			{
				createVaw();
			}
			boolean isOpen = vawFlightLegManager.toggleFlightLeg(setId, flight, closeExistingLegs);
			// Shown only if any flight leg is showing and the VAW is toggled open. Toggling
			// a leg closed hides the window only when no legs remain.
			vaw.setVisible(vawToggled && vawFlightLegManager.isShowingFlightLegs());

			return isOpen;
		}
		else
		{
			return false;
		}
	}

	
	/**
    * <B>Method:</B> pushFlightLegSet<BR>
    * <B>Description:</B> <BR>
    * Used to temporarily push a set of flights to the VAW
    * for display.
    *
    * @param setId
    */
	public void pushFlightLegSet(String setId)
	{
		// Without a window there is no set stack, so push and pop are ignored.
		if (vaw != null)
		{
			vawFlightLegManager.pushFlightLegSet(setId);
		}
	}


	/**
    * <B>Method:</B> popFlightLegSet<BR>
    * <B>Description:</B> <BR>
    * Used to return to the previous set of flights displayed
    * in the VAW
    *
    */
	public void popFlightLegSet ()
	{
		if (vaw != null)
		{
		 vawFlightLegManager.popFlightLegSet();
		}
	}


	/**
     * Method to access the ID of the currently displayed flight-leg set.
     *
     * @return the ID of the displayed flight-leg or null if none displayed
     */
    public String getDisplayedFlightLegSetId()
    {
		return (vaw != null) ? vawFlightLegManager.getDisplayedFlightLegSetId() : null;
    }


    /**
	 * Checks if the specific flight-leg is open in the specific set.
	 *
	 */
	public boolean contains(String setId, Flight flight)
	{
		if (vaw != null)
		{
			if (vawFlightLegManager.contains(setId, flight))
			{
				return true;
			}
		}

		return false;
	}


	/**
	 * <B>Method:</B> isShowingFlightLegs<BR>
	 * <B>Description:</B> <BR>
	 * Checks if any flight legs are being shown in the VAW.
	 *
	 */
	public boolean isShowingFlightLegs()
	{
		return (vaw != null) && vawFlightLegManager.isShowingFlightLegs();
	}


	/**
	 * <B>Method:</B> getFlightLeg<BR>
	 * <B>Description:</B> <BR>
	 * Returns the flight leg for the specific flight (and tag), or null
	 * if the VAW has not been created.
	 * 
	 * @param flight
	 * @param trajectoryTag
	 *
	 */
	public FlightLeg getFlightLeg(Flight flight, String trajectoryTag)
	{
		return (vaw != null) ? vawFlightLegManager.getFlightLeg(flight, trajectoryTag) : null;
	}
	
	
	/**
     * Creates the VAW and its flight leg manager.
     */
    private void createVaw() {
        // The window starts hidden; each caller sets visibility afterwards from vawToggled and the
        // legs shown.
        try
        {
            this.vaw = (VerticalAidWindow) vawFactory.getGenerator()
                .getConstructor(AwsPanelManager.class, AwsPanel.class).newInstance(panelManager, parentPanel);
        }
        catch (Exception e)
        {
            Reporter.Error("Error creating instance of " + vawFactory.getGeneratorName(), e);
        }

        // Set VAW size and postion from resources
        String CWPname = panelManager.getName();

        // Position and size are read per panel manager name.
        int x = Resources.getInteger(CWPname, "VPT.X");
        int y = Resources.getInteger(CWPname, "VPT.Y");

        int width = Resources.getInteger(CWPname, "VPT.WIDTH");
        int height = Resources.getInteger(CWPname, "VPT.HEIGHT");

        this.vaw.setBounds(x, y, width, height);

        vaw.setVisible(false);

        this.vawFlightLegManager =
            new VawFlightLegManager(vaw, panelManager, panelManager.getScenario(),
            screenManager.getUnit(), flightLegFactory);        
    }


    private void initialiseFlightLegFactory()
    {
        // Initialise the factory that creates flight legs
        String factoryName = Resources.getString("FLIGHTLEG", "FACTORY.CLASS", null);

        // FACTORY.CLASS must name a FlightLegFactory with a public no-argument constructor. A
        // missing class, a wrong type or a failed construction all fall back to the default
        // factory.
        try
        {
            // Use the default factory if no custom factory specified
            Class factoryClass = (factoryName != null) ? Class.forName(factoryName) : null;
            flightLegFactory = (factoryClass != null) ? 
            					(FlightLegFactory)factoryClass.newInstance() : new DefaultFlightLegFactory();
        }
        catch (Exception e)
        {
            // Use the default on error
            flightLegFactory = new DefaultFlightLegFactory();
        }
    }

	/**
	 * The parameter shadows the field, so the stored toggle state is left unchanged.
	 */
	public void setVawOpen(boolean vawToggled)
	{
		// Set VAW to vawToggled and if none showing, hide the VAW
		if (vaw != null)
		{
			vaw.setVisible(vawToggled && vawFlightLegManager.isShowingFlightLegs());
		}
	}
	
	
	public void processVAWRequestEvent(VAWRequestEvent vawRequest)
	{
	    // Every request goes to the "MTCD" set as a toggle, so a second request for the same
	    // flight closes its leg.
	    toggleFlightLeg("MTCD", vawRequest.getFlight(),true);
	}
}
