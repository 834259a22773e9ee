/*
 * Reads typed values from a StreamTokenizer for a text parser: strings, numbers, booleans, times,
 * dates and two-part references. The bare readers take the value token directly and throw
 * IOException when it has the wrong type. The named readers expect a word token equal to name
 * followed by the value. On a different keyword they report through Reporter and push the keyword
 * back so the caller can try another name, and they catch exceptions, report them and return a
 * default such as null, 0 or false. The optional variants peek at one token and push it back when
 * it is not the keyword.
 */
package gsdk.utilities;

import gsdk.entity.Reference;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A utility class which is used to read simple entities from the stream tokenizer
 * during parsing.
 *
 */
public class TokenUtilities
{
   	/**
   	 * Compared case-insensitively, so any other word, such as yes, reads as false.
   	 */
   	private static final String TRUE = "TRUE";

   	/**
	 * Reads the next token, throwing an IOException unless the next token is a string.
	 * @param tokenStream
	 * @return the value of the String token.
	 * @throws IOException
	 */
	public static String readString(StreamTokenizer tokenStream) throws IOException
	{
		String tempString;
		
		// A quoted token comes back as its quote character with the text between the quotes in
		// sval, so both quote forms are accepted alongside bare words.
		int token = tokenStream.nextToken();
		if (token == tokenStream.TT_WORD || token == '"' || token == '\'')
			tempString = tokenStream.sval;
		else
			throw new IOException();

		return tempString;
	}
	
	/**
	 * Reads a time of the form hh:mm or hh:mm:ss and returns it in seconds.
	 * @param tokenStream
	 * @return the time in seconds
	 * @throws IOException
	 */
	public static double readTime(StreamTokenizer tokenStream) throws IOException
	{
		// The whole time must arrive as a single word or quoted token; the hours, minutes and
		// seconds are then split on colons.
		String timeStr = TokenUtilities.readString(tokenStream);		
		String[] hhmmss = timeStr.split(":");
		
		// Fewer than two or more than three fields are reported and read as 0 seconds.
		if(hhmmss == null || hhmmss.length < 2 || hhmmss.length > 3){
			Reporter.Error("Cannot resolve time value from string " + timeStr + " at line" + tokenStream.lineno());
			return 0;
		}
		// A non-numeric field makes Integer.parseInt throw NumberFormatException, which is
		// unchecked and passes straight out of this method.
		int hours = Integer.parseInt(hhmmss[0]);
		int minutes = Integer.parseInt(hhmmss[1]);
		int seconds = 0;
		if(hhmmss.length == 3)
			seconds = Integer.parseInt(hhmmss[2]);
		
		// For example 01:30:15 gives (1*60+30)*60+15 = 5415 seconds and 01:30 gives 5400; fields
		// are not range-checked, so 00:90 also gives 5400.
		return (hours*60+minutes)*60+seconds;
	}
	
	/**
	 * Returns the value of the date from the stream.
	 * @param tokenStream
	 * @return the value of the date
	 * @throws IOException
	 */
	public static Date readDate(StreamTokenizer tokenStream) throws IOException
	{
		String dateStr = TokenUtilities.readString(tokenStream);
		
	    try
	    {
	    	// The pattern puts the day first. SimpleDateFormat is lenient by default, so 32/01/21
	    	// rolls over to the first of February. A two-digit year is placed within 80 years
	    	// before and 20 years after the current time, and the result is midnight in the
	    	// default time zone.
	    	DateFormat df = new SimpleDateFormat("dd/MM/yy");
			Date date = df.parse(dateStr);
			return date;
	    }
	    catch (ParseException e)
	    {
	    	// An unparsable date is reported and yields null instead of an exception.
	    	Reporter.Error("Cannot resolve date value from string " + dateStr + " at line" + tokenStream.lineno());
	    	return null;
	    }
	}
	
	public static Date readDate(StreamTokenizer tokenStream,String name) throws IOException
	{
	    // readToken consumes the keyword on a match; otherwise it reports the mismatch and null is
	    // returned without reading a date.
	    if(TokenUtilities.readToken(tokenStream, name)==true)
	    {
	    	return TokenUtilities.readDate(tokenStream);
	    }
		return null;
	}
	
