package gsdk.geometry;

import gsdk.resources.Resources;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * Point4D plus motion state. The constants come in threes per test: longitudinal, lateral and
 * vertical.
 */
public class Position extends Point4D implements Serializable {
  public static final int BEHIND   = 0;
  public static final int ABEAM    = 1;
  public static final int AHEAD    = 2;
  public static final int LEFT     = 3;
  public static final int COLINEAR = 4;
  public static final int RIGHT    = 5;
  public static final int ABOVE    = 6;
  public static final int LEVEL    = 7;
  public static final int BELOW    = 8;


  public double a;
  public double s;
  public double v;
  public double cr;
  public double tr;
  public Vector2D h;
  public Vector2D orientation;
  public boolean Manoeuvred;
  public double alongTrackWind;


  public Position()
  {
  }

  public Position(double xVal, double yVal, double zVal, double tVal, double sVal)
  {
    super(xVal,yVal,zVal,tVal);
    s=sVal;
  }

  public Position(double xVal, double yVal, double zVal)
  {
    super(xVal,yVal,zVal,0.0);
  }

  public Position(double xVal, double yVal)
  {
    super(xVal,yVal,0.0,0.0);
  }

  public Position(Position p)
  {
  	super(p.x,p.y,p.z,p.t);
    this.s=p.s;
    this.v=p.v;
    this.a=p.a;
    // Headings are copied, not shared, and Manoeuvred is reset.
    this.h=p.h==null?null:new Vector2D(p.h);
    this.orientation=p.orientation==null?null:new Vector2D(p.orientation);
    this.cr=p.cr;
    this.tr=p.tr;
    this.Manoeuvred=false;
    this.alongTrackWind=p.alongTrackWind;
  }
  
  public Position(Point4D p) {
  	super(p);
  }

  /**
   Constructor that returns position interpolated between two other Positions at given time
   */

  public Position(Position before, Position after, double timeNow)
  {
    super();
    // Times outside [before.t, after.t] clamp to the nearer end. If one heading is null, the other
    // end's heading is used.
    if(before.t > timeNow)
    {  // before the first position: use the first position
      x=before.x;
      y=before.y;
      z=before.z;
      a=before.a;
      s=before.s;
      t=before.t;
      v=before.v;
      cr=before.cr;
      tr=before.tr;
      h=before.h==null?after.h:before.h;
      orientation=before.orientation;
      alongTrackWind=before.alongTrackWind;
    }
    else
      if(timeNow > after.t)
      {  // after the last position: use the last position
        x=after.x;
        y=after.y;
        z=after.z;
        a=after.a;
        s=after.s;
        t=after.t;
        v=after.v;
        cr=after.cr;
        tr=after.tr;
        h=after.h==null?before.h:after.h;
        orientation=after.orientation;
        alongTrackWind=after.alongTrackWind;
      }
      else   // Interpolate between the two Positions
      {
        // before.t = 10, after.t = 20, timeNow = 15 gives f = 0.5.
        double f=(timeNow-before.t)/(after.t-before.t);
        x=before.x+f*(after.x-before.x);
        y=before.y+f*(after.y-before.y);
        z=before.z+f*(after.z-before.z);
        s=before.s+f*(after.s-before.s);
        t=timeNow;
        a=before.a;
        if(gsdk.resources.Resources.getBoolean("TP","MODEL_SMOOTH_ACCELERATION"))
        {
            // Speed is advanced by before.a over the elapsed time and capped at after.v in the
            // direction of the sign of a. Example: 100 + 2*5 = 110, capped at 105 when after.v is
            // 105.
            double newV = before.v + before.a * (timeNow - before.t);
            if (a>0.0)
            {
                v = newV < after.v ? newV: after.v;
            }
            else if (a<0.0)
            {
                v = newV > after.v ? newV: after.v;
            }
            else
            {
                v = before.v;
            }
        }
        else
            v=before.v;

        h=Vector2D.getVectorBetween(before.h,after.h,f);
        orientation=Vector2D.getVectorBetween(before.orientation,after.orientation,f);
        cr=before.cr;
        tr=before.tr;
        alongTrackWind=before.alongTrackWind+f*(after.alongTrackWind-before.alongTrackWind);
      }
    Manoeuvred=false;
  }

  /**
   Constructor that will calculate a new position from a given initial position and displacement.
   */

