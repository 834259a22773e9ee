package gsdk;

import gsdk.application.Application;
import gsdk.application.ApplicationContext;
import gsdk.application.Haltable;
import gsdk.application.NonGraphicalApplicationUpdateThread;
import gsdk.application.SystemShutdownHandler;
import gsdk.application.plugins.ContextPluginEnum;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.events.EventScheduler;
import gsdk.geometry.Projector;
import gsdk.geometry.ProjectorFactory;
import gsdk.map.MapManager;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.middleware.discovery.server.DiscoveryServer;
import gsdk.resources.ResourceIterator;
import gsdk.resources.Resources;
import gsdk.scenario.ScenarioURLProvider;
import gsdk.utilities.DefaultReportHandler;
import gsdk.utilities.ObjectFactory;
import gsdk.utilities.Reporter;
import gsdk.utilities.TextAreaStream;
import gsdk.utilities.TimeManager;
import gsdk.utilities.ToolkitLauncher;
import gsdk.utilities.VendorBanner;
import gsdk.utilities.time.clock.Clock;
import gsdk.utilities.time.clock.ClockFactory;

import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * The GSDK root class.
 */
public class GSDK
{
    /**
     * The default graphics update delay in milliseconds.
     */
    public static final int TIMER_DELAY_DEFAULT = 20;
    /**
     * The multiple of the normal swing timer to use to force reset. E.g. 3 times the normal timer delay
     */
    public static final int MAX_TIMER_DELAY_MULTIPLE = 3;
    /**
     * GSDK Status value UNDEFINED
     */
    public static final int UNDEFINED = 0;
    /**
     * GSDK Status value RUN_TOOLKIT
     */
    public static final int RUN_TOOLKIT = 1;
    /**
     * GSDK Status value RUN_LAUNCHER
     */
    public static final int RUN_LAUNCHER = 2;
    /**
     * GSDK Status value PARSE_ERROR
     */
    public static final int PARSE_ERROR = 3;
    /**
     * GSDK run state NOT_RUNNING - the GSDK hasn't been started.
     */
    public static final int NOT_RUNNING = 0;
    /**
     * GSDK run state APPLICATION - the GSDK is running in standalone application mode.
     */
    public static final int APPLICATION = 1;
    /**
     * GSDK run state APPLET - the GSDK is running in applet mode.
     */
    public static final int APPLET = 2;

    /**
     * The copyright and version banner object for the toolkit.
     */
    protected VendorBanner banner = null;
    /**
     * The value indicating the Toolkit status.
     */
    protected int Status = UNDEFINED;
    /**
     * internal boolean.
     */
    protected boolean RunLauncher = true;
    /**
     * The ToolkitLauncher tool for managing command line arguments.
     */
    protected ToolkitLauncher Launcher = null;
    /**
     * The formal arguments passed to the main method.
     */
    protected String[] CommandLineArguments = null;
    /**
     * The title of the system.
     */
    protected String SystemTitle = null;

    /**
     * Swing timer (not used by this class).
     */
    protected Timer swingTimer;
    /**
     * The thread updating the graphics.
     */
    protected GraphicsThread graphicsThread;
    /**
     * The system parameters
     */
    protected static SystemParameters parameters = null;
    /**
     * The Projector instance for the application.
     */
    protected static Projector projector = null;
    /**
     * List of SystemShutdownHandler objects registered for performing active shutdown.
     */
    protected static List shutdownHandlers = null;

    /**
     * The GSDK run state flag.
     */
    private static int runState = APPLICATION;
    /**
     * The applications for which this GSDK object is responsible running in this Java Virtual Machine.
     */
    private static List applications = null;
    /**
     * The single GSDK instance.
     */
    private static GSDK instance = null;

    /**
     * Exception which can be thrown if an error occurs during GSDK startup.
     */
    public class GSDKstateErrorException
            extends Exception
    {
    }


    /**
     * Inner class for threading runtime creation of application objects.
     */
    private class GSDKCreateRuntimeApplicationThread
            extends Thread
    {
        private Application application;

        private String name;

        public GSDKCreateRuntimeApplicationThread(Application application, String name)
        {
            this.application = application;
            this.name = name;
        }

        /**
         * Worker thread to run the application creation processes off the EDT.
         */
        public void run()
        {
            // This runs the same create, register, initialise and start phases as startToolkit,
            // but for this one application and on this worker thread.
            addApplication(application, name);

            // addApplication appends the new context, so it is the last entry.
            ApplicationContext context = (ApplicationContext) applications.get(applications.size() - 1);
            GSDK.instance.createApplicationElements(context, application);

            // In each phase the controllers run before the application. A RemoteException from one
            // controller is printed and the other controllers still run.
            for (int i = 0; context.controllers != null && i < context.controllers.length; i++)
            {
                // Register the application's controllers.
                try
                {
                    context.controllers[i].register();
                }
                catch (RemoteException rx)
                {
                    //@todo: Replace with Reporter error message.
                    rx.printStackTrace();
                }
            }

            context.application.register(context);

            if (context.controllers != null)
            {
                for (int i = 0; i < context.controllers.length; i++)
                {
                    // Initialise the application's controllers.
                    try
                    {
                        context.controllers[i].initialise();
                    }
                    catch (RemoteException rx)
                    {
                        //@todo: Replace with Reporter error message.
                        rx.printStackTrace();
                    }
                }
            }
            context.application.initialise(context);   // Initialise the application.
            // Initialise applications plugins
            context.getPluginManager().initialisePlugins(ContextPluginEnum.SERVICE);
            // SERVICE plugins come before MODULE plugins, both here and when starting.
            context.getPluginManager().initialisePlugins(ContextPluginEnum.MODULE);


            if (context.controllers != null)
            {
                for (int i = 0; i < context.controllers.length; i++)
                {
                    // Start the application's controllers
                    try
                    {
                        context.controllers[i].start();
                    }
                    catch (RemoteException rx)
                    {
                        //@todo: Replace with Reporter error message.
                        rx.printStackTrace();
                    }
                }
            }
            context.application.start(context);        // Start the application.
            // Start applications plugins
            context.getPluginManager().startPlugins(ContextPluginEnum.SERVICE);
            context.getPluginManager().startPlugins(ContextPluginEnum.MODULE);
        }
    }


    /**
     * Inner class to handle runnable helper classes invoking on the swing thread.
     */
    private class InitialiseRunnable
            implements Runnable
    {
        private ApplicationContext context;

        /**
         * Create an InitialiseRunnable for the given application context.
         */
        public InitialiseRunnable(ApplicationContext context)
        {
            this.context = context;
        }

        /**
         * Records the Swing thread as the context's thread, so that the thread is known.
         */
        public void run()
        {
            // This runs through invokeAndWait, so for Swing applications context.thread is the
            // event dispatch thread.
            context.thread = Thread.currentThread();
        }
    }


