/*
 * Holds one run exercise record as eighteen typed scalar values plus twenty-eight Vectors of child
 * records, and converts it to and from a one-line tag of the form <RunExercise Name="value" ... >.
 * Setters write into the existing wrapper objects and ignore null, while getters hand out those
 * same live wrappers. toString emits, in a fixed order, only the scalar attributes whose text
 * passes the inherited validate check. fromString works the other way: it rebuilds every scalar
 * wrapper from the text with the inherited search helper. It then scans the same text for each
 * child tag, parses one child model per occurrence and stamps each child with this run's exercise
 * name, so the scalars must be read before the children.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Vector;

/**
 * The validate and search helpers used by toString and fromString are inherited from ECHOES_Model
 * rather than defined here.
 */
public class RunExerciseModel extends ECHOES_Model {

	/**
	 * Each scalar is a wrapper object created in initialise; setters change it in place, but
	 * fromString swaps in new objects, so a wrapper obtained from a getter before fromString no
	 * longer tracks the model afterwards.
	 */
	protected TypeYesNo is_validated;
	protected TypeString recording_data_path;
	protected TypeText run_exercise_desc;
	protected TypeString procedure_conf;
	protected TypeTime ergo_start_time;
	protected TypeString prep_exercise_name;
	protected TypeString user_defined_name;
	protected TypeString extern_run_name;
	protected TypeString exercise_name;
	protected TypeText description;
	protected TypeDate start_date;
	protected TypeTime start_time;
	protected TypeDate end_date;
	protected TypeTime end_time;
	protected TypeString ac_perf_version;
	protected TypeString environment_conf;
	protected TypeDate recording_date;
	protected TypeTime recording_time;

	/**
	 * Child records, one raw Vector per kind, each filled by fromString in the order its tag
	 * occurs in the input; they are public, so callers read and change them directly, and toString
	 * writes none of them.
	 */
	public Vector rec_Run_Trajs;
	public Vector rec_Exo_Annexs;
	public Vector analysisRunEnvs;
	public Vector rec_AirGroundComs;
	public Vector rec_Cnf_Pairss;
	public Vector rec_Cnf_APs;
	public Vector rec_CWPs;
	public Vector rec_PWPs;
	public Vector rec_Pilot_Orders;
	public Vector rec_Telecoms;
	public Vector rec_Freqs;
	public Vector rec_Sector_Coms;
	public Vector rec_Ergos;
	public Vector rec_Controller_Orders;
	public Vector rec_Run_Events;
	public Vector rec_4DProfile_Updatess;
	public Vector rec_AppManagers;
	public Vector rec_DepManagers;
	public Vector recEvHFs;
	public Vector recEvNets;
	public Vector recEvCos;
	public Vector recEvPos;
	public Vector recEvDos;
	public Vector recEvPanelExtractions;
	public Vector recEvWidgets;
	public Vector recEvPanelVisibilitys;
	public Vector recEvPanelGroupings;
	public Vector recEvPanelIcons;
	/**
	 * Lists the eighteen scalar field names in declaration order, lower case as the fields are
	 * named, with a trailing comma after recording_time; toString instead writes capitalised
	 * attribute names.
	 */
	public String header = "is_validated,recording_data_path,run_exercise_desc,procedure_conf,ergo_start_time,"
			+ "prep_exercise_name,user_defined_name,extern_run_name,"
			+ "exercise_name,description,start_date,start_time,end_date,end_time,"
			+ "ac_perf_version,environment_conf,recording_date,recording_time,";

	/**
	 * Counts RunExerciseModel objects constructed since the class was loaded; it is shared by all
	 * instances, and this class only increments it and never resets it.
	 */
	static protected int nb = 0;

	/**
	 * Runs the parent constructor first, then initialise, so every wrapper and Vector is non-null
	 * before any setter, getter, toString or fromString call.
	 */
	public RunExerciseModel() {
		super();
		initialise();
		nb++;
	}

