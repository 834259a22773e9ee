package mivitor.eatmp.ppd;

import atc.fm.entity.Flight;
import atc.mtcd.ccs.client.ConflictDelegationEvent;
import atc.mtcd.entity.Conflict;

import torretec.ccs.client.CommRequestEvent;

import mivitor.graphics.flightleg.PoFlightLegOpener;
import mivitor.graphics.label.ValueChosenEvent;
import mivitor.graphics.label.ValueChosenListener;
import mivitor.screenmanager.ScreenManager;
import mivitor.screenmanager.displays.CwpDisplayEnum;
import mivitor.screenmanager.displays.PpdManager;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsLine;
import gsdk.aws.AwsOvalButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsMotionAdaptor;
import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.aws.widget.AwsWindow;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.geometry.Converter;
import gsdk.geometry.Point4D;
import gsdk.geometry.Position;
import gsdk.graph.CoordinateMapper;
import gsdk.resources.Resources;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.rmi.RemoteException;
import java.util.ArrayList;

public class ConflictSymbol extends AwsGenericButton {
	/**
	 * This extras change type is fired when the
	 * position for the conflict symbol changes.
	 */
	public static final String MOVED = "moved";
	
	/**
	 * Read once when the class loads. The default of false removes the symbol as soon as it is
	 * destroyed.
	 */
	private static final boolean DISPLAY_CONFLICTS_UNTIL_FIXED = Resources.getBoolean(null, "DISPLAY_CONFLICTS_UNTIL_FIXED", false);
	private ArrayList conflictSubscriptions = new ArrayList();
	private ArrayList schedulerSubscriptions = new ArrayList();
	private ArrayList pacSubscriptions = new ArrayList();

	protected CwpDisplayEnum displayKind;
	protected ScreenManager screenManager;
	protected Flight symbolPositionFlight = null;
	
	/**
	 * The conflict associated with this symbol.
	 */
	protected Conflict conflict;
	
	/**
	 * The main visual part of the symbol
	 */
	protected AwsButton conflictSymbol;
	
	/**
	 * A transparent button that is there to detect mouse clicks
	 * on the specified conflict symbol.
	 */
	protected AwsButton glassButton;

	/**
	 * The popup menu options displayed when the symbol
	 * is clicked.
	 */
	protected ConflictMenu conflictMenu;
	
	/**
	 * The font being used for the conflict symbol
	 */
	protected Font conflictSymbolFont;
	
	/**
	 * The function that provides the background colour
	 */
	private ConflictSymbolColourFunction backgroundFunction;

	/**
	 * The function that provides the text colour
	 */
	private ConflictSymbolColourFunction foregroundFunction;
	
	/**
	 * The function that provides the associated border colour
	 */
	private ConflictSymbolBorderColour borderFunction;
	
	/**
	 * Flag indicating that symbol should have a line indicating
	 * the time to action or closest point of approach for the conflict.
	 */
	protected boolean showConflictLine = false;
	
	/**
	 * A line used to display the time to action or closest point
	 * of approach for the conflict. This only applies to the PPD
	 * display.
	 */
	private ConflictLine conflictLine;
	
	/**
	 * Flag indicating initialisation complete
	 */
	protected boolean initialised;

	private PpdManager ppdManager;	
	private boolean displaySymbolAtStart = true;
	
	/**
	 * Repaints the symbol when the conflict's fix coordination changes.
	 */
	private class CoordinationListener implements EventListener {
		public void notify(EventObject e) {
			requestUpdate();
		}
	}

	/**
	 * Palette colours are looked up once for all symbols.
	 */
	private static final Color unconsultedBackground = AwsPalette.getLogicalColour(null, "UNCONSULTED_CONFLICT_BACKGROUND");
	private static final Color unconsultedForeground = AwsPalette.getLogicalColour(null, "UNCONSULTED_CONFLICT_FOREGROUND");
	
