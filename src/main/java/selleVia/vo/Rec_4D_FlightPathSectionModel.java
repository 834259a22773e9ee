/*
 * Models one flight path section as four typed scalar fields plus three lists of named references
 * to airways, points and range/bearing entries, and converts it to and from a tag-and-attribute
 * text form. toString writes a start tag with the attributes that pass validate, then one
 * self-closing reference tag per list entry, then a closing tag. fromString reads the attributes
 * back with search and rebuilds the reference lists from those tags. The lists are created in the
 * constructor, not in initialise, so calling initialise again resets the four scalars but keeps
 * the lists.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class Rec_4D_FlightPathSectionModel extends ECHOES_Model {

    protected TypeIntegerPositive order_num; 

    protected TypeIntegerPositive altitude; 

    protected TypeSpeed tas; 

    protected TypeTime rep_time; 

    public Vector <AirwayModel> Section_nameAirways; 

    public Vector <PointModel> Section_namePoints; 

    public Vector <RangeBearingModel> Section_nameRangeBearings; 

	public String header = "order_num,reptime,altitude,tas,";

    public Rec_4D_FlightPathSectionModel() {
        initialise();
        this.Section_nameAirways = new Vector< AirwayModel >();
        this.Section_namePoints = new Vector< PointModel >();
        this.Section_nameRangeBearings = new Vector< RangeBearingModel >();
    }
    public void initialise() {
        this.order_num = new TypeIntegerPositive();
		this.rep_time = new TypeTime();
        this.altitude = new TypeIntegerPositive();
        this.tas = new TypeSpeed();
    }
    public void setOrder_num(long value) {
        this.order_num.set(value);
    }
    public TypeIntegerPositive getOrder_num() {
        return this.order_num;
    }
    public void setAltitude(long value) {
        this.altitude.set(value);
    }
    public TypeIntegerPositive getAltitude() {
        return this.altitude;
    }
    public void setTas(float value) {
        this.tas.set(value);
    }
	
    /**
     * A null argument is ignored; otherwise the passed object itself is stored, so later
     * setTas(float) calls act on the caller's instance.
     */
    public void setTas(TypeSpeed value) {
        if(value!=null)
			this.tas = value;
    }
    public TypeSpeed getTas() {
        return this.tas;
    }

    /**
     * @return Returns the rep_time.
     */
    public TypeTime getRep_time() {
        return rep_time;
    }
    /**
     * @param reptime The reptime to set.
     */
    public void setRep_time(TypeTime reptime) {
        // Unlike setTas(TypeSpeed), null is stored as given; toString calls rep_time.toString(),
        // so a null here makes it throw.
        this.rep_time = reptime;
    }
    public void print() {
        ReportGW.message (this, this.toString());
    }
    public String toString() {
        StringBuffer line = new StringBuffer (200);
        line.append ("<Rec_4D_FlightPathSection ");
        // Each attribute is written only when validate accepts its string form, so fromString may
        // meet a string that lacks some keys.
        if (validate(order_num.toString())) line.append("Order_num=").append("\"").append(order_num).append("\" ");
        if (validate(rep_time.toString())) line.append("Reptime=").append("\"").append(rep_time).append("\" ");
        if (validate(altitude.toString())) line.append("Altitude=").append("\"").append(altitude).append("\" ");
        if (validate(tas.toString())) line.append("Tas=").append("\"").append(tas).append("\" ");
		line.append(">\n");
       // Reference tags for all three lists share one element name and differ only in object_type,
       // which is what fromString uses to sort them back into the right list.
       if (!Section_nameAirways.isEmpty()) {
           Iterator itAirwaysection_name = Section_nameAirways.iterator();
           while (itAirwaysection_name.hasNext()) {
              AirwayModel entity = (AirwayModel)itAirwaysection_name.next();
               line.append ("\t<Rec_4D_FlightPathSection_referTo_section_name object_type=\"Airway\" Section_name=\"");
               line.append(entity.getAirway_name()).append("\"/>\n");
            }
        }
       if (!Section_namePoints.isEmpty()) {
           Iterator itPointsection_name = Section_namePoints.iterator();
           while (itPointsection_name.hasNext()) {
              PointModel entity = (PointModel)itPointsection_name.next();
               line.append ("\t<Rec_4D_FlightPathSection_referTo_section_name object_type=\"Point\" Section_name=\"");
               line.append(entity.getPoint_name()).append("\"/>\n");
            }
        }
       if (!Section_nameRangeBearings.isEmpty()) {
           Iterator itRangeBearingsection_name = Section_nameRangeBearings.iterator();
           while (itRangeBearingsection_name.hasNext()) {
              RangeBearingModel entity = (RangeBearingModel)itRangeBearingsection_name.next();
               line.append ("\t<Rec_4D_FlightPathSection_referTo_section_name object_type=\"RangeBearing\" Section_name=\"");
               line.append(entity.getRangebearing_name()).append("\"/>\n");
            }
        }
       line.append("</Rec_4D_FlightPathSection>\n");
       return line.toString();
    }
    public boolean fromString (String str) {
        try {

            int index=0;

            // The four scalars are replaced by new objects built from search results over the
            // whole string; the reference lists are not cleared, so parsing into a used instance
            // appends to what it already holds.
            order_num = new TypeIntegerPositive(search("Order_num=", str));

            rep_time = new TypeTime(search("Reptime=", str));

            altitude = new TypeIntegerPositive(search("Altitude=", str));

            tas = new TypeSpeed(search("Tas=", str));


           // Each of the three loops walks every reference tag, builds an entity from that tag's
           // Section_name, and keeps it only if the tag's object_type matches. For a string with
           // one Airway tag, this loop adds one AirwayModel, while the Point and RangeBearing
           // loops each build one entity and drop it.
           for (index = str.indexOf("<Rec_4D_FlightPathSection_referTo_section_name");
                index>=0;
                index = str.indexOf("<Rec_4D_FlightPathSection_referTo_section_name", index+1)){
               AirwayModel entity = new AirwayModel();
			   // The tag text runs from its start to the next "/>"; if none follows, indexOf gives
			   // -1 and substring throws, which the catch turns into false, keeping the scalars
			   // and references already parsed.
			   entity.setAirway_name(search("Section_name=", str.substring(index, str.indexOf("/>",index))));
				if (str.substring(index, str.indexOf("/>",index)).indexOf("object_type=\"Airway\"")>=0) Section_nameAirways.add(entity);
            }

           for (index = str.indexOf("<Rec_4D_FlightPathSection_referTo_section_name");
                index>=0;
                index = str.indexOf("<Rec_4D_FlightPathSection_referTo_section_name", index+1)){
               PointModel entity = new PointModel();
			   entity.setPoint_name(search("Section_name=", str.substring(index, str.indexOf("/>",index))));
				if (str.substring(index, str.indexOf("/>",index)).indexOf("object_type=\"Point\"")>=0) Section_namePoints.add(entity);
            }

           for (index = str.indexOf("<Rec_4D_FlightPathSection_referTo_section_name");
                index>=0;
                index = str.indexOf("<Rec_4D_FlightPathSection_referTo_section_name", index+1)){
               RangeBearingModel entity = new RangeBearingModel();
			   entity.setRangebearing_name(search("Section_name=", str.substring(index, str.indexOf("/>",index))));
				if (str.substring(index, str.indexOf("/>",index)).indexOf("object_type=\"RangeBearing\"")>=0) Section_nameRangeBearings.add(entity);
            }

        }
        catch (Exception e) {
            ReportGW.error (this, "Error creating fromString: ",e);
            return false;
        }
		return true;

    }
}
