/*
 * Models one ordered section of a volume: an order number, the names of the airspace environment,
 * volume and exercise it belongs to, and a list of PointModel references. toString writes a
 * VolumeSection tag with the attributes that pass the inherited validate check, one self-closing
 * child tag naming each point, and a closing tag. fromString reads the same layout back using the
 * inherited search. Only point names are written and read; other point data is not carried.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class VolumeSectionModel extends Model {
    //The sequential order number of this volume section related to the volume.
    protected TypeIntegerPositive order_num;
    //The Airspace_env_name referenced by this entity.
    protected TypeString airspace_env_name;
    //The Volume_name referenced by this entity.
    protected TypeString volume_name;
    //The Exercise_name referenced by this entity.
    protected TypeString exercise_name;

    /**
     * Holds PointModel entries in text order; toString casts each entry, so any other type placed
     * here makes it throw.
     */
    public Vector Section_elementPoints;
    public String header = "order_num,airspace_env_name,volume_name,exercise_name,";
    
      public VolumeSectionModel() {
        initialise();
        // Increments this class's own static counter, declared below and shared by every section.
        nb++;
    }

    public void initialise() {
        order_num = new TypeIntegerPositive();
        airspace_env_name = new TypeString();
        volume_name = new TypeString();
        exercise_name = new TypeString();

        Section_elementPoints = new Vector();
    }

    protected static int nb=0;
    
    /**
     * TypeIntegerPositive reports a negative number and keeps the previous one, so order numbers
     * stay at zero or above.
     */
    public void setOrder_num(long data) {
        order_num.set(data);
    }

    public TypeIntegerPositive getOrder_num() {
        return order_num;
    }

    public void setAirspace_env_name(String data) {
        if (data != null) {
            airspace_env_name.set(data);
        }
    }

    public TypeString getAirspace_env_name() {
        return airspace_env_name;
    }

    public void setVolume_name(String data) {
        if (data != null) {
            volume_name.set(data);
        }
    }

    public TypeString getVolume_name() {
        return volume_name;
    }

    public void setExercise_name(String data) {
        if (data != null) {
            exercise_name.set(data);
        }
    }

    public TypeString getExercise_name() {
        return exercise_name;
    }

    public void print() {
        ReportGW.message(this, toString());
    }
    
    public String toString() {
        StringBuffer line = new StringBuffer(150);
 	line.append("<VolumeSection ");
        if(validate(order_num.toString())) line.append("Order_num=\"").append(order_num).append("\" ");
        if(validate(airspace_env_name.toString())) line.append("Airspace_env_name=\"").append(airspace_env_name).append("\" ");
        if(validate(volume_name.toString())) line.append("Volume_name=\"").append(volume_name).append("\" ");
        if(validate(exercise_name.toString())) line.append("Exercise_name=\"").append(exercise_name).append("\" ");
        line.append(">\n");   
        
        if(!Section_elementPoints.isEmpty()) {
             for(Iterator itPointsection_element = Section_elementPoints.iterator(); itPointsection_element.hasNext();) {
                PointModel ps = (PointModel) itPointsection_element.next();
                // Only the point's name is written, as an attribute of a self-closing tag indented
                // by one tab.
                line.append("\t<VolumeSection_referTo_section_element object_type=\"Point\" "+"Section_element=\""+ps.getPoint_name()+"\"/>\n");
             }
         }
        line.append("</VolumeSection>\n");
        return line.toString();
    }

    public boolean fromString(String line) {
        try {
            // An unparsable or negative order number is reported by the holder and leaves it
            // unset, without making fromString return false.
            this.order_num = new TypeIntegerPositive(search("Order_num=", line));
            this.airspace_env_name = new TypeString(search("Airspace_env_name=", line));
            this.volume_name = new TypeString(search("Volume_name=", line));
            this.exercise_name = new TypeString(search("Exercise_name=", line));

             // Points are added to the existing list, which is not cleared here, so call
             // initialise first or parsing the same text twice doubles the points.
             int index = line.indexOf("<VolumeSection_referTo_section_element");
            while (index >= 0) {
                PointModel ps = new PointModel();
                // Each reference is cut from its start to its own closing "/>", so search sees
                // only that tag. A tag without "/>" makes indexOf return -1, so substring throws
                // and fromString reports the error and returns false; points added before that
                // stay in the list.
                ps.setPoint_name(search("Section_element=", line.substring(index,line.indexOf("/>", index))));
                Section_elementPoints.add(ps);
                // Searching from index + 1 moves past the current tag, so the loop always moves
                // forward and ends when no further tag is found.
                index = line.indexOf("<VolumeSection_referTo_section_element", index + 1);
            }
            return true;
        } catch (Exception e) {
            ReportGW.error(this, "Error creating fromString: ", e);
            return false;
        }
    }
}
