/*
 * Holds one constraint configuration environment record: four attributes plus three lists of child
 * models, converted to and from an XML-like element text. fromString fills the attributes by
 * looking up each key in the input through the inherited search, and the constructor runs it on a
 * blank string before any setter is used. toString writes the attributes that validate accepts,
 * then nests each child model's own toString output inside the element. print sends that same text
 * to the shared GenericLogInfo instance.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class ConstraintConfigEnvModel extends Model {

    // Attributes
    protected TypeText description;
    protected TypeDate check_date;
    protected TypeString constraint_config_env_name;
    protected TypeString exercise_name;

    // Instance counter
    protected static int nb = 0;


    /** Constructor
     */
    public ConstraintConfigEnvModel()
    {
        // Builds each attribute from whatever search yields for a blank input, so a new instance
        // has objects for toString to call on; the boolean result is ignored here.
        fromString("    ");
        // Shared by all instances of this class; it counts constructions and nothing here ever
        // decrements it.
        nb++;
    }

    // description
    /**
     * Sets attribute description
     * @param p
     */
    public void setDescription(TypeText p){
        // A null argument is ignored, so a setter can never clear an attribute back to null.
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

    // check_date
    /**
     * Sets attribute check_date
     * @param p
     */
    public void setCheck_date(TypeDate p){
        if (p != null)
            this.check_date = p;
    }
    /**
     * Get attribute check_date
     * @return TypeDate
     */
    public TypeDate getCheck_date(){
        if (this.check_date == null)
            return null;
        else
            return this.check_date;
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

    // Association for OldiStateTransitionModel entities
    public Vector oldiStateTransitions = new Vector();
    // Association for ConstraintModel entities
    public Vector constraints = new Vector();
    // Association for LetterOfAgreementModel entities
    public Vector letterOfAgreements = new Vector();
    /**
     * Attribute names in the order toString and fromString handle them, each followed by a comma,
     * the last one included.
     */
    public String header="description,check_date,constraint_config_env_name,exercise_name,";

    public void print(){ GenericLogInfo.giveInstance().print(toString());}


    public String toString() {
        boolean sub = false;
        String line = "<ConstraintConfigEnv ";
        if( this.validate(description.toString()) )
            line += "description=\""+description+ "\" ";

        if( this.validate(check_date.toString()) )
            line += "check_date=\""+check_date+ "\" ";

        if( this.validate(constraint_config_env_name.toString()) )
            line += "constraint_config_env_name=\""+constraint_config_env_name+ "\" ";

        if( this.validate(exercise_name.toString()) )
            line += "exercise_name=\""+exercise_name+ "\" ";


        // One check covers all three lists, so exactly one ">" closes the start tag when any of
        // them holds an element; sub then picks the closing text below.
        if (!oldiStateTransitions.isEmpty() || !constraints.isEmpty() || !letterOfAgreements.isEmpty()) { line += ">"; }
        if (!oldiStateTransitions.isEmpty()) {
            sub = true;
            Iterator itoldiStateTransitions_exercise_name = oldiStateTransitions.iterator();
            while (itoldiStateTransitions_exercise_name.hasNext()) {
                // Each list must hold only its named model type, or the cast throws
                // ClassCastException; child text is appended with no separator between elements.
                OldiStateTransitionModel model = (OldiStateTransitionModel) itoldiStateTransitions_exercise_name.next();
                line += model.toString();
            }
        }

        if (!constraints.isEmpty()) {
            sub = true;
            Iterator itconstraints_exercise_name = constraints.iterator();
            while (itconstraints_exercise_name.hasNext()) {
                ConstraintModel model = (ConstraintModel) itconstraints_exercise_name.next();
                line += model.toString();
            }
        }

        if (!letterOfAgreements.isEmpty()) {
            sub = true;
            Iterator itletterOfAgreements_exercise_name = letterOfAgreements.iterator();
            while (itletterOfAgreements_exercise_name.hasNext()) {
                LetterOfAgreementModel model = (LetterOfAgreementModel) itletterOfAgreements_exercise_name.next();
                line += model.toString();
            }
        }

        // Example: with all lists empty and only exercise_name accepted as E1, the result is
        // <ConstraintConfigEnv exercise_name="E1" />.
        if (!sub) { line += "/>"; }
        if (sub) { line += "</ConstraintConfigEnv>"; }
        return line;
    }


    public boolean fromString(String data)  {
        try {
            int index = 0;
            // Attributes are assigned in this order, so an exception partway leaves earlier ones
            // replaced and later ones holding their previous objects.
            description = new TypeText(search("description=",data));
            check_date = new TypeDate(search("check_date=",data));
            constraint_config_env_name = new TypeString(search("constraint_config_env_name=",data));
            exercise_name = new TypeString(search("exercise_name=",data));
        }
        catch (Exception e) {
            // Any failure is printed and reported as false rather than thrown, so callers must
            // check the result to know the parse succeeded.
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