	/**
	 * Replaces every scalar with a fresh empty wrapper and every child list with a new empty
	 * Vector, so calling it on a model already in use drops all children, and wrappers that
	 * callers hold stop reflecting the model.
	 */
	public void initialise() {
		is_validated = new TypeYesNo();
		recording_data_path = new TypeString();
		run_exercise_desc = new TypeText();
		procedure_conf = new TypeString();
		ergo_start_time = new TypeTime();
		prep_exercise_name = new TypeString();
		user_defined_name = new TypeString();
		extern_run_name = new TypeString();
		exercise_name = new TypeString();
		description = new TypeText();
		start_date = new TypeDate();
		start_time = new TypeTime();
		end_date = new TypeDate();
		end_time = new TypeTime();
		ac_perf_version = new TypeString();
		environment_conf = new TypeString();
		recording_date = new TypeDate();
		recording_time = new TypeTime();
		rec_Run_Trajs = new Vector();
		rec_Exo_Annexs = new Vector();
		analysisRunEnvs = new Vector();
		rec_AirGroundComs = new Vector();
		rec_Cnf_Pairss = new Vector();
		rec_Cnf_APs = new Vector();
		rec_CWPs = new Vector();
		rec_PWPs = new Vector();
		rec_Pilot_Orders = new Vector();
		rec_Telecoms = new Vector();
		rec_Freqs = new Vector();
		rec_Sector_Coms = new Vector();
		rec_Ergos = new Vector();
		rec_Controller_Orders = new Vector();
		rec_Run_Events = new Vector();
		rec_4DProfile_Updatess = new Vector();
		rec_AppManagers = new Vector();
		rec_DepManagers = new Vector();
		recEvHFs = new Vector();
		recEvNets = new Vector();
		recEvCos = new Vector();
		recEvPos = new Vector();
		recEvDos = new Vector();
		recEvPanelExtractions = new Vector();
		recEvWidgets = new Vector();
		recEvPanelVisibilitys = new Vector();
		recEvPanelGroupings = new Vector();
		recEvPanelIcons = new Vector();
	}

	/**
	 * A null argument is ignored and the previous value stays; otherwise the text goes to the
	 * existing wrapper's set, so a caller already holding the wrapper from getIs_validated sees
	 * the change. Every setter below follows the same rule.
	 */
	public void setIs_validated(String is_validated) {
		if (is_validated != null) {
			this.is_validated.set(is_validated);
		}
	}

	/**
	 * Returns the field's own wrapper object, so changes made through it alter this model
	 * directly; every getter below behaves the same way.
	 */
	public TypeYesNo getIs_validated() {
		return this.is_validated;
	}

	public void setRecording_data_path(String recording_data_path) {
		if (recording_data_path != null) {
			this.recording_data_path.set(recording_data_path);
		}
	}

	public TypeString getRecording_data_path() {
		return this.recording_data_path;
	}

	public void setRun_exercise_desc(String run_exercise_desc) {
		if (run_exercise_desc != null) {
			this.run_exercise_desc.set(run_exercise_desc);
		}
	}

	public TypeText getRun_exercise_desc() {
		return this.run_exercise_desc;
	}

	public void setProcedure_conf(String procedure_conf) {
		if (procedure_conf != null) {
			this.procedure_conf.set(procedure_conf);
		}
	}

	public TypeString getProcedure_conf() {
		return this.procedure_conf;
	}

	public void setErgo_start_time(String ergo_start_time) {
		if (ergo_start_time != null) {

			this.ergo_start_time.set(ergo_start_time);
		}
	}

	public TypeTime getErgo_start_time() {
		return this.ergo_start_time;
	}

	public void setPrep_exercise_name(String prep_exercise_name) {
		if (prep_exercise_name != null) {
			this.prep_exercise_name.set(prep_exercise_name);
		}
	}

	public TypeString getPrep_exercise_name() {
		return this.prep_exercise_name;
	}

