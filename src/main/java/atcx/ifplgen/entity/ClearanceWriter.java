package atcx.ifplgen.entity;

import torretec.airspace.entity.Airport;
import torretec.ifpl.entity.FlightPlan;

import atcx.ifplgen.server.FPGDefaults;
import atcx.ifplgen.server.FlightPlanGenerator;

import gsdk.application.ApplicationContext;
import gsdk.geometry.Point2D;
import gsdk.geometry.Vector2D;
import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.ConstraintPoint;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes one "OCM" clearance line per accepted flight plan, to a file beside the default flight
 * plan path. complete() flushes and closes that file.
 */
public class ClearanceWriter implements FlightPlanProcessor {

  private FileWriter out;
  private File file;
  private static final String CONTEXT = "FPG";

  /**
   * Convert the given flight plan into clearance data.
   * 
   * @param fp THe flight plan to convert.
   * @see atcx.ifplgen.entity.FlightPlanProcessor#accept(FlightPlan)
   */
  public void accept(FlightPlan fp) 
  {
    StringBuffer write = new StringBuffer();
    
    write.append("OCM ");
    write.append(fp.getCallsign());
    // Clearance time in seconds is the simulation start time plus the plan's activation offset.
    int timeSecs = FlightPlanGenerator.convertToSeconds(FPGDefaults.getSimStartTime());
    timeSecs += fp.getActivationTime();
    
    Airport origin = (Airport)fp.getOriginAirport();
    ConstraintPoint cp = ((ConstraintList)fp.expandBasicRoute()).getConstraint(0);
    Point2D cpPoint = new Point2D(cp.getX(),cp.getY());
    Vector2D distance = origin.getDirectionTo(cpPoint);
    // The lead time is route distance divided by 24000, counted only beyond 10000. It is then
    // reduced by 15, so a short distance gives -15. For example, 48000 gives 2 - 15 = -13 minutes.
    double mins=0;
    if(distance.length()>10000)
      mins=(((distance.length())/24000));
    mins-=15;
    
    if(FPGDefaults.generateInitialFix(CONTEXT))
    {
      // The compound assignment narrows the double result back to int.
      timeSecs+=(mins*60);
    }
    
    // The result is never earlier than the activation offset on its own.
    if(timeSecs<fp.getActivationTime())
      timeSecs=(int)fp.getActivationTime();
    String time=FlightPlanGenerator.getTimeString(timeSecs);
    
    write.append(" "+time+" \"");
    write.append("OCM-");
    write.append(fp.getCallsign()+"-");
    // Mach is written in hundredths, so 0.82 gives "M082".
    int cruiseMach = (int)(fp.getCruiseMach()*100);
    write.append("M0"+cruiseMach+"F"+new Integer(fp.getRFL()).toString());
    ConstraintList constraintList = fp.expandBasicRoute();
    for(int c=0; c < constraintList.getSize(); c++)
    {
      ConstraintPoint cstr = (ConstraintPoint)constraintList.getConstraint(c);
      // Only beacon constraints are listed in the route text.
      if(cstr.isBeacon())
        write.append(" "+cstr.getName());
    }
    write.append("\" \n");
    
    try
    {
      out.write(write.toString());
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Override to allow initialisation.
   * 
   * @param context That provided by the FPG.
   * @see atcx.ifplgen.entity.FlightPlanProcessor#initialise(gsdk.application.ApplicationContext)
   */
  public void initialise(ApplicationContext context) 
  {
    
  }

  /**
   * Override to complete IO.
   * 
   * @see atcx.ifplgen.entity.FlightPlanProcessor#complete()
   */
  public void complete() 
  {
    try
    {
      out.flush();
      out.close();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Opens the clearance file, named after the default flight plan path with "Clearances" inserted before the
   * extension.
   */
  public ClearanceWriter()
  {
    // For example, "plans.fpl" becomes "plansClearances.fpl", and "plans" with no dot becomes
    // "plansClearances.txt".
    // The plan path is stored by LoadWindow under the same FPG context.
    String fileNme = FPGDefaults.getDefaultPath(CONTEXT);
    int pos = fileNme.lastIndexOf(".");
    String temp = "";
    if (pos != -1)
    {
      for (int i = pos; i < fileNme.length(); i++)
        temp += fileNme.charAt(i);
    }
    else
    {
      temp = ".txt";
      fileNme += ".txt";
    }
    String fileName = fileNme.substring(0, fileNme.length() - temp.length());
    fileName = fileName + "Clearances" + temp;
    file = new File(fileName);
    try
    {
      out = new FileWriter(file);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
}
