/*
 * Reads one MAFF data file with MAFFDocumentParser and prints, for each record, its ident and a
 * few chosen attributes. Each lookup finds a keyword and then reads the field right after it,
 * because the parser stores a keyword word followed by the structure or value it names. A missing
 * attribute is reported and skipped, and a null file ends the run.
 */
package eec.maff.parser.generic;

import gsdk.utilities.Reporter;

/**
 * Tester is a quick and dirty test class to see if the MAFFDocumentParser is
 * working correctly
 * 
 *
 */
public class Tester
{
    public static void main(String[] args) 
    {
        MAFFDocumentParser parser = new MAFFDocumentParser();
        // readFormattedFile returns null only when the file cannot be opened or an IO error
        // occurs; a file with no RECORD line gives zero records.
        FormattedFile formattedFile = parser.readFormattedFile("z:\\jdoe\\temp\\MAFF\\data\\NAVIGATION_POINTS_FILE.DATA");
        if (formattedFile == null)
        {
            System.out.println("Data file could not be opened or read");
            return;
        }

        for (int i=0; i<formattedFile.getNumberOfRecords(); i++)
        {
            Record record = formattedFile.getRecord(i);
            Reporter.Message("Record " + i);
            
            // getIdent returns the field that follows IDENT, or null when there is none or IDENT
            // is the last field.
            Field identField = record.getIdent();
            if (identField != null)
                System.out.println("Ident: " + identField.getMAFFEntity().getName());
            
            // Now list out the attributes from the record
            
            Field field = new Field();
            
            // The parser names the StructureEntity built by a BEGINS block after the word before
            // it, so both carry POSITION; the first match is the word, and the structure sits at
            // the next index.
            int fieldIndex = record.getFieldIndex("POSITION");
            if (fieldIndex == -1)
            {
                System.out.println("POSITION field not found");
            }
            else
            {
                // Document always has a value field after the key word
                field = record.getField(fieldIndex+1);
                
                StructureEntity posEnt = new StructureEntity();
                // The cast throws ClassCastException if the field after POSITION is a single value
                // rather than a structure.
                posEnt = (StructureEntity)field.getMAFFEntity();
                
                //Now get the coordinates used field - assume only one usage
                fieldIndex = 0;
                fieldIndex = posEnt.getNextFieldIndex(fieldIndex, "LAT");
                if (fieldIndex == -1)
                {
                    System.out.println("LAT not found");
                    // Resetting to 0 makes the LONG search scan the whole structure; otherwise it
                    // starts at LAT's index, so only a LONG after LAT is found.
                    fieldIndex = 0;
                }
                else
                {
                    // Inside the structure LAT is followed by a word, printed by name, then a
                    // number, read from value.
                    field= posEnt.getField(fieldIndex+1);
                    System.out.print("LAT " + field.getMAFFEntity().getName() );
                    field = posEnt.getField(fieldIndex+2);
                    SingleBasicEntity sbe = (SingleBasicEntity)field.getMAFFEntity();
                    System.out.println(" " + sbe.value);
                }
                
                fieldIndex = posEnt.getNextFieldIndex(fieldIndex, "LONG");
                if (fieldIndex == -1)
                {
                    System.out.println("LONG not found");
                }
                else
                {
                    field= posEnt.getField(fieldIndex+1);
                    System.out.print("LONG " + field.getMAFFEntity().getName() );
                    field = posEnt.getField(fieldIndex+2);
                    SingleBasicEntity sbe = (SingleBasicEntity)field.getMAFFEntity();
                    System.out.println(" " + sbe.value);
                }                                
            }
            
            // Now hunt for NAVAID
            fieldIndex = record.getFieldIndex("NAVAID");
            if (fieldIndex == -1)
            {
                System.out.println("NAVAID field not found");
            }
            else
            {
                // Document always has a value field after the key word
                field = record.getField(fieldIndex+1);
                                
                StructureEntity navEnt = new StructureEntity();
                navEnt = (StructureEntity)field.getMAFFEntity();
                
                // KIND and VHF_TYPE both search from 0, so their order inside NAVAID does not
                // matter.
                fieldIndex = navEnt.getNextFieldIndex(0, "KIND");
                if (fieldIndex == -1)
                {
                    System.out.println("KIND attribute missing");
                }
                else
                {
                    field = navEnt.getField(fieldIndex+1);
                    System.out.println("KIND " + field.getMAFFEntity().getName());
                }
                // Try for VHF_TYPE as well
                fieldIndex = navEnt.getNextFieldIndex(0, "VHF_TYPE");
                if (fieldIndex != -1)
                {
                    field = navEnt.getField(fieldIndex+1);
                    System.out.println("VHF_TYPE " + field.getMAFFEntity().getName());
                }
            }
            
            fieldIndex = record.getFieldIndex("CWP_DISPLAYABLE");
            if (fieldIndex != -1)
            {
                field = record.getField(fieldIndex+1);
                System.out.println("CWP_DISPLAYABLE " + field.getMAFFEntity().getName());
            }
        }
        // finalize here only logs a debug line with the parsed file name.
        parser.finalize();
        parser = null;
        
        System.out.println("Finished");
    }
}
