package mivitor.eatmp.ppd.conflictdisplayer;

import atc.coordination.common.authority.Role;
import atc.cwp.server.CwpDefaults;
import atc.mtcd.client.ConflictService;
import atc.mtcd.entity.AbstractConflict;
import atc.mtcd.entity.AirspaceConflict;
import atc.mtcd.entity.Conflict;
import atc.mtcd.server.MTCDDefaults;

import mivitor.eatmp.ppd.ConflictSymbol;
import mivitor.eatmp.ppd.PpdDefaults;
import mivitor.eatmp.ppd.informationzone.InformationZone;
import mivitor.eatmp.ppd.problemsymbol.ProblemSymbolFactory;
import mivitor.graphics.flightleg.layers.FlightLegLayers;
import mivitor.graphics.flightleg.layers.FlightLegLayersFactory;
import mivitor.screenmanager.ScreenManager;
import mivitor.screenmanager.displays.CwpDisplayEnum;
import mivitor.screenmanager.displays.PpdManager;

import gsdk.application.ApplicationContext;
import gsdk.aws.AwsPanel;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsMotionAdaptor;
import gsdk.aws.widget.AwsWidget;
import gsdk.entity.EntityChangeEvent;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.utilities.ObjectFactory;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.rmi.RemoteException;

/**
 * Default conflict symbol displayer, which loads and refreshes the current symbols and 
 * creates the new ones for new conflicts that are entered. Flight conflicts get a
 * ConflictSymbol, other conflicts a symbol from the PPD problem symbol factory.
 */
public class DefaultConflictSymbolDisplayer implements ConflictSymbolDisplayer {

	protected AwsPanel graphPanel;
	protected PpdManager ppdDisplayManager;
	protected PpdDefaults ppdDefaults;
	protected boolean isPlanner;
	protected EntityManager flightConflictEntityManager;
	protected EntityManager airspaceConflictEntityManager;
	private static final String CONFLICT_SYMBOL_CLASS = "CRD.CONFLICT_SYMBOL.CLASS";
	private static final String DEFAULT_SYMBOL_CLASS = ConflictSymbol.class.getName();
	
	protected static final ObjectFactory conflictSymbolFactory = 
		new ObjectFactory(CONFLICT_SYMBOL_CLASS, DEFAULT_SYMBOL_CLASS);
	private InformationZone informationZone;
	protected static FlightLegLayers flightLegLayers = FlightLegLayersFactory.getFlightLegLayers();

	/**
	 * Initialise.
	 * @param context
	 * @param graphPanel
	 * @param ppdDefaults
	 * 
	 * (non-Javadoc)
	 * @see mivitor.eatmp.ppd.conflictdisplayer.ConflictSymbolDisplayer#initialise(gsdk.application.ApplicationContext, gsdk.aws.AwsPanel, mivitor.eatmp.ppd.PpdDefaults)
	 */
	@Override
	public void initialise(ApplicationContext context, AwsPanel graphPanel, PpdDefaults ppdDefaults) {
		this.graphPanel = graphPanel;
		ppdDisplayManager = (PpdManager) ((ScreenManager) context.panelManager.getScreenManager())
		.getPlugin(PpdManager.class.getName());
		this.ppdDefaults = ppdDefaults;
		// Planner when the role name equals the second entry of Role.roleNames.
		isPlanner = CwpDefaults.getRoleName(context).equals(Role.roleNames[1]);
		final ConflictService conflictService = (ConflictService)context.database.getService(ConflictService.class);
		// Without a conflict service nothing is registered: no entity managers and no mouse
		// listener, so load and refresh do nothing.
		if (conflictService != null) {
			// Airspace conflicts are tracked only when the attached server is configured to
			// include them.
			if (MTCDDefaults.includeAirspaceConflicts(conflictService.getAttachedServerName())) {
				airspaceConflictEntityManager = 
					context.database.getEntityManager(AbstractConflict.getTypeId(AirspaceConflict.class));
				if (airspaceConflictEntityManager != null) {
					airspaceConflictEntityManager.registerForChangeEvent(
							"CREATED",
							airspaceConflictCreatedListener);
				}
			}
			final String flightConflictTypeId = AbstractConflict.getTypeId(Conflict.class);
			flightConflictEntityManager = context.database.getEntityManager(flightConflictTypeId);
			// Unlike the airspace manager, this one is not checked for null before registering.
			flightConflictEntityManager.registerForChangeEvent (
					"CREATED",
					flightConflictCreatedListener);
			
			// Lets a zone be closed by moving the mouse off it. This is only installed when a
			// conflict service exists.
			graphPanel.addMouseMotionListener(new GraphMouseMotionListener());
		}
	}

	/**
	 * Refresh the current conflict symbols
	 */
	@Override
	public void refreshConflicts() {
		if (flightConflictEntityManager != null) {
			Conflict c = null;
			for (int i = 0; i < flightConflictEntityManager.getEntityCount(); i++) {
				c = (Conflict)flightConflictEntityManager.getEntity(i);
				refreshConflict(c);
			}
		}
		if (airspaceConflictEntityManager != null) {
			AirspaceConflict c = null;
			for (int i = 0; i < airspaceConflictEntityManager.getEntityCount(); i++) {
				c = (AirspaceConflict)airspaceConflictEntityManager.getEntity(i);
				refreshConflict(c);
			}
		}
	}
	
