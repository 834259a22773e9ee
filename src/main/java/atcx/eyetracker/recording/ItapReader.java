package atcx.eyetracker.recording;

import gsdk.utilities.Reporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ItapReader {

    /******************************************************************
    //  Static Variables
    ******************************************************************/
    private static final String CHAR_SET = "ASCII";

    /******************************************************************
    //  Member Data
    ******************************************************************/
    private ByteBuffer      _buffer;
    private DateFormat      _formatter;
    private PrintWriter     _writer;
    private FileInputStream _fis;


   /******************************************************************
   //  Method      : main
   //  Description : It reads itap files to an output file.
   //                Static and dynamic files are read.
   //  Arguments   :
   //   String[] --> contains //[0] = path of static data file
   //                          [1] = path of dynamic data file
   //  Returns     : void
   ******************************************************************/

   public static void main(String[] args) {

        // process static data file
        ItapReader reader = new ItapReader(args[0]);
        // Static file first from args[0], then dynamic from args[1]; a fresh reader is needed for
        // each because echoFile closes its streams.
        Reporter.Message("Start reading Static file...");
        reader.echoFile(true);

       // process dynamic data file
       reader = new ItapReader(args[1]);
       Reporter.Message("Start reading Dynamic file...");
       reader.echoFile(false);

       Reporter.Message("Done.");
   }// end of main method

   // constructor
   public ItapReader(String fileName) {
      try{
           // Use a PrintWriter to format output.
           File output = new File(fileName + ".log");
           // Output name is the input name plus ".log", e.g. "static.txt" becomes
           // "static.txt.log", overwritten on each run.
           _writer = new PrintWriter(new FileOutputStream(output));

           _fis = new FileInputStream(fileName);
           FileChannel channel = _fis.getChannel();
           // The whole file is mapped at once and read strictly in the writer's layout; any
           // mismatch shifts every later field.
           _buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0 , channel.size());
           // use big_endian to be the same as the writer.
           _buffer.order(ByteOrder.BIG_ENDIAN);

           _formatter = new SimpleDateFormat ("HH:mm:ss.SSS");
       }
       catch(FileNotFoundException e){
           e.printStackTrace();
       }
       catch(IOException e){
           e.printStackTrace();
       }
       if (_buffer == null && _writer != null) {
           _writer.close();
       }
   }//end of constructor

   /******************************************************************
   //  Method      : echoFile
   //  Description : reads and outputs to a printWriter
   //  Arguments   :
   //  Returns     : void
   ******************************************************************/
   public void echoFile(boolean isStaticFile) {
       // Header field widths follow ItapWriter.writeHeader: 6 bytes for "Static", 7 for "Dynamic",
       // then three 4-character values separated by commas.
       if (_buffer == null) {
           return;
       }
       if (isStaticFile){
           _writer.print(getString(6)); // type (6)
       }
       else {
           _writer.print(getString(7)); // type(7)
       }
       _writer.print(getString(1)); // comma
       _writer.print(getString(4)); // width
       _writer.print(getString(1)); // comma
       _writer.print(getString(4)); // height
       _writer.print(getString(1)); // comma
       _writer.println(getString(4)); // record size
       _buffer.get(); // newline

       // Each pass consumes one complete time-stamp block.
       while(_buffer.remaining() > 0){
           echoRadarData();
       }

       try{
           _writer.flush();
           _writer.close();
           _fis.close();
       }
       catch (IOException e) {
           e.printStackTrace();
       }
   }// end of echoFile method

   /**
    * A block is a 16-byte right-aligned seconds text, a 4-byte record count, then that many
    * 52-byte records. For example "1234.567" becomes 1234567 ms, printed as a local time of day.
    */
   private void echoRadarData() {
       // read time stamp
       String timeStamp = getString(16).trim();
       // convert times to milliseconds
       Double time = new Double(Double.parseDouble(timeStamp) * 1000.0);
       //  echo the time stamp to the output file
       Date date = new Date(Math.round(time.doubleValue()));
       _writer.println(_formatter.format(date));
       int nbRecords = _buffer.getInt();
       _writer.println("number of records = " + nbRecords);

       for (int i = 0; i < nbRecords; i++){
           echoRecord();
       }
   }// end of echoRadarData method

   /**
    * Record layout: flag bytes printed as numbers, the delete and filler bytes printed as
    * characters, four ints, then a blank-padded 32-byte label.
    */
   private void echoRecord() {
       _writer.print(_buffer.get()); // object flag
       _writer.print(_buffer.get()); // used flag
       _writer.print(getString(1));
       _writer.print(getString(1));
       _writer.print(" x = " + _buffer.getInt());
       _writer.print(" y = " + _buffer.getInt());
       _writer.print(" width = " + _buffer.getInt());
       _writer.print(" height = " + _buffer.getInt());
       _writer.println(" label = " + getString(32).trim());
   }
   /**
    * Advances the buffer by length bytes.
    */
   private String getString(int length) {
       byte[] bytes = new byte[length];
       _buffer.get(bytes);

       String str = null;
       try {
           str = new String(bytes, CHAR_SET);
       }
       catch( UnsupportedEncodingException e ) {
           e.printStackTrace();
       }
       return str;
    }// end of getString method
}// end of ItapReader class
