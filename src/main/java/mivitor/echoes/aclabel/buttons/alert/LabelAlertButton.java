/*
 * Groups several small alert buttons on an aircraft label and shows the one with the highest
 * priority, plus the deviation button beside PAC information when both apply. The constructor
 * creates the child buttons. validate, once the widget is initialised, builds their displayers,
 * styles each child hidden and adds it through the overridden addWidget. The ASAS and CFL children
 * are created only when their feature is enabled. Because this button is its own field displayer,
 * canDisplay is called to hide every child, show the winning one(s) from x = 0, resize this button
 * to fit them and report whether anything is shown. A button-3 press on the uplink route child
 * sets an acknowledgement flag, and each "CotracTrajectory" change event on the aircraft clears
 * it.
 */
package mivitor.echoes.aclabel.buttons.alert;

import atc.common.asas.AsasDefaults;
import atc.cwp.entity.Aircraft;
import atc.fm.entity.Flight;
import atc.pm.server.PMDefaults;

import mivitor.echoes.displayfunctions.AsasDisplayer;
import mivitor.echoes.displayfunctions.CflAlertDisplayer;
import mivitor.echoes.displayfunctions.DeviationDisplayer;
import mivitor.echoes.displayfunctions.MonitoringDisplayer;
import mivitor.echoes.displayfunctions.PacInfoDisplayer;
import mivitor.echoes.displayfunctions.TodReminderDisplayer;
import mivitor.echoes.displayfunctions.UplinkRouteDisplayer;
import mivitor.echoes.menus.buttons.UplinkRouteButton;
import mivitor.echoes.menus.buttons.UplinkRouteListener;
import mivitor.graphics.asas.colourfunctions.AsasTextColour;
import mivitor.graphics.colourfunctions.LabelColour;
import mivitor.graphics.dl.buttons.aclabel.NoReplyButton;
import mivitor.graphics.dl.buttons.aclabel.UnableButton;
import mivitor.graphics.dl.displayfunctions.NoReplyDisplayer;
import mivitor.graphics.dl.displayfunctions.UnableDisplayer;
import mivitor.graphics.label.AircraftLabel;
import mivitor.graphics.label.FieldButton;
import mivitor.screenmanager.asas.AsasManager;

import gsdk.application.ApplicationContext;
import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.event.AwsMotionListener;
import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.aws.widget.AwsWidget;
import gsdk.aws.widget.AwsWindow;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.awt.Color;
import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 * The alert button on an aircraft label.
 */
public class LabelAlertButton extends FieldButton implements AwsFieldDisplayer
{
    /**
     * The label this button sits in; the children are built against it, and the acknowledge
     * listener asks it to re-format after a press.
     */
    private AircraftLabel acLabel;
    
    /**
     * The flight whose state every displayer and child button inspects; it is also the source of
     * the "CotracTrajectory" events and of the initial flight plan used for the ADS-B check.
     */
    private Aircraft aircraft;
    
    /** The button for showing monitoring. */
    private MonitoringButton monitoringButton;
    
    /** The displayer for the monitoring button. */
    private MonitoringDisplayer monitoringDisplayer;
    
    /** The button indicating a datalink unable response. */
    private UnableButton datalinkUnableButton;
    
    /** The displayer of the datalink unable button label */
    private UnableDisplayer datalinkUnableDisplayer;
    
    
    /** The button indicating that no datalink reply has been received. */
    private NoReplyButton datalinkNoreplyButton;
    
    /** The displayer for the no reply button */
    private NoReplyDisplayer datalinkNoReplyDisplayer;


    
    /** Button to enter the mona deviation message */
    private SpdDeviationButton monaDeviationButton;
    
    /** The comparitor for the mona deviation button */
    private DeviationDisplayer monaDeviationDisplayer;
    
    
    /** Button to display the current PAC message */
    private CurrentPacMessageButton pacInformationButton;
    
