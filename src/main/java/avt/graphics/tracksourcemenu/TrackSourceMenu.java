/*
 * Builds a hidden frame whose list gains a row of two toggle buttons for each track source the
 * entity manager reports as created, except the source named by ASPDefaults.getAccTrackSource().
 * validate() must run after initialisation to build the list and register the creation listener,
 * so rows only appear after that. The left button shows or hides a source's track layer and sends
 * a TrackSourceMenuSwitchEvent through the manager's scheduler; the right button shows or hides
 * its label layer. The adaptors keep each pair consistent through the shared buttonLayers map,
 * which turns a button name into the widget-manager layer it controls.
 */
package avt.graphics.tracksourcemenu;

import torretec.airspace.entity.TrackSource;
import torretec.airspace.server.ASPDefaults;

import mivitor.screenmanager.ScreenManager;
import mivitor.screenmanager.displays.PvdManager;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsFrame;
import gsdk.aws.AwsList;
import gsdk.aws.container.AwsRow;
import gsdk.aws.container.AwsRowLayout;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.aws.transparency.AwsPalette;
import gsdk.entity.EntityChangeEvent;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;

import java.awt.Color;
import java.awt.Font;
import java.util.Hashtable;

public class TrackSourceMenu extends AwsFrame
{
	private static final String TITLE = "Track Sources"; // frame title
	private static final Font FONT = new Font("Courier", Font.PLAIN, 10);
	private static final Color BUTTON_COLOUR =
	            AwsPalette.getLogicalColour(null, "GENERAL_TOOLBOX");
	private static final Color BUTTON_TEXT_COLOUR =
	            AwsPalette.getLogicalColour(null, "GENERAL_TOOLBOX_TEXT");
	private static final Color FRAME_COLOUR =
	            AwsPalette.getLogicalColour(null, "GENERAL_TOOLBOX_FRAME");
	private static final boolean CLOSE_BUTTON_REQUIRED = true;

	private static final int BUTTON_HEIGHT = 40;
	private static final int BUTTON_WIDTH = 100;

	private AwsRowLayout layout;
	private AwsList list;
    private EntityManager trackSourceManager;
    private EventScheduler scheduler;
    /**
     * Maps each button's name to the display layer it toggles; for source ABC, "ABC" maps to
     * "TrackABC" and "ABC\nlabel" maps to "TrackABCLABEL". It is filled in notify and read on
     * every click.
     */
    private Hashtable buttonLayers =  new Hashtable();
	
	/**
	 * Toggles the clicked button's layer, then propagates the change: pressing also presses
	 * copyOnButton and shows its layer, and releasing also releases copyOffButton and hides its
	 * layer. Either partner may be null to skip that direction.
	 */
	private class TrackSourceButtonActionAdaptor extends AwsActionAdaptor
	{
	    private AwsButton copyOnButton;

	    private AwsButton copyOffButton;

	    /**
	     * Set only on the label button's adaptor; when present, an ON switch event is sent if
	     * pressing this button forces the symbols button from off to on.
	     */
	    private TrackSource copyOnSource;

	    public TrackSourceButtonActionAdaptor(final AwsButton copyOnButton, final AwsButton copyOffButton)
	    {
	        this.copyOnButton = copyOnButton;
	        this.copyOffButton = copyOffButton;
	    }

	    public void button1Action(final AwsEvent e)
	    {
	    	String layerName = (String) buttonLayers.get( e.getWindow().getName() );
	    	boolean buttonPressed = ((AwsButton)e.getWindow()).isPressedIn();
	    	// Reaches the PVD display's widget manager through the screen manager's plugin on
	    	// every click, so the layer change applies to that display.
	    	ScreenManager sm = (ScreenManager) getDisplay().getPanelManager().getScreenManager();
            PvdManager pvdManager = (PvdManager) sm.getPlugin(PvdManager.class.getName());
            AwsWidgetManager widgetManager = pvdManager.getDisplay().getWidgetManager("WIDGET MANAGER" );      
            
	        widgetManager.setLayerDisplayed(
	                layerName, buttonPressed);

	        if (copyOnButton != null)
	        {
	            if (buttonPressed)
	            {
	                boolean wasPressed = copyOnButton.isPressedIn();
	                copyOnButton.setPressedIn(buttonPressed);
	                String labelLayerName = (String) buttonLayers.get( copyOnButton.getName() );
	                widgetManager.setLayerDisplayed( labelLayerName, buttonPressed);
	                // The wasPressed check sends the event only on an off-to-on change of the
	                // partner; if symbols were already showing, no duplicate ON event is
	                // scheduled.
	                if (copyOnSource != null && !wasPressed)
	                {
	                    scheduler.scheduleNow( new TrackSourceMenuSwitchEvent( copyOnSource, true ) );
	                }
	            }
	        }
	        if (copyOffButton != null)
	        {
	        	if( !buttonPressed )
	        	{
	        		copyOffButton.setPressedIn(buttonPressed);
	        		String labelLayerName = (String) buttonLayers.get( copyOffButton.getName() );
	        		widgetManager.setLayerDisplayed( labelLayerName, buttonPressed );
	        	}
	        }
	    }
	}
	
