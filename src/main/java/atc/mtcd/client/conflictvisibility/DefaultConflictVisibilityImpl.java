package atc.mtcd.client.conflictvisibility;

import atc.mtcd.entity.AbstractConflict;
import atc.mtcd.entity.AirspaceConflict;
import atc.mtcd.entity.Conflict;

import gsdk.application.ApplicationContext;
import gsdk.aws.transparency.AwsPalette;
import gsdk.plugins.PluginAdaptor;
import gsdk.resources.Resources;

import java.awt.Color;
import java.util.ArrayList;

/**
 * A default implementation of a class defining user preferences for the
 * visibility/rendering of conflicts in the system.
 */
public class DefaultConflictVisibilityImpl extends PluginAdaptor implements ConflictVisibility
{

    /** Definitions of risk colours. */
    protected static final Color DEFAULT_COLOUR = AwsPalette.getLogicalColour(null, "AC_LABEL_BACKGROUND");
    /**
     * Resolved once at class load. Any risk level other than 3, 2 or 1 falls back to
     * DEFAULT_COLOUR.
     */
    protected static final Color CONFLICT_COLOUR = AwsPalette.getLogicalColour(null, "EATMP_CONFLICT");
    protected static final Color RISK_COLOUR = AwsPalette.getLogicalColour(null, "EATMP_RISK");
    protected static final Color CONTEXTUAL_COLOUR = AwsPalette.getLogicalColour(null, "EATMP_CONTEXTUAL");

    /** A utility reference to a previously initialised context. */
    protected ApplicationContext context;
    private boolean isInitialised;
    /**
     * Holds ConflictVisibilityListener objects. registerListener keeps it free of duplicates, so
     * each listener gets each event once.
     */
    private ArrayList updateListeners = new ArrayList();

    /** Values of user preferences to control display of conflicts. */
    protected double tacticalLookaheadTime;
    protected double plannerDelegationLookahead;
    protected double cpaThreshold;
    protected boolean isRiskHiddenGlobally;

    ////////////////////////////////////////////////////////////////////////////
    // Doc in ConflictVisibility
    ////////////////////////////////////////////////////////////////////////////

    public void initialise(ApplicationContext context)
    {
        // Save major references
        this.context = context;

        // Get the look ahead time for the lookahead list
        String unitName = Resources.getString(context.name, "UNIT",
                                              "UNDECLARED_UNIT");
        // The lookahead times are keyed by the context's UNIT resource and default to 300 seconds.
        // The CPA threshold is keyed by the context name itself and defaults to 5.0.
        tacticalLookaheadTime =
            Resources.getInteger(unitName,"CONFLICT_LOOKAHEAD_TIME", 300);

        // Get the delegation lookahead time for planned conflict display
        plannerDelegationLookahead =
            Resources.getInteger(unitName,"CONFLICT_DELEGATION_TIME", 300);

        // Get the CPA threshold for conflict display
        cpaThreshold = Resources.getReal(context.name,
            "CONFLICT_CPA_THRESHOLD", 5.0);

        // Set before notifying, so a listener calling isInitialised while handling INITIALISED
        // sees true.
        isInitialised = true;

        // Notify the world
        notifyListeners(INITIALISED);
    }

    public boolean isInitialised()
    {
        return isInitialised;
    }

    public void registerListener(ConflictVisibilityListener listener)
    {
        // Registering the same listener again is ignored.
        if(!updateListeners.contains(listener))
            updateListeners.add(listener);
    }

    public void unregisterListener(ConflictVisibilityListener listener)
    {
        updateListeners.remove(listener);
    }

    public void setRiskHidden(boolean isRiskHidden)
    {
        // Only a real change notifies; setting the current value is silent. The other setters
        // follow the same rule.
        if(!(isRiskHiddenGlobally == isRiskHidden))
        {
            isRiskHiddenGlobally = isRiskHidden;
            notifyListeners(RISK_VISIBILITY);
        }
    }

