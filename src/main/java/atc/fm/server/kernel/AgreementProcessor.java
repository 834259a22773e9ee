package atc.fm.server.kernel;

import gsdk.events.EventObject;
import gsdk.middleware.server.ComponentControllerKernel;
import gsdk.middleware.server.ComponentEventProcessor;

import java.rmi.RemoteException;

/**
 * Processor of the events originated by an Agreement.
 */
public class AgreementProcessor
    implements ComponentEventProcessor
{

    /**
     * FMKernel implementation.
     */
    private FMKernel kernel;

///////////////////////////////////////////////////////////////////////////////
// Class interface
///////////////////////////////////////////////////////////////////////////////

    /**
     * Default constructor
     */
    public AgreementProcessor()
    {
    }

///////////////////////////////////////////////////////////////////////////////
// ComponentEventProcessor interface
///////////////////////////////////////////////////////////////////////////////

    /**
     * Initialises the AgreementProcessor
     * @param kernel FMKernel implementation
     */
    public void initialise(ComponentControllerKernel kernel)
    {
        // initialise must be passed an FMKernel, or this cast throws ClassCastException.
        this.kernel = (FMKernel)kernel;
    }

    /**
     * Handles events originated by an Agreement, calls the FMKernel to process it.
     * @param e event object
     */
    public void notify(EventObject e)
        throws RemoteException
    {
        // The event's contents are ignored: each event causes exactly one processAgreement call. A
        // RemoteException from the kernel propagates to the caller.
        kernel.processAgreement();
    }

}