	/**
	 * Reports the symbols button's new state as a switch event: pressed sends true, released sends
	 * false.
	 */
	private class TrackSourceSymbolListener extends AwsActionAdaptor
	{
		private TrackSource trackSource;
		public TrackSourceSymbolListener( TrackSource trackSource )
		{
			this.trackSource = trackSource;
		}
		
		public void button1Action(final AwsEvent e)
	    {
			boolean buttonPressed = ((AwsButton)e.getWindow()).isPressedIn();
	    	scheduler.scheduleNow( new TrackSourceMenuSwitchEvent( trackSource, buttonPressed ) );
	    }
	}
	
	private class TrackSourceListener implements EventListener
    {
        private AwsFrame parentFrame;

        public TrackSourceListener(final AwsFrame parentFrame)
        {
            this.parentFrame = parentFrame;
        }

        public void notify(final EventObject e)
        {
            final EntityChangeEvent ece = (EntityChangeEvent) e;
            final TrackSource trackSource = (TrackSource) ece.getSubject();
            // The source named by ASPDefaults.getAccTrackSource() gets no row or buttons.
            if( !trackSource.getName().equals( ASPDefaults.getAccTrackSource() ) )
            {
            	AwsButton trackSourceButton = new AwsButton( parentFrame, trackSource.getName() );
                AwsButton trackLabelButton = new AwsButton( parentFrame, trackSource.getName() + "\nlabel" );

            	//Track symbols button
                trackSourceButton.setPressedIn(true);
                trackSourceButton.setSensitive(true);
                trackSourceButton.setBistable(true);
                trackSourceButton.setAutoFit(false);
                trackSourceButton.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
                trackSourceButton.setForeground(BUTTON_TEXT_COLOUR);
                trackSourceButton.setBackground(BUTTON_COLOUR);
                // The symbols adaptor uses the label button in both directions: turning symbols on
                // also turns labels on, and turning symbols off also turns labels off, so labels
                // never stay shown without their symbols.
                trackSourceButton.addActionListener(
                        new TrackSourceButtonActionAdaptor(trackLabelButton,
                                trackLabelButton));
                trackSourceButton.addActionListener(
                		new TrackSourceSymbolListener( trackSource ) );
                trackSourceButton.setFont(FONT);
                buttonLayers.put( trackSourceButton.getName(), "Track" + trackSource.getName() );
                // Send initial ON switch
                scheduler.scheduleNow( new TrackSourceMenuSwitchEvent( trackSource, true ) );
                
                //Track labels button
                trackLabelButton.setPressedIn(true);
                trackLabelButton.setSensitive(true);
                trackLabelButton.setBistable(true);
                trackLabelButton.setAutoFit(false);
                trackLabelButton.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
                trackLabelButton.setForeground(BUTTON_TEXT_COLOUR);
                trackLabelButton.setBackground(BUTTON_COLOUR);
                // The label adaptor only propagates on: pressing labels forces symbols on, while
                // releasing labels leaves symbols untouched. copyOnSource lets it send an ON event
                // when that forces symbols on.
                TrackSourceButtonActionAdaptor labelAdaptor =
                        new TrackSourceButtonActionAdaptor( trackSourceButton, null);
                labelAdaptor.copyOnSource = trackSource;
                trackLabelButton.addActionListener(labelAdaptor);
                trackLabelButton.setFont(FONT);
                buttonLayers.put( trackLabelButton.getName(), "Track" + trackSource.getName() + "LABEL" );
                
                // Add a new row in the list
                layout.addFieldFormat(100);
                final AwsRow row = new AwsRow(list, trackSource.getName());
                row.addWidget(trackSourceButton, 0);
                row.addWidget( trackLabelButton, 1 );
                list.addRow(row);
                // Resizing and showing after each row makes the frame, which validate leaves
                // hidden, appear once the first eligible source arrives.
                resize();
                setVisible(true);
            }
        }
    }
	
	public TrackSourceMenu( EntityManager trackSourceManager )
	{
		this.trackSourceManager = trackSourceManager;
		// Switch events go through the same event manager that delivers the track-source change
		// events.
		this.scheduler = trackSourceManager.getEventManager();
	}
	
	
	/**
	 * Does nothing before isInitialised() returns true, so creation events are only listened for
	 * after an initialised call.
	 */
	public void validate()
    {
        if(isInitialised())
        {
            super.validate();
            layout = new AwsRowLayout();
            setCloseButton(CLOSE_BUTTON_REQUIRED);
            setTitleBarTextColour(BUTTON_TEXT_COLOUR);
            setTitleBarFillColour(FRAME_COLOUR);
            setTitleWidth(200);
            setTitle(TITLE);
            setCloseButton(false);
            setIconiseButton(false);
            setBackground(FRAME_COLOUR);
            setFrameInfillColour(FRAME_COLOUR);
            list = new AwsList(this,"list");
            setPane(list);
            setVisible(false);

            // Add a row to the list whenever a track source is created
            trackSourceManager.registerForChangeEvent("CREATED", new TrackSourceListener(this));
	
        }
    }
}
