package torretec.airspace.entity;

import gsdk.entity.EntityManager;
import gsdk.entity.MobileEntityImpl;
import gsdk.geometry.Position;
import gsdk.trajectory.Trajectory;

/**
 * This class defines a storm system.
 *
 */

public class Storm extends MobileEntityImpl
{
    /**
     * Constant defining the TypeID for Storm.
     */
    public static final String TYPE_ID = "STORM";

    private double  StartSize;
    private double  StartHeight;
    private double  StartTime;

    private double  MaxSize;
    private double  MaxHeight;
    private double  MaxTime;

    private double  EndSize;
    private double  EndHeight;
    private double  EndTime;

    private boolean Lightning;

    private double Radius;
    private double Height;


    public Storm()
    {
     StartSize    =   0;
     StartHeight  =   0;
     StartTime    =   0;

     MaxSize      =   0;
     MaxHeight    =   0;
     MaxTime      =   0;

     EndSize      =   0;
     EndHeight    =   0;
     EndTime      =   0;

     Radius=0;
     Height=0;

     // A default-constructed storm has lightning about one time in five.
     Lightning=(Math.random()>0.8);

    }

    /**
     * Creates a new Storm. The size grows from the start size to the max
     * size at the max time, then changes to the end size at the end time,
     * after which the storm is destroyed.
     * @param NameID Name ID of the new Storm.
     * @param RoutePlan Trajectory to follow (i.e. path storm goes from start point to finish point)
     * @param Manager The manager for this Storm.
     * @param StartSize Startup size of storm.
     * @param StartHeight Starting height of storm.
     * @param StartTime Time at which the storm appears with its starting size
     * @param MaxSize Maximum size of storm.
     * @param MaxHeight Max vertical extent of the storm.
     * @param MaxTime Time at which the Max Size is reached
     */
    public Storm(String NameID, Trajectory RoutePlan,
                      EntityManager Manager, double StartSize,double StartHeight,double StartTime
                 ,double MaxSize,double MaxHeight,double MaxTime
                 ,double EndSize,double EndHeight,double EndTime
                 ,boolean Lightning)
    {
        super(NameID, new Position(), RoutePlan, Manager);
        this.StartSize    =   StartSize;
        this.StartHeight  =   StartHeight;
        this.StartTime    =   StartTime;

        this.MaxSize      =   MaxSize;
        this.MaxHeight    =   MaxHeight;
        this.MaxTime      =   MaxTime;

        this.EndSize      =   EndSize;
        this.EndHeight    =   EndHeight;
        this.EndTime      =   EndTime;

        this.Radius       =   0;
        this.Height       =   0;

        this.Lightning    =   Lightning;

    }


    /**
     * Radius and height stay at zero before StartTime, grow linearly to the max values by MaxTime,
     * then move linearly to the end values by EndTime.
     */
    public void update(double TimeNow)
    {
        // Runs first so the base class moves the storm along its trajectory before the size is
        // recomputed.
        super.update(TimeNow);

        if (TimeNow<StartTime) {
          Radius=0;
          Height=0;
          return;
        }
        if (TimeNow<MaxTime) {
          // The divisor is always positive here, since reaching this line needs StartTime <=
          // TimeNow < MaxTime. Example: StartTime 0, MaxTime 100, TimeNow 25, StartSize 2, MaxSize
          // 10 gives Fraction 0.25 and Radius 4.
          double Fraction=(TimeNow-StartTime)/(MaxTime-StartTime);
          Radius=StartSize+Fraction*(MaxSize-StartSize);
          Height=StartHeight+Fraction*(MaxHeight-StartHeight);
          return;
        }
        if (TimeNow<EndTime) {
          // Also positive here, since MaxTime <= TimeNow < EndTime.
          double Fraction=(TimeNow-MaxTime)/(EndTime-MaxTime);
          Radius=MaxSize+Fraction*(EndSize-MaxSize);
          Height=MaxHeight+Fraction*(EndHeight-MaxHeight);
          return;
        }
        // Reached on every update once TimeNow is at or past EndTime, so the last radius and
        // height stay as they were.
        destroy();

    }

    public double GetRadius()
    {
      return Radius;
    }

    public double GetHeight()
    {
      return Height;
    }

    public boolean IsLightning()
    {
      return Lightning;
    }

}
