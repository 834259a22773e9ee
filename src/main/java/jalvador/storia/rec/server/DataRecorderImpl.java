/*
 * Writes one STORIA XML recording file per run as a plugin. initialise reads the simulation name,
 * exercise name and recording mode, then opens the output file. If no writer can be created,
 * isWriting stays false and start and stopRecording do nothing. start builds the simulation,
 * environment and recording modules, which all share one XmlWriterAdaptor, and writes the nested
 * headers. stopRecording stops every module, writes the trailers in reverse order, closes the
 * writer and can run a converter on the file. initialise must run before start, and start before
 * stopRecording, because stopRecording uses the modules that start creates.
 */
package jalvador.storia.rec.server;

import atc.mtcd.server.MTCDDefaults;

import eec.storia.converter.EDEPSTORIAConverter;

import jalvador.storia.rec.server.modules.ConsoleModule;
import jalvador.storia.rec.server.modules.CoordinationModule;
import jalvador.storia.rec.server.modules.EnvironmentModule;
import jalvador.storia.rec.server.modules.FmModule;
import jalvador.storia.rec.server.modules.IasModule;
import jalvador.storia.rec.server.modules.MtcdModule;
import jalvador.storia.rec.server.modules.PmModule;
import jalvador.storia.rec.server.modules.RecModule;
import jalvador.storia.rec.server.modules.SimulationModule;
import jalvador.storia.rec.server.modules.StcaModule;
import jalvador.storia.rec.server.modules.TcasModule;

import gsdk.application.ApplicationContext;
import gsdk.parser.xml.XmlWriterAdaptor;
import gsdk.plugins.PluginAdaptor;
import gsdk.plugins.Startable;
import gsdk.resources.Resources;
import gsdk.utilities.Reporter;
import gsdk.utilities.url.URLConverter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

public class DataRecorderImpl extends PluginAdaptor implements DataRecorder, Startable {

    // tags and attributes
    private static final String STORIA = "StoriaXml";
    private static final String NAME_ATTR = "name";

    /**
     * Read once, when the class is loaded, from the REC resources. It falls back to "undefined"
     * and becomes the root element's schema location.
     */
    private static final String NONS_SCHEMA_LOCATION = Resources.getString("REC", "STORIA_XSD", "undefined");
    /**
     * When true, which is the default, stopRecording runs the converter on the closed file.
     */
    private static final boolean POST_PROCESS = Resources.getBoolean("REC", "POST_PROCESS", true);

    // instance properties

    protected ApplicationContext context;

    /**
     * Compared with "GROUND_ONLY" and "AIR_AND_GROUND" when modules are loaded. Any other value
     * gets neither mode-dependent behaviour.
     */
    protected String dataRecordingMode;

    private String simulationName;
    private String exerciseName;

    protected SimulationModule simulationModule;
    protected EnvironmentModule environmentModule;

    /**
     * Holds the RecModule instances in load order; stopRecording casts each one back to stop it.
     */
    protected ArrayList modules = new ArrayList();

    protected XmlWriterAdaptor xmlWriter;

    /**
     * Set only in initialise, and true exactly when a STORIAWriter was created.
     */
    private boolean isWriting = false;

    /**
     * Taken from the MTCD defaults when the class is loaded. It decides whether the MTCD module is
     * loaded.
     */
    protected static final boolean usingMtcd = MTCDDefaults.MTCD_SERVER_ENABLED;

    public void initialise(ApplicationContext context) {
        this.context = context;
        simulationName = RecDefaults.getSimulationName(context.name);
        exerciseName = RecDefaults.getExerciseName(context.name);
        dataRecordingMode = RecDefaults.getRecordingMode(context.name);
        STORIAWriter storiaWriter = getStoriaWriter();
        isWriting = (storiaWriter != null);
        if (isWriting) {
            xmlWriter = new XmlWriterAdaptor(storiaWriter);
        }
    }

    /**
     * Modules are loaded before anything is written. The headers open in a nested order, and the
     * run-exercise header is left open for the module records until stopRecording closes it.
     */
    public void start() {
        if (isWriting) {
            simulationModule = new SimulationModule(context, xmlWriter);
            environmentModule = new EnvironmentModule(context, xmlWriter);
            loadRecordingModules();

            // Only the file's name, not its path, goes into the root element's name attribute.
            writeFileHeader((((STORIAWriter) xmlWriter.getWriter()).getFile()).getName());
            simulationModule.writeSimulationHeader(simulationName);
            environmentModule.writeReferenceEnv();
            simulationModule.writeExerciseHeader(exerciseName);
            environmentModule.writeAirspaceEnvironment();
            environmentModule.writeMeteoEnvironment();
            simulationModule.writeExerciseTrailer();
            simulationModule.writeRunExerciseHeader(exerciseName);
        }
    }

