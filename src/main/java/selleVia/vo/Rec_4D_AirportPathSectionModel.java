package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

/**
 * One ordered section of an airport path. It refers to taxiways, points and aprons by name.
 */
public class Rec_4D_AirportPathSectionModel extends ECHOES_Model {

    protected TypeIntegerPositive order_num;
    protected TypeIntegerPositive n_obs_p4d;
    /**
     * Class-wide counter that gives each new object the next n_obs_p4d, starting at 1.
     */
    protected static int nb = 0;

    public Vector Section_nameTaxiways;
    public Vector Section_namePoints;
    public Vector Section_nameAprons;

    public String header = "order_num,n_obs_p4d,n_obs,exercise_name,";

    /**
     * Create a Rec_4D_AirportPathSectionModel object with default initial values and the next observation number.
     */
    public Rec_4D_AirportPathSectionModel() {
        super();
        initialise();
        // This is only the default number. A parent path may replace it with its own object
        // through setN_obs_p4d(TypeIntegerPositive).
        n_obs_p4d.set(++nb);

    }

    /**
     * Initialise the reference of all object attributes.
     */
    public void initialise() {

        order_num = new TypeIntegerPositive();
        n_obs_p4d = new TypeIntegerPositive();

        Section_nameTaxiways = new Vector();
        Section_namePoints = new Vector();
        Section_nameAprons = new Vector();

    }

    /**
     * Set the value of Order_num.
     * @param value The new value for Order_num.
     */
    public void setOrder_num(long value) {
        order_num.set(value);
    }

    /**
     * Get the value of Order_num.
     * @return The value of Order_num.
     */
    public TypeIntegerPositive getOrder_num() {
        return order_num;
    }

    /**
     * Set the value of N_obs_p4d.
     * @param value The new value for N_obs_p4d.
     */
    public void setN_obs_p4d(TypeIntegerPositive value) {
        // Stores the caller's object rather than a copy, so setN_obs_p4d(long) afterwards acts on
        // the object the caller holds as well. A null argument keeps the current one.
        if (value != null) {
            n_obs_p4d = value;
        }
    }

    /**
     * Set the value of N_obs_p4d.
     * @param value The new value for N_obs_p4d.
     */
    public void setN_obs_p4d(long value) {
        n_obs_p4d.set(value);
    }

    /**
     * Get the value of N_obs_p4d.
     * @return The value of N_obs_p4d.
     */
    public TypeIntegerPositive getN_obs_p4d() {
        return n_obs_p4d;
    }

    /**
     * Report a representation of a Rec_4D_AirportPathSectionModel object.
     */
    public void print() {
        ReportGW.message(this, toString());
    }

    /**
     * Return the XML representation of a Rec_4D_AirportPathSectionModel object.
     * @return The XML representation of a Rec_4D_AirportPathSectionModel object.
     */
    @Override
    public String toString() {

        TaxiwayModel section_name_ref_taxiwayTaxiwayModel;
        PointModel section_name_ref_pointPointModel;
        ApronModel section_name_ref_apronApronModel;

        StringBuffer line = new StringBuffer(1000);

        line.append("<Rec_4D_AirportPathSection ");

        // Only order_num is written, and only when validate accepts it; n_obs_p4d never appears in
        // the output.
        if (validate(order_num.toString())) {
            line.append("Order_num=\"").append(order_num).append("\" ");
        }

        line.append(">\n");

        // References are written as self-closing tags, taxiways first, then points, then aprons.
        // Each tag carries object_type and the referenced name.
        if (!Section_nameTaxiways.isEmpty()) {
            Iterator itTaxiwaysection_name = Section_nameTaxiways.iterator();
            while (itTaxiwaysection_name.hasNext()) {
                // Every element must be a TaxiwayModel, or this cast throws ClassCastException.
                // The point and apron lists need PointModel and ApronModel in the same way.
                section_name_ref_taxiwayTaxiwayModel = (TaxiwayModel) itTaxiwaysection_name.next();
                line.append("\t<Rec_4D_AirportPathSection_referTo_section_name object_type=\"Taxiway\" Section_name=\"").append(section_name_ref_taxiwayTaxiwayModel.getTaxiway_name()).append("\"/>\n");
            }
        }

        if (!Section_namePoints.isEmpty()) {
            Iterator itPointsection_name = Section_namePoints.iterator();
            while (itPointsection_name.hasNext()) {
                section_name_ref_pointPointModel = (PointModel) itPointsection_name.next();
                line.append("\t<Rec_4D_AirportPathSection_referTo_section_name object_type=\"Point\" Section_name=\"").append(section_name_ref_pointPointModel.getPoint_name()).append("\"/>\n");
            }
        }

        if (!Section_nameAprons.isEmpty()) {
            Iterator itApronsection_name = Section_nameAprons.iterator();
            while (itApronsection_name.hasNext()) {
                section_name_ref_apronApronModel = (ApronModel) itApronsection_name.next();
                line.append("\t<Rec_4D_AirportPathSection_referTo_section_name object_type=\"Apron\" Section_name=\"").append(section_name_ref_apronApronModel.getApron_name()).append("\"/>\n");
            }
        }

        line.append("</Rec_4D_AirportPathSection>\n");
        return line.toString();
    }

