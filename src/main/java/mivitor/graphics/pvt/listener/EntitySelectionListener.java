/*
 * Links a JTable's row selection to the event scheduler. When the selection settles, it posts
 * deselection events for entities that left the selection since the last call. It then posts a
 * selection event for every entity now selected, each event carrying the new selection size. A
 * ClearSelectionEvent received from the scheduler clears the table's selection.
 */
package mivitor.graphics.pvt.listener;

import atc.tools.pvt.event.ClearSelectionEvent;
import atc.tools.pvt.event.EntitySelectionEvent;

import mivitor.graphics.model.EntityModel;

import gsdk.entity.Entity;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class EntitySelectionListener
        implements
            ListSelectionListener,
            EventListener
{
    public EntitySelectionListener(
            EventScheduler eventScheduler,
            EntityModel entityModel,
            JTable jtable)
    {
        _eventManager = eventScheduler;
        _model = entityModel;
        _jtable = jtable;
        // The listener registers itself for clear events as soon as it is constructed.
        eventScheduler.registerForEvent(ClearSelectionEvent.class.getName(), this);
    }
    public void notify(EventObject event) throws RemoteException
    {
        if (event instanceof ClearSelectionEvent)
        {
            _jtable.clearSelection();
        }
    }

    public void valueChanged(ListSelectionEvent e)
    {
        // Skips changes that are still adjusting, such as during a drag, so events go out only
        // once the selection has settled.
        if (e.getValueIsAdjusting())
        {
            return;
        }
        List entitiesSelected = new ArrayList();

        // Table row i is read as model entity i, so the rows must stay in model order.
        for (int i = 0; i < _model.getEntityCount(); i++)
        {
            if (_jtable.isRowSelected(i))
            {
                entitiesSelected.add(_model.getEntity(i));
            }
        }

        // Null on the first call, so no deselections are posted then. Example: previous [A,B], now
        // [B,C] posts A deselected with count 2, then B and C selected with count 2.
        if (lastSelection != null)
        {
            for (int l = 0; l < lastSelection.size(); l++)
            {
                if (!entitiesSelected.contains(lastSelection.get(l)))
                {
                    _eventManager.scheduleNow(
                            new EntitySelectionEvent(
                                    (Entity) lastSelection.get(l),
                                    entitiesSelected.size(),
                                    false));
                }
            }
        }

        /** Notify the selection of every currently selected entity **/
        for (int i = 0; i < entitiesSelected.size(); i++)
        {
            _eventManager.scheduleNow(
                    new EntitySelectionEvent(
                            (Entity) entitiesSelected.get(i),
                            entitiesSelected.size(),
                            true));
        }
        // Saved so the next call can compare against it.
        lastSelection = entitiesSelected;
    }

    private EventScheduler _eventManager;
    private EntityModel _model;
    private JTable _jtable;
    private List lastSelection;

}
