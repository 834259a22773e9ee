/*
 * Holds an analysis run environment's descriptive attributes and six lists of analysis results:
 * workload by position, pilot orders, sector load, telecom by pair, telecom by sector and
 * frequency use. toString writes the accepted attributes into an AnalysisRunEnv tag, then appends
 * every child's own text list by list. fromString does the reverse by string search, reading the
 * parent attributes first and then creating one child per matching tag. Each child is given the
 * parent's name, period, traffic selection and exercise before it parses its own part of the text.
 * The constructor calls initialise, so all holders and lists exist before any other method runs.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class AnalysisRunEnvModel extends ECHOES_Model {

    /**
     * Scalar attributes, each kept in a typed holder that setters fill in place and fromString
     * replaces.
     */
    protected TypeString    analysis_env_name;
    protected TypeText  description;
    protected TypeTime  measured_period_start;
    protected TypeTime  measured_period_end;
    protected TypeString    traffic_type_selection;
    protected TypeString    exercise_name;

    /**
     * Static construction count shared by every instance of this class; only ever incremented.
     */
    protected static int nb = 0;

    /**
     * Child result lists. Each must contain only the model type toString casts it to, or toString
     * throws ClassCastException.
     */
    public Vector   workloadAnaByPoss;

    public Vector   pilotOrderAnalysiss;

    public Vector   runLoadSectorAnas;

    public Vector   telecomAnaByPairs;

    public Vector   telecomAnaBySecs;

    public Vector   frequencyUseAnas;

    public AnalysisRunEnvModel() {
        initialise();
        nb++;
    }

    /**
     * Resets all six child lists as well as the attribute holders, so a second call discards every
     * loaded child.
     */
    public void initialise() {
        analysis_env_name = new TypeString();
        description = new TypeText();
        measured_period_start = new TypeTime();
        measured_period_end = new TypeTime();
        traffic_type_selection = new TypeString();
        exercise_name = new TypeString();
        workloadAnaByPoss = new Vector();
        pilotOrderAnalysiss = new Vector();
        runLoadSectorAnas = new Vector();
        telecomAnaByPairs = new Vector();
        telecomAnaBySecs = new Vector();
        frequencyUseAnas = new Vector();
    }


    /**
     * Each string setter ignores null and keeps the current value; any other value is stored into
     * the existing holder, which callers holding the getter's result will see.
     */
    public void setAnalysis_env_name(String analysis_env_name) {
        if (analysis_env_name != null) this.analysis_env_name.set(analysis_env_name);
    }

    /**
     * Returns the live holder, not a copy, so changes made through it affect this model.
     */
    public TypeString getAnalysis_env_name() {
        return analysis_env_name;
    }

    public void setDescription(String description) {
        if (description != null) this.description.set(description);
    }

    public TypeText getDescription() {
        return description;
    }

    public void setMeasured_period_start(String measured_period_start) {
        if (measured_period_start != null) this.measured_period_start.set(measured_period_start);
    }

    public TypeTime getMeasured_period_start() {
        return measured_period_start;
    }

    public void setMeasured_period_end(String measured_period_end) {
        if (measured_period_end != null) this.measured_period_end.set(measured_period_end);
    }

    public TypeTime getMeasured_period_end() {
        return measured_period_end;
    }

    public void setTraffic_type_selection(String traffic_type_selection) {
        if (traffic_type_selection != null) this.traffic_type_selection.set(traffic_type_selection);
    }

    public TypeString getTraffic_type_selection() {
        return traffic_type_selection;
    }

    public void setExercise_name(String exercise_name) {
        if (exercise_name != null) this.exercise_name.set(exercise_name);
    }

    public TypeString getExercise_name() {
        return exercise_name;
    }


    /**
     * Logs the whole toString text through ReportGW with this model as the source.
     */
    public void print() {
        ReportGW.message(this, toString());
    }

    /**
     * Field names of the six scalar attributes in toString's order, each followed by a comma.
     */
    public String header =
        "analysis_env_name," +
        "description," +
        "measured_period_start," +
        "measured_period_end," +
        "traffic_type_selection," +
        "exercise_name,";

    /**
     * Attributes are written only when validate accepts them. Children follow in a fixed order of
     * kinds (workload, pilot orders, sector load, telecom by pair, telecom by sector, frequency
     * use), whatever order the tags were read in, so a round trip can reorder siblings of
     * different kinds.
     */
    public String toString() {
        StringBuffer line = new StringBuffer(500);
        line.append("<AnalysisRunEnv ");
        if (validate(analysis_env_name.toString()))
            line.append("Analysis_env_name=\"").append(analysis_env_name).append("\" ");
        if (validate(description.toString()))
            line.append("Description=\"").append(description).append("\" ");
        if (validate(measured_period_start.toString()))
            line.append("Measured_period_start=\"").append(measured_period_start).append("\" ");
        if (validate(measured_period_end.toString()))
            line.append("Measured_period_end=\"").append(measured_period_end).append("\" ");
        if (validate(traffic_type_selection.toString()))
            line.append("Traffic_type_selection=\"").append(traffic_type_selection).append("\" ");
        if (validate(exercise_name.toString()))
            line.append("Exercise_name=\"").append(exercise_name).append("\" ");
        line.append(">\n");

        // Each child writes its own complete element; nothing is added between children.
        if (!this.workloadAnaByPoss.isEmpty()) {
            for (Iterator it = this.workloadAnaByPoss.iterator(); it.hasNext();) {
                WorkloadAnaByPosModel model = (WorkloadAnaByPosModel) it.next();
                line.append(model.toString());
            }
        }
        if (!this.pilotOrderAnalysiss.isEmpty()) {
            for (Iterator it = this.pilotOrderAnalysiss.iterator(); it.hasNext();) {
                PilotOrderAnalysisModel model = (PilotOrderAnalysisModel) it.next();
                line.append(model.toString());
            }
        }
        if (!this.runLoadSectorAnas.isEmpty()) {
            for (Iterator it = this.runLoadSectorAnas.iterator(); it.hasNext();) {
                RunLoadSectorAnaModel model = (RunLoadSectorAnaModel) it.next();
                line.append(model.toString());
            }
        }
        // Within one kind, children are written in the order they were added to the list.
        if (!this.telecomAnaByPairs.isEmpty()) {
            for (Iterator it = this.telecomAnaByPairs.iterator(); it.hasNext();) {
                TelecomAnaByPairModel model = (TelecomAnaByPairModel) it.next();
                line.append(model.toString());
            }
        }
        if (!this.telecomAnaBySecs.isEmpty()) {
            for (Iterator it = this.telecomAnaBySecs.iterator(); it.hasNext();) {
                TelecomAnaBySecModel model = (TelecomAnaBySecModel) it.next();
                line.append(model.toString());
            }
        }
        if (!this.frequencyUseAnas.isEmpty()) {
            for (Iterator it = this.frequencyUseAnas.iterator(); it.hasNext();) {
                FrequencyUseAnaModel model = (FrequencyUseAnaModel) it.next();
                line.append(model.toString());
            }
        }
        line.append("</AnalysisRunEnv>\n");
        return line.toString();
    }


    /**
     * Returns true only if parsing finishes. Any exception thrown during parsing is reported
     * through ReportGW and gives false, with attributes and children already set kept.
     */
    public boolean fromString(String xmlData) {
        try {
            // Parsed before the loops, so the getters below hand the new values to every child.
            analysis_env_name = new TypeString(search("Analysis_env_name=",xmlData));
            description = new TypeText(search("Description=",xmlData));
            measured_period_start = new TypeTime(search("Measured_period_start=",xmlData));
            measured_period_end = new TypeTime(search("Measured_period_end=",xmlData));
            traffic_type_selection = new TypeString(search("Traffic_type_selection=",xmlData));
            exercise_name = new TypeString(search("Exercise_name=",xmlData));

            int index;
            // Each loop finds every occurrence of its tag prefix in the input, searching from
            // index + 1 to reach the next one. A tag name that merely starts with the prefix also
            // matches.
            for ( index = xmlData.indexOf("<WorkloadAnaByPos");
                index >= 0;
                index = xmlData.indexOf("<WorkloadAnaByPos",index +1)) {
                WorkloadAnaByPosModel model = new WorkloadAnaByPosModel();
                // These five values are set before the child's own fromString runs; the
                // description is not passed down.
                model.setAnalysis_env_name(getAnalysis_env_name().toString());
                model.setMeasured_period_start(getMeasured_period_start().toString());
                model.setMeasured_period_end(getMeasured_period_end().toString());
                model.setTraffic_type_selection(getTraffic_type_selection().toString());
                model.setExercise_name(getExercise_name().toString());
                // The child is handed the text from its tag to the end of the input, and its
                // return value is ignored, so a child that fails to parse is still added.
                model.fromString(xmlData.substring(index));
                workloadAnaByPoss.add(model);
            }
            // Pilot order children, seeded and parsed the same way as the workload children.
            for ( index = xmlData.indexOf("<PilotOrderAnalysis");
                index >= 0;
                index = xmlData.indexOf("<PilotOrderAnalysis",index +1)) {
                PilotOrderAnalysisModel model = new PilotOrderAnalysisModel();
                model.setAnalysis_env_name(getAnalysis_env_name().toString());
                model.setMeasured_period_start(getMeasured_period_start().toString());
                model.setMeasured_period_end(getMeasured_period_end().toString());
                model.setTraffic_type_selection(getTraffic_type_selection().toString());
                model.setExercise_name(getExercise_name().toString());
                model.fromString(xmlData.substring(index));
                pilotOrderAnalysiss.add(model);
            }
            // Sector load children. Its search text starts differently from the workload and pilot
            // prefixes, so these loops do not pick up each other's tags.
            for ( index = xmlData.indexOf("<RunLoadSectorAna");
                index >= 0;
                index = xmlData.indexOf("<RunLoadSectorAna",index +1)) {
                RunLoadSectorAnaModel model = new RunLoadSectorAnaModel();
                model.setAnalysis_env_name(getAnalysis_env_name().toString());
                model.setMeasured_period_start(getMeasured_period_start().toString());
                model.setMeasured_period_end(getMeasured_period_end().toString());
                model.setTraffic_type_selection(getTraffic_type_selection().toString());
                model.setExercise_name(getExercise_name().toString());
                model.fromString(xmlData.substring(index));
                runLoadSectorAnas.add(model);
            }
            // The two telecom prefixes share "<TelecomAnaBy" but differ after it, so a pair tag is
            // not counted as a sector tag, nor the reverse.
            for ( index = xmlData.indexOf("<TelecomAnaByPair");
                index >= 0;
                index = xmlData.indexOf("<TelecomAnaByPair",index +1)) {
                TelecomAnaByPairModel model = new TelecomAnaByPairModel();
                model.setAnalysis_env_name(getAnalysis_env_name().toString());
                model.setMeasured_period_start(getMeasured_period_start().toString());
                model.setMeasured_period_end(getMeasured_period_end().toString());
                model.setTraffic_type_selection(getTraffic_type_selection().toString());
                model.setExercise_name(getExercise_name().toString());
                model.fromString(xmlData.substring(index));
                telecomAnaByPairs.add(model);
            }
            // Sector telecom children, seeded and parsed as above.
            for ( index = xmlData.indexOf("<TelecomAnaBySec");
                index >= 0;
                index = xmlData.indexOf("<TelecomAnaBySec",index +1)) {
                TelecomAnaBySecModel model = new TelecomAnaBySecModel();
                model.setAnalysis_env_name(getAnalysis_env_name().toString());
                model.setMeasured_period_start(getMeasured_period_start().toString());
                model.setMeasured_period_end(getMeasured_period_end().toString());
                model.setTraffic_type_selection(getTraffic_type_selection().toString());
                model.setExercise_name(getExercise_name().toString());
                model.fromString(xmlData.substring(index));
                telecomAnaBySecs.add(model);
            }
            // Frequency use children, the last kind read; like the other five lists, this one is
            // appended to without clearing.
            for ( index = xmlData.indexOf("<FrequencyUseAna");
                index >= 0;
                index = xmlData.indexOf("<FrequencyUseAna",index +1)) {
                FrequencyUseAnaModel model = new FrequencyUseAnaModel();
                model.setAnalysis_env_name(getAnalysis_env_name().toString());
                model.setMeasured_period_start(getMeasured_period_start().toString());
                model.setMeasured_period_end(getMeasured_period_end().toString());
                model.setTraffic_type_selection(getTraffic_type_selection().toString());
                model.setExercise_name(getExercise_name().toString());
                model.fromString(xmlData.substring(index));
                frequencyUseAnas.add(model);
            }

            // Reached only when all six loops finish without an exception.
            return true;
        } catch (Exception e) {
            ReportGW.error(this,"Error creating fromString: ",e);
            return false;
        }
    }
}