    /**
     * Inner class to handle runnable helper classes invoking on the swing thread.
     */
    private class ApplicationRunner
            implements Runnable
    {
        private List applicationList;

        /**
         * Create a ApplicationRunner sharing the List of applications that need to be updated.
         */
        public ApplicationRunner(List applicationList)
        {
            this.applicationList = applicationList;
        }

        /**
         * This invokeAndWaits the run() on the application on the SwingThread to ensure that the time update is consistent
         * with the graphics update, etc, etc.
         */
        public void run()
        {
            updateApplications();
        }

        /**
         * Update all the known GSDK applications and update the flag to indicate if a full update is required.
         */
        private synchronized void updateApplications()
        {
            boolean updated = false; // Indicates if an update has been made to the applications.

            // Indicates whether to do a "full" update which will take all components, and prepare for the "tick" to be
            // applied.
            boolean fullUpdate = graphicsThread.isFullUpdate();

            // The kind of update was decided by the previous sleep(), and the whole list gets the
            // same kind in one cycle.
            for (int x = 0; x < applicationList.size(); x++)
            {
                Application updateApplication = (Application) applicationList.get(x);
                if (!fullUpdate)
                {
                    // |= is used rather than || so that every application still gets its priority
                    // update after an earlier one has reported a change. The result is true if any
                    // application updated.
                    updated |= runPrioritySwingGraphics(updateApplication);
                }
                else
                {
                    // A full cycle always counts as an update, which moves lastFullUpdateTime
                    // forward in sleep().
                    runSwingGraphics(updateApplication);
                    updated = true;
                }
            }

            // This is read by sleep() on the graphics thread right after invokeAndWait returns, so
            // it reflects exactly this cycle.
            graphicsThread.setUpdateMade(updated);
        }
    }


    /**
     * The thread updating the graphics.
     */
    public class GraphicsThread
            extends Thread
    {
        /**
         * The list of applications to update.
         */
        private List applicationList;
        /**
         * The object holding the update method to allow update on SwingThread.
         */
        private ApplicationRunner applicationRunner;
        /**
         * The "swing timer" delay period.
         */
        private long timerDelay;
        /**
         * The real time that the next complete "tick" update of all components is due.
         */
        private long nextPriorityUpdate;
        /**
         * The delay between priority component updates.
         */
        private long priorityDelay;
        /**
         * The real time that the last full update occured.
         */
        private long lastFullUpdateTime;
        /**
         * The time that "we" are going to sleep until.
         */
        private long sleepTime;

        /**
         * Temporary variable to store the current time
         */
        private long realTimeNow;

        /**
         * Flag indicating if the update made in the last clock cycle requires the use of a full update
         * cycle (an update of all graphics components followed by a "tick" to move the objects on).
         */
        private boolean fullUpdateRequired = true;

        /**
         * Flag indicating if an update of the graphics components has been made.
         */
        private boolean updateMade = false;

        /**
         * The system clock to provide real time data
         */
        private Clock clock;
        /**
         * The maximum delay before, if exceeded, will cause the next update to force the tick and reset the
         * timer to the nominal rate. This case only happens if a delay causes the system to be frozen very
         * briefly (e.g. saving, or screen update heavy).
         */
        private long maximumDelay;

        /**
         * Constructor.
         */
        public GraphicsThread()
        {
            super("GraphicsThread");
            applicationList = new ArrayList();
            applicationRunner = new ApplicationRunner(applicationList);
            clock = ClockFactory.createSystemClock();
            timerDelay = Resources.getInteger(null, "GSDK.SWING_GRAPHICS.UPDATE_RATE", TIMER_DELAY_DEFAULT);
            // The priority rate defaults to the full update rate, so both are 20 ms unless
            // configured. It must be positive (see sleep()).
            priorityDelay = Resources.getInteger(null, "GSDK.SWING_GRAPHICS.PRIORITY_UPDATE_RATE", (int) timerDelay);

            int timerDelayMultiple =
                    Resources.getInteger(null, "GSDK.SWING_GRAPHICS.MAX_UPDATE_DELAY_MULTIPLE", MAX_TIMER_DELAY_MULTIPLE);
            // The defaults give 20 ms x 3 = 60 ms. sleep() uses this limit to detect a schedule
            // that has run far ahead of the clock.
            maximumDelay = timerDelay * timerDelayMultiple;
        }

        /**
         * Method to register an application for update. Once registered the application will be updated
         * every GUI thread tick.
         *
         * @param application The Application to register.
         */
        public void registerForUpdate(Application application)
        {
            // Each application is updated at most once per cycle. A second registration is refused
            // with a message rather than added.
            synchronized (applicationRunner)
            {
                if (!applicationList.contains(application))
                {
                    applicationList.add(application);
                }
                else
                {
                    Reporter.Message("Attempt to register application " + application.toString() +
                            " for update more than once.");
                }
            }
        }

        /**
         * The run() method for the Swing graphics display thread.
         */
        public void run()
        {
            // The priority schedule is anchored to the clock's start time. The first sleep() rolls
            // it forward past the current time in priorityDelay steps.
            nextPriorityUpdate = clock.getSystemStartTime();
            // runState is static and starts as APPLICATION, so this loop runs from construction
            // until it is set to NOT_RUNNING. It is the GSDK-wide run state, not a flag private to
            // this thread.
            while (runState != NOT_RUNNING)
            {
                updateApplications();
                sleep();
            }

            return;
        }

        /**
         * Indicate the GraphicsThread should shutdown.
         */
        public synchronized void shutdown()
        {
            // This writes the GSDK-wide run state. Afterwards getRunState reports NOT_RUNNING, and
            // setApplication or setApplet are accepted again.
            runState = NOT_RUNNING;
            return;
        }

        /**
         * Determine whether or not the update to be executed is a full update requiring the time to tick, or a
         * simple single update of the components. Both forms of update will set the fullUpdateRequired flag since
         * the update cycle is complete. This method should only be called after an update has just finished.
         *
         * @return Flag indicating if on the next update a full set of components should be updated.
         */
        public boolean isFullUpdate()
        {
            return fullUpdateRequired;
        }

        /**
         * Set the flag to indicate if component content has been updated. This allows full, landmarked update cycles
         * to be inserted into the overall update sequence.
         *
         * @param updated Flag indicating whether component update has taken place.
         */
        public void setUpdateMade(boolean updated)
        {
            updateMade = updated;
        }

        /**
         * This invokeAndWaits the timed update on the application to run on the SwingThread to ensure that the time update is
         * consistent with the graphics update, etc, etc.
         */
        private void updateApplications()
        {
            try
            {
                // invokeAndWait blocks this thread until the EDT has run every application's
                // update, so cycles never overlap. Exceptions are printed and the loop goes on to
                // the next cycle.
                SwingUtilities.invokeAndWait(applicationRunner);
            }
            catch (InvocationTargetException ite)
            {
                ite.printStackTrace();
            }
            catch (InterruptedException ie)
            {
                ie.printStackTrace();
            }

        }

        /**
         * Method to sleep a time to suit the next update cycle. This code takes into account the framerate and
         * whether a full update cycle is occurring or not and determines the sleep time between priority updates.
         */
        private void sleep()
        {
            // The time is read after the EDT update has returned, so the time spent updating is
            // already counted. lastFullUpdateTime moves only when the cycle just finished reported
            // a change; quiet cycles leave it behind until a full update becomes due.
            // priorityDelay must be positive, because the catch-up loop below advances
            // nextPriorityUpdate in steps of it and would never end with 0.
            realTimeNow = clock.getTime();
            if (updateMade)
            {
                lastFullUpdateTime = realTimeNow;
                updateMade = false; // Reset the update flag.
            }

            // Roll the priorityUpdate counter on until it catches up with realTimeNow
            while (nextPriorityUpdate <= realTimeNow)
            {
                // Note, if this loop is iterating many, many times then the system isn't updating very often, the
                // priority delay is very short or something else is going on wrong. This behaviour should only happen if
                // the updateApplications() method is delaying because of some processing peak. If the problem persists
                // consider increasing priority delay.
                nextPriorityUpdate += priorityDelay;
            }

            // Work out if a full screen update is necessary. First assume a priority update.
            fullUpdateRequired = false;

            // Work out when the update is due to be processed.
            sleepTime = nextPriorityUpdate - realTimeNow;

            // If the full screen next full screen update is due before the next priority update signal
            // the tick code and switch to a full screen update next.
            if ((lastFullUpdateTime + timerDelay) < (realTimeNow + sleepTime))
            {
                // Worked example with the default 20 ms rates. lastFullUpdateTime is 990,
                // realTimeNow is 1012 and nextPriorityUpdate has rolled to 1030, so the
                // provisional sleep is 18. Since 990 + 20 = 1010 comes before 1030, the sleep
                // becomes 20 - 22 = -2, which is clamped to 0 below, and the next cycle is a full
                // update. With lastFullUpdateTime 1000, realTimeNow 1005 and nextPriorityUpdate
                // 1010, the full update is not yet due (1020 is not before 1010), so a priority
                // update follows 5 ms later.
                sleepTime = timerDelay - (realTimeNow - lastFullUpdateTime); // Change the display.
                fullUpdateRequired = true;
            }

            // Check that sleepTime is extra sensible before sleeping
            if (sleepTime > maximumDelay)
            {
                // A sleepTime above maximumDelay (60 ms by default, 20 x 3) means the stored times
                // are far ahead of realTimeNow, for example after the clock steps backwards. Both
                // schedules restart from now and the next cycle runs without sleeping, instead of
                // stalling for the size of the jump.
                nextPriorityUpdate = realTimeNow;
                lastFullUpdateTime = realTimeNow;
                sleepTime = 0;
            }

            // A late cycle makes sleepTime negative, because the full-update branch gives
            // timerDelay minus the elapsed time. Thread.sleep rejects negative values with
            // IllegalArgumentException, so the value is clamped to 0 and the next cycle runs at
            // once.
            if (sleepTime < 0)
            {
                sleepTime = 0;
            }

            try
            {
                // An interrupt only cuts the wait short. The run loop carries on and exits only
                // when runState becomes NOT_RUNNING.
                Thread.sleep(sleepTime);
            }
            catch (InterruptedException e)
            {
            }
        }
    }


