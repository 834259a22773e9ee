/*
 * Writes the opening and closing XML elements for a simulation, an exercise and a run of an
 * exercise through the inherited xmlWriter. Each header appends an element with the final flag
 * false and leaves it open. Only the matching trailer closes it, by name. The trailers close only
 * by name, so callers must call headers and trailers in matching nested order for the output to be
 * well formed.
 */
package jalvador.storia.rec.server.modules.writers.standard;

import jalvador.storia.rec.server.modules.writers.SimulationWriter;

import gsdk.geometry.Projector;
import gsdk.utilities.TimeManager;

public class SimulationWriterImpl extends AbstractXmlWriter implements SimulationWriter {

    private static final String SIMULATION = "Simulation";
    private static final String EXERCISE = "Exercise";
    private static final String RUN_EXERCISE = "RunExercise";

    private static final String SIMULATION_NAME_ATTR = "simulation_name";
    private static final String EXERCISE_NAME_ATTR = "exercise_name";
    private static final String START_TIME_ATTR = "start_time";
    protected static final String RECORDING_DATE_ATTR = "recording_date";
    protected static final String RECORDING_TIME_ATTR = "recording_time";
    private static final String PROJECTION_CENTRE_LATITUDE_ATTR = "projection_centre_latitude";
    private static final String PROJECTION_CENTRE_LONGITUDE_ATTR = "projection_centre_longitude";

    /**
     * The simulation element carries only its name as an attribute.
     */
    public void writeSimulationHeader(String name) {
        xmlWriter.appendElement(SIMULATION, SIMULATION_NAME_ATTR, name, false);
    }

    /**
     * The projection origin comes from the projector held by the context's database, so the
     * recorded centre matches the geometry used elsewhere in the run.
     */
    public void writeExerciseHeader(String name) {
        Projector proj = context.database.getProjector();
        // The name and value arrays are parallel, so position i of one must stay aligned with
        // position i of the other. start_time is the recorded start date reduced to seconds since
        // midnight.
        xmlWriter.appendElement(EXERCISE,
                                new String[] {EXERCISE_NAME_ATTR,
                                START_TIME_ATTR,
                                PROJECTION_CENTRE_LATITUDE_ATTR,
                                PROJECTION_CENTRE_LONGITUDE_ATTR},
                                new String[] {name,
                                String.valueOf(TimeManager.toSecondsSinceMidnight(
                                        timeMgr.getStartDate().getTime())),
                                String.valueOf(proj.getProjectionOrigin().getLatitude()),
                                String.valueOf(proj.getProjectionOrigin().getLongitude())},
                                false);
    }

    /**
     * Unlike the exercise header, this one stamps the wall-clock time of recording rather than the
     * projection centre.
     */
    public void writeRunExerciseHeader(String name) {
        xmlWriter.appendElement(RUN_EXERCISE,
                                new String[] {EXERCISE_NAME_ATTR,
                                START_TIME_ATTR,
                                RECORDING_DATE_ATTR,
                                RECORDING_TIME_ATTR},
                                new String[] {name,
                                String.valueOf(TimeManager.toSecondsSinceMidnight(
                                        timeMgr.getStartDate().getTime())),
                                String.valueOf(System.currentTimeMillis() / 1000),
                                String.valueOf(TimeManager.toSecondsSinceMidnight(
                                        System.currentTimeMillis()))},
                                false);
    }

    public void writeSimulationTrailer() {
        xmlWriter.appendCloseElement(SIMULATION);
    }

    public void writeExerciseTrailer() {
        xmlWriter.appendCloseElement(EXERCISE);
    }

    public void writeRunExerciseTrailer() {
        xmlWriter.appendCloseElement(RUN_EXERCISE);
    }

    /**
     * Does nothing, so this writer reports no summary when recording stops.
     */
    public void stopRecording() {}
}
