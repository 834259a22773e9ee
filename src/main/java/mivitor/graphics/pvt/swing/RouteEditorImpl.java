/*
 * Shows a flight plan's route as a scrollable column of rows, one per plan segment: control points
 * get editable flight level, time, CAS and Mach fields, and route segments get a read-only label
 * line. initialise takes the event manager, projector and time manager from the plan's controller,
 * builds the rows from the plan segments and leaves the editor disabled. While enabled, the editor
 * listens for route change events and rebuilds its rows for the new route, carrying over values
 * typed for control points that match by fix or position. Callers check input with validateValues
 * and read it back with getNewPlanSegments, which writes the text into the plan's ControlPoint
 * objects.
 */
package mivitor.graphics.pvt.swing;

import atc.tools.pvt.event.RouteChangeEvent;

import torretec.airspace.entity.Fix;
import torretec.ifpl.entity.ControlPoint;
import torretec.ifpl.entity.FlightPlan;
import torretec.ifpl.entity.PlanSegment;
import torretec.ifpl.entity.RouteSegment;

import mivitor.graphics.pvt.PVTDefaults;
import mivitor.graphics.pvt.verifier.CASVerifier;
import mivitor.graphics.pvt.verifier.DateFormatVerifier;
import mivitor.graphics.pvt.verifier.FLVerifier;
import mivitor.graphics.pvt.verifier.MachVerifier;

import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriptionID;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Position;
import gsdk.geometry.Projector;
import gsdk.utilities.TimeManager;
import gsdk.utilities.time.DateConverter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * The scroll pane for the route.
 */
public class RouteEditorImpl extends JScrollPane implements EventListener, RouteEditor {
  /**
   * The preferred width and height are set on the scroll pane in initialise, and getPreferredWidth
   * exposes the width to other classes.
   */
  private static final int PREFERRED_WIDTH     = 350;
  private static final int PREFERRED_HEIGHT    = 150;
  /**
   * Size of the fixed-width name and coordinate labels made by the five-argument addLabel.
   */
  private static final int LABEL_WIDTH         = 80;
  private static final int LABEL_HEIGHT        = 20;

  /**
   * Holds one row component for each entry of _segmentList, in the same order; it is shown through
   * a wrapper panel made by setRoutePaneViewport.
   */
  private JPanel           _routePane;
  private GridBagLayout    _routePaneLayout;
  /**
   * Passed unchanged to every verifier on the control point fields; it is null when the plan came
   * through setFlightPlan.
   */
  private List             _buttonsToDisable;
  /**
   * PlanSegmentLine objects in route order, rebuilt from scratch by initialise and reset.
   */
  private List             _segmentList;
  private Projector        _projector;
  private TimeManager      _timeManager;
  /**
   * The editable state set by setEnabled; isEnabled returns it, and setEnabled never calls the
   * Swing setEnabled of the scroll pane.
   */
  private boolean          _enabled;
  private EventScheduler   _scheduler;
  /**
   * Kept so the next registration can first drop the current one.
   */
  private SubscriptionID   _subscriptionId;

  /**
   * C'tor.
   */
  public RouteEditorImpl() {
  }

  /**
   * C'tor.
   */
  public RouteEditorImpl(FlightPlan flightPlan, List buttonsToDisable) {
    initialise(flightPlan, buttonsToDisable);
  }

  /**
   * Displays the route of the current dpes.
   */
  @Override
  public void setFlightPlan(FlightPlan flightPlan) {
    // No buttons list is passed, so the verifiers of the new rows get null.
    initialise(flightPlan, null);
  }

