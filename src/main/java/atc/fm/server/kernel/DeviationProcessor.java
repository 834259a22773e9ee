package atc.fm.server.kernel;

import atc.fm.server.FMDefaults;
import atc.fm.server.PlanId;
import atc.fpm.entity.Deviation;
import atc.fpm.events.DeviationsUpdateEvent;

import gsdk.events.EventObject;
import gsdk.middleware.server.ComponentControllerKernel;
import gsdk.middleware.server.ComponentEventProcessor;

/**
 * Deviation update Event Processor, used to reset the
 * ground trajectory of flights with relevant deviations.
 */
public class DeviationProcessor
    implements ComponentEventProcessor
{

    private FMKernel kernel;

///////////////////////////////////////////////////////////////////////////////
// Class interface
///////////////////////////////////////////////////////////////////////////////

    /**
     * Default constructor.
     */
    public DeviationProcessor()
    {
    }

///////////////////////////////////////////////////////////////////////////////
// ComponentEventProcessor interface
///////////////////////////////////////////////////////////////////////////////

    /**
     * Initialise the object.
     * @param kernel FMKernel implementation
     */
    public void initialise(ComponentControllerKernel kernel)
    {
        this.kernel = (FMKernel)kernel;
    }

    /**
     * Handle deviation events and recalculate trajectory if required.
     * @param e DeviationsUpdateEvent event object
     */
   public void notify(EventObject e)
   {
       DeviationsUpdateEvent DUE = (DeviationsUpdateEvent)e;

       // Each qualifying deviation triggers its own reset, so a flight with several qualifying
       // deviations in one event is reset several times.
       for (int d = 0; d < DUE.getDeviationCount(); d++)
       {
           Deviation deviation = DUE.getDeviation(d);

           // A lateral deviation never causes a reset, even if it is also longitudinal or
           // vertical.
           if (!deviation.isLateralDeviation())
           {
               // Longitudinal and vertical deviations each count only when their own FMDefaults
               // switch is on.
               if ((FMDefaults.recalcOnLongDev && deviation.isLongitudinalDeviation()) ||
                   (FMDefaults.recalcOnVerticalDev && deviation.isVerticalDeviation()))
               {
                   // Only the GROUND plan is reset, and it restarts from the flight's current
                   // position.
                   PlanId plan = new PlanId(deviation.getFlight().getCallsign(),
                                            "GROUND");
                   kernel.resetTrajectory(plan, deviation.getFlight().getPosition());
               }
           }
       }
   }

}
