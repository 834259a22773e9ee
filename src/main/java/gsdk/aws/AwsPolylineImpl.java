/*
 * A polyline widget that keeps its vertices in world coordinates as a list of AwsVertex objects,
 * each linked to the vertex after it, and the last linked back to the first in a closed loop.
 * Points are added by program through addPoint or interactively: create starts a modal session in
 * which handleEvent adds a floating vertex that follows the pointer, fixes it on a left press and
 * finishes on a double click or right button. Vertices can carry marker and label widgets built by
 * factories from a class, and the marker setters apply each new value to existing markers as well
 * as storing it for later ones. Edits recompute bounds, request a repaint and fire
 * AwsPolylineListener callbacks, while the bit mask in status decides which pointer edits
 * handleEvent allows.
 */
package gsdk.aws;

import gsdk.aws.container.AwsPolylineAction;
import gsdk.aws.container.AwsVertex;
import gsdk.aws.event.AwsButtonListener;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsMotionListener;
import gsdk.aws.event.AwsPolylineListener;
import gsdk.aws.event.AwsPolylineListenerList;
import gsdk.aws.event.AwsVertexCreator;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.aws.widget.AwsWidget;
import gsdk.aws.widget.AwsWidgetAssociation;
import gsdk.aws.widget.AwsWindow;
import gsdk.geometry.Converter;
import gsdk.geometry.Point2D;
import gsdk.utilities.ObjectFactory;
import gsdk.utilities.Reporter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

//------------------------------------------------------------------------------
public class AwsPolylineImpl extends AwsGenericButton implements AwsPolyline {
  
  // Creation
  private boolean creatingLine;
  /**
   * Only used while creatingLine is set: when true, the next MOUSE_MOVED appends a vertex at the
   * pointer and clears it; when false, motion moves the last vertex instead.
   */
  private boolean creatingNextPoint;
    
  // Markers
  private boolean useMarkerPoints;
  /**
   * When set, addPoint's index-0 rule gives vertex 0 no marker, and setHideFirstMarker hides its
   * marker while marker points are on.
   */
  private boolean hideFirstMarker;
  private Color markerColour;
  /**
   * Half the marker's edge: markers are sized 2 * markerSize pixels square, so the default 3 gives
   * 6 by 6.
   */
  private int markerSize;
  private boolean markerShadow;
  /**
   * Copied onto vertices as they get markers, and required by handleEvent before any insert or
   * drag; the right-button toggle flips it.
   */
  private boolean markerSensitive;
  /**
   * Stored defaults handed to vertices as markers are made, and pushed to all existing vertices by
   * the setters and by endCreate.
   */
  private AwsMotionListener markerMotion;
  private AwsButtonListener markerAction;

  // Labels
  private Color labelColour;
  private Color leaderColour;
  /**
   * Passed with leaderColour to setIdentifyingLabel for each new label.
   */
  private int leaderLength;
  /**
   * Pick tolerance in pixels; contains and insertPoint turn it into world units with the
   * converter's toWorldX on each call.
   */
  private int sensitivityEnvelope;

  // State
  private int lastChangedType; //The type of insertion.
  /**
   * Together with lastChangedType (1 after insertPoint, 2 after deletePoint), this is set just
   * before the synthetic 10004 event is handled, so code reacting to that event can read what
   * changed through the getters.
   */
  private int lastChangedPoint;//The point number that was last changed.

  // Polyline
  private boolean closedLoop;
  /**
   * Builds marker widgets from the class given to setMarkerGenerator, AwsMarker by default; when
   * null, createVertexMarker makes no markers.
   */
  private ObjectFactory markerFactory;
  /**
   * Has no default, so labels are only made after setMarkerLabelGenerator has been called.
   */
  private ObjectFactory markerLabelFactory;
  /**
   * Optional gate on interactive creation: canCreate decides whether a point may be started or
   * fixed, canRetain whether the floating last vertex survives endCreate, and vertexCreated is
   * told about each fixed vertex.
   */
  private AwsVertexCreator vertexCreator;
  private AwsPolylineListenerList polylineListeners;
  /**
   * Ordered AwsVertex list; a vertex's list position is the index used by getPoint, movePoint,
   * deletePoint and the others, and each vertex's next link must match the entry after it.
   */
  protected List vertices;
  /**
   * Per-vertex offsets from the pointer in world units, recorded by startDrag and read by index in
   * drag, so it must stay the same length as vertices during a drag; endDrag sets it back to null.
   */
  private ArrayList dragVerts;
  protected AwsPolylineAction polylineAction;
  
  // Line style data
  protected float thickness = 1.0f;
  /**
   * BasicStroke is immutable, so setThickness, setStyle and setLinePattern each build a new one,
   * carrying over parts of the old.
   */
  protected BasicStroke basicStroke = 
    new BasicStroke(thickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND);
  protected int labelFillStyle = 3;

  /**
   * Bit mask of permitted pointer edits read by isAllowedUpdate: in handleEvent bit 1 lets a press
   * insert a vertex, bit 8 lets the line be dragged, and bit 16 lets a right or double click
   * toggle selectability. It starts at 0, so none are allowed until setAllowedUpdates is called.
   */
  protected int status;

  //----------------------------------------------------------------------------
  // Constructors
  //----------------------------------------------------------------------------

  // Null constructor
  public AwsPolylineImpl() {
    // Both constructors set the same defaults: marker, label and leader colours all start as the
    // widget background, which is also the line colour, so they match until changed.
    super();
    vertices = new ArrayList();
    markerColour = getBackground(); 
    labelColour = markerColour;
    leaderColour = markerColour; 
    leaderLength = 10; 
    markerSize = 3; 
    sensitivityEnvelope = 9;
    markerFactory = new ObjectFactory(AwsMarker.class);
    thickness = 1.0f;
    markerSensitive = true;
    setDynamicContainer(true);
    polylineListeners = new AwsPolylineListenerList();
  }

  /**
   * Same defaults as the no-argument constructor, after passing the parent window and name to the
   * superclass.
   */
  public AwsPolylineImpl(AwsWindow parent, String name) {
    super(parent, name);
    vertices = new ArrayList();
    markerColour = getBackground(); 
    labelColour = markerColour;
    leaderColour = markerColour;     
    leaderLength = 10;    
    markerSize = 3;    
    sensitivityEnvelope = 9;
    markerFactory = new ObjectFactory(AwsMarker.class);    
    thickness = 1.0f;
    markerSensitive = true;
    setDynamicContainer(true);
    polylineListeners = new AwsPolylineListenerList();
  }
  
  //----------------------------------------------------------------------------
  public void validate() {
    // forceUpdate follows the superclass validation, so each validate also forces the line to
    // update.
    super.validate();
    forceUpdate();
  }  
  