  public Position(Position p, Vector2D v)
  {
    double ds = v.length();
    x = p.x + v.x;
    y = p.y + v.y;
    z=p.z;
    s = p.s + ds;
    // Expects p.v nonzero. t advances by distance over p.v, while a, orientation and Manoeuvred
    // keep their defaults.
    t = p.t + ds/p.v;
    this.v=p.v;
    h=v.makeUnit();
    cr=0.0;
    tr=0.0;
    alongTrackWind=p.alongTrackWind;
  }

  public Position extrapolate(double deltaT)
  {
  	Position p=new Position(this);
    // With a null h the copy keeps the same x, y, z, t and s.
    if (h!=null)
    {
        h.makeUnit();
        p.x=x+h.getX()*v*deltaT;
        p.y=y+h.getY()*v*deltaT;
    	
        p.z=z+cr*deltaT;
        p.t=t+deltaT;
        p.s=s+v*deltaT;
    }
    return p;
  }




/**
  Method to determine whether we are ahead, abeam or behind the given direct location.
*/
  public int getLongitudinalDisplacementFrom(Point2D point)
  {
    if (h!=null)
    {
    	// The vector runs from the point to us. A zero dot product or a null h gives ABEAM.
    	Vector2D v=new Vector2D(x-point.x,y-point.y);
    	double dp=h.dotProduct(v);
    	if (dp>0.0) return AHEAD;
    	else if (dp<0.0) return BEHIND;
    }
    return ABEAM;
  }


/**
  Method to determine which side of us the given direct location lies on.
*/
  public int getLateralDisplacementFrom(Point2D point)
  {
    if (h!=null)
    {
    	Vector2D v=new Vector2D(x-point.x,y-point.y);
    	// A positive z cross product gives RIGHT. Zero or a null h gives COLINEAR.
    	double cp=h.zCrossProduct(v);
    	if (cp>0.0) return RIGHT;
    	else if (cp<0.0) return LEFT;
    }
    return COLINEAR;
  }


/**
  Method to determine longitudinal distance between us and the given direct location.
*/
  public double getLongitudinalDistanceFrom(Point2D point)
  {
    if (h!=null)
    {
    	Vector2D v=new Vector2D(x-point.x,y-point.y);
    	// Signed, and a true distance only when h has unit length.
    	return h.dotProduct(v);
    }
    return 0.0;
  }


/**
  Method to determine lateral distance between us and the given direct location.
*/
  public double getLateralDistanceFrom(Point2D point)
  {
    if (h!=null)
    {
    	Vector2D v=new Vector2D(x-point.x,y-point.y);
    	return h.zCrossProduct(v);
    }
    return 0.0;
  }


/**
  Method to test the vertical distance between us and the given location.
  Returns zero if it's in the horizontal plane.
*/
  public double getVerticalDistanceFrom(Point3D point)
  {
    // Positive when the point is above us.
    return point.z-z;
  }


/**
  Method to determine whether the given location lies above, level with or below us.
*/
  public double getVerticalDisplacementFrom(Point3D point)
  {
    // Returns the constants widened to double.
    if (point.z>z) return ABOVE;
    if  (point.z<z) return BELOW;
    return LEVEL;
  }

/**
  Gets our heading
*/
  public double getAzimuth()
  {
  	if (h!=null)
    {
    	return h.getAzimuth();
    }
    else return 0.0;
  }

  public String toString()
  {
    // One decimal place with at least one integer digit, so 0.46 prints as 0.5.
    DecimalFormat dp = new DecimalFormat("###0.0");
    dp.setMinimumIntegerDigits(1);
    return(" x = "+dp.format(x)+" y = "+dp.format(y)+" z = "+dp.format(z)+" t = "+dp.format(t)+" s = "+ dp.format(s)+" v = "+dp.format(v)+" a = "+dp.format(a)+" h = "+(h==null?"null":dp.format(h.getBearing()))+ " o = "+(orientation==null?"null":dp.format(orientation.getBearing())));
  }

  /**
   * Horizontal only, and z is ignored. Strictly inside error, compared squared so no square root
   * is needed. A null argument gives false.
   */
  public boolean closeTo(Position p,double error)
  {
    if (p==null) return false;
    double dx=x-p.x;
    double dy=y-p.y;
    if (dx*dx+dy*dy<error*error) return true;
    else return false;
  }


/**
  Projects our position forward along the heading by the given time.
*/
  public Point2D project(double time) {
	  // With a null h the projection stays at the current x, y.
	  double xp =  h == null ? x : x + (h.x * v * time);
	  double yp =  h == null ? y : y + (h.y * v * time);
	  return new Point2D(xp,yp);
  }
}