    /** The comparitor for the pac intormation button */
    private PacInfoDisplayer pacInfoDisplayer;
    
    
    /** Button to display the time of descent reminder */
    private TodReminderButton todReminderButton;
    
    /** The comparitor for the TOD reminder button */
    private TodReminderDisplayer todReminderDisplayer;
    
    
    
    
    
    /**
     * The button for confirming a route received by datalink.
     */
    private UplinkRouteButton uplinkRouteButton;
    
    /**
     *  Comparitor for the uplinkRout button, so that if all conditions are met it will be displayed
     */
    private UplinkRouteDisplayer uplinkRouteDisplayer;

    /**
     * Listener for the button that handles the confirmation of an 
     * uplink route.
     */
    private UplinkAcknowledgeListener uplinkAcknowledgeListener;
    
    
    /**
     * Colour to draw the PAC information button.
     */
    private static final Color WORKING_COLOUR = 
        AwsPalette.getLogicalColour(null, "FLIGHT_LEG_WORKING");
    

    
    /** flag saying whether ASAS is being used. */
    private boolean usingAsas;
    
    /** the button for allowing the user to accept the current asas instruction */
    private AsasInstructionButton asasInstructionButton;
    
    /** the button for displaying asas conformance problems */
    private AsasAlertButton asasAlertButton;
    
    /** displays the alert or instruction */
    private AsasDisplayer asasDisplayer;
    
    
    /**
     * Created in validate only when ADS-B emission is enabled and null otherwise, which is why
     * canDisplay checks it for null before every use.
     */
    private CflConformanceButton cflConformanceButton;
    
    /**
     * Exists only under the same ADS-B condition as the conformance button it drives.
     */
    private CflAlertDisplayer cflAlertDisplayer;
    
    
    /** True if ADS-B emission is enabled for the flight plan.  
     *  If this is not the case then the Cleared Flight Level 
     *  Conformance alert will not be shown. */
    private boolean adsbEnabled;
    
    
    /**
     * List of all the motion listeners that are registered with this button 
     * so that when we add a new window, we can reregister these listeners on it.
     */
    private ArrayList motionListeners = new ArrayList();
    
    /**
     * Set this to be the widget that is draggable for motionListeners.
     */
    private AwsWidget draggableWidget;
    
    
    
    
    /**
     * Creates the button.
     * @param acLabel the aircraft label.
     * @param aircraft the flight that the label contains.
     */
    public LabelAlertButton(
            AircraftLabel acLabel, 
            Aircraft aircraft, 
            PacMessageUpdater pacUpdater)
    {
        super(acLabel, "ACL.Alert");
        this.acLabel = acLabel;
        this.aircraft = aircraft;
        // Makes this object its own displayer, so the framework calls canDisplay below to decide
        // whether the alert field is shown and how it is laid out.
        setFieldDisplayer(this);
        
        // The children are built here, but their displayers and styling are set up in validate, so
        // they cannot be shown correctly before validate runs. MonitoringButton casts its parent
        // to AircraftLabel, so it must receive acLabel rather than this button.
        monitoringButton = new MonitoringButton(acLabel, aircraft);
        // Unlike its siblings, the no-reply button is given this button, not the aircraft label,
        // as its parent.
        datalinkNoreplyButton = new NoReplyButton(this, aircraft);
        datalinkUnableButton = new UnableButton(acLabel, aircraft);
        monaDeviationButton = new SpdDeviationButton(acLabel, aircraft);
        pacInformationButton = new CurrentPacMessageButton(acLabel, aircraft, pacUpdater);
        todReminderButton = new TodReminderButton(acLabel, aircraft);
        uplinkRouteButton = new UplinkRouteButton(acLabel, aircraft);
    }