  //----------------------------------------------------------------------------
  // Creating a Polyline (creating points graphically)
  //----------------------------------------------------------------------------

  // Create -- allows application to start creation of line
  public boolean create(int x, int y) {
    // Returns false without changing anything when the vertex creator refuses the start point.
    // Otherwise the session starts with one vertex at (x, y), and because create leaves
    // creatingNextPoint set, the first pointer move adds a second, floating vertex that then
    // follows the pointer.
    if (vertexCreator != null && ! vertexCreator.canCreate(x,y))
      return false;
    
    markerSensitive = true; // Always for a newly created polyline.
    create();
    addScreenPoint(x,y);
    // Only vertex 0 is reported here; later vertices are reported when a left press fixes them or
    // in endCreate.
    if (vertexCreator != null)
      vertexCreator.vertexCreated((AwsVertex)vertices.get(0));
    return true;
  }

  //----------------------------------------------------------------------------
  public void addPolylineListener(AwsPolylineListener l) {
    polylineListeners.add(l);
  }

  //----------------------------------------------------------------------------
  public void removePolylineListener(AwsPolylineListener l) {
    polylineListeners.remove(l);
  }  
  
  //----------------------------------------------------------------------------
  public int getAllowedUpdates() {
    return status;
  }

  //----------------------------------------------------------------------------
  public void setAllowedUpdates(int updates) {
    // OR adds the given bits and leaves the others as they are, e.g. status 1 with updates 8 gives
    // 9.
    status |= updates;
  }

  //----------------------------------------------------------------------------
  public void unsetAllowedUpdates(int updates) {
    // Setting and then toggling the bits clears exactly those bits, whatever their state: status 9
    // with updates 8 gives 9 | 8 = 9, then 9 ^ 8 = 1.
    status |= updates;
    status ^= updates;
  }

  //----------------------------------------------------------------------------
  public boolean isAllowedUpdate(int updates) {
    // True if any of the given bits is allowed, not all of them: with status 1, a query for 9
    // returns true.
    if ((status & updates) != 0) {
      return true;
    } else {
      return false;
    }
  }

  //----------------------------------------------------------------------------
  public void clearAllowedUpdates() {
    status = 0;
  }  
  
  //----------------------------------------------------------------------------
  // Starts interactive creation of the polyline; points follow the pointer
  // until creation is ended.
  public void create() {
    // creatingNextPoint is set so that the next MOUSE_MOVED in handleEvent appends a vertex
    // instead of moving the last one.
    setVisible(true);
    setModal(true);
    creatingLine = true;
    creatingNextPoint = true;
  }

  //----------------------------------------------------------------------------
  // Complete the creation of polyline
  public void endCreate() {
    // creatingLine is cleared first, so events handled from here on take the non-creation paths in
    // handleEvent.
    creatingLine = false;
    if (vertices.size() != 0) {
      // The last vertex is the one that was following the pointer; the creator decides whether it
      // is kept, and deletePoint removes it only while more than two vertices remain.
      AwsVertex vertex = (AwsVertex)vertices.get(vertices.size()-1);
      if (vertexCreator != null && ! vertexCreator.canRetain(vertex))
        deletePoint(vertices.size()-1);
      else {
        if (vertexCreator != null)
          vertexCreator.vertexCreated(vertex);
      }
      // Markers made during creation had event consumption switched off in addPoint; here every
      // vertex gets the stored marker listeners and each marker consumes events again.
      for (int v=0; v<vertices.size(); v++) {
        vertex = (AwsVertex)vertices.get(v);
        vertex.setMarkerAction(markerAction);
        vertex.setMarkerMotion(markerMotion);
        AwsGenericButton marker = (AwsGenericButton) vertex.getMarker();
        if (marker != null)
          marker.setConsumeEvent(true);
      }
    }
    // Modal mode is released even when no vertices exist, as after handleEvent destroyed a line of
    // fewer than two points.
    setModal(false);
  }

  
  //----------------------------------------------------------------------------
  // Query
  //----------------------------------------------------------------------------

  // Gets the number of points in the polyline
  public int getSize() {
    // Returns 0 for a null list as well as for an empty one.
    if (vertices == null)
      return 0;
    else
      return vertices.size();
  }

  //----------------------------------------------------------------------------
   /**
    Gets the point at the specified polyline index. This point will be returned 
    in screen coordinates.
    <p>
    @param index Specifies the index of a polyline point.
    @return The point at the specified index in screen coordinates.
   */
  public Point2D getPoint(int index) {
    // Built from the vertex's window coordinates; get throws IndexOutOfBoundsException for an
    // index outside 0 to size - 1.
    AwsVertex vertex = (AwsVertex)vertices.get(index);
    Point2D screenPoint = new Point2D(vertex.getWindowX(), vertex.getWindowY());
    return screenPoint;
  }

  //----------------------------------------------------------------------------
  /**
   Gets the point at the specified polyline index. This point will be returned 
   in world coordinates, regardless of whether the polyline is set to use world 
   coordinates.
   <p>
   @param index Specifies the vertex index of a polyline point.
   @return The world coordinate point at the specified index.
   */
  public Point2D getWorldPoint(int index) {
    // Reads the stored world position directly, so no converter is involved.
    AwsVertex vertex = (AwsVertex)vertices.get(index);
    Point2D worldPoint = new Point2D(vertex.getWorldX(), vertex.getWorldY());    
    return worldPoint;
  }
  
  //----------------------------------------------------------------------------
  /**
   Gets the vertex at the specified polyline index.
   <p>
   @param index Specifies the vertex index of a polyline point.
   @return The vertex at the specified index.
   */
  public AwsVertex getVertex(int index) {
    return (AwsVertex)vertices.get(index);
  }

  //----------------------------------------------------------------------------
  // Markers
  //----------------------------------------------------------------------------

  // Sets whether the polyline is drawn with marker points.
  public void setMarkerPoints(boolean On) {
    // The early return keeps a repeated call from making a second marker for each vertex.
    if (useMarkerPoints == On) return;

    useMarkerPoints = On;
    
    // Turning markers on makes one for every vertex, unless the polyline action declines it, and
    // hands each the stored listeners; turning them off removes every vertex's marker, including
    // the first vertex's.
    if (useMarkerPoints) {
      for (int v=0; v<vertices.size(); v++) {
        AwsVertex vertex = (AwsVertex)vertices.get(v);
        createVertexMarker(vertex);
        vertex.setMarkerMotion(markerMotion);    
        vertex.setMarkerAction(markerAction);
      }        
    } else {
      for (int v=0; v<vertices.size(); v++) {
        AwsVertex vertex = (AwsVertex)vertices.get(v);
        vertex.removeMarker();
      }                  
    }

    requestUpdate();
  }

