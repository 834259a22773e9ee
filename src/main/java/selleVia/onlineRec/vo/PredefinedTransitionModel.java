package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

/** 
 * <p>Description: It contains the transitions from one point 
 * to another or flows from one rangebearing to another.</p>
 * @see Model
 */

public class PredefinedTransitionModel extends Model {
	protected TypeString pre_transition_name;
	protected TypeString cop_kind;
	protected TypeString point_name;//reference to a point/unit
	protected TypeIntegerPositive abi_time_before_cop;
	protected TypeIntegerPositive abi_resend_time;
	protected TypeYesNo abi_include_route;
	protected TypeIntegerPositive lam_time_out_1;
	protected TypeIntegerPositive lam_time_out_2;
	protected TypeIntegerPositive lam_time_out_3;
	protected TypeIntegerPositive pac_resend_time;
	protected TypeIntegerPositive act_time_from_cop;
	protected TypeIntegerPositive act_time_after_abi;
	protected TypeYesNo act_include_route;
	protected TypeIntegerPositive rev_min_time;
	protected TypeIntegerPositive rev_sent_time;
	protected TypeIntegerPositive tim_time_from_cop;
	protected TypeIntegerPositive sdm_time_from_tim;
	protected TypeString exercise_name;
	protected TypeString constraint_config_env_name;
	protected TypeString letter_of_agreement_id;
	
	/**
	 * Counts constructed instances across the whole class; only the constructor changes it.
	 */
	protected static int nb=0;
	/**
	 * The element types are fixed by the casts in toString: CooperationConstraintLevelModel here,
	 * PointModel and RangeBearingModel in the next two lists. All three start empty.
	 */
	public Vector cooperationConstraintLevels;//reference to CooperationConstraintLevel
	public Vector PointPoints;//reference to point/unit
	public Vector PointRangeBearings;//reference to rangebearing
	
	/**
	 * Column names in the same order as the fields and as the attributes toString writes. The list
	 * ends with a comma.
	 */
	public String header = "pre_transition_name,cop_kind,point_name,abi_time_before_cop,abi_resend_time,"+
                           "abi_include_route,lam_time_out_1,lam_time_out_2,lam_time_out_3,pac_resend_time,"+
                           "act_time_from_cop,act_time_after_abi,act_include_route,rev_min_time,rev_sent_time,"+
                           "tim_time_from_cop,sdm_time_from_tim,exercise_name,constraint_config_env_name,"+
                           "letter_of_agreement_id,";
	
	public PredefinedTransitionModel(){
		super();
		cooperationConstraintLevels = new Vector<CooperationConstraintLevelModel>();
		PointPoints = new Vector();
		PointRangeBearings = new Vector();
		// Running fromString on data with none of the keys still gives every field an object. This
		// lets toString and the getters work before any setter is called. The boolean result is
		// not checked.
		fromString("    ");
		nb++;
	}                           
	
