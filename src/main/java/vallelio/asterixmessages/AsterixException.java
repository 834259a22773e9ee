/*
 * A checked exception for ASTERIX errors, whose toString prefixes the message with "Asterix
 * Exception: ".
 */
package vallelio.asterixmessages;

public class AsterixException extends Exception
{

  public AsterixException(String msg)
  {
    super(msg);
  }

  public AsterixException(String fieldName, int value, int minRange, int maxRange)
  {

  }

  public String toString()
  {
    return "Asterix Exception: " + super.toString();
  }
}
