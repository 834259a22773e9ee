package mivitor.graphics.pvt.swing;

import torretec.airspace.entity.AgreementCondition;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Route;

import gsdk.entity.EntityManager;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * An edition panel for agreement conditions objects.
 *
 */
public class AgreementConditionEditor
	extends JPanel
{

	// the different condition components
	private static final String ORIGIN = "Origin";
	private static final String DESTINATION = "Destination";
	private static final String SID = "Sid";
	private static final String STAR = "Star";
	private static final String FIX = "Fix";
	private static final String ROUTE = "Route";
	
	// the different labels
	private static final String[] LABELS =
		{ORIGIN, DESTINATION, SID, STAR, FIX, ROUTE};
	@SuppressWarnings("unused")
	private static final int ORIGIN_INDEX = 0;
	@SuppressWarnings("unused")
	private static final int DESTINATION_INDEX = ORIGIN_INDEX + 1;
	@SuppressWarnings("unused")
	private static final int SID_INDEX = DESTINATION_INDEX + 1;
	@SuppressWarnings("unused")
	private static final int STAR_INDEX = SID_INDEX + 1;
	@SuppressWarnings("unused")
	private static final int FIX_INDEX = STAR_INDEX + 1; 
	@SuppressWarnings("unused")
	private static final int ROUTE_INDEX = FIX_INDEX + 1;
	
	// the different negations
	private static final String[] NEGATION = {"", "NOT"};
	  
	// button commands
	private static final String PLUS = "+";
	private static final String MINUS = "-";
	private static final String EMPTY_CONDITION = "Empty Condition";
	private static final String OK = "OK";
	private static final String CANCEL = "Cancel";
	
	// the different possible components
	private final String[] AIRPORTS;
	private final String[] SIDS;
	private final String[] STARS;
	private final String[] FIXES;
	private final String[] ROUTES;
	
	// the edition window
	private AgreementEditionWindow _window;
	// the element on which the condition is built
	private DefaultMutableTreeNode _elementNode;
	// the agreement condition to edit
	private AgreementCondition _condition;
	
	// the list tell us if a component type has been already selected
	// in the comboboxes below
	private boolean[] _enabled;
	// a list with the panel comboboxes indicating the component types
	private List _boxes;
	// a list with the components
	// (this list size is equal to the precedent one)
	private List _components;
	// a list with the component negations
	// (this list size is equal to the precedent one)
	private List _negations;
	
	// layout managers and constraints
	private GridBagLayout gridBag;
	private GridBagConstraints constraints;
	
	// the renderer for disabling elements in the comboboxes
	private ListCellRenderer renderer;
	   
	
	/**
	 * Builds the edition window, for the addition of a new agreement condition.
	 * @param window The parent window.
	 * @param elementNode The agreement element for which is added
	 *                    the condition.
	 * @param fixManager
	 * @param airportManager
	 * @param sidManager
	 * @param starManager
	 * @param routeManager
	 */
	public AgreementConditionEditor(AgreementEditionWindow window,
									DefaultMutableTreeNode elementNode,
									EntityManager fixManager,
									EntityManager airportManager,
									EntityManager sidManager,
									EntityManager starManager,
									EntityManager routeManager)
	{
		// Sets up the panel in new-condition mode; the editing constructor calls this and then
		// fills in the rows.
		setBorder(BorderFactory.createEtchedBorder());
		
		_window = window;
		_elementNode = elementNode;
		
		// Parallel to LABELS: true means the type can still be picked. All start true so every
		// type is offered on the first line.
		_enabled = new boolean[LABELS.length];
		for (int i = 0; i < _enabled.length; i++)
			_enabled[i] = true;
		
		// The names are copied once here, so entities added to a manager later do not show up in
		// an editor that is already open.
		AIRPORTS = new String[airportManager.getEntityCount()];
		for (int i = 0; i < airportManager.getEntityCount(); i++)
			AIRPORTS[i] = airportManager.getEntity(i).getName();
		
		SIDS = new String[sidManager.getEntityCount()];
		for (int i = 0; i < sidManager.getEntityCount(); i++)
			SIDS[i] = sidManager.getEntity(i).getName();
		
		STARS = new String[starManager.getEntityCount()];
		for (int i = 0; i < starManager.getEntityCount(); i++)
			STARS[i] = starManager.getEntity(i).getName();
		
		FIXES = new String[fixManager.getEntityCount()];
		for (int i = 0; i < fixManager.getEntityCount(); i++)
			FIXES[i] = fixManager.getEntity(i).getName();
		
		ROUTES = new String[routeManager.getEntityCount()];
		for (int i = 0; i < routeManager.getEntityCount(); i++)
			ROUTES[i] = routeManager.getEntity(i).getName();
		
		ActionListener listener = new ButtonListener();
		renderer = new ComboBoxRenderer();
		
		_boxes = new ArrayList();
		_components = new ArrayList();
		_negations = new ArrayList();
		
		// Creation of the layout manager and of the constraints
		gridBag = new GridBagLayout();
		// One shared constraints object is changed before each placement. setConstraints stores a
		// copy, so later changes do not move components already placed. Each placement must set
		// every field it depends on.
		constraints = new GridBagConstraints();
		
		// The components will have some free space around them
		// (10 pixels on each side).
		constraints.insets = new Insets(10, 10, 10, 10);
		
		// If all components can't be displayed, they are pushed to
		// the left side.
		constraints.anchor = GridBagConstraints.WEST;
		
		setLayout(gridBag);
		
		// buttons
		JButton plusButton = new JButton(PLUS);
		plusButton.setActionCommand(PLUS);
		plusButton.addActionListener(listener);
		plusButton.setMargin(new Insets(2, 4, 2, 4));
		
		JButton emptyButton = new JButton(OK);
		// Clicks are routed by the action command, not the button text, so this button runs the
		// empty-condition branch.
		emptyButton.setActionCommand(EMPTY_CONDITION);
		emptyButton.addActionListener(listener);
		
		JButton okButton = new JButton(OK);
		okButton.setActionCommand(OK);
		okButton.addActionListener(listener);
		
		JButton cancelButton = new JButton(CANCEL);
		cancelButton.setActionCommand(CANCEL);
		cancelButton.addActionListener(listener);
		
		JLabel emptyCondition = new JLabel("Create an empty condition");
		constraints.gridx = 0;
		constraints.gridwidth = 2;
		gridBag.setConstraints(emptyCondition, constraints);
		add(emptyCondition);
		
		constraints.gridx = 2;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBag.setConstraints(emptyButton, constraints);
		add(emptyButton);
		
		constraints.gridx = 0;
		// Six columns: type, negation, component and minus in 0 to 3, plus the button columns 4
		// and 5.
		constraints.gridwidth = 6;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.insets = new Insets(0, 10, 0, 10);
		JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);
		gridBag.setConstraints(separator, constraints);
		add(separator);
		
		// in the constraints, we wait for two new fields
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = new Insets(10, 10, 10, 10);
		
		// The first editor line is always created here, so _boxes is never empty. The editing
		// constructor fills this line before adding others.
		addNewEditorLine();
		
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridx = 4;
		gridBag.setConstraints(plusButton, constraints);
		add(plusButton);
		
		// the button line
		constraints.gridheight = 1;
		// The OK/Cancel row is pinned at a row number equal to the number of condition types.
		// Editor lines use relative rows.
		constraints.gridy = LABELS.length;
		
		constraints.gridwidth = 1;
		constraints.gridx = 4;
		gridBag.setConstraints(okButton, constraints);
		add(okButton);
		
		// This last row takes all extra vertical space when the window is taller than needed.
		constraints.weighty = 1;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridx = 5;
		gridBag.setConstraints(cancelButton, constraints);
		add(cancelButton);
		
		_window.pack();	
	}
	
	
	/**
	 * Builds the edition window, for the modification of an existing agreement
	 * condition.
	 * @param window The parent window.
	 * @param elementNode The agreement element for which is modified
	 *                    the condition.
	 * @param condition The condition to edit.
	 * @param fixManager
	 * @param airportManager
	 * @param sidManager
	 * @param starManager
	 * @param routeManager
	 */
	public AgreementConditionEditor(AgreementEditionWindow window,
									DefaultMutableTreeNode elementNode,
									AgreementCondition condition,
									EntityManager fixManager,
									EntityManager airportManager,
									EntityManager sidManager,
									EntityManager starManager,
									EntityManager routeManager)
	{   
		this(window, elementNode, fixManager, airportManager, sidManager,
			 starManager, routeManager);
		 
		// A non-null _condition makes the OK and empty-condition buttons call modifyCondition
		// instead of addCondition.
		_condition = condition;
		// index counts the rows filled so far. Row 0 already exists, so a row is added only from
		// the second entry on. The fill order is origin, destination, SID, STAR, fixes, routes.
		int index = 0;
		
		if (condition.getOriginName() != null)
		{
			if (index != 0)
				addNewEditorLine();
			
			JComboBox box = (JComboBox) _boxes.get(index);
			// Selecting the type fires this box's ComboBoxListener. It updates _enabled and
			// replaces the component combobox, so the component must be fetched after this call.
			box.setSelectedIndex(ORIGIN_INDEX);
			
			JComboBox negation = (JComboBox) _negations.get(index);
			// NEGATION item 1 is "NOT" and item 0 is blank.
			if (condition.notOrigin())
				negation.setSelectedIndex(1);
			else
				negation.setSelectedIndex(0);
		   
			JComboBox origin = (JComboBox) _components.get(index);
			// If the stored name is not in the list, the selection stays on the list's first
			// entry.
			origin.setSelectedItem(condition.getOriginName());
			
			index++;
		}
		
		if (condition.getDestinationName() != null)
		{
			if (index != 0)
				addNewEditorLine();
			
			JComboBox box = (JComboBox) _boxes.get(index);
			box.setSelectedIndex(DESTINATION_INDEX);
			
			JComboBox negation = (JComboBox) _negations.get(index);
			if (condition.notDestination())
				negation.setSelectedIndex(1);
			else
				negation.setSelectedIndex(0);
			
			JComboBox destination = (JComboBox) _components.get(index);
			destination.setSelectedItem(condition.getDestinationName());
			
			index++;
		}
		
		if (condition.getSIDName() != null)
		{
			if (index != 0)
				addNewEditorLine();
			
			JComboBox box = (JComboBox) _boxes.get(index);
			box.setSelectedIndex(SID_INDEX);
			
			JComboBox negation = (JComboBox) _negations.get(index);
			if (condition.notSID())
				negation.setSelectedIndex(1);
			else
				negation.setSelectedIndex(0);
			
			JComboBox sid = (JComboBox) _components.get(index);
			sid.setSelectedItem(condition.getSIDName());
			
			index++;
		}
		
		if (condition.getSTARName() != null)
		{
			if (index != 0)
				addNewEditorLine();
			
			JComboBox box = (JComboBox) _boxes.get(index);
			box.setSelectedIndex(STAR_INDEX);
			
			JComboBox negation = (JComboBox) _negations.get(index);
			if (condition.notSTAR())
				negation.setSelectedIndex(1);
			else
				negation.setSelectedIndex(0);
			
			JComboBox star = (JComboBox) _components.get(index);
			star.setSelectedItem(condition.getSTARName());
			
			index++;
		}
		
		Fix[] fixes = condition.getFixes();
		for (int i = 0; i < fixes.length; i++)
		{
			if (index != 0)
				addNewEditorLine();
			
			JComboBox box = (JComboBox) _boxes.get(index);
			box.setSelectedIndex(FIX_INDEX);
			
			JComboBox negation = (JComboBox) _negations.get(index);
			// The negation array is read at the same position as the fix array.
			if (condition.getFixesNegation()[i])
				negation.setSelectedIndex(1);
			else
				negation.setSelectedIndex(0);
			
			JComboBox fix = (JComboBox) _components.get(index);
			fix.setSelectedItem(fixes[i].getName());
			
			index++;
		}
		
		Route[] routes = condition.getRoutes();
		for (int i = 0; i < routes.length; i++)
		{
			if (index != 0)
				addNewEditorLine();
			
			JComboBox box = (JComboBox) _boxes.get(index);
			box.setSelectedIndex(ROUTE_INDEX);
			
			JComboBox negation = (JComboBox) _negations.get(index);
			if (condition.getRoutesNegation()[i])
				negation.setSelectedIndex(1);
			else
				negation.setSelectedIndex(0);
		
			JComboBox route = (JComboBox) _components.get(index);
			route.setSelectedItem(routes[i].getName());
			
			index++;
		}
	}
	
	
	/**
	 * Adds a new edition line to the panel.
	 */
	private void addNewEditorLine()
	{
		// Picks the first type still enabled. Fix and route are never disabled, so the search
		// always finds a type, at the latest FIX_INDEX.
		int index = 0;
		for (int i = 0; i < _enabled.length; i++)
		{
			if (_enabled[i])
			{
				index = i;
				break;
			}
		}
		
		// A combo-box for the component type.
		JComboBox box = new JComboBox(LABELS);
		box.setRenderer(renderer);
		box.setSelectedIndex(index);
		// The listener keeps the starting type so it can re-enable that type when the user picks
		// another.
		box.addActionListener(new ComboBoxListener(box, index));
		_boxes.add(box);
		
		// A combo-box for the negation.
		JComboBox negation = new JComboBox(NEGATION);
		// _boxes, _negations and _components grow together, so position i in each list is the same
		// row.
		_negations.add(negation);
		
		// An component combo-box related to the selected component type.
		JComponent component = getRelatedComponent(index);
		_components.add(component);
		
		// A button for removing that component line.
		JButton minusButton = new JButton(MINUS);
		minusButton.setMargin(new Insets(2, 4, 2, 4));
		// The listener holds the box itself, not a row number, because rows shift when earlier
		// ones are removed.
		minusButton.addActionListener(new MinusListener(box, minusButton));
		
		// We place the component line.
		constraints.gridx = 0;
		constraints.gridy = GridBagConstraints.RELATIVE;
		constraints.gridwidth = 1;
		constraints.weightx = 1.0;
		gridBag.setConstraints(box, constraints); 
		add(box);
		
		constraints.gridx = 1;
		gridBag.setConstraints(negation, constraints);
		add(negation);
		
		constraints.gridx = 2;
		gridBag.setConstraints(component, constraints); 
		add(component);
		
		constraints.gridx = 3;
		gridBag.setConstraints(minusButton, constraints); 
		add(minusButton);
		
		// the type selected is not selectable anymore.
		if (index < FIX_INDEX)
			// fix and route types can be selected several times
			_enabled[index] = false;
		
		_window.pack();
	}
	
	
	/**
	 * Returns the component related to
	 * the selected component type.
	 * @param selectedIndex The component type selected.
	 */
	private JComponent getRelatedComponent(int selectedIndex)
	{
		// Origin and destination both choose from the airport names. An index outside the six
		// types yields null.
		JComponent component = null;
		switch (selectedIndex)
		{
			case ORIGIN_INDEX: component = new JComboBox(AIRPORTS); break;
			case DESTINATION_INDEX: component = new JComboBox(AIRPORTS); break;
			case SID_INDEX: component = new JComboBox(SIDS); break;
			case STAR_INDEX: component = new JComboBox(STARS); break;
			case FIX_INDEX: component = new JComboBox(FIXES); break;
			case ROUTE_INDEX: component = new JComboBox(ROUTES); break;
			default: break;
		}
		return component; 
	}
	
	
	/**
	 * Renderer class for alterating comboboxes elements,
	 * in order to disable the element already selected in
	 * other comboboxes.
	 */
	private class ComboBoxRenderer
		extends JLabel
		implements ListCellRenderer
	{
		/**
		 * Greys out types that are already in use. index is the row in the dropdown list, and -1
		 * is the closed box's own display, which always stays enabled.
		 */
		public Component getListCellRendererComponent(JList list,
													  Object value,
													  int index,
													  boolean isSelected,
									                  boolean cellHasFocus)
		{
			setText(value.toString());
			
			if (index != -1)
				setEnabled(_enabled[index]);
			
			return this;
		}
	}
	
	
	/**
	 * Listener for comboboxes
	 */
	private class ComboBoxListener
		implements ActionListener
	{
		/** Last combobox selection. */
		private int _lastSelection;
		/** This combobox choice. */
		private JComboBox _box;
		
		
		/**
		 * Constructor, saves the combobox and its last choice.
		 */
		public ComboBoxListener(JComboBox box, int selection)
		{
			_box = box;
			_lastSelection = selection;
		}
		
	
		/**
		 * Actualizes the component type list.
		 */
		public void actionPerformed(ActionEvent e)
		{
			// Re-enable before disabling. Re-picking the same single-use type leaves it disabled,
			// and fix or route never become disabled.
			_enabled[_lastSelection] = true;
			int selectedIndex = _box.getSelectedIndex();
			if (selectedIndex < FIX_INDEX)
				_enabled[selectedIndex] = false;
			_lastSelection = selectedIndex;
			
			JComponent component = getRelatedComponent(selectedIndex);
			
			// The row is found by box identity, since removals shift row positions.
			int line = _boxes.indexOf(_box);
			
			// we place the current component line.
			constraints.gridx = 2;
			constraints.gridy = GridBagConstraints.RELATIVE;
			constraints.gridwidth = 1;
			constraints.weightx = 1.0;
			// Find the position of the old component in the panel,
			// so that the new one takes its place.
			Component[] allComponents = getComponents();
			int index = -1;
			for (int i = 0; i < allComponents.length; i++)
			{
				if (allComponents[i].equals(_components.get(line)))
				{
					index = i;
					break;
				}
			}
			gridBag.setConstraints(component, constraints); 
			remove(index);
			add(component, index);
			// Keeps _components aligned with _boxes so OK reads the new combobox.
			_components.set(line, component);
			
			_window.pack();
		}
	}
	
	
	/**
	 * Listener for plus/minus buttons.
	 */
	private class ButtonListener
		implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			if (e.getActionCommand().equals(PLUS))
			{
				addNewEditorLine();
			}
			else if (e.getActionCommand().equals(EMPTY_CONDITION))
			{
				if (_condition == null)
				{
					// An empty condition: every name null, every flag false, every list empty.
					_window.addCondition(_elementNode, null, false,
										 null, false, null, false, null, false,
										 new ArrayList(), new ArrayList(),
										 new ArrayList(), new ArrayList());
				}
				else
				{
					_window.modifyCondition(_elementNode, _condition, null, false,
											null, false, null, false, null, false,
											new ArrayList(), new ArrayList(),
											new ArrayList(), new ArrayList());
				}
			}
			else if (e.getActionCommand().equals(OK))
			{
				String origin = null;
				boolean originNegation = false;
				String destination = null;
				boolean destinationNegation = false;
				String sid = null;
				boolean sidNegation = false;
				String star = null;
				boolean starNegation = false;
				List fixes = new ArrayList();
				List fixNegations = new ArrayList();
				List routes = new ArrayList();
				List routeNegations = new ArrayList();
				
				// Each row is read by its type. A later row of a single-use type overwrites an
				// earlier one. Fixes and routes accumulate in row order, with each flag at the
				// same position as its name.
				for (int i = 0; i < _boxes.size(); i++)
				{
					int selectedIndex = ((JComboBox) _boxes.get(i)).getSelectedIndex();
					switch(selectedIndex)
					{
						case ORIGIN_INDEX:
							origin = (String) ((JComboBox) _components.get(i)).getSelectedItem();
							originNegation = (((JComboBox) _negations.get(i)).getSelectedIndex() == 0);
						break;
						
						case DESTINATION_INDEX:
							destination = (String) ((JComboBox) _components.get(i)).getSelectedItem();
							destinationNegation = (((JComboBox) _negations.get(i)).getSelectedIndex() == 0);
						break;
						
						case SID_INDEX:
							sid = (String) ((JComboBox) _components.get(i)).getSelectedItem();
							sidNegation = (((JComboBox) _negations.get(i)).getSelectedIndex() == 0);
						break;
						
						case STAR_INDEX:
							star = (String) ((JComboBox) _components.get(i)).getSelectedItem();
							starNegation = (((JComboBox) _negations.get(i)).getSelectedIndex() == 0);
						break;
						
						case FIX_INDEX:
							String fix = (String) ((JComboBox) _components.get(i)).getSelectedItem();
							boolean neg = (((JComboBox) _negations.get(i)).getSelectedIndex() == 0);
							fixes.add(fix);
							// Flags are boxed because the lists are raw.
							fixNegations.add(new Boolean(neg));
						break;
						
						case ROUTE_INDEX:
							String route = (String) ((JComboBox) _components.get(i)).getSelectedItem();
							neg = (((JComboBox) _negations.get(i)).getSelectedIndex() == 0);
							routes.add(route);
							routeNegations.add(new Boolean(neg));
						break;
						
						default: break;
					}
				}
				if (_condition == null)
				{
					_window.addCondition(_elementNode, origin, originNegation,
										 destination, destinationNegation,
										 sid, sidNegation, star, starNegation, fixes,
										 fixNegations, routes, routeNegations);
				}
				else
				{
					_window.modifyCondition(_elementNode, _condition, origin, originNegation,
											destination, destinationNegation, sid, sidNegation, star, 
											starNegation, fixes, fixNegations, routes, routeNegations);
				}
			}   	
			else if (e.getActionCommand().equals(CANCEL))
			{
				_window.cancelEdition();
			}   
		}
	}
	

	/**
	 * Listener for minus button.
	 */
	private class MinusListener
		implements ActionListener
	{
		private JComboBox _box;
		private JButton _minusButton;
		
		
		public MinusListener(JComboBox box, JButton minus)
		{
			_box = box;
			_minusButton = minus;
		}
		
		
		public void actionPerformed(ActionEvent e)
		{
			// we must not allow the user to remove the last component line
			// of the window.
			if (_boxes.size() <= 1)
				return;
				
			int line = _boxes.indexOf(_box);
			
			// the element is enabled again, and removed.
			_enabled[_box.getSelectedIndex()] = true;
			remove(_box);
			remove((JComponent) _components.get(line));
			remove((JComboBox) _negations.get(line));
			remove(_minusButton);
			// All three lists are removed at the same position so they stay aligned.
			_boxes.remove(line);
			_components.remove(line);
			_negations.remove(line);
			
			_window.pack();
		}
	}
}
