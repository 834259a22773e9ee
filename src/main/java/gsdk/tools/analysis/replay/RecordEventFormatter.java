package gsdk.tools.analysis.replay;

import gsdk.tools.analysis.common.RecordEvent;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.PrintWriter;
import java.io.StreamCorruptedException;

/**
 * A format converter for simulation's log file.
 * <p>
 * This class takes a log file generated during simulation's run and writes all
 * the events text description into an output file. The input and output file
 * can be specified when running the converter (command line or inside another
 * application). The logged events descriptions are written line by line ending
 * with a carriage return [\n].
 * </p>
 * <p>
 * Usage when running the converter : java gsdk.tools.analysis.replay.RecordEventFormatter
 * "Sim Log file" "Output file"
 * </p>
 */
public class RecordEventFormatter {

    // Log file (input)
    private ObjectInput _input;
    // Output file
    private PrintWriter _output;

    /**
     * Main method.
     */
    public static void main(String[] args) {
        // First argument is the name of the input Log file
        // Second argument is the name of the output text file
        RecordEventFormatter formatter = new RecordEventFormatter(args[0], args[1]);
        formatter.convert();
    }

    public RecordEventFormatter(String inputFile, String outputFile) {

        try {
            // Open the input stream
            _input = new ObjectInputStream(new FileInputStream(inputFile));
            File file = new File(outputFile);
            try {
                _output = new PrintWriter(new FileOutputStream(file));
            }
            catch (FileNotFoundException e) {
                _input.close();
                throw e;
            }
        }
        catch (StreamCorruptedException e) {
            e.printStackTrace();
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Do the conversion.
     */
    public void convert() {

        if (_input == null || _output == null) {
            return;
        }

        try {

            while (true) {

                RecordEvent object = (RecordEvent) _input.readObject();
                StringBuilder eventStr = new StringBuilder();
                eventStr.append("@").append(object.timeStamp).append(" ").append(object.event).append(" for ")
                        .append(object.owner).append("\n");
                String event = eventStr.toString();

                _output.write(event);
                _output.flush();
            }

        }
        catch (EOFException e) {
            //EOFException indicates end of File and not an error
        }
        catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            closeStreams();
        }
    }

    private void closeStreams() {
        try {
            _input.close();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        _output.close();
    }
}