	/**
	 * Is the given conflict displayed. Any non-null conflict is.
	 * @param abstractConflict
	 * @return true, if the conflict is not null
	 */
	@Override
	public boolean isDisplayed(AbstractConflict abstractConflict) {
		if (abstractConflict != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Refresh the representation of the conflict.
	 */
	protected void refreshConflict(AbstractConflict ac){
		// Conflicts with no association are skipped.
		if (ac.getAssociation() != null) ac.getAssociation().updateTime (ac.getT());
	}

	/**
	 * Load the initial conflict symbols
	 */
	@Override
	public void loadInitialConflicts() {
		if (flightConflictEntityManager != null) {
			Conflict c = null;
			for (int i = 0; i < flightConflictEntityManager.getEntityCount(); i++) {
				c = (Conflict)flightConflictEntityManager.getEntity(i);
				addConflictRepresentation(c, "GROUND");
			}
		}
		if (airspaceConflictEntityManager != null) {
			AirspaceConflict c = null;
			for (int i = 0; i < airspaceConflictEntityManager.getEntityCount(); i++) {
				c = (AirspaceConflict)airspaceConflictEntityManager.getEntity(i);
				addConflictRepresentation(c, "GROUND");
			}
		}
	}


	/**
	 * Constructs a symbol for the given conflict and adds it to the graph panel.
	 * @param conflict Conflict
	 * @param tag tag used to choose the symbol layer
	 */
	protected void addConflictRepresentation(AbstractConflict conflict, String tag) {
		ProblemSymbolFactory factory = PpdDefaults.getProblemSymbolFactory();
		AwsWidget symbol = null;
		// Airspace conflicts have no risk of their own and always use risk 3 to choose a layer.
		// Every other conflict must be a Conflict, or this cast fails.
		int risk = (conflict instanceof AirspaceConflict) ? 
				3 : 
				((Conflict)conflict).getRisk();
		String layer = flightLegLayers.getConflictSymbolLayer(tag, risk);
		if (conflict instanceof Conflict) {
			Conflict c = (Conflict)conflict;
			// Returns before any widget or association is created. Either tag starting with
			// "WORKING" hides the conflict unless working conflicts are shown.
			if (((c.getTag1().startsWith("WORKING")) || (c.getTag2().startsWith("WORKING"))) &&
					!PpdDefaults.showWorkingConflicts) return;
			ConflictSymbol conflictSymbol = new ConflictSymbol();
			conflictSymbol.initialise(CwpDisplayEnum.PPD_DISPLAY, (Conflict)conflict, true, true);
			// The highlighter lets highlighting the conflict open or close this symbol's
			// information zone.
			conflict.addAssociation(new ConflictInfoHighlighter(this, conflictSymbol), false);
			symbol = conflictSymbol; 
		} else {
			symbol = factory.createPpdGraphSymbol(conflict, ppdDisplayManager);
		}
		graphPanel.addWidget(symbol,layer);
		symbol.addMotionListener(new ConflictSymbolListener(symbol)); // handle roll-over symbols
	}

	/**
	 * Entity manager listener for new airspace conflicts
	 */
	private EventListener airspaceConflictCreatedListener = new EventListener() {
		@Override
		public void notify(EventObject e) throws RemoteException {
			// New conflicts use the same "GROUND" tag as the initial load, so they land in the
			// same layers.
			addConflictRepresentation((AirspaceConflict)((EntityChangeEvent) e).getSubject(), "GROUND");
		}
	};

	/**
	 * Entity manager listener for new conflicts
	 */
	private EventListener flightConflictCreatedListener = new EventListener() {
		@Override
		public void notify(EventObject e) throws RemoteException {
			addConflictRepresentation((Conflict)((EntityChangeEvent) e).getSubject(), "GROUND");
		}
	};
	
	/**
	 * Display the information zone for the given symbol.
	 */
	@Override
	public void displayInformationZone(AwsWidget conflictSymbol) {
		// Only one zone is shown at a time. A new one replaces the previous one.
		if (informationZone != null) {
			removeInformationZone();
		}
		informationZone = new InformationZone(ppdDefaults, ppdDisplayManager, conflictSymbol);
		graphPanel.addWidget(informationZone,INFORMATION_ZONE_LAYER);
	}
	
	/**
	 * Remove the information zone
	 * (non-Javadoc)
	 * @see mivitor.eatmp.ppd.conflictdisplayer.ConflictSymbolDisplayer#removeInformationZone()
	 */
	@Override
	public void removeInformationZone() {
		if (informationZone != null) {
			// Destroys the zone only if it is still managed. The reference is cleared either way,
			// so repeated calls are harmless.
			if (informationZone.isManaged()) {
				informationZone.destroy();
			}
			informationZone = null;
		}
	}

	/**
	 * Displays an InformationZone when the mouse enters a symbol
	 */
	private class ConflictSymbolListener extends AwsMotionAdaptor {
		private AwsWidget symbol;
		
		/**
		 * Constructor
		 * @param symbol
		 */
		ConflictSymbolListener (AwsWidget symbol) {
			this.symbol = symbol;
		}
		
		/**
		 * Display the information zone
		 */
		@Override
		public void entered(AwsEvent e) {
			displayInformationZone(symbol);
		}
	}
	
	/**
	 * Class removes an information zone if the mouse goes outside
	 * it
	 */
	private class GraphMouseMotionListener extends MouseMotionAdapter {
		@Override
		public void mouseMoved(MouseEvent e) {
			if (informationZone != null) {
				// The zone closes as soon as the pointer moves over the panel outside it.
				if ((!informationZone.contains(e.getX(), e.getY()))) {
					removeInformationZone();
				} 
			} 
		}
	}
}
