package gsdk.db;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps column fields of a table to the dotted entity attribute paths they store, such as
 * "R2.name". Columns with no entry are not stored from or extracted to an entity.
 */
public class AttributeMap
{
  private Map<String, String> attributes = new HashMap<String, String>();

  /**
   * Returns null when the column maps to no attribute.
   */
  public String getEntityAttribute(String columnField) {
    return attributes.get(columnField);
  }

  public boolean hasEntityAttribute(String columnField) {
    return attributes.containsKey(columnField);
  }
}
