/*
 * Replays a recorded event file. replay loads the config file, opens the recording, reads the MAFF
 * model, sets the replay clock from the first StoriaRecordingLabel, fills in the run exercise,
 * forwards each later event to eventHandler, then closes the file and the XML output. Subclasses
 * must supply eventHandler and xmlWriter, which this class uses but never assigns, and may change
 * maffOption before replay. The order matters: configFile is only set inside replay, and the model
 * must exist before configuration_complete.
 */
package selleVia.util.io;

import clientKernel.event.StoriaEventHandler;
import clientKernel.event.StoriaEventHolder;

import selleVia.util.MappingService;
import selleVia.util.TimeServant;
import selleVia.vo.RecordingDescriptionModel;
import selleVia.vo.RunExerciseModel;
import selleVia.vo.SimulModel;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.net.URL;

public abstract class StoriaReplayTool
{
	//---------------------------------------------------------------------
	// Definitions
	//---------------------------------------------------------------------
	/** simulator type (e.g. ACE or ERS or STORIA) */
	private static final String SIMULATOR = "ACE";
	/** simulator version */
	private static final String SIMULATOR_VERSION = "STORIA_REPLAY_2007A"; 
	/** File containing the configuration parameters */
	private static final String DEFAULT_CONFIGURATION_FILE = "storia.config";

	//---------------------------------------------------------------------
	// Attributes
	//---------------------------------------------------------------------
	protected String simulation_name;
	protected String exercise_name;
	/**
	 * Parse option handed to MaffReader; 1 unless a subclass changes it.
	 */
	protected int maffOption = 1;
	protected boolean readBada;
	protected TimeServant timeServant;
	protected StoriaEventHandler eventHandler;
	protected StoriaWriter xmlWriter;
	protected MappingService mappingService;
	protected MaffReader maffReader;
	protected SimulModel simulModel;
	protected RunExerciseModel runExerciseModel;
	
	private String configuration_file;
	private ParseConfigFile configFile;
	private CorbaEventInputStream recordedFile = null;

	/**
	 * Only stores the config file name, which is read later in replay; a null or empty name
	 * selects storia.config.
	 */
	public StoriaReplayTool(String configParam, boolean readBada)
	{
		// read the configuration file
		if (configParam != null && !configParam.equals(""))
		{
			configuration_file = configParam;
		}
		else
		{
			configuration_file = DEFAULT_CONFIGURATION_FILE;
		}
		
		// Created here so readToLabel can later set it from the recording.
		timeServant = TimeServant.createReplayInstance();
		this.readBada = readBada;
	}

	protected void initialise()
	{
		ReportGW.message(this, "Reading input files...");
		
		// read maff & Bada
		try
		{
			// configFile is set in replay, so initialise must not run before it.
			simulation_name = configFile.readParam(ConfigParameters.SIMULATION_NAME);
			exercise_name = configFile.readParam(ConfigParameters.EXERCISE_NAME);
			maffReader = new MaffReader(simulation_name, exercise_name, maffOption, readBada);
			// readScenario reports its own failures and returns null instead of throwing, so a
			// failed read leaves simulModel null.
			simulModel = (SimulModel) maffReader.readScenario();
		}
		catch (Exception e)
		{
        	ReportGW.error(this,"Unable to read data files: ", e);
			System.exit(-1);
		}
	}
	
	protected void configuration_complete()
	{
		// create RecordingDescriptionModel
		RecordingDescriptionModel recordingModel = new RecordingDescriptionModel();
		recordingModel.setSimulator_type(SIMULATOR);
		recordingModel.setSimulator_version(SIMULATOR_VERSION);
		simulModel.setSimulation_name(simulation_name);
		simulModel.recordingDescriptions.add(recordingModel);
		
		// Reuses the first run exercise read from MAFF; when there is none a fresh one is used,
		// and it is not added to simulModel here.
		if (simulModel.runExercises.size() > 0)
		{
			runExerciseModel = (RunExerciseModel)simulModel.runExercises.get(0);
		}
		else
		{
			runExerciseModel = new RunExerciseModel();
		}

        try
        {
        	timeServant.setSimulationStartTime();
        	String currentSimulatorTime = timeServant.getCurrentSimulatorTimeString(0);
        	String currentSimulationTime = timeServant.getCurrentSimulationTimeString(0);
        	
        	runExerciseModel.setPrep_exercise_name(exercise_name);
        	runExerciseModel.setExercise_name(exercise_name + "_" + currentSimulatorTime);
        	
            // get start date and time from TimeServant
            runExerciseModel.setStart_date(timeServant.getCurrentSimulationDate());
            runExerciseModel.setStart_time(currentSimulationTime);
    
            // get recording date and time from TimeServant
            runExerciseModel.setRecording_date(timeServant.getCurrentSimulatorDate());
            runExerciseModel.setRecording_time(currentSimulatorTime);
        }
        catch (Exception e)
        {
        	ReportGW.error(this, "Exception in config complete: ", e);
        }
	}

