package mivitor.graphics.pvt.swing;

import atc.common.utilities.EntityClassFilter;
import atc.tools.pvt.event.EntitySelectionEvent;

import torretec.airspace.entity.Agreement;
import torretec.airspace.events.AgreementChangeEvent;

import mivitor.graphics.model.AgreementListModel;
import mivitor.graphics.model.EntityModelImpl;
import mivitor.graphics.pvt.FlightSelectionManager;
import mivitor.graphics.pvt.listener.EntitySelectionListener;
import mivitor.graphics.swing.GenericTable;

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

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * Shows agreements in a table next to a text area with details of the single selected agreement.
 * It listens for selection and change events to keep that text current.
 */
public class AgreementPanel implements EventListener
{
	/** JSplitPane containing all agreement-related elements. */
	private JSplitPane lists;	
	
	/** The details of the selected agreement. */
	private JTextArea agreementDetails;
	
	/** The agreement selected for detailed view. */
	private Agreement selectedAgreement;
	
	/**
	 * Listener class for the agreement table (right mouse button).
	 *
	 */
	private final class RightClickListener
		extends MouseAdapter
	{
		/** The parent. */
		private Frame _father;
		
		/** The model of the table. */
		private EntityModelImpl _model;
		
		/** JTable on which we listen. */
		private JTable _jtable;
		
		/** Event Manager. */
		private EventScheduler _eventManager;
		
		/** Agreement manager. */
		private EntityManager _agreementManager;
		
		/** Fix manager. */
		private EntityManager _fixManager;
	
		/** Airport manager. */
		private EntityManager _airportManager;
	
		/** Sid manager. */
		private EntityManager _sidManager;
	
		/** Star manager. */
		private EntityManager _starManager;
		
		/** Route Manager. */
		private EntityManager _routeManager;
		
		/** Flight manager. */
		private EntityManager _flightManager;
		
		/** flight Selection Manager */
		private FlightSelectionManager _flightSelectionManager;
		
		/** tag */
		private String _tag;
		
		/**
		 * Constructor, initializes the association between
		 * this class and events listen on an agreement table.
		 * @param father The graphic parent.
		 * @param table The JTable.
		 * @param model The EntityModel.
		 * @param eventManager Event Manager.
		 * @param agreementManager The Agreement Manager.
		 * @param fixManager Fix Manager.
		 * @param airportManager Airport Manager.
		 * @param sidManager Sid Manager.
		 * @param starManager Star Manager.
		 * @param routeManager Route Manager.
		 * @param flightSelectionManager flight Selection Manager
		 */
		public RightClickListener(Frame father, JTable table, EntityModelImpl model,
								  EventScheduler eventManager, EntityManager agreementManager,
								  EntityManager fixManager, EntityManager airportManager,
								  EntityManager sidManager, EntityManager starManager,
								  EntityManager routeManager, EntityManager flightManager,
								  FlightSelectionManager flightSelectionManager,
								  String tag)
		{
			_father = father;
			_jtable = table;
			_model = model;
			_eventManager = eventManager;
			_agreementManager = agreementManager;
			_fixManager = fixManager;
			_airportManager = airportManager;
			_sidManager = sidManager;
			_starManager = starManager;
			_routeManager = routeManager;
			_flightManager = flightManager;
			_flightSelectionManager = flightSelectionManager;
			_tag = tag;
		}
		
		/**
		 * The right operation is defined in the AgreementPopupMenu class.
		 * We just show the menu.
		 */
		public void mouseClicked(MouseEvent mouseEvent)
		{
			// Reacts only to a single right click. A double right click opens no menu.
			if ((mouseEvent.getModifiers() & InputEvent.BUTTON3_MASK)
				== InputEvent.BUTTON3_MASK && mouseEvent.getClickCount()==1)
			{
				// The row under the pointer is selected first, so the menu and the selection refer
				// to the same agreement.
				int rowSelected =_jtable.rowAtPoint(mouseEvent.getPoint());

				// Makes sure they are properly selected, in order to show
				// the right edition window.
				_jtable.changeSelection(rowSelected, rowSelected,false, false);
				Agreement agreement = (Agreement) _model.getEntity(rowSelected);
				
				// A new menu is built on each click for the clicked agreement, with the managers
				// its actions need.
				AgreementPopupMenu menu = new AgreementPopupMenu(_father, _agreementManager,
										 									  _fixManager, _airportManager,
										 									  _sidManager, _starManager,
										 									  _routeManager, _flightManager,
										 									  _eventManager, agreement,
										 									  _flightSelectionManager,
										 									  _tag);
				menu.getComponent().show(_jtable, mouseEvent.getX(), mouseEvent.getY());
			}
		}
	}
	