	/**
	 * Reads the next token, throwing an IOException unless the next token is an integer.
	 * @param tokenStream
	 * @return the value of the integer token.
	 * @throws IOException
	 */
	public static int readInteger(StreamTokenizer tokenStream) throws IOException
	{
		int tempInt;
		
		int token = tokenStream.nextToken();
		// The cast truncates toward zero, so 3.9 gives 3 and -3.9 gives -3, and values beyond the
		// int range saturate at Integer.MAX_VALUE or MIN_VALUE.
		if (token == tokenStream.TT_NUMBER)
			tempInt = (int) tokenStream.nval;
		else
			throw new IOException();

		return tempInt;
	}
	
	/**
	 * Reads the next token, throwing an IOException unless the next token is a boolean
	 * @param tokenStream
	 * @return the value of the boolean token.
	 * @throws IOException
	 */
	public static boolean readBoolean(StreamTokenizer tokenStream) throws IOException
	{
		boolean tempBoolean;
		
		int token = tokenStream.nextToken();
		// Only a bare word is accepted; a quoted "TRUE" is rejected with an IOException.
		if (token == tokenStream.TT_WORD)
			tempBoolean = tokenStream.sval.equalsIgnoreCase(TRUE);
		else
			throw new IOException();

		return tempBoolean;
	}
	
	/**
	 * Reads the next token, throwing an IOException unless the next token is a double.
	 * @param tokenStream
	 * @return the value of the double token.
	 * @throws IOException
	 */
	public static double readDouble(StreamTokenizer tokenStream) throws IOException
	{
		double tempDouble;
		
		int token = tokenStream.nextToken();
		if (token == tokenStream.TT_NUMBER)
			tempDouble = tokenStream.nval;
		else
			throw new IOException();

		return tempDouble;
	}
	
	/**
	 * Reads name followed by a word or quoted value and returns that value. A value token of
	 * another type is consumed and null is returned without a report. A different keyword is
	 * reported and pushed back, and a non-word token is reported and consumed.
	 */
	public static String readString(StreamTokenizer tokenStream,String name)
	{
	    String followingString = null;
		try
		{
			// Get the string
			int token = tokenStream.nextToken();			
			if(token ==tokenStream.TT_WORD)
	        {
				if(tokenStream.sval.equals(name))
				{
					token = tokenStream.nextToken();
					
					if (token == tokenStream.TT_WORD || token == '"' || token == '\'')
						followingString = tokenStream.sval;
				}
				else
				{
			        Reporter.TokenError(tokenStream, "readString - expected "+ name + " token");
					// Pushing back the mismatched keyword lets the caller try another reader on
					// it.
					tokenStream.pushBack();
				}
	        }
			else
			{
				Reporter.TokenError(tokenStream, "-->"+token+"<--");
			}
		}
	    catch (Exception fileError)
		{
	    	Reporter.Error("Unexpected file exception",fileError);
		}
		
		return followingString;
	}
	
	/**
	 * Returns 0 when the keyword is missing. Failures inside readTime, including
	 * NumberFormatException and the IOException for a non-string value, are caught and reported
	 * here and also give 0.
	 */
	public static double readTime(StreamTokenizer tokenStream,String name)
	{
		try
		{
			// Get the time
			int token = tokenStream.nextToken();			
			if(token ==tokenStream.TT_WORD)
	        {
				if(tokenStream.sval.equals(name))
				{
					return TokenUtilities.readTime(tokenStream);
				}
				else
				{
			        Reporter.TokenError(tokenStream, "readString - expected "+ name + " token");
					tokenStream.pushBack();
				}
	        }
			else
			{
				Reporter.TokenError(tokenStream, "-->"+token+"<--");
			}
		}
	    catch (Exception fileError)
		{
	    	Reporter.Error("Unexpected file exception",fileError);
		}
		
		return 0;
	}
	
	/**
	 * Gives false for a missing keyword, a non-word value or any exception, the same result as
	 * reading a word other than TRUE.
	 */
	public static boolean readBoolean(StreamTokenizer tokenStream,String name)
	{
		try
		{
			// Get the boolean
			int token = tokenStream.nextToken();			
			if(token ==tokenStream.TT_WORD)
	        {
				if(tokenStream.sval.equals(name))
				{
					return TokenUtilities.readBoolean(tokenStream);
				}
				else
				{
			        Reporter.TokenError(tokenStream, "readBoolean - expected "+ name + " token");
					tokenStream.pushBack();
				}
	        }
			else
			{
				Reporter.TokenError(tokenStream, "-->"+token+"<--");
			}
		}
	    catch (Exception fileError)
		{
	    	Reporter.Error("Unexpected file exception",fileError);
		}
		
		return false;
	}
	
