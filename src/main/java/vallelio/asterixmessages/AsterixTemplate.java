/*
 * An ordered list of field descriptors for one category. Records read fields in this order, and
 * FSPEC bits are assigned by position in it, so the order of addField calls defines the wire
 * layout.
 */
package vallelio.asterixmessages;

import java.util.ArrayList;

public abstract class AsterixTemplate extends ArrayList
{
  /** Each template applies to only one category! */
  private int category;

  public AsterixTemplate(int category)
  {
    this.category = category;
  }

  /** Get the category of this template. */
  public int getCategory()
  {
    return category;
  }

  public void addField(AsterixTemplateField templateField)
  {
    add(templateField);
  }

  /**
   * Copies the raw list into a typed array. Any element added through add that is not an
   * AsterixTemplateField makes the cast here fail with ClassCastException.
   */
  public AsterixTemplateField[] toTemplateFieldArray()
  {
    AsterixTemplateField[] result = new AsterixTemplateField[this.size()];

    for (int i = 0; i < this.size(); i++)
    {
      result[i] = (AsterixTemplateField) this.get(i);
    }

    return result;
  }
}
