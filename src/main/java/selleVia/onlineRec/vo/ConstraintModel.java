package selleVia.onlineRec.vo;

import gsdk.parser.xml.XmlWriterAdaptor;
import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

/**
 * Value object for one constraint. It nests RestrictionModel and ApplicationConditionModel entries
 * and names referenced Volume, Point, Sector, AtcCentre and RangeBearing objects. All of these are
 * serialized inside its own element.
 */
public class ConstraintModel extends Model {

    // Attributes
    protected TypeString constraint_name;
    protected TypeText description;
    protected TypeString before_after;
    protected TypeString coordination_treatment;
    protected TypeString level_type;
    protected TypeString speed_type;
    protected TypeIntegerPositive start_appl_duration;
    protected TypeIntegerPositive end_appl_duration;
    protected TypeFloat start_appl_dist;
    protected TypeFloat end_appl_dist;
    protected TypeIntegerPositive constraint_number;

    protected TypeString exercise_name;

    protected TypeString constraint_config_env_name;

    // Instance counter
    protected static int nb = 0;


    /** Constructor
     */
    public ConstraintModel()
    {
        // Parsing a blank string gives every attribute an instance, so toString can call
        // toString() on each of the thirteen fields. nb counts constructions of this class only.
        fromString("    ");
        nb++;
    }

    // constraint_name
    /**
     * Sets attribute constraint_name
     * @param p
     */
    public void setConstraint_name(TypeString p){
        // Null is ignored, so each setter can replace a value but never clear it.
        if (p != null)
            this.constraint_name = p;
    }
    /**
     * Get attribute constraint_name
     * @return TypeString
     */
    public TypeString getConstraint_name(){
        if (this.constraint_name == null)
            return null;
        else
            return this.constraint_name;
    }

    // description
    /**
     * Sets attribute description
     * @param p
     */
    public void setDescription(TypeText p){
        if (p != null)
            this.description = p;
    }
    /**
     * Get attribute description
     * @return TypeText
     */
    public TypeText getDescription(){
        if (this.description == null)
            return null;
        else
            return this.description;
    }

    // before_after
    /**
     * Sets attribute before_after
     * @param p
     */
    public void setBefore_after(TypeString p){
        if (p != null)
            this.before_after = p;
    }
    /**
     * Get attribute before_after
     * @return TypeString
     */
    public TypeString getBefore_after(){
        if (this.before_after == null)
            return null;
        else
            return this.before_after;
    }

    // coordination_treatment
    /**
     * Sets attribute coordination_treatment
     * @param p
     */
    public void setCoordination_treatment(TypeString p){
        if (p != null)
            this.coordination_treatment = p;
    }
    /**
     * Get attribute coordination_treatment
     * @return TypeString
     */
    public TypeString getCoordination_treatment(){
        if (this.coordination_treatment == null)
            return null;
        else
            return this.coordination_treatment;
    }

    // level_type
    /**
     * Sets attribute level_type
     * @param p
     */
    public void setLevel_type(TypeString p){
        if (p != null)
            this.level_type = p;
    }
    /**
     * Get attribute level_type
     * @return TypeString
     */
    public TypeString getLevel_type(){
        if (this.level_type == null)
            return null;
        else
            return this.level_type;
    }

    // speed_type
    /**
     * Sets attribute speed_type
     * @param p
     */
    public void setSpeed_type(TypeString p){
        if (p != null)
            this.speed_type = p;
    }
    /**
     * Get attribute speed_type
     * @return TypeString
     */
    public TypeString getSpeed_type(){
        if (this.speed_type == null)
            return null;
        else
            return this.speed_type;
    }

    // start_appl_duration
    /**
     * Sets attribute start_appl_duration
     * @param p
     */
    public void setStart_appl_duration(TypeIntegerPositive p){
        if (p != null)
            this.start_appl_duration = p;
    }
    /**
     * Get attribute start_appl_duration
     * @return TypeIntegerPositive
     */
    public TypeIntegerPositive getStart_appl_duration(){
        if (this.start_appl_duration == null)
            return null;
        else
            return this.start_appl_duration;
    }