  //----------------------------------------------------------------------------
  public boolean usingMarkerPoints() {
    return useMarkerPoints;
  }
    
  //----------------------------------------------------------------------------
  // Allows application to set polyline point colour
  public void setMarkerColour(Color markerColour) {
    this.markerColour = markerColour;
    // Stored for later markers, which createVertexMarker colours only when it is not null;
    // existing markers are recoloured in place and vertices without markers are skipped.
    for (int v=0; v<vertices.size(); v++) {
      AwsVertex vertex = (AwsVertex)vertices.get(v);
      AwsGenericButton marker = (AwsGenericButton) vertex.getMarker();
      if (marker != null)
        marker.setBackground(markerColour);
    }
    requestUpdate();
  }

  //----------------------------------------------------------------------------
  public void setLabelColour(Color labelColour) {
    // Only labels reachable through a marker are recoloured, and each requests its own repaint
    // because the polyline itself is not updated here.
    this.labelColour = labelColour;
    for (int v=0; v<vertices.size(); v++) {
      AwsVertex vertex = (AwsVertex)vertices.get(v);
      AwsGenericButton marker = (AwsGenericButton) vertex.getMarker();
      if (marker != null) {
        AwsGenericButton label = (AwsGenericButton) marker.getIdentifyingLabel();
        if (label != null) {
          label.setBackground(labelColour); 
          label.requestUpdate();
        }
      }
    }
  }

  //----------------------------------------------------------------------------
  public Color getMarkerColour() {
    return markerColour;
  }

  //----------------------------------------------------------------------------
  public void setMarkerShadow(boolean On) {
    // Also driven by the right-button toggle in handleEvent, which sets the shadow to match
    // markerSensitive.
    markerShadow = On;
    for (int w=0; w<vertices.size(); w++) {
      AwsVertex vertex = (AwsVertex)vertices.get(w);
      AwsGenericButton marker = (AwsGenericButton) vertex.getMarker();
      if (marker != null) {
        marker.setShadow(On);
      }
    }
    requestUpdate();
  }
  
  //----------------------------------------------------------------------------
  public boolean hasMarkerShadow() {
    return markerShadow;
  }

  //----------------------------------------------------------------------------
  public void setMarkerSize(int size) {
    requestUpdate();
    
    // Set marker size
    markerSize = size;
    // Only AwsMarker markers are resized, so markers from another generator class keep their size;
    // markers made later by createVertexMarker get 2 * size either way.
    for (int w=0; w<vertices.size(); w++) {
      AwsVertex vertex = (AwsVertex)vertices.get(w);
      AwsGenericButton marker = (AwsGenericButton) vertex.getMarker();      
      if (marker != null && marker instanceof AwsMarker) 
        marker.setSize(size*2, size*2);
    }

    requestUpdate();
  }

  //----------------------------------------------------------------------------
  // Sets whether the markers respond to the pointer.
  public void setMarkerSensitivity(boolean sensitive) {
    // Changes existing markers only; addPoint copies the flag to vertices added later, and
    // handleEvent checks it before inserting or dragging.
    markerSensitive = sensitive;
    for (int w=0; w<vertices.size(); w++) {
      AwsVertex vertex = (AwsVertex)vertices.get(w);
      AwsGenericButton marker = (AwsGenericButton) vertex.getMarker();      
      if (marker != null) 
        marker.setSensitive(sensitive);
    }    
  }  

  //----------------------------------------------------------------------------
  // Allows application to set a function that will be called when a polyline 
  // point is dragged.
  public void setMarkerMotion(AwsMotionListener motion) {
    // Stored for vertices that get markers later and pushed to every current vertex.
    markerMotion = motion;
    for (int w=0; w<vertices.size(); w++) {
      AwsVertex vertex = (AwsVertex)vertices.get(w);
      vertex.setMarkerMotion(motion);
    }
  }

  //----------------------------------------------------------------------------
  public void setMarkerMotion(AwsMotionListener motion, int index) {
    // Affects only this vertex; a later setMarkerMotion(motion), setMarkerPoints(true) or
    // endCreate replaces it with the shared listener.
    AwsVertex vertex = (AwsVertex)vertices.get(index);
    vertex.setMarkerMotion(motion);
  }
  
  //----------------------------------------------------------------------------
  // Allows application to set a function that will be called when a polyline 
  // point is selected.
  public void setMarkerAction(AwsButtonListener action) {
    markerAction = action;
    for (int w=0; w<vertices.size(); w++) {
      AwsVertex vertex = (AwsVertex)vertices.get(w);
      vertex.setMarkerAction(action);
    }
  }
  
  //----------------------------------------------------------------------------
  public void setMarkerAction(AwsButtonListener action, int index) {
    // Affects only this vertex; the shared listener replaces it on the same calls as for
    // setMarkerMotion.
    AwsVertex vertex = (AwsVertex)vertices.get(index);
    vertex.setMarkerAction(action);
  }

  //----------------------------------------------------------------------------
  public void setMarkerGenerator(Class markerGenerator) {
    // A null class turns marker creation off: createVertexMarker then returns null for every
    // vertex. Existing markers are kept.
    if (markerGenerator != null)
      markerFactory = new ObjectFactory(markerGenerator);
    else
      markerFactory = null;
  }

  //----------------------------------------------------------------------------
  public void setMarkerLabelGenerator(Class markerLabelGenerator) {
    // Applies only to labels made after this call.
    markerLabelFactory = new ObjectFactory(markerLabelGenerator);
  }

  //----------------------------------------------------------------------------
  // Sets the thickness with which the polyline is drawn.
  public void setThickness(float thickness) {
    // The stroke is rebuilt only when the value changes, keeping the old end cap and join.
    if (this.thickness != thickness) {
      basicStroke = new BasicStroke(thickness, basicStroke.getEndCap(), 
                                    basicStroke.getLineJoin());
    }
    this.thickness = thickness;
  }

  //----------------------------------------------------------------------------
  public float getThickness() {
    return thickness;
  }

  //----------------------------------------------------------------------------
  /**
   Sets the <code>BasicStroke</code> styles for endpoints and joins in the 
   polyline.  There are three possible settings for the <code>cap</code>:
   <code>BasicStroke.CAP_BUTT</code>, <code>BasicStroke.CAP_ROUND</code>, and
   <code>BasicStroke.CAP_SQUARE</code>.  There are also three possible settings
   for the <code>join</code>:
   <code>BasicStroke.JOIN_BEVEL</code>, <code>BasicStroke.JOIN_MITER</code>, and
   <code>BasicStroke.JOIN_ROUND</code>.
   <p>
   @param cap Specifies the style for the end of a line.
   @param join Specifies the style for where lines meet.
   */
  public void setStyle(int cap, int join) {
    // The current thickness is carried into the new stroke.
    basicStroke = new BasicStroke(thickness, cap, join);
    requestUpdate();
  }

