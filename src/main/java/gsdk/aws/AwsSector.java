package gsdk.aws;

import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsMotionAdaptor;
import gsdk.aws.widget.AwsMotionConstraint;
import gsdk.aws.widget.AwsWidget;
import gsdk.aws.widget.AwsWindow;
import gsdk.geometry.Converter;
import gsdk.geometry.Point2D;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * An AwsSector implementation.
 * 
 * This class simply defines a sector i.e. the area between two lines which
 * originate from an origin.
 */
public class AwsSector extends AwsWidget
{
    // True if boresight movable in config mode
    private boolean Active;
    // Orientation angle of sector
    private int BoresightAngle = -90;

    // Semi-Angle of sector - half beamwidth
    private int SemiWidthAngle = 90;
    // Radius of sector in real units
    private int Radius = 30;
    // Radius of sector in window units
    private int ScreenRadius = 30;

    // These are the values beneath the display
    // Leftmost sector line
    private int LeftX;
    private int LeftY;
    // Centreline sector line
    private int CentreLineX;
    private int CentreLineY;
    // Rightmost sector line
    private int RightX;
    private int RightY;

    private int MinimumAngle;
    /**
     * Unit directions with y positive upward; ScaleSector multiplies them by ScreenRadius.
     */
    private double DeltaLeftX;
    private double DeltaLeftY;
    private double DeltaCentreLineX;
    private double DeltaCentreLineY;
    private double DeltaRightX;
    private double DeltaRightY;

    // Mapper between screen and world coordinates
    private Converter conv;

    // BoresightChanger is a draggable that modifies the boresight angle
    // positioned on the centre line of the sector
    private AwsMarker boresightChanger;
    // WidthChanger is a draggable that modifies the semi-width angle
    // defining the right line of the sector
    private AwsMarker widthChanger;

    /**
     * A class that can be used to constrain the motion of a marker or
     * draggable to the sector's circle.
     */
    public class Constrainer implements AwsMotionConstraint
    {
        AwsSector Sector;
        AwsMarker Subject;

        public Constrainer(AwsSector Sector, AwsMarker Subject)
        {
            this.Sector = Sector;
            this.Subject = Subject;
        }

        /**
         * Projects P onto the circle of ScreenRadius around the origin. Example: origin (100,100),
         * radius 30, P (140,100) gives l = 40 and P = (130,100). Integer division truncates, so
         * the point can land up to a pixel inside the circle.
         */
        public void constrain(Point P)
        {
            int r = Sector.ScreenRadius;
            int dx = P.x - Sector.getX();
            int dy = P.y - Sector.getY();
            int l = (int)(Math.sqrt(dx * dx + dy * dy) + 0.5);
            // A point on the origin has no direction, so it is placed straight above it.
            if (l == 0)
            {
                P.x = Sector.getX();
                P.y = Sector.getY() - r;
            }
            else
            {
                P.x = Sector.getX() + (dx * r) / l;
                P.y = Sector.getY() + (dy * r) / l;
            }
        }

        public AwsSector getSector()
        {
            return Sector;
        }

        public AwsMarker getSubject()
        {
            return Subject;
        }
    }

    /**
     * An AwsMotionListener to be attached to the boresightChanger AwsMarker
     * instances.
     */
    public class BoreMotionListener extends AwsMotionAdaptor
    {
        AwsMarker bmlBoresightChanger;
        AwsMarker bmlWidthChanger;
        AwsSector Parent;

        public BoreMotionListener(AwsSector Parent)
        {
            // setActive builds this listener before widthChanger exists, so bmlWidthChanger starts
            // null; dragged fetches both markers again.
            bmlBoresightChanger = Parent.getBoresightChanger();
            bmlWidthChanger = Parent.getWidthChanger();
            this.Parent = Parent;
        }