    @Override
    public void validate()
    {
        // Setup runs only once the widget reports it is initialised; a call made before then does
        // nothing.
        if (isInitialised())
        {
            super.validate();
            
            // setAutoFit is overridden below to ignore its argument, so the size of this button is
            // set only by setSize in canDisplay.
            setAutoFit(false);
            setTransparent(true);
            // Empty label, so this button draws no text of its own; everything visible comes from
            // the child that canDisplay turns on.
            setLabel("");
            
            // Each displayer is attached to exactly one child, except the ASAS displayer, which
            // both ASAS buttons share.
            monitoringDisplayer = new MonitoringDisplayer(aircraft, acLabel);
            datalinkNoReplyDisplayer = new NoReplyDisplayer(aircraft, acLabel);
            datalinkUnableDisplayer = new UnableDisplayer(aircraft, acLabel);
            monaDeviationDisplayer = new DeviationDisplayer(aircraft, acLabel);
            pacInfoDisplayer = new PacInfoDisplayer(aircraft);
            todReminderDisplayer = new TodReminderDisplayer(aircraft, acLabel);
            uplinkRouteDisplayer = new UplinkRouteDisplayer(aircraft, acLabel);
            
            
            // Every child starts hidden, shadowless, transparent and in this button's font.
            // canDisplay decides which ones become visible, so a child is never shown before the
            // first layout.
            monitoringButton.setVisible(false);
            monitoringButton.setShadow(false);
            monitoringButton.setTransparent(true);
            monitoringButton.setFont(getFont());
            // Monitoring uses the fixed assumed colour instead of inheriting this button's
            // foreground as most siblings do.
            monitoringButton.setForeground(LabelColour.ASSUMED_COLOUR);
            monitoringButton.setFieldDisplayer(monitoringDisplayer);
            // Goes through the overridden addWidget, so motion listeners and the draggable widget
            // registered earlier are copied onto the child.
            addWidget(monitoringButton);
            
            datalinkNoreplyButton.setVisible(false);
            datalinkNoreplyButton.setShadow(false);
            datalinkNoreplyButton.setTransparent(true);
            datalinkNoreplyButton.setFont(getFont());
            datalinkNoreplyButton.setForeground(getForeground());
            datalinkNoreplyButton.setFieldDisplayer(datalinkNoReplyDisplayer);
            addWidget(datalinkNoreplyButton);
            
            datalinkUnableButton.setVisible(false);
            datalinkUnableButton.setShadow(false);
            datalinkUnableButton.setTransparent(true);
            datalinkUnableButton.setFont(getFont());
            datalinkUnableButton.setForeground(getForeground());
            datalinkUnableButton.setFieldDisplayer(datalinkUnableDisplayer);
            addWidget(datalinkUnableButton);
            
            pacInformationButton.setVisible(false);
            pacInformationButton.setShadow(false);
            pacInformationButton.setTransparent(true);
            pacInformationButton.setFont(getFont());
            // WORKING_COLOUR is looked up from the palette once, when the class is loaded, and
            // shared by every instance.
            pacInformationButton.setForeground(WORKING_COLOUR);
            pacInformationButton.setFieldDisplayer(pacInfoDisplayer);
            addWidget(pacInformationButton);
            
            
            monaDeviationButton.setVisible(false);
            monaDeviationButton.setShadow(false);
            monaDeviationButton.setTransparent(true);
            monaDeviationButton.setFont(getFont());
            monaDeviationButton.setForeground(getForeground());
            monaDeviationButton.setFieldDisplayer(monaDeviationDisplayer);
            addWidget(monaDeviationButton);
            
            
            
            
            todReminderButton.setVisible(false);
            todReminderButton.setShadow(false);
            todReminderButton.setTransparent(true);
            todReminderButton.setFont(getFont());
            todReminderButton.setForeground(getForeground());
            todReminderButton.setFieldDisplayer(todReminderDisplayer);
            addWidget(todReminderButton);
            
            uplinkRouteButton.setVisible(false);
            uplinkRouteButton.setShadow(false);
            uplinkRouteButton.setTransparent(true);
            uplinkRouteButton.setFont(getFont());
            // The uplink route child is the only one with autofit turned on, so its width follows
            // its label text.
            uplinkRouteButton.setAutoFit(true);
            uplinkRouteButton.setFieldDisplayer(uplinkRouteDisplayer);
            // Needs the display's application context, so it is built here rather than in the
            // constructor. It is kept in a field because cotracListener resets its flag.
            uplinkAcknowledgeListener = 
                new UplinkAcknowledgeListener(getDisplay().getContext(), aircraft);
            uplinkRouteButton.addButtonListener(uplinkAcknowledgeListener);
            addWidget(uplinkRouteButton);
            
            
            // ASAS is used only if the global default is on and the context provides an
            // AsasManager plugin. When this is false, both ASAS buttons and their displayer stay
            // null, so every later use is guarded by usingAsas.
            usingAsas = AsasDefaults.asasEnabled 
                && ((AsasManager)getDisplay().getContext().getPlugin(
                        AsasManager.class, null)) != null;
            if (usingAsas)
            {
                asasDisplayer = new AsasDisplayer(aircraft, acLabel);
                asasInstructionButton = new AsasInstructionButton(acLabel, aircraft);
                asasInstructionButton.setVisible(false);
                asasInstructionButton.setShadow(false);
                asasInstructionButton.setTransparent(true);
                asasInstructionButton.setFont(getFont());
                asasInstructionButton.setForeground(new AsasTextColour(aircraft));
                asasInstructionButton.setFieldDisplayer(asasDisplayer);
                addWidget(asasInstructionButton);

                asasAlertButton = new AsasAlertButton(acLabel, aircraft);
                asasAlertButton.setVisible(false);
                asasAlertButton.setShadow(false);
                asasAlertButton.setTransparent(true);
                asasAlertButton.setFont(getFont());
                asasAlertButton.setForeground(AsasDefaults.CONFORMANCE_ALERT_COLOUR);
                asasAlertButton.setFieldDisplayer(asasDisplayer);
                addWidget(asasAlertButton);
            }
            
            
            // The check is made against the aircraft's initial flight plan. When it is false, the
            // CFL conformance button and displayer are never created.
            adsbEnabled = PMDefaults.isAdsbEmissionEnabled(aircraft.getInitialFlightPlan());
            if (adsbEnabled)
            {
                cflConformanceButton = new CflConformanceButton(acLabel, aircraft);
                cflAlertDisplayer = new CflAlertDisplayer(aircraft);
                cflConformanceButton.setVisible(false);
                cflConformanceButton.setShadow(false);
                cflConformanceButton.setTransparent(true);
                cflConformanceButton.setFont(getFont());
                cflConformanceButton.setForeground(LabelColour.WARNING_COLOUR);
                cflConformanceButton.setFieldDisplayer(cflAlertDisplayer);
                addWidget(cflConformanceButton);
            }
            
            
            // Registered last, after uplinkAcknowledgeListener exists, because the event handler
            // dereferences that listener.
            aircraft.registerForChangeEvent("CotracTrajectory", cotracListener);
        }
    }
    
    
    @Override
    public void addMotionListener(AwsMotionListener motionListener)
    {
        // The listener is only recorded, not applied to this button. addWidget copies it onto
        // children added later, so a listener registered after a child was added never reaches
        // that child.
        motionListeners.add(motionListener);
    }
    
