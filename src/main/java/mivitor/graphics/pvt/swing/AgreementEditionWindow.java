/*
 * Edits an airspace agreement in a Swing dialog. The tree shows the agreement name at the root,
 * then its fixes, then its agreement elements, and under each element its conditions followed by
 * its rules. The working state is the fix and element lists plus two maps from element name to
 * condition list and rule list. The add, modify and remove methods update these structures and the
 * tree together. Toolbar buttons open one sub-panel at a time in the south of the dialog, and
 * those panels call back into the add and modify methods. Apply rebuilds an Agreement from the
 * lists and maps and schedules a change event, first as a creation and afterwards as an update.
 */
package mivitor.graphics.pvt.swing;

import atc.tools.pvt.event.RequestAgreementChangeEvent;

import torretec.airspace.entity.Agreement;
import torretec.airspace.entity.AgreementCondition;
import torretec.airspace.entity.AgreementElement;
import torretec.airspace.entity.AgreementRule;
import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Route;
import torretec.airspace.entity.SID;
import torretec.airspace.entity.STAR;

import mivitor.graphics.pvt.PVTDefaults;

import gsdk.entity.EntityManager;
import gsdk.events.EventScheduler;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class AgreementEditionWindow {

	/**
	 * Each label is also the action command that ButtonListener compares against, because a
	 * JButton's action command defaults to its text; renaming a label therefore changes the
	 * command it must match.
	 */
	private static final String EDIT_AGREEMENT_NAME 		= "Edit Agreement Name";
	private static final String ADD_FIX 					= "Add Fix";
	private static final String ADD_ELEMENT 				= "Add Agreement Element";
	private static final String ADD_CONDITION 				= "Add Condition";
	private static final String ADD_RULE 					= "Add Rule";
	private static final String EDIT_CONDITION 				= "Edit Condition";
	private static final String EDIT_RULE     				= "Edit Rule";
	private static final String REMOVE 						= "Remove";
	private static final String APPLY							= "Apply";
	private static final String CLOSE  				 		= "Apply and Close";
	private static final String OK    						= "OK";
	private static final String CANCEL 						= "Cancel";
	
	private JDialog 		_frame;
	private JTree			_tree;
	private DefaultTreeModel			_treeModel;
	private DefaultMutableTreeNode 		_rootNode;
	private JButton			_editNameButton, _addFixButton, _addElementButton, _addConditionButton,
		 					_addRuleButton, _editConditionButton, _editRuleButton, _removeButton,
		 					_applyButton, _closeButton, _cancelButton;
	/**
	 * The sub-panel currently shown in the south of the dialog, or null before any has been
	 * opened; opening another panel removes this one first, so at most one is visible.
	 */
	private JPanel 			_panel;
	private EventScheduler	_scheduler;
	private EntityManager	_agreementManager, _fixManager, _airportManager, _sidManager, _starManager;
	private EntityManager	_routeManager;
	/**
	 * Names of the fixes the fix manager held when the window was built, used as the choices of
	 * the add-fix combo box; fixes added to the manager later are not offered.
	 */
	private String[]		_fixNames;
	private String			_agreementName;
	private List			_fixes;		//list of Fix instances
	private List			_elements;	//list of AgreementElement instances

	/**
	 * Both maps need an entry for every element in _elements, because adding conditions or rules
	 * and Apply fetch the list by element name and use it directly.
	 */
	private Map				_conditionsMap;	//whole conditions of agreement, keyed with agreement element names
	private Map				_rulesMap;		//whole rules of agreement, keyed with agreement element names
	/**
	 * Starts at the number of loaded elements and only ever grows, so a removed element's number
	 * is not handed out again.
	 */
	private int 			_elementSuffix = 0;	//to provide unique element names
	/**
	 * True until the first Apply of a new agreement; it selects creation versus update when the
	 * agreement is rebuilt and decides whether the name can be edited.
	 */
	private boolean 		_isCreation;



	/**
	 * Creates the agreement editor.
	 * 
	 * A null agreement means a new agreement is being created; otherwise the given
	 * agreement is loaded into the tree for edition.
	 */
	
	public AgreementEditionWindow(Frame father,
			EntityManager agreementManager,
			EntityManager fixManager,
			EntityManager airportManager,
			EntityManager sidManager,
			EntityManager starManager,
			EntityManager routeManager,
			EventScheduler scheduler,
			Agreement agreement) {
		_frame = new JDialog(father, "Agreement editor");
		Container container = _frame.getContentPane();
		
		_fixes 				= new ArrayList();
		_elements 			= new ArrayList();
		_conditionsMap	= new HashMap();
		_rulesMap 			= new HashMap();
		// A null agreement is the only signal for creation mode; the root label then starts as
		// "Agreement" and can be renamed until the first Apply.
		_isCreation 		= (agreement == null);
		
		if (_isCreation) {
			_agreementName = "Agreement";
		}
		else { // The edition will take the same name as its agreement name
			_agreementName = agreement.getName();
		}
		
		
		_scheduler 			= scheduler;
		_agreementManager 	= agreementManager;
		_airportManager 	= airportManager;
		_sidManager 		= sidManager;
		_starManager 		= starManager;
		_routeManager		= routeManager;
		_fixManager 		= fixManager;
		// Fix names are copied by index so FixDialog can offer them without querying the manager
		// again.
		_fixNames 			= new String[fixManager.getEntityCount()];
		
		for (int i=0; i < fixManager.getEntityCount(); i++) {
			_fixNames[i] = fixManager.getEntity(i).getName();
		}
		
		_rootNode 	= new DefaultMutableTreeNode(_agreementName);
		_treeModel 	= new DefaultTreeModel(_rootNode);
		// AgreementTree renders each node's user object through its own formatters instead of the
		// object's toString.
		_tree 		= new AgreementTree(_treeModel);
		
		// Existing content is loaded before the selection listener is attached, so the inserted
		// nodes do not trigger any button updates.
		if (!_isCreation) {
			populateTree(agreement);
		}
		
		
		_tree.putClientProperty("JTree.lineStyle", "Horizontal");
		_tree.setEditable(false);
		// Single selection is required because every button handler reads only the one selected
		// path.
		_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		_tree.addTreeSelectionListener(new SelectionListener());
		//add buttons
		ButtonListener listener = new ButtonListener();
		_editNameButton 	= new JButton(EDIT_AGREEMENT_NAME);
		_editNameButton.addActionListener(listener);
		
		_editNameButton.setEnabled(_isCreation);	//when creating agreement we can edit the name,otherwise just can't
		
		_addFixButton 	= new JButton(ADD_FIX);
		_addFixButton.addActionListener(listener);

		_addElementButton = new JButton(ADD_ELEMENT);
		_addElementButton.addActionListener(listener);
		
		_addConditionButton = new JButton(ADD_CONDITION);
		// The condition and rule buttons start disabled; SelectionListener switches them according
		// to the type of the selected node.
		_addConditionButton.setEnabled(false);
		_addConditionButton.addActionListener(listener);

		_addRuleButton 	= new JButton(ADD_RULE);
		_addRuleButton.setEnabled(false);
		_addRuleButton.addActionListener(listener);

		_editConditionButton = new JButton(EDIT_CONDITION);
		_editConditionButton.setEnabled(false);
		_editConditionButton.addActionListener(listener);

		_editRuleButton 	= new JButton(EDIT_RULE);
		_editRuleButton.setEnabled(false);
		_editRuleButton.addActionListener(listener);

		_removeButton 	= new JButton(REMOVE);
		_removeButton.addActionListener(listener);

		_applyButton 	= new JButton(APPLY);
		_applyButton.addActionListener(listener);
		// Apply stays off until some edit turns it on, and every method that changes working state
		// turns it back on.
		_applyButton.setEnabled(false);
		
		_closeButton 	= new JButton(CLOSE);
		_closeButton.addActionListener(listener);
		
		_cancelButton 	= new JButton(CANCEL);
		_cancelButton.addActionListener(listener);

		JScrollPane treePanel = new JScrollPane(_tree, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		treePanel.setPreferredSize(new Dimension(600, 100));
		container.setLayout(new BorderLayout());
		container.add(treePanel, BorderLayout.CENTER);
		
		JPanel panel = new JPanel();		//auxillary panel in east side for holding tree buttons
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		
		c.insets = new Insets(10, 10, 10, 10);
		c.gridx = 0;
		// A fixed gridx of zero with a RELATIVE gridy stacks each added button below the previous
		// one in a single column, and the horizontal fill stretches them all to the same width.
		c.gridy = GridBagConstraints.RELATIVE;
		c.fill = GridBagConstraints.HORIZONTAL;
		
		panel.setLayout(layout);
		layout.setConstraints(_editNameButton, c);
		panel.add(_editNameButton);
		
		layout.setConstraints(_addFixButton, c);
		panel.add(_addFixButton);
				
		layout.setConstraints(_addElementButton, c);
		panel.add(_addElementButton);


		layout.setConstraints(_addConditionButton, c);
		panel.add(_addConditionButton);

		layout.setConstraints(_addRuleButton, c);
		panel.add(_addRuleButton);

		layout.setConstraints(_editConditionButton, c);
		panel.add(_editConditionButton);

		layout.setConstraints(_editRuleButton, c);
		panel.add(_editRuleButton);

		layout.setConstraints(_removeButton, c);
		panel.add(_removeButton);

		layout.setConstraints(_applyButton, c);
		panel.add(_applyButton);

		layout.setConstraints(_closeButton, c);
		panel.add(_closeButton);

		layout.setConstraints(_cancelButton, c);
		panel.add(_cancelButton);
		
		container.add(panel, BorderLayout.EAST);
		
		//last leaf becomes selected
		TreePath path = new TreePath(_rootNode.getLastLeaf().getPath());
		
		// getLastLeaf returns the root itself when the root has no children, so a new agreement
		// opens with the root selected. The selection is set only after every button exists,
		// because it fires SelectionListener, which enables or disables those buttons.
		_tree.scrollPathToVisible(path);
		_tree.setSelectionPath(path);
		_frame.pack();

	}
	
	
	//show the window
	public void show() {
		_frame.show();
	}
	
	
	public void pack() {
		_frame.pack();
	}
	 
	
	
	//cancel editing method
	public void cancelEdition() {
		// Removes the open sub-panel and shrinks the dialog back; the tree and working data stay
		// untouched and Apply is not enabled.
		_frame.getContentPane().remove(_panel);
		_frame.pack();
	}
	
	/**
	 * Copies the agreement into the working lists, the two maps and the tree, keeping a fixed
	 * child order: fixes first under the root, then elements, and under each element its
	 * conditions before its rules. For example, 2 fixes and an element with 3 conditions and 2
	 * rules put the element at root index 2 and its rules at indexes 3 and 4 beneath it.
	 */
	private void populateTree(Agreement agreement) {
		List fixes = agreement.getFixes();
		
		for (int i=0; i < fixes.size(); i++) {
			Fix fix = (Fix)fixes.get(i);
			
			_fixes.add(fix);
			DefaultMutableTreeNode fixNode = new DefaultMutableTreeNode(fix);
			
			_treeModel.insertNodeInto(fixNode, _rootNode, i);
		}
		
		List elements = agreement.getAgreementElements();
		
		for (int i=0; i < elements.size(); i++) {	//all agreement elements of agreement
			AgreementElement element = (AgreementElement)elements.get(i);//get an element
			_elements.add(element);
			DefaultMutableTreeNode elementNode = new DefaultMutableTreeNode(element);
		
			// The offset by the fix count keeps every element after all fixes.
			_treeModel.insertNodeInto(elementNode, _rootNode, _fixes.size() + i);
			
			AgreementCondition[] conditions = element.getConditions();//conditions of this agreement element
			
			// Conditions go into a fresh mutable list, so removals made in the editor change this
			// working list and not the element's array.
			List conditionsList = new ArrayList(conditions.length);
			
			for (int j=0; j < conditions.length; j++) {	//for all conditions
				conditionsList.add(conditions[j]);
				DefaultMutableTreeNode conditionNode = new DefaultMutableTreeNode(conditions[j]);
				
				_treeModel.insertNodeInto(conditionNode, elementNode, j);
			}
			_conditionsMap.put(element.getName(), conditionsList);
			
			AgreementRule[] rules = element.getRules();//rules of agreement
			
			List rulesList = new ArrayList(rules.length);
			
			for (int j=0; j < rules.length; j++) {	//for all rules
				rulesList.add(rules[j]);
				DefaultMutableTreeNode ruleNode = new DefaultMutableTreeNode(rules[j]);

				// Rules are offset by the condition count so they follow the element's conditions.
				_treeModel.insertNodeInto(ruleNode, elementNode, conditions.length + j);
			}
			_rulesMap.put(element.getName(), rulesList);
		}
		// Generated element numbers continue from the loaded count: with 3 loaded elements the
		// next suffix tried is 3, and addElement skips past it if that name is already a key.
		_elementSuffix = _elements.size();
	}
	
	//remove current node(remove clicked)
	private void removeCurrentNode() {
		// Removes the selected node from the tree and from whichever working structure holds its
		// user object, then selects the parent. Removing an element also drops its condition and
		// rule children from the tree. Its map entries stay in place, but Apply no longer reads
		// them because it walks _elements.
		TreePath currentSelection = _tree.getSelectionPath();


		if (currentSelection != null) {
			DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode)(currentSelection.getLastPathComponent());
			// The parent is read before the node is detached, because after removeNodeFromParent
			// the node no longer has one; the condition and rule branches need it to find their
			// list.
			DefaultMutableTreeNode parent = (DefaultMutableTreeNode)(currentNode.getParent());
			
			// Only a node with a parent is detached. Selecting the parent afterwards keeps a node
			// selected and refreshes the button states through SelectionListener.
			if (parent != null) {
				_treeModel.removeNodeFromParent(currentNode);
				_tree.setSelectionPath(new TreePath(parent.getPath()));
			}
			
			// The type of the user object decides which list to update; the root's String matches
			// none of these branches.
			Object object = currentNode.getUserObject();

			if (object instanceof Fix) {
				_fixes.remove(object);
			}
			else if (object instanceof AgreementElement) {
				_elements.remove(object);
			}
			else if (object instanceof AgreementRule) {
				
				if (parent != null) {
					List rules = (List)_rulesMap.get(((AgreementElement)parent.getUserObject()).getName());
				
					rules.remove(object);
				}
			}
			else if (object instanceof AgreementCondition) {

				if (parent != null) {
					List conditions = (List)_conditionsMap.get(((AgreementElement)parent.getUserObject()).getName());
	
					conditions.remove(object);
				}
			}
			// Reached for any selected node, so Apply is enabled after every Remove press that had
			// a selection.
			_applyButton.setEnabled(true);
		}
	}
	
	//set agreement name
	private void setAgreementName(String agreementName) {
		// The root's user object is the name Apply uses, both to name a new agreement and to look
		// up an existing one. It is replaced only while creating.
		if (_isCreation) {
			_rootNode.setUserObject(agreementName);
		}
		// Closes the name panel once a valid name has been accepted.
		_frame.getContentPane().remove(_panel);
		_applyButton.setEnabled(true);
		_frame.pack();
	}
	
	//add Fix method. 	applied when a button is clicked
	private void addFix(String fixName) {
		
		// The name comes from the snapshot combo box, so it is resolved again through the fix
		// manager to get the Fix entity stored in the list and the node.
		Fix fix = (Fix)_fixManager.getEntity(fixName);
		
		_fixes.add(fix);
		DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(fix);
		
		// Inserting at the new fix count minus one places the fix after the existing fixes and
		// before every element. With 2 fixes and 1 element, the third fix goes to index 2 and the
		// element shifts to 3.
		_treeModel.insertNodeInto(newNode, _rootNode, _fixes.size()-1);
		// We select the new node
		TreePath path = new TreePath(newNode.getPath());
		
		_tree.scrollPathToVisible(path);
		_tree.setSelectionPath(path);
		_frame.getContentPane().remove(_panel);
		_applyButton.setEnabled(true);
		_frame.pack();
	}

	//add agreement element.	Element names are made unique within the agreement by a numeric suffix
	private void addElement() {
		
		// Candidates are the root label, "#" and the counter, e.g. "Agreement#0". The loop bumps
		// the counter past any name already used as a condition-map key, so "Agreement#1" is tried
		// next if "Agreement#0" exists.
		String elementName = _rootNode.toString()+ "#" + (_elementSuffix++);//aid to assigining unique element names
		while (_conditionsMap.containsKey(elementName)) {
			elementName = _rootNode.toString()+ "#" + (_elementSuffix++);
		}
		List conditions = new ArrayList();

		_conditionsMap.put(elementName, conditions);
		List rules = new ArrayList();
		
		_rulesMap.put(elementName, rules);
		// The same list objects are stored in both maps under the new name; that is where later
		// condition and rule edits for this element go.
		AgreementElement element = new AgreementElement(elementName, conditions, rules);
		
		_elements.add(element);
		DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(element);
		// Appended as the last root child, after all fixes and earlier elements.
		_treeModel.insertNodeInto(newNode, _rootNode, _fixes.size() + _elements.size() - 1);
		// We select the new node
		TreePath path = new TreePath(newNode.getPath());
		_tree.scrollPathToVisible(path);
		_tree.setSelectionPath(path);
		// No sub-panel is involved here, so any panel already open stays shown.
		_applyButton.setEnabled(true);

	}

	
	
	//add rule.	-675 marks a value that was not given
	public void addRule(DefaultMutableTreeNode elementNode,
						String firstOp, 
						int firstLevel, 
						String logicalOp, 
						String secondOp, 
						int secondLevel, 
						boolean restrictedToRFL, 
						int restrictionValue) {
		
		// Builds a rule from the values a rule editor passes in and appends it under the element.
		// A null operator or the -675 sentinel leaves the matching property as a new AgreementRule
		// holds it.
		AgreementRule rule = new AgreementRule();
		
		if (firstOp != null) {
			// Symbols are translated through getOperator; an unrecognised symbol is stored as
			// null.
			rule.setFirstOperator(getOperator(firstOp));
		}
		
		if (firstLevel != -675) {
			rule.setFirstThreshold(firstLevel);
		}
		
		if (secondOp != null) {
			rule.setSecondOperator(getOperator(secondOp));
		}
		
		if (secondLevel != -675) {
			rule.setSecondThreshold(secondLevel);
		}
		
		if (logicalOp != null) {
			rule.setLogicalConnector(getOperator(logicalOp));
		}
		
		if (restrictionValue != -675) {
			rule.setRestrictionValue(restrictionValue);
		}
		
		// The RFL flag is always written, unlike the optional values above.
		rule.setRestrictToRfl(restrictedToRFL);
		
		AgreementElement element = null;
		
		// elementNode is the selected node. When a condition or rule is selected instead of an
		// element, the rule goes to that node's parent element.
		if (elementNode.getUserObject() instanceof AgreementElement) {
			element = (AgreementElement)elementNode.getUserObject();
		}
		else {
			element = (AgreementElement)((DefaultMutableTreeNode)elementNode.getParent()).getUserObject();
		}
		
		((List)_rulesMap.get(element.getName())).add(rule);
		DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(rule);
		
		if (elementNode.getUserObject() instanceof AgreementElement){
			// Rules are appended as the last child, which keeps them after all of the element's
			// conditions.
			_treeModel.insertNodeInto(newNode, elementNode, elementNode.getChildCount());
		}
		else {
			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)(elementNode.getParent());
		
			_treeModel.insertNodeInto(newNode, parentNode, parentNode.getChildCount());
		}
		// select the new node
		TreePath path = new TreePath(newNode.getPath());
		_tree.scrollPathToVisible(path);
		_tree.setSelectionPath(path);
		_frame.getContentPane().remove(_panel);
		_applyButton.setEnabled(true);
		_frame.pack();

	}
	
	//modify rule.	-675 marks a value that was not given
	public void modifyRule(DefaultMutableTreeNode elementNode,
						   AgreementRule rule,
						   String firstOp, 
						   int firstLevel, 
						   String logicalOp, 
						   String secondOp, 
						   int secondLevel, 
						   boolean restrictedToRFL, 
						   int restrictionValue) {
		
		// Changes the rule object in place. Its entry in the rules map and its tree node already
		// refer to this object, so neither needs updating; only values other than null or the
		// sentinel overwrite existing ones.
		if (firstOp != null) {
			rule.setFirstOperator(getOperator(firstOp));
		}

		if (firstLevel != -675) {
			rule.setFirstThreshold(firstLevel);
		}
		
		if (secondOp != null) {
			rule.setSecondOperator(getOperator(secondOp));
		}
		
		if (secondLevel != -675) {
			rule.setSecondThreshold(secondLevel);
		}
		
		if (logicalOp != null) {
			rule.setLogicalConnector(getOperator(logicalOp));
		}
		
		if (restrictionValue != -675) {
			rule.setRestrictionValue(restrictionValue);
		}
		
		rule.setRestrictToRfl(restrictedToRFL);
		
		// elementNode here is the rule's own node; reselecting it keeps the edited rule in view.
		TreePath path = new TreePath(elementNode.getPath());
		_tree.scrollPathToVisible(path);
		_tree.setSelectionPath(path);
		_frame.getContentPane().remove(_panel);
		_applyButton.setEnabled(true);
		_frame.pack();
	}


	//add condition
	public void addCondition(DefaultMutableTreeNode elementNode,
							 String originName, 
							 boolean originNegation, 
							 String destinationName, 
							 boolean destinationNegation, 
							 String sidName, 
							 boolean sidNegation, 
							 String starName, 
							 boolean starNegation, 
							 List fixes,
							 List fixNegations, 
							 List routes,
							 List routeNegations) {
		
		// Builds a condition from the names picked in the condition editor, resolving each name
		// through its entity manager. Each negation boolean is passed inverted to its setter:
		// originNegation true reaches setOrigin as false.
		AgreementCondition condition = new AgreementCondition();
		
		if (originName != null) {
			Airport airport = (Airport)_airportManager.getEntity(originName);
			condition.setOrigin(airport, !originNegation);
		}
		if (destinationName != null) {
			Airport airport = (Airport)_airportManager.getEntity(destinationName);
			
			condition.setDestination(airport, !destinationNegation);
		}
		if (sidName != null) {
			SID sid = (SID)_sidManager.getEntity(sidName);
			condition.setSID(sid, !sidNegation);
		}
		if (starName != null) {
			STAR star = (STAR)_starManager.getEntity(starName);
			
			condition.setSTAR(star, !starNegation);
		}
		
		
		// fixes holds fix names and fixNegations holds Boolean objects at matching positions. The
		// loop indexes both by the size of fixes, so the two lists must be the same length. Flags
		// are stored inverted: negations [TRUE, FALSE] become [false, true].
		Fix[] fixList = new Fix[fixes.size()];
		boolean[] fixNegs = new boolean[fixNegations.size()];
		
		for (int i=0; i < fixes.size(); i++) {
			fixList[i] = (Fix)_fixManager.getEntity((String)fixes.get(i));
			fixNegs[i] = !((Boolean)fixNegations.get(i)).booleanValue();
		}
		
		condition.setFixList(fixList);
		condition.setFixNegationList(fixNegs);

		// Routes follow the same pattern: names resolved through the route manager, inverted
		// Boolean flags, and lists of equal length.
		Route[] routeList = new Route[routes.size()];
		boolean[] routeNegs = new boolean[routeNegations.size()];
		
		for (int i=0; i < routes.size(); i++) {
			routeList[i] = (Route)_routeManager.getEntity((String)routes.get(i));
			
			routeNegs[i] = !((Boolean)routeNegations.get(i)).booleanValue();
		}
		
		condition.setRouteList(routeList);
		condition.setRouteNegationList(routeNegs);

		AgreementElement element = null;
		
		if (elementNode.getUserObject() instanceof AgreementElement) {
			element = (AgreementElement)elementNode.getUserObject();
		}
		else {
			element = (AgreementElement)((DefaultMutableTreeNode)elementNode.getParent()).getUserObject();
		}

		// Every condition of an element gets the same name, built from the element name, e.g.
		// "Agreement#0_CONDITION".
		condition.setName(element.getName() + "_CONDITION");
		
		List conditionList = (List)_conditionsMap.get(element.getName());
		
		conditionList.add(condition);
		DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(condition);
		
		if (elementNode.getUserObject() instanceof AgreementElement){
			// The list size minus one is the new condition's position among the conditions, which
			// places it after the existing ones and before the first rule. With 2 conditions and 1
			// rule, the third condition goes to index 2 and the rule moves to 3.
			_treeModel.insertNodeInto(newNode, elementNode,conditionList.size() - 1);
		}
		else {
			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)(elementNode.getParent());
		
			_treeModel.insertNodeInto(newNode, parentNode, conditionList.size() - 1);
		}
		TreePath path = new TreePath(newNode.getPath());
		_tree.scrollPathToVisible(path);
		_tree.setSelectionPath(path);
		_frame.getContentPane().remove(_panel);
		_applyButton.setEnabled(true);
		_frame.pack();
	}

	//modify condition. 	The old condition is removed and a new one with the same name is created
	public void modifyCondition(DefaultMutableTreeNode elementNode,
			AgreementCondition condition,
			String originName, 
			boolean originNegation, 
			String destinationName, 
			boolean destinationNegation, 
			String sidName, 
			boolean sidNegation, 
			String starName, 
			boolean starNegation, 
			List fixes,
			List fixNegations, 
			List routes,
			List routeNegations) {
		//remove old condition
		String agreementElementName = 
					((AgreementElement)((DefaultMutableTreeNode)elementNode.getParent()).getUserObject()).getName();
		
		// elementNode is the condition's own node, so the element name comes from its parent. The
		// old condition is removed from the element's list by equality, and the fresh one is
		// appended at the end of that list.
		List conditionList = (List)_conditionsMap.get(agreementElementName);
			
		conditionList.remove(condition);
		condition	= new AgreementCondition();
		condition.setName(agreementElementName + "_CONDITION");	//new condition name = agreement element name + _CONDITION
		conditionList.add(condition);	//add new condition
			
		if (originName != null) {
			Airport airport = (Airport)_airportManager.getEntity(originName);
			condition.setOrigin(airport, !originNegation);
		}

		if (destinationName != null) {
			Airport airport = (Airport)_airportManager.getEntity(destinationName);
			
			condition.setDestination(airport, !destinationNegation);
		}
		
		if (sidName != null) {
			SID sid = (SID)_sidManager.getEntity(sidName);
			condition.setSID(sid, !sidNegation);
		}
		
		if (starName != null) {
			STAR star = (STAR)_starManager.getEntity(starName);
			
			condition.setSTAR(star, !starNegation);
		}
		
		
		Fix[] fixList = new Fix[fixes.size()];
		boolean[] fixNegs = new boolean[fixNegations.size()];
		
		for (int i=0; i < fixes.size(); i++) {
			fixList[i] = (Fix)_fixManager.getEntity((String)fixes.get(i));
			fixNegs[i] = !((Boolean)fixNegations.get(i)).booleanValue();
		}
		
		condition.setFixList(fixList);
		condition.setFixNegationList(fixNegs);

		Route[] routeList = new Route[routes.size()];
		boolean[] routeNegs = new boolean[routeNegations.size()];
		
		for (int i=0; i < routes.size(); i++) {
			routeList[i] = (Route)_routeManager.getEntity((String)routes.get(i));
			
			routeNegs[i] = !((Boolean)routeNegations.get(i)).booleanValue();
		}
		
		condition.setRouteList(routeList);
		condition.setRouteNegationList(routeNegs);
		
		
		// The tree node keeps its place but now holds the new object, so later edits or removals
		// through this node act on the replacement.
		elementNode.setUserObject(condition);	//update the old condition node

		TreePath path = new TreePath(elementNode.getPath());
		_tree.scrollPathToVisible(path);
		_tree.setSelectionPath(path);
		_frame.getContentPane().remove(_panel);
		_applyButton.setEnabled(true);
		_frame.pack();
	}

	
	
	//get operator
	private String getOperator(String op) {
		// Maps the editor's symbol text to an AgreementRule constant, e.g. ">=" to
		// GREATER_OR_EQUAL and "OR" to OR. Matching is exact, so any other text, including "and"
		// in lower case, returns null.
		if (op.equals(">")) {
			return AgreementRule.GREATER;
		}
		else if (op.equals(">=")) {
			return AgreementRule.GREATER_OR_EQUAL;
		}
		else if (op.equals("<")) {
			return AgreementRule.SMALLER;
		}
		else if (op.equals("<=")) {
			return AgreementRule.SMALLER_OR_EQUAL;
		}
		else if (op.equals("=")) {
			return AgreementRule.EQUAL;
		}
		else if (op.equals("AND")) {
			return AgreementRule.AND;
		}
		else if (op.equals("OR")) {
			return AgreementRule.OR;
		}
		
		return null;
	}
	
	
	
	//RequestAgreementChangeEvent()method.	applied in (Apply and Close) or (Apply) is clicked
	private void requestAgreementChangeEvent() {
		
		// Rebuilds the whole agreement from working state on every call rather than replaying
		// individual edits.
		Agreement agreement;
		if (_isCreation) {	//We create it
			agreement = new Agreement();
			agreement.setManager(_agreementManager);
			agreement.setName(_rootNode.toString());
		}
		
		else {	//We modify it
			// An existing agreement is found by the root label and emptied, so fixes and elements
			// removed in the editor are gone once the lists are re-added below.
			agreement = (Agreement)_agreementManager.getEntity(_rootNode.toString());
			agreement.removeAllFixes();
			agreement.removeAllAgreementElements();
		}
		
		
		// Fixes and elements are added in list order, which matches their order in the tree.
		for (int i=0; i < _fixes.size(); i++) {	//set fix data
			agreement.addFix((Fix)_fixes.get(i));
		}
		
		for (int i=0; i < _elements.size(); i++) {
			String elementName = ((AgreementElement)_elements.get(i)).getName();
			
			// A new element object is made on each Apply from the current map lists, so every
			// condition and rule edit recorded in the maps is included.
			AgreementElement element = new AgreementElement(elementName,
															(List)_conditionsMap.get(elementName),
															(List)_rulesMap.get(elementName));
			
			agreement.addAgreementElement(element);
		}
		
		if (_isCreation) {
			RequestAgreementChangeEvent event = new RequestAgreementChangeEvent(agreement, 1);	//creation
			_scheduler.scheduleNow(event);
			// After a creation, the next Apply sends an update that finds the agreement by name in
			// the manager, and the name can no longer be changed.
			_isCreation = false;
			_editNameButton.setEnabled(false);	//we can't make any edition on agreement name
		}
		else {
			RequestAgreementChangeEvent event = new RequestAgreementChangeEvent(agreement, 2);	//update
			_scheduler.scheduleNow(event);
		}
	}
	
	
	
	
	
	//inner class of window, BUTTON LISTENER INNER CLASS
	private class ButtonListener implements ActionListener {
		//setting up and getting respective panels for buttons and apply them on main panel
		public void actionPerformed(ActionEvent e) {
			
			// Every branch that opens a panel removes the current sub-panel before adding the new
			// one to the south and recording it in _panel.
			if (e.getActionCommand().equals(EDIT_AGREEMENT_NAME)) {
				JPanel dialog = new AgreementNameDialog();
				
				if (_panel != null) {
					_frame.getContentPane().remove(_panel);
				}
				_panel = dialog;
				
				_frame.getContentPane().add(dialog, BorderLayout.SOUTH);
				_frame.pack();
			}

			else if (e.getActionCommand().equals(ADD_FIX)) {
				JPanel dialog = new FixDialog();
				
				if (_panel != null) {
					_frame.getContentPane().remove(_panel);
				}
				_panel = dialog;
				_frame.getContentPane().add(dialog, BorderLayout.SOUTH);
				
				_frame.pack();
				
			}
			
			else if (e.getActionCommand().equals(ADD_ELEMENT)) {
				addElement();
			}
			else if (e.getActionCommand().equals(ADD_CONDITION)) {
				// This assumes a selected node; SelectionListener enables the button only while an
				// element, condition or rule is selected.
				TreePath currentSelection = _tree.getSelectionPath();
				DefaultMutableTreeNode currentNode = ((DefaultMutableTreeNode)
				(currentSelection.getLastPathComponent()));
				
				JPanel dialog = new AgreementConditionEditor(AgreementEditionWindow.this, currentNode, 
						_fixManager, _airportManager, 
						_sidManager, _starManager, _routeManager);
				
				if (_panel != null) {
					_frame.getContentPane().remove(_panel);
				}
				
				_panel = dialog;
				_frame.getContentPane().add(dialog, BorderLayout.SOUTH);
				_frame.pack();
			}
			
			else if (e.getActionCommand().equals(ADD_RULE)) {
				TreePath currentSelection = _tree.getSelectionPath();
				DefaultMutableTreeNode currentNode = ((DefaultMutableTreeNode)
				(currentSelection.getLastPathComponent()));
			
				JPanel dialog = new AgreementRuleEditor(AgreementEditionWindow.this, currentNode);
				
				if (_panel != null) {
					_frame.getContentPane().remove(_panel);
				}
				
				_panel = dialog;
				_frame.getContentPane().add(dialog, BorderLayout.SOUTH);
				_frame.pack();
			}
			
			else if (e.getActionCommand().equals(EDIT_CONDITION)) {
				TreePath currentSelection = _tree.getSelectionPath();
				DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode)
				(currentSelection.getLastPathComponent());
				
				// Edit Condition is enabled only while a condition node is selected, which is what
				// makes this cast hold.
				AgreementCondition condition = (AgreementCondition)currentNode.getUserObject();
				
				JPanel dialog = new AgreementConditionEditor(AgreementEditionWindow.this, currentNode, condition,
						_fixManager, _airportManager, 
						_sidManager, _starManager, _routeManager);
				
				if (_panel != null) {
					_frame.getContentPane().remove(_panel);
				}
				
				_panel = dialog;
				_frame.getContentPane().add(dialog, BorderLayout.SOUTH);
				_frame.pack();
			}
			
			else if (e.getActionCommand().equals(EDIT_RULE)) {
				TreePath currentSelection = _tree.getSelectionPath();
				DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode)
				(currentSelection.getLastPathComponent());
			
				AgreementRule rule = (AgreementRule)currentNode.getUserObject();
				
				JPanel dialog = new AgreementRuleEditor(AgreementEditionWindow.this, currentNode, rule);
				
				if (_panel != null) {
					_frame.getContentPane().remove(_panel);
				}
				
				_panel = dialog;
				_frame.getContentPane().add(dialog, BorderLayout.SOUTH);
				_frame.pack();
			}

			else if (e.getActionCommand().equals(REMOVE)) {
				removeCurrentNode();
			}
			
			else if (e.getActionCommand().equals(APPLY)) {
				// Disabled before sending, so the button reflects the saved state until the next
				// edit turns it on again.
				_applyButton.setEnabled(false);		//until further modification
				requestAgreementChangeEvent();
			}

			else if (e.getActionCommand().equals(CLOSE)) {
				// The change is sent before the dialog hides; the window object and its working
				// state are kept.
				requestAgreementChangeEvent();
				_frame.hide();
			}
			else if (e.getActionCommand().equals(CANCEL)) {
				// Hides without sending, so any edits not yet applied exist only in this window's
				// working state.
				_frame.hide();
			}
		}
	}
	
	
	/*###########################  EXTRA CLASS TO HANDLE TREE SELECTION DURING EDITION ###*/
	private class SelectionListener implements TreeSelectionListener {
		public void valueChanged(TreeSelectionEvent e) {
			// Button states follow the type of the selected node's user object; only the root
			// holds a String.
			Object selection = ((DefaultMutableTreeNode)e.getPath().getLastPathComponent()).getUserObject();
			
			if (selection instanceof String) {			//root node is selected
				_addConditionButton.setEnabled(false);
				_addRuleButton.setEnabled(false);

				_editConditionButton.setEnabled(false);
				_editRuleButton.setEnabled(false);


			}
			else if (selection instanceof AgreementElement) {		//agreement element is selected
				_addConditionButton.setEnabled(true);
				_addRuleButton.setEnabled(true);

				_editConditionButton.setEnabled(false);
				_editRuleButton.setEnabled(false);
			}
			else if (selection instanceof AgreementCondition) {		//agreement condition is selected
				// A selected condition or rule still allows adding, because addCondition and
				// addRule resolve the parent element.
				_addConditionButton.setEnabled(true);
				_addRuleButton.setEnabled(true);

				_editConditionButton.setEnabled(true);
				_editRuleButton.setEnabled(false);

			}
			else if (selection instanceof AgreementRule) {			//agreement rule is selected 
				_addConditionButton.setEnabled(true);
				_addRuleButton.setEnabled(true);

				_editConditionButton.setEnabled(false);
				_editRuleButton.setEnabled(true);

			}
			else {									//fix is selected
				// Any other object is a Fix, which takes no conditions or rules.
				_addConditionButton.setEnabled(false);
				_addRuleButton.setEnabled(false);

				_editConditionButton.setEnabled(false);
				_editRuleButton.setEnabled(false);
			}
		}
	}
	
	//AgreementNameDialog class inner class
	/**########################### A NON-STATIC INNER CLASS FOR NAME DIALOGS JPanel  ###########################3*/
	private class AgreementNameDialog extends JPanel {
		
		/**
		 * Panel with a text field for a new agreement name. OK applies the name only if the
		 * agreement manager holds no entity under it; otherwise the field is coloured as invalid
		 * and the panel stays open.
		 */
		public AgreementNameDialog() {
			setBorder(BorderFactory.createEtchedBorder());
			JLabel nameLabel = new JLabel("Agreement Name: ");
			// The listener below captures this field and reads its text when OK is pressed.
			JTextField name = new JTextField(10);
			
			//define listeners
			ActionListener nameDialogListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (e.getActionCommand().equals(OK)) {
						
						if (isNameValid(name.getText())) {	//valid name
							setAgreementName(name.getText());
						}
						else {
							name.setBackground(PVTDefaults.UNVALID_DATA_COLOR);
						}
						
						
					}
					else if (e.getActionCommand().equals(CANCEL)) {
						cancelEdition();
					}
				}
			};
			
			JButton ok = new JButton(OK);
			// Explicit action commands let the single listener tell OK from Cancel.
			ok.setActionCommand(OK);
			ok.addActionListener(nameDialogListener);

			JButton cancel = new JButton(CANCEL);
			cancel.setActionCommand(CANCEL);
			cancel.addActionListener(nameDialogListener);

			GridBagLayout gridBag 		= new GridBagLayout();
			GridBagConstraints c = new GridBagConstraints();
			setLayout(gridBag);
			
			// The label is right-aligned and the field left-aligned so they meet in the middle;
			// the wider left inset before OK separates the buttons from the field.
			c.insets = new Insets(20, 10, 20, 10);
			c.weightx = 1.0;
			c.anchor = GridBagConstraints.EAST;
			gridBag.setConstraints(nameLabel, c);
			add(nameLabel);
			c.anchor = GridBagConstraints.WEST;
			gridBag.setConstraints(name, c);
			add(name);
			c.insets = new Insets(20, 30, 20, 10);
			c.anchor = GridBagConstraints.EAST;
			gridBag.setConstraints(ok, c);
			add(ok);
			c.insets = new Insets(20, 10, 20, 10);
			c.anchor = GridBagConstraints.WEST;
			gridBag.setConstraints(cancel, c);
			add(cancel);
		}
		
		//check if edited name is used for another agreement
		private boolean isNameValid(String name) {
			// A name is valid when the manager returns nothing under it.
			if (_agreementManager.getEntity(name) != null)
				return false;
			
			return true;
		}
	}	//!### AgreementNameDialog

	private class FixDialog extends JPanel	//INNER CLASS TO HANDLE 'ADD FIX' DIALOG AND ACTIONS
	{
		/**
		 * Offers the snapshot fix names in a combo box. OK hands the chosen name to addFix, which
		 * also closes this panel.
		 */
		public FixDialog() {
			setBorder(BorderFactory.createEtchedBorder());
			JLabel fixLabel = new JLabel("Fix");
			JComboBox fixes = new JComboBox(_fixNames);
			//define listeners
			ActionListener fixDialogListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (e.getActionCommand().equals(OK)) {
						addFix((String)fixes.getSelectedItem());	//add a fix
					}
					else if (e.getActionCommand().equals(CANCEL)) {
						cancelEdition();
					}
				}
			};
			JButton ok = new JButton(OK);
			ok.setActionCommand(OK);
			ok.addActionListener(fixDialogListener);

			JButton cancel = new JButton(CANCEL);
			cancel.setActionCommand(CANCEL);
			cancel.addActionListener(fixDialogListener);

			GridBagLayout gridBag 		= new GridBagLayout();
			GridBagConstraints c = new GridBagConstraints();
			setLayout(gridBag);
			c.insets = new Insets(20, 10, 20, 10);
			c.weightx = 1.0;
			c.anchor = GridBagConstraints.EAST;
			gridBag.setConstraints(fixLabel, c);
			add(fixLabel);
			c.anchor = GridBagConstraints.WEST;
			gridBag.setConstraints(fixes, c);
			add(fixes);
			c.insets = new Insets(20, 30, 20, 10);
			c.anchor = GridBagConstraints.EAST;
			gridBag.setConstraints(ok, c);
			add(ok);
			c.insets = new Insets(20, 10, 20, 10);
			c.anchor = GridBagConstraints.WEST;
			gridBag.setConstraints(cancel, c);
			add(cancel);
		}
	}	//!### FixDialog



	//AgreementTree class inner class
	/*###########################################  A CLASS FOR PROVIDING CONVERT METHOD ###*/
	private class AgreementTree extends JTree
	{
		public AgreementTree(TreeModel model) {
			super(model);
		}
		
		/*
		 * convert treenode user object to string
         */		 
		public String convertValueToText(Object value, boolean selected, boolean expanded, boolean leaf, 
							             int row, boolean hasFocus) {
							             
		    // Nodes holding a domain object get a prefixed label; anything else, such as the
		    // root's String name, falls back to JTree's default text.
		    if (value instanceof DefaultMutableTreeNode) {
		    	Object object = ((DefaultMutableTreeNode)value).getUserObject();
		    	
		    	if (object instanceof Fix) {
		    		return formatFix((Fix)object);
		    	}
		    	else if (object instanceof AgreementElement) {
		    		return formatElement((AgreementElement)object);
		    	}
		    	else if (object instanceof AgreementCondition) {
		    		return formatCondition((AgreementCondition)object);
		    	}
		    	else if (object instanceof AgreementRule) {
		    		return formatRule((AgreementRule)object);
		    	}			    
		    }
		    
		    return super.convertValueToText(value, selected, expanded, leaf, row, hasFocus);
		}
		

		//format fix
		private String formatFix(Fix fix) {
			return "FIX: " + fix.getName();
		}
		
		//format element
		private String formatElement(AgreementElement element) {
			return "ELEMENT: " + element.getName();
		}
		
		//format condition
		private String formatCondition(AgreementCondition condition) {
			// Collects one text item per set field, each starting with a space, and joins them
			// with AND.
			StringBuffer temp = new StringBuffer();
			temp.append("CONDITION: ");
			
			List items = new ArrayList();
			
			if (condition.getOriginName() != null) {
				if (condition.notOrigin()) {
					items.add(" Origin NOT " + condition.getOriginName());
				}
				else {
					items.add(" Origin = " + condition.getOriginName());
				}
			}

			if (condition.getDestinationName() != null) {
				if (condition.notDestination()) {
					items.add(" Destination NOT " + condition.getDestinationName());
				}
				else {
					items.add(" Destination = " + condition.getDestinationName());
				}
			}

			if (condition.getSIDName() != null) {
				if (condition.notSID()) {
					items.add(" SID NOT " + condition.getSIDName());
				}
				else {
					items.add(" SID = " + condition.getSIDName());
				}
			}

			if (condition.getSTARName() != null) {
				if (condition.notSTAR()) {
					items.add(" STAR NOT " + condition.getSTARName());
				}
				else {
					items.add(" STAR = " + condition.getSTARName());
				}
			}
			if (condition.getFixes() != null && condition.getFixes().length > 0) {
				StringBuffer fixes = new StringBuffer();

				fixes.append(" Fixes: (");

				// The first fix is written with no joiner and each later one is prefixed with
				// "and"; a stored flag of true prints NOT. With fixes A and B and flags [false,
				// true] this gives " Fixes: (A and NOT B)". The negation array must be at least as
				// long as the fix array.
				if (condition.getFixesNegation()[0]) {
					fixes.append("NOT " + condition.getFixes()[0].getName());
				}
				else {
					fixes.append(condition.getFixes()[0].getName());
				}
				for (int f=1; f < condition.getFixes().length; f++) {
					if (condition.getFixesNegation()[f]) {
						fixes.append(" and NOT " + condition.getFixes()[f].getName());
					}
					else {
						fixes.append(" and " + condition.getFixes()[f].getName());
					}
					
				}
				fixes.append(")");
				items.add(fixes);
			}

			if (condition.getRoutes() != null && condition.getRoutes().length > 0) {
				StringBuffer routes = new StringBuffer();

				routes.append(" Airways: (");

				// Airways use the same layout as fixes, reading the route negation array by the
				// same index.
				if (condition.getRoutesNegation()[0]) {
					routes.append("NOT " + condition.getRoutes()[0].getName());
				}
				else {
					routes.append(condition.getRoutes()[0].getName());
				}
	
				for (int r=1; r < condition.getRoutes().length; r++) {
					if (condition.getRoutesNegation()[r]) {
						routes.append(" and NOT " + condition.getRoutes()[r].getName());
					}
					else {
						routes.append(" and " +condition.getRoutes()[r].getName());
					}
					
				}
				routes.append(")");
				items.add(routes);
			}		
			// For an origin X and the fixes above, the label reads "CONDITION:  Origin = X AND
			// Fixes: (A and NOT B)". The doubled spaces come from each item's leading space. A
			// condition with no set fields shows only the prefix.
			if (items.size() > 0) {
				temp.append(items.get(0));
			}
			
			for (int i=1; i < items.size(); i++) {
				temp.append(" AND ");
				temp.append(items.get(i));
			}
			
			return temp.toString();
		}
		
		
		//format rule.
		private String formatRule(AgreementRule rule) {
			// Without a first operator the text is "RULE:  if ( true )  then ...". The second
			// comparison and its connector appear only when both a first and a second operator
			// exist, e.g. "RULE: if ( RFL op1 200 conn RFL op2 300 )  then ...", with each
			// operator printed as the rule returns it.
			StringBuffer temp = new StringBuffer();
			
			temp.append("RULE: ");
			
			if (rule.getFirstOperator() != null) {
				temp.append("if ( RFL " + rule.getFirstOperator());
				temp.append(" " + rule.getFirstThreshold());
				
				if (rule.getSecondOperator() != null) {
					temp.append(" " + rule.getLogicalConnector());
					temp.append(" RFL " + rule.getSecondOperator());
					temp.append(" " + rule.getSecondThreshold());
				}
				temp.append(" ) ");
			}
			else {
				temp.append(" if ( true ) ");
			}
			
			temp.append(" then ");
			
			// The action is either the literal RFL or the stored restriction value; a value of 250
			// ends the label with "then 250".
			if (rule.isRestrictToRfl()) {
				temp.append("RFL");
			}
			else {
				temp.append(rule.getRestrictionValue());
			}
			
			return temp.toString();
		}
	}	//!### AgreementTree





}
