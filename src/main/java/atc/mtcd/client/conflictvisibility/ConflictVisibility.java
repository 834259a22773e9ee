package atc.mtcd.client.conflictvisibility;

import atc.mtcd.entity.AbstractConflict;

import gsdk.application.ApplicationContext;
import gsdk.plugins.Plugin;

import java.awt.Color;

/**
 * An interface defining user preferences for the visibility of conflicts
 * in the system. This is typically used by clients to determine the type
 * of conflicts that should be displayed.
 *
 * @see DefaultConflictVisibilityImpl
 */
public interface ConflictVisibility extends Plugin
{
    /** Update Events */
    public final static String INITIALISED = "INITIALISED";
    /**
     * Event strings passed to ConflictVisibilityListener.notifyChange. The default implementation
     * sends each one only when its value actually changes.
     */
    public final static String RISK_VISIBILITY = "RISK_VISIBILITY";
    /**
     * Sent after the tactical lookahead changes. The default per-class getter returns this same
     * value for every conflict class.
     */
    public final static String TACTICAL_LOOKAHEAD_TIME = "TACTICAL_LOOKAHEAD_TIME";
    /**
     * Sent when the planner delegation lookahead changes. In the default implementation,
     * initialise sets it without this event and announces only INITIALISED.
     */
    public final static String PLANNER_DELEGATION_LOOKAHEAD = "PLANNER_DELEGATION_LOOKAHEAD";
    /**
     * Sent when the CPA threshold changes. The default implementation compares it with the closest
     * approach inclusively.
     */
    public final static String CPA_THRESHOLD = "CPA_THRESHOLD";

    /**
     * Initialise this plugin. This may involve reading site properties for
     * defaults etc. so this method is separate from the constructor.
     */
    void initialise(ApplicationContext context);

    /**
     * Has this plug-in been initialised?
     */
    boolean isInitialised();

    /**
     * Register a listener for changes to this plug-in's attributes.
     */
    void registerListener(ConflictVisibilityListener listener);

    /**
     * De-register a listener for changes to this plug-in's attributes.
     */
    void unregisterListener(ConflictVisibilityListener listener);

    /**
     * Suppresses all risk indications.
     */
    void setRiskHidden(boolean riskHidden);

    /**
     * Returns true if risk is hidden globally, false if risk is visible
     * globally.
     */
    boolean isRiskHidden();

    /**
     * Sets the System Lookahead Time.
     */
    public void setTacticalLookahead(double tacticalLookahead);

    /**
     * Gets the System Lookahead Time.
     *
     * @return the lookahead for generic conflicts in seconds.
     */
    public double getTacticalLookahead();

    /**
     * Gets the Lookahead Time for the type of conflict.
     *
     * @return the lookahead for the type of conflict in seconds.
     */
    public double getTacticalLookahead(Class conflictClass);

    /**
     * Sets the planner delegation lookahead.
     */
    public void setPlannerDelegationLookahead(double plannerDelegationLookahead);

    /**
     * Gets the Planner Delegation Lookahead Time.
     */
    public double getPlannerDelegationLookahead();

    /**
     * Sets the Conflict CPA Threshold.
     */
    public void setConflictCpaThreshold(double conflictCpaThreshold);

    /**
     * Gets the Conflict CPA Threshold.
     */
    public double getConflictCpaThreshold();

    /**
     * Gets the Conflict CPA Threshold for the type of conflict.
     */
    public double getConflictCpaThreshold(Class conflictClass);

    /**
     * Is this conflict within the tactical lookahead time?
     */
    public boolean isWithinTacticalLookahead(AbstractConflict ac);

    /**
     * Is this conflict within the CPA threshold?
     */
    public boolean isWithinConflictCpaThreshold(AbstractConflict ac);

    /**
     * Gets the colour used to indicate the conflict/risk of the given conflict.
     *
     * @param ac the conflict whose rendering colour is required.
     * @return the risk colour for the conflict.
     */
    public Color getRiskColour(AbstractConflict ac);
}