    /**
     * The Console, Fm, Ias and Coordination modules are always added. Ias gets true only in
     * GROUND_ONLY mode, Pm is added only in AIR_AND_GROUND mode, and Stca, Mtcd and Tcas depend on
     * isEnabled.
     */
    protected void loadRecordingModules() {
        modules.add(new ConsoleModule(context, xmlWriter));
        modules.add(new FmModule(context, xmlWriter));
        modules.add(new IasModule(context, xmlWriter,  "GROUND_ONLY".equals(dataRecordingMode)) );
        modules.add(new CoordinationModule(context, xmlWriter));
        if ("AIR_AND_GROUND".equals(dataRecordingMode)) {
            modules.add(new PmModule(context, xmlWriter, true));
        }
        if (isEnabled(StcaModule.class)) {
            modules.add(new StcaModule(context, xmlWriter));
        }
        if (isEnabled(MtcdModule.class)) {
            modules.add(new MtcdModule(context, xmlWriter));
        }
        if (isEnabled(TcasModule.class)) {
           modules.add(new TcasModule(context, xmlWriter));
        }
    }

    /**
     * Only the MTCD module depends on a setting; every other class passed in returns true.
     */
    protected boolean isEnabled(Class recModuleClass) {
        if (recModuleClass==MtcdModule.class) {
            return usingMtcd;
        }
        return true;
    }

    public void stopRecording()
    {
        if (isWriting) {
            // stop running modules
            simulationModule.stopRecording();
            environmentModule.stopRecording();
            for (int i = 0; i < modules.size(); i++) {
                ((RecModule) modules.get(i)).stopRecording();
            }

            // write trailers
            simulationModule.writeRunExerciseTrailer();
            simulationModule.writeSimulationTrailer();
            writeFileTrailer();

            /* close XML writer */
            xmlWriter.close();


            // run converter
            if(POST_PROCESS)
            {
                // A converter failure is reported through Reporter and not thrown, so
                // stopRecording still returns normally.
                EDEPSTORIAConverter converter = RecDefaults.getEDEPSTORIAConverter(context.name);
                try {
                    converter.organiseRunExerciseData((((STORIAWriter)xmlWriter.getWriter()).getFile()).toURL());
                } catch (Exception e) {
                    Reporter.Message(e.toString());
                }
            }
        }
    }

    // write and close STORIA header

    private void writeFileHeader(String fileName) {
        xmlWriter.appendXmlHeader();
        xmlWriter.appendElement(
            STORIA,
            new String[]{NAME_ATTR, "xmlns:xsi", "xsi:noNamespaceSchemaLocation",},
            new String[]{fileName, "http://www.w3.org/2001/XMLSchema-instance", NONS_SCHEMA_LOCATION,},
            false
        );
        xmlWriter.purgeBuffer();
    }

    // write STORIA trailer

    private void writeFileTrailer() {
        xmlWriter.appendCloseElement(STORIA);
    }

    /**
     * Uses the configured URL's local file path when there is one, and the configured file name
     * otherwise. Missing parent directories are created first. If opening the file throws an
     * IOException, the method returns null, which turns writing off.
     */
    protected STORIAWriter getStoriaWriter() {
        STORIAWriter writer = null;

        URL fileUrl = RecDefaults.getRecordingFileUrl(context.name);
        String fileName;

        if (fileUrl == null)
            fileName = RecDefaults.getRecordingFilename(context.name);
        else
            fileName = URLConverter.toFile(fileUrl).getPath();

        try {
            File file = new File(fileName);

            // check if the file exists and set up if it doesn't
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // get STORIAWriter
            writer = new STORIAWriter(new FileOutputStream(file), file);

        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return writer;
    }

    /**
     * Decide whether plugin should be loaded (default - true)
     *
     *
     * @param context the plugins context
     *
     * @return true to use the plugin in all applications
     */
    public boolean isPluginRequired(ApplicationContext context) {
        // Always true, so the plugin is loaded in every application context.
        return true;
    }


}