	/**
     * Method used for setting the pre_transition_name. <br>
     * @param p pre_transition_name
     */
	public void setPre_transition_name(TypeString p){
		// A null argument is ignored and the previous value is kept. Every setter in this class
		// behaves the same way, which keeps the fields non-null for toString.
		if( p != null ){
			pre_transition_name = p;	
		}
	}
	/** 
	 * Method for accessing the pre_transition_name.
	 * @return pre_transition_name
	 */
	public TypeString getPre_transition_name() {
		// Returns null only when the field itself is null. Every getter in this class behaves the
		// same way.
		if( pre_transition_name == null){
			return null;
		}
		return pre_transition_name;
	}
	/**
     * Method used for setting the cop_kind. <br>
     * @param p cop_kind
     */
	public void setCop_kind(TypeString p){
		if( p != null ){
			cop_kind = p;	
		}
	}
	/** 
	 * Method for accessing the cop_kind.
	 * @return cop_kind
	 */
	public TypeString getCop_kind() {
		if( cop_kind == null){
			return null;
		}
		return cop_kind;
	}
	/**
     * Method used for setting the point_name. <br>
     * @param p point_name
     */
	public void setPoint_name(TypeString p){
		if( p != null ){
			point_name = p;	
		}
	}
	/** 
	 * Method for accessing the point_name.
	 * @return point_name
	 */
	public TypeString getPoint_name() {
		if( point_name == null){
			return null;
		}
		return point_name;
	}
	/**
     * Method used for setting the abi_time_before_cop. <br>
     * @param p abi_time_before_cop
     */
	public void setAbi_time_before_cop(TypeIntegerPositive p){
		if( p != null ){
			abi_time_before_cop = p;	
		}
	}
	/** 
	 * Method for accessing the abi_time_before_cop.
	 * @return abi_time_before_cop
	 */
	public TypeIntegerPositive getAbi_time_before_cop() {
		if( abi_time_before_cop == null){
			return null;
		}
		return abi_time_before_cop;
	}
	/**
     * Method used for setting the abi_resend_time. <br>
     * @param p abi_resend_time
     */
	public void setAbi_resend_time(TypeIntegerPositive p){
		if( p != null ){
			abi_resend_time = p;	
		}
	}
	/** 
	 * Method for accessing the abi_resend_time.
	 * @return abi_resend_time
	 */
	public TypeIntegerPositive getAbi_resend_time() {
		if( abi_resend_time == null){
			return null;
		}
		return abi_resend_time;
	}
	/**
     * Method used for setting the abi_include_route. <br>
     * @param p abi_include_route
     */
	public void setAbi_include_route(TypeYesNo p){
		if( p != null ){
			abi_include_route = p;	
		}
	}
	/** 
	 * Method for accessing the abi_include_route.
	 * @return abi_include_route
	 */
	public TypeYesNo getAbi_include_route() {
		if( abi_include_route == null){
			return null;
		}
		return abi_include_route;
	}
	/**
     * Method used for setting the lam_time_out_1. <br>
     * @param p lam_time_out_1
     */
	public void setLam_time_out_1(TypeIntegerPositive p){
		if( p != null ){
			lam_time_out_1 = p;	
		}
	}
	/** 
	 * Method for accessing the lam_time_out_1.
	 * @return lam_time_out_1
	 */
	public TypeIntegerPositive getLam_time_out_1() {
		if( lam_time_out_1 == null){
			return null;
		}
		return lam_time_out_1;
	}
	/**
     * Method used for setting the lam_time_out_2. <br>
     * @param p lam_time_out_2
     */
	public void setLam_time_out_2(TypeIntegerPositive p){
		if( p != null ){
			lam_time_out_2 = p;	
		}
	}
	/** 
	 * Method for accessing the lam_time_out_2.
	 * @return lam_time_out_2
	 */
	public TypeIntegerPositive getLam_time_out_2() {
		if( lam_time_out_2 == null){
			return null;
		}
		return lam_time_out_2;
	}
	/**
     * Method used for setting the lam_time_out_3. <br>
     * @param p lam_time_out_3
     */
	public void setLam_time_out_3(TypeIntegerPositive p){
		if( p != null ){
			lam_time_out_3 = p;	
		}
	}
	/** 
	 * Method for accessing the lam_time_out_3.
	 * @return lam_time_out_3
	 */
	public TypeIntegerPositive getLam_time_out_3() {
		if( lam_time_out_3 == null){
			return null;
		}
		return lam_time_out_3;
	}
	/**
     * Method used for setting the pac_resend_time. <br>
     * @param p pac_resend_time
     */
	public void setPac_resend_time(TypeIntegerPositive p){
		if( p != null ){
			pac_resend_time = p;	
		}
	}
	/** 
	 * Method for accessing the pac_resend_time.
	 * @return pac_resend_time
	 */
	public TypeIntegerPositive getPac_resend_time() {
		if( pac_resend_time == null){
			return null;
		}
		return pac_resend_time;
	}
	/**
     * Method used for setting the act_time_from_cop. <br>
     * @param p act_time_from_cop
     */
	public void setAct_time_from_cop(TypeIntegerPositive p){
		if( p != null ){
			act_time_from_cop = p;	
		}
	}
	/** 
	 * Method for accessing the act_time_from_cop.
	 * @return act_time_from_cop
	 */
	public TypeIntegerPositive getAct_time_from_cop() {
		if( act_time_from_cop == null){
			return null;
		}
		return act_time_from_cop;
	}
	/**
     * Method used for setting the act_time_after_abi. <br>
     * @param p act_time_after_abi
     */
	public void setAct_time_after_abi(TypeIntegerPositive p){
		if( p != null ){
			act_time_after_abi = p;	
		}
	}
	/** 
	 * Method for accessing the act_time_after_abi.
	 * @return act_time_after_abi
	 */
	public TypeIntegerPositive getAct_time_after_abi() {
		if( act_time_after_abi == null){
			return null;
		}
		return act_time_after_abi;
	}
	/**
     * Method used for setting the act_include_route. <br>
     * @param p act_include_route
     */
	public void setAct_include_route(TypeYesNo p){
		if( p != null ){
			act_include_route = p;	
		}
	}
	/** 
	 * Method for accessing the act_include_route.
	 * @return act_include_route
	 */
	public TypeYesNo getAct_include_route() {
		if( act_include_route == null){
			return null;
		}
		return act_include_route;
	}
	/**
     * Method used for setting the rev_min_time. <br>
     * @param p rev_min_time
     */
	public void setRev_min_time(TypeIntegerPositive p){
		if( p != null ){
			rev_min_time = p;	
		}
	}
	/** 
	 * Method for accessing the rev_min_time.
	 * @return rev_min_time
	 */
	public TypeIntegerPositive getRev_min_time() {
		if( rev_min_time == null){
			return null;
		}
		return rev_min_time;
	}
	/**
     * Method used for setting the rev_sent_time. <br>
     * @param p rev_sent_time
     */
	public void setRev_sent_time(TypeIntegerPositive p){
		if( p != null ){
			rev_sent_time = p;	
		}
	}
	/** 
	 * Method for accessing the rev_sent_time.
	 * @return rev_sent_time
	 */
	public TypeIntegerPositive getRev_sent_time() {
		if( rev_sent_time == null){
			return null;
		}
		return rev_sent_time;
	}
	/**
     * Method used for setting the tim_time_from_cop. <br>
     * @param p tim_time_from_cop
     */
	public void setTim_time_from_cop(TypeIntegerPositive p){
		if( p != null ){
			tim_time_from_cop = p;	
		}
	}
	/** 
	 * Method for accessing the tim_time_from_cop.
	 * @return tim_time_from_cop
	 */
	public TypeIntegerPositive getTim_time_from_cop() {
		if( tim_time_from_cop == null){
			return null;
		}
		return tim_time_from_cop;
	}
	/**
     * Method used for setting the sdm_time_from_tim. <br>
     * @param p sdm_time_from_tim
     */
	public void setSdm_time_from_tim(TypeIntegerPositive p){
		if( p != null ){
			sdm_time_from_tim = p;	
		}
	}
	/** 
	 * Method for accessing the sdm_time_from_tim.
	 * @return sdm_time_from_tim
	 */
	public TypeIntegerPositive getSdm_time_from_tim() {
		if( sdm_time_from_tim == null){
			return null;
		}
		return sdm_time_from_tim;
	}
	/**
     * Method used for setting the exercise_name. <br>
     * @param p exercise_name
     */
	public void setExercise_name(TypeString p){
		if( p != null ){
			exercise_name = p;	
		}
	}
	/** 
	 * Method for accessing the exercise_name.
	 * @return exercise_name
	 */
	public TypeString getExercise_name() {
		if( exercise_name == null){
			return null;
		}
		return exercise_name;
	}
	/**
     * Method used for setting the constraint_config_env_name. <br>
     * @param p constraint_config_env_name
     */
	public void setConstraint_config_env_name(TypeString p){
		if( p != null ){
			constraint_config_env_name = p;	
		}
	}
	/** 
	 * Method for accessing the constraint_config_env_name.
	 * @return constraint_config_env_name
	 */
	public TypeString getConstraint_config_env_name() {
		if( constraint_config_env_name == null){
			return null;
		}
		return constraint_config_env_name;
	}
	/**
     * Method used for setting the letter_of_agreement_id. <br>
     * @param p letter_of_agreement_id
     */
	public void setLetter_of_agreement_id(TypeString p){
		if( p != null ){
			letter_of_agreement_id = p;	
		}
	}
	/** 
	 * Method for accessing the letter_of_agreement_id.
	 * @return letter_of_agreement_id
	 */
	public TypeString getLetter_of_agreement_id() {
		if( letter_of_agreement_id == null){
			return null;
		}
		return letter_of_agreement_id;
	}
	
