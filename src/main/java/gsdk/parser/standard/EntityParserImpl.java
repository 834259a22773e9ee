package gsdk.parser.standard;

import gsdk.entity.Reference;
import gsdk.parser.AbstractEntityParser;
import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.Writer;

/**
 * Reads the entity header common to all entity files: an optional "@ time", the entity name, then
 * an optional "PARENT type name". Problems are reported through Reporter and never thrown to the
 * caller.
 */
public class EntityParserImpl extends AbstractEntityParser
{

	/**
	 * The <code>StreamTokenizer</code> instance from which we read from.
	 */
	protected StreamTokenizer _streamTokenizer;

	/**
	 * Creates and initializes an <code>Entity</code> called
	 * the currently parsed name.
	 */
	public void read()
	{	
		try
		{
			// The order matters because these are the file order. Each optional part pushes back
			// any token it does not use, so the next step sees it.
			readEntryTime();
			readName();
			readParent();
			Reporter.Debug("Created " + thisEntity.getManagerName() + " object " +
										thisEntity.getEntityName() + " entry at " + entryTime );

		}
    catch (Exception fileError)
    {
      Reporter.Error(fileError.toString());
    }
	}
	
	/**
	 * Extracts the entry time from the parser input stream.
	 * This method does not throw an exception as if the entry time is absent
	 * or does not follow the standard format, we simply return the default
	 * entry time and the code using this <code>EntityParserImpl</code>
	 * checks if the entry time has been defined for each entity.
	 */
	private void readEntryTime()
	{
		try
		{
			int token = _streamTokenizer.nextToken();
			// This only matches if the tokenizer is set up to return "@" as a word token. With
			// StreamTokenizer's default syntax "@" is an ordinary character.
			if(token == StreamTokenizer.TT_WORD && _streamTokenizer.sval.equals("@") )
			{
				// Next token should be the entry time
				token = _streamTokenizer.nextToken();
				// If the token after "@" is not a number, it is consumed and not pushed back.
				// entryTime and entryTimeSet are then left unchanged.
				if (token == StreamTokenizer.TT_NUMBER)
				{
					entryTime = _streamTokenizer.nval;
					entryTimeSet = true;
				}
				else
					Reporter.Error("Expected an entry time token <"+token+"> at line " + _streamTokenizer.lineno());
			}
			else // This is the entity name of the Entity, all right, we push back the last token and give the default
			  // entry time
			{
				// StreamTokenizer holds only one pushed-back token. readName must run next to
				// re-read this token as the name.
				_streamTokenizer.pushBack();
			}
		}
		catch (Exception e )
		{
			Reporter.Error("Exception trapped at line " + _streamTokenizer.lineno());
	  }
	}	

	/**
	 * Extracts the name of an entity from the parser input stream.
	 */
	private void readName()
	{
		try
		{
			int token = _streamTokenizer.nextToken();
      // A quoted name comes back with token '"' and sval holding the text, so names may contain
      // spaces.
      if (token == StreamTokenizer.TT_WORD || token == '\"' )
      {
		    String name = _streamTokenizer.sval;
        // The manager's name is used as the type half of the reference, the same way the parent's
        // type is used in readParent.
        thisEntity =  new Reference(name, manager.getName());
        entity.setName(name);
      }
      else
      {
        Reporter.Error("ERROR - Expected entity name at line " + _streamTokenizer.lineno());
        // When the name is missing, thisEntity is not replaced and read() still goes on to
        // readParent.
        return;
      }
		}
    catch (Exception fileError)
    {
      Reporter.Error(fileError.toString());
    }
	}
		
	/**
	 * Extracts the parent entity, if it exists,  of an entity from the parser input stream.
	 */
	private void readParent()
	{
		try
		{
			int token = _streamTokenizer.nextToken();
      // PARENT is optional. Any other token is pushed back for the subclass's own fields.
      if (token == StreamTokenizer.TT_WORD && _streamTokenizer.sval.equals("PARENT"))
      {
        token = _streamTokenizer.nextToken();
        if ( token == StreamTokenizer.TT_WORD )
        {
          // The parent type must be a plain word, but the parent name may be quoted.
          String parentType = _streamTokenizer.sval;
          token = _streamTokenizer.nextToken();
          if(token == StreamTokenizer.TT_WORD || token == '\"')
          {
            String parentName = _streamTokenizer.sval;
            parentEntity = new Reference(parentName, parentType);
          }
          else
          {
            Reporter.Error("ERROR - Expected entity name at line " + _streamTokenizer.lineno());
          }
        }
        else
        {
          Reporter.Error("ERROR - Expected entity type at line " + _streamTokenizer.lineno());
        }
      }
      else
      {
       _streamTokenizer.pushBack();
      }
		}
    catch (Exception fileError)
    {
      Reporter.Error(fileError.toString());
    }
	}

	/**
	 * Displays the names of all unresolved entities.
	 */
	public void printUnresolvedReferences()
	{
 		Reporter.Message("Unresolved entity : " + getName() + " (" + getEntity().getManager().getName() + ")");
	}

  public void write(Writer writer)
  {
    try
    {
      // Writes only the manager name and the quoted entity name, for example: Zone "North". No
      // newline is added because subclasses append to the same line. Entry time and parent are not
      // written.
      writer.write(entity.getManager().getName() + " " + '"' + entity.getName() + '"');
    }
    catch (IOException e)
    {
      Reporter.Message("[WRITE] Unable to write Entity " + entity.getName());
    }
  }

	/**
	 * Returns the <code>StreamTokenizer</CODE>
	 * instance from which we read from.
	 * @returns The <code>StreamTokenizer</CODE>
	 * instance from which we read from.
	 */
	public Object getInputSource()
	{
		return _streamTokenizer;
	}

	/**
	 * Sets the <code>StreamTokenizer</CODE>
	 * instance from which we read from.
	 */
	public void setInputSource(Object inputSource)
	{
		// Any source that is not a StreamTokenizer throws ClassCastException here.
		this._streamTokenizer = (StreamTokenizer) inputSource;
	}

}// class EntityParserImpl