    // end_appl_duration
    /**
     * Sets attribute end_appl_duration
     * @param p
     */
    public void setEnd_appl_duration(TypeIntegerPositive p){
        if (p != null)
            this.end_appl_duration = p;
    }
    /**
     * Get attribute end_appl_duration
     * @return TypeIntegerPositive
     */
    public TypeIntegerPositive getEnd_appl_duration(){
        if (this.end_appl_duration == null)
            return null;
        else
            return this.end_appl_duration;
    }

    // start_appl_dist
    /**
     * Sets attribute start_appl_dist
     * @param p
     */
    public void setStart_appl_dist(TypeFloat p){
        if (p != null)
            this.start_appl_dist = p;
    }
    /**
     * Get attribute start_appl_dist
     * @return TypeFloat
     */
    public TypeFloat getStart_appl_dist(){
        if (this.start_appl_dist == null)
            return null;
        else
            return this.start_appl_dist;
    }

    // end_appl_dist
    /**
     * Sets attribute end_appl_dist
     * @param p
     */
    public void setEnd_appl_dist(TypeFloat p){
        if (p != null)
            this.end_appl_dist = p;
    }
    /**
     * Get attribute end_appl_dist
     * @return TypeFloat
     */
    public TypeFloat getEnd_appl_dist(){
        if (this.end_appl_dist == null)
            return null;
        else
            return this.end_appl_dist;
    }

    // constraint_number
    /**
     * Sets attribute constraint_number
     * @param p
     */
    public void setConstraint_number(TypeIntegerPositive p){
        if (p != null)
            this.constraint_number = p;
    }
    /**
     * Get attribute constraint_number
     * @return TypeIntegerPositive
     */
    public TypeIntegerPositive getConstraint_number(){
        if (this.constraint_number == null)
            return null;
        else
            return this.constraint_number;
    }

    // exercise_name
    /**
     * Sets attribute exercise_name
     * @param p
     */
    public void setExercise_name(TypeString p){
        if (p != null)
            this.exercise_name = p;
    }
    /**
     * Get attribute exercise_name
     * @return TypeString
     */
    public TypeString getExercise_name(){
        if (this.exercise_name == null)
            return null;
        else
            return this.exercise_name;
    }

    // constraint_config_env_name
    /**
     * Sets attribute constraint_config_env_name
     * @param p
     */
    public void setConstraint_config_env_name(TypeString p){
        if (p != null)
            this.constraint_config_env_name = p;
    }
    /**
     * Get attribute constraint_config_env_name
     * @return TypeString
     */
    public TypeString getConstraint_config_env_name(){
        if (this.constraint_config_env_name == null)
            return null;
        else
            return this.constraint_config_env_name;
    }

    // Association for RestrictionModel entities
    public Vector restrictions = new Vector();
    // Association for ApplicationConditionModel entities
    public Vector applicationConditions = new Vector();
    // Association for VolumeModel entity reference_object_name
    public Vector Reference_object_nameVolumes = new Vector();
    // Association for PointModel entity reference_object_name
    public Vector Reference_object_namePoints = new Vector();
    // Association for SectorModel entity reference_object_name
    public Vector Reference_object_nameSectors = new Vector();
    // Association for AtcCentreModel entity reference_object_name
    public Vector Reference_object_nameAtcCentres = new Vector();
    // Association for RangeBearingModel entity reference_object_name
    public Vector Reference_object_nameRangeBearings = new Vector();
    /**
     * The thirteen attribute names, in the order fromString reads them and toString writes them,
     * each comma-terminated.
     */
    public String header="constraint_name,description,before_after,coordination_treatment,level_type,speed_type,start_appl_duration,end_appl_duration,start_appl_dist,end_appl_dist,constraint_number,exercise_name,constraint_config_env_name,";

    public void print(){ GenericLogInfo.giveInstance().print(toString());}


