package mivitor.eatmp.ppd.cursors;

import atc.mtcd.client.conflictvisibility.ConflictVisibility;

import mivitor.eatmp.ppd.PpdDefaults;
import mivitor.screenmanager.ScreenManager;
import mivitor.screenmanager.displays.PpdManager;

import gsdk.application.ApplicationContext;
import gsdk.aws.AwsPanel;
import gsdk.events.EventScheduler;

/**
 * Handles the cursurs that are used in the default PPDs - this provides access to the reminder
 * time cursor.
 */
public class DefaultCursorDisplayer implements CursorDisplayer
{
    protected ApplicationContext context;
    protected AwsPanel graphPanel;
    protected PpdManager ppdDisplayManager;
    protected PpdDefaults ppdDefaults;
    protected EventScheduler scheduler;

    protected ConflictVisibility conflictVisibility; // Used to find out where the time line can go

    @Override
    public void initialise(final ApplicationContext context,
                           final AwsPanel graphPanel,
                           final PpdDefaults ppdDefaults)
    {
        this.context = context;
        this.graphPanel = graphPanel;
        // The PPD manager is found through the screen manager's plugin registry, keyed by its
        // class name.
        this.ppdDisplayManager = (PpdManager) ((ScreenManager) context.panelManager.getScreenManager()).getPlugin(PpdManager.class.getName());
        this.ppdDefaults = ppdDefaults;

        this.scheduler = context.database.getEventManager();

        // May be null. The reminder cursor then uses its default lookahead and does not write
        // changes back.
        conflictVisibility = (ConflictVisibility) context.getPlugin(ConflictVisibility.class, null);
    }

    /**
     * At the moment this method only initialises the reminder cursor, but other cursors could be
     * added to this as more cursors are added to the side panel.
     */
    @Override
    public void addCursors()
    {
        // Each call adds a new cursor to the panel, so calling this twice gives two overlapping
        // reminder cursors.
        final ReminderTimeCursor reminderTimeCursor = new ReminderTimeCursor(context, conflictVisibility, ppdDefaults);
        graphPanel.addWidget(reminderTimeCursor, CursorDisplayer.AXIS_CURSOR_LAYER);
    }
}
