/*
 * Wraps a conflict table whose model receives conflict creation, conflict destruction and entity
 * destruction events from the scheduler, plus MTCD updates once a conflict service is set.
 * Selecting a row passes that conflict to the flight selection manager. A single right click on
 * either flight column opens a flight popup menu for that flight. Flight selection events of any
 * type other than 1 clear the table selection. Both inner listeners read the same table model, and
 * the selection listener also uses the outer _flightSelectionManager field.
 */
package mivitor.graphics.pvt.swing;

import atc.fm.entity.Flight;
import atc.mtcd.client.ConflictService;
import atc.mtcd.entity.Conflict;
import atc.mtcd.entity.ConflictCreationEvent;
import atc.mtcd.entity.ConflictDestructionEvent;
import atc.tools.pvt.entity.PVTFlight;
import atc.tools.pvt.event.FlightSelectionEvent;

import mivitor.graphics.model.ConflictListModel;
import mivitor.graphics.pvt.FlightSelectionManager;
import mivitor.graphics.swing.GenericTable;

import gsdk.entity.EntityDestructionEvent;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.rmi.RemoteException;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ConflictPanel {

	
	private GenericTable conflicts;
	private FlightSelectionManager _flightSelectionManager;
	
	public ConflictPanel(EventScheduler eventManager, IFPLEditorManager ifplEditorManager, Frame frame, EntityManager manager, FlightSelectionManager flightSelectionManager) {
		ConflictListModel	conflictList = new ConflictListModel();
	
		conflicts = new GenericTable(conflictList);
		conflicts.getJTable().addMouseListener(new RightClickListener(conflictList, conflicts, ifplEditorManager, eventManager, frame, manager));
		
		eventManager.registerForEvent(ConflictCreationEvent.class.getName(), conflictList);
		eventManager.registerForEvent(ConflictDestructionEvent.class.getName(), conflictList);
		eventManager.registerForEvent(EntityDestructionEvent.class.getName(), conflictList);	
		
		conflicts.addSelectionListener(new ConflictSelectionListener(eventManager, conflictList, conflicts.getJTable()));
		
		// Assigned after the selection listener is created; that listener reads this field only
		// when a selection event arrives, not while it is being built.
		_flightSelectionManager = flightSelectionManager;
	}
	
	

	/**
	 * Called to set the mtcd service object
	 */
	public void setConflictService(ConflictService mtcdService) {
		// A null service is ignored, leaving the model fed only by scheduler events; the cast
		// relies on the table model being the ConflictListModel built in the constructor.
		if (mtcdService != null)
			mtcdService.registerForMTCDUpdateEvent((ConflictListModel) conflicts.getTableModel());
	}


	/**
	 * Called to get the panel
	 */
	public Component getComponent() {
		// The GenericTable itself is returned and used directly as the Swing component.
		return conflicts;
	}


	private final class RightClickListener extends MouseAdapter {
		private ConflictListModel	_model;
		private JTable				_jtable;
		private IFPLEditorManager 	_ifplEditorManager;
		private Frame				_father;
		private EntityManager		_flightPlanManager;

		public RightClickListener(ConflictListModel model, GenericTable table, IFPLEditorManager ifplEditorManager, EventScheduler eventManager, Frame frame, EntityManager manager) {
			_model = model;
			_jtable = table.getJTable();
			_ifplEditorManager = ifplEditorManager;
			_father = frame;
			_flightPlanManager = manager;
		}
		
		public void mouseClicked(MouseEvent mouseEvent) {
			// Only a single click with the right button (BUTTON3) is handled; double clicks and
			// other buttons fall through.
			if (((mouseEvent.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) && (mouseEvent.getClickCount() == 1)) {
				int rowSelected = _jtable.rowAtPoint(mouseEvent.getPoint());
				int columnSelected = _jtable.columnAtPoint(mouseEvent.getPoint());
				
				// columns 4 and 5 hold the two flights of the conflict
				if ((rowSelected < 0) || ((columnSelected != 4) && (columnSelected != 5)))
					return;
				
				// The view row is passed unchanged as the model index, so view rows and model rows
				// must stay in the same order.
				Conflict	conflict = (Conflict) _model.getEntity(rowSelected);
				Flight		flight;
				if (columnSelected == 4)
					flight = conflict.getFlight1();
				else
					flight = conflict.getFlight2();
				// The cast requires the conflict's flight to be a PVTFlight; the menu opens at the
				// click point, relative to the table.
				FlightPopupMenu	menu = new FlightPopupMenu(_father, (PVTFlight) flight, _ifplEditorManager, _flightPlanManager);
				menu.getComponent().show(_jtable, mouseEvent.getX(), mouseEvent.getY());
			}
		}
	}
	
	
	/**
	 * Registers itself for FlightSelectionEvents in its constructor, so it starts listening as
	 * soon as the panel is built.
	 */
	private final class ConflictSelectionListener implements ListSelectionListener, EventListener {
		private ConflictListModel	_model;
		private JTable 				_jtable;

		public ConflictSelectionListener(EventScheduler eventManager, ConflictListModel model, JTable jtable) {
			_model = model;
			_jtable = jtable;
			eventManager.registerForEvent(FlightSelectionEvent.class.getName(), this);
		}
		
		public void valueChanged(ListSelectionEvent e) {
			// Ignores intermediate adjustments and an empty selection, such as the one left by
			// clearSelection.
			if (e.getValueIsAdjusting() || (_jtable.getSelectedRow() < 0))
				return;

			// getSelectedRow returns the lowest selected index, so if several rows are selected
			// only the first conflict is passed on.
			int		index = _jtable.getSelectedRow();
			Conflict	conflict = (Conflict) _model.getEntity(index);

			_flightSelectionManager.selectConflict(conflict);
		}

		/* (non-Javadoc)
		 * @see gsdk.events.EventListener#notify(gsdk.events.EventObject)
		 */
		public void notify(EventObject e) throws RemoteException {
			// The cast relies on this listener being registered only for FlightSelectionEvent in
			// its constructor.
			FlightSelectionEvent event = (FlightSelectionEvent) e;
			// A selection of type 1 keeps the current table selection; every other type clears it.
			if (event.getSelectionType() != 1) {
				// valueChanged returns early for adjusting events and for the empty selection left
				// by the clear, so the clear does not send a conflict selection back to the manager.
				_jtable.getSelectionModel().setValueIsAdjusting(true);
				_jtable.clearSelection();
				_jtable.getSelectionModel().setValueIsAdjusting(false);
			}		
		}
	}
}