  //----------------------------------------------------------------------------
  /**
  Sets the line pattern for the polyline.  The pattern is an array of
  floats which specifies the relation between the line and the nulls.  For 
  example, <code>new float[] {1,2}</code> would set the line to one pixel long
  and the nulls to two pixels long.
  
  @param dashPattern Specifies the dash length and null length of a dashed line.
  */
  public void setLinePattern (float[] dashPattern) {
    // A null pattern gives a solid stroke; otherwise the dash array starts at phase 0, and the
    // cap, join and miter limit of the old stroke are kept.
    basicStroke = dashPattern != null ?
      new BasicStroke(thickness, basicStroke.getEndCap(), 
                      basicStroke.getLineJoin(),
                      basicStroke.getMiterLimit(), 
                      dashPattern, 0f) :
      new BasicStroke(thickness, basicStroke.getEndCap(), 
                      basicStroke.getLineJoin());
    requestUpdate();
  }

  //----------------------------------------------------------------------------
  public float[] getLinePattern() {
    // Returns the stroke's dash array, or null for a solid line.
    return basicStroke.getDashArray();
  } 

  //----------------------------------------------------------------------------
  public Color getLineColour() {
    // The line is drawn in the widget background colour, so line colour and background are one
    // setting.
    return getBackground();
  }

  //----------------------------------------------------------------------------
  public void setLineColour(Color colour) {
    setBackground(colour);
  }

  //----------------------------------------------------------------------------
  /**
   Sets the label fill style for the polyline.
  
   @param labelFillStyle Specifies how the label is filled.
   */
  public void setLabelFillStyle(int labelFillStyle) {
    this.labelFillStyle = labelFillStyle;
  }

  //----------------------------------------------------------------------------
  public void setLabelLeaderColour(Color leaderColour) {
    this.leaderColour = leaderColour;
  }

  //----------------------------------------------------------------------------
  public void setLabelLeaderLength(int leaderLength) {
    this.leaderLength = leaderLength;
  }

  //----------------------------------------------------------------------------
  /**
   Sets the <code>AwsPolylineAction</code> associated with this polyline.

   @param polylineAction The action to be set.
   */
  public void setPolylineAction(AwsPolylineAction polylineAction) {
    this.polylineAction = polylineAction;
  }

  //----------------------------------------------------------------------------
  public void drawComponent(Graphics g) {
    // Nothing is drawn for an empty polyline.
    if (vertices.size() > 0) {
      Graphics2D g2d = (Graphics2D) g;
      // The caller's stroke is saved and put back, so later drawing on the same Graphics does not
      // keep the polyline's stroke.
      Stroke stroke = g2d.getStroke();
      g2d.setStroke(basicStroke);
      g2d.setColor(getBackground());
      Polygon polygon = makePolygon();
      // A closed loop also draws the segment from the last vertex back to the first; an open line
      // stops at the last vertex.
      if (closedLoop)
        g2d.drawPolygon(polygon);
      else 
        g2d.drawPolyline(polygon.xpoints, polygon.ypoints, polygon.npoints);
      g2d.setStroke(stroke);
    }
  }

  //----------------------------------------------------------------------------
  public void formatComponent() {
  }
  
  //----------------------------------------------------------------------------
  public void handleEvent(AwsEvent e) {
    // The event goes through two switches with activateListeners between them: presses, moves and
    // drags are handled before the widget's listeners see the event, and releases after.
    int button = e.getButton();
    int clicks = e.getClickCount();
    int x = e.getX();
    int y = e.getY();

    switch(e.getID()) {
    case java.awt.event.MouseEvent.MOUSE_DRAGGED:
      // Dragging the whole line needs no creation in progress, a draggable target such as the one
      // the right-button toggle sets, bit 8 of status and sensitive markers.
      if (!creatingLine && getDraggable() != null && 
         isAllowedUpdate(8) && markerSensitive) 
         drag(e);
      break;
    
    case  java.awt.event.MouseEvent.MOUSE_PRESSED:
      // Only a single left press acts here; double clicks are handled on release.
      if (button == 1 && clicks == 1) {

        // Adds a point to the polyline at the current pointer position.
        int insertedAt = -1;
        // While creating, a left press fixes the floating last vertex: if the creator allows a
        // point at (x, y), it is told about that vertex, and creatingNextPoint makes the next move
        // start a new floating vertex. When refused, the floating vertex keeps following the
        // pointer.
        if (creatingLine) {
          if (vertexCreator == null || vertexCreator.canCreate(x,y)) {          
            AwsVertex vertex = (AwsVertex)vertices.get(vertices.size()-1);
            if (vertexCreator != null)
              vertexCreator.vertexCreated(vertex);
            creatingNextPoint = true;
          }
        } else {
          // Outside creation, a press on a segment inserts a vertex there when bit 1 is allowed;
          // insertedAt stays -1 when no segment was hit.
          if (isAllowedUpdate(1) && markerSensitive) 
            insertedAt = insertScreenPoint(x, y);
        }
        
        // A drag starts only when nothing was inserted, so with bits 1 and 8 both set, a press on
        // a segment inserts a vertex rather than dragging.
        if (!creatingLine && insertedAt < 0 && 
            isAllowedUpdate(8) && markerSensitive) 
          startDrag(e);

        polylineListeners.linePressed(e);
      }
      break;
      
    case  java.awt.event.MouseEvent.MOUSE_MOVED:
      // Add point at the current location.
      if (creatingLine) {
        // Example: after create(x, y) there is one vertex and creatingNextPoint is true, so the
        // first move appends vertex 1 at the pointer and clears the flag; later moves keep moving
        // vertex 1 until a press fixes it.
        if (creatingNextPoint) {
          addScreenPoint(x, y);
          creatingNextPoint = false;
        } else
          moveScreenPoint(vertices.size()-1, x, y);
      }
      break;
    }

    // Read as (clicks < 2 && button != 3) || more than one vertex: single non-right events always
    // reach the listeners, while double clicks and right-button events do so only once the line
    // has at least two vertices. The synthetic events from insertPoint and deletePoint have zero
    // button and clicks, so they always pass.
    if (clicks < 2 && button != 3 || vertices.size() > 1)
      activateListeners(e);
      
    switch(e.getID()) {  
    case java.awt.event.MouseEvent.MOUSE_RELEASED:
      // Lock the polyline and stop getting pointer motion events.
      // Stops the creation of the polyline.
      if (button == 1 && clicks == 2 ||
          button == 3) {
          // Right Button
        if (creatingLine) {
          // Ending a creation with fewer than two vertices destroys the polyline, which empties
          // the vertex list, before endCreate releases modal mode.
          if (vertices.size() < 2)
            destroy();
          endCreate();
        } else {
          // Outside creation, with bit 16 allowed, each right or double click flips
          // markerSensitive; the shadow is set to match, and the polyline is draggable only while
          // sensitive.
          if (isAllowedUpdate(16)) {
            // Alternate whether the polyline is selectable.
            setMarkerSensitivity(! markerSensitive);
            setMarkerShadow(markerSensitive);
            setDraggable(markerSensitive ? this : null);
          }
        }
      }
      // Every release ends any drag and clears dragVerts, whether or not a drag had started.
      endDrag();
      polylineListeners.lineReleased(e);
    }
  }


