package gsdk.parser;

/**Class to define a single token from the Initialization file
 * It is set up generically to handle words and numbers, in case
 * we want to store tokens to clasify them as the parser can not
 * make a complete decission as to the proper type untill it
 * processes a directive.
 */
public class Token
{
   private boolean  isWord;
   private boolean  integerSafe;
   private double   number;
   private String   string;


   /**Construcotor allwos a token to be classified as a word or Number*/
   public Token(boolean isWord, double numberValue, String stringValue)
   {
      this.isWord = isWord;
      if(isWord)
      {
         string  = stringValue;
      }
      else
      {
         number =  numberValue;
         // The text form comes from the double, so 5 becomes "5.0".
         string = String.valueOf(number);
      }

      // For word tokens the number stays 0.0, so this is true. 2.5 gives false, and 3e10 gives
      // false because the cast saturates at Integer.MAX_VALUE.
      integerSafe = (number == (int) number);
   }


   /** Method returns true if word or false if number*/
   public boolean isString()
   {
      return(isWord);
   }

   /** Method returns true if the double value is natriraly an integer*/
   public boolean isIntegerSafe()
   {
      return(integerSafe);
   }

   /** Access to the numeric value*/
   public double getDoubleValue()
   {
      return(number);
   }

   /** Access to the numeric value*/
   public int getIntValue()
   {
      // Truncates toward zero: 2.7 gives 2, and -2.7 gives -2.
      return((int) number);
   }

   /** Access to the String value*/
   public String getStringValue()
   {
      return(string);
   }

   /** To String shows the string value the integer or the double
    * depending on the storage type of this token. Double values
    * are stored with all decimal places
    */
   @Override
   public String toString()
   {
      return(string);
   }
}
