package mivitor.eatmp.ppd.cursors;

import atc.coordination.common.authority.Role;
import atc.cwp.server.CwpDefaults;
import atc.mtcd.client.conflictvisibility.ConflictVisibility;
import atc.mtcd.client.conflictvisibility.ConflictVisibilityListener;

import mivitor.eatmp.ppd.PpdDefaults;

import gsdk.application.ApplicationContext;
import gsdk.events.EventScheduler;

import java.awt.Color;

/**
 * Displays the reminder/lookahead time cursor used in the side panel.
 */
public class ReminderTimeCursor extends TimeCursor
{
    private final ApplicationContext context;
    protected final EventScheduler scheduler;
    private final ConflictVisibility conflictVisibility;
    private final PpdDefaults ppdDefaults;

    private final boolean isPlanner;

    /**
     * This value is only kept when there is no conflict visibility plugin. Otherwise the role's
     * lookahead replaces it.
     */
    private static final int DEFAULT_REMINDER_LOOKAHEAD = 300;

    public ReminderTimeCursor(final ApplicationContext context,
                              final ConflictVisibility conflictVisibility,
                              final PpdDefaults ppdDefaults)
    {
        this.context = context;
        this.scheduler = this.context.database.getEventManager();

        this.conflictVisibility = conflictVisibility;
        this.ppdDefaults = ppdDefaults;

        // Role value 1 is the planner role
        final Role role = new Role(CwpDefaults.getRoleName(context));
        // The role is fixed at construction. Colour and lookahead choice do not follow a later
        // role change.
        isPlanner = role.getRole() == 1;
    }

    /**
     * initialiseCursor runs on every validation. Each pass reapplies the limits and resets the
     * cursor time from conflict visibility.
     */
    @Override
    public void validate()
    {
        // Only do anything if this panel is live
        if (isInitialised())
        {
            // Update the component sizing, positioning and the rest of the interface
            super.validate();

            // Update the displayed cursor values according to conflict visibility controller class
            initialiseCursor();
        }
    }

    /**
     * Initialises the cursor settings according to the conflict visibility controller class.
     */
    protected void initialiseCursor()
    {
        // Default to running tactical lookahead
        double initialTime = DEFAULT_REMINDER_LOOKAHEAD;

        // Set the line colour based on what role we are logged into (planner or otherwise)
        final Color timeCursorColour = isPlanner ? PpdDefaults.delegationLineColour : PpdDefaults.lookaheadLineColour;
        setForeground(timeCursorColour);

        // Register with the conflict visibility routines so we can get notified if any of the timer values are updated
        if (conflictVisibility != null)
        {
            conflictVisibility.registerListener(conflictVisibilityListener);
        }

        // Set default times - this is the time we start off at and where the cursor should be located
        if (conflictVisibility != null)
        {
            initialTime = isPlanner ? conflictVisibility.getPlannerDelegationLookahead() : conflictVisibility.getTacticalLookahead();
        }

        // Reset the default values independently of  the conflict visibility plug-in values
        final boolean useCursorLimits = !CwpDefaults.getDefaultAppearance(context).equals("ECHOES");
        // With the ECHOES appearance, no PPD minimum or maximum is applied and the initial time is
        // used as it is.
        if (useCursorLimits)
        {
            final double ppdReminderMin = ppdDefaults.getReminderMinimumTime();
            final double ppdReminderMax = ppdDefaults.getReminderMaximumTime();

            // If we have a valid minimum time and the initial set time is less than that, start at the lowest cursor location
            if (initialTime < ppdReminderMin)
            {
                initialTime = ppdReminderMin;
            }

            // The minimum is applied even when it is zero. This call may itself move the cursor up
            // to the minimum.
            this.setMinimumTime((int) ppdReminderMin);

            // Apply maximum time if it is not zero and fix the current cursor position if it is not valid
            if (ppdReminderMax != 0d)
            {
                if (initialTime > ppdReminderMax)
                {
                    initialTime = ppdReminderMax;
                }

                // A maximum of 0 means there is no maximum. The cast truncates fractional limits,
                // for example 599.9 becomes 599.
                this.setMaximumTime((int) ppdReminderMax);
            }
        }

        // Set the initial time to display the cursor at
        setCursorTime((int) initialTime);

        // Use the same line display settings as the display defaults
        setShowCursorLine(ppdDefaults.getDisplayReminderLine());

        // Cursor is drawn inside the axis
        setCursorOutsideAxis(false);

        // Listen for the cursor being moved
        setCursorChangedListener(timeCursorChangedListener);
    }

    // Callback used to handle the triangle time being moved by the mouse
    private CursorChangedListener timeCursorChangedListener = new CursorChangedListener()
    {
        @Override
        public void cursorChanged(final PpdCursor ppdCursor)
        {
            // Pass the new time on to the lookahead value for the current role
            if (conflictVisibility == null)
            {
                return;
            }

            if (isPlanner)
            {
                // This runs on every change to the cursor time, including those made by
                // initialiseCursor on later validations and by notifyChange.
                conflictVisibility.setPlannerDelegationLookahead(getCursorTime());
            }
            else
            {
                conflictVisibility.setTacticalLookahead(getCursorTime());
            }
        }
    };

    // Notification of a change to the conflict visibility values
    private ConflictVisibilityListener conflictVisibilityListener = new ConflictVisibilityListener()
    {
        @Override
        public void notifyChange(final String attribute)
        {
            // Follow the lookahead value that belongs to the current role

            if (isPlanner && "PLANNER_DELEGATION_LOOKAHEAD".equals(attribute))
            {
                requestUpdate();
                // The cast truncates, so 150.7 becomes 150. Once the cursor listener is set, 150
                // is then written back as the lookahead.
                setCursorTime((int) conflictVisibility.getPlannerDelegationLookahead());
                requestUpdate();
            }
            else if (!isPlanner && "TACTICAL_LOOKAHEAD_TIME".equals(attribute))
            {
                requestUpdate();
                setCursorTime((int) conflictVisibility.getTacticalLookahead());
                requestUpdate();
            }
        }
    };
}