	public void setUser_defined_name(String user_defined_name) {
		if (user_defined_name != null) {
			this.user_defined_name.set(user_defined_name);
		}
	}

	public TypeString getUser_defined_name() {
		return this.user_defined_name;
	}

	public void setExtern_run_name(String extern_run_name) {
		if (extern_run_name != null) {
			this.extern_run_name.set(extern_run_name);
		}
	}

	public TypeString getExtern_run_name() {
		return this.extern_run_name;
	}

	public void setExercise_name(String exercise_name) {
		if (exercise_name != null) {
			this.exercise_name.set(exercise_name);
		}
	}

	public TypeString getExercise_name() {
		return this.exercise_name;
	}

	public void setDescription(String description) {
		if (description != null) {
			this.description.set(description);
		}
	}

	public TypeText getDescription() {
		return this.description;
	}

	public void setStart_date(String start_date) {
		if (start_date != null) {
			this.start_date.set(start_date);
		}
	}

	public TypeDate getStart_date() {
		return this.start_date;
	}

	public void setStart_time(String start_time) {
		if (start_time != null) {
			this.start_time.set(start_time);
		}
	}

	public TypeTime getStart_time() {
		return this.start_time;
	}

	public void setEnd_date(String end_date) {
		if (end_date != null) {
			this.end_date.set(end_date);
		}
	}

	public TypeDate getEnd_date() {
		return this.end_date;
	}

	public void setEnd_time(String end_time) {
		if (end_time != null) {
			this.end_time.set(end_time);
		}
	}

	public TypeTime getEnd_time() {
		return this.end_time;
	}

	public void setAc_perf_version(String ac_perf_version) {
		if (ac_perf_version != null) {
			this.ac_perf_version.set(ac_perf_version);
		}
	}

	public TypeString getAc_perf_version() {
		return this.ac_perf_version;
	}

	public void setEnvironment_conf(String environment_conf) {
		if (environment_conf != null) {
			this.environment_conf.set(environment_conf);
		}
	}

	public TypeString getEnvironment_conf() {
		return this.environment_conf;
	}

	public void setRecording_date(String recording_date) {
		if (recording_date != null) {
			this.recording_date.set(recording_date);
		}
	}

	public TypeDate getRecording_date() {
		return this.recording_date;
	}

	public void setRecording_time(String recording_time) {
		if (recording_time != null) {
			this.recording_time.set(recording_time);
		}
	}

	public TypeTime getRecording_time() {
		if (recording_time == null) {
			return null;
		}
		return this.recording_time;
	}

	/**
	 * Passes the toString form to ReportGW.message with this model as the source, so the output
	 * holds only the scalar attributes and none of the child records.
	 */
	public void print() {
		ReportGW.message(this, toString());
	}