	public void replay(String replayFilename)
	{
		ReportGW.message(this, "Starting replay...");

		// initConfigFile returns 0 without reading again if a config was already loaded in this
		// process.
		if ( ParseConfigFile.initConfigFile(configuration_file) != 0 )
		{
        	ReportGW.error(this,"Unable to read configuration file.");
			System.exit(-1);
		}

		configFile = ParseConfigFile.giveInstance();
	    // An explicit file name takes precedence over REPLAY_FILE from the config.
	    if (replayFilename != null)
	    {
	    	openFile(replayFilename);
	    }
	    else
	    {
		    openFile(configFile.readParam(ConfigParameters.REPLAY_FILE));
	    }

		initialise(); // read xml files

        /** read timing information */
    	readToLabel();

        /** populate model with info needed for outputting to xml file */
        ReportGW.message(this, "Configuration complete...");
        configuration_complete();

        ReportGW.message(this, "Reading events...");
    	readEvents();

	    closeFile();
	    stop();
	    ReportGW.message(this, "Replay complete.");
	}

    //------------------------------------------------------------------
    // Private Inner Methods
    //------------------------------------------------------------------
	
    /** Open the recording file
	 * @param filename - the name of the recording file
	 */
	private void openFile(String filename)
	{
		try
		{	
			ReportGW.message(this, "Opening replay file "+filename);
			
			URL url = new File(filename).toURI().toURL();
			
			recordedFile = new CorbaEventInputStream(url.openStream());
			// ObjectInputStream calls resolveObject only when this is enabled, so without it the
			// enumeration replacement in CorbaEventInputStream would not run.
			recordedFile.enableResolveObject(true);
		}
		catch (java.io.IOException e)
		{
			ReportGW.error(this, "Error opening Replay file: "+filename);
			System.exit(-1);
		}
	}
	
    /** Read the recording file header information and record the time information */
    private void readToLabel()
    {
    	try
    	{
    		ReportGW.message(this, "Discarding initial events...");
    		Object event = recordedFile.readObject();
    		
    		// keep reading until the recording label is encountered
    		int n=0;
    		// Every object before the first label is skipped and counted, e.g. two events then a
    		// label give n = 2; a null read also ends the loop, and the cast then leaves label
    		// null so getSimTime fails into the generic catch.
    		while (event != null && !(event instanceof StoriaRecordingLabel))
    		{
    			n++;
    			event = recordedFile.readObject();
    		}    		
    		ReportGW.message(this, ""+n+" initial events discarded. Processing recording label.");

    		// should be StoriaRecordingLabel
    		StoriaRecordingLabel label = (StoriaRecordingLabel)event;

    		timeServant.setCurrentSimTime(label.getSimTime());
    		timeServant.setCurrentUtcTime(label.getUtcTime());

    	}
    	catch (EOFException e)
    	{
        	// A recording with no label is only reported; replay goes on with the clock as
        	// created.
        	ReportGW.error(this,"Recording label not found in Replay file. Empty recording?");
    	}
    	catch (java.io.IOException e)
    	{
        	ReportGW.error(this,"Error reading from Replay file: ", e);
    	}
    	catch (Exception e)
    	{
    		ReportGW.error(this,"Error during replay: ", e);
    	}
    }
    
	/** Read each event from the file and send it to the appropriate handler */
	private void readEvents()
	{
		try
		{
			Object event = null;
			event = recordedFile.readObject();
			
			while (event != null)
			{
				// Each remaining object must be a StoriaEventHolder; any other type raises
				// ClassCastException, which the generic catch reports, and reading stops there.
				StoriaEventHolder replayEvent = (StoriaEventHolder)event;

				eventHandler.forwardEvent(replayEvent.getAceEvent(), replayEvent.getEventType());
				
				event = recordedFile.readObject();
			}
		}
		catch (EOFException e)
		{
			// Reaching end of file is the normal end of the event stream.
			ReportGW.message(this,"Finished reading events.");
		}
		catch (java.io.IOException e)
		{
        	ReportGW.error(this,"Error reading from Replay file: ", e);
		}
		catch (Exception e)
		{
			ReportGW.error(this,"Error during replay: ",e);
		}
	}
	
    /** Close the recording file */
    private void closeFile()
    {
    	try
    	{
            recordedFile.close();
    	}
		catch (java.io.IOException e)
		{
        	ReportGW.error(this,"Error closing Replay file");
		}   	
    }
    
	/** Stop and exit */
	private void stop()
	{
		// The closing StoriaXml tag matches the root queued by DefaultStoriaWriter.init; with that
		// writer, stop drains these last items to the file before closing it.
		eventHandler.stop();
        xmlWriter.output("</RunExercise>\n");
        xmlWriter.output("</Simulation>\n");
        xmlWriter.output("</StoriaXml>\n");
		xmlWriter.stop();
	}	

}
