package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

/**
 * Value object for one Rec_Run_Event record. It has the same read and write scheme as the other
 * models but no child lists.
 */
public class Rec_Run_EventModel extends Model {


	/**
	 * Order matches the header and the order used by toString and fromString. Keep all three in
	 * step.
	 */
	protected TypeString event_name;
	protected TypeString exercise_name;
	/**
	 * Unlike Rec_Prep_Traj, n_obs here is TypeIntegerAllSign, so a parsed value is not limited to
	 * positive numbers.
	 */
	protected TypeIntegerAllSign n_obs;
	protected TypeString param1;
	protected TypeString param2;
	protected TypeString param3;
	protected TypeString param4;
	protected TypeString param5;
	protected TypeTime reptime;
	protected TypeString server_name;
	protected TypeTimePrecise simulator_time;
	protected TypeFloat speed_value;


	/**
	 * Per-class counter of constructed instances, separate from the Rec_Prep_Traj counter.
	 */
	protected static int nb=0;

//	Header 
	public String header=
	"event_name,"+
	"exercise_name,"+
	"n_obs,"+
	"param1,"+
	"param2,"+
	"param3,"+
	"param4,"+
	"param5,"+
	"reptime,"+
	"server_name,"+
	"simulator_time,"+
	"speed_value,";

	
//	Constructors
	public Rec_Run_EventModel(){
		// Builds every field from a blank string so none is null. toString dereferences each field
		// without a null check.
		fromString("    ");
		nb++;
	}
	
// getters & setters
	/**
	 * This method is the setter for the event_name variable.
	 * */
	public void setEvent_name(TypeString p){
		// Null is ignored so fields stay non-null for toString. The same rule holds for every
		// setter in this class.
		if (p != null) {
			event_name= p;
		}
	}

	/**
	 * This method is the getter for the event_name variable.
	 * */
	public TypeString getEvent_name(){
		if (event_name== null){
			return null;
		}
		else
			return event_name;
	}
	/**
	 * This method is the setter for the exercise_name variable.
	 * */
	public void setExercise_name(TypeString p){
		if (p != null) {
			exercise_name= p;
		}
	}

	/**
	 * This method is the getter for the exercise_name variable.
	 * */
	public TypeString getExercise_name(){
		if (exercise_name== null){
			return null;
		}
		else
			return exercise_name;
	}
	/**
	 * This method is the setter for the n_obs variable.
	 * */
	public void setN_obs(TypeIntegerAllSign p){
		if (p != null) {
			n_obs= p;
		}
	}

	/**
	 * This method is the getter for the n_obs variable.
	 * */
	public TypeIntegerAllSign getN_obs(){
		if (n_obs== null){
			return null;
		}
		else
			return n_obs;
	}
	/**
	 * This method is the setter for the param1 variable.
	 * */
	public void setParam1(TypeString p){
		if (p != null) {
			param1= p;
		}
	}

	/**
	 * This method is the getter for the param1 variable.
	 * */
	public TypeString getParam1(){
		if (param1== null){
			return null;
		}
		else
			return param1;
	}
	/**
	 * This method is the setter for the param2 variable.
	 * */
	public void setParam2(TypeString p){
		if (p != null) {
			param2= p;
		}
	}

	/**
	 * This method is the getter for the param2 variable.
	 * */
	public TypeString getParam2(){
		if (param2== null){
			return null;
		}
		else
			return param2;
	}
	/**
	 * This method is the setter for the param3 variable.
	 * */
	public void setParam3(TypeString p){
		if (p != null) {
			param3= p;
		}
	}

	/**
	 * This method is the getter for the param3 variable.
	 * */
	public TypeString getParam3(){
		if (param3== null){
			return null;
		}
		else
			return param3;
	}
	/**
	 * This method is the setter for the param4 variable.
	 * */
	public void setParam4(TypeString p){
		if (p != null) {
			param4= p;
		}
	}

	/**
	 * This method is the getter for the param4 variable.
	 * */
	public TypeString getParam4(){
		if (param4== null){
			return null;
		}
		else
			return param4;
	}
	/**
	 * This method is the setter for the param5 variable.
	 * */
	public void setParam5(TypeString p){
		if (p != null) {
			param5= p;
		}
	}

	/**
	 * This method is the getter for the param5 variable.
	 * */
	public TypeString getParam5(){
		if (param5== null){
			return null;
		}
		else
			return param5;
	}
	/**
	 * This method is the setter for the reptime variable.
	 * */
	public void setReptime(TypeTime p){
		if (p != null) {
			reptime= p;
		}
	}

