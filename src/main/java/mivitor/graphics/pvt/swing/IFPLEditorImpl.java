/*
 * Builds and runs a Swing editor for one flight plan: a vertical split pane whose top half shows
 * the plan's data fields and whose bottom half holds the route-edition controls and a RouteEditor.
 * The setters must run before initialiseEditor, because the builders read the controller, the
 * editor manager's buttons, the flight plan and the creation flag: setController,
 * setEditorManager, setFlightPlan and setCreation. Most fields get an InputVerifier. valuesValid
 * runs them, then updateIFPL parses the texts and writes them back into the FlightPlan. Route
 * editing is driven by RouteEditionEvent and RouteChangeEvent objects scheduled at once on the
 * controller's event scheduler. The layout helpers share a line and column cursor across both
 * builders.
 */
package mivitor.graphics.pvt.swing;

import atc.common.utilities.DataFormatter;
import atc.tools.pvt.entity.PVTFlight;
import atc.tools.pvt.event.RouteChangeEvent;
import atc.tools.pvt.event.RouteEditionEvent;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.SID;
import torretec.airspace.entity.STAR;
import torretec.ifpl.entity.AdsbEquipmentEnum;
import torretec.ifpl.entity.ControlPoint;
import torretec.ifpl.entity.FlightPlan;
import torretec.utilities.Offset;
import torretec.utilities.SSRMode;

import mivitor.graphics.pvt.PVTDefaults;
import mivitor.graphics.pvt.verifier.CASVerifier;
import mivitor.graphics.pvt.verifier.DataVerifier;
import mivitor.graphics.pvt.verifier.DateFormatVerifier;
import mivitor.graphics.pvt.verifier.FLVerifier;
import mivitor.graphics.pvt.verifier.MachVerifier;
import mivitor.graphics.pvt.verifier.NMVerifier;
import mivitor.graphics.pvt.verifier.SSRVerifier;

import gsdk.entity.EntityController;
import gsdk.entity.EntityManager;
import gsdk.events.EventScheduler;
import gsdk.utilities.TimeManager;
import gsdk.utilities.time.DateConverter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * Class implementing the Initial Flight Plan Editor component, which is used
 * to edit Filed Flight Plan.
 */
public class IFPLEditorImpl extends JSplitPane implements IFPLEditor
{
    /**
     * Plan whose values fill the fields and which updateIFPL writes back into; updateFromSFPL
     * swaps it for the flight's initial plan.
     */
    protected FlightPlan _flightPlan;
    /**
     * Stays null when a new plan is being created; isAnIfplCreation and updateFromSFPL both test
     * it.
     */
    protected PVTFlight _flight;
    /**
     * Supplies the entity managers, the time manager and the event scheduler, so it must be set
     * before any builder or event method runs.
     */
    protected EntityController _controller;     // Controller holding project data

    /**
     * Selected by default. Its state goes into every RouteEditionEvent and is returned by
     * selectFromMap.
     */
    protected JRadioButton _mapBased;  // buttons for route edition

    /**
     * True when a new plan is being created. Most fields then start blank or at time zero instead
     * of being loaded from _flightPlan.
     */
    protected boolean _emptyFPL;
    /**
     * Route elements that ADD FIX appends to and sends in a RouteChangeEvent. It starts empty on
     * creation, or as a copy of the plan's segments when editing.
     */
    private List _addedFixes;

    /**
     * Sentinel entry added to every SID list and always accepted by SIDVerifier, so the user can
     * choose no departure procedure.
     */
    protected static final String NO_SID = "no sid";
    /**
     * Sentinel entry added to every STAR list and always accepted by STARVerifier.
     */
    protected static final String NO_STAR = "no star";

    /**
     * Serves as both the button label and the action command that ButtonsListener compares
     * against.
     */
    protected static final String EDIT_ROUTE = "EDIT";
    protected static final String MAP_EDITION = "Map-based";
    protected static final String TEXT_EDITION = "Text-based";
    /**
     * Serves as both the button label and the action command that ButtonsListener compares
     * against.
     */
    protected static final String ADD_FIX = "ADD FIX";

    /*
     * Data field to be edited
     */
    protected JTextField _callsign;
    /**
     * Holds the plan's airborne activation time as text. updateIFPL converts it back to elapsed
     * time with setActivationTime.
     */
    protected JTextField _startTime;

    // Take-off times and aerodromes
    protected JTextField _etot; // Estimated Take-Off Time
    protected JTextField _ctot; // Calculated Take-Off Time
    protected JComboBox _origin;
    protected JComboBox _sid;
    protected JComboBox _destination; // Destination airport of the flight
    protected JComboBox _star;

    // Level
    protected JTextField _rfl;
    protected JTextField _ifl; // Initial Flight Level
    protected JTextField _gotoFL; // CFL corresponding to IFL

    // SSR
    protected JTextField _ssrCode;
    /**
     * Choices come from SSRMode.getValidSSRModes(); the plan's mode is preselected only if it is
     * one of them.
     */
    protected JComboBox _ssrMode;

    // Estimated time of departure
    protected JTextField _etd;


    // Aircraft information
    protected JComboBox _model;
    protected JComboBox _wake;

    // Flight performance
    protected JTextField _cruiseCAS;
    protected JTextField _cruiseMach;
    protected JTextField _offsetMagnitude;
    protected JComboBox _offsetDirection;

    // Avionics equipment
    protected JCheckBox _datalink;
    protected JCheckBox _adsb;
    protected JCheckBox _asas;
    protected JCheckBox _rvsm;

    // Other
    protected JTextField _tailNumber;
    protected JTextField _airline;


    /**
     * The RouteEditor object, which may be null. It is created in createRouteEditor or replaced
     * through setRouteEditor, and every use outside the listener checks for null first.
     */
    protected RouteEditor _routeEditor;
    /**
     * Fix names for text-based route entry. It is enabled only when a text-based edit starts and
     * disabled again by finishRouteEdition.
     */
    protected JComboBox _fixToAdd;
    /**
     * Enabled and disabled together with _fixToAdd.
     */
    protected JButton _addFix;

    //* dialog components ****************************************************

    /* Editor general structure */
    protected JComponent routeEditor;
    /**
     * Top panel built by createFlightPlanEditor. routeEditor above is the bottom panel, not the
     * RouteEditor object.
     */
    protected JComponent flightPlanEditor;