	private static final Color consultedBackground = AwsPalette.getLogicalColour(null, "CONSULTED_CONFLICT_BACKGROUND");
	private static final Color consultedForeground = AwsPalette.getLogicalColour(null, "CONSULTED_CONFLICT_FOREGROUND");

	private static final Color lowlightedBackground = AwsPalette.getLogicalColour(null, "LOWLIGHTED_CONFLICT_BACKGROUND");
	private static final Color lowlightedForeground = AwsPalette.getLogicalColour(null, "LOWLIGHTED_CONFLICT_FOREGROUND");
	private static final Color lowlightedBorder = AwsPalette.getLogicalColour(null, "LOWLIGHTED_CONFLICT_BORDER");
	
	private static final Color warningBackground = AwsPalette.getLogicalColour(null, "WARNING_CONFLICT_BACKGROUND");
	private static final Color warningForeground = AwsPalette.getLogicalColour(null, "WARNING_CONFLICT_FOREGROUND");
	private static final Color warningBorder = AwsPalette.getLogicalColour(null, "WARNING_CONFLICT_BORDER");
	
	private static final Color workingBorder = AwsPalette.getLogicalColour(null, "WORKING_CONFLICT_BORDER");
	private static final Color proposalBorder = AwsPalette.getLogicalColour(null, "PROPOSAL_CONFLICT_BORDER");

	private static final Color riskBorder = AwsPalette.getLogicalColour(null, "RISK_CONFLICT_BORDER");
	private static final Color contextualBorder = AwsPalette.getLogicalColour(null, "CONTEXTUAL_CONFLICT_BORDER");
	
	private static final Color stcaBackground = AwsPalette.getLogicalColour(null, "EATMP_CONFLICT");
	private static final Color stcaForeground = AwsPalette.getLogicalColour(null, "EATMP_CONFLICT_TEXT");

	private static final Color conflictLineColour = AwsPalette.getLogicalColour(null, "PPD_CONFLICT_LINE");

	/**
	 * Creates a conflict symbol
	 */
	public ConflictSymbol() {
		super();
		// Positions are given in world coordinates, so the symbol moves with the display's
		// mapping.
		setUseWorldCoordinates(true);
	}

	/**
	 * Creates a conflict symbol in the given parent window.
	 * @param parent
	 * @param name
	 */
	public ConflictSymbol(AwsWindow parent, String name) {
		super(parent, name);
		setUseWorldCoordinates(true);
	}

	/**
	 * Initialises the conflict symbol
	 */
	public void initialise(
			CwpDisplayEnum displayKind,
			Conflict conflict,
			boolean infoWindowEnabled,
			boolean showConflictLine){
		this.displayKind=displayKind;
		this.conflict=conflict;
		this.showConflictLine = showConflictLine;
		
		//displaySymbolAtStart is needed early, as it is used to position the line.
		if(displayKind == CwpDisplayEnum.PPD_DISPLAY){
			this.displaySymbolAtStart = PpdDefaults.getDisplayAllSymbolsAtStart(this.conflict.getComponentName());
		}
	}
	
	/**
	 * Associates the correct conflict with this symbol
	 */
	private void setConflict(){
		setEntity(conflict);
		conflict.addAssociation(this, true);
		
	    conflictSubscriptions.add(conflict.registerForChangeEvent("Risk",riskChangeListener));
	    conflictSubscriptions.add(conflict.registerForChangeEvent("FixCoordination", new CoordinationListener()));

		// The widget name is "CFX" followed by the conflict name.
		setName("CFX"+conflict.getName());
	}

	/**
	 * Gets the conflict associated with this symbol.
	 * 
	 * @return The conflict object
	 */
	public Conflict getConflict(){
		return conflict;
	}
	
	/**
	 * Sets the position for the symbol based on the 
	 * specified flight. If no flight is specified,
	 * then this will be based on flight 1.
	 */
	public void setSymbolPositionFlight(Flight symbolPositionFlight){
		this.symbolPositionFlight = symbolPositionFlight;
	}