	/**
	 * Creates the Agreement window/table.
	 * 
	 * @param frame Parent frame
	 * @param eventManager Event Manager
	 * @param agreementManager Agreement Manager
	 * @param fixManager Fix Manager
	 * @param airportManager Airport Manager
	 * @param sidManager Sid Manager
	 * @param starManager Star Manager
	 * @param routeManager Route Manager
	 * @param flightManager Flight Manager
	 * @param flightSelectionManager
	 * @param tag
	 */
	public AgreementPanel(Frame frame, EventScheduler eventManager,
							  EntityManager agreementManager,
							  EntityManager fixManager, EntityManager airportManager,
							  EntityManager sidManager, EntityManager starManager,
							  EntityManager routeManager, EntityManager flightManager,
							  FlightSelectionManager flightSelectionManager,
							  String tag)
	{
		/* agreement table model */
		EntityModelImpl model = new AgreementListModel();
		
		/* model filter. */
		EntityClassFilter filter = new EntityClassFilter(agreementManager.getGenerator());
		
		/* update the model when an agreement is created or destroyed. */
		eventManager.registerForEvent(agreementManager.getCreationEventClass().getName(), model, filter);
		// Creation and destruction events both go to the model so that table rows are added and
		// removed. The filter limits the events to the agreement generator.
		eventManager.registerForEvent(agreementManager.getDestructionEventClass().getName(), model, filter);
		
		/* registers this class to the generic selection event */
		eventManager.registerForEvent(EntitySelectionEvent.class.getName(), this, filter);
		
		/* agreement panel updates the details on the right
		 * when the selected agreement changes*/
		eventManager.registerForEvent(AgreementChangeEvent.class.getName(), this);
		/* The model must be called to update the lines when a change happens */
		eventManager.registerForEvent(AgreementChangeEvent.class.getName(), model);
		
		GenericTable entityTable = new GenericTable(model, 0);
		
		/* the table communicates with this model */
		entityTable.addSelectionListener(new EntitySelectionListener(eventManager,
																	 model,
																	 entityTable.getJTable()));
		
		/* this table has a right-click listener, triggering an agreement window. */
		entityTable.getJTable().addMouseListener(new RightClickListener(frame, entityTable.getJTable(), model, 
													   eventManager, agreementManager, 
													   fixManager, airportManager, 
													   sidManager, starManager, 
													   routeManager, flightManager,
													   flightSelectionManager,
													   tag));
		
		// We prepare the scroll panel where agreement details appear
		// when clicking on an element of the table
		agreementDetails = new JTextArea();
		// Fifty columns set the details area's preferred width.
		agreementDetails.setColumns(50);
		
		// We ask for the appearance of scroll bars
		JScrollPane detailScroll = new JScrollPane(agreementDetails);
		
		// Creation and parameters of the JSplitPane containing
		// the agreements table and agreement details.
		lists = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, entityTable, detailScroll);
		lists.setDividerSize(4);
		// The table starts 400 pixels wide, and the details pane gets the rest.
		lists.setDividerLocation(400);
	}

	/**
	 * Gets the corresponding component.
	 * 
	 * @return the corresponding component.
	 */
	public Component getComponent()
	{
		// This class is not itself a Swing component. Callers add this split pane.
		return lists;
	}

	/**
	 * Event notifier
	 *
	 * @param e EventObject for notification
	 */
	public void notify(EventObject e) throws RemoteException
	{
		// We process the agreement selection event
		if (e instanceof EntitySelectionEvent)
		{
			EntitySelectionEvent event = (EntitySelectionEvent) e;
			if (event.getEntity() instanceof Agreement)
			{
				// Details are shown only for exactly one selected agreement. A deselection or a
				// multiple selection clears them.
				if (event.isSelection() && event.getSelectedEntityCount() == 1)
				{
					selectedAgreement = (Agreement) event.getEntity();
					
					// We display its simple description
					agreementDetails.setText(selectedAgreement.toString());
				}
				else
				{
					// Clearing the reference also stops later change events from rewriting the
					// text.
					selectedAgreement = null;
					agreementDetails.setText("");
				}	
			}
		}
		
		// We process the agreement modification event
		else if (e instanceof AgreementChangeEvent)
		{
			// Other statuses are ignored, and only the agreement currently shown is refreshed. The
			// match uses equals.
			AgreementChangeEvent evt = (AgreementChangeEvent) e;
			// status 2: the agreement has been modified
			if (evt.getStatus() == 2
				&& selectedAgreement != null
				&& selectedAgreement.equals(evt.getAgreement()))
			{
				// We update the agreement description in the details area
				// if it has been modified.
				agreementDetails.setText(selectedAgreement.toString());
			}
		}
	}
}