    /**
     * Message returned by getValidationReport; valuesValid assigns it on each call.
     */
    protected String validationReport;

    /**
     * Grid cursor shared by addLabel, addWidget and startLine in both builders. startLine bumps
     * line and resets column to 0.
     */
    private int line = 0;
    private int column = 0;

    /**
     * Its getButtons() list is passed to every verifier, so it must be set before
     * initialiseEditor.
     */
    private IFPLEditorManager manager;

    /**
     * build a flight plan editor dialog.
     */
    public IFPLEditorImpl()
    {
       // The split is vertical, so setTopComponent and setBottomComponent stack the data pane
       // above the route pane.
       super(JSplitPane.VERTICAL_SPLIT);

       // A resize weight of 0 gives all extra height to the bottom (route) component when the pane
       // grows.
       this.setDividerSize(4);
       this.setResizeWeight(0);

       this.validate();
    }

    
    /**
     * The split pane is itself the whole editor component.
     */
    @Override
    public JComponent getEditorPane() {
        return this;
    }


    @Override
    public void setFlightPlan(PVTFlight flight, FlightPlan flightPlan)
    {
        // Only stores the references. The widgets are built later by initialiseEditor, so calling
        // this afterwards does not refresh the fields.
        _flight = flight;
        _flightPlan = flightPlan;

    }

    @Override
    public void setController(EntityController controller)
    {
        _controller = controller;
    }
    
    

    @Override
    public void setEditorManager(IFPLEditorManager newIFPLEditorManager)
    {
        // Must be set before initialiseEditor, since createFlightPlanEditor calls
        // getEditorManager().getButtons() for each verifier.
        manager = newIFPLEditorManager;
    }


    public IFPLEditorManager getEditorManager()
    {
        return manager;
    }


    @Override
    public void setCreation(boolean isIFPLcreation)
    {
        // Must be called before initialiseEditor, because the builders branch on _emptyFPL.
        _emptyFPL = isIFPLcreation;
        if (_emptyFPL)
        {
            // For an existing plan the list is not made here; createFlightPlanEditor fills it from
            // the plan's segments instead.
            _addedFixes = new ArrayList();
        }
    }

    @Override
    public PVTFlight getFlight()
    {
        return _flight;
    }

    @Override
    public FlightPlan getFlightPlan()
    {
        return _flightPlan;
    }

    @Override
    public void finishRouteEdition()
    {
        // Requires _controller to be set even when _routeEditor is null.
        EventScheduler scheduler = _controller.getEventManager();
        if (_routeEditor != null)
        {
            // The editor is enabled only after EDIT started an edition, so enabled means finish
            // and disabled means cancel.
            if (_routeEditor.isEnabled())
            {
                scheduler.scheduleNow(new RouteEditionEvent("EDITION_FINISHING",
                                                            _flightPlan,
                                                            _flight,
                                                            _emptyFPL,
                                                            _mapBased.isSelected()));
            }
            else
            {
                scheduler.scheduleNow(new RouteEditionEvent("EDITION_CANCEL",
                                                            _flightPlan,
                                                            _flight,
                                                            _emptyFPL,
                                                            _mapBased.isSelected()));
            }

            // Disabling the editor and the fix controls returns the pane to the state it had
            // before EDIT was pressed.
            _routeEditor.setEnabled(false);
            if (_fixToAdd != null) _fixToAdd.setEnabled(false);
            if (_addFix != null) _addFix.setEnabled(false);

        }
    }

    @Override
    public void resetRoute()
    {
        // Throws NullPointerException if no RouteEditor was created or set. It reloads the editor
        // from the plan's current segment list.
        _routeEditor.reset(_flightPlan.getPlanSegment());
    }
    
    

    
    /**
     * Initialise the structure for the flight plan editor general structure,
     * with two sub parts: the top dedicated to general flight plan data, and
     * the bottom dedicated to route edition.
     */
    @Override
    public void initialiseEditor()
    {
        // A single listener instance serves both the EDIT and ADD FIX buttons; it tells them apart
        // by action command.
        ActionListener action = new ButtonsListener();

        // The data pane is built first because it fills _addedFixes for an existing plan, and both
        // builders advance the shared grid cursor.
        flightPlanEditor = createFlightPlanEditor(action);

        routeEditor = createRouteEditor(action);
        // add to the general structure
        setTopComponent(flightPlanEditor);
        setBottomComponent(routeEditor);
    }

    // Component to set the route in the FPL
    @Override
    public JComponent createRouteEditor(ActionListener action)
    {
        // Control rows go NORTH and the RouteEditor component fills CENTER, so the editor takes
        // the remaining space.
        JPanel routeEditorPane = new JPanel(new BorderLayout());
        GridBagLayout layout = new GridBagLayout();
        JPanel controlPane = new JPanel(layout);
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(1,2,1,1);
        c.anchor = GridBagConstraints.NORTHWEST;
        c.weightx = 1;
        c.weighty = 1;

        startLine(c);
        // The label spans two grid columns, so the radio buttons land at columns 2 and 4.
        c.gridwidth = 2;
        c.fill = GridBagConstraints.NONE;
        addLabel("Route edition:", controlPane, layout, c);
        _mapBased = new JRadioButton(MAP_EDITION);
        _mapBased.setSelected(true);
        JRadioButton textBased = new JRadioButton(TEXT_EDITION);
        // Text-based entry is offered only when creating a plan; an existing plan can only be
        // edited on the map.
        textBased.setEnabled(_emptyFPL);
        ButtonGroup routeEditionType = new ButtonGroup();
        //(easy way to manage selection)

        routeEditionType.add(_mapBased);
        routeEditionType.add(textBased);
        c.gridwidth = 2;
        addWidget(_mapBased, controlPane, layout, c);
        addWidget(textBased, controlPane, layout, c);

        startLine(c);
        c.gridwidth = 2;
        JButton editRoute = new JButton(EDIT_ROUTE);
        editRoute.setActionCommand(EDIT_ROUTE);
        editRoute.addActionListener(action);
        addWidget(editRoute, controlPane, layout, c);
        // getFixes lists fix names in entity-manager order, unsorted.
        _fixToAdd = new JComboBox(getFixes());
        _fixToAdd.setEnabled(false);
        c.gridwidth = 1;
        addWidget(_fixToAdd, controlPane, layout, c);
        _addFix = new JButton(ADD_FIX);
        _addFix.setActionCommand(ADD_FIX);
        _addFix.addActionListener(action);
        _addFix.setEnabled(false);
        // The width of 3 makes this row total six columns, like the data pane: EDIT at 0–1, combo
        // at 2, button from 3.
        c.gridwidth = 3;
        addWidget(_addFix, controlPane, layout, c);

        // Editor creation
        _routeEditor = new RouteEditorImpl(_flightPlan, null);

        // BorderLayout.NORTH is a String, so this resolves to the add(String, Component) overload.
        routeEditorPane.add(BorderLayout.NORTH, controlPane);
        routeEditorPane.add(BorderLayout.CENTER, _routeEditor.getComponent());

        return routeEditorPane;
    }


