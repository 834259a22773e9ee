package atcx.eyetracker.recording;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The ItapWriter does the I/O of the different data in the filed format:
 * The buffer holds up to 200 records per time stamp.
 * One time stamp block contains the time stamp and the record counter.
 * One record - 52 bytes:
 * flags:                   4 bytes
 * horiz:                   4 bytes
 * vert:                    4 bytes
 * hsize:                   4 bytes
 * vsize:                   4 bytes
 * label:                   32 bytes
*/
public class ItapWriter {

    /******************************************************************
    //  Static Variables
    ******************************************************************/
    public static final byte    CIRCLE = 0;
    public static final byte    RECTANGLE = 1;
    public static final byte    LINE   = 2;

    /**
     * Written in the third record byte when a record is flagged for deletion; a blank otherwise.
     */
    public static final byte    DELETE = 'D';
    public static final byte    BLANK_SPACE = 0x20; //whitespace
    
    public static final String  STATIC = "Static";
    public static final String  DYNAMIC = "Dynamic";
    
    private static final String CHAR_SET = "ASCII";    
    private static final byte   COMMA = 0x2c;  //',' in one byte
    
    // constants
    private static final int    RECORD_SIZE = 52;
    /**
     * 16 bytes of time text plus a 4-byte record count.
     */
    private static final int    TIME_STAMP_SIZE = 20;
    /**
     * Buffer holds 52 * 200 + 20 = 10420 bytes: one time stamp and at most 200 records must fit
     * between calls to writeToFile, or put overflows.
     */
    private static final int    MAX_RECORDS = 200;

    /******************************************************************
    //  Member Data
    ******************************************************************/
    private ByteBuffer          _buffer = ByteBuffer.allocate((RECORD_SIZE * MAX_RECORDS )+ TIME_STAMP_SIZE);
    private FileChannel         _channel;
    private DecimalFormat       _decimalFormatter;
   
    //constructor
    public ItapWriter(String filePath) {
        // Big-endian to match ItapReader.
        _buffer.order(ByteOrder.BIG_ENDIAN);
        try {
            FileOutputStream    fos = new FileOutputStream(new File(filePath));
            _channel = fos.getChannel();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // need to have a format with 3 decimal digits.
        _decimalFormatter = new DecimalFormat("############" + ".000", DecimalFormatSymbols.getInstance(Locale.ROOT));
    }// end of constructor
  
    /**
     * Writes everything buffered since the last call and empties the buffer; callers call it once
     * per complete block so blocks are never split.
     */
    public void writeToFile(){
        // following code is to write into a file 
        try{
            _buffer.flip();
            if (_channel != null) {
                _channel.write(_buffer);
            }
            _buffer.clear();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }// end of method writeToFile

    /**
     * Header text, e.g. "Static,1280,1024,  52" followed by a newline; "0000" pads sizes to four
     * digits, so 800 becomes "0800". The record size text must agree with RECORD_SIZE.
     */
    public void writeHeader(String fileType, double width, double height) {
        DecimalFormat   formatter = new DecimalFormat("0000");
        String          displayWidth = formatter.format(width);
        String          displayHeight = formatter.format(height);
        try {
            _buffer.put(fileType.getBytes(CHAR_SET));
            _buffer.put(COMMA);

            _buffer.put(displayWidth.getBytes(CHAR_SET));
            _buffer.put(COMMA);

            _buffer.put(displayHeight.getBytes(CHAR_SET));
            _buffer.put(COMMA);
            //  write the size of a record with a blank
            _buffer.put("  52\n".getBytes(CHAR_SET));
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }// end of writeHeader method

    /**
     * Time is written as seconds with three decimals, right-aligned in 16 blanks: 1234567 ms gives
     * "1234.567" in the last 8 bytes. The formatted time must not exceed 16 characters, and
     * nbRecords must equal the writeRecord calls that follow, since the reader relies on it.
     */
    public void writeTimeStamp(long timeInMillis, int nbRecords) {
        try{    
            // convert milliseconds to seconds.
            double timeInSeconds = (double) timeInMillis/1000;        
           
            byte[] timeBytes = _decimalFormatter.format(timeInSeconds).getBytes(CHAR_SET);
            // time stamp must be placed at the end of the array
            byte[] bytes = new byte[TIME_STAMP_SIZE-4];
            // put the space character in the array
            for (int i = 0; i < TIME_STAMP_SIZE-4; i++){
               bytes[i] = BLANK_SPACE;
            }

            // add the time stamp at the end of the array.
            for (int i = 0; i < timeBytes.length; i++){
               // Index 15 is the last byte of the text field.
               bytes[15-i] = timeBytes[timeBytes.length-1-i];
            }
            _buffer.put(bytes);
            _buffer.putInt(nbRecords);
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }// end of method writeTimeStamp
    
    /**
     * The second byte is always RECTANGLE whatever objflag is, and the fourth always a blank.
     */
    public void writeRecord(byte objflag, boolean delete, int x, int y, int width, int height, String labelString )
    {
        byte used = ItapWriter.RECTANGLE;
        byte del = ItapWriter.BLANK_SPACE;      // hold bytes, not used.
        if (delete) {
            del = ItapWriter.DELETE;
        }
        
        byte holder3 = ItapWriter.BLANK_SPACE;  // not used.
        
        _buffer.put(objflag);
        _buffer.put(used);       
        _buffer.put(del);
        _buffer.put(holder3);
        _buffer.putInt(x);
        _buffer.putInt(y);
        
        _buffer.putInt(width);
        _buffer.putInt(height); 
        
        // add padding in the label string if necessary.
         
        byte[] bytes = new byte[32];       
       
        // put the space character in the array
        for (int i = 0; i < 32; i++){
           bytes[i] = BLANK_SPACE;                
        }
        
    	
    	try 
    	{  
    		// Characters outside ASCII are replaced; bytes beyond 32 are dropped and shorter
    		// labels keep trailing blanks.
    		byte[] label = labelString.getBytes(CHAR_SET);
    		
    		// copy the label at the start of the array, truncated to 32 bytes.
        	for (int i = 0; i < label.length && i < 32; i++)
        	{  	
        		bytes[i] = label[i];
        	}
        	
        	 _buffer.put(bytes);
        	
        }
        catch (UnsupportedEncodingException e) {
             e.printStackTrace();
         }
        	
        
    }// end of writeRecord method
}// end of ItapWriter class
