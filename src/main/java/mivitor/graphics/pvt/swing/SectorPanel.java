/*
 * Builds a horizontal split pane with an entity list on the left and a detail table on the right.
 * The list model is registered with the event scheduler for the entity manager's creation and
 * destruction events, and its row selection goes to an EntitySelectionListener. The detail model
 * is not wired to the list directly: it is registered for EntitySelectionEvent instead, and its
 * own row selection is passed on as a volume index. The pane is reached through getComponent.
 */
package mivitor.graphics.pvt.swing;

import atc.common.utilities.EntityClassFilter;
import atc.tools.pvt.event.EntitySelectionEvent;

import mivitor.graphics.model.EntityModelImpl;
import mivitor.graphics.model.SectorListModel;
import mivitor.graphics.model.SectorTabularDisplayModel;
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
import javax.swing.table.TableColumnModel;

public class SectorPanel
{

    // graphics
    private JSplitPane lists;

    public SectorPanel(EventScheduler eventManager, EntityManager manager)
    {
        // TABLE DISPLAY //
        // model //
        EntityModelImpl model = new SectorListModel();
        // filter //
        EntityClassFilter filter = new EntityClassFilter(manager.getGenerator());
        // One filter built from the manager's generator guards both registrations, so creation and
        // destruction events reach the model under the same rule.
        eventManager.registerForEvent(manager.getCreationEventClass().getName(), model, filter);
        eventManager.registerForEvent(manager.getDestructionEventClass().getName(), model, filter);

        // table //
        GenericTable entityTable = new GenericTable(model, 2);
        entityTable.addSelectionListener(new EntitySelectionListener(eventManager, model, entityTable.getJTable()));
        // size //
        TableColumnModel columnModel = entityTable.getJTable().getColumnModel();
        // These widths assume the list model has at least five columns; getColumn fails for a
        // missing index.
        columnModel.getColumn(0).setPreferredWidth(100);
        columnModel.getColumn(1).setPreferredWidth(80);
        columnModel.getColumn(2).setPreferredWidth(80);
        columnModel.getColumn(3).setPreferredWidth(70);
        columnModel.getColumn(4).setPreferredWidth(270);

        // main panel //
        lists = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, entityTable, getTabularDisplay(eventManager, manager));
        // The divider is 4 pixels wide and starts 600 pixels from the left, which is the list
        // table's initial width.
        lists.setDividerSize(4);
        lists.setDividerLocation(600);

    }

    // tabular display of selected entity information
    private Component getTabularDisplay(EventScheduler eventManager, EntityManager manager)
    {
        // model //
        SectorTabularDisplayModel model = new SectorTabularDisplayModel(eventManager);

        // table //
        GenericTable localList = new GenericTable(model);
        localList.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        JTable jtable = localList.getJTable();

        // With AUTO_RESIZE_ALL_COLUMNS every column takes part in resizing, so the widths below
        // are starting sizes rather than fixed ones.
        jtable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // width... //
        jtable.getColumnModel().getColumn(0).setPreferredWidth(80);
        jtable.getColumnModel().getColumn(1).setPreferredWidth(60);
        jtable.getColumnModel().getColumn(2).setPreferredWidth(60);

        // add filter and listeners
        EntityClassFilter filter = new EntityClassFilter(manager.getGenerator());
        eventManager.registerForEvent(EntitySelectionEvent.class.getName(), model, filter);

        localList.addSelectionListener(new VolumeSelectionListener(model, jtable));

        return localList;
    }

    public Component getComponent()
    {
        return lists;
    }

    // listener class selection events on volumes
    private final class VolumeSelectionListener implements ListSelectionListener
    {

        private SectorTabularDisplayModel _model;
        private JTable _jtable;

        public VolumeSelectionListener(SectorTabularDisplayModel model, JTable jtable)
        {
            _model = model;
            _jtable = jtable;
        }

        public void valueChanged(ListSelectionEvent e)
        {
            // Events fired while the selection is still changing are skipped, so the model hears
            // only the settled row; getSelectedRow gives -1 when no row is selected, and that
            // value is passed on as is.
            if (e.getValueIsAdjusting())
            {
                return;
            }
            int index = _jtable.getSelectedRow();
            _model.selectVolume(index);
        }

    }

}