	public void print(){
		GenericLogInfo.giveInstance().print(toString());
	}
	
	/**
	 * Builds one element named PredefinedTransition. Every field is dereferenced here, so each
	 * must be non-null. The constructor and the null-ignoring setters keep it that way. An
	 * attribute is written only when validate returns true for the field's text, and each
	 * attribute carries its own trailing space. With no attribute accepted and all three lists
	 * empty, the result is <PredefinedTransition />. With only cop_kind accepted as X, it is
	 * <PredefinedTransition cop_kind="X" />.
	 */
	public String toString(){
		boolean sub = false;
		String line = "<PredefinedTransition ";
		
		if(validate(pre_transition_name.toString())){
			line = line+"pre_transition_name="+"\""+pre_transition_name+"\""+" ";
		}
		if(validate(cop_kind.toString())){
			line = line+"cop_kind="+"\""+cop_kind+"\""+" ";
		}
		if(validate(point_name.toString())){
			line = line+"point_name="+"\""+point_name+"\""+" ";
		}
		if(validate(abi_time_before_cop.toString())){
			line = line+"abi_time_before_cop="+"\""+abi_time_before_cop+"\""+" ";
		}
		if(validate(abi_resend_time.toString())){
			line = line+"abi_resend_time="+"\""+abi_resend_time+"\""+" ";
		}
		if(validate(abi_include_route.toString())){
			line = line+"abi_include_route="+"\""+abi_include_route+"\""+" ";
		}
		if(validate(lam_time_out_1.toString())){
			line = line+"lam_time_out_1="+"\""+lam_time_out_1+"\""+" ";
		}
		if(validate(lam_time_out_2.toString())){
			line = line+"lam_time_out_2="+"\""+lam_time_out_2+"\""+" ";
		}
		if(validate(lam_time_out_3.toString())){
			line = line+"lam_time_out_3="+"\""+lam_time_out_3+"\""+" ";
		}
		if(validate(pac_resend_time.toString())){
			line = line+"pac_resend_time="+"\""+pac_resend_time+"\""+" ";
		}
		if(validate(act_time_from_cop.toString())){
			line = line+"act_time_from_cop="+"\""+act_time_from_cop+"\""+" ";
		}
		if(validate(act_time_after_abi.toString())){
			line = line+"act_time_after_abi="+"\""+act_time_after_abi+"\""+" ";
		}
		if(validate(act_include_route.toString())){
			line = line+"act_include_route="+"\""+act_include_route+"\""+" ";
		}
		if(validate(rev_min_time.toString())){
			line = line+"rev_min_time="+"\""+rev_min_time+"\""+" ";
		}
		if(validate(rev_sent_time.toString())){
			line = line+"rev_sent_time="+"\""+rev_sent_time+"\""+" ";
		}
		if(validate(tim_time_from_cop.toString())){
			line = line+"tim_time_from_cop="+"\""+tim_time_from_cop+"\""+" ";
		}
		if(validate(sdm_time_from_tim.toString())){
			line = line+"sdm_time_from_tim="+"\""+sdm_time_from_tim+"\""+" ";
		}
		if(validate(exercise_name.toString())){
			line = line+"exercise_name="+"\""+exercise_name+"\""+" ";
		}
		if(validate(constraint_config_env_name.toString())){
			line = line+"constraint_config_env_name="+"\""+constraint_config_env_name+"\""+" ";
		}
		if(validate(letter_of_agreement_id.toString())){
			line = line+"letter_of_agreement_id="+"\""+letter_of_agreement_id+"\""+" ";
		}
		// Child elements always follow in this order: cooperation constraint levels, then points,
		// then range bearings. The first non-empty list closes the opening tag with ">", and sub
		// makes sure that is written only once.
		if( ! cooperationConstraintLevels.isEmpty()){
			line = line + ">";
			sub = true;
			Iterator it = cooperationConstraintLevels.iterator();
			while(it.hasNext()){
				// The lists are raw Vectors, so this cast and the two below throw
				// ClassCastException for an element of any other type.
				CooperationConstraintLevelModel model = (CooperationConstraintLevelModel)it.next();
				line = line + model.toString();
			}	
		}
		if( ! PointPoints.isEmpty()){
			if( sub == false){
				line = line + ">";
			}
			sub = true;
			Iterator itPointpoint = PointPoints.iterator();
			while(itPointpoint.hasNext()){
				PointModel entity = (PointModel) itPointpoint.next();
				// Only the point's name is written, not the point's own attributes.
				line = line + "\t<PredefinedTransition_referTo_point object_type=\"Point\" point=\""+entity.getPoint_name()+"\"/>";
			}	
		}
		if( ! PointRangeBearings.isEmpty()){
			if( sub == false){
				line = line + ">";
			}
			sub = true;
			Iterator itRangeBearingpoint = PointRangeBearings.iterator();
			while(itRangeBearingpoint.hasNext()){
				RangeBearingModel entity = (RangeBearingModel) itRangeBearingpoint.next();
				// Range bearings use the same element name as points; only object_type tells the
				// two apart.
				line = line + "\t<PredefinedTransition_referTo_point object_type=\"RangeBearing\" point=\""+entity.getRangebearing_name()+"\"/>";
			}	
		}
		// Exactly one ending is added. It is a self-closing "/>" when no child was written, and a
		// closing tag otherwise.
		if( sub == false){
			line = line + "/>";
		}
		if( sub == true){
			line = line + "</PredefinedTransition>";
		}
		return line;		
	}	
	
