/*
 * Models a named sector list holding an ordered collection of Rec_4D_SectorListSectionModel
 * entries and converts it to and from nested tag text. toString writes the name attribute, then
 * each section's own toString output, then the closing tag. fromString reads the name and hands
 * each section's slice of the string to a new section model.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class Rec_4D_SectorListModel extends ECHOES_Model {

    protected TypeString sector_list_name; 

    public Vector <Rec_4D_SectorListSectionModel> rec_4D_SectorListSections; 

	public String header = "sector_list_name,";

    public Rec_4D_SectorListModel() {
        initialise();
    }
    public void initialise() {
        this.sector_list_name = new TypeString();
        // The section list is created here rather than in the constructor, so calling initialise
        // again also empties it.
        this.rec_4D_SectorListSections = new Vector< Rec_4D_SectorListSectionModel >();
    }
    public void setSector_list_name(String sector_list_name) {
        if(sector_list_name!=null)
			this.sector_list_name.set(sector_list_name);
    }
    public TypeString getSector_list_name() {
        return this.sector_list_name;
    }
    public void print() {
        ReportGW.message (this, this.toString());
    }
    public String toString() {
        StringBuffer line = new StringBuffer (200);
        line.append ("<Rec_4D_SectorList ");
        if (validate(sector_list_name.toString())) line.append("Sector_list_name=").append("\"").append(sector_list_name).append("\" ");
		line.append(">\n");
       if (!rec_4D_SectorListSections.isEmpty()) {
           Iterator it = rec_4D_SectorListSections.iterator();
           while (it.hasNext()) {
              Rec_4D_SectorListSectionModel model = (Rec_4D_SectorListSectionModel)it.next();
                 line.append(model.toString());
            }
        }
       line.append("</Rec_4D_SectorList>\n");
       return line.toString();
    }
    public boolean fromString (String str) {
        try {

            int index=0;

            // The name comes from a search over the whole string; existing sections are kept and
            // parsed ones are appended after them.
            sector_list_name = new TypeString(search("Sector_list_name=", str));


           // Each section is parsed from its own start tag up to its closing tag, or to the end
           // of str if it has none. The section is added whatever its fromString returns.
           for (index = str.indexOf("<Rec_4D_SectorListSection ");
                index>=0;
                index = str.indexOf("<Rec_4D_SectorListSection ", index+1)){
               // The start-tag search text ends in a space, so it does not stop on
               // <Rec_4D_SectorListSection_referTo_section_name tags, which begin with the same
               // letters.
               Rec_4D_SectorListSectionModel entity = new Rec_4D_SectorListSectionModel();
               int end = str.indexOf("</Rec_4D_SectorListSection>", index);
			   entity.fromString(end>=0 ? str.substring(index, end + "</Rec_4D_SectorListSection>".length()) : str.substring(index));
				rec_4D_SectorListSections.add(entity);
            }

        }
        catch (Exception e) {
            ReportGW.error (this, "Error creating fromString: ",e);
            return false;
        }
		return true;

    }
}