  /**
   * Displays the route of the current dpes.
   */
  @Override
  public void initialise(FlightPlan flightPlan, List buttonsToDisable) {
    // The event manager, projector and time manager all come from the plan's controller, so it
    // must not be null here. A subscription still held for an earlier plan is dropped first.
    if (_subscriptionId != null) {
      _scheduler.unregisterForEvent(_subscriptionId);
    }
    _scheduler = flightPlan.getController().getEventManager();
    _subscriptionId = _scheduler.registerForEvent(RouteChangeEvent.class.getName(), this);
    _segmentList = new ArrayList();
    // The projector and time manager are stored before buildRoutePane, since the control point row
    // constructors read them.
    _projector = flightPlan.getController().getProjector();
    _timeManager = flightPlan.getController().getTimeManager();

    List planSegments = flightPlan.getPlanSegment();
    _buttonsToDisable = buttonsToDisable;
    _routePane = new JPanel();
    _routePaneLayout = new GridBagLayout();
    _routePane.setLayout(_routePaneLayout);
    // This wrapper is replaced by buildRoutePane once the rows are in place.
    setRoutePaneViewport();
    setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

    setPreferredSize(new Dimension(PREFERRED_WIDTH, PREFERRED_HEIGHT));
    buildRoutePane(planSegments);
    // This drops the subscription registered above and sets the non-editable background, so a
    // fresh editor hears no route change events until it is enabled.
    setEnabled(false);
  }

  /**
   * Returns the preferred width of this component.
   */
  public static int getPreferredWidth() {
    return PREFERRED_WIDTH;
  }

  /**
   * Returns the plan segments listed in this editor.
   * @return A list of plans segments
   */
  @Override
  public List getNewPlanSegments() {
    // Writes the text of each control point row back into the same ControlPoint object the row was
    // built from, and returns those objects together with the route segments, in row order. Text
    // is parsed without checks, so malformed text throws NumberFormatException; validateRows
    // should pass first, as reset ensures.
    List planSegments = new ArrayList();

    for (int i = 0; i < _segmentList.size(); i++) {
      PlanSegmentLine currentLine = (PlanSegmentLine)_segmentList.get(i);

      if (currentLine instanceof ControlPointLine) {
        ControlPointLine cpLine = (ControlPointLine)currentLine;
        ControlPoint cp = (ControlPoint)currentLine.getPlanSegment();
        String flString = cpLine.getFLString();

        // Example: "350" sets flight level 350, while an empty field stores -675, which the row
        // constructor shows as a blank field and reset does not copy.
        if (flString != null && !flString.equals("")) {
          cp.setFlightLevel(Integer.parseInt(flString));
        } else {
          cp.setFlightLevel(-675);
        }

        String timeString = cpLine.getTimeString();

        if (timeString != null && !timeString.equals("")) {
          // The text is parsed to a Date and converted by the time manager to elapsed time, the
          // same scale that getTimeString turns back into text in the row constructor.
          DateConverter converter = new DateConverter();
          Date date = converter.toDate(timeString);
          cp.setTime(_timeManager.toElapsedTime(date));
        } else {
          //-- Set an infinite negative time, meaning we don't have a time
          cp.setTime(Double.NEGATIVE_INFINITY);
        }

        String casString = cpLine.getCASString();

        // As with the flight level, an empty CAS field stores -9090 and an empty Mach field stores
        // -9099.0, and the row constructor and reset treat these as unset.
        if (casString != null && !casString.equals("")) {
          cp.setCASSpeed(Integer.parseInt(casString));
        } else {
          cp.setCASSpeed(-9090);
        }

        String machString = cpLine.getMachString();

        if (machString != null && !machString.equals("")) {
          cp.setMachSpeed(Double.parseDouble(machString));
        } else {
          cp.setMachSpeed(-9099.0);
        }

        planSegments.add(cp);
      }

      else if (currentLine instanceof RouteSegmentLine) {
        // Route segment rows have no editable fields, so their segment is returned unchanged.
        planSegments.add(currentLine.getPlanSegment());
      }
    }

    return planSegments;
  }

