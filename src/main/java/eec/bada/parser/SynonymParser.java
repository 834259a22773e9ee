package eec.bada.parser;

import gsdk.utilities.Reporter;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * Parses the BADA aircraft synonym file
 */

public class SynonymParser
{
    /**
     * Only lines starting with this prefix are parsed; all other lines are skipped.
     */
    public static final String DATA_LINE = "CD";    // 1 line of aircraft synonym data

    public static final int CODE_INDEX = 5;         // position of the aircraft code
    public static final int CODE_LENGTH = 4;

    public static final int MODEL_INDEX = 57;       // position in the line of the
    public static final int MODEL_LENGTH = 6;       // model filename

    protected BufferedReader badaReader;
    protected String aircraftCode;
    protected String modelFilename;

    /**
     * Constructor.
     *
     * @param filename The file name used by the reader.
     */
    public SynonymParser( final String filename )
    {
        try
        {
            this.badaReader = new BufferedReader(new FileReader(filename));
        }
        catch(FileNotFoundException ex)
        {
            Reporter.Error("Could not open BADA synonym file " + filename);
        }
    }

    /**
     * Reads the next data line in the BADA synonym file.
     *
     * @return Boolean value of success in reading from file.
     */
    public boolean readLine()
    {
        if (badaReader == null)
            return false;
        String line;

        try
        {
            // read until we find a data line or run out of file
            while(true)
            {
                line = badaReader.readLine();

                if(line == null)
                    break;
                if(line.startsWith(DATA_LINE))
                    break;
            }

            if(line == null)
                return false;

            // Fixed columns: the code is characters 5 to 8, trimmed, and the model is characters
            // 57 to 62, untrimmed. A data line shorter than 63 characters throws
            // StringIndexOutOfBoundsException, which is not caught here.
            aircraftCode = line.substring(CODE_INDEX, CODE_INDEX + CODE_LENGTH).trim();
            modelFilename = line.substring(MODEL_INDEX, MODEL_INDEX + MODEL_LENGTH);
            return true;
        }
        catch(IOException ex)
        {
            // A read error is reported and treated as end of file.
            Reporter.Error("BADA Synonym Parser: Error reading.", ex);
        }
        return false;
    }

    /**
     * Closes input file.
     */
    public void closeFile()
    {
        if(badaReader == null)
        {}
        else
        {
            try
            {
                badaReader.close();
            }
            catch(IOException ex)
            {
                Reporter.Error("BADA Synonym Parser: Error closing file.");
            }
        }
    }

    /**
     * Gets the aircraft code of the last line parsed from the file.
     *
     * @return The aircraft code.
     */
    public String getAircraftCode()
    {
        return aircraftCode;
    }

    /**
     * Gets the model filename of the last line parsed from the file.
     *
     * @return The model filename.
     */
    public String getModelFilename()
    {
        return modelFilename;
    }
}
