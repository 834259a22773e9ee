package atc.coordination.client.flight.agreements;

import atc.fm.entity.Flight;

import gsdk.application.ApplicationContext;
import gsdk.resources.Resources;

/**
 * Factory for agreement coordination instances; the implementation class may
 * be configured through a resource.
 */
public class AgreementCoordinationFactory
{
  /**
   * Create an agreement coordination instance.
   * 
   * @param context
   * @param associatedFlight
   * @return Returns the created instance;
   */
  public static AgreementCoordination create(ApplicationContext context,
      Flight associatedFlight)
  {
    // Attempt to load the class specified by the
    // 'COORDINATION.CLIENT.AGREEMENT_COORDINATION.CLASS' resource
    String agreementCoordinationClass = Resources.getString(
        context.name,
        "COORDINATION.CLIENT.AGREEMENT_COORDINATION.CLASS",
        null);
    // Stays null if the resource is absent, the class cannot be loaded or instantiated, or it does
    // not implement the interface. Every such failure falls back to the default, and initialise
    // runs on either path.
    AgreementCoordination agreementCoordination = null;
    if (agreementCoordinationClass != null)
    {
      try
      {
        // The configured class needs a public no-argument constructor.
        agreementCoordination = (AgreementCoordination) Class.forName(
            agreementCoordinationClass).newInstance();
      }
      catch (Exception e)
      {
        // The class could not be created, so we will just default to using
        // the normal AgreementCoordinationImpl class.
        System.err.println("AgreementCoordinationFactory: cannot use class "
            + agreementCoordinationClass + ", using default implementation: " + e);
      }
    }
    // Use the default implementation if it hasnt been set (see above)
    if (agreementCoordination == null)
    {
      agreementCoordination = new AgreementCoordinationImpl();
    }
    // Initalise the instance
    agreementCoordination.initialise(context, associatedFlight);
    return agreementCoordination;
  }
}