	/**
	 * Each field is looked up by its attribute name followed by "=", so these keys must match the
	 * names toString writes. Fields are replaced in the order listed. On the first exception the
	 * trace is printed and false is returned, and every field after that point keeps its previous
	 * value.
	 */
	public boolean fromString(String data){
		
		try{
			int index = 0;
			pre_transition_name = new TypeString(search("pre_transition_name=",data));
			cop_kind = new TypeString(search("cop_kind=",data));
			point_name = new TypeString(search("point_name=",data));
			abi_time_before_cop = new TypeIntegerPositive(search("abi_time_before_cop=",data));
			abi_resend_time = new TypeIntegerPositive(search("abi_resend_time=",data));
			abi_include_route = new TypeYesNo(search("abi_include_route=",data));
			lam_time_out_1 = new TypeIntegerPositive(search("lam_time_out_1=",data));
			lam_time_out_2 = new TypeIntegerPositive(search("lam_time_out_2=",data));
			lam_time_out_3 = new TypeIntegerPositive(search("lam_time_out_3=",data));
			pac_resend_time = new TypeIntegerPositive(search("pac_resend_time=",data));
			act_time_from_cop = new TypeIntegerPositive(search("act_time_from_cop=",data));
			act_time_after_abi = new TypeIntegerPositive(search("act_time_after_abi=",data));
			act_include_route = new TypeYesNo(search("act_include_route=",data));
			rev_min_time = new TypeIntegerPositive(search("rev_min_time=",data));
			rev_sent_time = new TypeIntegerPositive(search("rev_sent_time=",data));
			tim_time_from_cop = new TypeIntegerPositive(search("tim_time_from_cop=",data));
			sdm_time_from_tim = new TypeIntegerPositive(search("sdm_time_from_tim=",data));
			exercise_name = new TypeString(search("exercise_name=",data));
			constraint_config_env_name = new TypeString(search("constraint_config_env_name=",data));
			letter_of_agreement_id = new TypeString(search("letter_of_agreement_id=",data));

			return true;
		} catch (Exception e){
			e.printStackTrace();
			return false;
		}
	}

}