  /**
   * Validates values in the dpe editor.
   */
  @Override
  public boolean validateValues() {
    // The route check runs only when every row has passed its field verifiers.
    boolean result = validateRows();

    if (result && validateRoute()) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void setEnabled(boolean enable) {
    _enabled = enable;

    if (enable) {
      // Re-registers on every enable, dropping any subscription held before, so only one is kept.
      // Disabling drops the subscription, so route change events are heard only while the editor
      // is editable.
      if (_subscriptionId != null) {
        _scheduler.unregisterForEvent(_subscriptionId);
      }
      _subscriptionId = _scheduler.registerForEvent(RouteChangeEvent.class.getName(), this);
      // The new background is read back below and pushed to every row, so the fields match the
      // pane: VALID_DATA_COLOR when editable, the label background otherwise.
      _routePane.setBackground(PVTDefaults.VALID_DATA_COLOR);
    } else {
      if (_subscriptionId != null) {
        _scheduler.unregisterForEvent(_subscriptionId);
      }

      _routePane.setBackground((Color)UIManager.get("Label.background"));
    }

    Color bg = _routePane.getBackground();

    for (int i = 0; i < _segmentList.size(); i++) {
      PlanSegmentLine line = (PlanSegmentLine)_segmentList.get(i);
      line.enable(enable);
      line.setBackground(bg);
    }

    // Rewraps the pane so the viewport shows the restyled rows.
    setRoutePaneViewport();
  }

  @Override
  public boolean isEnabled() {
    return _enabled;
  }

  /**
   * Builds the current route from the given list of PlanSegments
   */
  private void buildRoutePane(List planSegments) {
    PlanSegment segment;
    ControlPoint cp;
    RouteSegment rs;

    // One constraints object serves every row, which works because setConstraints stores its own
    // copy. Each row ends its line, so rows stack vertically, and the last row is handled apart
    // only to give it weighty 1.0, so any spare height goes below it and, with anchor PAGE_START,
    // the rows stay packed at the top. An empty list adds no rows, and a segment that is neither a
    // ControlPoint nor a RouteSegment gets no row.
    GridBagConstraints c = new GridBagConstraints();
    c.anchor = GridBagConstraints.PAGE_START;
    c.insets = new Insets(1, 1, 0, 0);

    for (int i = 0; i < planSegments.size() - 1; i++) {
      endLine(c);
      segment = (PlanSegment)planSegments.get(i);

      if (segment instanceof ControlPoint) {
        cp = (ControlPoint)segment;
        addControlPointLine(cp, c);
      } else if (segment instanceof RouteSegment) {
        rs = (RouteSegment)segment;
        addRouteSegmentLine(rs, c);
      }
    }

    if (planSegments.size() > 0) {
      endLine(c);
      c.weighty = 1.0;
      segment = (PlanSegment)planSegments.get(planSegments.size() - 1);

      if (segment instanceof ControlPoint) {
        cp = (ControlPoint)segment;
        addControlPointLine(cp, c);
      } else if (segment instanceof RouteSegment) {
        rs = (RouteSegment)segment;
        addRouteSegmentLine(rs, c);
      }
    }

    setRoutePaneViewport();
  }

  /**
   * Adds a control point to the segments list of the route
   */
  private void addControlPointLine(ControlPoint cp, GridBagConstraints c) {
    ControlPointLine line = new ControlPointLine(cp);
    // The row takes the pane's background at build time; later changes arrive through setEnabled.
    line.getComponent().setBackground(_routePane.getBackground());
    addWidget(line.getComponent(), _routePane, _routePaneLayout, c);
    _segmentList.add(line);
  }

  /**
   * Adds a route segment to the segments list of the route
   */
  private void addRouteSegmentLine(RouteSegment segment, GridBagConstraints c) {
    RouteSegmentLine line = new RouteSegmentLine(segment);
    addWidget(line.getComponent(), _routePane, _routePaneLayout, c);
    line.getComponent().setBackground(_routePane.getBackground());
    _segmentList.add(line);
  }

  /**
   * Checks an editor field using its input verifier, if it has one.
   * @return false if the verification failed.
   */
  private boolean validateField(JComponent component) {
    // A field with no input verifier counts as valid.
    InputVerifier verifier = component.getInputVerifier();

    if (verifier != null) {
      return verifier.verify(component);
    }

    return true;
  }

  private void endLine(GridBagConstraints constraints) {
    // With REMAINDER the next component added with these constraints ends its row; startLine sets
    // width 1 so the next components share a row.
    constraints.gridwidth = GridBagConstraints.REMAINDER;
  }

  private void startLine(GridBagConstraints constraints) {
    constraints.gridwidth = 1;
  }

  private void addLabel(String label, JPanel panel, GridBagLayout layout, GridBagConstraints constraints) {
    // The label takes the width of its text.
    JLabel widget = new JLabel(label);
    layout.setConstraints(widget, constraints);
    panel.add(widget);
  }

  private void addLabel(String label, int labelWidth, JPanel panel, GridBagLayout layout, GridBagConstraints constraints) {
    JLabel widget = new JLabel();
    // Each row panel has its own layout, so this fixed preferred width is what gives names and
    // coordinates the same width in every row.
    widget.setPreferredSize(new Dimension(labelWidth, LABEL_HEIGHT));
    widget.setText(label);
    layout.setConstraints(widget, constraints);
    panel.add(widget);
  }

  private void addWidget(JComponent component, JPanel panel, GridBagLayout layout, GridBagConstraints constraints) {
    // GridBagLayout keeps a copy of the constraints, so the caller may change them before the next
    // component.
    layout.setConstraints(component, constraints);
    panel.add(component);
  }

  @Override
  public void notify(EventObject e) {
    // Only route change events rebuild the rows, and they arrive only while the editor is enabled
    // and subscribed.
    if (e instanceof RouteChangeEvent) {
      RouteChangeEvent event = (RouteChangeEvent)e;
      List newRoute = event.getRoute();
      reset(newRoute);
    }
  }

  /**
   * Resets the panel. Useful when the DPE list changed.
   */
  @Override
  public void reset(List planSegments) {
    // Edited values must be read now, while the old rows and their text fields still exist. The
    // loop below removes them. They are read only when every row validates, since
    // getNewPlanSegments cannot parse malformed text; otherwise the new route keeps its own values.
    List currentConstraints = validateRows() ? getNewPlanSegments() : new ArrayList();

    // Old row components leave the pane before the rows for the new route are added.
    for (int i = 0; i < _segmentList.size(); i++) {
      _routePane.remove(((PlanSegmentLine)_segmentList.get(i)).getComponent());
    }

    for (int i = 0; i < planSegments.size(); i++) {
      PlanSegment segment = (PlanSegment)planSegments.get(i);

      if (segment instanceof ControlPoint) {
        ControlPoint controlPoint = (ControlPoint)segment;
        Fix fix = controlPoint.getFix();
        Position pos = controlPoint.getPosition();

        for (int j = 0; j < currentConstraints.size(); j++) {
          PlanSegment oldSeg = (PlanSegment)currentConstraints.get(j);

          if (oldSeg instanceof ControlPoint) {
            ControlPoint currentConstraint = (ControlPoint)oldSeg;

            // A new control point matches an old one by equal fix, or by equal position when it
            // has no fix, and the first match ends the search. Example: an old row at a fix
            // holding FL 350 and a blank CAS, against a new point at that fix with CAS 280, leaves
            // the new point at FL 350 with CAS 280 kept.
            if ((fix != null && fix.equals(currentConstraint.getFix())) || (fix == null && pos != null && pos.equals(currentConstraint.getPosition()))) {
              //-- Only replace values that were set beforehand
              if (currentConstraint.getFlightLevel() != -675) {
                controlPoint.setFlightLevel(currentConstraint.getFlightLevel());
              }

              if (currentConstraint.getCASSpeed() != -9090) {
                controlPoint.setCASSpeed(currentConstraint.getCASSpeed());
              }

              if (currentConstraint.getMachSpeed() != -9099.0) {
                controlPoint.setMachSpeed(currentConstraint.getMachSpeed());
              }

              if (currentConstraint.getTime() != Double.NEGATIVE_INFINITY) {
                controlPoint.setTime(currentConstraint.getTime());
              }

              break;
            }
          }
        }
      }
    }

    setRoutePaneViewport();
    // buildRoutePane appends to _segmentList, so the list must be emptied first or the old lines
    // would stay in it.
    _segmentList = new ArrayList();
    buildRoutePane(planSegments);
  }

  /**
   * Validates the values typed in each row
   */
  private boolean validateRows() {
    // Once a row fails, && stops calling validate on the later rows, so their verifiers do not
    // run; an empty list counts as valid.
    boolean result = true;

    for (int i = 0; i < _segmentList.size(); i++) {
      PlanSegmentLine line = (PlanSegmentLine)_segmentList.get(i);

      result = result && line.validate();
    }

    return result;
  }

  /**
   * Validates the current route
   */
  private boolean validateRoute() {
    PlanSegmentLine currentLine;
    // Passes as soon as a route segment row appears or a second control point row is seen.
    // Example: [CP] fails, [CP, CP] passes, [RS] passes and an empty route fails.
    boolean onePointAtLeast = false;

    for (int i = 0; i < _segmentList.size(); i++) {
      currentLine = (PlanSegmentLine)_segmentList.get(i);

      if (currentLine instanceof RouteSegmentLine) {
        return true;
      } else if (currentLine instanceof ControlPointLine) {
        if (onePointAtLeast) {
          return true;
        } else {
          onePointAtLeast = true;
        }
      }
    }

    return false;
  }

  @Override
  public JComponent getComponent() {
    return this;
  }

  private void setRoutePaneViewport() {
    // The FlowLayout wrapper shows _routePane at its preferred size instead of stretching it to
    // the viewport; adding _routePane here takes it out of the previous wrapper, since a Swing
    // component has one parent.
    JPanel panel = new JPanel(new FlowLayout());
    panel.add(_routePane);
    setViewportView(panel);
  }

  /**
   * An abstract panel, containing the way to display a plan segment
   */
  private abstract class PlanSegmentLine {
    /**
     * As an inner class, each line reads the editor's _routePane, _projector, _timeManager,
     * _enabled and _buttonsToDisable and uses its layout helpers, so those fields must be set
     * before any line is built.
     */
    protected JPanel _panel;
    protected PlanSegment _segment;

    public JComponent getComponent() {
      return _panel;
    }

    public PlanSegmentLine() {
      _panel = new JPanel();
    }

    public PlanSegment getPlanSegment() {
      return _segment;
    }

    public abstract boolean validate();

    public void setBackground(Color bg) {
      // The base only colours the row panel; ControlPointLine also colours its fields and position
      // panel.
      _panel.setBackground(bg);
    }

    public abstract void enable(boolean enable);
  }

  /**
   * The panel displaying a CP, amongst with its flight level, time, CAS speed
   * and Mach speed.
   */
  private final class ControlPointLine extends PlanSegmentLine {
    private JTextField _flField;
    private JTextField _timeField;
    private JTextField _casField;
    private JTextField _machField;
    private JPanel     _posPanel;

    public ControlPointLine(final ControlPoint cp) {
      // The row reads: name, or stacked latitude and longitude, then FL, "@" time, CAS and MACH
      // fields on one line.
      _segment = cp;

      GridBagLayout layout = new GridBagLayout();
      _panel.setLayout(layout);

      GridBagConstraints c = new GridBagConstraints();
      c.anchor = GridBagConstraints.WEST;
      c.weighty = 1.0;
      c.insets = new Insets(2, 2, 2, 2);

      startLine(c);

      // With no fix name, the position is projected to latitude and longitude and shown as two
      // labels in _posPanel; endLine puts each on its own row, and startLine restores width 1
      // before _posPanel joins the main row. One layout object lays out both panels, keeping
      // constraints per component.
      if (cp.getFixName() != null) {
        addLabel(cp.getFixName(), LABEL_WIDTH, _panel, layout, c);
      } else {
        _posPanel = new JPanel();
        _posPanel.setBackground(_routePane.getBackground());
        _posPanel.setLayout(layout);

        LatLongPosition pos = _projector.toLatLong(cp.getPosition());
        endLine(c);
        addLabel(pos.getLatitudeStr(), LABEL_WIDTH, _posPanel, layout, c);
        addLabel(pos.getLongitudeStr(), LABEL_WIDTH, _posPanel, layout, c);
        startLine(c);
        addWidget(_posPanel, _panel, layout, c);
      }

      addLabel("FL", _panel, layout, c);

      _flField = new JTextField(4);
      // Editability follows the editor's state at build time; setEnabled later changes it through
      // enable.
      _flField.setEditable(_enabled);
      _flField.setInputVerifier(new FLVerifier(PVTDefaults.VALID_DATA_COLOR, PVTDefaults.UNVALID_DATA_COLOR, _buttonsToDisable, true));

      if (cp.getFlightLevel() != -675) {
        _flField.setText(Integer.toString(cp.getFlightLevel()));
      }

      addWidget(_flField, _panel, layout, c);

      addLabel("@", _panel, layout, c);

      _timeField = new JTextField(7);
      _timeField.setEditable(_enabled);
      _timeField.setInputVerifier(new DateFormatVerifier(PVTDefaults.VALID_DATA_COLOR, PVTDefaults.UNVALID_DATA_COLOR, _buttonsToDisable));

      // Only non-negative times are shown, so the NEGATIVE_INFINITY stored for an empty field
      // leaves the field blank.
      if (cp.getTime() >= 0) {
        _timeField.setText(_timeManager.getTimeString(cp.getTime()));
      }

      addWidget(_timeField, _panel, layout, c);

      addLabel("CAS", _panel, layout, c);

      _casField = new JTextField(4);
      _casField.setEditable(_enabled);
      _casField.setInputVerifier(new CASVerifier(PVTDefaults.VALID_DATA_COLOR, PVTDefaults.UNVALID_DATA_COLOR, _buttonsToDisable));

      if (cp.getCASSpeed() != -9090) {
        _casField.setText(Integer.toString(cp.getCASSpeed()));
      }

      addWidget(_casField, _panel, layout, c);

      addLabel("MACH", _panel, layout, c);

      _machField = new JTextField(4);
      _machField.setEditable(_enabled);
      _machField.setInputVerifier(new MachVerifier(PVTDefaults.VALID_DATA_COLOR, PVTDefaults.UNVALID_DATA_COLOR, _buttonsToDisable));

      if (cp.getMachSpeed() != -9099.0) {
        // Double.toString writes, for example, 0.82 as "0.82", which Double.parseDouble reads back
        // in getNewPlanSegments.
        _machField.setText(Double.toString(cp.getMachSpeed()));
      }

      // The Mach field ends the row.
      endLine(c);
      addWidget(_machField, _panel, layout, c);
    }

    public String getFLString() {
      return _flField.getText();
    }

    public String getCASString() {
      return _casField.getText();
    }

    public String getMachString() {
      return _machField.getText();
    }

    public String getTimeString() {
      return _timeField.getText();
    }

    @Override
    public boolean validate() {
      // Stops at the first field that fails, so the verifiers of later fields do not run.
      if (validateField(_flField) && validateField(_timeField) && validateField(_casField) && validateField(_machField)) {
        return true;
      } else {
        return false;
      }
    }

    @Override
    public void setBackground(Color bg) {
      super.setBackground(bg);

      // The position panel exists only for control points without a fix name.
      if (_posPanel != null) {
        _posPanel.setBackground(bg);
      }

      _flField.setBackground(bg);
      _timeField.setBackground(bg);
      _casField.setBackground(bg);
      _machField.setBackground(bg);
    }

    @Override
    public void enable(boolean enable) {
      // Only editability changes; the fields keep their Swing enabled state.
      _flField.setEditable(enable);
      _timeField.setEditable(enable);
      _casField.setEditable(enable);
      _machField.setEditable(enable);
    }
  }

  /**
   * The panel displaying a route segment (airway, etc)
   */
  private final class RouteSegmentLine extends PlanSegmentLine {
    public RouteSegmentLine(RouteSegment segment) {
      // Builds one line reading "name from entry to exit", with the name label at the fixed width.
      // validate always passes and enable does nothing, since the line has no editable fields.
      _segment = segment;
      _panel = new JPanel();

      GridBagLayout layout = new GridBagLayout();
      _panel.setLayout(layout);

      GridBagConstraints c = new GridBagConstraints();
      c.anchor = GridBagConstraints.WEST;
      c.insets = new Insets(2, 2, 2, 2);

      startLine(c);
      addLabel(segment.getRouteName(), LABEL_WIDTH, _panel, layout, c);
      addLabel("from", _panel, layout, c);
      addLabel(segment.getEntryFixName(), _panel, layout, c);
      addLabel("to", _panel, layout, c);
      endLine(c);
      addLabel(segment.getExitFixName(), _panel, layout, c);
    }

    @Override
    public boolean validate() {
      return true;
    }

    @Override
    public void enable(boolean enable) {
    }
  }
}