        public void dragged(AwsEvent e)
        {
            if ((bmlBoresightChanger == null) || (bmlWidthChanger == null))
            {
                bmlBoresightChanger = Parent.getBoresightChanger();
                bmlWidthChanger = Parent.getWidthChanger();
            }
            double Wdx = bmlWidthChanger.getX() - Parent.getX();
            double Wdy = bmlWidthChanger.getY() - Parent.getY();
            double Bdx = bmlBoresightChanger.getX() - Parent.getX();
            double Bdy = bmlBoresightChanger.getY() - Parent.getY();

            // Negating dy turns downward screen y into angles counter-clockwise from +x.
            double theta1 = Math.atan2(-Wdy, Wdx);
            double theta2 = Math.atan2(-Bdy, Bdx);

            // Radians to degrees (180/π).
            theta1 *= 57.29577951308232;
            theta2 *= 57.29577951308232;

            // The cast truncates toward zero, e.g. 44.9 gives 44.
            AwsSector.this.setBoresightAngle((int)theta2);

            // Rotating moves the right edge, so the width marker is moved back onto it. RightY is
            // subtracted because screen y grows downward.
            if (bmlWidthChanger.usesWorldCoordinates() == true)
            {
                // Move widthChanger to be the length of the screen
                // slope SemiWidthAngle with respect to the subject.
                // This is rather tricky due to aws's coordinate system.
                Point2D position = new Point2D();
                AwsSector.this.conv.worldUV(Parent.getX() + AwsSector.this.RightX, Parent.getY()
                        - AwsSector.this.RightY, position);
                bmlWidthChanger.setWorldLocation(position.x, position.y);
            }
        }
    }

    /**
     * An AwsMotionListener to be attached to the widthChanger AwsMarker
     * instances.
     */
    public class WidthMotionListener extends AwsMotionAdaptor
    {
        AwsMarker wmlBoresightChanger;
        AwsMarker wmlWidthChanger;
        AwsSector Parent;

        public WidthMotionListener(AwsSector Parent)
        {
            wmlBoresightChanger = Parent.getBoresightChanger();
            wmlWidthChanger = Parent.getWidthChanger();
            this.Parent = Parent;
        }

        public void dragged(AwsEvent e)
        {
            if ((wmlBoresightChanger == null) || (wmlWidthChanger == null))
            {
                wmlBoresightChanger = Parent.getBoresightChanger();
                wmlWidthChanger = Parent.getWidthChanger();
            }

            double Wdx = wmlWidthChanger.getX() - Parent.getX();
            double Wdy = wmlWidthChanger.getY() - Parent.getY();
            double Bdx = wmlBoresightChanger.getX() - Parent.getX();
            double Bdy = wmlBoresightChanger.getY() - Parent.getY();

            double theta1 = Math.atan2(-Wdy, Wdx);
            double theta2 = Math.atan2(-Bdy, Bdx);
            theta1 *= 57.29577951308232;
            // Converts to a bearing clockwise from straight up, wrapped to [0, 360): east gives
            // 90, north 0, west 270.
            theta1 = 90.0 - theta1;
            if (theta1 < 0)
                theta1 += 360.0;
            theta2 *= 57.29577951308232;
            theta2 = 90.0 - theta2;
            if (theta2 < 0)
                theta2 += 360.0;

            // dt is the boresight bearing minus the marker bearing, reduced into (-360, 0]. Mod
            // 360 this equals the marker's counter-clockwise offset from the boresight, so
            // BoresightAngle + SemiWidthAngle points at the marker and the semi-width can be
            // negative. Example: boresight bearing 10 (angle 80), marker bearing 350 (angle 100)
            // gives -340, and 80 - 340 = -260 is the same direction as 100.
            double dt = theta2 - theta1;
            if (theta1 < theta2)
                dt = -(360.0 - theta2 + theta1);
            else
                dt = theta2 - theta1;

            AwsSector.this.setSemiWidthAngle((int)dt);
        }
    }

