/*
 * Shows a list of active short-term conflicts and area proximity warnings, one row per alert, and
 * keeps it current through event listeners. registerForEvents subscribes the two inner listeners.
 * Creation events add rows and un-iconise the window, conflict update events refresh each row's
 * closest approach, and deletion events remove rows by name. Rows are found by the alert's name
 * (the conflict name or the warning's toString) plus "Row", which matches the names the entry
 * classes give themselves. validate builds the shared column layout and the list that every add
 * and remove relies on.
 */
package mivitor.eatmp.alertwindow;

import atc.stca.entity.AreaProximityWarning;
import atc.stca.entity.ShortTermConflict;
import atc.stca.entity.ShortTermConflictCreationEvent;
import atc.stca.entity.ShortTermConflictDestructionEvent;
import atc.stca.events.APWCreatedEvent;
import atc.stca.events.APWDeletedEvent;
import atc.stca.events.ShortTermConflictsEvent;

import mivitor.graphics.alertwindow.AlertWindow;
import mivitor.graphics.pvd.PVDDefaults;

import gsdk.aws.AwsList;
import gsdk.aws.container.AwsRowLayout;
import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsWidget;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriberFilter;

import java.awt.Color;

public class EATMPAlertWindow
    extends AlertWindow
{
    private static final String LIST = "AlertList_";

    private static final Color HEADER_COLOUR = AwsPalette.getLogicalColour(null, "AW_HEADER");
    private static final Color HEADER_TEXT_COLOUR = AwsPalette.getLogicalColour(null, "AW_HEADER_TEXT");
    private static final Color BACKGROUND = AwsPalette.getLogicalColour(null, "AW_BACKGROUND");

    private static final boolean TRANSPARENCY_REQUIRED = false;
    private static final boolean CLOSE_BUTTON_REQUIRED = false;
    private static final boolean ICONISE_REQUIRED = true;

    /**
     * Column widths for the shared row layout, which validate adds in row order: alert type, two
     * callsign columns, closest approach. APW rows use the same four columns for type, callsign,
     * area and level.
     */
    private static final int ALERT_WIDTH = 50;
    private static final int CALLSIGN_WIDTH = 100;
    private static final int CLOSEST_APPROACH_WIDTH = 100;
    /**
     * The title width is set before the title text, both here and in validate.
     */
    private static final int FRAME_WIDTH = 350;

    /**
     * One listener handles all three conflict event types; only the creation event can be filtered
     * at registration.
     */
    private class STCAListener implements EventListener
    {
        public void notify(EventObject e)
        {
            if (e instanceof ShortTermConflictCreationEvent)
            {
                ShortTermConflictCreationEvent STCCE = (ShortTermConflictCreationEvent) e;
                addSTCAEntry((ShortTermConflict)STCCE.getSubject());
            }
            else if (e instanceof ShortTermConflictsEvent)
            {
                ShortTermConflictsEvent stce = (ShortTermConflictsEvent) e;
                // Each conflict in the batch updates its row if one exists. Conflicts with no row,
                // such as ones whose creation event was filtered out, are skipped.
                for (int i = 0; i < stce.getConflictCount(); i++) {
                    ShortTermConflict stc = stce.getConflict(i);
                    // The lookup name must match the row name EATMPAlertEntry builds in its
                    // constructor.
                    EATMPAlertEntry row = (EATMPAlertEntry)list.getRow(stc.getName()+"Row");
                    if (row != null) {
                        row.setClosestApproach(stc.getClosestApproach());
                    }
                }
                return;
            }
            else if (e instanceof ShortTermConflictDestructionEvent)
            {
                ShortTermConflictDestructionEvent TEE = (ShortTermConflictDestructionEvent) e;
                removeSTCAEntry((ShortTermConflict)TEE.getSubject());
            }
        }
    }

    /**
     * Adds and removes warning rows; only creation events pass through the APW filter.
     */
    private class APWListener implements EventListener
    {
        public void notify(EventObject e)
        {
            if (e instanceof APWCreatedEvent)
            {
                APWCreatedEvent ace = (APWCreatedEvent)e;
                addAPWEntry(ace.getAreaProximityWarning());
            }
            else if (e instanceof APWDeletedEvent)
            {
                APWDeletedEvent ade = (APWDeletedEvent)e;
                removeAPWEntry(ade.getAreaProximityWarning());
            }
        }
    }

    /**
     * Built in validate and shared by every row so their columns line up; null until then.
     */
    protected AwsRowLayout layout;

    protected AwsList list;

    protected String title;

    private STCAListener stcaListener = new STCAListener();

    private APWListener  apwListener  = new APWListener();

    /*=======================================================================
      Class implementation
      =======================================================================*/

    public void registerForEvents(EventScheduler scheduler)
    {
        // Filters apply only to creation events, so update and deletion events also arrive for
        // alerts whose creation was filtered out, and these find no matching row.
        SubscriberFilter stcafilter = PVDDefaults.getEatmpAlertWindowFilter("STCA");
        scheduler.registerForEvent( ShortTermConflictCreationEvent.class.getName(), stcaListener, stcafilter);
        scheduler.registerForEvent( ShortTermConflictsEvent.class.getName(), stcaListener );
        scheduler.registerForEvent( ShortTermConflictDestructionEvent.class.getName(), stcaListener );

        SubscriberFilter apwFilter = PVDDefaults.getEatmpAlertWindowFilter("APW");
        scheduler.registerForEvent( APWCreatedEvent.class.getName(), apwListener, apwFilter);
        scheduler.registerForEvent( APWDeletedEvent.class.getName(), apwListener);
    }

    public void setTitle(String title)
    {
        super.setTitleWidth(FRAME_WIDTH);

        super.setTitle(title);
    }

    public void addSTCAEntry(ShortTermConflict stca)
    {
        //Keep open now the conflict has been created.
        setIconised(false);
        // Depends on list and layout from validate; the new row builds its buttons in its own
        // validate.
        list.addRow(new EATMPAlertEntry(stca, list, layout));
    }


    public void addAPWEntry( AreaProximityWarning apw)
    {
        // Un-iconises the window for a new warning, as addSTCAEntry does for a new conflict.
        setIconised(false);
        list.addRow( new EATMPApwAlertEntry(apw,list, layout) );
    }

    public void removeSTCAEntry(ShortTermConflict stca)
    {
        list.removeRowExactName(stca.getName() + "Row");
    }

    public void removeAPWEntry(AreaProximityWarning apw){
        // The name comes from the warning's toString, the same string EATMPApwAlertEntry used to
        // name its row.
        list.removeRowExactName(apw.toString()+"Row");
    }


    public void validate()
    {
        if (isInitialised())
        {
            super.validate();

            // Each initialised validate builds a new layout and list, with four columns in the
            // order the entries add their fields.
            layout = new AwsRowLayout();
            layout.addFieldFormat(ALERT_WIDTH);
            layout.addFieldFormat(CALLSIGN_WIDTH);
            layout.addFieldFormat(CALLSIGN_WIDTH);
            layout.addFieldFormat(CLOSEST_APPROACH_WIDTH);

            list = new AwsList( this, LIST + getName() );
            // Resize events from the list go to a FrameResizer for this window.
            list.registerFor( new FrameResizer(this), AwsWidget.RESIZE);
            list.setTransparent(false);
            list.setBackground(BACKGROUND);

            setPane(list);

            setCloseButton(CLOSE_BUTTON_REQUIRED);
            setIconiseButton(ICONISE_REQUIRED);
            setTitleBarTextColour(HEADER_TEXT_COLOUR);
            setTitleBarFillColour(HEADER_COLOUR);
            setBackground(HEADER_COLOUR);
            setFrameInfillColour(HEADER_COLOUR);

            // Re-applies a title that was set earlier, now together with the frame width.
            if( getTitle()!=null)
            {
                setTitleWidth(FRAME_WIDTH);
                setTitle(getTitle());
            }
        }
    }
}
