package gsdk.db;

/**
 * A value of an enumerated column, held both as its integer code and as the string the database
 * stores.
 */
public interface EnumType
{
  public int getInteger();

  public String getString();
}