    /**
     * Construct the GSDK object.
     *
     * @throws gsdk.GSDK.GSDKstateErrorException Thrown if a GSDK instance already exists.
     */
    public GSDK()
            throws GSDKstateErrorException
    {
        // Only one GSDK may exist per VM. instance is cleared again only at the end of
        // ShutdownThread, after which a new one can be built.
        if (instance != null)
        {
            throw new GSDKstateErrorException();
        }
        else
        {
            // instance is set first so that static members going through it work during the rest
            // of construction.
            instance = this;
            if (runState == NOT_RUNNING)
            {
                runState = APPLICATION;
            }

            parameters = new SystemParameters();

            configure();

            applications = new ArrayList(); // The list of applications to run.
            shutdownHandlers = new ArrayList();

            // Initialise the Projector that will control the worldToScreen transformation for all applications.
            ProjectorFactory projectorFactory = new ProjectorFactory();
            projector = projectorFactory.createProjector();
            graphicsThread = new GraphicsThread();
            // The graphics thread starts with an empty list. Until Swing applications are
            // registered, each cycle is only an EDT round trip and a sleep.
            graphicsThread.start();

            DiscoveryServer.launchServer();

            // This only creates the COMPONENTS applications. Registering, initialising and
            // starting them is done by startToolkit.
            addApplications();
        }
    }

    /**
     * Construct the GSDK object and parse the command line to set debug levels and application specific
     * resource lists.
     *
     * @param Args The command line arguments.
     * @throws gsdk.GSDK.GSDKstateErrorException Thrown if a GSDK instance already exists.
     */
    public GSDK(String[] Args)
            throws GSDKstateErrorException
    {
        this(Args, true, true, true);
    }

    /**
     * Construct the GSDK object and parse the command line to set debug levels and application specific
     * resource lists.
     *
     * @param Args             The command line arguments.
     * @param discovery        Currently unused.
     * @param createComponents Specifies whether to create GSDK components specified in config
     * @param runComponents    Specifies whether to run GSDK components specified in config
     * @throws gsdk.GSDK.GSDKstateErrorException Thrown if a GSDK instance already exists.
     */
    public GSDK(String[] Args, boolean discovery, boolean createComponents, boolean runComponents)
            throws GSDKstateErrorException
    {
        if (instance != null)
        {
            throw new GSDKstateErrorException();
        }
        else
        {
            instance = this;
            // runState is reset here so that a GSDK built after a shutdown, which left it
            // NOT_RUNNING, gets a graphics loop that actually runs.
            runState = APPLICATION;

            // Default resources are loaded before parsing. If -r is given, resources are then
            // reloaded from the named file.
            Resources.initialise();
            Reporter.installHandlers();

            parameters = new SystemParameters();

            // The return value is not used here. This pass only fills parameters: transparency,
            // the resources file name and the banner.
            parseCommandLine(Args);
            if (parameters.resourcesFileName != null)
            {
                Resources.initialise(parameters.resourcesFileName);
            }
            // This runs after the resources file is loaded, so -p properties are added on top of
            // it.
            parseCommandLineResources(Args);

            // This runs after resources are final, so the reporting switches come from the chosen
            // file and the -p values.
            configure();

            applications = new ArrayList(); // The list of applications to run.
            shutdownHandlers = new ArrayList();

            // Initialise the Projector that will control the worldToScreen transformation for all applications.
            ProjectorFactory projectorFactory = new ProjectorFactory();
            projector = projectorFactory.createProjector();

            graphicsThread = new GraphicsThread();
            graphicsThread.start();

            DiscoveryServer.launchServer();

            if (createComponents)
            {
                addApplications();
            }

            // Only make this call at the end of the method since it will potentially block for MainFrame case.
            if (runComponents)
            {
                startToolkit();
            }
        }
    }