    public boolean isRiskHidden()
    {
        return isRiskHiddenGlobally;
    }

    public void setTacticalLookahead(double tacticalLookaheadTime)
    {
        // The comparison is exact. NaN never equals itself, so setting NaN notifies on every call.
        if(!(this.tacticalLookaheadTime == tacticalLookaheadTime))
        {
            this.tacticalLookaheadTime = tacticalLookaheadTime;
            notifyListeners(TACTICAL_LOOKAHEAD_TIME);
        }
    }

    public double getTacticalLookahead()
    {
        return tacticalLookaheadTime;
    }

    public double getTacticalLookahead(Class conflictClass)
    {
        // The conflict class is ignored; every class gets the system lookahead.
        return getTacticalLookahead();
    }

    public void setPlannerDelegationLookahead(double plannerDelegationLookahead)
    {
        if(!(this.plannerDelegationLookahead == plannerDelegationLookahead))
        {
            this.plannerDelegationLookahead = plannerDelegationLookahead;
            notifyListeners(PLANNER_DELEGATION_LOOKAHEAD);
        }
    }

    public double getPlannerDelegationLookahead()
    {
        return plannerDelegationLookahead;
    }

    public void setConflictCpaThreshold(double cpaThreshold)
    {
        if(!(this.cpaThreshold == cpaThreshold))
        {
            this.cpaThreshold = cpaThreshold;
            notifyListeners(CPA_THRESHOLD);
        }
    }

    public double getConflictCpaThreshold()
    {
        return cpaThreshold;
    }

    public double getConflictCpaThreshold(Class conflictClass)
    {
        // The conflict class is ignored; every class gets the system threshold.
        return getConflictCpaThreshold();
    }

    public boolean isWithinTacticalLookahead(AbstractConflict ac)
    {
        // The lead time is start minus current time. Start 1300 and time 1000 gives 300, which is
        // within the default 300 because the bound is inclusive. A conflict already started gives
        // a negative lead and always passes.
        if((ac.getStartTime() - ac.getTime()) <= tacticalLookaheadTime)
            return true;
        else
            return false;
    }

    public boolean isWithinConflictCpaThreshold(AbstractConflict ac)
    {
        // Inclusive, so a closest approach exactly equal to the threshold (default 5.0) counts as
        // within.
        if(ac.getClosestApproach() <= cpaThreshold)
            return true;
        else
            return false;
    }

    /**
     * Airspace conflicts are always shown in the conflict colour; other
     * conflicts are coloured by their risk level.
     */
    public Color getRiskColour(AbstractConflict ac)
    {
        // Dispatch the rendering decision
        if(ac.getClass() == AirspaceConflict.class)
            return CONFLICT_COLOUR;
        else
            return getRiskColour(((Conflict)ac).getRisk());
    }

    /**
     * Returns a preset colour for the specified risk level.
     *
     * @param risk the risk level of the observed conflict/risk.
     */
    protected Color getRiskColour(int risk)
    {
        // Same level numbering as ConflictRiskSet: 3 conflict, 2 risk, 1 contextual.
        return ((risk == 3) ? CONFLICT_COLOUR
            : (risk == 2) ? RISK_COLOUR
            : (risk == 1) ? CONTEXTUAL_COLOUR
            : DEFAULT_COLOUR);
    }

    /**
     * Notifies all registered listeners that the given attribute has changed.
     */
    protected void notifyListeners(String event)
    {
        // Iterates the live list by index. A listener added from inside notifyChange is reached in
        // the same pass; removing an earlier one shifts later entries down by one.
        for(int i = 0; i < updateListeners.size(); i++)
        {
            ConflictVisibilityListener listener =
                (ConflictVisibilityListener)updateListeners.get(i);
            listener.notifyChange(event);
        }
    }

    /**
     * Required in every context.
     */
    public  boolean isPluginRequired(ApplicationContext context)
    {
        return true;
    }
}