	/**
	 * Overridden method that sets up the symbol once it is initialised.
	 */
	public void validate(){
		// Nothing can be built before initialise has supplied the display kind and the conflict.
		if (!isInitialised()) {
			return;
		}
		super.validate();
		
		setUseWorldCoordinates(true);
		// The managers must be fetched before setVisibility, which reads ppdManager.
		screenManager = (ScreenManager)getDisplay().getPanelManager().getScreenManager();
		ppdManager = (PpdManager) screenManager.getPlugin(PpdManager.class.getName());
	    setConsumeEvent(false);

	    //Associate the right conflict with this symbol
	    setConflict();
	    
	    // The font must be loaded before initialiseSymbol, because addConflictSymbol applies it.
	    conflictSymbolFont = Resources.getFont(getDisplay().getName(), "PPD_CONFLICT_TEXT");
	    
	    //Create the symbol components
	    initialiseSymbol();
	    // Positioning and visibility use glassButton, so they must come after initialiseSymbol
	    // creates it.
	    setSymbolPosition();
		setVisibility();
		final ConflictChangeListener listener = new ConflictChangeListener();
		conflictSubscriptions.add(conflict.registerForChangeEvent("TRANSFER", listener));
		conflictSubscriptions.add(conflict.registerForChangeEvent("LOWLIGHT", listener));
		conflictSubscriptions.add(conflict.registerForChangeEvent("WARNING", listener));
	    conflictSubscriptions.add(conflict.registerForChangeEvent("Risk", listener));

		forceUpdate();
	}

	/**
	 * Creates the symbol components.
	 */
	private void initialiseSymbol() {
		initialiseColours();
		makeConflictSymbol();
		addConflictSymbol();
	    addConflictLine();
		addInformation();
		addMouseListeners();
		initialised = true;
	}
	
	/**
	 * Sets the conflict visibility taking
	 * into account any required overrides.
	 */
	protected void setVisibility(){
		// Outside the PPD, or with no PPD manager, the symbol is always visible.
		boolean isVisible = true;
		
		if(displayKind == CwpDisplayEnum.PPD_DISPLAY && ppdManager != null){
			isVisible = ppdManager.isConflictVisible(conflict);
		}
		
		setVisible(isVisible);
	}
	
	/**
	 * Overridden to update the glass button visibility
	 */
	public void setVisible(boolean isVisible){
		// glassButton must already exist, so this works only after addInformation has run. The
		// hidden symbol also stops taking clicks.
		super.setVisible(isVisible);
		glassButton.setSensitive(isVisible);
		glassButton.setVisible(isVisible);
		if (conflictLine != null) {
			conflictLine.setVisible(isVisible);
		}
	}

	/**
	 * Sets position and visibility for this conflict symbol as time
	 * changes in the simulation.
	 */
	public void updateTime(double time){
		// Only the PPD position depends on the current time, since y is the time to go.
		if (displayKind == CwpDisplayEnum.PPD_DISPLAY) {
			setSymbolPosition();
		}
		setVisibility();
	}

	public void update(Position position) {
	}