    /**
     * Configure the use of the error & debug reporting classes.
     */
    public void configure()
    {
        // When a resource is absent: debug and plain messages are off, errors and warnings are on,
        // and unknown debug sources are off.
        Reporter.SetDebug(Resources.getBoolean(null, "DEBUG", false));
        Reporter.SetError(Resources.getBoolean(null, "ERROR", true));
        Reporter.SetWarning(Resources.getBoolean(null, "WARNING", true));
        Reporter.SetMessage(Resources.getBoolean(null, "MESSAGE", false));
        Reporter.setDefaultDebug(Resources.getBoolean(null, "DEBUG_UNKNOWN", false));
    }

    /**
     * Add a new application to the current GSDK object. This method will automatically assume the
     * application has a PrivilegeRead and PrivilegeWrite controller. Another form of this method is used to
     * indicate additional PrivilegeUpdate (and other) controllers.
     *
     * @param className The class name of the new application component.
     * @param applName  The resources name assigned to the application.
     * @see addApplication(String,String,String[])
     */
    public static void addApplication(String className, String applName)
    {
        // The default controller list has a single entry, the application's own name.
        String controllerList[] = {applName};
        addApplication(className, applName, controllerList);
    }

    /**
     * Add a new application to the current GSDK object using direct application object reference.
     * This method will automatically assume the application has a PrivilegeRead and PrivilegeWrite
     * controller. Another form of this method is used to indicate additional PrivilegeUpdate
     * (and other) controllers. This method is intended to be used for mission applet systems.
     *
     * @param application The application object to run.
     * @param applName    The resources name assigned to the application.
     * @see addApplication(String,String,String[])
     */
    public static void addApplication(Application application, String applName)
    {
        String controllerList[] = {applName};
        addApplication(application, applName, controllerList);
    }

    /**
     * Add a new application to the current GSDK object with an array of specific controllers.
     * The standard PrivilegeRead and PrivilegeWrite controllers must still be stated - although there is no
     * checking for this in the code. A PrivilegeUpdate controller is not added by default.
     *
     * @param className       The class name of the new application component.
     * @param applName        The resources name assigned to the application.
     * @param controllerNames List of the controllers to create. Should contain READ and WRITE controllers.
     */
    public static void addApplication(String className, String applName, String[] controllerNames)
    {
        // An invalid class name leaves nothing added, and no error is reported here.
        ObjectFactory factory = new ObjectFactory(className);   // Use factory to protect application from exceptions.
        if (factory.isValid())
        {
            Application application = (Application) factory.createObject();
            addApplication(application, applName, controllerNames);
        }
    }

    /**
     * Add a new application to the current GSDK object with an array of specific controllers.
     * Given a direct reference to an Application object this addApplication will cause it to be generated
     * as a local object - no dynamic loading ...
     *
     * @param application     The reference to the application object to add and run.
     * @param applName        The resources name assigned to the application.
     * @param controllerNames List of the controllers to create. Should contain READ and WRITE controllers.
     */
    public static void addApplication(Application application, String applName, String[] controllerNames)
    {
        if (application == null)
        {
            Reporter.Error("Cannot add a null application object to GSDK");
            return;
        }

        Reporter.Message("creating component application " + applName);
        boolean outputDebug = Resources.getBoolean(applName, "DEBUG_APP", false);
        Reporter.Message("Debug for " + applName + " is " + outputDebug);
        Reporter.addApplication(applName, outputDebug);

        // The list is created lazily, so this static method does not fail when called before a
        // GSDK is constructed.
        if (applications == null)
        {
            applications = new ArrayList();
        }

        ApplicationContext context = new ApplicationContext(application, applName, controllerNames);
        context.applet = null;
        // The run state is captured when the context is created. A later init() does not change
        // existing contexts.
        context.runningAsApplet = (runState == APPLET) ? true : false;
        context.simClock = new TimeManager();
        // Every context points to the one shared Projector.
        context.projector = projector;

        // Create a new system parameters but using the external clock.
        context.parameters = new SystemParameters(parameters);
        // Each application gets its own SystemParameters built from the shared ones.
        // useExternalClock is set only on that new object.
        context.parameters.useExternalClock = true;

        // The context is attached before create(), so create can already call
        // getApplicationContext.
        application.setApplicationContext(context);
        application.create(context);
        // The context is appended only after create() returns, so a create that throws leaves the
        // list unchanged.
        applications.add(context);
    }

    /**
     * Stop and remove an application with the given ApplicationContext.
     *
     * @param context The application the context of which is to be stopped and removed.
     */
    public static void removeApplication(ApplicationContext context)
    {
        // Shutdown the application's controllers.
        for (int i = 0; context.controllers != null && i < context.controllers.length; i++)
        {
            // For each controller, unregister comes before shutdown. A RemoteException from
            // unregister skips that controller's shutdown and moves on to the next controller.
            try
            {
                context.controllers[i].unregister();
                context.controllers[i].shutdown();
            }
            catch (RemoteException rx)
            {
                //@todo: Replace with Reporter error message.
                rx.printStackTrace();
            }
        }

        try
        {
            context.application.shutdown(context);
        }
        catch (RemoteException e)
        {
            Reporter.Error("Shutdown failed due to remote exception", e);
        }

        // stop() dispatches on the graphics code, and an unknown code triggers a full GSDK
        // shutdown.
        stop(context.application);

        // The application is also dropped from the graphics update list, so the graphics thread no
        // longer updates it. This needs a constructed GSDK, since it goes through instance.
        applications.remove(context);
        synchronized (instance.graphicsThread.applicationRunner)
        {
            instance.graphicsThread.applicationList.remove(context.application);
        }
    }

    /**
     * Set the GSDK run state to indicate an applet.
     */
    public void init()
    {
        // This sets APPLET without the NOT_RUNNING check that setApplet applies.
        GSDK.runState = APPLET;
    }

    /**
     * Start the toolkit or the launcher according to the current Status.
     */
    public void start()
    {
        // Display the version banner for the Toolkit.
        if (parameters.showBanner)
        {
            // Load the banner file and pause while it is shown.
            banner = new VendorBanner("graffica/GrafficaBanner.jpg");
            // The banner runs on its own thread, so toolkitStarted below can take it down.
            Thread bannerThread = new Thread(banner);
            bannerThread.start();
            try
            {
                // This blocks the calling thread for 4 seconds while the banner is shown.
                Thread.sleep(4000);
            }
            catch (InterruptedException e)
            {
            }
        }

        switch (Status)
        {
            case RUN_TOOLKIT:
                startToolkit();
                break;
            case RUN_LAUNCHER:
                Launcher = new ToolkitLauncher(this, parameters);

                // Get the output stream and attach this output stream as the display for Reporter messages.
                TextAreaStream TextOutput = Launcher.GetTextOutputStream();
                // From here on, Reporter output goes to the launcher's text area.
                Reporter.setReportHandler(new DefaultReportHandler(TextOutput));
                break;
            case PARSE_ERROR:
                // Parse error on argument string - already alerted by parseCommandLine, so just report it.
                Reporter.Error("Argument parse error from parseCommandLine");
                break;
            default:
                Reporter.Error("Unexpected return status from parseCommandLine");
                break;
        }

        // Indicate to the banner that the toolkit has started.
        if (banner != null)
        {
            banner.toolkitStarted();
        }
    }