	/**
	 * Builds one opening tag: each scalar is tested by validate on its string form and, if
	 * accepted, written as Name="value" followed by a space, and the tag ends with a closing
	 * bracket and a newline. For example, if only exercise_name holds EX1 and validate accepts it,
	 * the result is <RunExercise Exercise_name="EX1" > plus a newline. The attribute names match
	 * the keys fromString searches for.
	 */
	public String toString() {
		// 500 is only the starting capacity; the buffer grows if the attributes need more room.
		StringBuffer line = new StringBuffer(500);

		line.append("<RunExercise ");

		// A field rejected by validate is left out of the tag entirely rather than written with an
		// empty value.
		if (validate(is_validated.toString())) {
			line.append("Is_validated=\"" + is_validated + "\" ");
		}

		if (validate(recording_data_path.toString())) {
			line.append("Recording_data_path=\"" + recording_data_path + "\" ");
		}

		if (validate(run_exercise_desc.toString())) {
			line.append("Run_exercise_desc=\"" + run_exercise_desc + "\" ");
		}

		if (validate(procedure_conf.toString())) {
			line.append("Procedure_conf=\"" + procedure_conf + "\" ");
		}

		if (validate(ergo_start_time.toString())) {
			line.append("Ergo_start_time=\"" + ergo_start_time + "\" ");
		}

		if (validate(prep_exercise_name.toString())) {
			line.append("Prep_exercise_name=\"" + prep_exercise_name + "\" ");
		}

		if (validate(user_defined_name.toString())) {
			line.append("User_defined_name=\"" + user_defined_name + "\" ");
		}

		if (validate(extern_run_name.toString())) {
			line.append("Extern_run_name=\"" + extern_run_name + "\" ");
		}

		if (validate(exercise_name.toString())) {
			line.append("Exercise_name=\"" + exercise_name + "\" ");
		}

		if (validate(description.toString())) {
			line.append("Description=\"" + description + "\" ");
		}

		if (validate(start_date.toString())) {
			line.append("Start_date=\"" + start_date + "\" ");
		}

		if (validate(start_time.toString())) {
			line.append("Start_time=\"" + start_time + "\" ");
		}

		if (validate(end_date.toString())) {
			line.append("End_date=\"" + end_date + "\" ");
		}

		if (validate(end_time.toString())) {
			line.append("End_time=\"" + end_time + "\" ");
		}

		if (validate(ac_perf_version.toString())) {
			line.append("Ac_perf_version=\"" + ac_perf_version + "\" ");
		}

		if (validate(environment_conf.toString())) {
			line.append("Environment_conf=\"" + environment_conf + "\" ");
		}

		if (validate(recording_date.toString())) {
			line.append("Recording_date=\"" + recording_date + "\" ");
		}

		if (validate(recording_time.toString())) {
			line.append("Recording_time=\"" + recording_time + "\" ");
		}

		// The space after the last attribute stays in front of the bracket, and no closing tag is
		// written.
		line.append(">\n");

		return line.toString();
	}