	/**
	 * This method is the getter for the reptime variable.
	 * */
	public TypeTime getReptime(){
		if (reptime== null){
			return null;
		}
		else
			return reptime;
	}
	/**
	 * This method is the setter for the server_name variable.
	 * */
	public void setServer_name(TypeString p){
		if (p != null) {
			server_name= p;
		}
	}

	/**
	 * This method is the getter for the server_name variable.
	 * */
	public TypeString getServer_name(){
		if (server_name== null){
			return null;
		}
		else
			return server_name;
	}
	/**
	 * This method is the setter for the simulator_time variable.
	 * */
	public void setSimulator_time(TypeTimePrecise p){
		if (p != null) {
			simulator_time= p;
		}
	}

	/**
	 * This method is the getter for the simulator_time variable.
	 * */
	public TypeTimePrecise getSimulator_time(){
		if (simulator_time== null){
			return null;
		}
		else
			return simulator_time;
	}
	/**
	 * This method is the setter for the speed_value variable.
	 * */
	public void setSpeed_value(TypeFloat p){
		if (p != null) {
			speed_value= p;
		}
	}

	/**
	 * This method is the getter for the speed_value variable.
	 * */
	public TypeFloat getSpeed_value(){
		if (speed_value== null){
			return null;
		}
		else
			return speed_value;
	}

//	Methods
	/**
	 * this method allow to print the content  of the message in a useful way.
	 * */
	public void print(){
		GenericLogInfo.giveInstance().print(this.toString());
	}
	
	/**
	 * This method return the object into a string in selleVia format
	 * */
	public String toString(){
		boolean sub=false;
		String line="<Rec_Run_Event ";

				// An attribute appears only if validate accepts its text. Fields that fail are
				// omitted rather than written empty.
				if(validate(event_name.toString())){
					line+="event_name=\""+event_name+"\" ";
				}
				if(validate(exercise_name.toString())){
					line+="exercise_name=\""+exercise_name+"\" ";
				}
				if(validate(n_obs.toString())){
					line+="n_obs=\""+n_obs+"\" ";
				}
				if(validate(param1.toString())){
					line+="param1=\""+param1+"\" ";
				}
				if(validate(param2.toString())){
					line+="param2=\""+param2+"\" ";
				}
				if(validate(param3.toString())){
					line+="param3=\""+param3+"\" ";
				}
				if(validate(param4.toString())){
					line+="param4=\""+param4+"\" ";
				}
				if(validate(param5.toString())){
					line+="param5=\""+param5+"\" ";
				}
				if(validate(reptime.toString())){
					line+="reptime=\""+reptime+"\" ";
				}
				if(validate(server_name.toString())){
					line+="server_name=\""+server_name+"\" ";
				}
				if(validate(simulator_time.toString())){
					line+="simulator_time=\""+simulator_time+"\" ";
				}
				if(validate(speed_value.toString())){
					line+="speed_value=\""+speed_value+"\" ";
				}
				// The element is always written with an explicit start and end tag, never
				// self-closed, even with no content. A newline follows each tag.
				line+=">\n";
				line+="</Rec_Run_Event>\n";
			return line;
		}
		/**
		 * This method is the parser of the object. This method takes a string and stores all content into this object
		 * */
		public boolean fromString(String data){
			// Fields are assigned in order. A throw part way leaves the earlier fields updated and
			// the later ones unchanged.
			try{
				int index=0;
				event_name= new TypeString(search("event_name=", data));
				exercise_name= new TypeString(search("exercise_name=", data));
				n_obs= new TypeIntegerAllSign(search("n_obs=", data));
				param1= new TypeString(search("param1=", data));
				param2= new TypeString(search("param2=", data));
				param3= new TypeString(search("param3=", data));
				param4= new TypeString(search("param4=", data));
				param5= new TypeString(search("param5=", data));
				reptime= new TypeTime(search("reptime=", data));
				server_name= new TypeString(search("server_name=", data));
				simulator_time= new TypeTimePrecise(search("simulator_time=", data));
				speed_value= new TypeFloat(search("speed_value=", data));

			}catch(Exception e){
				// The failure is only printed and reported as false. It is not propagated.
				e.printStackTrace();
				return false;
			}
			return true;
		}
}
