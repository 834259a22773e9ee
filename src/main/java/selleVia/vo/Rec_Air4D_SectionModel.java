/*
 * Models one Air4D section: order number, ETA, altitude, point type, latitude, longitude and a
 * list of ETA point references by name. toString writes the scalar attributes that pass validate,
 * and fromString reads them back by the same keys, so any key spelling must change in both methods
 * together.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class Rec_Air4D_SectionModel extends ECHOES_Model {

    protected TypeIntegerPositive order_num; 

    protected TypeTime eta; 

    protected TypeIntegerPositive altitude; 

    protected TypeString point_type; 

    protected TypeLatitude latitude; 

    protected TypeLongitude longitude; 

    public Vector <PointModel> etaPoints; 

    public Rec_Air4D_SectionModel() {
        initialise();
    }
    public void initialise() {
        this.order_num = new TypeIntegerPositive();
        this.eta = new TypeTime();
        this.altitude = new TypeIntegerPositive();
        this.point_type = new TypeString();
        this.latitude = new TypeLatitude();
        this.longitude = new TypeLongitude();
        this.etaPoints = new Vector< PointModel >();
    }
    public void setOrder_num(long order_num) {
        this.order_num.set(order_num);
    }
    public TypeIntegerPositive getOrder_num() {
        return this.order_num;
    }
    public void setEta(String eta) {
		if(eta!=null)
			this.eta.set(eta);
    }
    public TypeTime getEta() {
        return this.eta;
    }
    public void setAltitude(long altitude) {
        this.altitude.set(altitude);
    }
    public TypeIntegerPositive getAltitude() {
        return this.altitude;
    }
    public void setPoint_type(String point_type) {
		if(point_type!=null)
			this.point_type.set(point_type);
    }
    public TypeString getPoint_type() {
        return this.point_type;
    }
    public void setLatitude(String latitude) {
		if(latitude!=null)
			this.latitude.set(latitude);
    }
    public TypeLatitude getLatitude() {
        return this.latitude;
    }
    public void setLongitude(String longitude) {
		if(longitude!=null)
			this.longitude.set(longitude);
    }
    public TypeLongitude getLongitude() {
        return this.longitude;
    }

    public void print() {
        ReportGW.message (this, this.toString());
    }
    public String toString() {
        StringBuffer line = new StringBuffer (250);
        line.append ("<Rec_Air4D_Section ");
        // Keys here use capitals such as Order_Num and ETA, unlike the Order_num key of the other
        // section models; fromString passes the same spellings to search.
        if (validate(order_num.toString())) line.append("Order_Num=").append("\"").append(order_num).append("\" ");
        if (validate(eta.toString())) line.append("ETA=").append("\"").append(eta).append("\" ");
        if (validate(altitude.toString())) line.append("Altitude=").append("\"").append(altitude).append("\" ");
        if (validate(point_type.toString())) line.append("Point_Type=").append("\"").append(point_type).append("\" ");
        if (validate(latitude.toString())) line.append("Latitude=").append("\"").append(latitude).append("\" ");
        if (validate(longitude.toString())) line.append("Longitude=").append("\"").append(longitude).append("\" ");
		// With no ETA points the element closes itself with "/>"; with points it gets child
		// reference tags and a closing tag. Either form works inside Rec_Air4D_ProfileModel, which
		// cuts sections at the next section start rather than at a closing tag.
		if(!etaPoints.isEmpty()) {
			line.append(">\n");
			 Iterator it = etaPoints.iterator();
			 while (it.hasNext()) {
				PointModel entity = (PointModel)it.next();
				 line.append ("\t<Rec_Air4D_Section_referTo_eta_Point object_type=\"Point\" Eta_Point=\"");
				 line.append(entity.getPoint_name()).append("\"/>\n");
			  }
			line.append("</Rec_Air4D_Section>\n"); 
		}
		else
			line.append("/>\n");
       return line.toString();
    }
    public boolean fromString (String str) {
        try {

            int index=0;

            // All six scalars are rebuilt from search over the slice given; etaPoints is not
            // cleared, so parsing into a used instance appends to it.
            order_num = new TypeIntegerPositive(search("Order_Num=", str));

            eta = new TypeTime(search("ETA=", str));

            altitude = new TypeIntegerPositive(search("Altitude=", str));

            point_type = new TypeString(search("Point_Type=", str));

            latitude = new TypeLatitude(search("Latitude=", str));

            longitude = new TypeLongitude(search("Longitude=", str));

           // Each reference tag yields one PointModel named by its Eta_Point value, read up to the
           // next "/>". A tag missing "/>" makes substring throw, so the method returns false with
           // the scalars already replaced.
           for (index = str.indexOf("<Rec_Air4D_Section_referTo_eta_Point");
				index>=0;
				index = str.indexOf("<Rec_Air4D_Section_referTo_eta_Point", index+1)){
				PointModel entity = new PointModel();
				entity.setPoint_name(search("Eta_Point=", str.substring(index, str.indexOf("/>",index))));
				etaPoints.add(entity);
			}
		}
        catch (Exception e) {
            ReportGW.error (this, "Error creating fromString: ",e);
            return false;
        }
		return true;

    }
}
