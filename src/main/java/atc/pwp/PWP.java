package atc.pwp;

import atc.pwp.server.PWPControllerImpl;
import atc.pwp.server.PWPDatabase;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentController;
import gsdk.resources.ResourceIterator;
import gsdk.resources.Resources;
import gsdk.scenario.Scenario;
import gsdk.utilities.ObjectFactory;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * The PWP application object
 * 
 */
public class PWP extends ApplicationAdapter
{

    /** The PWP context. */
    public static final String PWP_CONTEXT = "PWP";

    public static final String DEFAULTS = "DEFAULTS";

    private static final String DCW = "DCW";

    private static final String FREQUENCY = "FREQUENCY";

    private static final String MAP = "MAP";

    /** The main frame */
    protected PWPFrame mainFrame;

    /** The frequencies assigned to the PWP **/
    protected double[] frequencies;

    /** Supervisory status. */
    protected boolean supervisor;

    @Override
    public void create(ApplicationContext context)
    {
        // set the type of application
        context.graphics = 1;

        // Read per application name; defaults to non-supervisor when the key is absent.
        supervisor = Resources.getBoolean(context.name, "SUPERVISOR", false);

        // A supervisor gets no frequencies, so the field stays null and null is handed to the
        // frame and the controller.
        if (!supervisor)
            initialiseAllocatedFrequencies(context.name);
    }

    @Override
    public void readMapping(ApplicationContext context)
    {
        // read the chart map location and type from the properties file
        context.mapping.readMap(Resources.getString(context.name, MAP, ""), DCW);
    }

    @Override
    public Scenario createDatabase(ApplicationContext context)
    {
        // return the PWP database
        return new PWPDatabase(context.name, context.projector, context.simClock);
    }

    @Override
    public void createGraphics(ApplicationContext context)
    {
        // Use an ObjectFactory to create a PWPFrameImpl
        ObjectFactory pwpFrameFactory = new ObjectFactory();
        // Loaded by class name, so this class must be on the classpath and implement PWPFrame, or
        // the cast fails.
        pwpFrameFactory.setClass("mivitor.pwp.PWPFrameImpl");
        mainFrame = (PWPFrame)pwpFrameFactory.createObject();
        // Relies on create having run first, since create fills frequencies.
        mainFrame.initialise(context, frequencies, supervisor);
    }

    @Override
    public ComponentController[] createControllers(ApplicationContext context)
    {
        // return the PWP Component Controller
        try
        {
            return new ComponentController[] { new PWPControllerImpl(context, frequencies,
                    supervisor) };
        }
        catch (RemoteException re)
        {
            Reporter.Error("Failed to create PWP component controller", re
                );
            // The error is reported and null is returned instead of an array.
            return null;
        }
    }

    @Override
    public void start(ApplicationContext context)
    {
        // createGraphics must have run first, or mainFrame is null here.
        mainFrame.setVisible(true);
    }

    /**
     * Set the frequencies allocated to this application.
     */
    private void initialiseAllocatedFrequencies(String name)
    {
        frequencies = getFrequencies(name);
    }

    /**
     * Gets the frequencies assigned to the specified configuration.
     * 
     * @param name configuration name
     * @return configuration frequencies
     */
    public static double[] getFrequencies(String name)
    {
        ResourceIterator frequencyIterator = Resources.getIterator(name, FREQUENCY);
        // Sized from getSize up front; an empty resource yields a zero-length array.
        double[] frequencies = new double[frequencyIterator.getSize()];
        int f = 0;

        // loop through all the frequencies owned by the PWP
        while (!frequencyIterator.isEmpty())
        {
            double frequency = frequencyIterator.nextDoubleElement();
            frequencies[f] = frequency;
            f++;
        }

        return frequencies;
    }

}