	/**
	 * Method that adds the conflict symbol
	 */
	protected void addConflictSymbol() {
		addWidget(conflictSymbol);
	
		conflictSymbol.setAutoFit(false);
	    conflictSymbol.setSize( PpdDefaults.SYMBOL_SIZE, PpdDefaults.SYMBOL_SIZE );
	    // A conflict id of 0 shows an empty label.
	    conflictSymbol.setLabel(conflict.getConflictId() != 0 ? Integer.toString(conflict.getConflictId()) : "");
	    conflictSymbol.setFont(conflictSymbolFont);
	    
	    // Oval buttons draw an outline instead of a border, and setConflictSymbolColours applies
	    // the border colour to match.
	    if(conflictSymbol instanceof AwsOvalButton) {
	    	AwsOvalButton button = (AwsOvalButton)conflictSymbol;
	    	button.setBorder(false);
	    	button.setShowOutline(true);
	    	button.setOutlineThickness(1);
	    } else {
	    	conflictSymbol.setBorder(true);
	    }
	    
	    setConflictSymbolColours();
		conflictSymbol.setShadow(false);
		conflictSymbol.setConsumeEvent(false);
	    conflictSymbol.setName(getDisplay().getName()+"_ConflictSymbolButton_"+conflict.getName());
	}
	
	
	private void addConflictLine() {
		/*
		 * The conflict line is only supported with the
		 * distance and time coordinate mapper.
		 */
		if(showConflictLine && (displayKind.getCoordinateMapper() == CoordinateMapper.distanceAndTimeCoordinateMapper)) {
			conflictLine = new ConflictLine();
			getDisplay().addWidget(conflictLine, getLayer());
		}
	}

	/**
	 * Sets the conflict symbol representation based on 
	 * the conflict and the symbol used to represent it.
	 */
	protected void updateConflictRepresentation() {
		// Tactical conflicts use an oval button and planning conflicts a rectangular one. Any
		// other kind keeps the current widget.
		if (conflict.isTacticalConflict()) {
			removeWidget(conflictSymbol);
			conflictSymbol.destroy();
			conflictSymbol = new AwsOvalButton();
			addConflictSymbol();
		} else if (conflict.isPlanningConflict()) {
			removeWidget(conflictSymbol);
			conflictSymbol.destroy();
			conflictSymbol = new AwsButton();
			addConflictSymbol();
		}
		setVisibility();
	}

	/**
	 * Overridden GObject method that is called by the super class
	 * for formatting of the screen components.
	 */
	public void formatComponent(){
	}

	/**
	 * Overridden method used for mouse click detection
	 * by the graphics.
	 */
	public boolean contains(int xPos, int yPos) {
		// Hit testing uses the glass button, which lies at the same world location as the symbol.
		return glassButton.inbounds(xPos, yPos);
	}

	/**
	 * Sets the symbol bounds for mouse click detection.
	 */
	public void updateBounds(){
		// The bounds take the glass button's size so that click detection matches contains.
		setBounds(getX(), getY(), glassButton.getWidth(), glassButton.getHeight());
	}

	/**
	 * Overridden GObject method called when the screen component
	 * position requires updating.
	 */
	public void updateScreenLocation(){
		super.updateScreenLocation();
		setSymbolPosition();
	}

	/**
	 * Creates the transparent button used to detect mouse events.
	 */
	protected void addInformation(){
		glassButton = new AwsButton();
		glassButton.setUseWorldCoordinates(true);
		glassButton.setLabel("");
		glassButton.setName(getDisplay().getName()+"ConflictSymbol_INVISIBLE_BUTTON"+conflict.getName());
		glassButton.setTransparent(true);
		glassButton.setSize(PpdDefaults.SYMBOL_SIZE, PpdDefaults.SYMBOL_SIZE);
		glassButton.setAutoFit(false);
		glassButton.setSensitive(true);
		glassButton.setShadow(false);
		getDisplay().addWidget(glassButton, getLayer());
	}

	/**
	 * Adds mouse listeners to the symbol
	 */
	protected void addMouseListeners() {
		// On the PPD no mouse listeners are attached, so the symbol neither highlights nor opens
		// menus there.
		if(displayKind != CwpDisplayEnum.PPD_DISPLAY) {
			glassButton.addMotionListener(conflictSymbolMouseMotion);
			glassButton.addActionListener(conflictSymbolAction);
			glassButton.addButtonListener(buttonListener);
		}
	}

