/*
 * Builds a horizontal split with a segment list on the left and a table of the selected segment's
 * fixes on the right, exposed through getComponent. The list model is registered for the manager's
 * creation and destruction events, and its row selections are published through
 * EntitySelectionListener. The right-hand model comes from a subclass through getTabularModel and
 * is registered for EntitySelectionEvent with a filter on the same manager's generator. Fix row
 * selections are forwarded to that model's selectFix.
 */
package mivitor.graphics.pvt.swing;

import atc.common.utilities.EntityClassFilter;
import atc.tools.pvt.event.EntitySelectionEvent;

import mivitor.graphics.model.ArrivalDepartureSegmentListModel;
import mivitor.graphics.model.ArrivalDepartureSegmentTabularDisplayModel;
import mivitor.graphics.model.EntityModelImpl;
import mivitor.graphics.pvt.listener.EntitySelectionListener;
import mivitor.graphics.swing.GenericTable;

import gsdk.entity.EntityManager;
import gsdk.events.EventScheduler;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Split panel listing arrival/departure segments next to the fixes of the
 * selected segment.
 */
public abstract class ArrivalDepartureSegmentPanel {

    /** The lists. */
    private JSplitPane lists;

    /**
     * Constructor.
     * 
     * @param eventManager
     *            The event manager.
     * @param manager
     *            The segment entity manager.
     */
    public ArrivalDepartureSegmentPanel(EventScheduler eventManager, EntityManager manager) {
        EntityModelImpl model = new ArrivalDepartureSegmentListModel();
        // Filtering on the manager's generator limits the list model to events about this
        // manager's segments.
        EntityClassFilter filter = new EntityClassFilter(manager.getGenerator());
        eventManager.registerForEvent(manager.getCreationEventClass().getName(), model, filter);
        eventManager.registerForEvent(manager.getDestructionEventClass().getName(), model, filter);

        GenericTable entityTable = new GenericTable(model, 2);
        entityTable.addSelectionListener(new EntitySelectionListener(eventManager, model, entityTable.getJTable()));
        // getTabularDisplay calls the abstract getTabularModel while this constructor is still
        // running, before subclass fields are initialized, so overrides must not depend on them.
        lists = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, entityTable, getTabularDisplay(eventManager, manager));

        lists.setDividerSize(4);
        // Gives the segment list 400 pixels before the fix table starts.
        lists.setDividerLocation(400);
    }

    /**
     * Return the tabular model as a JComponent.
     * 
     * @param eventManager
     *            The event manager.
     * @param manager
     *            The segment entity manager.
     * @return A JComponent.
     */
    private Component getTabularDisplay(EventScheduler eventManager, EntityManager manager) {
        ArrivalDepartureSegmentTabularDisplayModel model = getTabularModel(eventManager);
        GenericTable list = new GenericTable(model);

        list.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        JTable jtable = list.getJTable();

        // Preferred widths for four columns; the tabular model must expose at least four columns
        // or getColumn fails.
        jtable.getColumnModel().getColumn(0).setPreferredWidth(80);
        jtable.getColumnModel().getColumn(1).setPreferredWidth(60);
        jtable.getColumnModel().getColumn(2).setPreferredWidth(60);
        jtable.getColumnModel().getColumn(3).setPreferredWidth(50);

        EntityClassFilter filter = new EntityClassFilter(manager.getGenerator());
        // The filter is built from the segment manager's generator, the same way as for the list
        // model, so segment selections from the left table reach this model.
        eventManager.registerForEvent(EntitySelectionEvent.class.getName(), model, filter);

        list.addSelectionListener(new FixSelectionListener(model, jtable));

        return list;
    }

    /**
     * Creates the tabular model showing the fixes of the selected segment.
     */
    protected abstract ArrivalDepartureSegmentTabularDisplayModel getTabularModel(EventScheduler eventManager);

    /**
     * Returns the split pane holding both lists.
     */
    public Component getComponent() {
        return lists;
    }

    private final class FixSelectionListener implements ListSelectionListener {

        private ArrivalDepartureSegmentTabularDisplayModel _model;

        private JTable _jtable;

        public FixSelectionListener(ArrivalDepartureSegmentTabularDisplayModel model, JTable jtable) {
            _model = model;
            _jtable = jtable;
        }

        public void valueChanged(ListSelectionEvent e) {
            // Ignores events while the selection is still changing, so selectFix runs once per
            // settled choice.
            if (e.getValueIsAdjusting()) {
                return;
            }

            int index = _jtable.getSelectedRow();
            // getSelectedRow returns -1 when the selection is cleared, and that index is passed to
            // selectFix as-is.
            _model.selectFix(index);
        }
    }
}
