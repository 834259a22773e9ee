/*
 * Models one entry of a sector list: an order number and a list of sector references by name.
 * toString writes a start tag, one self-closing reference tag per sector with object_type Sector,
 * and a closing tag. fromString reads the order number and rebuilds the sector list from those
 * reference tags.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class Rec_4D_SectorListSectionModel extends ECHOES_Model {

    protected TypeIntegerPositive order_num; 

    public Vector <SectorModel> Section_nameSectors; 

	public String header = "order_num,";

    public Rec_4D_SectorListSectionModel() {
        initialise();
    }
    public void initialise() {
        this.order_num = new TypeIntegerPositive();
        this.Section_nameSectors = new Vector< SectorModel >();
    }
    public void setOrder_num(long value) {
        this.order_num.set(value);
    }
    public TypeIntegerPositive getOrder_num() {
        return this.order_num;
    }
    public void print() {
        ReportGW.message (this, this.toString());
    }
    public String toString() {
        StringBuffer line = new StringBuffer (50);
        line.append ("<Rec_4D_SectorListSection ");
        if (validate(order_num.toString())) line.append("Order_num=").append("\"").append(order_num).append("\" ");
		line.append(">\n");
       if (!Section_nameSectors.isEmpty()) {
           Iterator itSectorsection_name = Section_nameSectors.iterator();
           while (itSectorsection_name.hasNext()) {
              SectorModel entity = (SectorModel)itSectorsection_name.next();
               line.append ("\t<Rec_4D_SectorListSection_referTo_section_name object_type=\"Sector\" Section_name=\"");
               line.append(entity.getSector_name()).append("\"/>\n");
            }
        }
       line.append("</Rec_4D_SectorListSection>\n");
       return line.toString();
    }
    public boolean fromString (String str) {
        try {

            int index=0;

            // The sector list is not cleared first, so parsing into a used instance appends to it.
            order_num = new TypeIntegerPositive(search("Order_num=", str));


           // Every reference tag yields a SectorModel whatever its object_type says. Its name is
           // the Section_name value found between the tag start and the next "/>". A tag without
           // "/>" makes substring throw, so fromString returns false.
           for (index = str.indexOf("<Rec_4D_SectorListSection_referTo_section_name");
                index>=0;
                index = str.indexOf("<Rec_4D_SectorListSection_referTo_section_name", index+1)){
               SectorModel entity = new SectorModel();
			   entity.setSector_name(search("Section_name=", str.substring(index, str.indexOf("/>",index))));
				Section_nameSectors.add(entity);
            }

        }
        catch (Exception e) {
            ReportGW.error (this, "Error creating fromString: ",e);
            return false;
        }
		return true;

    }
}