	/**
	 * Initialises the colours used to represent the conflict.
	 */
	protected void initialiseColours() {
		// Each function holds the conflict, so the colours follow the conflict's state without
		// being set again.
		backgroundFunction = new ConflictSymbolColourFunction(conflict);
		backgroundFunction.setConsultedColour(consultedBackground);
		backgroundFunction.setLowlightedColour(lowlightedBackground);
		backgroundFunction.setUnconsultedColour(unconsultedBackground);
		backgroundFunction.setWarningColour(warningBackground);
		backgroundFunction.setStcaAlertColour(stcaBackground);

		foregroundFunction = new ConflictSymbolColourFunction(conflict);
		foregroundFunction.setConsultedColour(consultedForeground);
		foregroundFunction.setLowlightedColour(lowlightedForeground);
		foregroundFunction.setUnconsultedColour(unconsultedForeground);
		foregroundFunction.setWarningColour(warningForeground);
		foregroundFunction.setStcaAlertColour(stcaForeground);

		
		borderFunction = new ConflictSymbolBorderColour(conflict);
		// STCA and conflict borders share the warning border colour.
		borderFunction.setStcaColour(warningBorder);
		borderFunction.setConflictColour(warningBorder);
		borderFunction.setRiskColour(riskBorder);
		borderFunction.setContextualColour(contextualBorder);
		borderFunction.setLowlightedColour(lowlightedBorder);
		borderFunction.setWorkingColour(workingBorder);
		borderFunction.setProposalColour(proposalBorder);
	}

	/**
	 * Sets the colour functions of the symbol.
	 */
	protected void setConflictSymbolColours() {
		conflictSymbol.setBackground(backgroundFunction);
		conflictSymbol.setForeground(foregroundFunction);
		// The border colour must go to the outline for ovals and to the border function for other
		// buttons, mirroring addConflictSymbol.
		if(conflictSymbol instanceof AwsOvalButton) {
			AwsOvalButton button = (AwsOvalButton)conflictSymbol;
			button.setOutlineColour(borderFunction);
		} else {
			conflictSymbol.setBorderFunction(borderFunction);
		}
	}

	protected void makeConflictSymbol() {
		// conflictSymbol is assigned only for tactical or planning conflicts.
		if (conflict.isTacticalConflict()) {
			conflictSymbol = new AwsOvalButton();
		} else if (conflict.isPlanningConflict()) {
			conflictSymbol = new AwsButton();
		}
	}

	
	public void destroy(){
		// With this resource set and a PAC on either flight, removal is deferred until each flight
		// with PACs has had a PACIssued event, and the symbol stays on screen until then.
		if (DISPLAY_CONFLICTS_UNTIL_FIXED && (conflict.getFlight1().getPACList().getSize() != 0 || conflict.getFlight2().getPACList().getSize() != 0)) {
			//The listener needs to match both flights.
			EventListener issueListener = new EventListener () {
				private Flight flight1;
				private Flight flight2;
				private boolean hasMatchedFlight1;
				private boolean hasMatchedFlight2;
				{
					flight1 = conflict.getFlight1();
					flight2 = conflict.getFlight2();
					// a flight without PACs counts as already matched
					hasMatchedFlight1 = flight1.getPACList().getSize() == 0;
					hasMatchedFlight2 = flight2.getPACList().getSize() == 0;
				}

				public void notify(EventObject e) {
					EntityChangeEvent ece = (EntityChangeEvent)e;
					if (flight1 == ece.getSubject()) {
						hasMatchedFlight1 = true;
					}
					if (flight2 == ece.getSubject()) {
						hasMatchedFlight2 = true;
					}
					
					if (hasMatchedFlight1 && hasMatchedFlight2) {
						flight1.unregisterForEvent((SubscriptionID)pacSubscriptions.get(0));
						flight2.unregisterForEvent((SubscriptionID)pacSubscriptions.get(1));
						removeSymbol();
					}
				}			
			};
			pacSubscriptions.add(conflict.getFlight1().registerForChangeEvent("PACIssued", issueListener));
			pacSubscriptions.add(conflict.getFlight2().registerForChangeEvent("PACIssued", issueListener));			
		} else {
			removeSymbol();
		}
	}
	