    // Component to set the FlightPlan data
    @Override
    public JComponent createFlightPlanEditor(ActionListener action)
    {

        GridBagLayout layout = new GridBagLayout();
        JPanel flightPlanPane = new JPanel(layout);
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(1, 2, 1, 1);
        c.anchor = GridBagConstraints.NORTHWEST;
        c.weightx = 1;
        c.weighty = 1;

        startLine(c);
        addLabel("Callsign", flightPlanPane, layout, c);
        // Callsign is shown read-only with a label background, so updateIFPL never writes it back.
        _callsign = getTextField(_flightPlan.getCallsign(), null, 20);
        _callsign.setEditable(false);
        _callsign.setBackground((Color)UIManager.get("Label.background"));
        addWidget(_callsign, flightPlanPane, layout, c);

        String military = (_flightPlan.isMilitary()) ? "MILITARY FLIGHT" :
                                                       "CIVIL FLIGHT";
        // The civil/military label spans four columns, filling the row to six columns after the
        // two callsign cells.
        c.gridwidth = 4;
        addLabel(military, flightPlanPane, layout, c);

        startLine(c);
        addLabel("Start time", flightPlanPane, layout, c);
        TimeManager timeManager = _controller.getTimeManager();
        // One verifier instance is shared by the start time, ETD, ETOT and CTOT fields.
        DateFormatVerifier timeVerifier =
                       new DateFormatVerifier(PVTDefaults.VALID_DATA_COLOR,
                                              PVTDefaults.UNVALID_DATA_COLOR,
                                              getEditorManager().getButtons());
        String startTime;
        if (_emptyFPL)
        {
            // A new plan shows the time string for elapsed time 0.0 instead of a stored activation
            // time.
            startTime = timeManager.getTimeString(0.0);
        }
        else
        {
            startTime =
                    timeManager.getTimeString(_flightPlan.getAirborneActivationTime());
        }
        _startTime = getTextField(startTime, timeVerifier, 6);
        addWidget(_startTime, flightPlanPane, layout, c);

        addLabel("ETD", flightPlanPane, layout, c);
        String etd;
        if(_emptyFPL)
        {
            etd = timeManager.getTimeString(0.0);
        }
        else
        {
            etd = timeManager.getTimeString(_flightPlan.getEtd());
        }
        _etd = getTextField(etd, timeVerifier, 6);
        addWidget(_etd, flightPlanPane, layout, c);

        startLine(c);
        addLabel("ETOT", flightPlanPane, layout, c);

        // A null ETOT leaves the field empty; updateIFPL turns empty text back into a null ETOT.
        _etot = (_flightPlan.getEstimatedTakeOffTime() != null) ?
                   getTextField(timeManager.getTimeString(_flightPlan.getEstimatedTakeOffTime()),
                                timeVerifier,
                                6)
                :
                   getTextField("", timeVerifier, 6);
        addWidget(_etot, flightPlanPane, layout, c);
        addLabel("CTOT", flightPlanPane, layout, c);
        _ctot = (_flightPlan.getCalculatedTakeOffTime() != null) ?
                    getTextField(timeManager.getTimeString(_flightPlan.getCalculatedTakeOffTime()),
                                 timeVerifier,
                                 6)
                :
                    getTextField("", timeVerifier, 6);
        addWidget(_ctot, flightPlanPane, layout, c);

        // The same sorted name vector backs both origin and destination combos.
        Vector airportNames = this.getAirports();

        startLine(c);
        addLabel("Origin", flightPlanPane, layout, c);
        _origin = new JComboBox(airportNames);
        _origin.setBackground(PVTDefaults.VALID_DATA_COLOR);
        // For a new plan, the combo keeps the default selection JComboBox makes from a non-empty
        // vector: the first name.
        if (!_emptyFPL)
        {
            _origin.setSelectedItem(_flightPlan.getOriginAirport().getName());
        }

        addWidget(_origin, flightPlanPane, layout, c);
        // Attached after the initial selection, so setting it does not call buildSIDs before _sid
        // exists. Afterwards each origin change rebuilds the SID list.
        _origin.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                JComboBox cb = (JComboBox) e.getSource();
                String originName = (String) cb.getSelectedItem();
                buildSIDs(originName);
            }
        });

        addLabel("SID", flightPlanPane, layout, c);
        _sid = new JComboBox();
        _sid.setBackground(PVTDefaults.VALID_DATA_COLOR);
        _sid.setInputVerifier(new SIDVerifier(PVTDefaults.VALID_DATA_COLOR,
                                              PVTDefaults.UNVALID_DATA_COLOR,
                                              getEditorManager().getButtons()));
        String SIDname = null;
        if (!_emptyFPL)
        {
            // SIDname actually holds the origin airport's name; buildSIDs then selects the plan's
            // SID if that airport has it.
            SIDname = _flightPlan.getOriginAirport().getName();
        }
        // With a null name, getSIDs returns an empty list, so a new plan starts with only NO_SID.
        buildSIDs(SIDname);
        c.gridwidth = 3;
        addWidget(_sid, flightPlanPane, layout, c);

        startLine(c);
        addLabel("Destination", flightPlanPane, layout, c);
        _destination = new JComboBox(airportNames);
        _destination.setBackground(PVTDefaults.VALID_DATA_COLOR);
        if(!_emptyFPL)
        {
            _destination.setSelectedItem(_flightPlan.getDestinationAirport().getName());
        }

        addWidget(_destination, flightPlanPane, layout, c);
        // Same pattern as the origin: attached after the initial selection, rebuilding STARs on
        // each change.
        _destination.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                JComboBox cb = (JComboBox) e.getSource();
                String destinationName = (String) cb.getSelectedItem();
                buildSTAR(destinationName);
            }
        });

        addLabel("STAR", flightPlanPane, layout, c);
        _star = new JComboBox();
        _star.setBackground(PVTDefaults.VALID_DATA_COLOR);
        _star.setInputVerifier(new STARVerifier(PVTDefaults.VALID_DATA_COLOR,
                                              PVTDefaults.UNVALID_DATA_COLOR,
                                              getEditorManager().getButtons()));
        String STARname = null;
        if (!_emptyFPL)
        {
            STARname = _flightPlan.getDestinationAirport().getName();
        }

        // For a new plan the null name yields a list holding only NO_STAR.
        buildSTAR(STARname);
        c.gridwidth = 3;
        addWidget(_star, flightPlanPane, layout, c);

        startLine(c);
        addLabel("RFL", flightPlanPane, layout, c);
        FLVerifier rflVerifier = new FLVerifier(PVTDefaults.VALID_DATA_COLOR,
                                                PVTDefaults.UNVALID_DATA_COLOR,
                                                getEditorManager().getButtons(),
                                                false);
        String rfl = null;
        if(!_emptyFPL)
        {
            rfl = Integer.toString(_flightPlan.getRFL());
        }
        _rfl = getTextField(rfl, rflVerifier, 4);
        addWidget(_rfl, flightPlanPane, layout, c);

        addLabel("Initial FL", flightPlanPane, layout, c);
        // The IFL and Goto FL fields share this verifier instance; its last constructor flag
        // differs from the RFL verifier's.
        FLVerifier flVerifier = new FLVerifier(PVTDefaults.VALID_DATA_COLOR,
                                                PVTDefaults.UNVALID_DATA_COLOR,
                                                getEditorManager().getButtons(),
                                                true);
        String ifl = null;
        if(!_emptyFPL)
        {
            ifl = DataFormatter.getFLString(_flightPlan.getInitialAFL());
        }
        _ifl = getTextField(ifl, flVerifier, 4);
        addWidget(_ifl, flightPlanPane, layout, c);

        addLabel("Goto FL", flightPlanPane, layout, c);
        String gotoFL = null;
        if(!_emptyFPL)
        {
            gotoFL = DataFormatter.getFLString(_flightPlan.getInitialCFL());
        }
        _gotoFL = getTextField(gotoFL, flVerifier, 4);
        // REMAINDER makes Goto FL the last cell of its row whatever the column count.
        c.gridwidth = GridBagConstraints.REMAINDER;
        addWidget(_gotoFL, flightPlanPane, layout, c);

        startLine(c);
        addLabel("SSR code", flightPlanPane, layout, c);
        String ssrCode = null;
        if(!_emptyFPL)
        {
            ssrCode = _flightPlan.getSsrCodeString();
        }
        _ssrCode = getTextField(ssrCode,
                                new SSRVerifier(PVTDefaults.VALID_DATA_COLOR,
                                                PVTDefaults.UNVALID_DATA_COLOR,
                                                getEditorManager().getButtons()),
                                4);
        addWidget(_ssrCode, flightPlanPane, layout, c);

        addLabel("SSR mode", flightPlanPane, layout, c);
        // getComboBox selects the plan's mode only when it equals a listed value, and nothing
        // otherwise.
        _ssrMode = getComboBox(SSRMode.getValidSSRModes(),
                               _flightPlan.getSsrMode());
        c.gridwidth = 3;
        addWidget(_ssrMode, flightPlanPane, layout, c);

        startLine(c);
        addLabel("Type", flightPlanPane, layout, c);
        String model = null;
        if (!_emptyFPL)
        {
          model = _flightPlan.getAircraftModel();
        }
        // A new plan passes a null model, so nothing is selected and validateModel fails until the
        // user picks one.
        _model = getComboBox(getAircraftModels().toArray(), model);
        addWidget(_model, flightPlanPane, layout, c);

        addLabel("Wake vortex", flightPlanPane, layout, c);
        _wake = getComboBox(FlightPlan.getValidWakeCategories(),
                            _flightPlan.getWakeTurbulenceCategory());
        c.gridwidth = 3;
        addWidget(_wake, flightPlanPane, layout, c);

        startLine(c);
        addLabel("Cruise CAS", flightPlanPane, layout, c);
        String cruiseCAS = null;
        if(!_emptyFPL)
        {
            cruiseCAS = DataFormatter.getCASString(
                                                  _flightPlan.getCruiseCAS());
        }
        _cruiseCAS = getTextField(cruiseCAS,
                                  new CASVerifier(PVTDefaults.VALID_DATA_COLOR,
                                                  PVTDefaults.UNVALID_DATA_COLOR,
                                                  getEditorManager().getButtons()),
                                  4);
        addWidget(_cruiseCAS, flightPlanPane, layout, c);

        addLabel("Cruise MACH", flightPlanPane, layout, c);
        String cruiseMach = null;
        if(!_emptyFPL)
        {
            cruiseMach = DataFormatter.getMachString(
                                                    _flightPlan.getCruiseMach());
        }
        _cruiseMach = getTextField(cruiseMach,
                               new MachVerifier(PVTDefaults.VALID_DATA_COLOR,
                                                PVTDefaults.UNVALID_DATA_COLOR,
                                                getEditorManager().getButtons()),
                               4);
        addWidget(_cruiseMach, flightPlanPane, layout, c);

        startLine(c);
        addLabel("Offset", flightPlanPane, layout, c);
        String magnitude = null;
        if(!_emptyFPL && _flightPlan.hasPlanOffset())
        {
            magnitude = String.valueOf(_flightPlan.getPlanOffset().getMagnitude());
        }
        _offsetMagnitude = getTextField(magnitude,
                                        new NMVerifier(PVTDefaults.VALID_DATA_COLOR,
                                                          PVTDefaults.UNVALID_DATA_COLOR,
                                                          getEditorManager().getButtons()),
                                        4);
        addWidget(_offsetMagnitude, flightPlanPane, layout, c);
        // Index matters: 0 means no offset, and updateIFPL stores index − 1, so LEFT becomes
        // direction 0 and RIGHT becomes 1.
        String[] directions = { "-", "LEFT", "RIGHT" };
        _offsetDirection = getComboBox(directions, null);
        if(!_emptyFPL && _flightPlan.hasPlanOffset())
        {
            // The mapping is the reverse of updateIFPL: stored direction 0 selects LEFT (index 1),
            // and any other value selects RIGHT (index 2).
            if(_flightPlan.getPlanOffset().getDirection() == 0)
            {
                _offsetDirection.setSelectedIndex(1);
            }
            else
            {
                _offsetDirection.setSelectedIndex(2);
            }
        }
        else
        {
            _offsetDirection.setSelectedIndex(0);
        }
        addWidget(_offsetDirection, flightPlanPane, layout, c);

        _datalink = new JCheckBox("Datalink");
        if(!_emptyFPL && _flightPlan.getDatalinkEquipmentStatus())
        {
            _datalink.setSelected(true);
        }
        addWidget(_datalink, flightPlanPane, layout, c);
        _adsb = new JCheckBox("ADSB");
        if(!_emptyFPL)
        {
            // Any ADS-B equipment other than NON_EQUIPPED ticks the box; saving maps a tick to
            // EMISSION_RECEPTION, so other levels are not kept.
            _adsb.setSelected((_flightPlan.getAdsbEquipment() != AdsbEquipmentEnum.NON_EQUIPPED));
        }
        addWidget(_adsb, flightPlanPane, layout, c);
        _asas = new JCheckBox("ASAS");
        if(!_emptyFPL)
        {
            _asas.setSelected(_flightPlan.getAsasCapable());
        }
        addWidget(_asas, flightPlanPane, layout, c);
        _rvsm = new JCheckBox("RVSM");
        if(!_emptyFPL)
        {
            _rvsm.setSelected(_flightPlan.isRVSMEquipped());
        }
        addWidget(_rvsm, flightPlanPane, layout, c);

        startLine(c);
        addLabel("Tail number", flightPlanPane, layout, c);
        String tailNumber = null;
        if(!_emptyFPL)
        {
            tailNumber = _flightPlan.getTailNumber();
        }
        // The tail number has no verifier; an empty value is replaced by the aircraft model when
        // saving.
        _tailNumber = getTextField(tailNumber,
                                   null,
                                   8);
        addWidget(_tailNumber, flightPlanPane, layout, c);
        addLabel("Airline", flightPlanPane, layout, c);
        // The airline is loaded even for a new plan, unlike most other fields.
        _airline = getTextField(_flightPlan.getAirlineName(), null, 16);
        c.gridwidth = 3;
        addWidget(_airline, flightPlanPane, layout, c);


        startLine(c);
        // These constraints are set after the last widget and are not used by any component in
        // this pane.
        c.gridwidth = 6;
        c.fill = GridBagConstraints.BOTH;

        if(!_emptyFPL)
        {
            // Copy route segments in case of a modification
            List segments = _flightPlan.getPlanSegment();
            // A new list is built here, so ADD FIX appends to a copy and does not change the
            // plan's own segment list.
            _addedFixes = new ArrayList();
            for(int s = 0; s < segments.size(); s++)
            {
                _addedFixes.add(segments.get(s));
            }
        }

        return flightPlanPane;
    }




    private void buildSIDs(String originName)
    {
        // getSIDs returns a fresh vector, so adding NO_SID does not touch shared data; sorting
        // places the sentinel among the names.
        Vector sids = getSIDs(originName);
        sids.add(NO_SID);
        Collections.sort(sids);
        _sid.setModel(new DefaultComboBoxModel(sids));
        // Keeps the plan's SID only if the chosen origin offers it. Example: switching to another
        // airport and back restores the plan's SID, otherwise NO_SID is shown.
        if (_flightPlan.getSID() != null &&
            sids.contains(_flightPlan.getSID().getName()))
        {
            _sid.setSelectedItem(_flightPlan.getSID().getName());
        }
        else
        {
             _sid.setSelectedItem(NO_SID);
        }
    }

    private void buildSTAR(String destinationName)
    {
        // The same scheme as buildSIDs, applied to arrival procedures for the destination airport.
        Vector stars = getSTARs(destinationName);
        stars.add(NO_STAR);
        Collections.sort(stars);
        _star.setModel(new DefaultComboBoxModel(stars));
        if (_flightPlan.getSTAR() != null &&
            stars.contains(_flightPlan.getSTAR().getName()))
        {
            _star.setSelectedItem(_flightPlan.getSTAR().getName());
        }
        else
        {
             _star.setSelectedItem(NO_STAR);
        }
    }

    /**
     * Method called to update pvt flight plan with data entered into the
     * editor.
     */
    
    @Override
    public void updateIFPL()
    {
        // Each time field is parsed to a Date with DateConverter, then turned into elapsed time by
        // the plan's own controller's time manager.
        DateConverter converter = new DateConverter();

        Date activationDate = converter.toDate(_startTime.getText());
        double activationTime =
               _flightPlan.getController().getTimeManager().toElapsedTime(activationDate);

        _flightPlan.setActivationTime(activationTime);

        // Empty ETOT or CTOT text clears the value to null rather than failing to parse.
        if (_etot.getText().length() > 0)
        {
            Date etotDate = converter.toDate(_etot.getText());
            double etot =
                   _flightPlan.getController().getTimeManager().toElapsedTime(etotDate);
            _flightPlan.setEstimatedTakeOffTime(new Double(etot));
        }
        else
        {
            _flightPlan.setEstimatedTakeOffTime(null);
        }

        if (_ctot.getText().length() > 0)
        {
            Date ctotDate = converter.toDate(_ctot.getText());
            double ctot =
                   _flightPlan.getController().getTimeManager().toElapsedTime(ctotDate);
            _flightPlan.setCalculatedTakeOffTime(new Double(ctot));
        }
        else
        {
            _flightPlan.setCalculatedTakeOffTime(null);
        }

        // Combo selections are stored as names and turned back into entities by name lookup in the
        // entity managers.
        _flightPlan.setOriginAirport(getAirport(_origin.getSelectedItem().toString()));
        _flightPlan.setSID(getSID(_sid.getSelectedItem().toString()));
        _flightPlan.setDestinationAirport(getAirport(_destination.getSelectedItem().toString()));
        _flightPlan.setSTAR(getSTAR(_star.getSelectedItem().toString()));

        String ifl = _ifl.getText();
        // An empty level field stores the fixed value -675 instead of a parsed level.
        if(ifl != null && ifl.length() > 0)
        {
            _flightPlan.setInitialAFL(Integer.parseInt(ifl));
        }
        else
        {
            _flightPlan.setInitialAFL(-675);
        }

        String gotoFL = _gotoFL.getText();
        if(gotoFL != null && gotoFL.length() > 0)
        {
            _flightPlan.setInitialCFL(Integer.parseInt(gotoFL));
        }
        else
        {
            _flightPlan.setInitialCFL(-675);
        }

        // Integer.parseInt throws NumberFormatException on empty or non-numeric text, so RFL and
        // SSR code rely on valuesValid having passed first.
        _flightPlan.setRFL(Integer.parseInt(_rfl.getText()));
        _flightPlan.setSsrCode(Integer.parseInt(_ssrCode.getText()));
        _flightPlan.setSsrMode(_ssrMode.getSelectedItem().toString());
        Date etdDate = converter.toDate(_etd.getText());
        double etdTime = _flightPlan.getController().getTimeManager().toElapsedTime(etdDate);
        _flightPlan.setEtd(etdTime);
        // With no selected model the plan keeps its previous model.
        if(_model.getSelectedItem() != null)
        {
            _flightPlan.setAircraftModel(_model.getSelectedItem().toString());
        }
        _flightPlan.setWakeTurbulenceCategory(_wake.getSelectedItem().toString());

        String cas = _cruiseCAS.getText();
        if(cas != null && cas.length() > 0)
        {
            _flightPlan.setCruiseCAS(Integer.parseInt(cas));
        }
        else
        {
            // An empty CAS stores the fixed value -9090; an empty Mach below stores -9099.0.
            _flightPlan.setCruiseCAS(-9090);
        }

        String mach = _cruiseMach.getText();
        if(mach != null && mach.length() > 0)
        {
            _flightPlan.setCruiseMach(Double.parseDouble(mach));
        }
        else
        {
            _flightPlan.setCruiseMach(-9099.0);
        }

        String magnitude = _offsetMagnitude.getText();
        int direction = _offsetDirection.getSelectedIndex();
        // A blank or zero magnitude, or the "-" direction, removes the offset and resets both
        // widgets. Example: "5" with RIGHT (index 2) builds Offset(1, 5).
        if(magnitude == null || magnitude.equals("") ||
            Integer.parseInt(magnitude) == 0 ||
            direction == 0)
        {
            _offsetMagnitude.setText("");
            _offsetDirection.setSelectedIndex(0);
            _flightPlan.setPlanOffset(null);
        }
        else
        {
            Offset offset = new Offset(direction - 1,
                                   Integer.parseInt(magnitude));
            _flightPlan.setPlanOffset(offset);
        }

        _flightPlan.setDatalinkEquipmentStatus(_datalink.isSelected());
        _flightPlan.setAdsbEquipment(_adsb.isSelected() ? AdsbEquipmentEnum.EMISSION_RECEPTION :
                                           AdsbEquipmentEnum.NON_EQUIPPED);
        _flightPlan.setAsasCapable(_asas.isSelected());
        _flightPlan.setRVSMEquipped(_rvsm.isSelected());

        // Runs after setAircraftModel, so an empty tail number takes the newly chosen model, and
        // the field shows it too.
        if(_tailNumber.getText().length() <= 0)
        {
             _tailNumber.setText(_flightPlan.getAircraftModel());
        }

        _flightPlan.setTailNumber(_tailNumber.getText());

        _flightPlan.setAirlineName(_airline.getText());

        // The route editor may not be set
        if (_routeEditor != null)
        {
            List segments = _routeEditor.getNewPlanSegments();
            // A null segment list from the editor leaves the plan's route unchanged.
            if (segments != null) _flightPlan.setPlanSegments(segments);
        }
    }

    
    /**
     * Method called to check data entered into the editor before taking into
     * account the user modifications.
     *
     * @return a boolean indicating whether the data entered by the user are
     * overall valid.
     */
    
    @Override
    public boolean valuesValid()
    {
        // The && chain stops at the first failure, so verifiers after it are not run on this call.
        boolean result = validateField(_startTime) && 
                         validateField(_rfl) && 
                         validateField(_ifl) &&
                         validateField(_gotoFL) && 
                         validateField(_ssrCode) &&
                         validateField(_etd) && 
                         validateETOT_CTOTEntries() && 
                         validateField(_cruiseCAS) && 
                         validateField(_cruiseMach) &&
                         validateField(_offsetMagnitude) && 
                         validateField(_sid) && 
                         validateField(_star) && 
                         ((_routeEditor == null) ? true :
                                                    _routeEditor.validateValues());

        // A selected aircraft type is required only when creating; an existing plan may have none
        // listed.
        if(_emptyFPL)
        {
            result = result && validateModel();
        }

        // The same fixed message is stored whether or not validation passed.
        validationReport = "Detected invalid field content";
        
        return result;
    }


    /**
     * Method called to check the validity of the ETOT and CTOT entries.
     * The entries are valid if ETOT is empty, or if a valid ETOT is given
     * without CTOT; otherwise both the ETOT and CTOT entries must be valid.
     */
    protected boolean validateETOT_CTOTEntries()
    {
        // Test if an entry is defined for ETOT
        if (_etot.getText().length() != 0)
        {
            // If ETOT validated also consider CTOT
            if (validateField(_etot) && _ctot.getText().length() == 0)
            {
                // Once ETOT validated if no CTOT specified return true
                return true;
            }

            // Else check if both the ETOT and the CTOT entered are valid
            if (validateField(_etot) && validateField(_ctot))
            {
                // Reached only when CTOT has text; ETOT is verified a second time along with CTOT.
                return true;
            }
            else
            {
                // Invalid
                return false;
            }
        }
        else
        {
            // Validated if no entry
            return true;
        }
    }

    /**
     * Method checking if the content of the component is valid or not.
     *
     * @param component the component to check.
     *
     * @return a boolean indicating whether the component content is valid.
     */
    protected boolean validateField(JComponent component)
    {
       // A null component, or one with no verifier (such as tail number or airline), counts as
       // valid.
       if (component != null)
       {
          InputVerifier verifier = component.getInputVerifier();
          return (verifier == null) ? true :  verifier.verify(component);
       }
       else
       {
          return true;
       }
    }

    private boolean validateModel()
    {
        // Index -1 means no selection, which getComboBox leaves when the plan's model is not in
        // the list.
        if (_model.getSelectedIndex() == -1)
        {
            _model.setBackground(PVTDefaults.UNVALID_DATA_COLOR);
            return false;
        }
        else
        {
            return true;
        }
    }


    /**
     * Checks that the selected SID belongs to the currently selected origin airport, or is NO_SID.
     */
    private final class SIDVerifier extends DataVerifier
    {
        public SIDVerifier(Color defaultBGColor,
                           Color unvalidColor,
                           List buttons) {

            super(defaultBGColor, unvalidColor, buttons);
        }

        @Override
        public boolean verify(JComponent comp)
        {
            JComboBox sid =  (JComboBox)comp;
            // The list is recomputed from the origin combo at verify time, so a SID left over from
            // another airport is rejected.
            Vector sids = getSIDs(_origin.getSelectedItem().toString());
            boolean sidOK;
            if (sid.getSelectedItem().toString().equals(NO_SID))
            {
                   sidOK = true;
            }
            else if ( sids.contains(sid.getSelectedItem().toString()))
            {
                   sidOK = true;
            }
            else
            {
                  sidOK = false;
            }

            // The same result is passed to updateComponent for both the origin and SID boxes.
            updateComponent(_origin, sidOK);
            updateComponent(sid, sidOK);
            return sidOK;
        }
    }


    /**
     * Checks that the selected STAR belongs to the currently selected destination, or is NO_STAR.
     */
    private final class STARVerifier extends DataVerifier
    {
        public STARVerifier(Color defaultBGColor,
                            Color unvalidColor,
                            List buttons) {

            super(defaultBGColor, unvalidColor, buttons);
        }

        @Override
        public boolean verify(JComponent comp)
        {
            JComboBox star = (JComboBox)comp;
            Vector stars = getSTARs(_destination.getSelectedItem().toString());
            boolean starOK;
            if (star.getSelectedItem().toString().equals(NO_STAR))
            {
                   starOK = true;
            }
            else if (stars.contains(_star.getSelectedItem().toString()))
            {
                   starOK = true;
            }
            else
            {
                  starOK = false;
            }

            // Mirrors SIDVerifier: the destination and STAR boxes get the same result.
            updateComponent(_destination, starOK);
            updateComponent(star, starOK);
            return starOK;
        }
    }

    /**
     * Handles the EDIT and ADD FIX buttons created in createRouteEditor, switching on their action
     * commands.
     */
    private final class ButtonsListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent event)
        {
            if(event.getActionCommand().equals(EDIT_ROUTE))
            {
                // A second EDIT click while editing does nothing; only finishRouteEdition disables
                // the editor again.
                if(!_routeEditor.isEnabled())
                {
                	if (_mapBased.isSelected())
                	{
                		// Map-based edition enables only the editor; the fix combo and button stay
                		// disabled.
                		_routeEditor.setEnabled(true);
                        _controller.getEventManager().scheduleNow(new RouteEditionEvent("EDITION_STARTING",
                                                                                    _flightPlan,
                                                                                    _flight,
                                                                                    _emptyFPL,
                                                                                    _mapBased.isSelected()));
                	}
                	else
                	{
	                	// Text-based edition also enables fix selection, so ADD FIX can append
	                	// points.
	                	_routeEditor.setEnabled(true);
	                    _fixToAdd.setEnabled(true);
	                    _addFix.setEnabled(true);
	
	                    _controller.getEventManager().scheduleNow(new RouteEditionEvent("EDITION_STARTING",
	                                                                                _flightPlan,
	                                                                                _flight,
	                                                                                _emptyFPL,
	                                                                                _mapBased.isSelected()));
                	}
                }
            }
            else if(event.getActionCommand().equals(ADD_FIX))
            {
                // Looks the selected name up in the FIX entity manager and wraps it in a fresh
                // ControlPoint.
                Fix fix = (Fix)_controller.getEntityManager("FIX").getEntity((String)_fixToAdd.getSelectedItem());
                ControlPoint cp = new ControlPoint();
                cp.setFix(fix);
                _addedFixes.add(cp);
                // The whole accumulated list is sent each time, not just the added fix.
                RouteChangeEvent evt = new RouteChangeEvent(_addedFixes);
                _controller.getEventManager().scheduleNow(evt);
            }
        }
    }

    /*
     *******************************
     * GridBagLayout tool
     *******************************
     */

    private void addLabel(String label, JPanel panel, GridBagLayout layout, GridBagConstraints constraints)
    {
        // Places the label at the cursor and advances the column by the current gridwidth.
        // Example: width 2 from column 0 leaves column 2.
        constraints.gridx = column;
        constraints.gridy = line;
        column += constraints.gridwidth;
        JLabel widget  = new JLabel(label);
        layout.setConstraints(widget, constraints);
        panel.add(widget);
    }


    /**
     * Builds a text field whose width in columns fits the initial value, capped at maxLength, with
     * the given verifier (which may be null).
     */
    private JTextField getTextField(String value, InputVerifier verifier, int maxLength)
    {
    	if(value != null)
        {
	        int length;
	        if(value.length() > 0)
	        {
		         // One spare column is added, then capped. Example: "350" with max 4 gives min(4,
		         // 4) = 4; a 2-character value gives 3.
		         length = Math.min(value.length() +1, maxLength);
	        }
	        else
	        {
		        length = maxLength;
	        }
		        JTextField result = new JTextField(length);
		        result.setText(value);
		        result.setBackground(PVTDefaults.VALID_DATA_COLOR);
		        result.setInputVerifier(verifier);
		        return result;
        }
        else
        {
	        // A null value gets an empty field at full width, so later getText() returns "" and
	        // never null.
	        JTextField result = new JTextField(maxLength);
	        result.setText("");
	        result.setBackground(PVTDefaults.VALID_DATA_COLOR);
	        result.setInputVerifier(verifier);
	        return result;
        }
    }


    private void addWidget(JComponent component, JPanel panel, GridBagLayout layout, GridBagConstraints constraints)
    {
        // Uses the gridwidth left from the previous call, so callers reset it with startLine or by
        // assigning it directly.
        constraints.gridx = column;
        constraints.gridy = line;
        column += constraints.gridwidth;
        layout.setConstraints(component, constraints);
        panel.add(component);
    }


    private void startLine(GridBagConstraints constraints)
    {
        // Resetting gridwidth here stops a wide cell from carrying over onto the next row.
        constraints.gridwidth = 1;

        line++;
        column = 0;
    }


    /**
     * Builds a combo box over the values, selecting selectedValue only if it equals one of them;
     * otherwise nothing is selected (index -1).
     */
    private JComboBox getComboBox(Object[] values, Object selectedValue)
    {
        JComboBox box = new JComboBox(values);
        box.setBackground(PVTDefaults.VALID_DATA_COLOR);
        boolean contained = false;
        for(int i = 0; i < values.length; i++)
        {
            // values[i].equals(null) is false, so a null selectedValue always leaves the box
            // unselected.
            if(values[i].equals(selectedValue))
            {
                contained = true;
            }
        }
        if(contained)
        {
            box.setSelectedItem(selectedValue);
        }
        else
        {
            box.setSelectedItem(null);
        }
        return box;
    }


    protected List getAircraftModels()
    {
        List result = new ArrayList();
        // Names of every aircraft type, sorted, so the Type combo lists them alphabetically.
        EntityManager typesManager = _controller.getEntityManager("AIRCRAFT_TYPE");
        for (int e = 0; e < typesManager.getEntityCount(); e++)
        {
            result.add(typesManager.getEntity(e).getName());
        }
        Collections.sort(result);
        return result;
    }


    private Vector getAirports()
    {
        // Names of every airport, sorted, shared by the origin and destination combos.
        Vector result = new Vector();
        EntityManager manager = _controller.getEntityManager("AIRPORT");
        for(int e = 0; e < manager.getEntityCount(); e++)
        {
            result.add(manager.getEntity(e).getName());
        }
       Collections.sort(result);
       return result;
    }

    
    protected Airport getAirport(String name) {
        EntityManager manager = _controller.getEntityManager("AIRPORT");
       // Looks the airport up by name; the cast assumes the AIRPORT manager holds Airport
       // entities.
       return (Airport) manager.getEntity(name);
    }
    
    
    private Vector getSIDs(String airport)
    {
    	// A null airport returns an empty vector, which buildSIDs turns into a list with only
    	// NO_SID.
    	Vector result = new Vector();
    	if(airport != null)
        {
	        EntityManager manager = _controller.getEntityManager("SID");
	        for(int e = 0; e < manager.getEntityCount(); e++)
	        {
                SID sid = (SID)manager.getEntity(e);
		        // Scans every SID and keeps those whose airport name matches, so the cost grows
		        // with the total number of SIDs.
		        if(sid.getAirport().getName().equals(airport))
		         {
		                result.add(sid.getName());
		         }
	        }
	       Collections.sort(result);
        }
        return result;
    }


    private SID getSID(String name)
    {
       EntityManager manager = _controller.getEntityManager("SID");
       // Looks the SID up by name, using the name string taken from the SID combo.
       return (SID)manager.getEntity(name);
    }

    private Vector getSTARs(String airport)
    {
        // The same filter as getSIDs, over the STAR entity manager.
        Vector result = new Vector();
		if(airport != null)
        {
	        EntityManager manager = _controller.getEntityManager("STAR");
	        for(int e = 0; e < manager.getEntityCount(); e++)
	        {
                STAR star = (STAR)manager.getEntity(e);
		        if(star.getAirport().getName().equals(airport))
		        {
		           result.add(star.getName());
		        }
	        }
	       Collections.sort(result);
        }
       return result;
    }


    private STAR getSTAR(String name)
    {
       EntityManager manager = _controller.getEntityManager("STAR");
       // Looks the STAR up by name, as getSID does for SIDs.
       return (STAR)manager.getEntity(name);
    }


    private Vector getFixes()
    {
        // Unlike the airport and type lists, fix names are not sorted.
        Vector result = new Vector();
        EntityManager manager = _controller.getEntityManager("FIX");
        for(int i = 0; i < manager.getEntityCount(); i++)
        {
            result.add(manager.getEntity(i).getName());
        }
       return result;
    }


    /**
     * Function returning boolean value indicating IFPL editor use.
     */
    @Override
    public boolean isAnIfplCreation()
    {
        // Tests only whether a PVTFlight was given, not the _emptyFPL flag set by setCreation.
        if (_flight == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Function returning boolean value indicating map based edition.
     */
    @Override
    public boolean selectFromMap()
    {
		return _mapBased.isSelected();
	}


    // Update editor information (all flight plan non route data are accessible
    // through the _flightPlan object reference)

    @Override
    public void updateFromSFPL()
    {
        // Without a flight there is no initial plan to reload, so nothing changes.
        if (_flight == null) return;

        // For SFPL we do not care about modified route elements
        _flightPlan = _flight.getInitialFlightPlan();
        // Only the start time field is refreshed; the other widgets keep their values while
        // _flightPlan now refers to the new plan.
        _startTime.setText(_controller.getTimeManager().getTimeString(_flightPlan.getAirborneActivationTime()));
    }


    @Override
    public JComponent getRouteEditor() {
        return this.routeEditor;
    }

    
    @Override
    public JComponent getFlightPlanEditor() {
        return this.flightPlanEditor;
    }
    
    
    public void setRouteEditor(RouteEditor routeEditor) {
        // Replaces the RouteEditor used by finishRouteEdition, resetRoute, updateIFPL and
        // valuesValid, but does not put its component into the bottom pane.
        this._routeEditor = routeEditor;
    }
    


    /**
     * Method returning the validation report to be displayed to the user
     * in case the _flight plan entries are not valid (set to "Detected
     * invalid field content").
     *
     * @return the String corresponding to the validation report from the
     * editor.
     */
    @Override
    public String getValidationReport()
    {
       // Null until valuesValid has been called at least once.
       return validationReport;
    }
}
