/*
 * Hosts one tabbed flight-plan editor per callsign and turns their button clicks into flight-plan
 * updates, creation or removal. Editors come from a factory and are opened through addEditor,
 * either from a NewFlightEditionEvent or by direct calls. Each editor is then kept in step with
 * flight selection, entity creation/destruction and system flight plan events from the scheduler.
 * The editor list, the tabs and the buttons list are kept parallel: every path that adds or drops
 * an editor updates them together. The _GUIchangeEvent flag tells stateChanged whether a tab
 * switch came from the user or from this class.
 */
package mivitor.graphics.pvt.swing;

import atc.fm.client.SystemFlightPlanEvent;
import atc.fm.entity.Flight;
import atc.tools.pvt.entity.PVTFlight;
import atc.tools.pvt.event.FlightPlanUpdateEvent;
import atc.tools.pvt.event.FlightSelectionEvent;
import atc.tools.pvt.event.NewFlightEditionEvent;
import atc.tools.pvt.event.RouteEditionEvent;

import torretec.ifpl.entity.FlightPlan;

import mivitor.graphics.pvt.FlightSelectionManager;

import gsdk.awtx.AWTXQueryDialog;
import gsdk.entity.Entity;
import gsdk.entity.EntityController;
import gsdk.entity.EntityCreationEvent;
import gsdk.entity.EntityDestructionEvent;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.resources.Resources;
import gsdk.utilities.ObjectFactory;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class IFPLEditorManager implements EventListener, ChangeListener 
{
  /**
   * QUIT and CANCEL share the text "Cancel", so the QUIT button's command is handled by the CANCEL
   * branch of ApplyActions.
   */
  private static final String APPLY = "Save";
  private static final String OK = "Save and Exit";
  private static final String QUIT = "Cancel";
  private static final String CREATE = "Create and Exit";
  private static final String CANCEL = "Cancel";
  
  private ObjectFactory editorFactory;
  private List _ifplEditors;
  private JTabbedPane _tabbedPane;
  /**
   * Plan of the tab the user last selected; stateChanged uses it to end that editor's route
   * edition when the tab changes.
   */
  private FlightPlan _currentFlightPlan;
  private EventScheduler _eventManager;  
  protected EntityController _controller;
  
  private FlightSelectionManager _flightSelectionManager;
    
  /**
   * True when the next tab change should be reported to the flight selection manager; code that
   * switches tabs itself sets it false first, and stateChanged resets it to true after consuming
   * it.
   */
  private boolean _GUIchangeEvent;

    /**
     * One listener per editor, shared by all its buttons, dispatching on the action command; on
     * invalid values it only shows the validation report and leaves the tab open.
     */
    private final class ApplyActions implements ActionListener
    {
        private IFPLEditor editor;
        
        public ApplyActions(IFPLEditor editor)
        {
            this.editor = editor;
        }
        
        public void actionPerformed(ActionEvent event)
        {
            FlightPlan flightPlan = editor.getFlightPlan();
            PVTFlight flight = editor.getFlight();

            boolean valid = editor.valuesValid();

            if (event.getActionCommand().equals(OK))
            {
                if (valid) 
                {
                    editor.updateIFPL();
                    FlightPlanUpdateEvent ifplUpdateEvent = new FlightPlanUpdateEvent(flightPlan);
                    flightPlan.getEventManager().scheduleNow(ifplUpdateEvent);
                    editor.finishRouteEdition();
                    removeEditor(flightPlan.getCallsign());
                }
                else
                {
                    displayWarningDialog(editor.getValidationReport());
                }
            }
            else if (event.getActionCommand().equals(APPLY))
            {
                if (valid)
                {
                    editor.updateIFPL();
                    FlightPlanUpdateEvent ifplUpdateEvent = new FlightPlanUpdateEvent(flightPlan);
                    flightPlan.getEventManager().scheduleNow(ifplUpdateEvent);


                    // Only an active route editor gets an APPLY_EDITION event; unlike "Save and
                    // Exit", the tab stays open after this.
                    if (editor.getRouteEditor().isEnabled())
                    {
                        EventScheduler scheduler = flightPlan.getEventManager();
                        scheduler.scheduleNow(new RouteEditionEvent("APPLY_EDITION", flightPlan, flight, false, editor.selectFromMap()));
                    }

                    editor.finishRouteEdition();
                }
                else
                {
                    displayWarningDialog(editor.getValidationReport());
                }
            }
            else if (event.getActionCommand().equals(CANCEL))
            {
                // Reached by both the edit-mode Cancel and the creation-mode Cancel, since they
                // carry the same command text.
                editor.finishRouteEdition();
                removeEditor(flightPlan.getCallsign());
                //if the IFPL was going to be created
                //destroy it
                if (editor.isAnIfplCreation())
                {
                    // A creation plan was never added to the FLIGHTPLAN manager, so destroying it
                    // discards the unsaved draft.
                    flightPlan.destroy();
                }
            }
            else if (event.getActionCommand().equals(CREATE))
            {
                if (valid)
                {                  
                    editor.updateIFPL();

                    // A new plan is marked resolved and registered with the FLIGHTPLAN manager
                    // before the update event is scheduled, so that it is already in the manager
                    // when the event is handled.
                    if (editor.isAnIfplCreation())
                    {
                        if (flightPlan.isResolved() == false)
                        {
                            flightPlan.setResolved();
                        }

                        _controller.getEntityManager("FLIGHTPLAN").addEntity(flightPlan);
                    }

                    FlightPlanUpdateEvent requestIFPLCreationEvent = new FlightPlanUpdateEvent(flightPlan);
                    // Scheduled on the controller's scheduler rather than the plan's own, unlike
                    // the Save paths.
                    _controller.getEventManager().scheduleNow(requestIFPLCreationEvent);
        
                    removeEditor(flightPlan.getCallsign());
                    editor.finishRouteEdition();
                }
                else
                {
                    displayWarningDialog(editor.getValidationReport());
                }
            }
            else if(event.getActionCommand().equals(CANCEL))
            {
                removeEditor(flightPlan.getCallsign());
                editor.finishRouteEdition(); 
            }
        }
    }
    
  /**
   * Buttons of edit-mode editors only; removeEditor prunes those whose listener belongs to the
   * removed editor.
   */
  private List buttons = new ArrayList();
  
  public IFPLEditorManager(EventScheduler eventManager, EntityController controller, FlightSelectionManager flightSelectionManager)
  {
    _tabbedPane = new JTabbedPane(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);
    _ifplEditors = new ArrayList();
    
    _controller = controller;
    _flightSelectionManager = flightSelectionManager;
    _eventManager = eventManager;
    // Registers for five event types, all handled by notify.
    _eventManager.registerForEvent(FlightSelectionEvent.class.getName(), this);
    _eventManager.registerForEvent(NewFlightEditionEvent.class.getName(), this);
    _eventManager.registerForEvent(EntityCreationEvent.class.getName(), this);
    _eventManager.registerForEvent(EntityDestructionEvent.class.getName(), this);
    _eventManager.registerForEvent(SystemFlightPlanEvent.class.getName(), this);
    
    _tabbedPane.addChangeListener(this);
    _GUIchangeEvent = true;
    _currentFlightPlan = null;
    
    
    // The editor implementation class is read from the PVT resources and instantiated through the
    // factory each time an editor is opened.
    String editorClass = Resources.getString("PVT", "IFPL.EDITOR", "mivitor.graphics.pvt.swing.IFPLEditorImpl");
    editorFactory = new ObjectFactory(editorClass);
  }

  /**
   * Opens or focuses the tab for the plan's callsign; a second request for a callsign already
   * edited only selects its existing tab.
   */
  public void addEditor(FlightPlan flightPlan, PVTFlight flight, EntityController controller, boolean ifplCreation)
  {
    //clear route edition of the selected editor first
    clearRouteEdition();
  
    String callsign = flightPlan.getCallsign();
    if (!isEdited(callsign))
    {
      IFPLEditor editor = (IFPLEditor) editorFactory.createObject();
      editor.setFlightPlan(flight, flightPlan);
      editor.setController(controller);
      editor.setEditorManager(this);           
      editor.setCreation(ifplCreation);
      editor.initialiseEditor();
      _ifplEditors.add(editor);                      
      // Set so that the change event fired when the tab is added and selected reaches the
      // selection manager.
      _GUIchangeEvent = true;
      _tabbedPane.add(callsign, createEditorPanel(editor));
    }
    selectFlight(callsign);
    _flightSelectionManager.selectIFPL(flight);
  }

  /**
   * The tab content of an editor: its pane with the apply buttons below. The button set depends
   * on the creation flag, so setCreation must run before this.
   */
  private JPanel createEditorPanel(IFPLEditor editor)
  {
    JPanel pane_pnl = new JPanel(new BorderLayout());
    pane_pnl.add("Center", editor.getEditorPane());
    pane_pnl.add("South", addApplyPanel(editor));
    return pane_pnl;
  }
  
    /**
     * Edit mode gets Save and Exit, Save and Cancel; creation mode gets Create and Exit and
     * Cancel.
     */
    public JComponent addApplyPanel(IFPLEditor editor)
    {
        JPanel applyPanel = new JPanel(new GridLayout(1, 3, 10, 10));

        ApplyActions actions = new ApplyActions(editor);

        if (!editor.isAnIfplCreation())
        {
            JButton ok = new JButton(OK);
            ok.setActionCommand(OK);
            ok.addActionListener(actions);

            JButton apply = new JButton(APPLY);
            apply.setEnabled(true);
            apply.setActionCommand(APPLY);
            apply.addActionListener(actions);

            JButton quit = new JButton(QUIT);
            quit.setActionCommand(QUIT);
            quit.addActionListener(actions);

            buttons.add(ok);
            buttons.add(apply);
            buttons.add(quit);

            applyPanel.add(ok);
            applyPanel.add(apply);
            applyPanel.add(quit);
        }
        else
        {
            // No action command is set here, so Swing uses the button text, "Create and Exit",
            // which matches CREATE.
            JButton create = new JButton(CREATE);
            create.addActionListener(actions);
            applyPanel.add(create);

            JButton cancel = new JButton(CANCEL);
            cancel.addActionListener(actions);
            applyPanel.add(cancel);
        }
        return applyPanel;
    }
    
    /**
     * Ends and resets route edition on the currently selected editor only; does nothing when no
     * editor tab is selected.
     */
    public void clearRouteEdition()
    {
        IFPLEditor editor = getSelectedEditor();
        
        if (editor != null)
        {
           editor.finishRouteEdition();
           editor.resetRoute();
        }
    }
  
  /**
   * Saves each editor without checking valuesValid and closes its tab; it walks the list backwards
   * because removeEditor shrinks _ifplEditors during the loop.
   */
  public void saveAllEditors()
  {
    for (int e=_ifplEditors.size()-1;e>=0;e--)
    {
      IFPLEditor editor = (IFPLEditor) _ifplEditors.get(e);
      
      editor.updateIFPL();
      FlightPlan flightPlan = editor.getFlightPlan();
      FlightPlanUpdateEvent ifplUpdateEvent = new FlightPlanUpdateEvent(flightPlan);
      flightPlan.getEventManager().scheduleNow(ifplUpdateEvent);
      editor.finishRouteEdition();
      removeEditor(flightPlan.getCallsign());
    }
  }  
  
  /**
   * Does nothing for a callsign with no editor, e.g. when a destroyed entity was never edited.
   */
  public void removeEditor(String callsign)
  {
    IFPLEditorImpl editor = getEditor(callsign);    
    if (editor != null) {
      _ifplEditors.remove(editor);
      // Walks backwards so that removals do not shift indexes still to be visited.
      for (int b = buttons.size() - 1; b >= 0; b--)
      {
        ActionListener[] listeners = ((JButton) buttons.get(b)).getActionListeners();
        if ((listeners.length > 0) && (listeners[0] instanceof ApplyActions) && (((ApplyActions) listeners[0]).editor == editor))
        {
          buttons.remove(b);
        }
      }
      
      // Marks the tab changes caused by the removal as programmatic, so they do not push a
      // selection to the selection manager.
      _GUIchangeEvent = false;
      int index = _tabbedPane.indexOfTab(callsign);
      _tabbedPane.removeTabAt(index);
      // Selects the last remaining tab; with no tabs this is index -1, which clears the selection.
      _tabbedPane.setSelectedIndex(_tabbedPane.getTabCount()-1);
    }
  }
  
  public JComponent getComponent()
  {
    return _tabbedPane;
  }
  
  /**
   * Dispatches by event class; each branch leaves the tabs, the editor list and the selection
   * manager consistent.
   */
  public void notify(EventObject e)
  {            
    if (e instanceof FlightSelectionEvent) {
      FlightSelectionEvent event = (FlightSelectionEvent) e;
      int type = event.getSelectionType();
      
      switch (type) {
        // Types 2 and 4 follow a selection; type 1 always clears the tab selection; other types
        // are ignored.
        case 2 :
        case 4 :          
          PVTFlight[] flights = event.getSelectedFlights();          
          if ((flights != null) && (flights.length == 1) && (isEdited(flights[0].getCallsign()))) {            
            // The flag stays true only when the flight's tab is already selected: re-selecting the
            // same index fires no change event, so a false flag would otherwise linger and swallow
            // the user's next tab switch.
            _GUIchangeEvent = (_tabbedPane.getSelectedIndex() == _tabbedPane.indexOfTab(flights[0].getCallsign()));
            selectFlight(flights[0].getCallsign());
          }
          else {
            // Any other selection, including several flights or one without an editor, deselects
            // the tabs without echoing back to the selection manager.
            if (_tabbedPane.getSelectedIndex() != -1) 
            { 
              _GUIchangeEvent = false;
              selectFlight(null);
            }            
          }          
          break;
        case 1 :
          if (_tabbedPane.getSelectedIndex() != -1) 
          { 
            _GUIchangeEvent = false;
            selectFlight(null);
          }
          break;
        default :
          break;
      }      
    }    
    else if (e instanceof NewFlightEditionEvent) {
      NewFlightEditionEvent evt = (NewFlightEditionEvent) e;
      
      // No plan means a new one: a draft named by the event callsign is opened in creation mode;
      // otherwise the given plan is edited. Neither case has a flight yet.
      if (evt.getFlightPlan() == null)
      {
        FlightPlan ifpl = createTemporaryFlightPlan();
        ifpl.setName(evt.getCallsign());
        addEditor(ifpl, null, _controller, true);
      }
      else
      {
        addEditor(evt.getFlightPlan(), null, _controller, false);
      }
    }
    else if (e instanceof EntityCreationEvent) {      
      Entity entity = ((EntityCreationEvent) e).getSubject();      
      if (entity instanceof PVTFlight) {             
        PVTFlight flight = (PVTFlight) entity;        
        String callsign = flight.getCallsign();        
        
        IFPLEditor editor = getEditor(callsign);        
        if (editor != null) {          
          // When a flight appears for a callsign being created, the editor is rebound to the
          // flight's initial plan. Creation mode is kept only while that plan has no origin
          // airport, and the tab content is rebuilt because the button set depends on that flag.
          if (editor.isAnIfplCreation())
          {            
            int index = _tabbedPane.indexOfTab(callsign);
            editor.setFlightPlan(flight, flight.getInitialFlightPlan());
            editor.setController(flight.getController());
            editor.setEditorManager(this);       
            editor.setCreation(flight.getInitialFlightPlan().getOriginAirport() == null);            
            _tabbedPane.setComponentAt(index, createEditorPanel(editor));
            _flightSelectionManager.selectIFPL(flight);
          }          
        }
      }
    }
    else if (e instanceof EntityDestructionEvent) {
      Entity entity = ((EntityDestructionEvent) e).getSubject();
      
      // Entity names are matched as callsigns, which holds for the drafts named in the
      // NewFlightEditionEvent branch.
      if (entity instanceof Flight || entity instanceof FlightPlan) {
        removeEditor(entity.getName());
      }
    }
    else if (e instanceof SystemFlightPlanEvent) 
    {
      Flight flight = (Flight) ((SystemFlightPlanEvent) e).getFlight();

      String callsign = flight.getCallsign();
      IFPLEditor current;

      // isEdited keeps callsigns unique across editors, so stopping at the first match misses
      // none.
      for (int i = 0; i < _ifplEditors.size(); i++)
      {
        current = (IFPLEditor) _ifplEditors.get(i);
        if (current.getFlightPlan().getCallsign().equals(callsign))
        {
          current.updateFromSFPL();
          break;
        }
      }
    }
  }
  
  /**
   * The draft is linked to the FLIGHTPLAN manager but not added to it; only the Create button adds
   * it.
   */
  protected FlightPlan createTemporaryFlightPlan()
  {
    FlightPlan flightPlan = new FlightPlan();
    flightPlan.setController(_controller);
    flightPlan.setManager(_controller.getEntityManager("FLIGHTPLAN"));
    return flightPlan;
  }
  
  /**
   * Runs on every selection change of the tabbed pane, whether caused by the user or by this
   * class.
   */
  public void stateChanged(ChangeEvent e) {
    //finish the route edition of the previously selected flight plan
    if (_currentFlightPlan != null)
    {      
        IFPLEditor previousEditor = getEditor(_currentFlightPlan.getCallsign());
        if (previousEditor != null)
        {
            previousEditor.finishRouteEdition();
            previousEditor.resetRoute();
        }
    }

    //ignore the selection change when it was made programmatically
    if (_GUIchangeEvent == false) {
      _GUIchangeEvent = true;
      _currentFlightPlan = null;
    }
    else {
      IFPLEditor editor = getSelectedEditor();
      if (editor != null) {
        if (editor.getFlight() != null)
        {
          _flightSelectionManager.selectIFPL(editor.getFlight());
        }
        else
        {
          _flightSelectionManager.selectIFPL(null);
        }
        _currentFlightPlan = editor.getFlightPlan();
      }
      else {
        _flightSelectionManager.selectIFPL(null);
        _currentFlightPlan = null;
      }
    }    
  }
  
  public JTabbedPane getEditorTabbedPane()
  {
    return _tabbedPane;
  }
  
  /**
   * Linear search by flight plan callsign; with few tabs this stays cheap.
   */
  private boolean isEdited(String callsign) {    
    IFPLEditor current;
    
    for (int i=0; i<_ifplEditors.size(); i++) {
      current = (IFPLEditor) _ifplEditors.get(i);
      if (current.getFlightPlan().getCallsign().equals(callsign))
      {
        return true;
      }
    }
    return false;
  }
  
  private IFPLEditorImpl getEditor(String callsign) {    
    IFPLEditorImpl current;
    
    for (int i = 0; i < _ifplEditors.size(); i++)
    {
      current = (IFPLEditorImpl) _ifplEditors.get(i);
      if (current.getFlightPlan().getCallsign().equals(callsign))
      {
        return current;
      }
    }
    return null;
  }
  
  /**
   * A null callsign, or one without a tab (indexOfTab gives -1), clears the tab selection.
   */
  private void selectFlight(String callsign) {
    if (callsign != null) {
      int index = _tabbedPane.indexOfTab(callsign);
      _tabbedPane.setSelectedIndex(index);
    }
    else {
      _tabbedPane.setSelectedIndex(-1);
    }
  }
  
  private IFPLEditor getSelectedEditor() {
    // Returns null when no tab is selected or no editor's pane is held directly by the selected
    // component.
    JComponent selectedPane = (JComponent) _tabbedPane.getSelectedComponent();
    IFPLEditor editor;
    
    for (int e=0;e<_ifplEditors.size();e++)
    {
      editor = (IFPLEditor) _ifplEditors.get(e);
      if (selectedPane == editor.getEditorPane().getParent())
      {
        return editor;
      }
    }
    return null;
  }
  
  private void displayWarningDialog(String message)
  {
    AWTXQueryDialog dialog = new AWTXQueryDialog("Flight Plan Warning", message);
    dialog.showOk();
  }
  
  /**
   * Exposes the live list, not a copy; removeEditor keeps changing it.
   */
  public List getButtons()
  {
    return buttons;
  }
  
  /**
   * Gets the flightplan manager.
   *
   * @return the flightplan manager.
   */
  protected EntityManager getFlightPlanManager()
  {
    return _controller.getEntityManager("FLIGHTPLAN");
  }
}