    /**
     * Start the Toolkit. The Toolkit will firstly create the components' databases, mapping, displays and
     * controllers, then register, initialise and start them.
     */
    public void startToolkit()
    {
        // Display the version banner for the Toolkit.
        if (parameters.showBanner)
        {
            banner = new VendorBanner(parameters.bannerFileName);
            // The banner runs on its own thread, so startup continues while it is shown.
            Thread bannerThread = new Thread(banner);
            bannerThread.start();
        }

        // Initialise the current application.
        DiscoveryService.initialise();

        // Each phase finishes for every application before the next phase begins. So during
        // registration, initialisation and start, every other application has already completed
        // the previous phase.
        createApplicationElements(); // Create this component's databases, displays and handlers.
        registerApplications();
        initialiseApplications(); // Initialise the component software.
        startApplications(); // Start the application's threads and controllers.

        // Indicate to the banner that the toolkit has started.
        if (banner != null)
        {
            banner.toolkitStarted();
        }
    }

    /**
     * Method to add a new SystemShutdownHandler object for active shutdown of resources.
     *
     * @param shutdownHandler The new shutdown handler.
     */
    public static void addSystemShutdownHandler(SystemShutdownHandler shutdownHandler)
    {
        // This needs a constructed GSDK, because the constructors create the list. The same
        // handler added twice is called twice.
        shutdownHandlers.add(shutdownHandler);
    }

    /**
     * Remove a SystemShutdownHandler object from the list of active shutdown resources.
     *
     * @param shutdownHandler The shutdown handler to remove.
     */
    public static void removeSystemShutdownHandler(SystemShutdownHandler shutdownHandler)
    {
        // Only one registration of the handler is removed.
        shutdownHandlers.remove(shutdownHandler);
    }

    /**
    * Removes all shutdown handlers from the shutdown system.
    */
    public static void removeAllSystemShutdownHandlers(){
        shutdownHandlers.clear();
    }

    /**
     * Method to create the elements of an Application necessary to enable it to run. This method
     * includes creation of databases, mapping objects, displays, event queues.<br><br>
     * Non-graphical applications get their own update thread started.<br><br>
     * Following the creation of the GSDK components, the separate components are registered and initialised
     * using separate methods.<br><br>
     * Error catching in this method is limited.
     */

    private void createApplicationElements()
    {
        for (int index = 0; index < applications.size(); index++)
        {
            ApplicationContext context = (ApplicationContext) applications.get(index);
            Application application = context.application;

            // Create the component's database.
            context.database = application.createDatabase(context);

            // Create the component's Mapping element.
            context.mapping = new MapManager(context);
            application.readMapping(context);

            // Read the scenario data into the database.
            if (context.database == null)
            {
                Reporter.Error("Component " + context.name + " has no database.");
            }
            else
            {
                context.database.setApplicationContext(context);
                readDatabase(context);
            }

            // If the component is graphical (3 = non-graphical) create the graphics representation
            if (context.graphics != 3)
            {
                // Create a panel manager manage the panels for the current application.
                context.panelManager = new AwsPanelManager(context);

                // Create the graphics object that owns the application specific panels.
                application.createGraphics(context);

                // Initialise the graphics plugins
                context.getPluginManager().initialisePlugins(ContextPluginEnum.DISPLAY);
            }

            // 1 = Swing graphics.
            if (context.graphics == 1)
            {
                // context.thread is set to the EDT before the application is registered, so the
                // thread is known before the first graphics cycle touches the application.
                InitialiseRunnable ir = new InitialiseRunnable(context);
                try
                {
                    SwingUtilities.invokeAndWait(ir);
                }
                catch (InvocationTargetException ite)
                {
                    ite.printStackTrace();
                }
                catch (InterruptedException ie)
                {
                    ie.printStackTrace();
                }
                // Add the application to the List of known applications that need to be updated by the Timer.
                graphicsThread.registerForUpdate(application);
            }
            else
            {
                // Every graphics code other than 1, including 2 (AWT), gets a
                // NonGraphicalApplicationUpdateThread. stopNonGraphical later casts this thread to
                // Haltable.
                context.thread = new NonGraphicalApplicationUpdateThread(context.application);
                context.thread.start();
            }

            // Create the array of application controllers.
            context.controllers = application.createControllers(context);

            if (context.panelManager != null)
            {
                context.panelManager.start();
            }

            // Start the graphics plugins
            context.getPluginManager().startPlugins(ContextPluginEnum.DISPLAY);
        }
    }

    /**
     * Register the current application with the scenario in which it is to run.
     * The GSDK provides basic support for a single "event scenario" for a particular run of applications. All
     * components registered to that scenario will be notified by events occurring within their "local" mapping.
     */
    private void registerApplications()
    {
        for (int index = 0; index < applications.size(); index++)
        {
            ApplicationContext context = (ApplicationContext) applications.get(index);

            // Controllers are registered before the application itself.
            if (context.controllers != null)
            {
                // Register the application's controllers.
                for (int i = 0; i < context.controllers.length; i++)
                {
                    try
                    {
                        context.controllers[i].register();
                    }
                    catch (RemoteException rx)
                    {
                        //@todo: Replace with Reporter error message.
                        rx.printStackTrace();
                    }
                }
            }
            context.application.register(context);
        }
    }

    /**
     * Method to initialise the software components of each Application: its controllers, the application
     * itself, then its service and module plugins.
     */
    private void initialiseApplications()
    {
        for (int index = 0; index < applications.size(); index++)
        {
            ApplicationContext context = (ApplicationContext) applications.get(index);

            // A null entry is reported and skipped, and the remaining applications are still
            // initialised.
            if (context == null || context.application == null)
            {
                Reporter.Error("Unexpected null context or null application object");
                continue;
            }

            Reporter.Message("initialising application " + context.name);
            if (context.controllers != null)
            {
                for (int i = 0; i < context.controllers.length; i++)
                {
                    // Initialise the application's controllers.
                    try
                    {
                        context.controllers[i].initialise();
                    }
                    catch (RemoteException rx)
                    {
                        rx.printStackTrace();
                    }
                }
            }
            context.application.initialise(context);   // Initialise the application.
            // Initialise applications plugins
            context.getPluginManager().initialisePlugins(ContextPluginEnum.SERVICE);
            context.getPluginManager().initialisePlugins(ContextPluginEnum.MODULE);

        }
    }