    /**
     * Constructor for AwsSector.
     * 
     * @param Parent The parent AwsWindow instance.
     * @param Name The name of this AwsSector instance
     */
    public AwsSector(AwsWindow Parent, String Name)
    {
        super(Parent, Name);
        Active = false;
        CalculateGeometry();
        boresightChanger = null;
        widthChanger = null;
        conv = this.getDisplay().getConverter();
        MinimumAngle = 2;
    }

    /**
     * Sets the length of the sector.
     * 
     * @param Radius integer The new sector length.
     */
    public void setRadius(int Radius)
    {
        this.Radius = Radius;
        CalculateGeometry();
    }

    /**
     * Sets the boresight angle of the Sector.
     * 
     * @param BoresightAngle integer The new angular orientation of Sector in
     *        degrees.
     */
    public void setBoresightAngle(int BoresightAngle)
    {
        this.BoresightAngle = BoresightAngle;
        CalculateGeometry();
    }

    /**
     * Sets the beamwidth of the Sector.
     * 
     * @param SemiWidthAngle integer The new semi-angular beamwidth of Sector in
     *        degrees.
     */
    public void setSemiWidthAngle(int SemiWidthAngle)
    {
        this.SemiWidthAngle = SemiWidthAngle;
        CalculateGeometry();
    }

    /**
     * Get the boresight angle.
     * 
     * @return The boresight angle
     */
    public int getBoresightAngle()
    {
        return BoresightAngle;
    }

    /**
     * Get the semi width angle.
     * 
     * @return The semi width angle
     */
    public int getSemiWidthAngle()
    {
        return SemiWidthAngle;
    }

    /**
     * Sets the world-coordinate origin of the Sector, and moves
     * the boresightChanger and widthChanger Draggables accordingly.
     * 
     * @param X The world X location of this AwsWidget to set.
     * @param Y The world Y location of this AwsWidget to set.
     */
    public void setWorldLocation(double X, double Y)
    {
        // Recomputes ScreenRadius for the current scale before the markers are placed.
        super.setWorldLocation(X, Y);
        CalculateGeometry();

        if (Active == true)
        {
            // Move BoresightChanger to be the length of the screen
            // along the boresight angle with respect to the subject.
            // This is rather tricky due to aws's coordinate system.
            Point2D position = new Point2D();
            // worldUV takes screen coordinates; CentreLineY is subtracted because it is measured
            // upward.
            conv.worldUV(getX() + CentreLineX, getY() - CentreLineY, position);
            boresightChanger.setWorldLocation(position.x, position.y);

            // Move widthChanger to be the length of the screen
            // slope SemiWidthAngle with respect to the subject.
            // This is rather tricky due to aws's coordinate system.
            conv.worldUV(getX() + RightX, getY() - RightY, position);
            widthChanger.setWorldLocation(position.x, position.y);
        }
    }

    /**
     * Set the active state.
     * 
     * Declaring the sector active allows a user to interact with the boresight
     * and angle width changers.
     * 
     * @param Active Set to true if the sector is active.
     */

