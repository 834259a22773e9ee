/*
 * Manages a predicted problem display for one controller working position. initialise stores the
 * panel, scheduler, conflict service and an optional conflict-visibility plugin, and subscribes to
 * lookahead and delegation time events. It opens the display straight away when the position's
 * resources ask for it and the plugin is either absent or already initialised. The display object
 * is created once by openPpd and then kept, so toggling only flips its visibility. Lookahead,
 * delegation and risk settings live in the plugin: incoming comm events write values into it, and
 * its change callbacks broadcast new values and refresh the display. setScreenManager must be
 * called before initialise, because initialise reads the unit, role and position name from the
 * screen manager.
 */
package mivitor.screenmanager.displays;

import atc.mtcd.ccs.client.ConflictDelegationTimeEvent;
import atc.mtcd.ccs.client.ConflictLookaheadTimeEvent;
import atc.mtcd.client.ConflictService;
import atc.mtcd.client.conflictvisibility.ConflictVisibility;
import atc.mtcd.client.conflictvisibility.ConflictVisibilityListener;
import atc.mtcd.entity.AbstractConflict;
import atc.mtcd.entity.AirspaceConflict;
import atc.mtcd.entity.Conflict;

import torretec.ccs.client.CommEvent;
import torretec.ccs.client.CommRequestEvent;

import mivitor.eatmp.ppd.PpdDefaults;
import mivitor.eatmp.ppd.PredictedProblemDisplay;
import mivitor.screenmanager.ScreenManager;

import gsdk.aws.AwsPanel;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriberFilter;
import gsdk.resources.Resources;

import java.rmi.RemoteException;

public class PpdManagerImpl implements PpdManager {
	protected static final boolean DEFAULT_PPD_ENABLED = true;
	/**
	 * Read once when the class loads. If the CRD section has no ENABLED entry, the display is
	 * enabled; otherwise the configured boolean decides. When it is false, togglePpd returns at
	 * once and initialise leaves ppdToggled false.
	 */
	private static final boolean ppdEnabled = Resources.exists("CRD", "ENABLED") ? Resources.getBoolean("CRD", "ENABLED", true) : true;

	/**
	 * Records whether the user wants the display shown, even before the display exists, so the
	 * INITIALISED callback can open it later.
	 */
	private boolean ppdToggled;
	private AwsPanel panel;
	private AwsPanelManager panelManager;
	private EventScheduler scheduler;
	private ConflictService conflictService;
	private ConflictVisibility conflictVisibility;
	
	/**
	 * When true, isConflictVisible accepts conflicts of any role instead of only those belonging
	 * to this screen's role. openPpd overwrites it from the display's button when the plugin
	 * exists.
	 */
	private boolean showTacticalAndPlannerConflicts = false;
	protected PredictedProblemDisplay ppd;
	private ScreenManager screenManager;
	
	public void setScreenManager(ScreenManager screenManager) {
		this.screenManager = screenManager;
	}
	
	public void initialise(AwsPanelManager panelManager, AwsPanel panel) {
		this.panel = panel;
		this.panelManager = panelManager;
		this.scheduler = panelManager.getEventManager();
		// The visibility plugin may be null; every accessor below then falls back to a fixed
		// default.
		this.conflictService = (ConflictService) panelManager.getScenario().getService(ConflictService.class.getName());
		this.conflictVisibility = (ConflictVisibility) panelManager.getScenario().getApplicationContext().getPlugin(ConflictVisibility.class, null);
		if (conflictVisibility != null) {
			conflictVisibility.registerListener(conflictVisibilityListener);
		}

		String cwpName = screenManager.getCwpName();

		// Both subscriptions use the unit's CommEvent channel, and each filter passes only its own
		// conflict event subtype to the matching listener.
		scheduler.registerForEvent(CommEvent.class.getName(), 
				screenManager.getUnit().getName(), 
				tacticalLookaheadTimeListener, 
				tacticalLookaheadTimeEventFilter);

		scheduler.registerForEvent(CommEvent.class.getName(),
				screenManager.getUnit().getName(), 
				delegationTimeListener, 
				delegationTimeEventFilter);

		ppdToggled =  ppdEnabled && isPpdInitiallyToggled(cwpName);

		// If the plugin exists but is not yet initialised, opening waits for the listener's
		// INITIALISED notification, which checks ppdToggled again.
		if (ppdToggled &&
				(conflictVisibility == null || conflictVisibility.isInitialised())) {
			openPpd();

			ppd.setVisible(true);
		}
	}
	
