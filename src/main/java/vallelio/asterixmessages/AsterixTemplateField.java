package vallelio.asterixmessages;

/**
 * Describes one FSPEC entry of a category template. Public fields are set by the constructors and
 * read directly.
 */
public class AsterixTemplateField
{
  public static final int
    FIXED             = 0,
    EXTENDED          = 1,
    REPETITIVE        = 2,
    COMPOUND          = 3,
    SPARE             = 4,
    SPECIAL_PURPOSE   = 5;

    public String ref;
    public String description;
    public int    type,
                  indexLength,
                  size; // For FIXED, EXTENDED and SPARE templates, an integer containing the length in bits of the field, excluding the FX bit. For REPETITIVE fields contains 1. For COMPOUND fields it contains the length of the field index in bits.
    public AsterixTemplateField[] compoundFields;

    /**
     * For non-compound types, indexLength stays 0 and compoundFields stays null.
     */
    public AsterixTemplateField(String ref, String description, int size, int type)
    {
        this.ref = ref;
        this.description = description;
        this.size = size;
        this.type = type;
    }

    /**
     * COMPOUND entry with one descriptor per subfield, where indexFieldSize is stored in size.
     */
    public AsterixTemplateField(String ref, String description, int indexFieldSize, int indexLength, AsterixTemplateField[] compoundFields)
    {
        this(ref,description,indexFieldSize,COMPOUND);

        this.indexLength = indexLength;
        this.compoundFields = compoundFields;
    }

    /**
     * Every slot holds the same descriptor object, e.g. 3 subfields give three references to one
     * instance, so a change to it shows in all of them.
     */
    public AsterixTemplateField(String ref, String description, int indexFieldSize, int indexLength, AsterixTemplateField compoundField, int numberOfSubfields)
    {
        this(ref,description,indexFieldSize,COMPOUND);

        this.indexLength = indexLength;
        compoundFields = new AsterixTemplateField[numberOfSubfields];
        
        for (int i=0 ; i<numberOfSubfields ; i++) {
        	compoundFields[i] = compoundField;
        }
    }
}