    /**
     * An attribute is written only when validate accepts its text. Nested models come first, then
     * reference elements in the order Volume, Point, Sector, AtcCentre, RangeBearing. Insertion
     * order across lists does not matter. With one Volume V1 and no nested models, the result is
     * <Constraint ... >, then a tab and <Constraint_referTo_reference_object_name
     * object_type="Volume" reference_object_name="V1"/>, then </Constraint>. Text attribute values
     * go through XmlWriterAdaptor.escapeAttr, and fromString reads them back through unescapeAttr.
     */
    public String toString() {
        boolean sub = false;
        String line = "<Constraint ";
        if( this.validate(constraint_name.toString()) )
            line += "constraint_name=\""+XmlWriterAdaptor.escapeAttr(constraint_name.toString())+ "\" ";

        if( this.validate(description.toString()) )
            line += "description=\""+XmlWriterAdaptor.escapeAttr(description.toString())+ "\" ";

        if( this.validate(before_after.toString()) )
            line += "before_after=\""+XmlWriterAdaptor.escapeAttr(before_after.toString())+ "\" ";

        if( this.validate(coordination_treatment.toString()) )
            line += "coordination_treatment=\""+XmlWriterAdaptor.escapeAttr(coordination_treatment.toString())+ "\" ";

        if( this.validate(level_type.toString()) )
            line += "level_type=\""+XmlWriterAdaptor.escapeAttr(level_type.toString())+ "\" ";

        if( this.validate(speed_type.toString()) )
            line += "speed_type=\""+XmlWriterAdaptor.escapeAttr(speed_type.toString())+ "\" ";

        if( this.validate(start_appl_duration.toString()) )
            line += "start_appl_duration=\""+start_appl_duration+ "\" ";

        if( this.validate(end_appl_duration.toString()) )
            line += "end_appl_duration=\""+end_appl_duration+ "\" ";

        if( this.validate(start_appl_dist.toString()) )
            line += "start_appl_dist=\""+start_appl_dist+ "\" ";

        if( this.validate(end_appl_dist.toString()) )
            line += "end_appl_dist=\""+end_appl_dist+ "\" ";

        if( this.validate(constraint_number.toString()) )
            line += "constraint_number=\""+constraint_number+ "\" ";

        if( this.validate(exercise_name.toString()) )
            line += "exercise_name=\""+XmlWriterAdaptor.escapeAttr(exercise_name.toString())+ "\" ";

        if( this.validate(constraint_config_env_name.toString()) )
            line += "constraint_config_env_name=\""+XmlWriterAdaptor.escapeAttr(constraint_config_env_name.toString())+ "\" ";


        // These two lists set sub, so when either holds elements the reference blocks below skip
        // their ">". Their toString output is appended after the ">" that closes the start tag.
        if (!restrictions.isEmpty()) {
            if (!sub){ line += ">"; }
            sub = true;
            Iterator itrestrictions_constraint_config_env_name = restrictions.iterator();
            while (itrestrictions_constraint_config_env_name.hasNext()) {
                RestrictionModel model = (RestrictionModel) itrestrictions_constraint_config_env_name.next();
                line += model.toString();
            }
        }

        if (!applicationConditions.isEmpty()) {
            if (!sub){ line += ">"; }
            sub = true;
            Iterator itapplicationConditions_constraint_config_env_name = applicationConditions.iterator();
            while (itapplicationConditions_constraint_config_env_name.hasNext()) {
                ApplicationConditionModel model = (ApplicationConditionModel) itapplicationConditions_constraint_config_env_name.next();
                line += model.toString();
            }
        }

        // Only the first non-empty reference list, and only when nothing earlier set sub, appends
        // ">". At most one ">" therefore precedes the reference elements.
        if (!Reference_object_nameVolumes.isEmpty()){
            if (!sub){ line += ">"; }
            sub = true;
            Iterator itVolumereference_object_name = Reference_object_nameVolumes.iterator();
            while (itVolumereference_object_name.hasNext()) {
                // Each reference list must hold only its named model type, or the cast throws
                // ClassCastException. The name comes from that type's own getter and is written
                // in quotes.
                VolumeModel entity  = (VolumeModel )  itVolumereference_object_name.next();
                line += "\t" + "<Constraint_referTo_reference_object_name object_type=\"Volume\" reference_object_name=\""+entity.getVolume_name()+"\"/>";
            }
        }

        if (!Reference_object_namePoints.isEmpty()){
            if (!sub){ line += ">"; }
            sub = true;
            Iterator itPointreference_object_name = Reference_object_namePoints.iterator();
            while (itPointreference_object_name.hasNext()) {
                PointModel entity  = (PointModel )  itPointreference_object_name.next();
                line += "\t" + "<Constraint_referTo_reference_object_name object_type=\"Point\" reference_object_name=\""+entity.getPoint_name()+"\"/>";
            }
        }

        if (!Reference_object_nameSectors.isEmpty()){
            if (!sub){ line += ">"; }
            sub = true;
            Iterator itSectorreference_object_name = Reference_object_nameSectors.iterator();
            while (itSectorreference_object_name.hasNext()) {
                SectorModel entity  = (SectorModel )  itSectorreference_object_name.next();
                line += "\t" + "<Constraint_referTo_reference_object_name object_type=\"Sector\" reference_object_name=\""+entity.getSector_name()+"\"/>";
            }
        }

        if (!Reference_object_nameAtcCentres.isEmpty()){
            if (!sub){ line += ">"; }
            sub = true;
            Iterator itAtcCentrereference_object_name = Reference_object_nameAtcCentres.iterator();
            while (itAtcCentrereference_object_name.hasNext()) {
                AtcCentreModel entity  = (AtcCentreModel )  itAtcCentrereference_object_name.next();
                line += "\t" + "<Constraint_referTo_reference_object_name object_type=\"AtcCentre\" reference_object_name=\""+entity.getAtc_centre_name()+"\"/>";
            }
        }

        if (!Reference_object_nameRangeBearings.isEmpty()){
            if (!sub){ line += ">"; }
            sub = true;
            Iterator itRangeBearingreference_object_name = Reference_object_nameRangeBearings.iterator();
            while (itRangeBearingreference_object_name.hasNext()) {
                RangeBearingModel entity  = (RangeBearingModel )  itRangeBearingreference_object_name.next();
                line += "\t" + "<Constraint_referTo_reference_object_name object_type=\"RangeBearing\" reference_object_name=\""+entity.getRangebearing_name()+"\"/>";
            }
        }

        // sub decides the ending. "/>" is used for an element with no children, and </Constraint>
        // once anything nested or referenced was written.
        if (!sub) { line += "/>"; }
        if (sub) { line += "</Constraint>"; }
        return line;
    }


