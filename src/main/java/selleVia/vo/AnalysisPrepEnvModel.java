/*
 * Holds an analysis preparation environment's descriptive attributes and a list of
 * PrepLoadSectorAnaModel children, and converts it to and from XML-like text. toString writes the
 * accepted attributes into an AnalysisPrepEnv tag, followed by each child's own text. fromString
 * reads the attributes first, then builds one child per PrepLoadSectorAna tag, seeding each child
 * with the parent's shared values before letting it parse. The constructor runs initialise, so the
 * holders and the list exist before any other call.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class AnalysisPrepEnvModel extends ECHOES_Model {

    protected TypeString    analysis_env_name;
    protected TypeText  description;
    protected TypeTime  measured_period_start;
    protected TypeTime  measured_period_end;
    protected TypeString    traffic_type_selection;
    protected TypeString    exercise_name;

    /**
     * Static count of constructions, shared by all instances of this class and only ever
     * incremented.
     */
    protected static int nb = 0;

    /**
     * Child analyses; toString casts each entry to PrepLoadSectorAnaModel, so any other type added
     * here makes toString throw.
     */
    public Vector   prepLoadSectorAnas;

    public AnalysisPrepEnvModel() {
        initialise();
        nb++;
    }

    /**
     * Also empties the child list, so calling it on a loaded model drops its children.
     */
    public void initialise() {
        analysis_env_name = new TypeString();
        description = new TypeText();
        measured_period_start = new TypeTime();
        measured_period_end = new TypeTime();
        traffic_type_selection = new TypeString();
        exercise_name = new TypeString();
        prepLoadSectorAnas = new Vector();
    }


    /**
     * Null is ignored and the current value kept; any other text goes into the existing holder,
     * which callers holding the getter's result will see.
     */
    public void setAnalysis_env_name(String analysis_env_name) {
        if (analysis_env_name != null) this.analysis_env_name.set(analysis_env_name);
    }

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


    public void print() {
        ReportGW.message(this, toString());
    }

    /**
     * Names the six scalar fields in toString's attribute order, with a trailing comma.
     */
    public String header =
        "analysis_env_name," +
        "description," +
        "measured_period_start," +
        "measured_period_end," +
        "traffic_type_selection," +
        "exercise_name,";

    /**
     * Each attribute appears only when validate accepts its text. Children follow the opening tag
     * in list order, each contributing its full toString output, before the closing tag.
     */
    public String toString() {
        StringBuffer line = new StringBuffer(500);
        line.append("<AnalysisPrepEnv ");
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

        if (!this.prepLoadSectorAnas.isEmpty()) {
            for (Iterator it = this.prepLoadSectorAnas.iterator(); it.hasNext();) {
                PrepLoadSectorAnaModel model = (PrepLoadSectorAnaModel) it.next();
                line.append(model.toString());
            }
        }
        line.append("</AnalysisPrepEnv>\n");
        return line.toString();
    }


    /**
     * Returns false, after reporting through ReportGW, if any step throws; values and children set
     * before the failure remain.
     */
    public boolean fromString(String xmlData) {
        try {
            // These must be parsed before the child loop, because the loop copies them into every
            // child through the getters.
            analysis_env_name = new TypeString(search("Analysis_env_name=",xmlData));
            description = new TypeText(search("Description=",xmlData));
            measured_period_start = new TypeTime(search("Measured_period_start=",xmlData));
            measured_period_end = new TypeTime(search("Measured_period_end=",xmlData));
            traffic_type_selection = new TypeString(search("Traffic_type_selection=",xmlData));
            exercise_name = new TypeString(search("Exercise_name=",xmlData));

            int index;
            // Visits every occurrence of the text "<PrepLoadSectorAna", including any longer tag
            // name that begins with it; searching from index + 1 moves on to the next occurrence.
            for ( index = xmlData.indexOf("<PrepLoadSectorAna");
                index >= 0;
                index = xmlData.indexOf("<PrepLoadSectorAna",index +1)) {
                PrepLoadSectorAnaModel model = new PrepLoadSectorAnaModel();
                // Five parent values are set on the child before its own fromString runs; the
                // description is not passed down.
                model.setAnalysis_env_name(getAnalysis_env_name().toString());
                model.setMeasured_period_start(getMeasured_period_start().toString());
                model.setMeasured_period_end(getMeasured_period_end().toString());
                model.setTraffic_type_selection(getTraffic_type_selection().toString());
                model.setExercise_name(getExercise_name().toString());
                // The child receives the input from its own tag to the end, so later sibling tags
                // are in its text too. Its boolean result is not checked, and the child is added
                // whether or not it parsed.
                model.fromString(xmlData.substring(index));
                // Appends without clearing, so repeated calls accumulate children.
                prepLoadSectorAnas.add(model);
            }
            return true;
        } catch (Exception e) {
            ReportGW.error(this,"Error creating fromString: ",e);
            return false;
        }
    }
}
