/*
 * Holds one airspace environment: a name, a free-text description, an exercise name and eleven
 * lists of nested records such as airports, airways, points and volumes. It has no reference
 * lists; every list entry is written as a full element through its own toString. The constructor
 * parses a blank string so the three attributes are set, and fromString refills them from data.
 * toString builds the element with the nested records grouped by list in a fixed order.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class AirspaceEnvModel extends Model {
    protected TypeString airspace_env_name;
    /**
     * description uses TypeText rather than TypeString, but toString still writes it as a quoted
     * attribute like the others.
     */
    protected TypeText description;
    protected TypeString exercise_name;
    /**
     * Counts AirspaceEnvModel constructions across all instances.
     */
    protected static int nb = 0;
    /**
     * Each list must hold only its matching model type (HoldingStackModel for holdingStacks,
     * AirportModel for airports and so on), since toString casts every element.
     */
    public Vector holdingStacks = new Vector();
    public Vector boundaryPoints = new Vector();
    public Vector atcCentres = new Vector();
    public Vector minSAWAreas = new Vector();
    public Vector airports = new Vector();
    public Vector airways = new Vector();
    public Vector nonControlledAreas = new Vector();
    public Vector atsMessages = new Vector();
    public Vector rangeBearings = new Vector();
    public Vector points = new Vector();
    public Vector volumes = new Vector();
    /**
     * Lists the three attributes in field order, with a trailing comma.
     */
    public String header = "airspace_env_name,description,exercise_name,";

    public AirspaceEnvModel() {
        // A blank parse gives the three attributes typed values, provided no type constructor
        // throws, so toString finds them non-null on a new instance.
        fromString("    ");
        nb = nb + 1;
    }

    public void setAirspace_env_name(TypeString p) {
        // A null argument is ignored, keeping the field non-null for toString.
        if (p != null) {
            this.airspace_env_name = p;
        }
    }

    public TypeString getAirspace_env_name() {
        if (this.airspace_env_name == null) {
            return null;
        }
        return this.airspace_env_name;
    }

    public void setDescription(TypeText p) {
        if (p != null) {
            this.description = p;
        }
    }

    public TypeText getDescription() {
        if (this.description == null) {
            return null;
        }
        return this.description;
    }

    public void setExercise_name(TypeString p) {
        if (p != null) {
            this.exercise_name = p;
        }
    }

    public TypeString getExercise_name() {
        if (this.exercise_name == null) {
            return null;
        }
        return this.exercise_name;
    }

    public void print() {
        GenericLogInfo.giveInstance().print(toString());
    }

    public String toString() {
        boolean sub = false;
        String line = "<AirspaceEnv ";
        // Attributes appear only when validate accepts their text, each followed by a space.
        if (validate(this.airspace_env_name.toString())) {
            line = new StringBuffer().append(line).append("airspace_env_name=\"").append(this.airspace_env_name).append("\" ").toString();
        }
        if (validate(this.description.toString())) {
            line = new StringBuffer().append(line).append("description=\"").append(this.description).append("\" ").toString();
        }
        if (validate(this.exercise_name.toString())) {
            line = new StringBuffer().append(line).append("exercise_name=\"").append(this.exercise_name).append("\" ").toString();
        }
        // One check across all eleven lists decides whether to open the body; when any list has
        // entries, its loop below sets sub, so a ">" written here is always followed by the
        // closing tag.
        if (!this.holdingStacks.isEmpty() || !this.boundaryPoints.isEmpty() || !this.atcCentres.isEmpty()
                || !this.minSAWAreas.isEmpty() || !this.airports.isEmpty() || !this.airways.isEmpty()
                || !this.nonControlledAreas.isEmpty() || !this.atsMessages.isEmpty()
                || !this.rangeBearings.isEmpty() || !this.points.isEmpty() || !this.volumes.isEmpty()) {
            line = new StringBuffer().append(line).append(">").toString();
        }
        if (!this.holdingStacks.isEmpty()) {
            // Records are written back to back with no separator, list by list in field order from
            // holdingStacks through volumes.
            sub = true;
            Iterator it = this.holdingStacks.iterator();
            while (it.hasNext()) {
                HoldingStackModel model = (HoldingStackModel) it.next();
                line = new StringBuffer().append(line).append(model.toString()).toString();
            }
        }
        if (!this.boundaryPoints.isEmpty()) {
            sub = true;
            Iterator it2 = this.boundaryPoints.iterator();
            while (it2.hasNext()) {
                BoundaryPointModel model2 = (BoundaryPointModel) it2.next();
                line = new StringBuffer().append(line).append(model2.toString()).toString();
            }
        }
        if (!this.atcCentres.isEmpty()) {
            sub = true;
            Iterator it3 = this.atcCentres.iterator();
            while (it3.hasNext()) {
                AtcCentreModel model3 = (AtcCentreModel) it3.next();
                line = new StringBuffer().append(line).append(model3.toString()).toString();
            }
        }
        if (!this.minSAWAreas.isEmpty()) {
            sub = true;
            Iterator it4 = this.minSAWAreas.iterator();
            while (it4.hasNext()) {
                MinSAWAreaModel model4 = (MinSAWAreaModel) it4.next();
                line = new StringBuffer().append(line).append(model4.toString()).toString();
            }
        }
        if (!this.airports.isEmpty()) {
            // A nested airport brings its whole subtree, since AirportModel.toString writes its
            // own runways, gates and other children and its reference entries.
            sub = true;
            Iterator it5 = this.airports.iterator();
            while (it5.hasNext()) {
                AirportModel model5 = (AirportModel) it5.next();
                line = new StringBuffer().append(line).append(model5.toString()).toString();
            }
        }
        if (!this.airways.isEmpty()) {
            sub = true;
            Iterator it6 = this.airways.iterator();
            while (it6.hasNext()) {
                AirwayModel model6 = (AirwayModel) it6.next();
                line = new StringBuffer().append(line).append(model6.toString()).toString();
            }
        }
        if (!this.nonControlledAreas.isEmpty()) {
            sub = true;
            Iterator it7 = this.nonControlledAreas.iterator();
            while (it7.hasNext()) {
                NonControlledAreaModel model7 = (NonControlledAreaModel) it7.next();
                line = new StringBuffer().append(line).append(model7.toString()).toString();
            }
        }
        if (!this.atsMessages.isEmpty()) {
            sub = true;
            Iterator it8 = this.atsMessages.iterator();
            while (it8.hasNext()) {
                AtsMessageModel model8 = (AtsMessageModel) it8.next();
                line = new StringBuffer().append(line).append(model8.toString()).toString();
            }
        }
        if (!this.rangeBearings.isEmpty()) {
            sub = true;
            Iterator it9 = this.rangeBearings.iterator();
            while (it9.hasNext()) {
                RangeBearingModel model9 = (RangeBearingModel) it9.next();
                line = new StringBuffer().append(line).append(model9.toString()).toString();
            }
        }
        if (!this.points.isEmpty()) {
            sub = true;
            Iterator it10 = this.points.iterator();
            while (it10.hasNext()) {
                PointModel model10 = (PointModel) it10.next();
                line = new StringBuffer().append(line).append(model10.toString()).toString();
            }
        }
        if (!this.volumes.isEmpty()) {
            sub = true;
            Iterator it11 = this.volumes.iterator();
            while (it11.hasNext()) {
                VolumeModel model11 = (VolumeModel) it11.next();
                line = new StringBuffer().append(line).append(model11.toString()).toString();
            }
        }
        // With all eleven lists empty the output is self-closing, for example <AirspaceEnv
        // airspace_env_name="E" />; otherwise it ends with </AirspaceEnv>.
        if (!sub) {
            line = new StringBuffer().append(line).append("/>").toString();
        }
        if (sub) {
            line = new StringBuffer().append(line).append("</AirspaceEnv>").toString();
        }
        return line;
    }

    public boolean fromString(String data) {
        try {
            int index = 0;
            // Only the three attributes are parsed and the lists are left as they are, so calling
            // fromString on a filled model keeps its nested records.
            this.airspace_env_name = new TypeString(search("airspace_env_name=", data));
            this.description = new TypeText(search("description=", data));
            this.exercise_name = new TypeString(search("exercise_name=", data));
            return true;
        } catch (Exception e) {
            // Failures are printed and turned into false; fields set before the failing one keep
            // their new values.
            e.printStackTrace();
            return false;
        }
    }
}