    /**
     * The first exception stops parsing, prints the trace and returns false. Attributes assigned
     * before it keep their new values, and later ones keep their old ones.
     */
    public boolean fromString(String data)  {
        try {
            int index = 0;
            constraint_name = new TypeString(XmlWriterAdaptor.unescapeAttr(search("constraint_name=",data)));
            description = new TypeText(XmlWriterAdaptor.unescapeAttr(search("description=",data)));
            before_after = new TypeString(XmlWriterAdaptor.unescapeAttr(search("before_after=",data)));
            coordination_treatment = new TypeString(XmlWriterAdaptor.unescapeAttr(search("coordination_treatment=",data)));
            level_type = new TypeString(XmlWriterAdaptor.unescapeAttr(search("level_type=",data)));
            speed_type = new TypeString(XmlWriterAdaptor.unescapeAttr(search("speed_type=",data)));
            start_appl_duration = new TypeIntegerPositive(search("start_appl_duration=",data));
            end_appl_duration = new TypeIntegerPositive(search("end_appl_duration=",data));
            start_appl_dist = new TypeFloat(search("start_appl_dist=",data));
            end_appl_dist = new TypeFloat(search("end_appl_dist=",data));
            constraint_number = new TypeIntegerPositive(search("constraint_number=",data));
            exercise_name = new TypeString(XmlWriterAdaptor.unescapeAttr(search("exercise_name=",data)));
            constraint_config_env_name = new TypeString(XmlWriterAdaptor.unescapeAttr(search("constraint_config_env_name=",data)));
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
