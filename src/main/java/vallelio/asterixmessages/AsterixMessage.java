package vallelio.asterixmessages;

import vallelio.asterixmessages.fields.AbstractField;

import gsdk.application.ApplicationContext;
import gsdk.middleware.socket.BinaryDatagram;
import gsdk.utilities.Reporter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * A list of records that all share one category, read from and written as ASTERIX data blocks.
 */
public class AsterixMessage extends ArrayList implements BinaryDatagram
{
  private ApplicationContext context;
  /**
   * 0 means no category yet, and the first record added fixes it.
   */
  private int messageCategory = 0;

  /** Construct a message. */
  public AsterixMessage()
  {
  }
  
  /**
   * Set up the application context
   * @param context
   */
  public void setContext(ApplicationContext context)
  {
    // Must be set before any data is read, because version lookup during parsing reads the context
    // name.
    this.context = context;
  }
  

  

  /**
   * Get the category of this message.
   * 
   * @return an int containing the category of the messages this holds.
   */
  public int getCategory()
  {
    return messageCategory;
  }

  /**
   * Get the raw byte data representing this message.
   * 
   * @return the raw byte data.
   */
  public byte[] getRawData()
  {
    return getStreamData().toByteArray();
  }

  /**
   * Set the byte data for this message. The data may contain a stream of multiple asterix datablocks.
   * 
   * @param data
   *          byte array, contains this asterix block in binary form.
   * 
   * @throws AsterixException
   */
  public void setRawData(byte[] data) throws AsterixException
  {
      // Records parsed before an error stay in the list, and the rest of the packet is dropped.
      try
        {
          setStreamData_binary(new ByteArrayInputStream(data));
        }
      catch(AsterixException ae)
        {
          /** An Asterix Exception in a UDP packet is not a terminal condition, so it is ignored. */
        }   
  }

  /**
   * Set the data for this message.
   * 
   * @param inputStream
   *          input stream for a set of asterix records.
   * @param recordedFileDatablockLength
   *          int containing the number of bytes in the block being read.
   * @exception AsterixException
   *              may be thrown during the reading process.
   */

  public void setStreamData_recorded(InputStream inputStream, int recordedFileDatablockLength) throws AsterixException
  {
    try
    {
      // Consumption is measured by the fall in available(), so the stream must report all
      // remaining bytes, as ByteArrayInputStream does.
      int positionBefore = inputStream.available();

      while ((positionBefore - recordedFileDatablockLength) != inputStream.available())
      {
        readDataBlock(inputStream);
      }
    }
    catch (IOException ioe)
    {
      throw new AsterixException(ioe.toString());
    }
  }

  /**
   * Set the data for this message - this does not include the length parameter. The code will read until available method says "0".
   * 
   * @param inputStream
   *          input stream for a set of asterix records.
   * 
   * @exception AsterixException
   *              may be thrown during the reading process.
   */
  public void setStreamData_binary(InputStream inputStream) throws AsterixException
  {
    // Just read as much as possible from the stream - the information expected is one or more Asterix blocks.
    try
    {
      // Relies on available() reaching 0 at the end of the data, which holds for
      // ByteArrayInputStream.
      while (inputStream.available() > 0)
      {
        readDataBlock(inputStream);
      }
    }
    catch (IOException ioe)
    {
      throw new AsterixException(ioe.toString());
    }
  }

  /**
   * Set the data for this message.
   * 
   * @param inputStream
   *          the raw data stream containing the Asterix blocks.
   * @param dataBlockLength
   *          the number of bytes to read from the stream.
   * @exception Exception
   *              may be thrown during the reading process.
   */
  public void setStreamData_binary(InputStream inputStream, int dataBlockLength) throws Exception
  {
    byte[] set = new byte[dataBlockLength];
    // Reads until dataBlockLength bytes are filled; if the stream ends first, the unfilled tail of
    // the array stays zero.
    inputStream.readNBytes(set, 0, dataBlockLength);

    // Goes through setRawData, so parse errors are swallowed here too.
    setRawData(set);
  }

