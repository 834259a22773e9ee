/*
 * Defines the Category 21 item layout as an ordered list: each addField call registers one item
 * with its reference, name, a byte size and a further number, and the order of the calls fixes
 * each item's position. Cat21Record keeps one shared instance and builds its encoding array in
 * this same order. Items 220 and 110 carry arrays of sub-items, followed by eight blank entries
 * and finally I021/SP.
 */
package vallelio.asterixmessages.cat21.v020;

import vallelio.asterixmessages.AsterixTemplate;
import vallelio.asterixmessages.AsterixTemplateField;

public class Template21 extends AsterixTemplate {    
    /**
     * The fourth argument is 0 for most items, 1 for 165, 220 and 110, 4 for the blanks and 5 for
     * SP. The byte sizes line up with the length arguments in Cat21Record's setters, such as 6 for
     * 130 and 170 and 3 for 080.
     */
    public Template21(){
        super(21);
        addField(new AsterixTemplateField("I021/010", "Data Source Identification", 2, 0));
        addField(new AsterixTemplateField("I021/040", "Target Report Descriptor", 2, 0));
        addField(new AsterixTemplateField("I021/030", "Time of Day", 3, 0));
        addField(new AsterixTemplateField("I021/130", "Position in WGS-84 co-ordinates", 6, 0));
        addField(new AsterixTemplateField("I021/080", "Target Address", 3, 0));
        addField(new AsterixTemplateField("I021/140", "Geometric Altitude", 2, 0));
            addField(new AsterixTemplateField("I021/090", "Figure of Merit", 2, 0));
            addField(new AsterixTemplateField("I021/210", "Link Technology Indicator", 1, 0));
            addField(new AsterixTemplateField("I021/230", "Roll Angle", 2, 0));
            addField(new AsterixTemplateField("I021/145", "Flight Level", 2, 0));
            addField(new AsterixTemplateField("I021/150", "Air Speed", 2, 0));
            addField(new AsterixTemplateField("I021/151", "True Air Speed", 2, 0));
            addField(new AsterixTemplateField("I021/152", "Magnetic Heading", 2, 0));
            addField(new AsterixTemplateField("I021/155", "Barometric Vertical Rate", 2, 0));
            addField(new AsterixTemplateField("I021/157", "Geometric Vertical Rate", 2, 0));
            addField(new AsterixTemplateField("I021/160", "Ground Vector", 4, 0));
            addField(new AsterixTemplateField("I021/165", "Rate of Turn", 1, 1));
                addField(new AsterixTemplateField("I021/170", "Target Identification", 6, 0));
                addField(new AsterixTemplateField("I021/095", "Velocity Accuracy", 1, 0));
                addField(new AsterixTemplateField("I021/032", "Time of Day accuracy", 1, 0));
                addField(new AsterixTemplateField("I021/200", "Target Status", 1, 0));
                addField(new AsterixTemplateField("I021/020", "Emitter Category", 1, 0));
                // Four sub-items of two, two, two and one bytes, handed to item 220 below.
                AsterixTemplateField[] metReport_subFields = {new AsterixTemplateField("I021/220/1", "Met Report Wind Speed", 2, 0),
                                                              new AsterixTemplateField("I021/220/2", "Met Report Wind Direction", 2, 0),
                                                              new AsterixTemplateField("I021/220/3", "Met Report Temperature", 2, 0),
                                                              new AsterixTemplateField("I021/220/4", "Met Report Turbulence", 1, 0)
                };
                addField(new AsterixTemplateField("I021/220", "Met Report", 1, 1, metReport_subFields));
                addField(new AsterixTemplateField("I021/146", "Intermediate State Selected Altitude", 2, 0));
                addField(new AsterixTemplateField("I021/148", "Final State Selected Altitude", 2, 0));
                // The data sub-item has size 15 and fourth argument 2, unlike every other entry
                // here.
                AsterixTemplateField[] trajectoryIntent_subFields = {new AsterixTemplateField("I021/110/1", "Trajectory Intent status", 1, 0),
                                                                     new AsterixTemplateField("I021/110/2", "Trajectory Intent data", 15, 2)
                };
                addField(new AsterixTemplateField("I021/110", "Trajectory Intent", 1, 1, trajectoryIntent_subFields));
        // Eight blank entries with size 0 and fourth argument 4 sit between item 110 and SP;
        // Cat21Record's field array has no slots for them.
        for (int i=0 ; i<8 ; i++){
            addField(new AsterixTemplateField("", "", 0, 4));
        }
        // SP is added last; Cat21Record.addField recognises it by the text after "I021/" because
        // it has no item number.
        addField(new AsterixTemplateField("I021/SP", "", 0, 5));
    }
}
