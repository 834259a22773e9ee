/*
 * Dumps a NAVIG file as text, one value per line, into a file named after the input with ".log"
 * appended. The constructor creates the output writer and memory-maps the input read-only in
 * big-endian order. echo then walks the header, the sector names and the waypoint records in the
 * fixed layout and closes both streams. The number of records is not taken from the header:
 * records are read until the buffer is exhausted, and both the counted total and the header's
 * profile count are written at the end.
 */
package jalvador.ipas.navig;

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

/**
 * Reads the supplied NAVIG file and displays it in a human-friendly format 
 * 
 */
public class NavigFileReader {

	private ByteBuffer _buffer;
	private FileInputStream _fis;
	private int _nbSectors;
	private int _nbProfiles;
	private String[] _sectorNames;
	private PrintWriter _writer;
	private static final String CHAR_SET = "ASCII";
	
	
	public static final void main(String[] args) {
		// args[0] is required; running with no arguments throws ArrayIndexOutOfBoundsException.
		NavigFileReader reader = new NavigFileReader(args[0]);
		reader.echo();
	}
	
	public NavigFileReader(String filePath){
		try {
			// e.g. "traffic.nav" is dumped into "traffic.nav.log".
			String outputFileName = filePath + ".log";
			File output = new File(outputFileName);
			output.createNewFile();
			// The log is opened before the input, so a missing input still leaves an empty log
			// file behind.
			_writer = new PrintWriter(new FileOutputStream(output));
			Reporter.Message("Reading " + filePath);
			Reporter.Message("Writing into " + outputFileName);
			_fis = new FileInputStream(filePath);
			FileChannel fc = _fis.getChannel();
			// If opening or mapping fails, the fields stay null and echo only closes what was opened.
			_buffer = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
			// The byte order must match the order the file was written in.
			_buffer.order(ByteOrder.BIG_ENDIAN);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The finally block closes the streams even when reading throws, for example on a truncated
	 * file.
	 */
	public void echo(){
		try {
			if (_buffer != null) {
				echoHeader();
				echoSectors();
				echoProfiles();
			}
		} finally {
			try {
				if (_writer != null) {
					_writer.flush();
					_writer.close();
				}
				if (_fis != null) {
					_fis.close();
				}
				Reporter.Message("Finished");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void echoHeader() {
		echoString(4);//signature
		echoShort();//year
		echoShort();//month
		echoShort();//day
		echoString(16);//descr1
		echoString(16);//descr2
		// The counts are read as signed shorts, and the sector count drives echoSectors, so the
		// header must be read first.
		_nbSectors = _buffer.getShort();
		_writer.println(_nbSectors);
		_nbProfiles = _buffer.getShort();
		_writer.println(_nbProfiles);
		// The 26 padding bytes are printed as a string of NUL characters.
		echoString(26);//unused
	}

	private void echoSectors() {
		_writer.println();
		_sectorNames = new String[_nbSectors];
		for(int sectorIndex=0; sectorIndex<_nbSectors; sectorIndex++){
			// Each name occupies 16 bytes, and its trailing zero padding is kept in the string.
			byte[] bytes = new byte[16];
			_buffer.get(bytes);
			String str = null;
			try {
				str = new String(bytes, CHAR_SET);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			_writer.println(str);
			_sectorNames[sectorIndex] = str;
		}
	}

	private void echoProfiles() {
		_writer.println();
		int nbProfiles = 0;
		// A trailing partial record makes a get call throw BufferUnderflowException.
		while(_buffer.remaining() > 0){
			// Field order: time, latitude, longitude; 11 shorts from heading to region; 8-byte
			// callsign; two phase bytes; activity and flight rules, 48 bytes in all.
			echoInt();
			echoInt();
			echoInt();
			echoShort();
			echoShort();
			echoShort();
			echoShort();
			echoShort();
			echoShort();
			echoShort();
			echoShort();
			echoShort();
			echoShort();
			echoShort();
			echoString(8);
			echoByte();
			echoByte();
			echoShort();
			echoShort();
			nbProfiles++;
		}
		_writer.println("\nNb profiles (real) = " + nbProfiles);
		_writer.println("\nNb profiles (computed) = " + _nbProfiles);
	}
	
	private void echoString(int length) {
		byte[] bytes = new byte[length];
		_buffer.get(bytes);
		String str = null;
		try {
			// Zero padding bytes decode to NUL characters, which are written to the log as they
			// are.
			str = new String(bytes, CHAR_SET);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		_writer.println(str);
	}

	private void echoShort() {
		short value = _buffer.getShort();
		_writer.println(value);
	}
	
	private void echoByte() {
		byte value = _buffer.get();
		_writer.println(value);
		
	}
	
	private void echoInt() {
		int value = _buffer.getInt();
		_writer.println(value);
	}
	

}