	/**
	 * Parses one run from data and returns true, or returns false after reporting any exception
	 * through ReportGW.error. Scalars are rebuilt first and children second. Children are appended
	 * to the existing Vectors, which are not emptied, so parsing twice into one model lists each
	 * child twice. On failure, fields replaced and children added before the exception stay in
	 * place.
	 */
	public boolean fromString(String data) {
		try {
			// Each scalar gets a new wrapper built from whatever search returns for its key; the
			// keys are the attribute names toString writes, each followed by an equals sign.
			is_validated = new TypeYesNo(search("Is_validated=", data));
			recording_data_path = new TypeString(search("Recording_data_path=", data));
			run_exercise_desc = new TypeText(search("Run_exercise_desc=", data));
			procedure_conf = new TypeString(search("Procedure_conf=", data));
			ergo_start_time = new TypeTime(search("Ergo_start_time=", data));
			prep_exercise_name = new TypeString(search("Prep_exercise_name=", data));
			user_defined_name = new TypeString(search("User_defined_name=", data));
			extern_run_name = new TypeString(search("Extern_run_name=", data));
			exercise_name = new TypeString(search("Exercise_name=", data));
			description = new TypeText(search("Description=", data));
			start_date = new TypeDate(search("Start_date=", data));
			start_time = new TypeTime(search("Start_time=", data));
			end_date = new TypeDate(search("End_date=", data));
			end_time = new TypeTime(search("End_time=", data));
			ac_perf_version = new TypeString(search("Ac_perf_version=", data));
			environment_conf = new TypeString(search("Environment_conf=", data));
			recording_date = new TypeDate(search("Recording_date=", data));
			recording_time = new TypeTime(search("Recording_time=", data));

			// Each loop finds every occurrence of one tag prefix, and the next search starts one
			// character past the last hit. Example: in "<Rec_Freq a=1 ><Rec_Freq a=2 >" the first
			// search finds 0, the search from 1 finds 15 and the search from 16 finds -1, which
			// gives two children.
			int i = 0;
			// Matching is by prefix, with no check of the character that follows, so any tag whose
			// name begins with Rec_Run_Traj counts as a hit.
			i = data.indexOf("<Rec_Run_Traj");
			while (i >= 0) {
				Rec_Run_TrajModel entity = new Rec_Run_TrajModel();
				// getExercise_name reads the wrapper rebuilt above, so every child carries the
				// exercise name parsed from this same text; moving the child loops before the
				// scalar parsing would stamp them with the old name.
				entity.setExercise_name(getExercise_name().toString());
				// The child receives the text from its tag to the end of data, later tags
				// included, and is added to the Vector whatever its fromString returns; an
				// exception here skips this child and every later one and ends the parse with
				// false.
				entity.fromString(data.substring(i));
				rec_Run_Trajs.add(entity);
				i = data.indexOf("<Rec_Run_Traj", i + 1);
			}

			// Each kind fills only its own Vector, so children end up grouped by kind rather than
			// in their overall document order.
			i = data.indexOf("<Rec_Exo_Annex");
			while (i >= 0) {
				Rec_Exo_AnnexModel entity = new Rec_Exo_AnnexModel();
				entity.setExercise_name(getExercise_name().toString());
				entity.fromString(data.substring(i));
				rec_Exo_Annexs.add(entity);
				i = data.indexOf("<Rec_Exo_Annex", i + 1);
			}

			i = data.indexOf("<AnalysisRunEnv");
			while (i >= 0) {
				AnalysisRunEnvModel entity = new AnalysisRunEnvModel();
				entity.setExercise_name(getExercise_name().toString());
				entity.fromString(data.substring(i));
				analysisRunEnvs.add(entity);
				i = data.indexOf("<AnalysisRunEnv", i + 1);
			}

			i = data.indexOf("<Rec_AirGroundCom");
			while (i >= 0) {
				Rec_AirGroundComModel entity = new Rec_AirGroundComModel();
				entity.setExercise_name(getExercise_name().toString());
				entity.fromString(data.substring(i));
				rec_AirGroundComs.add(entity);
				i = data.indexOf("<Rec_AirGroundCom", i + 1);
			}

			i = data.indexOf("<Rec_Cnf_Pairs");
			while (i >= 0) {
				Rec_Cnf_PairsModel entity = new Rec_Cnf_PairsModel();
				entity.setExercise_name(getExercise_name().toString());
				entity.fromString(data.substring(i));
				rec_Cnf_Pairss.add(entity);
				i = data.indexOf("<Rec_Cnf_Pairs", i + 1);
			}

			i = data.indexOf("<Rec_Cnf_AP");
			while (i >= 0) {
				Rec_Cnf_APModel entity = new Rec_Cnf_APModel();
				entity.setExercise_name(getExercise_name().toString());
				entity.fromString(data.substring(i));
				rec_Cnf_APs.add(entity);
				i = data.indexOf("<Rec_Cnf_AP", i + 1);
			}

			i = data.indexOf("<Rec_CWP");
			while (i >= 0) {
				Rec_CWPModel entity = new Rec_CWPModel();
				entity.setExercise_name(getExercise_name().toString());
				entity.fromString(data.substring(i));
				rec_CWPs.add(entity);
				i = data.indexOf("<Rec_CWP", i + 1);
			}

			i = data.indexOf("<Rec_PWP");
			while (i >= 0) {
				Rec_PWPModel entity = new Rec_PWPModel();
				entity.setExercise_name(getExercise_name().toString());
				entity.fromString(data.substring(i));
				rec_PWPs.add(entity);
				i = data.indexOf("<Rec_PWP", i + 1);
			}

			i = data.indexOf("<Rec_Pilot_Order");
			while (i >= 0) {
				Rec_Pilot_OrderModel entity = new Rec_Pilot_OrderModel();
				entity.setExercise_name(getExercise_name().toString());
				entity.fromString(data.substring(i));
				rec_Pilot_Orders.add(entity);
				i = data.indexOf("<Rec_Pilot_Order", i + 1);
			}

			i = data.indexOf("<Rec_Telecom");
			while (i >= 0) {
				Rec_TelecomModel entity = new Rec_TelecomModel();
				entity.setExercise_name(getExercise_name().toString());
				entity.fromString(data.substring(i));
				rec_Telecoms.add(entity);
				i = data.indexOf("<Rec_Telecom", i + 1);
			}

			i = data.indexOf("<Rec_Freq");
			while (i >= 0) {
				Rec_FreqModel entity = new Rec_FreqModel();
				entity.setExercise_name(getExercise_name().toString());
				entity.fromString(data.substring(i));
				rec_Freqs.add(entity);
				i = data.indexOf("<Rec_Freq", i + 1);
			}

			i = data.indexOf("<Rec_Sector_Com");
			while (i >= 0) {
				Rec_Sector_ComModel entity = new Rec_Sector_ComModel();
				entity.setExercise_name(getExercise_name().toString());
				entity.fromString(data.substring(i));
				rec_Sector_Coms.add(entity);
				i = data.indexOf("<Rec_Sector_Com", i + 1);
			}

			i = data.indexOf("<Rec_Ergo");
			while (i >= 0) {
				Rec_ErgoModel entity = new Rec_ErgoModel();
				entity.setExercise_name(getExercise_name().toString());
				entity.fromString(data.substring(i));
				rec_Ergos.add(entity);
				i = data.indexOf("<Rec_Ergo", i + 1);
			}

			i = data.indexOf("<Rec_Controller_Order");
			while (i >= 0) {
				Rec_Controller_OrderModel entity = new Rec_Controller_OrderModel();
				entity.setExercise_name(getExercise_name().toString());
				entity.fromString(data.substring(i));
				rec_Controller_Orders.add(entity);
				i = data.indexOf("<Rec_Controller_Order", i + 1);
			}

			i = data.indexOf("<Rec_Run_Event");
			while (i >= 0) {
				Rec_Run_EventModel entity = new Rec_Run_EventModel();
				entity.setExercise_name(getExercise_name().toString());
				entity.fromString(data.substring(i));
				rec_Run_Events.add(entity);
				i = data.indexOf("<Rec_Run_Event", i + 1);
			}

			// The plural field name has a doubled s, but the tag searched for is
			// <Rec_4DProfile_Updates, without the extra letter.
			i = data.indexOf("<Rec_4DProfile_Updates");
			while (i >= 0) {
				Rec_4DProfile_UpdatesModel entity = new Rec_4DProfile_UpdatesModel();
				entity.setExercise_name(getExercise_name().toString());
				entity.fromString(data.substring(i));
				rec_4DProfile_Updatess.add(entity);
				i = data.indexOf("<Rec_4DProfile_Updates", i + 1);
			}

			i = data.indexOf("<Rec_AppManager");
			while (i >= 0) {
				Rec_AppManagerModel entity = new Rec_AppManagerModel();
				entity.setExercise_name(getExercise_name().toString());
				entity.fromString(data.substring(i));
				rec_AppManagers.add(entity);
				i = data.indexOf("<Rec_AppManager", i + 1);
			}

			i = data.indexOf("<Rec_DepManager");
			while (i >= 0) {
				Rec_DepManagerModel entity = new Rec_DepManagerModel();
				entity.setExercise_name(getExercise_name().toString());
				entity.fromString(data.substring(i));
				rec_DepManagers.add(entity);
				i = data.indexOf("<Rec_DepManager", i + 1);
			}

			// The RecEv tags have no underscore after Rec, so none of the Rec_ prefixes above can
			// match them.
			i = data.indexOf("<RecEvHF");
			while (i >= 0) {
				RecEvHFModel entity = new RecEvHFModel();
				entity.setExercise_name(getExercise_name().toString());
				entity.fromString(data.substring(i));
				recEvHFs.add(entity);
				i = data.indexOf("<RecEvHF", i + 1);
			}

			i = data.indexOf("<RecEvNet");
			while (i >= 0) {
				RecEvNetModel entity = new RecEvNetModel();
				entity.setExercise_name(getExercise_name().toString());
				entity.fromString(data.substring(i));
				recEvNets.add(entity);
				i = data.indexOf("<RecEvNet", i + 1);
			}

			i = data.indexOf("<RecEvCo");
			while (i >= 0) {
				RecEvCoModel entity = new RecEvCoModel();
				entity.setExercise_name(getExercise_name().toString());
				entity.fromString(data.substring(i));
				recEvCos.add(entity);
				i = data.indexOf("<RecEvCo", i + 1);
			}

			// The prefix <RecEvPo does not match the <RecEvPanel tags, because the two differ at
			// the letter after P.
			i = data.indexOf("<RecEvPo");
			while (i >= 0) {
				RecEvPoModel entity = new RecEvPoModel();
				entity.setExercise_name(getExercise_name().toString());
				entity.fromString(data.substring(i));
				recEvPos.add(entity);
				i = data.indexOf("<RecEvPo", i + 1);
			}

			i = data.indexOf("<RecEvDo");
			while (i >= 0) {
				RecEvDoModel entity = new RecEvDoModel();
				entity.setExercise_name(getExercise_name().toString());
				entity.fromString(data.substring(i));
				recEvDos.add(entity);
				i = data.indexOf("<RecEvDo", i + 1);
			}

			i = data.indexOf("<RecEvPanelExtraction");
			while (i >= 0) {
				RecEvPanelExtractionModel entity = new RecEvPanelExtractionModel();
				entity.setExercise_name(getExercise_name().toString());
				entity.fromString(data.substring(i));
				recEvPanelExtractions.add(entity);
				i = data.indexOf("<RecEvPanelExtraction", i + 1);
			}

			i = data.indexOf("<RecEvWidget");
			while (i >= 0) {
				RecEvWidgetModel entity = new RecEvWidgetModel();
				entity.setExercise_name(getExercise_name().toString());
				entity.fromString(data.substring(i));
				recEvWidgets.add(entity);
				i = data.indexOf("<RecEvWidget", i + 1);
			}

			i = data.indexOf("<RecEvPanelVisibility");
			while (i >= 0) {
				RecEvPanelVisibilityModel entity = new RecEvPanelVisibilityModel();
				entity.setExercise_name(getExercise_name().toString());
				entity.fromString(data.substring(i));
				recEvPanelVisibilitys.add(entity);
				i = data.indexOf("<RecEvPanelVisibility", i + 1);
			}

			i = data.indexOf("<RecEvPanelGrouping");
			while (i >= 0) {
				RecEvPanelGroupingModel entity = new RecEvPanelGroupingModel();
				entity.setExercise_name(getExercise_name().toString());
				entity.fromString(data.substring(i));
				recEvPanelGroupings.add(entity);
				i = data.indexOf("<RecEvPanelGrouping", i + 1);
			}

			// This is the last child kind; once its loop ends, every tag prefix has been searched
			// across the full text.
			i = data.indexOf("<RecEvPanelIcon");
			while (i >= 0) {
				RecEvPanelIconModel entity = new RecEvPanelIconModel();
				entity.setExercise_name(getExercise_name().toString());
				entity.fromString(data.substring(i));
				recEvPanelIcons.add(entity);
				i = data.indexOf("<RecEvPanelIcon", i + 1);
			}

			// Reached only when every scalar and every child loop finished without an exception.
			return true;
		} catch (Exception e) {
			// Any exception is reported here with this model as the source, and the method then
			// falls through to return false; a null data also ends here, at the latest when
			// indexOf is first called on it.
			ReportGW.error(this, "Error creating fromString: ", e);
		}

		return false;
	}
}
