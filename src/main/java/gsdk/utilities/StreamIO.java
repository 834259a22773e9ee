package gsdk.utilities;

import gsdk.scenario.ScenarioTokenizer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Each opener reports failures through Reporter.Error and returns null. A returned tokenizer holds
 * an open stream that is not closed here; the caller owns it.
 */
public class StreamIO {
	static String FILE_PREFIX = "file://";
	static String FILE = "file:///";
	static String HTTP = "http:///";
	static String FTP = "ftp:///";

	static int PathOnly = 0, HomePath = 1, URLPath = 2, HomeURLPath = 3;

	//-----------------------------------------------------------------------
	// Stream configurations. New version returns a configured stream
	// based on the path and type. The stream is initialised with a single
	// word character (_) for decoding and we can add more later
	//
	// The OpenInputURL method handles file:// URLs directly and treats
	// any other path as a class loader resource.
	//
	// Note that OpenInputURL can return null if the resource doesn't exist
	
	public static ScenarioTokenizer openScenarioTokenizer(String path) {
		ScenarioTokenizer TokenStream = null;
		
		try {
			InputStream IS = OpenInputURL(path);
			// When OpenInputURL returns null, this line throws and the tokenizer stays null.
			BufferedReader Input = new BufferedReader(new InputStreamReader(IS));
			TokenStream = new ScenarioTokenizer(Input);
			// Makes '_' a word character, so "max_speed" is read as one word token instead of
			// splitting at '_'.
			TokenStream.wordChars('_', '_');
		} catch (Exception e) {
			Reporter.Error("StreamIO: Open token stream: IO Exception opening " + path);
			// Only these two exception types have their text reported. Others get just the generic
			// line.
			if (e instanceof FileNotFoundException)
				Reporter.Error(e + "");
			if (e instanceof MalformedURLException)
				Reporter.Error(e + "");
		}

		return TokenStream;
	}

	public static ScenarioTokenizer openScenarioTokenizer(URL url) {
		ScenarioTokenizer TokenStream = null;
		
		try {			
			InputStream IS = url.openStream();
			BufferedReader Input = new BufferedReader(new InputStreamReader(IS));
			TokenStream = new ScenarioTokenizer(Input);
			TokenStream.wordChars('_', '_');
		} catch (Exception e) {
			Reporter.Error("StreamIO: Open token stream: IO Exception opening " + url);
		}

		return TokenStream;
	}

	//-----------------------------------------------------------------------
	// Stream Tokenizer stream
	//
	// Takes a path or URL and opens the stream, and then runs the tokenizer
	// on the data. The tokeniser is returned as a handle to the caller. If an
	// exception occurs it is reported as an error and null is returned. If
	// everything is OK, the stream is left open for reading and parsing.
	//
	// Note: There are two versions of this. One takes a URL and opens its
	// stream directly, the other takes a path that is either a file:// URL
	// or a class loader resource.

	public static StreamTokenizer OpenStreamTokenizer(URL url) {
		StreamTokenizer TokenStream = null;
		
		try {			
			InputStream IS = url.openStream();
			BufferedReader Input = new BufferedReader(new InputStreamReader(IS));
			TokenStream = new StreamTokenizer(Input);
			TokenStream.wordChars('_', '_');
		} catch (Exception e) {
			Reporter.Error("StreamIO: Open token stream: IO Exception opening " + url);
			e.printStackTrace();
		}

		return TokenStream;
	}
	
	public static StreamTokenizer OpenStreamTokenizer(String path) {
		StreamTokenizer TokenStream = null;

		try {
			InputStream IS = OpenInputURL(path);
			BufferedReader Input = new BufferedReader(new InputStreamReader(IS));
			TokenStream = new StreamTokenizer(Input);
			TokenStream.wordChars('_', '_');
		} catch (Exception e) {
			Reporter.Error("StreamIO: Open token stream: IO Exception opening " + path);
			e.printStackTrace();
		}

		return TokenStream;
	}

	//-----------------------------------------------------------------------
	// Stream Tokenizer stream
	//
	// Sibling of OpenStreamTokenizer that uses a gzip stream instead of a
	// text stream. Note that this doesn't enable zip-related features such
	// as directory enumeration, in fact it is specifically aimed at enabling
	// script files to be loaded in a compressed form, thus saving you space.
	// We can access zips by using OpenZipTokenizer

	public static ScenarioTokenizer OpenGzipTokenizer(String Path) {
		ScenarioTokenizer TokenStream = null;

		try {
			InputStream IS = OpenInputURL(Path);
			// The gzip header is read here, so non-gzip data fails at once with an IOException and
			// null is returned.
			GZIPInputStream GzipStream = new GZIPInputStream(IS);
			InputStreamReader ISR = new InputStreamReader(GzipStream);
			BufferedReader Input = new BufferedReader(ISR);
			TokenStream = new ScenarioTokenizer(Input);
			TokenStream.wordChars('_', '_');
		} catch (Exception e) {
			Reporter.Error("StreamIO: Open GZIP: IO Exception opening " + Path);
		}

		return TokenStream;
	}

	
	//-----------------------------------------------------------------------
	// Stream Tokenizer stream