  /**
   * Read an entire data block from the input stream. The category is read from the first byte, and a template is found for it. Then the remainder is read, record by record.
   * 
   * @param inputStream
   *          the raw input data stream.
   * @throws AsterixException
   *           may be thrown if appropriate
   */
  private void readDataBlock(InputStream inputStream) throws AsterixException
  {
    // The category read from the block picks the template and record classes, together with the
    // version configured for the context.
    BitStream bitStream = new BitStream(context, inputStream);
    AsterixFactory factory = new AsterixFactory(context, bitStream.getCategory());
    AsterixTemplate template = factory.createTemplate();

    bitStream.moveToRecord(0);

    while (bitStream.hasMoreRecords())
    {
      bitStream.moveToNextRecord();

      AsterixRecord record = factory.createRecord();

      if (record != null)
      {
        record.initialise(bitStream, template);
        // Throws if this block's category differs from records already held, which ends parsing of
        // the remaining input.
        addRecord(record);
      }
      else
      {
        Reporter.Error("Unknown Asterix Message: Category" + bitStream.getCategory());
      }
    }
  }

  /**
   * Always writes a single data block, even when the records were read from several. On failure
   * the error is reported and whatever was written so far, possibly nothing, is returned.
   */
  public ByteArrayOutputStream getStreamData()
  {
    ByteArrayOutputStream oStream = new ByteArrayOutputStream();
    ByteArrayOutputStream datablockStream = new ByteArrayOutputStream();

    Iterator itRecords = iterator();
    try
    {
      while (itRecords.hasNext())
      {
        AsterixRecord record = (AsterixRecord) itRecords.next();
        datablockStream.write(record.getRawData());
      }

      // Layout is a 1-byte category and a 2-byte length that counts these 3 header bytes, then the
      // records; records of 10 and 12 bytes give length 25.
      oStream.write(AbstractField.intToByteArray(messageCategory, 1));// Write the asterix CATEGORY
      oStream.write(AbstractField.intToByteArray(datablockStream.size() + 3, 2));// +3 makes up for the fields we are adding - categroy and length.
      oStream.write(datablockStream.toByteArray());
    }
    catch (Exception e)
    {
      Reporter.Error("Problem creating Asterix Message data stream: " + e.toString());
      e.printStackTrace();
    }
    return oStream;
  }

  public void addRecord(AsterixRecord message) throws AsterixException
  {
    if (message == null)
      return;

    // A record reporting category 0 leaves the category unset for the next record to fix.
    if (messageCategory == 0)
    {
      messageCategory = message.getCategory();
    }

    // Only allow records of the same category to be added.
    if (messageCategory != message.getCategory())
      throw new AsterixException("Asterix Error: Attempt to add an Asterix category " + message.getCategory() + " record to a category " + messageCategory + " message.");

    add(message);
  }

  /**
   * Get the records in the template.
   * 
   * @return - an array of Asterix records contained in the template.
   */
  public AsterixRecord[] getRecords()
  {
    // The array is new on each call, but it holds the same record objects as the list.
    AsterixRecord[] records = new AsterixRecord[size()];
    Iterator itRecords = iterator();
    int i = 0;

    while (itRecords.hasNext())
    {
      records[i++] = (AsterixRecord) itRecords.next();
    }

    return records;
  }

  public String toString()
  {
    return "Asterix Category " + getCategory() + " message, containing " + size() + " records.";
  }

  public String toLongString()
  {
    StringBuffer sb = new StringBuffer();
    Iterator itRecords = iterator();

    while (itRecords.hasNext())
    {
      sb.append(itRecords.next().toString());
    }
    return sb.toString();
  }

  /**
   * This overloads equals(Object) rather than overriding it, so callers holding an Object
   * reference get ArrayList's element comparison instead.
   */
  public boolean equals(AsterixMessage message)
  {
    byte[] thisData = getRawData();
    byte[] thatData = message.getRawData();

    try
    {
      for (int i = 0; i < thisData.length; i++)
      {
        if (thisData[i] != thatData[i])
          return false;
      }
    }
    catch (Exception npe)
    {
      // The other array is short, but so far the other bytes match so we must not match
      return false;
    }

    return true;
  }
}
