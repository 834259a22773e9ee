/*
 * Declares the operations of an editable polyline widget: interactive creation, then adding,
 * inserting, moving and deleting vertices in world u,v or screen pixel coordinates, styling the
 * line and its vertex markers, and attaching listeners and creators. The flag constants from
 * INSERT_POINT to SENSITIVITY are distinct single bits, so they combine by OR into the int
 * updateMask taken by the setMarkerMotion and setMarkerAction overloads.
 */
package gsdk.aws;

import gsdk.aws.container.AwsPolylineAction;
import gsdk.aws.container.AwsVertex;
import gsdk.aws.event.AwsButtonListener;
import gsdk.aws.event.AwsMotionListener;
import gsdk.aws.event.AwsVertexCreator;
import gsdk.geometry.Point2D;

import java.awt.Color;

public interface AwsPolyline {

    /**
     * At -1, this lies below every non-negative index, so it cannot be mistaken for a real vertex
     * position.
     */
    int NULL_INDEX = -1;
    /**
     * The empty mask, with no flag bits set.
     */
    int NO_UPDATES = 0;
    int INSERT_POINT = 1 << 0;
    int DELETE_POINT = 1 << 1;
    int MOVE_POINT = 1 << 2;
    int MOVE = 1 << 3;
    int SENSITIVITY = 1 << 4;
    /**
     * OR of all five flag bits: 1 | 2 | 4 | 8 | 16 gives 31.
     */
    int ALL_UPDATES = INSERT_POINT | DELETE_POINT | MOVE_POINT | MOVE | SENSITIVITY;

    boolean create(int x, int y);

    void create();

    void endCreate();

    int getSize();

    Point2D getPoint(int index);

    Point2D getWorldPoint(int index);

    AwsVertex getVertex(int index);

    void setMarkerPoints(boolean usePoints);

    boolean usingMarkerPoints();

    void setMarkerColour(Color colour);

    Color getMarkerColour();

    void setMarkerShadow(boolean hasShadow);

    boolean hasMarkerShadow();

    void setMarkerSize(int size);

    void setMarkerSensitivity(boolean sensitive);

    void setMarkerMotion(AwsMotionListener adaptor);

    /**
     * The mask is built by OR of the flags above, e.g. MOVE_POINT | MOVE gives 4 + 8 = 12.
     */
    void setMarkerMotion(AwsMotionListener adaptor, int updateMask);

    void setMarkerAction(AwsButtonListener adaptor);

    void setMarkerAction(AwsButtonListener adaptor, int updateMask);

    void setMarkerGenerator(Class generator);

    void setMarkerLabelGenerator(Class generator);

    void setThickness(float thickness);

    void setStyle(int style, int flag);

    AwsVertex addPoint(double u, double v);

    AwsVertex addPoint(double u, double v, int vertexStyle);

    AwsVertex addPoint(double u, double v, Object data);

    AwsVertex addPoint(double u, double v, int vertexStyle, Object data);

    /**
     * Takes mouse pixel coordinates, while insertPoint takes world u,v; both return an int index.
     */
    int insertScreenPoint(int mouseX, int mouseY);

    int insertPoint(double u, double v);

    boolean deletePoint(int index);

    boolean deletePoint(AwsVertex vertex);

    void moveScreenPoint(int mouseX, int mouseY, int index);

    void movePoint(int index, double u, double v);

    void endMovePoint(AwsVertex vertex);

    int getIndex(AwsVertex vertex);

    void setHideFirstMarker(boolean hide);

    void setSensitivityEnvelope(int envelope);

    int getMarkerSize();

    void setClosedLoop(boolean joinEnds);

    void setLabelLeaderColour(Color colour);

    void setLabelLeaderLength(int length);

    void setLabelFillStyle(int style);

    void setPolylineAction(AwsPolylineAction adaptor);

    void setVertexCreator(AwsVertexCreator action);

    AwsVertexCreator getVertexCreator();

    float getThickness();

    void setLinePattern(float[] pattern);

    float[] getLinePattern();

    Color getLineColour();

    void setLineColour(Color colour);

    void removeVertices();

}