    /**
     * This method defines the Rec_4D_AirportPathSectionModel attribute from data within a valid ECHOES XML file.
     * The format of the xml should conform as follows:
     * <Rec_4D_AirportPathSection
                  Order_num=" TypeIntegerPositive "
        >
        </Rec_4D_AirportPathSection>
     * @param data A String object containing the ECHOES XML representation of an Rec_4D_AirportPathSectionModel object.
     * @return A boolean. If a value of true is returned, this object holds the parsed values.
    * If a value of false is returned the parsing of the data failed and an error is reported.
     */
    public boolean fromString(String data) {
        try {

            int indexRec_4D_AirportPathSection = 0;
            // Each value comes from the first match of its name anywhere in data.
            order_num = new TypeIntegerPositive(search("Order_num=", data));
            n_obs_p4d = new TypeIntegerPositive(search("N_obs_p4d=", data));

                TaxiwayModel section_name_ref_taxiwayTaxiwayModel;
            // All three loops match the same tag name and read the same Section_name attribute,
            // and each keeps only the tags whose object_type names its own kind. Each reference
            // tag therefore yields one entry in the matching list. When data runs on past this
            // section, references belonging to later sections are read too.
            for(indexRec_4D_AirportPathSection = data.indexOf("<Rec_4D_AirportPathSection_referTo_section_name"); indexRec_4D_AirportPathSection >= 0; indexRec_4D_AirportPathSection = data.indexOf("<Rec_4D_AirportPathSection_referTo_section_name", indexRec_4D_AirportPathSection + 1)) {
                section_name_ref_taxiwayTaxiwayModel = new TaxiwayModel();
                // A reference tag without a following "/>" makes substring throw, and the method
                // returns false.
                section_name_ref_taxiwayTaxiwayModel.setTaxiway_name(search("Section_name=", data.substring(indexRec_4D_AirportPathSection, data.indexOf("/>", indexRec_4D_AirportPathSection))));
                if (data.substring(indexRec_4D_AirportPathSection, data.indexOf("/>", indexRec_4D_AirportPathSection)).indexOf("object_type=\"Taxiway\"") >= 0) {
                    Section_nameTaxiways.add(section_name_ref_taxiwayTaxiwayModel);
                }
            }
                PointModel section_name_ref_pointPointModel;
            for(indexRec_4D_AirportPathSection = data.indexOf("<Rec_4D_AirportPathSection_referTo_section_name"); indexRec_4D_AirportPathSection >= 0; indexRec_4D_AirportPathSection = data.indexOf("<Rec_4D_AirportPathSection_referTo_section_name", indexRec_4D_AirportPathSection + 1)) {
                section_name_ref_pointPointModel = new PointModel();
                section_name_ref_pointPointModel.setPoint_name(search("Section_name=", data.substring(indexRec_4D_AirportPathSection, data.indexOf("/>", indexRec_4D_AirportPathSection))));
                if (data.substring(indexRec_4D_AirportPathSection, data.indexOf("/>", indexRec_4D_AirportPathSection)).indexOf("object_type=\"Point\"") >= 0) {
                    Section_namePoints.add(section_name_ref_pointPointModel);
                }
            }
                ApronModel section_name_ref_apronApronModel;
            for(indexRec_4D_AirportPathSection = data.indexOf("<Rec_4D_AirportPathSection_referTo_section_name"); indexRec_4D_AirportPathSection >= 0; indexRec_4D_AirportPathSection = data.indexOf("<Rec_4D_AirportPathSection_referTo_section_name", indexRec_4D_AirportPathSection + 1)) {
                section_name_ref_apronApronModel = new ApronModel();
                section_name_ref_apronApronModel.setApron_name(search("Section_name=", data.substring(indexRec_4D_AirportPathSection, data.indexOf("/>", indexRec_4D_AirportPathSection))));
                if (data.substring(indexRec_4D_AirportPathSection, data.indexOf("/>", indexRec_4D_AirportPathSection)).indexOf("object_type=\"Apron\"") >= 0) {
                    Section_nameAprons.add(section_name_ref_apronApronModel);
                }
            }

            return true;
        } catch (Exception e) {
            // Any exception is reported and gives false. Values and list entries set before the
            // failure remain.
            ReportGW.error(this, "Error creating fromString: ", e);
            return false;
        }
    }
}
