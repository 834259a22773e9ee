/*
 * Models a constraint configuration environment: a description, a check date, its own name and an
 * exercise name, plus three child lists of OldiStateTransitionModel, ConstraintModel and
 * LetterOfAgreementModel objects. toString writes this object's attributes and then nests each
 * child's own toString output inside the element. fromString reads this object's attributes first,
 * then builds each child from the text at its tag after stamping it with this object's environment
 * and exercise names. Because of that order, the names must be parsed before any child is created.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class ConstraintConfigEnvModel extends ECHOES_Model {
    protected TypeText description;
    protected TypeDate check_date;
    protected TypeString constraint_config_env_name;

    protected TypeString exercise_name;

    /**
     * Counts constructions across all instances, but unlike the other model it is not copied into
     * any field.
     */
    protected static int nb = 0;

    /**
     * These raw Vectors are cast element by element in toString, so each must hold only its
     * matching model type.
     */
    public Vector oldiStateTransitions;
    public Vector constraints;
    public Vector letterOfAgreements;

    public String header = "description,check_date,constraint_config_env_name,exercise_name,";

    public ConstraintConfigEnvModel() {
        initialise();

        nb++;
    }

    public void initialise() {
        description = new TypeText();
        check_date = new TypeDate();
        constraint_config_env_name = new TypeString();
        exercise_name = new TypeString();
        oldiStateTransitions = new Vector();
        constraints = new Vector();
        letterOfAgreements = new Vector();
    }

    public void setDescription(String value) {
        if (value != null) {
            this.description.set(value);
        }
    }

    public TypeText getDescription() {
        return description;
    }

    public void setCheck_date(String value) {
        if (value != null) {
            this.check_date.set(value);
        }
    }

    public TypeDate getCheck_date() {
        return check_date;
    }

    public void setConstraint_config_env_name(String value) {
        if (value != null) {
            this.constraint_config_env_name.set(value);
        }
    }

    public TypeString getConstraint_config_env_name() {
        return constraint_config_env_name;
    }

    public void setExercise_name(String value) {
        if (value != null) {
            this.exercise_name.set(value);
        }
    }

    public TypeString getExercise_name() {
        return exercise_name;
    }

    public void print() {
        ReportGW.message(this, this.toString());
    }

    public String toString() {
        Iterator it;
        StringBuffer line;
        // A large starting capacity, because every child element's full text is appended into this
        // one buffer.
        line = new StringBuffer(40000);
        line.append("<ConstraintConfigEnv ");
        if (this.validate(description.toString())) {
            line.append("Description=\"").append(description).append("\" ");
        }
        if (this.validate(check_date.toString())) {
            line.append("Check_date=\"").append(check_date).append("\" ");
        }
        if (this.validate(constraint_config_env_name.toString())) {
            line.append("Constraint_config_env_name=\"").append(constraint_config_env_name).append("\" ");
        }
        if (this.validate(exercise_name.toString())) {
            line.append("Exercise_name=\"").append(exercise_name).append("\" ");
        }
        line.append(">\n");

        // Children are written grouped by type (transitions, then constraints, then letters of
        // agreement); fromString looks for each tag separately, so it does not depend on this
        // order.
        OldiStateTransitionModel entityOldiStateTransition;
        if (!oldiStateTransitions.isEmpty()) {
            it = oldiStateTransitions.iterator();
            while (it.hasNext()) {
                entityOldiStateTransition = (OldiStateTransitionModel) it.next();
                line.append(entityOldiStateTransition.toString());
            }
        }

        ConstraintModel entityConstraint;
        if (!constraints.isEmpty()) {
            it = constraints.iterator();
            while (it.hasNext()) {
                entityConstraint = (ConstraintModel) it.next();
                line.append(entityConstraint.toString());
            }
        }

        LetterOfAgreementModel entityLetterOfAgreement;
        if (!letterOfAgreements.isEmpty()) {
            it = letterOfAgreements.iterator();
            while (it.hasNext()) {
                entityLetterOfAgreement = (LetterOfAgreementModel) it.next();
                line.append(entityLetterOfAgreement.toString());
            }
        }


        line.append("</ConstraintConfigEnv>\n");
        return line.toString();
    }

    /**
     * Any exception raised here is logged and gives false; children added before the failure stay
     * in their lists, and the lists are never cleared, so repeated calls accumulate children.
     */
    public boolean fromString(String data) {
        try {
            this.description = new TypeText(search("Description=", data));
            this.check_date = new TypeDate(search("Check_date=", data));
            this.constraint_config_env_name = new TypeString(search("Constraint_config_env_name=", data));
            this.exercise_name = new TypeString(search("Exercise_name=", data));

            ConstraintModel entityConstraint;
            // Each child receives the whole rest of the text from its own tag onwards, so how much
            // it reads past its own element is up to its fromString. The child is added whatever
            // its fromString returns.
            int index = data.indexOf("<OldiStateTransition");
            while (index >= 0) {
                OldiStateTransitionModel entityOldiStateTransition = new OldiStateTransitionModel();
                // The names come from the attributes parsed just above; an attribute that was
                // absent passes on whatever the empty holder's toString gives.
                entityOldiStateTransition.setConstraint_config_env_name(getConstraint_config_env_name().toString());
                entityOldiStateTransition.setExercise_name(getExercise_name().toString());
                entityOldiStateTransition.fromString(data.substring(index));
                oldiStateTransitions.add(entityOldiStateTransition);
                index = data.indexOf("<OldiStateTransition", index + 1);
            }

            // The trailing space keeps "<ConstraintConfigEnv " and similar longer tags from
            // matching, since there the character after "<Constraint" is a letter, not a space.
            index = data.indexOf("<Constraint ");
            while (index >= 0) {
                entityConstraint = new ConstraintModel();
                entityConstraint.setConstraint_config_env_name(getConstraint_config_env_name().toString());
                entityConstraint.setExercise_name(getExercise_name().toString());
                entityConstraint.fromString(data.substring(index));
                constraints.add(entityConstraint);
                // Restarting at index + 1 moves past the tag just handled so the loop ends when no
                // later constraint tag exists.
                index = data.indexOf("<Constraint ", index + 1);
            }

            index = data.indexOf("<LetterOfAgreement");
            while (index >= 0) {
                LetterOfAgreementModel entityLetterOfAgreement = new LetterOfAgreementModel();
                entityLetterOfAgreement.setConstraint_config_env_name(getConstraint_config_env_name().toString());
                entityLetterOfAgreement.setExercise_name(getExercise_name().toString());
                entityLetterOfAgreement.fromString(data.substring(index));
                letterOfAgreements.add(entityLetterOfAgreement);
                index = data.indexOf("<LetterOfAgreement", index + 1);
            }

            return true;
        } catch (Exception e) {
            ReportGW.error(this, "Error creating fromString: ", e);
            return false;
        }
    }
}
