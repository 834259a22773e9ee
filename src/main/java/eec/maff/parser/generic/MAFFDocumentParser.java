package eec.maff.parser.generic;

import static eec.maff.parser.generic.Tokens.BEGINL_TOKEN;
import static eec.maff.parser.generic.Tokens.BEGINS_TOKEN;
import static eec.maff.parser.generic.Tokens.ENDL_TOKEN;
import static eec.maff.parser.generic.Tokens.ENDS_TOKEN;
import static eec.maff.parser.generic.Tokens.IDENT_TOKEN;
import static eec.maff.parser.generic.Tokens.RECORD_TOKEN;

import gsdk.utilities.Reporter;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.Stack;

/**
 * Main class to handle the reading of the MAFF meta file
 * 
 * Access the maff files using a parser which constructs objects similar to the
 * rule /field elements used in the MAFF file
 */
public class MAFFDocumentParser
{
    /**
     * Kept only so finalize can log which file this parser last read.
     */
    private String url;
    
    /**
     * Reads the MAFF meta file and parses it into an interpretable structure
     * This class will only parse the MAFF file and record its structure without
     * further interpretation
     * 
     * @param url - name of the MAFF file to be parsed
     * @return A reference to the formatted record returned from parsing the file
     * Returns null if insurmountable errors occur
     */
    public FormattedFile readFormattedFile(String url)
    {
        Reporter.Debug("MAFFDocumentParser.Finalize called");
        FormattedFile formattedFile = null;

        this.url = url;

        try
        {
            BufferedReader r = null;

            formattedFile = new FormattedFile();

            r = new BufferedReader(new FileReader(url));

            // Holds the enclosing structure of each open BEGINS/BEGINL; the entry pushed by the
            // outermost BEGIN is null, standing for record level.
            Stack<StructureEntity> recStack = new Stack<StructureEntity>(); // Handles nested begins

            // Stays false until the first RECORD, so a file without one yields an empty
            // FormattedFile rather than null.
            boolean recordBuilt = false;            
            String recordName = "";
            // The last word read as a plain field; a following BEGINS/BEGINL takes it as the
            // structure name.
            String savedName = "";
            int structureLevel = 0;

            StructureEntity strucEnt = null;

            // Default syntax: letters start words, digits parse as doubles, '/' comments out the
            // rest of the line, quotes delimit strings.
            StreamTokenizer st = new StreamTokenizer(r);

            // Lets names such as HOLD_DEFAULT_SPEED read as one word instead of splitting at each
            // '_'.
            st.wordChars('*', '*');
            st.wordChars('_', '_');

            int token = st.nextToken();

            // Move to first Record statement

            while (st.ttype != StreamTokenizer.TT_EOF)
            {
                // Everything before the first RECORD word is discarded, whatever it contains.
                if (st.ttype == StreamTokenizer.TT_WORD)
                    if (st.sval.equalsIgnoreCase(RECORD_TOKEN))
                    {
                        // Pushed back so the main loop's first nextToken reads RECORD again and
                        // starts the record.
                        st.pushBack();
                        break;
                    }

                token = st.nextToken();
            }

            // Either the first record was found or the end of file was reached
            Record recMAFF = new Record();
            // Placeholders only; each is replaced once a RECORD or field is read.
            Field entField = new Field();
            SingleBasicEntity entity = new SingleBasicEntity();

            while (st.ttype != StreamTokenizer.TT_EOF)
            {
                // One token per pass; the continue below depends on this read to advance.
                token = st.nextToken();
                if (token == StreamTokenizer.TT_EOF)
                    break;

                if (st.ttype == StreamTokenizer.TT_WORD)
                {
                    if (st.sval.equalsIgnoreCase(RECORD_TOKEN))  // Found a new record
                    {
                        // Leftover open levels are dropped: the unfinished structure is added to
                        // neither record.
                        if (structureLevel > 0)
                        {
                            Reporter.Warning("One or more missing ENDS/L statements at line " +
                                    st.lineno() + " in file " + url);
                            structureLevel = 0;
                        }
                        // A record is stored only when the next RECORD or end of file is reached.
                        if (recordBuilt) // then save the old one before building the next
                        {
                            formattedFile.addRecord(recMAFF, recordName);
                            recMAFF = new Record();
                        }
                        else
                        {
                            recordBuilt = true; // First record found
                            recMAFF = new Record();
                        }
                        // Now get the record name
                        token = st.nextToken();
                        if (token == StreamTokenizer.TT_EOF) break;
                        if (st.ttype == StreamTokenizer.TT_WORD)
                        {
                            entity = new SingleBasicEntity();
                            // Field order per record starts name, IDENT, ident value; the name
                            // entity carries the record name but no strValue.
                            entity.setName(st.sval);
                            recordName = st.sval;
                            Field recField = new Field();
                            recField.setMAFFValue(entity);
                            recMAFF.addField(recField, RECORD_TOKEN);
                        }
                        else
                        {
                            String errorMsg = "Record line with missing name at line " +
                                st.lineno() + " in file " + url;
                            Reporter.Error(errorMsg);
                            // The non-word token is pushed back so it is tested as the IDENT
                            // keyword next.
                            st.pushBack();
                        }
                        // Get the IDENT element
                        token = st.nextToken();
                        if (token == StreamTokenizer.TT_EOF)
                            break;
                        if (st.ttype == StreamTokenizer.TT_WORD)
                        {
                            // IDENT is optional; otherwise the current token falls through to the
                            // BEGIN/END test and then the field path.
                            if (st.sval.equalsIgnoreCase(IDENT_TOKEN))
                            {
                                entity = new SingleBasicEntity();
                                entity.setName(IDENT_TOKEN);
                                Field recField = new Field();
                                recField.setMAFFValue(entity);
                                recMAFF.addField(recField, IDENT_TOKEN);
                                // Now get the next field which is the ident
                                token = st.nextToken();
                                if (token == StreamTokenizer.TT_EOF)
                                    break;
                                // Handle only one fieldname as BEGINS etc. treated specially
                                if (st.ttype == StreamTokenizer.TT_NUMBER)
                                {
                                    // A numeric ident is stored with no name set, only its value.
                                    entity = new SingleBasicEntity();
                                    entity.value = st.nval;
                                    entField = new Field();
                                    entField.setMAFFValue(entity);
                                    recMAFF.addField(entField, "");
                                }
                                else if (st.ttype == StreamTokenizer.TT_WORD)
                                { // Not BEGINS?
                                    // A BEGINS right after IDENT is pushed back and re-read below,
                                    // so it opens a structure instead of becoming the ident.
                                    if (!st.sval.equalsIgnoreCase(BEGINS_TOKEN))
                                    {
                                        entity = new SingleBasicEntity();
                                        entity.setName(st.sval);
                                        entity.strValue = st.sval;
                                        entField = new Field();
                                        entField.setMAFFValue(entity);
                                        recMAFF.addField(entField, entity.getName());
                                    }
                                    else
                                    {
                                        st.pushBack();
                                    }
                                }
                                else
                                {
                                    st.pushBack();
                                }

                                // Reads the token after the ident so it reaches the BEGIN/END test
                                // and field path in this same pass.
                                token = st.nextToken();
                                if (token == StreamTokenizer.TT_EOF)
                                    break;
                            }
                        }
                    }
                    // Now test for BEGINS etc
                    if (st.ttype == StreamTokenizer.TT_WORD)

                        if (st.sval.equalsIgnoreCase(BEGINS_TOKEN) || st.sval.equalsIgnoreCase(BEGINL_TOKEN) ||
                                st.sval.equalsIgnoreCase(ENDS_TOKEN) || st.sval.equalsIgnoreCase(ENDL_TOKEN))

                        {
                            if (st.sval.equalsIgnoreCase(BEGINS_TOKEN) || st.sval.equalsIgnoreCase(BEGINL_TOKEN))
                            {
                                // Found a new begin section
                                structureLevel++;
                                // Saves the enclosing structure, null at record level, so the
                                // matching end can restore it; the keyword itself is never stored.
                                recStack.push(strucEnt);
                                strucEnt = new StructureEntity();
                                // For "POSITION BEGINS" the structure is named POSITION, and the
                                // POSITION word stays as a separate field directly before it.
                                strucEnt.setName(savedName);
                            }
                            else // Test for Ending conditions
                            {
                                if (structureLevel > 0)
                                {
                                    // The closed structure goes into its parent; when the popped
                                    // parent is null the level was outermost and the record
                                    // receives it.
                                    entField = new Field();
                                    entField.setMAFFEntity(strucEnt);
                                    StructureEntity parentEnt = new StructureEntity();
                                    // Now check for a matching record in the stack
                                    parentEnt = (StructureEntity) recStack.pop();
                                    // next pop the one off the stack and add current to it
                                    if (parentEnt != null)
                                    {
                                        parentEnt.addField(entField, "");
                                    }
                                    strucEnt = parentEnt;
                                    structureLevel--;

                                    // Nested structures reach the record only through their
                                    // outermost parent.
                                    if (structureLevel == 0) // Then add to list of entries
                                    {
                                        recMAFF.addField(entField, "");
                                    }

                                }
                                else
                                {
                                    // An unmatched end is reported and ignored; nothing is popped.
                                    Reporter.Warning("End but no matching Begin at line " + st.lineno() +
                                            " in file " + url);
                                }
                            }
                            // Skips the field path, so BEGIN/END keywords never become fields.
                            continue; // get the next token
                        }
                }

                // If it reaches here the current token is different from beginl etc. so treat
                // as a normal field
                entity = new SingleBasicEntity();
                // Every other token becomes a SingleBasicEntity with its line number; numbers keep
                // their value as a double and get an empty name.
                entity.setLineno(st.lineno());

                if (st.ttype == StreamTokenizer.TT_NUMBER)
                {
                    entity.value = st.nval;
                    entity.setName("");
                }
                else
                {
                    entity.strValue = st.sval;
                    entity.setName(st.sval);
                    // Only word tokens update savedName, so a number between a name and BEGINS
                    // does not rename the structure.
                    savedName = st.sval;
                }

                // Inside a structure the field joins the open StructureEntity; at record level it
                // goes straight to the record, in token order.
                if (structureLevel > 0)
                {
                    entField = new Field();
                    entField.setMAFFEntity(entity);
                    strucEnt.addField(entField, "");
                }
                else
                {
                    entField = new Field();
                    entField.setMAFFValue(entity);
                    recMAFF.addField(entField, savedName);
                }
            }

            // Add the current(last record to formatted file)
            if (recordBuilt)
            {
                // The last record has no following RECORD to flush it, so it is added here.
                formattedFile.addRecord(recMAFF, recordName);
                recMAFF = new Record();
            }
            r.close();
        }
        catch (FileNotFoundException e)
        {
            // A missing file or read error gives null, so callers must check before use.
            Reporter.Error("File not found - " + url);
            return null;
        }
        catch (IOException e)
        {
            Reporter.Error("IO Exception parsing file - " + url);
            return null;
        }

        return formattedFile;
    }
    
    @Override
    public  void finalize()
    {
        try
        {
            Reporter.Debug("MAFFDocumentParser.Finalize called " + url);
            super.finalize();
        }
        catch (Throwable e)
        {
            Reporter.Error("Error MAFFDocumentParser.Finalize " + e.getMessage());
        }
    }
}