    @Override
    public void setDraggable(AwsWidget parent)
    {
        // Only stored; addWidget passes it to each child button as it is added.
        this.draggableWidget = parent;
    }
    
    /**
     * Ignoring autofit keeps the width and height fully under canDisplay's control, including the
     * setAutoFit(false) call in validate.
     */
    @Override
    public void setAutoFit(boolean isAutofit)
    {
        // autofit changes are ignored for this button
    }
    
    /**
     * Shows the first displayable child in this priority order: no-reply, unable, uplink route,
     * monitoring, TOD reminder, CFL conformance, PAC information, deviation, ASAS alert, ASAS
     * instruction. Only PAC information can bring a second child, deviation, alongside it. For
     * example, if both no-reply and monitoring are displayable, only no-reply is shown, at x = 0,
     * and this button takes its width and height.
     */
    @Override
    public boolean canDisplay(AwsGenericButton field, boolean opaque)
    {
        // Set all the fields to not visible initially.
        
        int width = 0;
        // Tracks the tallest shown child so the final height fits it; width accumulates each shown
        // child's width and doubles as the next child's x position.
        int highest = 0;
        boolean displayable = false;

        // Everything is hidden first so a child that won on an earlier call disappears once it no
        // longer qualifies or is outranked.
        monitoringButton.setVisible(false);
        datalinkNoreplyButton.setVisible(false);
        datalinkUnableButton.setVisible(false);
        pacInformationButton.setVisible(false);
        monaDeviationButton.setVisible(false);
        todReminderButton.setVisible(false);
        uplinkRouteButton.setVisible(false);
        // The CFL button exists only when ADS-B emission was enabled in validate.
        if (cflConformanceButton != null)
        {
            cflConformanceButton.setVisible(false);
        }
        
        // The ASAS buttons are null unless usingAsas was set in validate.
        if (usingAsas)
        {
            asasInstructionButton.setVisible(false);
            asasAlertButton.setVisible(false);
        }
        
        
        if(datalinkNoreplyButton.isDisplayable())
        {
          datalinkNoreplyButton.setVisible(true);  
          // width is still 0 here, because only one branch of the chain runs, so the chosen child
          // always starts at the left edge.
          datalinkNoreplyButton.setX(width);
          width+=datalinkNoreplyButton.getWidth();
          if(highest<datalinkNoreplyButton.getHeight())
            highest=datalinkNoreplyButton.getHeight();
          displayable = true;
        }
        else if(datalinkUnableButton.isDisplayable())
        {
          datalinkUnableButton.setVisible(true);  
          datalinkUnableButton.setX(width);
          width+=datalinkUnableButton.getWidth();
          if(highest<datalinkUnableButton.getHeight())
            highest=datalinkUnableButton.getHeight();
          displayable = true;
        }
        else if(uplinkRouteButton.isDisplayable())
        {
          uplinkRouteButton.setVisible(true);  
          uplinkRouteButton.setX(width);
          width+=uplinkRouteButton.getWidth();
          if(highest<uplinkRouteButton.getHeight())
            highest=uplinkRouteButton.getHeight();
          displayable = true;
        }
        else if(monitoringButton.isDisplayable())
        {
          monitoringButton.setVisible(true);  
          monitoringButton.setX(width);
          width+=monitoringButton.getWidth();
          if(highest<monitoringButton.getHeight())
            highest=monitoringButton.getHeight();
          displayable = true;
        }
        else if(todReminderButton.isDisplayable())
        {
          todReminderButton.setVisible(true);  
          todReminderButton.setX(width);
          width+=todReminderButton.getWidth();
          if(highest<todReminderButton.getHeight())
            highest=todReminderButton.getHeight();
          displayable = true;
        }
        else if (cflConformanceButton != null && cflConformanceButton.isDisplayable())
        {
            cflConformanceButton.setVisible(true);
            cflConformanceButton.setX(width);
            width += cflConformanceButton.getWidth();
            if(highest < cflConformanceButton.getHeight())
            {
                highest = cflConformanceButton.getHeight();
            }
            displayable = true;
        }
        else if(pacInformationButton.isDisplayable() && 
                pacInformationButton.getLabel().length()> 0)
        {     
          pacInformationButton.setVisible(true);  
          pacInformationButton.setX(width);
          width+=pacInformationButton.getWidth();
          if(highest<pacInformationButton.getHeight())
                highest=pacInformationButton.getHeight();
          
          // Deviation is placed to the right of PAC information. For example, with PAC 40 wide and
          // deviation 25 wide, deviation goes at x = 40 and the total width becomes 65.
          if(monaDeviationButton.isDisplayable())
          {
            monaDeviationButton.setVisible(true);  
            monaDeviationButton.setX(width);
            width+=monaDeviationButton.getWidth();
            if(highest<monaDeviationButton.getHeight())
                highest=monaDeviationButton.getHeight();
          }
          
          displayable = true;
        }
        
        else if(monaDeviationButton.isDisplayable())
        {
          monaDeviationButton.setVisible(true);  
          monaDeviationButton.setX(width);
          width+=monaDeviationButton.getWidth();
          if(highest<monaDeviationButton.getHeight())
            highest=monaDeviationButton.getHeight();
          displayable = true;
        }
        
      
        else if (usingAsas && asasAlertButton.isDisplayable())
        {
            asasAlertButton.setVisible(true);
            asasAlertButton.setX(width);
            width += asasAlertButton.getWidth();
            if (highest < asasAlertButton.getHeight())
            {
                highest = asasAlertButton.getHeight();
            }
            displayable = true;
        }
        else if (usingAsas && asasInstructionButton.isDisplayable())
        {
            asasInstructionButton.setVisible(true);
            asasInstructionButton.setX(width);
            width += asasInstructionButton.getWidth();
            if (highest < asasInstructionButton.getHeight())
            {
                highest = asasInstructionButton.getHeight();
            }
            displayable = true;
        }
           
        // Set the button to the correct size.
        setSize(width, highest);
        // When no child qualifies, width and highest stay 0, so this button is sized 0 by 0 and
        // false is returned.
        return displayable;
    }
    
    
    @Override
    public void addWidget(AwsWindow newWindow) 
    {
        // Only button children receive the stored listeners. setDraggable is called inside the
        // loop, so with no recorded listeners the child gets no draggable widget either.
        if(newWindow instanceof AwsButton)
        {
            AwsButton button = (AwsButton) newWindow;
            for(int i=0;i<motionListeners.size();i++)
            {
                button.addMotionListener((AwsMotionListener)motionListeners.get(i));
                button.setDraggable(draggableWidget);
            }
        }
        // The window is added to this button in every case, whether or not it is a button.
        super.addWidget(newWindow);
    }
    
    
    
    

    
    