	// Open a compressed stream. The stream is zip-encoded but is intended
	// as the mechanism for loading compressed files, not for browsing through
	// the zip. It accesses the first file listed in the stream.

	public static ScenarioTokenizer openZipStreamTokenizer(String path) {
		ScenarioTokenizer tokenStream = null;

		try {
			InputStream is = OpenInputURL(path);
			ZipInputStream zipStream = new ZipInputStream(is);

			// Positions the stream at the first entry. The reader then sees only that entry's
			// bytes.
			ZipEntry entry = zipStream.getNextEntry();

			if (entry != null) {
				InputStreamReader isr = new InputStreamReader(zipStream);
				BufferedReader input = new BufferedReader(isr);
				tokenStream = new ScenarioTokenizer(input);
				tokenStream.wordChars('_', '_');
			} else
				Reporter.Message("No map data found in zip file: " + path);
		} catch (Exception e) {
			Reporter.Error("StreamIO: Open ZIP stream: IO Exception opening " + path);
		}

		return tokenStream;
	}
	
	//-----------------------------------------------------------------------
	// Stream Tokenizer stream

	// Sibling of OpenStreamTokenizer, but operates on a zip file. Returns
	// the first entry in the file unless one is specified by name. Supports
	// both URL and simple path options.

	// Essentially the same as the openZipStreamTokenizer method, but for the
	// fact that we can specify an entry file from the zipfile. The stream
	// access is then used by a Tokenizer for general purpose parsing.

	public static ScenarioTokenizer OpenZipTokenizer(String Path) {
		return OpenZipTokenizer(Path, null);
	}
	
	// Reads the directory entries and opens a file using the entry name
	
	public static ScenarioTokenizer OpenZipTokenizer(String Path, String EntryName) {
		ScenarioTokenizer TokenStream = null;

		if (IsURL(Path))
			Path = RemoveProtocol(Path);

		try {			
			// The ZipFile must stay open, because the returned tokenizer reads through
			// ZF.getInputStream.
			ZipFile ZF = OpenZip(Path);
			ZipEntry Entry = null;
			Enumeration EntrySet = ZF.entries();

			if (EntryName != null) { // User has identified an entry
				while (EntrySet.hasMoreElements()) {
					Entry = (ZipEntry) EntrySet.nextElement();
					if (Entry.getName().equals(EntryName))
						break;
					Entry = null; // Not found unless a later entry matches
					}
				}
			else Entry = (ZipEntry) EntrySet.nextElement(); // Open first entry

			if (Entry != null) {
				InputStream IS = ZF.getInputStream(Entry);
				BufferedReader MapInput = new BufferedReader(new InputStreamReader(IS));
				TokenStream = new ScenarioTokenizer(MapInput);
				TokenStream.wordChars('_', '_');
				}
			}
		catch (Exception e) {
			Reporter.Error("StreamIO: Open ZIP: IO Exception opening " + Path + "/" + EntryName);
			}
		return TokenStream;
		}

	// Open an InputStream to a file source. The InputStream is returned to
	// the caller, who is responsible for reading and genereally controlling
	// things like exceptions and closing the stream. The path may be a direct
	// resource specifier, such as "scripts/test.dat", i.e. a name that
	// identifies a location and object name, which is loaded through the
	// class loader.
	//
	// Alternatively a file:// URL can be provided. In this case the
	// code can't use a resource mechanism, so we decode the file
	// part of the string and use that to access the file directly.

	private static InputStream OpenInputURL(String path) 		
		throws FileNotFoundException, MalformedURLException {
			
		boolean isFilePath = path.indexOf(FILE_PREFIX) != -1;
		
		if (isFilePath) {
			URL url = new URL(path);
			File f = new File(url.getFile());
			return new FileInputStream(f);
		} else
			return StreamIO.class.getClassLoader().getResourceAsStream(path);
		}

	//-----------------------------------------------------------------------

	// Roughly test if the string is a URL by looking for the things that
	// are essential for such identification

	private static boolean IsURL(String Path) {
		int colon = Path.indexOf(':');

		if (colon == -1)
			return false;

		int slash = Path.indexOf('/');

		if (slash == -1)
			return false;

		int protocol = Path.indexOf(":///");

		if ((colon < slash) && (protocol != -1))
			return true;

		return false;
	}

	// Remove any prefix decorations from a URL and return the direct file
	// reference

	private static String RemoveProtocol(String Path) {
		if (IsURL(Path)) {
			// +4 skips ":///".
			return Path.substring(Path.indexOf(":///") + 4);
		}

		return Path;
	}

	//-----------------------------------------------------------------------
	// Access a zip file as a general ZipFile. The path is resolved as a
	// class loader resource.

	private static ZipFile OpenZip(String Path) {
		ZipFile Zip = null;

		StreamIO uselessObj = new StreamIO();
		// A missing resource makes getResource return null, and the NullPointerException is thrown
		// outside the try below. It is caught by OpenZipTokenizer's handler.
		Path = uselessObj.getClass().getClassLoader().getResource(Path).getPath();

		try {
			Zip = new ZipFile(Path);
			if (Zip.size() > 0) {
				return Zip;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Zip;
	}

}