	/**
	 * Same as readReference except that a missing keyword is pushed back without a report.
	 */
	public static Reference readOptionalReference(StreamTokenizer tokenStream,String name, String defaultType)
	{
		return readReference(tokenStream,name,defaultType,true);
	}
	
	public static Reference readReference(StreamTokenizer tokenStream,String name, String defaultType)
	{
		return readReference(tokenStream,name,defaultType,false);
	}
	
	/**
	 * Reads name followed by a word or double-quoted string, which becomes the reference name with
	 * defaultType as its type; a single-quoted value yields null. When optional, a different
	 * keyword or a non-word token is pushed back without a report.
	 */
	public static Reference readReference(StreamTokenizer tokenStream,String name, String defaultType, boolean optional)
	{
	    Reference followingReference = null;
		try
		{
			// Get the string
			int token = tokenStream.nextToken();			
			if(token ==tokenStream.TT_WORD)
	        {
				if(tokenStream.sval.equals(name))
				{
					token = tokenStream.nextToken();
					
					if (token == tokenStream.TT_WORD || token == '"' )
						followingReference = new Reference(tokenStream.sval,defaultType);
				}
				else if(optional){
					tokenStream.pushBack();
				}
				else
				{
					Reporter.TokenError(tokenStream, "readReference - expected "+ name + " token");
					tokenStream.pushBack();
				}
	        } 
			else if(optional) 
		    {
				tokenStream.pushBack();
			}
			else
			{
				Reporter.TokenError(tokenStream, "-->"+token+"<--");
			}
		}
	    catch (Exception fileError)
		{
	    	Reporter.Error("Unexpected file exception",fileError);
		}
		
		return followingReference;
	}
	
	/**
	 * Reads two consecutive words, type first and then name, so point origin gives a Reference
	 * named origin of type point.
	 */
	public static Reference readReference(StreamTokenizer tokenStream)
	{
	    Reference reference = null;
		try
		{
			// Get the string
			int token = tokenStream.nextToken();			
			if(token ==tokenStream.TT_WORD)
	        {
				String type = tokenStream.sval;

				token = tokenStream.nextToken();
				
				if (token == tokenStream.TT_WORD)
				{	
					String name = tokenStream.sval;
					reference = new Reference(name,type);
				}
				else
				{
					Reporter.TokenError(tokenStream, "readReference - expected <type> <name> string tokens.");
					tokenStream.pushBack();
					tokenStream.pushBack();
				}
	        }
			else
			{
				Reporter.TokenError(tokenStream, "Invalid token read.");
				tokenStream.pushBack();
			}
		}
	    catch (Exception fileError)
		{
	    	Reporter.Error("Unexpected file exception",fileError);
		}
		
		return reference;
	}
	
	/**
	 * Peeks for the keyword and pushes it back so readInteger can read keyword and value together;
	 * with no keyword the peeked token is pushed back and defaultValue returned. Once the keyword
	 * is present, a non-numeric value gives 0 from readInteger, not defaultValue.
	 */
	public static int readOptionalInteger(StreamTokenizer tokenStream,String name, int defaultValue)
	{
		try
		{
			// Get the integer
			int token = tokenStream.nextToken();			
			if(token ==tokenStream.TT_WORD && tokenStream.sval.equals(name))
			{
				tokenStream.pushBack();
				return TokenUtilities.readInteger(tokenStream,name);
			}
			else
			{
				tokenStream.pushBack();
				return defaultValue;
			}
		}
	    catch (Exception fileError)
		{
	    	// An IOException from the tokenizer falls back to defaultValue after the report.
	    	Reporter.Error("Unexpected file exception",fileError);
	    	return defaultValue;
		}
	}

	/**
	 * Consumes the token and returns true only when it is the word name; any other token is pushed
	 * back, so a false result leaves the stream unchanged.
	 */
	public static boolean readOptionalString(StreamTokenizer tokenStream,String name)
	{
		try
		{
			// Get the token
			int token = tokenStream.nextToken();			
			if(token ==tokenStream.TT_WORD && tokenStream.sval.equals(name))
				return true;
			tokenStream.pushBack();
		}
	    catch (Exception fileError)
		{
	    	Reporter.Error("Unexpected file exception",fileError);
		}
		return false;
	}
	