  //----------------------------------------------------------------------------
  // Returns true if point (x,y) is close enough to this polyline to be counted
  // as part of it.
  public boolean contains(int x, int y) {
    // Quick bounds test in screen coordinates
    if (! getBounds().contains(x,y))
      return false;
      
    // Find the line we are pointing at
    Converter converter = getDisplay().getConverter();
    // The pointer is converted to world coordinates and the pixel envelope to a world distance
    // with toWorldX, so the default 9 pixels becomes the world length of 9 pixels along x at the
    // current scale. The point belongs to the line if any vertex's contains test passes within
    // that distance. The quick test before this uses getBounds, which also covers markers and
    // labels.
    Point2D position = new Point2D();
    converter.worldUV(x, y, position);
    double wldX = position.x;
    double wldY = position.y;
    double distanceLimit = converter.toWorldX(sensitivityEnvelope);
    
    for (int i=0; i<vertices.size(); i++) {
      AwsVertex vertex = (AwsVertex)vertices.get(i);
      if (vertex.contains(wldX, wldY, distanceLimit)) 
        return true;
    }

    return false;
  }

  //----------------------------------------------------------------------------
  public void updateScreenLocation() {
    // Only world-coordinate polylines need recomputing: each vertex gets the display's current
    // converter, and each marker is placed at its vertex's new window position before the bounds
    // are recomputed.
    if(usesWorldCoordinates()) {
      Converter converter = getDisplay().getConverter();
      // Recalculate vertex positions
      for (int w=0; w<vertices.size(); w++) {
        AwsVertex vertex = (AwsVertex)vertices.get(w);          
        vertex.setConverter(converter);
        AwsGenericButton marker = (AwsGenericButton) vertex.getMarker();      
        
        if (marker != null) {
          Point position = new Point();
          converter.windowXY(vertex.getWorldX(), vertex.getWorldY(), position);  
          marker.setLocation(position.x, position.y);
        }
      }
      updateBounds();
    } 

    // Children, such as the markers added by createVertexMarker, are updated whether or not world
    // coordinates are used.
    List children = getChildren();
    for (int i=0; i<children.size(); i++) {
      AwsWidget child = (AwsWidget)children.get(i);
      child.updateScreenLocation();
    }
  }

  //----------------------------------------------------------------------------
  // Form the equivalent polygon
  //----------------------------------------------------------------------------
  public java.awt.Polygon makePolygon() {
    // Each vertex's world position is converted to window pixels with this widget's converter,
    // giving one polygon point per vertex in list order; drawComponent then decides whether to
    // close the shape.
    int npoints = vertices.size();
    int[] x = new int[vertices.size()];
    int[] y = new int[vertices.size()];
    Converter converter = getConverter();
    for (int v=0; v<npoints; v++) {
      AwsVertex vertex = (AwsVertex)vertices.get(v);
      double vx = vertex.getWorldX();
      double vy = vertex.getWorldY();
      Point position = new Point();
      converter.windowXY(vx, vy, position);
      x[v] = position.x;
      y[v] = position.y;
    }
    return new java.awt.Polygon(x, y, npoints);
  }

  //----------------------------------------------------------------------------
  // Internal Methods
  //----------------------------------------------------------------------------

  // Adds a point to the polyline at the current pointer position.
  public void addScreenPoint(int x, int y) {
    // The pointer position is converted to world coordinates and appended as the new last vertex.
    Converter converter = getDisplay().getConverter();
    Point2D position = new Point2D();
    converter.worldUV(x, y, position);
    addPoint(position.x, position.y);
  }
  
  //----------------------------------------------------------------------------
  public AwsVertex addPoint(double x, double y) {
    // Appends at index size, after all existing vertices, with no attached object.
    return addPoint(x, y, vertices.size(), null);
  }  
  
  //----------------------------------------------------------------------------
  public AwsVertex addPoint(double x, double y, Object object) {
    return addPoint(x, y, vertices.size(), object);
  }  
  
  //----------------------------------------------------------------------------
  public AwsVertex addPoint(double x, double y, int index) {
    return addPoint(x, y, index, null);
  }
  
  //----------------------------------------------------------------------------
  // Adds a point at index position in the world coordinates.
  public AwsVertex addPoint(double x, double y, int index, Object object) {    
    // The new vertex gets its world position, its attached object and the display converter before
    // it is linked into the list.
    AwsVertex vertex = new AwsVertex(this);
    vertex.setPosition(x, y);
    vertex.setObject(object);
    vertex.setConverter(getDisplay().getConverter());
    // add shifts later vertices up by one. Example: with A, B, C, adding D at 1 gives A, D, B, C;
    // D is linked to B and A is re-linked to D.
    vertices.add(index, vertex);

    // Set to-next.
    if (index < vertices.size()-1) {
      vertex.setNextVertex((AwsVertex)vertices.get(index+1));
    } else if (closedLoop) {
      // Appending to a closed loop links the new last vertex back to vertex 0.
      vertex.setNextVertex((AwsVertex)vertices.get(0));
    }
    
    // Set from-next.
    if (index > 0) {
      AwsVertex prevVertex = (AwsVertex)vertices.get(index-1);
      prevVertex.setNextVertex(vertex);
    } else if (closedLoop) {
      // Inserting at 0 in a closed loop re-links the last vertex to the new first vertex.
      AwsVertex prevVertex = (AwsVertex)vertices.get(vertices.size()-1);
      prevVertex.setNextVertex(vertex);
    }
      
    // A marker is made when marker points are on, and also for vertex 0 unless hideFirstMarker is
    // set, so a first vertex can carry a marker even with marker points off.
    if (useMarkerPoints || (index == 0 && !hideFirstMarker)) {
      createVertexMarker(vertex);
      vertex.setMarkerAction(markerAction);
      vertex.setMarkerMotion(markerMotion);    
      vertex.setSensitive(markerSensitive);

      // Markers made during interactive creation do not consume events; endCreate switches
      // consumption back on.
      if (creatingLine && vertex.getMarker() != null)
        vertex.getMarker().setConsumeEvent(false);
    }

    // Bounds are recomputed before the repaint request and the vertexAdded callback, so listeners
    // see the updated bounds.
    updateBounds();

    requestUpdate();

    // Call client functions.
    polylineListeners.vertexAdded(vertex);

    return vertex;
  }

