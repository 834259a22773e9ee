/*
 * Lists the Category 32 fields in the order the record is encoded, giving each field's reference,
 * name, size and kind. Cat32Record shares one instance for FSpec generation and lays out the field
 * array in getRawData in this same order.
 */
package vallelio.asterixmessages.cat32.v610;

import vallelio.asterixmessages.AsterixTemplate;
import vallelio.asterixmessages.AsterixTemplateField;

/**
 * Template for cat32 messages.
 */
public class Template32 extends AsterixTemplate {

    public Template32() {
        // super(32) ties the template to category 32, the value that Cat32Record.getCategory
        // returns.
        super(32);

        // last argument is the field type: 0 fixed, 1 extended, 2 repetitive
        addField(new AsterixTemplateField("I032/010", "Server Identification Tag", 2, 0));
        addField(new AsterixTemplateField("I032/015", "User Number", 2, 0));
        addField(new AsterixTemplateField("I032/018", "Data Source Identification Tag", 2, 0));
        // I032/035 comes before I032/020 here, and getRawData lists typeOfMessage before
        // timeOfMessage to match.
        addField(new AsterixTemplateField("I032/035", "Type of Message", 1, 0));
        addField(new AsterixTemplateField("I032/020", "Time of Message", 3, 0));
        addField(new AsterixTemplateField("I032/040", "Track Number", 2, 0));
        addField(new AsterixTemplateField("I032/050", "Artas Track Number", 3, 1));
        addField(new AsterixTemplateField("I032/060", "Track Mode 3/A", 2, 0));
        addField(new AsterixTemplateField("I032/400", "Callsign", 7, 0));
        addField(new AsterixTemplateField("I032/410", "PLN Number", 2, 0));
        addField(new AsterixTemplateField("I032/420", "Flight Category", 1, 0));
        addField(new AsterixTemplateField("I032/440", "Departure Airport", 4, 0));
        addField(new AsterixTemplateField("I032/450", "Destination Airport", 4, 0));
        addField(new AsterixTemplateField("I032/480", "Current Cleared Flight Level", 2, 0));
        // I032/490 precedes I032/430 and I032/435, so the order is not numeric. The third
        // arguments agree with the sizes the record's setters use, such as 7 for the callsign and
        // 4 for the airports.
        addField(new AsterixTemplateField("I032/490", "Current Control Position", 2, 0));
        addField(new AsterixTemplateField("I032/430", "Type of Aircraft", 4, 0));
        addField(new AsterixTemplateField("I032/435", "Category of Turbulence", 1, 0));
        addField(new AsterixTemplateField("I032/460", "Allocated SSR Codes", 2, 2));
    }
}