	public AwsPanel getDisplay() {
		return panel;
	}
	
	public boolean isTacticalDisplay() {
		// role 2 is the tactical controller
		if (screenManager.getRole().getRole() == 2) {
			return true;
		}

		return false;
	}

	/**
	 * Opens the display on first use, then flips the flag and applies it. Starting from false, the
	 * first call shows the display and the next call hides it.
	 */
	public void togglePpd() {
		if (!ppdEnabled) {
			return;
		}

		openPpd();

		ppdToggled = !ppdToggled;
		ppd.setVisible(ppdToggled);
	}
	
	public boolean isPpdToggled() {
		return ppdToggled;
	}
	
	public boolean isPpdInitiallyToggled(String cwpName) {
		// The position's CRD.PRESENT resource defaults to false, so a position without it starts
		// with the display closed.
		if (ppdEnabled && Resources.getBoolean(cwpName, "CRD.PRESENT", false)) {
			return true;
		}
		
		return false;
	}
	
	public boolean isPpdEnabled() {
		return ppdEnabled;
	}
	
	public void setShowTacticalAndPlannerConflicts(boolean showTacticalAndPlannerConflicts) {
		// An open display is refreshed so that the new role filter in isConflictVisible takes
		// effect immediately.
		this.showTacticalAndPlannerConflicts = showTacticalAndPlannerConflicts;

		if (ppd != null) {
			ppd.refresh();
		}

	}

	public boolean isShowTacticalAndPlannerConflicts() {
		return showTacticalAndPlannerConflicts;
	}
	
	/**
	 * Without the plugin, risk is reported as visible and setRiskVisible has no effect.
	 */
	public boolean isRiskVisible() {
		return this.conflictVisibility != null ?
				!this.conflictVisibility.isRiskHidden() : true;
	}
	
	public void setRiskVisible(boolean isRiskVisible) {
		if (this.conflictVisibility != null) {
			this.conflictVisibility.setRiskHidden(!isRiskVisible);
		}
	}
	
	public void setTacticalLookaheadTime(int tacticalLookaheadTime) {
		if (this.conflictVisibility != null) {
			this.conflictVisibility.setTacticalLookahead(tacticalLookaheadTime);
		}
	}
	
	public void setPlannerDelegationTime(int plannerDelegationTime) {
		if (this.conflictVisibility != null) {
			this.conflictVisibility.setPlannerDelegationLookahead(plannerDelegationTime);
		}
	}
	
	/**
	 * Returns -1 when the plugin is absent; otherwise the plugin's value is truncated to int.
	 */
	public int getTacticalLookaheadTime() {
		return this.conflictVisibility != null ?
				(int) this.conflictVisibility.getTacticalLookahead() :
					-1; 
	}
	
	public int getPlannerDelegationTime() {
		return this.conflictVisibility != null ? 
				(int) this.conflictVisibility.getPlannerDelegationLookahead() : 
					-1;
	}
	
	public boolean isConflictVisible(AbstractConflict conflict) {
		// airspace conflicts are always treated as risk level 3
		int risk = conflict instanceof AirspaceConflict ?
				3 : ((Conflict) conflict).getRisk();

		// Visible only when the display exists, its symbol displayer shows the conflict, the role
		// filter passes and the risk passes. Risk 3 always passes, any risk passes without the
		// plugin, and risk 2 passes only while risk is not hidden. For example, a risk 2 conflict
		// with risk hidden returns false, and a risk 1 conflict returns false whenever the plugin
		// is present.
		if (ppd != null &&
			ppd.getConflictSymbolDisplayer().isDisplayed(conflict) && 
			(isShowTacticalAndPlannerConflicts() ||
					conflict.belongsTo(screenManager.getRole())) &&
			(risk == 3 ||
					conflictVisibility == null ||
					(!conflictVisibility.isRiskHidden() && 
					risk == 2))) {
			return true;
		}

		return false;
	}