  //----------------------------------------------------------------------------
  // Inserts a point into the line close to the location specified in pixel 
  // coordinates.
  public int insertScreenPoint(int x, int y) {
    // Returns -1 without inserting when the display has no converter.
    Converter converter = getDisplay().getConverter();
    if (converter == null) 
      return -1; // Is the object not currently on-screen?
    Point2D position = new Point2D();
    converter.worldUV(x,y, position);
    return insertPoint(position.x,position.y);
  }

  //----------------------------------------------------------------------------
  // Inserts a point into the line close to the location specified in world 
  // coordinates.
  public int insertPoint(double x, double y) {  
    // Stays -1 when the point is not within tolerance of any segment.
    int index = -1;

    double tolerance = getConverter().toWorldX(sensitivityEnvelope);
    // The loop bound equals the number of segments: n - 1 for an open line and n for a closed
    // loop, whose last vertex links back to vertex 0. Only the first vertex i whose test passes is
    // used, and the new vertex goes at i + 1. Example: with 4 open vertices i runs from 0 to 2,
    // and a hit at i = 1 inserts at index 2.
    int size = closedLoop ? vertices.size() : vertices.size() - 1;
    for (int i=0; i<size; i++) {
      AwsVertex vertex = (AwsVertex)vertices.get(i);
      boolean overLine = vertex.contains(x, y, tolerance);   
      
      if (overLine) { 
        index = i + 1;
        addPoint(x, y, index);
        // The change is recorded before the synthetic event is handled, so its listeners can read
        // it. Event ID 10004 matches none of handleEvent's cases, so the event only passes through
        // activateListeners.
        lastChangedType = 1;
        lastChangedPoint = index;
 
        // Generate a new polyline post modify event
        AwsEvent e = new AwsEvent(this, (JComponent)getDisplay(), 
                                  10004, 0, 0, 0, 0, 
                                  0, false);
        handleEvent(e);
           
        updateBounds();

        requestUpdate();

        break;
      } 
    }
    return index;
  }

  //----------------------------------------------------------------------------
  public boolean deletePoint(int index) {
    // Looks up the vertex and uses the vertex form; get throws for an index out of range.
    AwsVertex point = (AwsVertex)vertices.get(index);
    return(deletePoint(point));
  }

  //----------------------------------------------------------------------------
  // Deletes the vertex whose marker is the given AwsMarker.
  public boolean deletePoint(AwsMarker marker) {
    // Compares each vertex's marker with the given one using equals, so vertices without markers
    // never match; the first match is deleted.
    for(int i=0; i<vertices.size(); i++) {
      AwsVertex vertex = (AwsVertex)vertices.get(i);
      AwsMarker temp = (AwsMarker)vertex.getMarker();   
      if (marker.equals(temp))
        return deletePoint(i);
    }
    return false;
  }
  
  //----------------------------------------------------------------------------
  // Deletes the marker of the vertex and removes the vertex from the list.
  public boolean deletePoint(AwsVertex vertex) {
    // Deletion happens only while more than two vertices remain, so this never takes a line below
    // two points; false is returned instead.
    boolean pointDeleted = false;

    requestUpdate();
    
    if (vertices.size() > 2) {
      int index = vertices.indexOf(vertex);
      if (index >= 0) {
        if (vertex.getMarker() != null)
          vertex.getMarker().destroy();
        // Before removal, the predecessor is re-linked past the vertex: to its successor, to
        // vertex 0 when the last vertex of a closed loop goes, or to null when the last vertex of
        // an open line goes. Example: deleting B from open A, B, C, D links A to C.
        if (index > 0) {
          AwsVertex prevVertex = (AwsVertex)vertices.get(index-1);
          if (index < vertices.size()-1) {
            prevVertex.setNextVertex((AwsVertex)vertices.get(index+1));
          } else {
            if (closedLoop) {
              prevVertex.setNextVertex((AwsVertex)vertices.get(0));
            } else {
              prevVertex.setNextVertex(null);
            }
          }
        } else if (closedLoop) {
          // In a closed loop the last vertex wraps to vertex 1, the new first one.
          ((AwsVertex)vertices.get(vertices.size()-1)).setNextVertex((AwsVertex)vertices.get(1));
        }
        // Removal shifts later vertices down by one, so index now names the old successor.
        vertices.remove(index);
        
        // Record the change for the post modify event
        lastChangedType = 2;
        // Type 2 with the removed index is what the synthetic event's listeners read, as in
        // insertPoint.
        lastChangedPoint = index;
        
        // Generate a new polyline post modify event
        AwsEvent e = new AwsEvent(this, (JComponent)getDisplay(), 
                                  10004, 0, 0, 0, 0, 
                                  0, false);
        handleEvent(e);
        
        pointDeleted = true;
        
        updateBounds();
      }
    } 
    
    // Applied again because a different vertex may now be at index 0, and its marker must follow
    // the hideFirstMarker setting.
    setHideFirstMarker(hideFirstMarker);
    // The repaint is requested in every case, but vertexRemoved is fired only when a vertex was
    // actually removed.
    requestUpdate();

    // Call client functions.
    if (pointDeleted)
      polylineListeners.vertexRemoved(vertex);

    return pointDeleted;
  }

  //----------------------------------------------------------------------------
  // Moves a point in the line to a specified location providing the current 
  // location as argument.
  public void moveScreenPoint(int index, int x, int y) {
    // The screen position is converted to world units before the move.
    Converter converter = getDisplay().getConverter();
    Point2D position = new Point2D();
    converter.worldUV(x,y, position);
    movePoint(index, position.x, position.y);
  }
  
  //----------------------------------------------------------------------------
  // Moves a point in the line to a specified location providing the current 
  // location as argument.
  public void moveScreenMarker(AwsMarker marker, int x, int y) {
    // Every vertex whose marker equals the given one is moved, not just the first; vertices
    // without markers are skipped.
    for (int i=0; i<vertices.size(); i++) {
      AwsVertex vertex = (AwsVertex)vertices.get(i);
      AwsMarker temp = (AwsMarker)vertex.getMarker();   
      if (temp != null && temp.equals(marker)) 
        moveScreenPoint(i, x, y);
    }
  }
  