    public void setActive(boolean Active)
    {
        // XOR makes a repeat call with the same state do nothing, so markers are never created
        // twice or destroyed when absent.
        boolean ActiveStateChanged = this.Active ^ Active;
        this.Active = Active;

        if (ActiveStateChanged == true)
            if (Active == true)
            {
                // Refreshed first so the markers land on the current centre line and right edge.
                CalculateGeometry();

                // Create the draggable for the boresight changer
                boresightChanger = new AwsMarker(getParent(), getName() + "_BC");
                boresightChanger.setBackground(Color.yellow);
                boresightChanger.setShadow(false);
                boresightChanger.setSize(10, 10);
                // Each marker drags itself, and the Constrainer keeps it on the sector's circle.
                boresightChanger.setDraggable(boresightChanger);
                boresightChanger.setMotionConstraint(new Constrainer(this, boresightChanger));

                // Move BoresightChanger to be the length of the screen
                // along the boresight angle with respect to the subject.
                // This is rather tricky due to aws's coordinate system.
                Point2D position = new Point2D();
                conv.worldUV(getX() + CentreLineX, getY() - CentreLineY, position);
                boresightChanger.setWorldLocation(position.x, position.y);
                // Add a motion listener to the boresightChanger
                boresightChanger.addMotionListener(new BoreMotionListener(this));
                getDisplay().addWidget(boresightChanger);

                // Create the draggable for the width changer
                widthChanger = new AwsMarker(getParent(), getName() + "_WC");
                widthChanger.setBackground(Color.yellow);
                widthChanger.setShadow(false);
                widthChanger.setSize(10, 10);
                widthChanger.setDraggable(widthChanger);
                widthChanger.setMotionConstraint(new Constrainer(this, widthChanger));
                // Move widthChanger to be the length of the screen
                // slope SemiWidthAngle with respect to the subject.
                // This is rather tricky due to aws's coordinate system.
                conv.worldUV(getX() + RightX, getY() - RightY, position);
                widthChanger.setWorldLocation(position.x, position.y);
                // Add a motion listener to the widthChanger
                widthChanger.addMotionListener(new WidthMotionListener(this));
                getDisplay().addWidget(widthChanger);
            }
            else
            // Destroy all draggables
            {
                boresightChanger.destroy();
                widthChanger.destroy();
                // Nulled so the getters return null while inactive.
                boresightChanger = null;
                widthChanger = null;
            }

    }

    /**
     * Retrieve a reference to the boresightChanger AwsMarker.
     * 
     * @return AwsMarker The boresightChanger AwsMarker if the Sector is in
     *         configuration mode, otherwise null.
     */
    public AwsMarker getBoresightChanger()
    {
        return boresightChanger;
    }

    /**
     * Retrieve a reference to the widthChanger AwsMarker.
     * 
     * @return AwsMarker The widthChanger AwsMarker if the Sector is in
     *         configuration mode, otherwise null.
     */
    public AwsMarker getWidthChanger()
    {
        return widthChanger;
    }

    /**
     * Sets the minimum semi-width angle for the Sector displayed on the screen.
     * 
     * @param NewAngle integer The new minimum angular width of Sector in
     *        degrees.
     */
    public void setMinAngle(int NewAngle)
    {
        MinimumAngle = NewAngle;
    }

    /**
     * Gets the minimum semi-width angle for the Sector displayed on the screen.
     * 
     * @return integer The minimum angular width of Sector in degrees.
     */
    public int getMinAngle()
    {
        return MinimumAngle;
    }

    /**
     * Gets the radius of the Sector in window units.
     * 
     * @return integer The screen radius of the Sector.
     */
    public int getScreenRadius()
    {
        return ScreenRadius;
    }

    /**
     * Handles an event; the Sector does not react to events.
     * 
     * @param e The event.
     */
    public void handleEvent(AwsEvent e)
    {
    }

    /**
     * This method is called by the paint routine to do the actual PaintComponent.
     * 
     * It is not intended for public invocation.
     * 
     * @param g The graphics context.
     */
    public void drawComponent(Graphics g)
    {
        if (!isVisible())
            return;
        // The ScaleSector subroutine determines the Radius of the sector
        // in window coordinates, from the radius in world coordinates
        int xAbs = getWindowX();
        int yAbs = getWindowY();
        // Rescaled on every paint so a scale change shows without a setter call.
        ScaleSector();

        double SAngle = BoresightAngle - SemiWidthAngle;
        g.setColor(getBackground());
        // Y offsets are subtracted because screen y grows downward.
        g.drawLine(xAbs, yAbs, xAbs + LeftX, yAbs - LeftY);
        g.drawLine(xAbs, yAbs, xAbs + RightX, yAbs - RightY);
        // java.awt arcs take degrees counter-clockwise from 3 o'clock, the same convention as the
        // sector's angles. The arc starts at the left edge and spans 2 * SemiWidthAngle. The
        // defaults, boresight -90 and semi-width 90, start at -180 and span 180: the lower half
        // circle.
        g.drawArc(xAbs - ScreenRadius, yAbs - ScreenRadius, 2 * ScreenRadius, 2 * ScreenRadius,
                (int)SAngle, 2 * SemiWidthAngle);
    }