    /**
     * Method to start the software components of each Application: its controllers, the application
     * itself, then its service and module plugins.
     */
    private void startApplications()
    {
        for (int index = 0; index < applications.size(); index++)
        {
            ApplicationContext context = (ApplicationContext) applications.get(index);

            // A null entry is reported and skipped, and the remaining applications are still
            // started.
            if (context == null || context.application == null)
            {
                Reporter.Error("Unexpected null context or null application object");
                continue;
            }

            Reporter.Message("starting application " + context.name);
            if (context.controllers != null)
            {
                for (int i = 0; i < context.controllers.length; i++)
                {
                    // Start the application's controllers
                    try
                    {
                        context.controllers[i].start();
                    }
                    catch (RemoteException rx)
                    {
                        rx.printStackTrace();
                    }
                }
            }
            context.application.start(context);        // Start the application.
            // Start applications plugins
            context.getPluginManager().startPlugins(ContextPluginEnum.SERVICE);
            context.getPluginManager().startPlugins(ContextPluginEnum.MODULE);

        }
    }

    /**
     * Method to read data into the DataElement from the current application's scenario file.
     *
     * @param context The context for the application in which to create a database.
     */
    private void readDatabase(ApplicationContext context)
    {
        // This makes repeated calls harmless: a database that reports its read as completed is not
        // read again.
        if (context.database.readCompleted())
        {
            return;
        }

        String[] scenarioFileNames = getScenarioFileNames(context.name);
        for (int index = 0; index < scenarioFileNames.length; index++)
        {
            String currentFileName = scenarioFileNames[index];
            ScenarioURLProvider provider = new ScenarioURLProvider(currentFileName);
            URL url = provider.getURL();
            // Scenario files are read in resource order. Names that give no URL are skipped
            // without a message.
            if (url != null)
            {
                context.database.read(url);
            }
        }
    }

    /**
     * Method to get all the SCENARIO definitions for the scenario file(s).
     *
     * @param applicationName The name of the application to fetch the resource list for.
     * @return A String[] array containing the filenames for scenarios associated with the application.
     */
    private String[] getScenarioFileNames(String applicationName)
    {
        String fileName;
        String[] fileNames;
        ResourceIterator fileNameIterator = Resources.getIterator(applicationName, "SCENARIO");
        int size = fileNameIterator.getSize();
        // A SCENARIO list takes precedence; otherwise a single SCENARIO string is used. The result
        // is never null, and no entry gives an empty array.
        if (size > 0)
        {
            fileNames = new String[ size ];
            for (int index = 0; index < size; index++)
            {
                fileNames[index] = fileNameIterator.nextStringElement();
            }
        }
        else
        {
            fileName = Resources.getString(applicationName, "SCENARIO", null);
            if (fileName != null)
            {
                fileNames = new String[1];
                fileNames[0] = fileName;
            }
            else
            {
                fileNames = new String[0];
            }
        }

        return fileNames;
    }

    /**
     * Run the given application.
     *
     * @param application The application to run
     */
    public static void run(Application application)
    {
        ApplicationContext context = application.getApplicationContext();
        // Graphics codes are 1 for Swing, 2 for AWT and 3 for non-graphical. Any other code
        // reports an error and shuts the whole GSDK down.
        switch (context.graphics)
        {
            case 1: // Swing graphics
                runSwingGraphics(application);
                break;
            case 2: // AWT graphics
                runAWTGraphics(application);
                break;
            case 3: // Non-graphical
                runNonGraphical(application);
                break;
            default:
                Reporter.Error("Unknown graphics run " + context.graphics);
                shutdown();
        }
    }

    /**
     * Stop the given application from running.
     *
     * @param application The application to stop
     */
    public static void stop(Application application)
    {
        ApplicationContext context = application.getApplicationContext();
        switch (context.graphics)
        {
            case 1: // Swing graphics
                stopSwingGraphics(application);
                break;
            case 2: // AWT graphics
                stopAWTGraphics(application);
                break;
            case 3: // Non-graphical
                stopNonGraphical(application);
                break;
            default:
                Reporter.Error("Unknown graphics stop " + context.graphics);
                shutdown();
        }
    }