  //----------------------------------------------------------------------------
  public void movePoint(int index, double x, double y) {
    // An index at or past the end is reported through Reporter.Error and ignored instead of
    // throwing.
    if (index >= vertices.size()) {
      Reporter.Error("Trying to move point " +index+
                     " with only " +vertices.size()+" points in the polyline");
      return;
    }
    
    AwsVertex vertex = (AwsVertex)vertices.get(index);
    vertex.setPosition(x, y);

    // The links around the moved vertex are set again to the same neighbours: its own link to the
    // next vertex when it has one, and the link into it from the previous vertex, or from the last
    // vertex when vertex 0 of a closed loop moves.
    AwsVertex nextVertex = null;
    AwsVertex prevVertex = null;
    if (index < vertices.size()-1) {
      nextVertex = (AwsVertex)vertices.get(index+1);
      vertex.setNextVertex(nextVertex);
    }
    if (index > 0) {
      prevVertex = (AwsVertex)vertices.get(index-1);
      prevVertex.setNextVertex(vertex);
    } else if (closedLoop) {
      prevVertex = (AwsVertex)vertices.get(vertices.size()-1);
      prevVertex.setNextVertex(vertex);
    }
  
    // vertexMoving is fired on each call; the vertexMoved callback comes only from endMovePoint.
    updateBounds();
    
    requestUpdate();

    // Call client functions.
    polylineListeners.vertexMoving(vertex);
  }

  //----------------------------------------------------------------------------
  public void endMovePoint(AwsVertex vertex) {
    polylineListeners.vertexMoved(vertex);
  }

  //----------------------------------------------------------------------------
  public int getIndex(AwsVertex vertex) {
    // Returns -1 for a vertex that is not in this polyline.
    return vertices.indexOf(vertex);
  }

  //----------------------------------------------------------------------------
  public void setHideFirstMarker(boolean hidden) {
    // The flag is always stored for addPoint to use later, but an existing first marker is shown
    // or hidden only while marker points are on.
    hideFirstMarker = hidden;
    if (useMarkerPoints && vertices.size() > 0) {
      AwsVertex hiddenPoint = (AwsVertex)vertices.get(0);
      AwsGenericButton marker = (AwsGenericButton) hiddenPoint.getMarker();
      if (marker != null) 
        marker.setVisible(!hidden);
    }
  }

  //----------------------------------------------------------------------------
  public void destroy() {
    // Destroy marker(s).
    removeVertices();
      
    // Markers are removed and the vertex list emptied before the superclass destroy runs.
    super.destroy();
  }

  //----------------------------------------------------------------------------
  /**
   Removes and destroys the vertices <code>AwsMarker</code> and 
   the connecting polyline held at the polyline.
   */
  public void removeVertices() {
    // Remove marker(s) from the continous line.
    for (int v = 0; v < vertices.size(); v++) {
      // Each vertex's marker is removed before the list is cleared.
      AwsVertex vertex = getVertex(v);
      vertex.removeMarker();
    }      
    vertices.clear();    
  } 
    
  //----------------------------------------------------------------------------
  public void setSensitivityEnvelope(int sensitivityEnvelope) {
    // In pixels; contains and insertPoint convert it on each call, so a new value applies at once.
    this.sensitivityEnvelope = sensitivityEnvelope;
  }

  //----------------------------------------------------------------------------
  public int getSensitivityEnvelope() {
    return sensitivityEnvelope;
  }

  //----------------------------------------------------------------------------
  public int getLastChangedType() {
    return lastChangedType;
  }

  //----------------------------------------------------------------------------
  public int getLastChangedPoint() {
    return lastChangedPoint;
  }

  //----------------------------------------------------------------------------
  public int getMarkerSize() {
    return markerSize;
  }

  //----------------------------------------------------------------------------
  public void setClosedLoop(boolean closedLoop) {
    // Read by drawComponent, insertPoint and the link updates in addPoint, deletePoint and
    // movePoint.
    this.closedLoop = closedLoop;
  }

  //----------------------------------------------------------------------------
  // Returns the bounding rectangle for the polyline (including the line width!).
  public Rectangle getBounds() {    
    // Starts from the superclass bounds and only grows them, so the result always contains the
    // widget's own bounds.
    Rectangle box = super.getBounds();
    AwsVertex point = null;

    for (int w=0; w<vertices.size(); w++) {
      point = (AwsVertex)vertices.get(w);
      // A vertex's own window point is added only when it has no marker or marker points are off;
      // otherwise its marker's bounds are used.
      if (! useMarkerPoints || point.getMarker() == null)
        box.add(point.getWindowX(),point.getWindowY());

      AwsGenericButton marker = (AwsGenericButton) point.getMarker();
      if (marker != null)
        box.add(marker.getBounds());
      // Label bounds are added too, so contains' quick test also passes over labels.
      if (marker != null && marker.getIdentifyingLabel() != null) {
        AwsGenericButton label = (AwsGenericButton) marker.getIdentifyingLabel();
        box.add(label.getBounds());
      }
    }      

    return box;
  }

  //----------------------------------------------------------------------------
  // Returns true if we're currently creating a line
  public boolean creatingLine() {
    return creatingLine;
  }

  //----------------------------------------------------------------------------
  // Sets creatingNextPoint
  public void setCreateNextPoint(boolean create) {
    // Lets callers force or cancel the start of a new floating vertex on the next pointer move
    // during creation.
    creatingNextPoint = create;  
  }

  //----------------------------------------------------------------------------
  // Returns true if a new point is to be added at the location of the pointer
  public boolean createNextPoint() {
    return creatingNextPoint;
  }

