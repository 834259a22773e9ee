/*
 * Loads one exercise of a MAFF scenario into an ECHOES_Model. A ScenarioImpl is wired to a
 * StoriaMaffScenarioReader, reads the exercise directory under the configured MAFF directory,
 * optionally adds BADA data from the configured repository, and then the first environment of each
 * kind is renamed after the exercise. Construct, call readScenario, then clean.
 */
package selleVia.util.io;

import eec.maff.parser.scenario.StoriaMaffScenarioReader;

import selleVia.vo.AirspaceEnvModel;
import selleVia.vo.ConstraintConfigEnvModel;
import selleVia.vo.ECHOES_Model;
import selleVia.vo.ExerciseModel;
import selleVia.vo.MeteoEnvModel;
import selleVia.vo.ReferenceEnvModel;
import selleVia.vo.SimulModel;
import selleVia.vo.TrafficEnvModel;

import gsdk.resources.ListProperty;
import gsdk.resources.Resources;
import gsdk.scenario.ScenarioImpl;

import java.io.File;

/**
 * Use of MAFF scenario reader to read the MAFF XML files.
 */
public class MaffReader
{
    //-------------------------------------------------------------
    // Constants:
    //-------------------------------------------------------------
    /** Suffix to add to user defined Airspace environment name */
    private static final String AIRSPACE_ENV_SUFFIX = "_AIRSPACE";

    /** Suffix to add to user defined Traffic environment name */
    private static final String TRAFFIC_ENV_SUFFIX = "_TRAFFIC";

    /** Suffix to add to user defined Meteo environment name */
    private static final String METEO_ENV_SUFFIX = "_METEO";

    /** Suffix to add to user defined ConstraintConfig environment name */
    private static final String CONSTRAINTCONFIG_ENV_SUFFIX = "_CONSTRAINTCONFIG";

    /** Suffix to add to user defined Reference environment name */
    private static final String REFERENCE_ENV_SUFFIX = "_REFERENCE";

    //-------------------------------------------------------------
    // Class variables:
    //-------------------------------------------------------------
    /** Exercise name */
    private String exercise;

    /** Simulation name */
    private String simulation;

    /** The scenario implementation. */
    private ScenarioImpl scenario;

    /** The scenario reader which performs the work of loading and unmarshaling the MAFF XML */
    private StoriaMaffScenarioReader maffScenarioReader;

    /** Flag to read badas or not */
    private boolean readBadaData;

    /**
     * Reads BADA data and keeps the reader's default parse option.
     */
    public MaffReader( String simulationName, String exerciseName )
    {
    	readBadaData = true;
        initialise( simulationName, exerciseName );
    }

    /**
     * The parse option is applied after initialise because the reader only exists from then on.
     */
    public MaffReader( String simulationName, String exerciseName,
    	int parseOption, boolean readBada )
    {
    	readBadaData = readBada;
        initialise( simulationName, exerciseName );
        maffScenarioReader.setReadOption(parseOption);
    }

    /**
     * Same as the four-argument form with readBada false, so BADA data is never read.
     */
    public MaffReader( String simulationName, String exerciseName,
        int parseOption )
    {
    	readBadaData = false;
        initialise( simulationName, exerciseName );
        maffScenarioReader.setReadOption(parseOption);
    }

    /**
     * Shared by every constructor: stores the names, builds the scenario and attaches a new reader
     * to it.
     */
    private void initialise( String simulationName,
        String exerciseName )
    {
        simulation = simulationName;
        exercise = exerciseName;

        // Create the scenario parser.
        scenario = new ScenarioImpl( "StoriaMaffScenario", null, null, null );

        // Registers an ACE.VERSIONS list property with five entries through Resources before the
        // reader is created.
        ListProperty versionsProperty = new ListProperty( "ACE.VERSIONS" );
        versionsProperty.add( "ace2008b" );
        versionsProperty.add( "ace2008a" );
        versionsProperty.add( "ace2007a" );
        versionsProperty.add( "ace2005b" );
        versionsProperty.add( "ace2005a" );
        
        Resources.addProperty( versionsProperty );

        maffScenarioReader = new StoriaMaffScenarioReader();
        scenario.setScenarioReader(maffScenarioReader);
    }

