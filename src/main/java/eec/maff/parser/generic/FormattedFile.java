package eec.maff.parser.generic;

import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents the contents of a MAFF formatted file, each record in the file
 * is held in a Record contained in the records ArrayList
 *
 */

public class FormattedFile
{
    /**
     * Records are kept in the order they are added, which is file order when filled by
     * MAFFDocumentParser.
     */
    private List<Record> records = null;
    
    /**
     * Get specified records from the file
     * @param recordNo - the index into the array of records in the file
     * @return The specified record
     */
    public Record getRecord(int recordNo)
    {
        // A recordNo outside 0 to getNumberOfRecords()-1 throws IndexOutOfBoundsException; null is
        // never returned for a bad index.
        Record result = records.get(recordNo);
        return result; 
    }
    
    /**
     * Add a record to the array held by the FormattedFile
     * @param record - the Record object to add to the array
     * @param ident - the record name, not stored
     */
    public void addRecord(Record record, String ident)
    {
        // Duplicate records are kept, and ident is ignored, so lookup is by position only.
        records.add(record);
    }
    
    /**
     * Constructor for the FormattedFile object
     */
    public FormattedFile()
    {
        records = new ArrayList<Record>();
    }
    
    /**
     * Get the number of records in the MAFF file
     * @return The number of records
     */
    public int getNumberOfRecords()
    {
        return records.size();
    }
    
    @Override
    public  void finalize()
    {
        try
        {
            Reporter.Debug("FormattedFile.Finalize called");
            super.finalize();
        }
        catch (Throwable e)
        {
            Reporter.Error("Error FormattedFile.Finalize " + e.getMessage());
        }
    }
}