  //----------------------------------------------------------------------------
  //Creates a new marker for the polyline vertex.
  protected AwsGenericButton createVertexMarker(AwsVertex vertex) {  
    // Returns null, making no marker, when the polyline action declines this vertex or no marker
    // factory is set.
    if (polylineAction != null && ! polylineAction.markerRequired(vertex))
      return null;
    AwsGenericButton marker = null;
    if (markerFactory != null) {
      // The marker is attached to the vertex before markerCreation runs, so the hook can reach it
      // through the vertex.
      marker = (AwsGenericButton) markerFactory.createObject();
      vertex.setMarker(marker); 
      // Named "m-" + index + "-" + polyline name, e.g. m-2-route for vertex 2 of a polyline named
      // route; the index is the vertex's list position at the time the marker is made.
      marker.setName("m-" + vertices.indexOf(vertex) + "-" + getName());
      marker.setParent(this);
      
      if (polylineAction != null)
        polylineAction.markerCreation(vertex); 

      addWidget(marker);
      
      // Placed by world position when the polyline uses world coordinates, otherwise at the
      // vertex's window pixel.
      if (usesWorldCoordinates()) {
        marker.setWorldLocation(vertex.getWorldX(), vertex.getWorldY());
      } else {
        marker.setLocation(vertex.getWindowX(), vertex.getWindowY());
      }
      if (markerColour != null) {
        marker.setBackground(markerColour);
      }
      marker.setHighlightOnEntry(true);
      marker.setLabelHighlightOnEntry(true);
      // Edge length is twice markerSize, matching setMarkerSize.
      marker.setSize(2 * markerSize, 2 * markerSize);
      marker.setShadow(markerShadow);
      
      // markerValidation runs after all these defaults are applied, so they do not overwrite
      // changes it makes; the label is made last.
      if (polylineAction != null)
        polylineAction.markerValidation(vertex); 
      
      // Adds label text.
      createVertexLabel(vertex);
    }
    return marker;
  }  

  //----------------------------------------------------------------------------
  // Creates a new label for the polyline point's marker.
  protected AwsGenericButton createVertexLabel(AwsVertex vertex) {
    // The action can decline the label; without a marker or a label factory, no label is made and
    // null is returned.
    if (polylineAction != null && ! polylineAction.labelRequired(vertex))
      return null;
    AwsGenericButton marker = vertex.getMarker();
    AwsButton label = null;
    
    if (marker != null && markerLabelFactory != null) {
      label = (AwsButton) markerLabelFactory.createObject();
      // Named like the marker with "-lab-" in the middle, e.g. m-2-lab-route.
      label.setName("m-" + vertices.indexOf(vertex) + "-lab-" + 
                    getName());
      label.setBackground(labelColour);        
      vertex.setLabel(label);
      if (polylineAction != null)
        polylineAction.labelCreation(vertex);
      // The label is tied to its marker with the leader colour and length, then registered on this
      // polyline through an AwsWidgetAssociation; labelValidation runs after both.
      marker.setIdentifyingLabel(label, leaderColour,leaderLength);
      addAssociation(new AwsWidgetAssociation(label, false, false, false, true, 
                                              false, false));  
      if (polylineAction != null)
        polylineAction.labelValidation(vertex);
      label.requestUpdate();
    } 

    return label;
  }

  //----------------------------------------------------------------------------
  public String toString() {
    // Writes one line per vertex as "i = <index> <vertex>", or "empty" for no vertices, then the
    // superclass string.
    StringBuffer stringBuffer = new StringBuffer();
    AwsVertex vertex = null;
    
    if (vertices.size() != 0) {
      for (int i=0; i<vertices.size(); i++) {
        vertex = (AwsVertex)vertices.get(i);
        stringBuffer.append("i = " +i +" " +vertex.toString() +"\n");
      }
    } else {
      stringBuffer.append("empty");
    }

    stringBuffer.append(super.toString()); 

    return stringBuffer.toString();
  }    
  
  //----------------------------------------------------------------------------
  public void updateBounds() {
    // Starts a 1 by 1 box at vertex 0's window point and extends it over the others; an empty list
    // leaves box null, which gives zero bounds at the origin.
    Rectangle box = null;
    for (int w=0; w<vertices.size(); w++) {
      AwsVertex vertex = (AwsVertex)vertices.get(w);          
      if (w == 0)
        box = new Rectangle(vertex.getWindowX(), vertex.getWindowY(), 1, 1);
      else if (box != null) 
        box.add(vertex.getWindowX(), vertex.getWindowY());
    }

    // Lines thicker than one pixel grow the box by thickness / 2 + 1, truncated: thickness 3 gives
    // (int) 2.5 = 2 pixels on each side.
    if (thickness > 1.0f && box != null) {
      // Thick lines must *spill out* of 0.5 bounds
      int growThickness = (int)(thickness / 2.0f + 1.0f);
      box.grow(growThickness, growThickness);
    }
    
    if (box != null)
      setBounds(box.x, box.y, box.width, box.height);
    else 
      setBounds(0, 0, 0, 0);
  }

  //----------------------------------------------------------------------------
  public void setVertexCreator(AwsVertexCreator vertexCreator) {
    this.vertexCreator = vertexCreator;
  }

  //----------------------------------------------------------------------------
  public AwsVertexCreator getVertexCreator() {
    return vertexCreator;
  }

  //----------------------------------------------------------------------------
  protected void startDrag(AwsEvent e) {
    // The superclass starts its drag first.
    super.startDrag(e);
  
    int mods = e.getModifiers();
    // Offsets are recorded only for button-1 drags. Each vertex's offset is its world position
    // minus the pointer's, e.g. a vertex at (10, 5) with the pointer at (12, 4) gives (-2, 1).
    if ((mods & InputEvent.BUTTON1_MASK) != 0) {
      dragVerts = new ArrayList();
      Point2D result = new Point2D();
      Converter converter = getDisplay().getConverter();
      converter.worldUV(e.getX(), e.getY(), result);
      for (int i=0; i<getSize(); i++) {
        AwsVertex v = getVertex(i);
        dragVerts.add(new Point2D(v.getWorldX()-result.x, 
                           v.getWorldY()-result.y));
      }
    }
  }

  //----------------------------------------------------------------------------
  protected void drag(AwsEvent e) {
    int mods = e.getModifiers();
    if ((mods & InputEvent.BUTTON1_MASK) != 0) {
      super.drag(e);
      // Vertices move only once the superclass drag has set hasBeenMoved. Each new position is the
      // pointer plus the stored offset, so the shape moves without changing form: with offset (-2,
      // 1) and the pointer now at (20, 4), the vertex goes to (18, 5).
      if (hasBeenMoved) {
        Point2D mouse = new Point2D();
        Converter converter = getDisplay().getConverter();
        converter.worldUV(e.getX(), e.getY(), mouse);
        for (int i=0; i<vertices.size(); i++) {
          Point2D delta = (Point2D)dragVerts.get(i);
          double deltaX = mouse.x + delta.x;
          double deltaY = mouse.y + delta.y;
          AwsVertex vertex = (AwsVertex)vertices.get(i);
          vertex.setPosition(deltaX, deltaY);
        }
        updateBounds();
        requestUpdate();
        // lineMoving fires once per drag step that moved the vertices, after bounds and repaint
        // are updated.
        polylineListeners.lineMoving(this);
      }
    }
  }

  //----------------------------------------------------------------------------
  protected void endDrag() {    
    super.endDrag();
    // Cleared on every release, whether or not a drag had started.
    dragVerts = null;
  }
}