	public static int readInteger(StreamTokenizer tokenStream,String name)
	{
	    // Zero is returned both for a different keyword and for a non-numeric value, which is
	    // consumed; the value is truncated as in readInteger.
	    int followingInt = 0;
		try
		{
			// Get the integer
			int token = tokenStream.nextToken();			
			if(token ==tokenStream.TT_WORD)
	        {
				if(tokenStream.sval.equals(name))
				{
					token = tokenStream.nextToken();
					
					if (token == tokenStream.TT_NUMBER)
						followingInt = (int) tokenStream.nval;
				}
				else
				{
					Reporter.TokenError(tokenStream, "readInteger - expected "+name+" token");
					tokenStream.pushBack();
				}
	        }
			else
			{
				Reporter.TokenError(tokenStream, "-->"+token+"<--");
			}
		}
	    catch (Exception fileError)
		{
	    	Reporter.Error("Unexpected file exception",fileError);
		}
		return followingInt;
	}
	
	/**
	 * Same peek-and-delegate scheme as readOptionalInteger; a keyword with a non-numeric value
	 * gives 0.0 from readDouble rather than defaultValue.
	 */
	public static double readOptionalDouble(StreamTokenizer tokenStream,String name, double defaultValue)
	{
		try
		{
			// Get the double
			int token = tokenStream.nextToken();
			if(token ==tokenStream.TT_WORD && tokenStream.sval.equals(name))
			{
				tokenStream.pushBack();
				return TokenUtilities.readDouble(tokenStream,name);
			}
			else
			{
				tokenStream.pushBack();
				return defaultValue;
			}
		}
	    catch (Exception fileError)
		{
	    	Reporter.Error("Unexpected file exception",fileError);
	    	return defaultValue;
		}
	}
	
	/**
	 * Unlike readInteger, a non-numeric value after the keyword is reported, though it is still
	 * consumed and 0.0 returned.
	 */
	public static double readDouble(StreamTokenizer tokenStream,String name)
	{
		double followingDouble = 0.0;
		try
		{
			// Get the double
			int token = tokenStream.nextToken();			
			if(token ==tokenStream.TT_WORD)
	        {
				if(tokenStream.sval.equals(name))
				{
					token = tokenStream.nextToken();
					
					if (token == tokenStream.TT_NUMBER)
						followingDouble = tokenStream.nval;
					else
						Reporter.TokenError(tokenStream, "readDouble - expected a double number for token "+name);
				}
				else
				{
			        Reporter.TokenError(tokenStream, "readDouble - expected "+name+" token");
					tokenStream.pushBack();
				}
	        }
			else
			{
				Reporter.TokenError(tokenStream, "-->"+token+"<--");
			}
		}
	    catch (Exception fileError)
		{
	    	Reporter.Error("Unexpected file exception",fileError);
		}
		return followingDouble;
	}
	
	/**
	 * Peeks without consuming: the token is pushed back whether or not it matches, so the next
	 * read sees it again.
	 */
	public static boolean isNextToken(StreamTokenizer tokenStream,String name)
	{
		boolean found = false;
		try
		{
			// Peek at the next token
			int token = tokenStream.nextToken();			
			if(token ==tokenStream.TT_WORD && tokenStream.sval.equals(name))
				found = true;
			tokenStream.pushBack();
		}
	    catch (Exception fileError)
		{
	    	Reporter.Error("Unexpected file exception",fileError);
		}
		return found;
	}

	/**
	 * Consumes the keyword on a match; a different word is reported and pushed back, while a
	 * non-word token is reported and consumed.
	 */
	public static boolean readToken(StreamTokenizer tokenStream,String name)
	{
		try
		{
			// Get the String
			int token = tokenStream.nextToken();			
			if(token ==tokenStream.TT_WORD)
	        {
				if(tokenStream.sval.equals(name))
				{
					return true;
				}
				else
				{
			        Reporter.TokenError(tokenStream, "readString - expected "+ name + " token");
					tokenStream.pushBack();
				}
	        }
			else
			{
				Reporter.TokenError(tokenStream, "-->"+token+"<--");
			}
		}
	    catch (Exception fileError)
		{
	    	Reporter.Error("Unexpected file exception",fileError);
		}
		
		return false;
	}

	/**
	 * Behaves like readOptionalString: the keyword is consumed on a match and any other token is
	 * pushed back.
	 */
	public static boolean readOptionalToken(StreamTokenizer tokenStream,String name)
	{
		try
		{
			// Get the String
			int token = tokenStream.nextToken();			
			if(token ==tokenStream.TT_WORD && tokenStream.sval.equals(name))
					return true;
			tokenStream.pushBack();
		}
	    catch (Exception fileError)
		{
	    	Reporter.Error("Unexpected file exception",fileError);
		}
		return false;
	}
}