    /**
     * Method to run a graphics application using AWT based graphics.
     *
     * @param application The application to start.
     */
    protected static void runAWTGraphics(Application application)
    {
        ApplicationContext context = application.getApplicationContext();

        // This never returns. It processes events and repaints every 100 ms, printing any
        // exception and carrying on.
        while (true)
        {
            try
            {
                // Process the events from the event queue.
                context.database.processEvents();

                // Update the graphics.
                context.panelManager.update();

                // Update the components plugins
                context.getPluginManager().updatePlugins(ContextPluginEnum.DISPLAY);

                Thread.sleep(100);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Method to run a graphics application using SWING based graphics which has a throttled rate of updating.
     *
     * @param application The application to start.
     */
    protected static void runSwingGraphics(Application application)
    {
        ApplicationContext context = application.getApplicationContext();

        try
        {
            // Process the events from the event queue.
            context.database.processEvents();

            // Update the graphics.
            context.panelManager.update();

            // Update the components plugins
            context.getPluginManager().updatePlugins(ContextPluginEnum.DISPLAY);
        }
        catch (Exception ex)
        {
            // Exceptions are printed and swallowed so that one failing application does not stop
            // the others in the same graphics cycle.
            ex.printStackTrace();
        }
    }

    /**
     * Method to run a graphics application using SWING based graphics where only "priority" panels are
     * updated at every update cycle..
     *
     * @param application The application to start.
     * @return Flag indicating if an update was actually made to the panels.
     */
    protected static boolean runPrioritySwingGraphics(Application application)
    {
        ApplicationContext context = application.getApplicationContext();

        try
        {
            // Process the events from the event queue.
            context.database.processEvents();

            // Update the priority graphics panels.
            boolean updated = context.panelManager.priorityUpdate();

            // Update the components plugins
            context.getPluginManager().updatePlugins(ContextPluginEnum.DISPLAY);

            return updated;
        }
        catch (Exception ex)
        {
            // A failed priority update counts as no change.
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Method to run a non-graphical application using.
     *
     * @param application The application to start.
     */
    protected static void runNonGraphical(Application application)
    {
        ApplicationContext context = application.getApplicationContext();

        if (context.database == null)
        {
            Reporter.Error("Cannot start component " + context.name + " without an event manager.");
        }
        else
        {
            // To continually process events have to get the EventScheduler.
            EventScheduler eventManager = context.database.getEventManager();
            eventManager.processEventsContinually();
        }
    }

    /**
     * Stop an AWT graphics application from running.
     *
     * @param application The application to stop.
     */
    protected static void stopAWTGraphics(Application application)
    {
        ApplicationContext context = application.getApplicationContext();
        context.running = false;
    }

    protected static void stopSwingGraphics(final Application application)
    {
        final ApplicationContext context = application.getApplicationContext();
        context.running = false;
        // panelManager.stop() runs on the EDT and is waited for. This method must therefore not be
        // called on the EDT itself, where invokeAndWait throws an Error.
        invokeOnSwingThread(new Runnable(){
            public void run()
            {
                context.panelManager.stop();
            }
        });
        // Event processing is stopped only after the EDT has finished stopping the panels.
        EventScheduler events = context.database.getEventManager();
        events.stopEventProcessing();
    }

    protected static void stopNonGraphical(Application application)
    {
        ApplicationContext context = application.getApplicationContext();
        // context.thread must implement Haltable for the halt below.
        EventScheduler events = context.database.getEventManager();
        events.stopEventProcessing();
        ((Haltable) context.thread).halt();
    }

    /**
     * Returns the SystemParameters for this GSDK object.
     *
     * @return The SystemParameters for this GSDK object.
     */
    public SystemParameters getSystemParameters()
    {
        return parameters;
    }

    /**
     * Parse the command line arguments before the main application class is loaded.
     *
     * @param Args The command line arguments
     * @return An integer to indicate the next course of action in the terms of
     *         RUN_TOOLKIT / RUN_LAUNCHER /PARSE_ERROR.
     */
    public int parseCommandLine(String[] Args)
    {
        // A null array goes straight to the toolkit, and an empty one selects the launcher.
        if (Args == null)
        {
            return RUN_TOOLKIT;
        }

        int p = 0;
        boolean helpRequested = false; // If true, output usage help and PARSE_ERROR
        boolean runLauncher = (Args.length == 0) ? true : false;

        while (p < Args.length)
        {

            if (Args[p].equals("-notrans") || Args[p].equals("-notransparency"))
            {
                parameters.transparency = false;
            }
            else if (Args[p].equals("-trans") || Args[p].equals("-transparency"))
            {
                parameters.transparency = true;
            }
            else if (Args[p].equals("-r") || Args[p].equals("-resources"))
            {
                // The next argument is consumed as the file name, so -r must not be the last
                // argument.
                parameters.resourcesFileName = Args[++p];
            }
            else if (Args[p].equals("-p"))
            {
                // -p needs two values after it. With Args {"-p","KEY","5"} and p = 0, the length
                // of 3 meets p + 3. When values are missing, only the flag itself is skipped.
                if (Args.length < p + 3)
                {
                    System.out.println("Insufficient arguments");
                    helpRequested = true;
                }
                else
                {
                    // Skip the two parameter values; they are handled by parseCommandLineResources.
                    p += 2;
                }
            }
            else if (Args[p].equals("-banner") || Args[p].equals("-b"))
            {
                // The next argument is consumed as the banner file name, so -b must not be the
                // last argument.
                parameters.bannerFileName = Args[++p];
                parameters.showBanner = true;
                Reporter.Message("Setting banner filename to " + parameters.bannerFileName);
            }
            else
            {
                // -? and -help also land here, so they print this line as well as the usage.
                System.out.println("\nIllegal argument detected: " + Args[p] + "\n");
                helpRequested = true;
            }

            p++;
        }

        // Any bad argument wins: PARSE_ERROR is returned even if valid flags were seen.
        if (helpRequested)
        {
            outputUsage();
            return PARSE_ERROR;
        }
        else if (runLauncher)
        {
            return RUN_LAUNCHER;
        }
        else
        {
            return RUN_TOOLKIT;
        }
    }

    /**
     * Parse the residual command line arguments after the main application class is loaded
     * and the ResourceLists are loaded to initialise the ResourceList object for the required user
     * run-time properties.
     *
     * @param Args The command line arguments
     * @return An integer to indicate the next course of action in the terms of
     *         RUN_TOOLKIT / RUN_LAUNCHER /PARSE_ERROR.
     */
    public int parseCommandLineResources(String[] Args)
    {
        if (Args == null)
        {
            return RUN_TOOLKIT;
        }

        for (int p = 0; p < Args.length; p++)
        {

            if (Args[p].equals("-r") || Args[p].equals("-resources"))
            {
                // The -r value is skipped so that a file name is never taken for a flag. Other
                // flags were already checked by parseCommandLine and are ignored here.
                p++;
            }
            else if (Args[p].equals("-p"))
            {
                if (Args.length < p + 3)
                {
                    System.out.println("Insufficient arguments");
                }
                else
                {
                    try
                    {
                        // Integer values are stored as int and anything else as a String. "-p RATE
                        // 40" adds 40, while "-p NAME abc" adds "abc".
                        int i = Integer.parseInt(Args[p + 2]);
                        Resources.addProperty(Args[p + 1], i);
                    }
                    catch (NumberFormatException e)
                    {
                        Resources.addProperty(Args[p + 1], Args[p + 2]);
                    }
                    p += 2;
                }
            }
        }
        // This always returns RUN_TOOLKIT; errors are printed, not returned.
        return RUN_TOOLKIT;
    }

    /**
     * Output the expected arguments for the GSDK toolkit.
     */
    public void outputUsage()
    {
        System.out.println("USAGE: java <options> <main_class>\n" + "   [-r[esources] <ResourcesFileName>]\n" +
                "   [-trans[parency]|-notrans[parency]]\n" + "   [-?] [-help] [ScenarioFileName]\n" +
                "   [-p] <Parameter1> <Parameter2>");
    }

    /**
     * Determine if the current run state is running as an applet.
     *
     * @return Flag indicating if running as applet. True => Yes running as applet, false => not running as applet.
     */
    public static final boolean isApplet()
    {
        if (runState == APPLET)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Method to set the GSDK run state to indicate a standalone application.
     */
    public static final void setApplication()
    {
        // runState starts as APPLICATION and becomes NOT_RUNNING only through shutdown. So this is
        // accepted only after a shutdown and before a new GSDK is built.
        if (runState != NOT_RUNNING)
        {
            Reporter.Error("Cannot set state to APPLICATION when already running");
        }
        else
        {
            runState = APPLICATION;
        }
    }

    /**
     * Method to set the GSDK run state to indicate an applet.
     */
    public static final void setApplet()
    {
        // As with setApplication, this is accepted only while runState is NOT_RUNNING.
        if (runState != NOT_RUNNING)
        {
            Reporter.Error("Cannot set state to APPLET when already running");
        }
        else
        {
            runState = APPLET;
        }
    }

    /**
     * Method to attempt to gracefully shutdown the GSDK applications and resources and the GSDK toolkit.
     * The shutdown is performed on a separate thread which, if SHUTDOWN_VM_ON_EXIT is set, exits the
     * virtual machine with exit code 0.
     */
    public static final void shutdown()
    {
        shutdown(0);
    }

    /**
     * Worker class for performing manual shutdown to allow thread to clean itself up.
     */
    private static class ShutdownThread extends Thread
    {
        private int exitCode;

        private ShutdownThread(int exitCode)
        {
            this.exitCode = exitCode;
        }

        public void run()
        {
            if (applications != null)
            {
                shutdownApplications();
            }

            Reporter.Message("executing shutdown processes...");

            // Handlers run only after every application has been removed.
            invokeShutdownHandlers();

            // This sets the GSDK-wide runState to NOT_RUNNING, which ends the graphics loop after
            // its current cycle.
            instance.graphicsThread.shutdown();

            DiscoveryService.deregisterAll();

            applications.clear();
            // Clearing instance lets a new GSDK be constructed.
            instance = null;

            // The resource defaults to true, in which case the VM exits with exitCode. The lines
            // below run only when the resource is false.
            if (Resources.getBoolean("GSDK", "SHUTDOWN_VM_ON_EXIT", true))
            {
                // Shutdown the toolkit and then the VM!
                Reporter.Message("GSDK toolkit shutdown with exit code " + exitCode + ".");
                System.exit(exitCode);
            }

            // Clear all resources.
            Resources.clearAllResources();
            runState = NOT_RUNNING;

        }

        /**
         * Invoke all registered SystemShutdownHandler objects to execute shutdown actions.
         */
        private void invokeShutdownHandlers()
        {
            SystemShutdownHandler ssh;
            if (shutdownHandlers != null)
            {
                for (int index = 0; index < shutdownHandlers.size(); index++)
                {
                    // Handlers run in registration order. An exception from one ends the shutdown
                    // thread, so later handlers and the remaining shutdown steps do not run.
                    ssh = (SystemShutdownHandler) (shutdownHandlers.get(index));
                    ssh.performShutdownAction();
                }
            }
        }

        /**
         * Remove all the applications, in reverse order of creation.
         */
        private void shutdownApplications()
        {
            ApplicationContext context;
            // Walking from the end keeps the lower indices valid while removeApplication deletes
            // each context. It also removes applications in reverse order of creation.
            for (int index = applications.size() - 1; index >= 0; index--)
            {
                context = (ApplicationContext) applications.get(index);
                removeApplication(context);
            }
        }
    }

    /**
     * Method to attempt to gracefully shutdown the GSDK applications and resources and the GSDK toolkit.
     * The shutdown is performed on a separate thread which, if SHUTDOWN_VM_ON_EXIT is set, exits the
     * virtual machine with the given exit code.
     *
     * @param exitCode The exit code VM should return.
     */
    public static final void shutdown(int exitCode)
    {
        // Shutdown runs on its own thread, so the caller returns at once and the work is never
        // done on the caller's thread. That matters when the caller is the EDT, where
        // stopSwingGraphics could not wait on invokeAndWait.
        Thread shutdownThread = new ShutdownThread(exitCode);
        shutdownThread.start();
    }


    /**
     * Method to add the applications listed in the COMPONENTS resource.
     */
    public void addApplications()
    {
        // COMPONENTS is a list of entries, each holding a class name and an application name,
        // optionally followed by a list of controller names. An entry with only two elements uses
        // the default controller list, which is the application name.
        ResourceIterator c = Resources.getIterator(null, "COMPONENTS");
        while (!c.isEmpty())
        {
            // Get the current top of the stack of lists to create...
            ResourceIterator component;

            component = c.nextListElement();

            String applicationClass = component.nextStringElement();
            String applicationName = component.nextStringElement();

            // Iterate over the controllers to create.
            if (component.getSize() > 2)
            {
                ResourceIterator cn = component.nextListElement();

                String[] controllerNames = new String[cn.getSize()];
                for (int i = 0; i < cn.getSize(); i++)
                {
                    controllerNames[i] = cn.nextStringElement();
                }

                addApplication(applicationClass, applicationName, controllerNames);
            }
            else
            {
                // No controller names - assume default controllers.
                addApplication(applicationClass, applicationName);
            }
        }
    }

    /**
     * Method to create and run an application on a worker thread to keep the user interface active whilst
     * the new application is being created.
     *
     * @param application The application to create and run.
     * @param name        The name from the resources file associated with the application.
     */
    public static void createApplication(Application application, String name)
    {
        // This needs a constructed GSDK, because the worker thread is bound to instance. Creation
        // runs off the caller's thread, so the EDT stays responsive.
        GSDKCreateRuntimeApplicationThread workerThread = instance.new GSDKCreateRuntimeApplicationThread(application,
                name);
        workerThread.start();
    }

    /**
     * Method to return the ApplicationContext for a running application.
     *
     * @param name The name of the application associated with the context in the resources file.
     * @return The ApplicationContext if found, null for application names which are not running.
     */
    public static ApplicationContext getApplicationContext(String name)
    {
        for (int index = 0; index < applications.size(); index++)
        {
            ApplicationContext context = (ApplicationContext) applications.get(index);
            // name must be non-null. If several contexts share the name, the first one wins.
            if (name.equals(context.name))
            {
                return context;
            }
        }
        return null;
    }

    /**
     * Method to create the elements of an Application necessary to enable it to run. This method
     * includes creation of databases, mapping objects, displays, event queues.<br><br>
     * Non-graphical applications get their own update thread started.<br><br>
     *
     * @param context
     * @param application
     */
    private void createApplicationElements(ApplicationContext context, Application application)
    {
        // Create the component's database.
        context.database = application.createDatabase(context);

        // Create the component's Mapping element.
        context.mapping = new MapManager(context);
        application.readMapping(context);

        // Read the scenario data into the database.
        if (context.database == null)
        {
            Reporter.Error("Component " + context.name + " has no database.");
        }
        else
        {
            context.database.setApplicationContext(context);
            readDatabase(context);
        }

        // If the component is graphical (3 = non-graphical) create the graphics representation
        if (context.graphics != 3)
        {
            // Create a panel manager manage the panels for the current application.
            context.panelManager = new AwsPanelManager(context);

            // Create the graphics object that owns the application specific panels.
            application.createGraphics(context);

            // Initialise the graphics plugins
            context.getPluginManager().initialisePlugins(ContextPluginEnum.DISPLAY);
        }

        // 1 = Swing graphics.
        if (context.graphics == 1)
        {
            // As in the startup path, context.thread is set to the EDT before the application is
            // registered for graphics updates.
            InitialiseRunnable ir = new InitialiseRunnable(context);
            try
            {
                SwingUtilities.invokeAndWait(ir);
            }
            catch (InvocationTargetException ite)
            {
                ite.printStackTrace();
            }
            catch (InterruptedException ie)
            {
                ie.printStackTrace();
            }

            // Add the application to the List of known applications that need to be updated by the Timer.
            graphicsThread.registerForUpdate(application);
        }
        else
        {
            // Every graphics code other than 1, including 2 (AWT), gets its own
            // NonGraphicalApplicationUpdateThread.
            context.thread = new NonGraphicalApplicationUpdateThread(context.application);
            context.thread.start();
        }

        // Create the array of application controllers.
        context.controllers = application.createControllers(context);

        if (context.panelManager != null)
        {
            context.panelManager.start();
        }

        // Start the graphics plugins
        context.getPluginManager().startPlugins(ContextPluginEnum.DISPLAY);

    }

    /**
     * Get the state of the GSDK runtime. Used primarily to determine if it's running.
     *
     * @return The run state (NOT_RUNNING, APPLICATION, APPLET).
     */
    public static int getRunState()
    {
        return runState;
    }

    /**
     * Invoke the runnable method on the Swing thread and wait for it to complete.
     * @param r the Runnable code to invoke on the Swing thread.
     */
    private static void invokeOnSwingThread(Runnable r)
    {
        try
        {
            SwingUtilities.invokeAndWait(r);
        }
        catch (InvocationTargetException ite)
        {
            ite.printStackTrace();
        }
        catch (InterruptedException ie)
        {
            ie.printStackTrace();
        }
    }
}