	public void removeSymbol(){
		// Unsubscribes first so that change events stop reaching a symbol whose widgets are being
		// destroyed.
		for (int i = 0; i < conflictSubscriptions.size(); i++) {
			final SubscriptionID subscription = (SubscriptionID)conflictSubscriptions.get(i);
			conflict.unregisterForEvent(subscription);
		}
		for (int i = 0; i < schedulerSubscriptions.size(); i++) {
			final SubscriptionID subscription = (SubscriptionID)schedulerSubscriptions.get(i);
			conflict.getEventManager().unregisterForEvent(subscription);
		}

		// The glass button and the conflict line were added to the display rather than to this
		// widget, so they must be destroyed here explicitly.
		glassButton.destroy();
		
		if (conflictLine != null) {
			conflictLine.destroy();
		}
		
		super.destroy();
	}

	/**
	 * Sets the correct world location for the conflict symbol.
	 */
	public void setSymbolPosition() {
		requestUpdate();
		if (conflictLine != null) {
			conflictLine.requestUpdate();
		}
		
		final Converter converter = getDisplay().getConverter();

		double x = 0;
		double y = 0;
		Point4D posn;
		// Flight 2's closest position is used only when a position flight is set and it is not
		// flight 1. A null flight falls back to flight 1.
		if (symbolPositionFlight != null && symbolPositionFlight != conflict.getFlight1()) {
			posn = conflict.getClosestPositionFlight2();
		} else {
			posn = conflict.getClosestPositionFlight1();
		}

		if (displayKind == CwpDisplayEnum.PPD_DISPLAY) {
 		
			// Centres the symbol horizontally on the closest approach distance. The vertical
			// position is the time to go, plus one symbol height in world units.
			x = conflict.getClosestApproach()
			  - converter.toWorldX(PpdDefaults.SYMBOL_SIZE/2);
 			
			double tToGo=0.0;
			
			if(displaySymbolAtStart){
				//Time to go until the conflict start, never negative.
				tToGo = Math.max( 0 , ( conflict.getStartTime() - getTime() ) );
			} else {
				//Time to go until the closest approach, never negative.
				tToGo = Math.max( 0 , ( conflict.getTimeOfClosestApproach() - getTime() ) );
			}

			// For example, a start time of 600 with the current time at 540 gives tToGo 60, so y
			// is 60 plus toWorldY(SYMBOL_SIZE). A start already passed pins the symbol at tToGo 0.
			y = tToGo + converter.toWorldY(PpdDefaults.SYMBOL_SIZE);
		} else if (displayKind == CwpDisplayEnum.PVD_DISPLAY) {
			// The PVD centres on the plan position. The VAW uses time horizontally and altitude
			// vertically. Any other display kind leaves the symbol at 0,0.
			x = posn.x - converter.toWorldX(PpdDefaults.SYMBOL_SIZE/2);
			y = posn.y + converter.toWorldY(PpdDefaults.SYMBOL_SIZE/2);
		} else if (displayKind == CwpDisplayEnum.VAW_DISPLAY) {
			x = posn.t - converter.toWorldX(PpdDefaults.SYMBOL_SIZE/2);
			y = posn.z + converter.toWorldY(PpdDefaults.SYMBOL_SIZE/2);
		}		 
		
		setWorldLocation(x,y);
		// The glass button is a separate display widget, so it must be moved with the symbol or
		// clicks would be tested at the old place.
		glassButton.setWorldLocation(x, y);
		if (conflictLine != null) {
			conflictLine.updateBounds();
		}
		updateBounds();
		// Listeners are told about every repositioning, including each time tick on the PPD.
		notifyChangeEvent(MOVED);
	}
	
