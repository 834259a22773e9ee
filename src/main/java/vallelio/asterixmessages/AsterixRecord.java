package vallelio.asterixmessages;

import vallelio.asterixmessages.fields.AbstractField;

/**
 * Base for a record of one category. Fields are filled from a BitStream under a template, and
 * subclasses encode them with generateFSpec and concatenateFieldRawData.
 */
public abstract class AsterixRecord
{

  protected StringBuffer humanReadableString = new StringBuffer();
  private AsterixTemplateField field;
  protected AsterixTemplate template;

  /** Construct a message without any fields. */
  public AsterixRecord()
  {
  }

  /**
   * Walks the template in order and passes only fields that the bit stream marks present to
   * addField, so absent fields never reach the subclass.
   */
  public void initialise(BitStream bitStream, AsterixTemplate template)
  {
    this.template = template;

    AsterixTemplateField[] templateFields = template.toTemplateFieldArray();

    for (int i = 0; i < templateFields.length; i++)
    {
      field = templateFields[i];

      if (bitStream.isFieldPresent(field.ref) == true)
      {
        addField(field, bitStream.getField(field.ref));
      }
    }
  }

  /**
   * Adds a field to this message.
   * 
   * @param field
   *          the field descriptor containing the reference and length.
   * @param content
   *          the content of the field.
   */
  public abstract void addField(AsterixTemplateField field, byte[] content);

  /**
   * Get the raw byte data representing this message.
   * 
   * @return the raw byte data.
   * @throws AsterixException
   */
  public abstract byte[] getRawData() throws AsterixException;

  /**
   * Return a human readable version of this message.
   * 
   * @return a textual representation of the message.
   */
  public abstract String toString();

  /**
   * Get the category of this message.
   * 
   * @return an int containing the category of the messages this holds.
   */
  public abstract int getCategory();

  protected void cls()
  {
    humanReadableString = new StringBuffer("");
  }

  protected void println(String s)
  {
    humanReadableString.append(s + "\n");
  }

  protected void printField(String title, String value)
  {
    String blanks = "                                                 ";
    
    title = title + blanks;

    // Pads the title and cuts it to 50 characters so the values line up, and longer titles are
    // truncated.
    humanReadableString.append(title.substring(0, 50) + ": " + ("".equals(value) ? "null" : value) + "\n");
  }

  protected void printField(String title, double value)
  {
    // 2.147483647E9 is Integer.MAX_VALUE as a double; like the int overload, it is treated as "no
    // value" and printed as null.
    printField(title, value == 2.147483647E9 ? "null" : String.valueOf(value));  
  }

  protected void printField(String title, int value)
  {
    printField(title, value == Integer.MAX_VALUE ? "null" : String.valueOf(value));
  }

  protected void printField(String title, Object o)
  {
    printField(title, o == null ? "null" : o.toString());
  }

  protected void printField(String title, Object o, boolean indent)
  {
    if (indent)
    {
      // Every line of a nested value is indented by eight spaces under its title.
      printField(title, "\n" + (o == null ? "null" : o.toString()).replaceAll("\n", "\n        "));
    }
    else
    {
      printField(title, o);
    }
  }

  /* CONTENT MANAGEMENT - AVOID UNWANTED DUPLICATION */

  /**
   * Takes an FSPEC and an array of fields and concatenates them in a byte array, using the getRawData methods of the fields.
   * 
   * @param fSpec
   * @param fields
   * @return the FSPEC followed by the raw data of each present field.
   */
  protected byte[] concatenateFieldRawData(byte[] fSpec, AbstractField[] fields)
  {
    // Slot 0 holds the FSPEC. Null fields add zero bytes, so fields must follow template order
    // with nulls for absent entries.
    byte[][] rawDataArray = new byte[fields.length + 1][];

    rawDataArray[0] = fSpec;

    for (int i = 0; i < fields.length; i++)
    {
      if (fields[i] != null)
        rawDataArray[i + 1] = fields[i].getRawData();
      else
        rawDataArray[i + 1] = new byte[0];
    }

    int dataLength = 0;
    for (int i = 0; i < rawDataArray.length; i++)
    {
      dataLength += rawDataArray[i].length;
    }

    byte[] rawData = new byte[dataLength];

    int index = 0;
    for (int i = 0; i < rawDataArray.length; i++)
    {
      System.arraycopy(rawDataArray[i], 0, rawData, index, rawDataArray[i].length);
      index += rawDataArray[i].length;
    }

    return rawData;
  }

  /**
   * Generate FSpec for the given template and an array of fields (which must correspond to the array in template).
   * 
   * @param template
   * @param fields
   */
  protected byte[] generateFSpec(AsterixTemplate template, Object[] fields) throws AsterixException
  {
    // Each FSPEC byte carries 7 data bits plus an FX bit, so 10 template entries allocate 2 bytes;
    // spare trailing bytes are trimmed below.
    byte[] fSpec = new byte[(template.size() / 7) + 1];
    int bitIndex = 0;
    int fieldIndex = 0;

    AsterixTemplateField[] templateFields = template.toTemplateFieldArray();

    for (int i = 0; i < templateFields.length; i++)
    {
      AsterixTemplateField tField = templateFields[i];

      // Spare entries take an FSPEC bit but no element of fields, so fields lists only the
      // non-spare entries, in template order.
      if (tField.type != AsterixTemplateField.SPARE)
      {
        if (fields[fieldIndex++] != null)
        {
          AbstractField.setBit(fSpec, bitIndex);
        }
      }
      bitIndex++;

      // Positions 7, 15, 23 and so on are FX bits, set to say another FSPEC byte follows, and the
      // data index skips past them.
      if ((bitIndex + 1) % 8 == 0)
        AbstractField.setBit(fSpec, bitIndex++);
    }
    int lengthOfFSpec = fSpec.length;
    // Trailing all-zero bytes are dropped, but byte 0 is always kept, even when no field is
    // present.
    for (int i = lengthOfFSpec - 1; i > 0; i--)
    {
      if (fSpec[i] != 0)
        break;

      lengthOfFSpec -= 1;
    }

    if (fSpec.length == lengthOfFSpec)
      return fSpec;
    else
    {
      byte[] shortenedFSpec = new byte[lengthOfFSpec];

      for (int i = 0; i < lengthOfFSpec; i++)
      {
        shortenedFSpec[i] = fSpec[i];
      }
      // Clears the low-order FX bit of the new last byte so a reader stops there.
      shortenedFSpec[lengthOfFSpec - 1] &= ~1;

      return shortenedFSpec;
    }
  }
}