    public ECHOES_Model readScenario()
    {
        final String maffDir = ParseConfigFile.giveInstance().readParam(ConfigParameters.MAFF_DIRECTORY);
        final String badaRep = ParseConfigFile.giveInstance().readParam(ConfigParameters.BADA_REPOSITORY);
        // For MAFF_DIRECTORY maff, simulation S and exercise E this gives maff/S/E; a missing
        // config key reads as an empty string, so an absent MAFF_DIRECTORY gives /S/E.
        final String exerciseDir = maffDir+"/"+simulation+"/"+exercise;
        try
        {
            scenario.read(new File(exerciseDir).toURI().toURL());
            if (readBadaData) maffScenarioReader.readBadaData(badaRep);
            // Renaming works on the built model, so it must follow the read.
            setEnvironmentNames();
            return maffScenarioReader.getBuiltModel();
        }
        catch(Exception e)
        {
        	ReportGW.error(this,"Error reading MAFF or BADA scenario: "+maffDir+" & "+badaRep, e);
        }
        // Any failure while reading, loading BADA data or renaming ends here: it is reported and
        // null is returned, so callers must check for null.
        return null;
    }

    public void clean()
    {
        maffScenarioReader.cleanUp();
    }

    /**
     * Method which sets environment names from the exercise name.
     */
    private void setEnvironmentNames()
	{
		// The built model is cast to SimulModel; the reference environment is taken from the
		// simulation, the others from its first exercise.
		SimulModel simulationModel = (SimulModel) maffScenarioReader.getBuiltModel();

		if (simulationModel.referenceEnvs!= null && simulationModel.referenceEnvs.size() > 0){
			ReferenceEnvModel referenceModel = (ReferenceEnvModel) simulationModel.referenceEnvs.get(0);
			referenceModel.setReference_env_name(exercise + REFERENCE_ENV_SUFFIX);
		}

		// Not guarded: a model with no exercises throws here, and readScenario turns that into a
		// null result.
		ExerciseModel exerciseModel = (ExerciseModel) simulationModel.exercises.get(0);
		exerciseModel.setExercise_name(exercise);

		// Only the first entry of each list is renamed, and a null or empty list is left alone;
		// for exercise E the names become E_AIRSPACE, E_TRAFFIC, E_METEO, E_CONSTRAINTCONFIG and,
		// on the simulation, E_REFERENCE.
		if (exerciseModel.airspaceEnvs!= null && exerciseModel.airspaceEnvs.size() > 0){
			AirspaceEnvModel airspaceEnv = (AirspaceEnvModel) exerciseModel.airspaceEnvs.get(0);
			airspaceEnv.setAirspace_env_name(exercise + AIRSPACE_ENV_SUFFIX);
		}

		if (exerciseModel.trafficEnvs!= null && exerciseModel.trafficEnvs.size() > 0){
			TrafficEnvModel trafficEnv = (TrafficEnvModel)exerciseModel.trafficEnvs.get(0);
			trafficEnv.setTraffic_env_name(exercise + TRAFFIC_ENV_SUFFIX);
		}

		if (exerciseModel.meteoEnvs!= null && exerciseModel.meteoEnvs.size() > 0){
			MeteoEnvModel meteoEnv = (MeteoEnvModel)exerciseModel.meteoEnvs.get(0);
			meteoEnv.setMeteo_env_name(exercise + METEO_ENV_SUFFIX);
		}

		if (exerciseModel.constraintConfigEnvs!= null && exerciseModel.constraintConfigEnvs.size() > 0){
			ConstraintConfigEnvModel constraintConfigEnv = (ConstraintConfigEnvModel)exerciseModel.constraintConfigEnvs.get(0);
			constraintConfigEnv.setConstraint_config_env_name(exercise + CONSTRAINTCONFIG_ENV_SUFFIX);
		}
	}
}