    /**
     * A line to represent the time to the conflict point
     * on the PPD.
     */
    private class ConflictLine extends AwsLine {    	
    	/**
    	 * Width of the line
    	 */
    	private static final int LINE_WIDTH = 1;
    	
    	/**
    	 * Creates and initialises the conflict line.
    	 */
    	public ConflictLine(){
    		setBackground(conflictLineColour);
    		setThickness(LINE_WIDTH);
    		//The line does not react to mouse events itself.
			setSensitive(false);			
    	}

    	/**
    	 * Sets the line bounds
    	 */
		public void updateBounds(){
			// Computes the line length in window pixels between the conflict start (clamped at
			// now) and the closest approach, then attaches the line to the symbol edge that faces
			// the other end. For example, if y0 is 300 and y1 is 240, the length is 60 pixels,
			// less SYMBOL_SIZE when the symbol sits at the start.
			final Converter conv = getDisplay().getConverter();
			int y0 = 0;
			int y1 = 0;
			double tToGo = Math.max( 0.0 , ( conflict.getStartTime() - getTime() ) );
			{
				Point position = new Point();
				conv.windowXY(0.0, tToGo, position);
				y0 = position.y;
				conv.windowXY(0.0, conflict.getTimeOfClosestApproach()-conflict.getTime(), position);
				y1 = position.y;
			}
			int lineLength = y0 - y1;

			if(displaySymbolAtStart){
				lineLength = lineLength - PpdDefaults.SYMBOL_SIZE;
			}
			
			// A negative length means the symbol covers the whole span, so the line is hidden and
			// collapsed to the origin instead of being drawn backwards.
			if(lineLength<0){
				setVisible(false);
				setStartPoint(0,0);
				setEndPoint(0, 0);
			} else {
				// The line follows the symbol's own visibility whenever it has a usable length.
				setVisible(ConflictSymbol.this.isVisible());
				int x = ConflictSymbol.this.getX() + PpdDefaults.SYMBOL_SIZE/2;
				int y = 0;
				// At the start, the symbol sits at the start, so the line runs from its top edge
				// away from it. Otherwise it runs from its bottom edge back towards the start.
				if(displaySymbolAtStart){
					y = ConflictSymbol.this.getY();
					setStartPoint(x, y-lineLength);
				} else {
					y = ConflictSymbol.this.getY() + PpdDefaults.SYMBOL_SIZE;
					setStartPoint(x, y+lineLength);
				}
			
				setEndPoint(x, y);
			}
		}
		
    	/**
    	 * Called when the screen location updates.
    	 */
		public void updateScreenLocation(){
			updateBounds();
		}
	}

	/**
	 * Highlights the conflict and its flights while the mouse is over the symbol.
	 */
	public AwsMotionAdaptor conflictSymbolMouseMotion=new AwsMotionAdaptor(){
	    /**
	     * Invoked when the mouse enters a component.
	     */
	    public void entered(AwsEvent evt){
		    // Highlighting applies only while the symbol is visible and the conflict has an
		    // association. Each flight is highlighted only if it has one too.
		    if (isVisible()&&conflict.getAssociation()!=null){
				conflict.getAssociation().setHighlight(true);
			    if (conflict.getFlight1().getAssociation()!= null ){
					conflict.getFlight1().getAssociation().setHighlight(true);			    	
			    }
			    if (conflict.getFlight2().getAssociation()!= null ){
					conflict.getFlight2().getAssociation().setHighlight(true);			    	
			    }
		    }
	    }

	    /**
	     * Invoked when the mouse exits a component.
	     */
	    public void exited(AwsEvent evt){
		    if (isVisible()&&conflict.getAssociation()!=null){
				conflict.getAssociation().setHighlight(false);
			    if (conflict.getFlight1().getAssociation()!= null ){
					conflict.getFlight1().getAssociation().setHighlight(false);			    	
			    }
			    if (conflict.getFlight2().getAssociation()!= null ){
					conflict.getFlight2().getAssociation().setHighlight(false);			    	
			    }
		    }
	    }
	};

