/*
 * Models one airspace volume as a set of typed attribute holders plus an ordered list of section
 * models, and converts it to and from an XML-like text element. toString writes a Volume tag
 * holding each attribute that passes the inherited validate check, then the text of every section,
 * then the closing tag. fromString reads the attributes back with the inherited search and splits
 * the text after them into sections, each parsed by VolumeSectionModel. initialise must run before
 * the setters or the section list are used; the constructor does this.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class VolumeModel extends ECHOES_Model {
    //The Volume_name is the name used to identify the volume to the user.
    protected TypeString volume_name;
    //The Volume_type is an arbitrary string used to associate different volume types - for example, AS or CRR0.
    protected TypeString volume_type;
    //The Radius, expressed in nautical miles.
    protected TypeFloat radius;
    //The Lower_level, expressed in hundreds of feet.
    protected TypeFlightLevel lower_level;
    //The Upper_level, expressed in hundreds of feet.
    protected TypeFlightLevel upper_level;
    //The Airspace_env_name referenced by this entity.
    protected TypeString airspace_env_name;
    //The Exercise_name referenced by this entity.
    protected TypeString exercise_name;
    /**
     * Shared by all instances and incremented once per construction.
     */
    protected static int nb = 0;
    /**
     * Holds VolumeSectionModel objects in the order they were added; toString casts each entry to
     * that type, so anything else placed here makes toString throw ClassCastException.
     */
    public Vector volumeSections;
    /**
     * Column names for the seven attributes, in the same order toString writes them.
     */
    public String header = "volume_name,volume_type,radius,lower_level,upper_level,airspace_env_name,exercise_name,";
    
    public VolumeModel() {
        initialise();
        nb++;
    }
    
    /**
     * Replaces every holder with an empty one and starts a fresh section list, dropping any
     * sections added by an earlier fromString; callers that still hold an old holder from a getter
     * no longer see this object's values.
     */
    public void initialise() {
        volume_name = new TypeString();
        volume_type = new TypeString();
        radius = new TypeFloat();
        lower_level = new TypeFlightLevel();
        upper_level = new TypeFlightLevel();
        airspace_env_name = new TypeString();
        exercise_name = new TypeString();
        volumeSections = new Vector();
    }
        
    /**
     * Null is skipped here and again by TypeString.set, so a name that has been set never goes
     * back to null.
     */
    public void setVolume_name(String data) {
        if (data != null) {
            volume_name.set(data);
        }
    }
    
    public TypeString getVolume_name() {
        return volume_name;
    }
            
    public void setVolume_type(String data) {
        if (data != null) {
            volume_type.set(data);
        }
    }
    
    public TypeString getVolume_type() {
        return volume_type;
    }
            
    /**
     * TypeFloat prints the value with two decimals, so 2.5f appears as 2.50 in toString.
     */
    public void setRadius(float data) {
        radius.set(data);
    }
    
    public TypeFloat getRadius() {
        return radius;
    }
            
    /**
     * Values out of range, such as -1 or 1000, are reported by TypeFlightLevel and the previous
     * level is kept.
     */
    public void setLower_level(long data) {
        lower_level.set(data);
    }
    
    public TypeFlightLevel getLower_level() {
        return lower_level;
    }
            
    public void setUpper_level(long data) {
        upper_level.set(data);
    }
    
    public TypeFlightLevel getUpper_level() {
        return upper_level;
    }
            
    public void setAirspace_env_name(String data) {
        if (data != null) {
            airspace_env_name.set(data);
        }
    }
    
    public TypeString getAirspace_env_name() {
        return airspace_env_name;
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
        StringBuffer line = new StringBuffer(750);
        line.append("<Volume ");
        // Only attributes whose text the inherited validate accepts are written, so an attribute
        // can be left out of the tag entirely.
        if(validate(volume_name.toString())) line.append("Volume_name=\"").append(volume_name).append("\" ");
        if(validate(volume_type.toString())) line.append("Volume_type=\"").append(volume_type).append("\" ");
        if(validate(radius.toString())) line.append("Radius=\"").append(radius).append("\" ");
        if(validate(lower_level.toString())) line.append("Lower_level=\"").append(lower_level).append("\" ");
        if(validate(upper_level.toString())) line.append("Upper_level=\"").append(upper_level).append("\" ");
        if(validate(airspace_env_name.toString())) line.append("Airspace_env_name=\"").append(airspace_env_name).append("\" ");
        if(validate(exercise_name.toString())) line.append("Exercise_name=\"").append(exercise_name).append("\" ");
        // Closes the opening tag on its own line, so each section's text starts on a new line.
        line.append(">\n");
        if(!volumeSections.isEmpty()) {
            for(Iterator it = volumeSections.iterator(); it.hasNext();) {
                // Each section supplies its complete element, including its own closing tag and
                // newline.
                VolumeSectionModel sb = (VolumeSectionModel) it.next();
                line.append(sb.toString());
            }
        }
        line.append("</Volume>\n");
        return line.toString();
    }
    
    
    /**
     * Builds new holders from the attribute values found by search, so earlier holder objects are
     * replaced rather than updated. It returns true on success, and false after reporting any
     * exception; holders assigned before the failure keep their new objects.
     */
    public boolean fromString(String line) {
        try {
            this.volume_name = new TypeString(search("Volume_name=", line));
            this.volume_type = new TypeString(search("Volume_type=", line));
            // An unparsable radius is reported by TypeFloat and leaves this new holder unset, but
            // it does not make fromString return false.
            this.radius = new TypeFloat(search("Radius=", line));
            this.lower_level = new TypeFlightLevel(search("Lower_level=", line));
            this.upper_level = new TypeFlightLevel(search("Upper_level=", line));
            this.airspace_env_name = new TypeString(search("Airspace_env_name=", line));
            this.exercise_name = new TypeString(search("Exercise_name=", line));
            // Sections are added to the current list, which is not cleared here; call initialise
            // first to start empty. Each match is parsed from its own start up to the next
            // section's start, or to the end of the text for the last one.
            int index = line.indexOf("<VolumeSection ");
            while (index >= 0) {
                VolumeSectionModel sb = new VolumeSectionModel();
                // A name that is still unset gives null here, and the section's setter ignores it.
                sb.setVolume_name(this.getVolume_name().toString());
                sb.setAirspace_env_name(this.getAirspace_env_name().toString());
                sb.setExercise_name(this.getExercise_name().toString());
                // The search text ends with a space, so child tags such as
                // <VolumeSection_referTo_section_element are not taken as new sections.
                int next = line.indexOf("<VolumeSection ", index + 1);
                // For example, with sections starting at 10 and 80, the first is parsed from
                // characters 10 to 79 and the second from 80 to the end, so each section sees only
                // its own child tags.
                sb.fromString(next >= 0 ? line.substring(index, next) : line.substring(index));
                volumeSections.add(sb);
                index = next;
            }
            return true;
        } catch (Exception e) {
            ReportGW.error(this, "Error creating fromString: ", e);
            return false;
        }
    }





}