	private void openPpd() {
		if (ppd != null) {
			return;
		}

		String cwpName = screenManager.getCwpName();

		// The title joins the unit name and role name with " / ". The last argument flags a
		// tactical display using the same role 2 test as isTacticalDisplay.
		ppd = new PredictedProblemDisplay(panelManager,
				panel,
				new StringBuilder(String.valueOf(screenManager.getUnit().getName()))
					.append(" / ").append(screenManager.getRole().getRoleName()).toString(),
				conflictService,
				screenManager.getRole().getRole() == 2);

		// Bounds come from the position's CRD.X, CRD.Y, CRD.WIDTH and CRD.HEIGHT resources, and
		// each defaults to 0.
		ppd.setBounds(Resources.getInteger(cwpName, "CRD.X", 0), 
				Resources.getInteger(cwpName, "CRD.Y", 0),
				Resources.getInteger(cwpName, "CRD.WIDTH", 0), 
				Resources.getInteger(cwpName, "CRD.HEIGHT", 0));

		// Takes the TC/PC filter from the new display's button and pushes the plugin's risk state
		// onto its risk button before the first refresh.
		if (conflictVisibility != null) {
			showTacticalAndPlannerConflicts = ppd.isTcPcButtonToggledOn();
			ppd.setRiskButtonOn(!conflictVisibility.isRiskHidden());
		}

		ppd.refresh();
	}
	
	/**
	 * Values arriving on the channel go through the setters, which ignore them when the plugin is
	 * absent.
	 */
	private EventListener tacticalLookaheadTimeListener = new EventListener() {
		public void notify(EventObject e) throws RemoteException {
			setTacticalLookaheadTime(((ConflictLookaheadTimeEvent) e).getLookaheadTime());
		}
	};
	private EventListener delegationTimeListener = new EventListener() {
		public void notify(EventObject e) throws RemoteException {
			setPlannerDelegationTime(((ConflictDelegationTimeEvent) e).getDelegationTime());
		}
	};
	private SubscriberFilter tacticalLookaheadTimeEventFilter = new SubscriberFilter() {
		public boolean matches(EventObject e) {
			return e instanceof ConflictLookaheadTimeEvent;
		}
	};
	private SubscriberFilter delegationTimeEventFilter = new SubscriberFilter() {
		public boolean matches(EventObject e) {
			return e instanceof ConflictDelegationTimeEvent;
		}
	};
	private ConflictVisibilityListener conflictVisibilityListener = new ConflictVisibilityListener() {
		// INITIALISED opens a display that was requested before the plugin was ready. Each setting
		// change is broadcast as a comm request event carrying the plugin's current value, then
		// the open display is refreshed.
		public void notifyChange(String attribute) {
			if (attribute == "INITIALISED") {
				if (ppdToggled && ppd == null) {
					openPpd();

					ppd.setVisible(true);
				}
			}
			else if (attribute == "PLANNER_DELEGATION_LOOKAHEAD" ||
					attribute == "TACTICAL_LOOKAHEAD_TIME" ||
					attribute == "RISK_VISIBILITY") {
				if (attribute == "PLANNER_DELEGATION_LOOKAHEAD") {
					scheduler.scheduleNow(new CommRequestEvent(new ConflictDelegationTimeEvent((int) conflictVisibility.getPlannerDelegationLookahead())));
				}
				else if (attribute == "TACTICAL_LOOKAHEAD_TIME") {
					scheduler.scheduleNow(new CommRequestEvent(new ConflictLookaheadTimeEvent((int) conflictVisibility.getTacticalLookahead())));

					// When this default is on, the delegation lookahead follows the tactical
					// lookahead, so the two are equal after any tactical change.
					if (PpdDefaults.delegationTracksLookahead) {
						conflictVisibility.setPlannerDelegationLookahead(conflictVisibility.getTacticalLookahead());
					}
				}

				if (ppd != null) {
					ppd.refresh();
				}
			}		
		}
	};
}
