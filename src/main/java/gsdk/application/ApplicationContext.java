package gsdk.application;

import gsdk.SystemParameters;
import gsdk.application.plugins.ContextPluginEnum;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.geometry.Projector;
import gsdk.map.MapManager;
import gsdk.middleware.server.ComponentController;
import gsdk.plugins.Plugin;
import gsdk.plugins.PluginEnum;
import gsdk.plugins.PluginFilter;
import gsdk.plugins.PluginKindFactory;
import gsdk.plugins.PluginManager;
import gsdk.plugins.PluginManagerImpl;
import gsdk.resources.ResourceIterator;
import gsdk.resources.Resources;
import gsdk.scenario.Scenario;
import gsdk.utilities.TimeManager;

import java.applet.Applet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Context used for an Application.
 */
public class ApplicationContext {

    /**
     * Status values. The constructor starts at CREATED, and setStatus accepts any int.
     */
    public static final int CREATED = 0;
    public static final int REGISTERED = 1;
    public static final int INITIALISED = 2;
    public static final int RUNNING = 3;

    // Possibilities for graphics applications.
    public static final int SWING_GRAPHICS = 1;
    /**
     * The constructor defaults to NO_GRAPHICS.
     */
    public static final int AWT_GRAPHICS = 2;
    public static final int NO_GRAPHICS = 3;

    /**
     * The timer delay used to control frame rate for the graphical thread.
     */
    public static final int TIMER_DELAY_DEFAULT = 20;

    public String name;
    public SystemParameters parameters;
    public Application application;
    public AwsPanelManager panelManager;
    public Scenario database;
    public MapManager mapping;
    public TimeManager simClock;
    public Projector projector;
    public Applet applet;
    public ComponentController[] controllers;
    public List controllerNames;
    public Thread thread;
    public int status;
    public boolean runningAsApplet;
    public boolean launchedViaWebStart;
    public int graphics;
    public Object lock;
    public boolean running;

    private PluginManager pluginManager;

    /** Controller names iterator. */
    private Iterator itControllerNames; 

    /**
     * Constructor.
     */
    public ApplicationContext(Application app, String nm, String[] controllers) {
        this.name = nm;
        this.application = app;
        this.status = CREATED;
        this.graphics = NO_GRAPHICS; // default
        this.lock = new Object();
        // The javawebstart.version system property is present only when running under Java Web
        // Start.
        this.launchedViaWebStart = System.getProperty("javawebstart.version") != null;

        this.controllerNames = new ArrayList();
        // A null array gives an empty name list.
        if (controllers != null) {
            for (int i = 0 ; i < controllers.length ; i++) {
                controllerNames.add(controllers[i]);
            }
        }
        // This iterator is created once. Adding to the public controllerNames list afterwards
        // makes the next ArrayList iterator call throw ConcurrentModificationException.
        this.itControllerNames = controllerNames.iterator();

        this.pluginManager = new PluginManagerImpl(this);
        // This must follow the creation of pluginManager, which it uses. pluginKindFactory is
        // already set because field initialisers run before the constructor body.
        this.loadPlugins();
    }

    /**
     * @see #thread
     */
    public void setThread(Thread oThread) {
        this.thread = oThread;
    }

    /**
     * @see #status
     */
    public void setStatus(int value) {
        this.status = value;
    }

    /**
     * @see #runningAsApplet
     */
    public boolean isApplet() {
        return this.runningAsApplet;
    }

    /**
     * Sets AWT graphics.
     */
    public void setAWTGraphics() {
        this.graphics = AWT_GRAPHICS;
    }

    /**
     * Sets Swing graphics.
     */
    public void setSwingGraphics() {
        this.graphics = SWING_GRAPHICS;
    }

    /**
     * Sets no graphics are used.
     */
    public void setNoGraphics() {
        this.graphics = NO_GRAPHICS;
    }

    /**
     * Returns the next controller name.
     * Note: to be called only after initialisation of controllerNames.
     */
    public String getNextControllerName(){
        if(this.itControllerNames == null){
            return null;
        }

        if(!this.itControllerNames.hasNext()){
            return null;
        }
        // Each call consumes one name, in list order. A non-String entry is consumed and returns
        // null, the same as exhaustion.
        Object cn = this.itControllerNames.next();
        if(!(cn instanceof String)){
            return null;
        }
        return (String)cn;
    }

    /**
     * Returns Plugin Manager.
     */
    public PluginManager getPluginManager(){
        return this.pluginManager;
    }

    /**
     * Returns Plugin with the Plugin Kind that is an instance of the 
     * <code>pluginKindClass</code> class, for which the filter accepts this 
     * plugin.
     */
    public Plugin getPlugin(Class pluginKindClass, PluginFilter filter){
        return this.pluginManager.getPlugin(pluginKindClass, filter);
    }

    /**
     * Loads plugins.
     */
    private void loadPlugins(){
        // Without an application, no plugins are loaded.
        if(this.application == null){
            return;
        }

        // Retrieving application class name.
        String applicationClassName = this.application.getClass().getName();
        // Takes the simple class name, for example "gsdk.application.DefaultApplication" gives
        // "DefaultApplication". The application's PLUGINS section is used only if it is non-empty;
        // otherwise the context name's section is used, even if it is empty too.
        String applicationName 
        = applicationClassName.substring(
                applicationClassName.lastIndexOf('.') + 1);

        // Trying to load plugins using application class name key.
        ResourceIterator applicationIter 
        = Resources.getIterator(applicationName, "PLUGINS");
        // Trying to load plugins using context name key.
        ResourceIterator contextIter 
        = Resources.getIterator(this.name, "PLUGINS");

        // Using context iterator as default.
        this.pluginManager.loadPlugins(
                applicationIter.getSize()!=0 ? applicationIter : contextIter, 
                this.pluginKindFactory);
    }

    /** Plugin Kind factory interface. */
    private PluginKindFactory pluginKindFactory = new PluginKindFactory() {
        // Maps a configured plugin name to its kind.
        public PluginEnum getPluginKind(String name) {
            return ContextPluginEnum.toKind(name);
        }
    };

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return this.name + ": status=" + this.status 
        + " graphics=" + this.graphics
        + " plugins=" + this.pluginManager;
    }

    /**
     * @see #launchedViaWebStart
     */
    public boolean isLaunchedViaWebStart() {
        return this.launchedViaWebStart;
    }

}