    /**
     * When the uplinkRoute button is pressed, the button is made insensitive
     * and the uplink route is marked as acknowledged.
     */
    private class UplinkAcknowledgeListener extends UplinkRouteListener
    {
        /**
         * Set to true by a button-3 press and set back to false by each "CotracTrajectory" change
         * event.
         */
        public boolean isAcknowledged = false;
        
        /**
         * Passes the context and flight to UplinkRouteListener's constructor.
         */
        public UplinkAcknowledgeListener(
                ApplicationContext newContext, 
                Flight newFlight)
        {
            super(newContext, newFlight);
        }
        
        @Override
        public void button3Pressed(AwsEvent e)
        {
            // The event's window is cast to AwsButton. This listener is added only to the uplink
            // route child.
            AwsButton button = (AwsButton) e.getWindow();
            // Making the button insensitive stops further presses, and asking the aircraft label
            // to re-format refreshes the label.
            button.setSensitive(false);
            acLabel.requestFormat();
            isAcknowledged = true;
        }
    }
    

    
    /**
     * Whenever the Cotrac trajectory changes, the uplink route is marked
     * as not acknowledged.
     */
    private EventListener cotracListener = new EventListener()
    {
        @Override
        public void notify(EventObject e) throws RemoteException
        {
            // Can only fire after validate has registered this listener, and validate does that
            // after creating uplinkAcknowledgeListener, so the field is set by then.
            uplinkAcknowledgeListener.isAcknowledged = false;
        }
    };
    
    
    
}