	private AwsActionAdaptor conflictSymbolAction = new AwsActionAdaptor() {
		public void button1Action(AwsEvent e) {
			// Converts the click to symbol-relative coordinates before testing it against the
			// symbol bounds.
			int x = e.getX() - getX();
			int y = e.getY() - getY();
			if (conflictSymbol.getBounds().contains(x,y))
			{
				conflictMenu = new ConflictMenu(
						getDisplay().getName() + 
						"_ConflictMenu_" + conflict.getName(), 
						e.getX(), 
						e.getY(),
						conflict);
				conflictMenu.addValueChosenListener(conflictMenuValueChosenListener);
				getDisplay().addWidget(conflictMenu, "Menus");
			}
		}
	};

	private AwsButtonAdaptor buttonListener = new AwsButtonAdaptor() {
		public void button3Pressed(AwsEvent e){
			// Only these three display kinds open the flight leg opener. Any other kind gets
			// nothing.
			String layerName = null;
			if(displayKind == CwpDisplayEnum.PVD_DISPLAY){
				layerName = "Menus";
			} else if(displayKind == CwpDisplayEnum.VAW_DISPLAY) {
				layerName = "Menus";
			} else if(displayKind == CwpDisplayEnum.PPD_DISPLAY){
				layerName = "Menus";
			}
			if(layerName != null){
				getDisplay().addWidget(new PoFlightLegOpener(conflict), layerName);
			}
		}
	};

	/**
	 * Listens for changes to the conflict and updates the symbol
	 * in response to relevant changes.
	 */
	private class ConflictChangeListener implements EventListener{
		public void notify(EventObject e) {
			// Events arriving while the symbol is not managed are ignored.
			if (!isManaged()) {
				return;
			}
			requestUpdate();
			
			EntityChangeEvent changeEvent = (EntityChangeEvent)e;
			// A transfer builds the symbol on the first occasion. After that it rebuilds the shape
			// to match the conflict's new tactical or planning kind.
			if (changeEvent.getTopic().equals("TRANSFER")) {
				if(!initialised) {
					initialiseSymbol();
					setVisibility();
				} else {
					updateConflictRepresentation();
				}
			}
		}
	}
	
	/**
	 * React to a conflict menu option being chosen.
	 */
	private ValueChosenListener conflictMenuValueChosenListener =
		new ValueChosenListener() {
		public void valueChosen(ValueChosenEvent valueChosenEvent) {
			ConflictValueChosenEvent event = (ConflictValueChosenEvent) valueChosenEvent;
			// Any menu choice marks the conflict as consulted first.
			conflict.setConsulted();
			if(event.getAction().equals("WARNING")) {
				conflict.setWarning();
				
				// Warning and transfer are also sent on as delegation events, scheduled at once.
				// Lowlighting stays local.
				CommRequestEvent cre = new CommRequestEvent(new ConflictDelegationEvent(conflict, "WARNING"));
				conflict.getEventManager().scheduleNow(cre);
				
			} else if(event.getAction().equals("TRANSFER")) {
				conflict.transfer();
				
				CommRequestEvent cre = new CommRequestEvent(new ConflictDelegationEvent(conflict, "TRANSFER"));
				conflict.getEventManager().scheduleNow(cre);
				
				// A transferred conflict is always left lowlighted.
				if (!conflict.isLowlighted()) {
					conflict.setLowlighting();
				}
			} else if(event.getAction().equals("LOWLIGHT")) {
				conflict.setLowlighting();
			}
		}
	};
	
	/**
	 * A risk change can alter PPD visibility through isConflictVisible, so visibility is
	 * recomputed before repainting.
	 */
	private EventListener riskChangeListener = new EventListener() {
		   public void notify(EventObject e)throws RemoteException{
			   setVisibility();
			   requestUpdate();		   	
		   }		   
		};
		
}
