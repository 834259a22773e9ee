package mivitor.eatmp.ppd.cursors;

import mivitor.eatmp.ppd.PpdDefaults;

import gsdk.application.ApplicationContext;
import gsdk.aws.AwsPanel;

/**
 * The cursor displayer takes care of any cursors that need to be drawn to support the side panel
 *
 */
public interface CursorDisplayer
{
    /**
     * The layer these cursor widgets are displayed on - allows other widgets to put things behind them
     */
    public static String AXIS_CURSOR_LAYER = "Axis_Cursor_Layer";

    /**
     * Must be called before addCursors, which builds cursors from the values stored here.
     */
    void initialise(final ApplicationContext context,
                    final AwsPanel graphPanel,
                    final PpdDefaults ppdDefaults);

    void addCursors();
}