    /**
     * This is essentially a null method, since component resizing is not
     * possible.
     */
    public void formatComponent()
    {
    }

    /**
     * Determines if a point lies within the bounds of the Sector.
     * 
     * This method is overridden so that no part of this widget responds
     * to a mouse button click.
     * 
     * @param xPos Horizontal location to test.
     * @param yPos Vertical location to test
     * @return always false.
     */
    public boolean contains(int xPos, int yPos)
    {
        // There is no need to make this widget interactive
        return false;
    }

    /**
     * Retrieves the bounding box of this widget in screen coordinates.
     * 
     * @return Rectangle describing the areas enclosed by this widget.
     */
    public Rectangle getBounds()
    {
        Rectangle Box = new Rectangle();
        Box.x = getX() - ScreenRadius;
        Box.y = getY() - ScreenRadius;
        // The +1 takes in the circle's far edge pixel.
        Box.width = 2 * ScreenRadius + 1;
        Box.height = 2 * ScreenRadius + 1;

        return Box;
    }

    /**
     * Calculate the unit directions of the sector lines.
     */
    private void CalculateGeometry()
    {
        // Angles are in degrees, counter-clockwise from +x with y up. Left and right are wrapped
        // once into [-180, 180], and 0.017453292519943295 is π/180. Example: boresight -90 and
        // semi-width 90 give left -180 and right 0.
        double LeftAngle = BoresightAngle - SemiWidthAngle;
        if (LeftAngle > 180)
            LeftAngle = -(360.0 - LeftAngle);
        if (LeftAngle < -180)
            LeftAngle += 360;
        LeftAngle *= 0.017453292519943295;

        double RightAngle = BoresightAngle + SemiWidthAngle;
        if (RightAngle > 180)
            RightAngle = -(360.0 - RightAngle);
        if (RightAngle < -180)
            RightAngle += 360;
        RightAngle *= 0.017453292519943295;

        double CentreAngle = BoresightAngle * 0.017453292519943295;

        DeltaLeftX = Math.cos(LeftAngle);
        DeltaLeftY = Math.sin(LeftAngle);

        DeltaRightX = Math.cos(RightAngle);
        DeltaRightY = Math.sin(RightAngle);

        DeltaCentreLineX = Math.cos(CentreAngle);
        DeltaCentreLineY = Math.sin(CentreAngle);

        ScaleSector();
    }

    /**
     * Adjust for world coordinates.
     */
    private void ScaleSector()
    {
        // Convert world length to screen length
        ScreenRadius = usesWorldCoordinates() ? (int)conv.toScaleX(Radius) : (int)Radius;

        // Adding 0.5 rounds positive products. A negative product still truncates toward zero
        // after the add, e.g. -14.7 gives -14. Example: ScreenRadius 30 with a right angle of 0
        // gives RightX 30 and RightY 0.
        LeftX = (int)(ScreenRadius * DeltaLeftX + 0.5);
        LeftY = (int)(ScreenRadius * DeltaLeftY + 0.5);

        RightX = (int)(ScreenRadius * DeltaRightX + 0.5);
        RightY = (int)(ScreenRadius * DeltaRightY + 0.5);

        CentreLineX = (int)(ScreenRadius * DeltaCentreLineX + 0.5);
        CentreLineY = (int)(ScreenRadius * DeltaCentreLineY + 0.5);
    }

    /**
     * Destroys this Sector safely.
     */
    public void destroy()
    {
        // The markers exist only while active.
        if (Active)
        {
            boresightChanger.destroy();
            widthChanger.destroy();
        }
        super.destroy();
    }
}
