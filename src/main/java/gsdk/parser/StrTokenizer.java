package gsdk.parser;

import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;

/**
 *A wrapper for a Java StreamTokenizer.  Provides a few additional helpful methods, like skipTokens(int n), etc.
 *
 */
public class StrTokenizer extends StreamTokenizer
{
    public static final int NO_ERROR = 0;
    public static final int ERROR = -1;
    public static final String STRING_ERROR = "Error";

    public StrTokenizer(Reader r)
    {
        super(r);
        // As word characters, '+' and '-' can continue a word, so "E-4" reads as one word token;
        // parseExponential relies on this.
        this.wordChars('+', '+');
        this.wordChars('-', '-');
        // End of line arrives as TT_EOL; skipLines counts these and parseToken treats them as no
        // value.
        this.eolIsSignificant(true);
    }

    
    /**
     *Skip to the point in a file wherein toSeekTo 
     */
    public void seekTo(String toSeekTo) throws IOException
    {        
        while(true)
        {
            // The current token is checked before reading, so a tokenizer already on toSeekTo does
            // not move. At end of stream the method only reports and returns.
            if(toSeekTo.equals(sval))//do not  allow calls to toSeekTo.equals(" ")!
            {
                break;
            }   
            
            if(nextToken() == TT_EOF)
            {
                 Reporter.Error("Reached end of file while skipping to \"" + toSeekTo + "\".");
                 break;
            }
        }                    
    }

    
    /**
     *Skip to the point in a file wherein one of toSeekTo is found; returns its index, or -1 on failure
     */
    public int seekToOneOf(String[] toSeekTo) throws IOException
    {        
        int index;
        int numStrings = toSeekTo.length;
         
        if(numStrings == 0)
        {
            Reporter.Error("Tried to match against no strings");
            // TT_EOF is -1, the same value returned when the stream ends before a match.
            return TT_EOF;
        }
        
        while(true)
        {
            for(index = 0; index < numStrings; index++)
            {
                // The ttype check guards sval, which is null for non-word tokens.
                if((ttype == TT_WORD) && (sval.equals(toSeekTo[index])))
                {
                    return index;
                }   
            }
            if(nextToken() == TT_EOF)
            {               
                Reporter.Error("Reached end of file while skipping to \"" + toSeekTo + "\".");
                return TT_EOF;
            }
        }                    
    }

    
    
  
    /**
     *
     *Skip some tokens in the token stream
     */
    public void skipTokens(int n) throws IOException
    {
        // Stops early at end of stream; n of zero or less skips nothing.
        for(int index = 0; index < n; index++)
        {
            if(nextToken() == TT_EOF)
                break;           
        } 
    } 
    
    /**
     *
     *Skip some lines in the  stream
     */
    public void skipLines(int n) throws IOException
    {
        for(int index = 0; index < n; index++)
        {
            // Each counted line consumes tokens up to and including its end of line. A current
            // token already at end of line is not counted.
            while(nextToken() != TT_EOL)
            {                
                if(ttype == TT_EOF)
                    return;
            }
        } 
    } 


     /**
     *Seek to a directive, and then return its value.
     */     
     public Token readNextDirective(String directive) throws IOException
     {          
         seekTo(directive);         
         // If the directive is never found, the token is read at end of stream and the result is
         // null.
         return(parseToken());
     }

     
     /** Method to allow the value of the current directive to be obtained
      * @param directive the directive that the current token must match
      */
     public Token getDirectiveValue(String directive) throws IOException
     {
         // Reads nothing unless the current token is this directive; null means no match or no
         // value.
         if((ttype == TT_WORD) && sval.equals(directive))
         {
             return(parseToken());
         }
         return null;
     }


    /**
     *Parse the next token.  This may be a string or a number; returns null at end of
     *line, end of file, or for a character that is not understood.
     */
    public Token parseToken() throws IOException
    {
        nextToken();
        if(ttype == TT_WORD)//a string
        {
            // Word tokens carry 0 as their number.
            return new Token(true, 0, sval);//a  String
        }
        else if(ttype == TT_NUMBER)
        {
            return new Token(false, nval, null);//nval here will be a number
        }   
        else if((ttype == TT_EOF) || (ttype == TT_EOL))
        {
            return null;
        }
        else
        {             
             // Quoted strings also land here, because their ttype is the quote character.
             char letter = (char) ttype;
             System.out.println("Detected a character (" + letter + 
                     "), or " + ttype + " which I do not understand");
        }
        return null;
    }

    
    /**
     *Parse a directive expected to take a string argument
     */
    public String parseString() throws IOException 
    {
        nextToken();
    
        if(ttype != TT_WORD)
        {
            Reporter.Error("String expected at line " + lineno() + ": " + nval);
            // Returns "Error" on mismatch; an input word "Error" reads the same.
            return STRING_ERROR;
        }
        else
            return sval;
    }  
    

    /**
     *Parse a directive expected to take any kind of a numeric argument
     */
    public double parseNumber() throws IOException 
    {
        nextToken();
    
        if(ttype != TT_NUMBER)
        {
            Reporter.Error("Number expected at line" + lineno() + sval);
            // Returns -1.0 on mismatch; an input value of -1 reads the same.
            return -1.0;
        }
        else
            return nval;
    }  
    

    /**
     *Parse a directive expected to take an integer literal
     */
    public int parseInteger() throws IOException 
    {
        nextToken();
    
        if(ttype != TT_NUMBER)
        {
            Reporter.Error("Number expected at line " + lineno() + ", " + sval);
            // The cast truncates toward zero, so 3.9 gives 3; -1 is returned on mismatch.
            return -1;
        }
        else
            return (int) nval;
    }

    
    /**
     *Method to parse and evalue exponential numbers written as a number followed by
     *an exponent word, e.g. "6.0 E-4"
     */
    public double parseExponential() throws IOException
    {
        if(nextToken() == TT_NUMBER)
        {
            double value = nval;    
            // Example "6.0 E-4": value 6.0, word "E-4", sign '-', exponent 4, result 6.0 × 0.1^4 ≈
            // 0.0006.
            if((nextToken() == TT_WORD) && sval.startsWith("E"))
            {
                char plusOrMinus = sval.charAt(1);
        
                switch(plusOrMinus)
                {
                    case('-') : return value * Math.pow(0.1, Double.valueOf(sval.substring(2)));
                    case('+') : return value * Math.pow(10.0, Double.valueOf(sval.substring(2)));
                }  
                // Without a sign, "E3" multiplies by 10^3.
                return value * Math.pow(10.0, Double.valueOf(sval.substring(1))); 
            }
            else
                Reporter.Error("ERROR - second bit not a word Exponential Number expected at line " 
                        + lineno() + sval + " " + nval);
        }
        else
                Reporter.Error("ERROR - first bit not number Exponential Number expected at line " 
                        + lineno() + sval + " " + nval);            
        // Returned on either mismatch; the tokens already read stay consumed.
        return -1.0;
    }
}
