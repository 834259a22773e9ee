/*
 * Holds one section of an airport path: a position number, names that tie it to its path and
 * environment, and three lists of referenced elements. The constructor parses a blank string so
 * each attribute holds a typed object. toString emits the validated attributes and then, for every
 * referenced taxiway, point or apron, a one-line entry carrying only that element's name.
 * fromString refills the attributes from a data string and reports failure through its boolean
 * result.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class AirportPathSectionModel extends Model {
    protected TypeIntegerPositive order_num;
    protected TypeString exercise_name;
    protected TypeString traffic_env_name;
    /**
     * The owning path is stored as a plain name value here, not as a link to an AirportPathModel
     * object.
     */
    protected TypeString airport_path_name;
    protected TypeIntegerPositive n_obs;
    protected static int nb = 0;
    /**
     * Three reference lists whose elements toString casts to TaxiwayModel, PointModel and
     * ApronModel; only each element's name reaches the output.
     */
    public Vector App_elementTaxiways = new Vector();
    public Vector App_elementPoints = new Vector();
    public Vector App_elementAprons = new Vector();
    /**
     * Names the five attributes in field order, each followed by a comma.
     */
    public String header = "order_num,exercise_name,traffic_env_name,airport_path_name,n_obs,";

    public AirportPathSectionModel() {
        // Blank input gives every attribute a typed value, provided no type constructor throws, so
        // toString does not meet a null field on a new instance.
        fromString("    ");
        nb = nb + 1;
    }

    public void setOrder_num(TypeIntegerPositive p) {
        // Null arguments are skipped in every setter, so a field cannot be cleared back to null
        // through a setter.
        if (p != null) {
            this.order_num = p;
        }
    }

    public TypeIntegerPositive getOrder_num() {
        if (this.order_num == null) {
            return null;
        }
        return this.order_num;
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

    public void setTraffic_env_name(TypeString p) {
        if (p != null) {
            this.traffic_env_name = p;
        }
    }

    public TypeString getTraffic_env_name() {
        if (this.traffic_env_name == null) {
            return null;
        }
        return this.traffic_env_name;
    }

    public void setAirport_path_name(TypeString p) {
        if (p != null) {
            this.airport_path_name = p;
        }
    }

    public TypeString getAirport_path_name() {
        if (this.airport_path_name == null) {
            return null;
        }
        return this.airport_path_name;
    }

    public void setN_obs(TypeIntegerPositive p) {
        if (p != null) {
            this.n_obs = p;
        }
    }

    public TypeIntegerPositive getN_obs() {
        if (this.n_obs == null) {
            return null;
        }
        return this.n_obs;
    }

    public void print() {
        GenericLogInfo.giveInstance().print(toString());
    }

    /**
     * sub starts false and there are no child lists, so the first non-empty reference list appends
     * ">" right after the attributes. Later lists see sub as true and skip that step.
     */
    public String toString() {
        boolean sub = false;
        String line = "<AirportPathSection ";
        // Only attributes that validate accepts are written, each as name="value" followed by a
        // space.
        if (validate(this.order_num.toString())) {
            line = new StringBuffer().append(line).append("order_num=\"").append(this.order_num).append("\" ").toString();
        }
        if (validate(this.exercise_name.toString())) {
            line = new StringBuffer().append(line).append("exercise_name=\"").append(this.exercise_name).append("\" ").toString();
        }
        if (validate(this.traffic_env_name.toString())) {
            line = new StringBuffer().append(line).append("traffic_env_name=\"").append(this.traffic_env_name).append("\" ").toString();
        }
        if (validate(this.airport_path_name.toString())) {
            line = new StringBuffer().append(line).append("airport_path_name=\"").append(this.airport_path_name).append("\" ").toString();
        }
        if (validate(this.n_obs.toString())) {
            line = new StringBuffer().append(line).append("n_obs=\"").append(this.n_obs).append("\" ").toString();
        }
        if (!this.App_elementTaxiways.isEmpty()) {
            if (!sub) {
                line = new StringBuffer().append(line).append(">").toString();
            }
            sub = true;
            Iterator itTaxiwayapp_element = this.App_elementTaxiways.iterator();
            while (itTaxiwayapp_element.hasNext()) {
                TaxiwayModel entity = (TaxiwayModel) itTaxiwayapp_element.next();
                // For a taxiway named T1 the entry is a tab and then
                // <AirportPathSection_referTo_app_element object_type="Taxiway"
                // app_element="T1"/>; all three kinds share this tag and differ only in
                // object_type.
                line = new StringBuffer().append(line).append("	<AirportPathSection_referTo_app_element object_type=\"Taxiway\" app_element=\"").append(entity.getTaxiway_name()).append("\"/>").toString();
            }
        }
        // The output order is fixed by list: all taxiways, then all points, then all aprons, each
        // list in its own insertion order.
        if (!this.App_elementPoints.isEmpty()) {
            if (!sub) {
                line = new StringBuffer().append(line).append(">").toString();
            }
            sub = true;
            Iterator itPointapp_element = this.App_elementPoints.iterator();
            while (itPointapp_element.hasNext()) {
                PointModel entity2 = (PointModel) itPointapp_element.next();
                line = new StringBuffer().append(line).append("	<AirportPathSection_referTo_app_element object_type=\"Point\" app_element=\"").append(entity2.getPoint_name()).append("\"/>").toString();
            }
        }
        if (!this.App_elementAprons.isEmpty()) {
            if (!sub) {
                line = new StringBuffer().append(line).append(">").toString();
            }
            sub = true;
            Iterator itApronapp_element = this.App_elementAprons.iterator();
            while (itApronapp_element.hasNext()) {
                ApronModel entity3 = (ApronModel) itApronapp_element.next();
                line = new StringBuffer().append(line).append("	<AirportPathSection_referTo_app_element object_type=\"Apron\" app_element=\"").append(entity3.getApron_name()).append("\"/>").toString();
            }
        }
        // No references at all yields a self-closing element; any reference makes the element
        // close with </AirportPathSection>.
        if (!sub) {
            line = new StringBuffer().append(line).append("/>").toString();
        }
        if (sub) {
            line = new StringBuffer().append(line).append("</AirportPathSection>").toString();
        }
        return line;
    }

    public boolean fromString(String data) {
        try {
            int index = 0;
            // Fields are replaced in header order; if one type constructor throws, earlier fields
            // keep their new values, later ones keep their old ones, and false is returned.
            this.order_num = new TypeIntegerPositive(search("order_num=", data));
            this.exercise_name = new TypeString(search("exercise_name=", data));
            this.traffic_env_name = new TypeString(search("traffic_env_name=", data));
            this.airport_path_name = new TypeString(search("airport_path_name=", data));
            this.n_obs = new TypeIntegerPositive(search("n_obs=", data));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
