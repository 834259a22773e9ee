/*
 * Reads and writes scripts of timed orders as text files with one order per line, and keeps an
 * index file listing the scripts in the same directory. Each line holds an HH:mm:ss time, a
 * target, an order name and optional parameters. Times are parsed and formatted through the
 * scenario's TimeManager. One instance is made on first request. Building it copies the home
 * scripts into a writable local root when no local scripts directory exists yet. A successful
 * write or delete, or a failed open during read, calls updateIndex, which rebuilds the index that
 * getAvailableScripts reads.
 */
package atcx.scriptedevent.server;

import atcx.scriptedevent.SeDefaults;
import atcx.scriptedevent.entity.AvailableScripts;
import atcx.scriptedevent.entity.ScriptTargetFilter;
import atcx.scriptedevent.entity.desc.ScriptedEventDescription;

import gsdk.entity.EntityDescriptionList;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;
import gsdk.utilities.url.URLConverter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public final class OrderReaderWriter {
	/**
	 * The same pattern is used to parse and to format, so a written time reads back to the same
	 * value.
	 */
	private final static String timeFormat = "HH:mm:ss";
	public final static String orderFileExtension = ".dat";
	public final static String INDEX_FILE_NAME    = "index.dat";
	
	private TimeManager timeManager;
		
	private SeScriptUrl scriptUrl;
	
	private static OrderReaderWriter singleton = null;
	
	/**
	 * The first call fixes the TimeManager; later calls ignore their scenario argument and return
	 * that first instance.
	 */
	public static OrderReaderWriter getSingleton(Scenario scenario) {
		if (singleton == null) {
			singleton = new OrderReaderWriter(scenario);	
		}	
		return singleton;	
	}
	
	private OrderReaderWriter(Scenario scenario) {
		this.timeManager = scenario.getTimeManager();
		this.scriptUrl = new SeScriptUrl();
		SeScriptUrl.CurrentUrls urls = this.scriptUrl.getCurrentUrls();
		// Transfer happens only when both roots are known and the local root can be written.
		if (urls.homeRoot!=null && urls.localRoot!=null) {	
			if (this.scriptUrl.isWriteable(urls.localRoot)) {
				this.transferScriptFiles(urls.homeRoot, urls.localRoot);
			}
		}
	}
	
	public EntityDescriptionList read(String scriptName, ScriptTargetFilter filter) {
		return this.read(this.getScriptUrl(scriptName), filter);
	}
	
	// resolve a script name to its URL; script names are plain file names within the scripts directory
	private URL getScriptUrl(String scriptName) {
		// Rejects names that could point outside the scripts directory: separators, "." and "..",
		// and '%'. For example, "../x.dat" is rejected and "approach.dat" passes. On null,
		// read(URL) reports an error and returns null, write reports an error, and delete returns
		// silently.
		if (scriptName == null || scriptName.length() == 0 || scriptName.equals(".") || scriptName.equals("..")
				|| scriptName.indexOf('/') >= 0 || scriptName.indexOf('\\') >= 0 || scriptName.indexOf('%') >= 0) {
			Reporter.Error("OrderReaderWriter: invalid script name - " + scriptName);
			return null;
		}
		return this.scriptUrl.getScriptUrl(scriptName);
	}
	
	// return an EntityDescriptionList containing the Orders read in from the specified script file
	public EntityDescriptionList read(URL url, ScriptTargetFilter filter) {
		// A rejected script name arrives here as null, and the caller gets null rather than an
		// empty list.
		if (url == null) {
			Reporter.Error("OrderReaderWriter: read() - file URL was null");
			return null;
		}
		
		EntityDescriptionList list = new EntityDescriptionList();
				
		BufferedReader in=null;
		String line=null;
		try {
			in = new BufferedReader(new InputStreamReader(url.openStream()));
		} catch (Exception e) {
			Reporter.Error("OrderReaderWriter: read() - couldn't open file for reading, " + url.getPath() + " " + e);
			// if file doesn't exist, make sure it's deleted from index
			updateIndex(url);
			return list;
		}
		
		while (true) {
			try {
				if ( (line=in.readLine()) == null) {
					in.close();
					break;
				}
				// Blank lines and lines starting with '/' or '#' are skipped. Lines with fewer
				// than three fields, or whose target the filter rejects, give null and are
				// dropped.
				if (line.length()>0 && line.charAt(0)!='/' && line.charAt(0)!='#') {
					ScriptedEventDescription desc =  this.getOrderDescription(line, filter);
					if (desc != null) {
						list.add(desc);
					}
				}
			} catch (IOException ioe) {
				Reporter.Error("OrderReaderWriter: read() - error reading file, " + url + " - " + ioe);
				closeQuietly(in);
				return list;
			}
			
		}	
		
		return list;
	}
	
	public void write(String scriptName, EntityDescriptionList entityDescriptionList,ScriptTargetFilter filter ) {
		this.write(this.getScriptUrl(scriptName), entityDescriptionList, filter);
	}
	
	// write an EntityDescriptionList of orders to the specified script file
	public void write(URL url, EntityDescriptionList entityDescriptionList,ScriptTargetFilter filter) {	
		// Writing is refused unless the active root can be written, whatever the URL is.
		if (!this.scriptUrl.getCurrentUrls().isActiveRootWriteable || url==null) {
			Reporter.Error("OrderReaderWriter: write() - cannot write URL - " + url);
			return;
		}
		
		File file = URLConverter.toFile(url);
		// If creating the file fails, that is logged, but the FileWriter below is still tried.
		if (!file.exists()) {
			try {
				if (!file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
				}
				file.createNewFile();
			} catch (IOException ioe) {
				Reporter.Error("OrderReaderWriter: write() - error creating file, " + file.getName() + " - " + ioe);
			}
		}		
			
		BufferedWriter out=null;
		try {
			// FileWriter truncates any existing file, so the whole script is replaced by the list.
			out = new BufferedWriter(new FileWriter(file));
			
			for (int i=0; i<entityDescriptionList.getSize(); i++) {
				ScriptedEventDescription desc = (ScriptedEventDescription)entityDescriptionList.getDescription(i);
				// The filter is applied on writing as well; a null filter keeps every order.
				if ( filter==null || filter.acceptTarget(desc.orderTarget) ) {
					out.write(this.getOrderString(desc) + "\n");
				}
			}
			
			out.close();
			
		} catch (IOException ioe) {
			Reporter.Error("OrderReaderWriter: write() - error writing file, " + file.getName() + " - " + ioe);
			closeQuietly(out);
			// After a write error the index is left unchanged.
			return;
		}
		
		// update index of scripts
		this.updateIndex(url);
	}
	
	public void delete(String scriptName) {
		URL url = this.getScriptUrl(scriptName);
		if (url == null) {
			return;
		}
		File file = URLConverter.toFile(url);
		if (file!=null && file.exists()) {
			// The index is updated only after a successful deletion; a missing file is a silent
			// no-op.
			if (!file.delete()) {
				Reporter.Error("OrderReaderWriter: delete() - error deleting file, " + scriptName);
			} else {
				this.updateIndex(url);
			}
		}			
	}
	
	//create an index file to list the available scripts
	private void updateIndex(URL url) {
		if (url==null || !this.scriptUrl.getCurrentUrls().isActiveRootWriteable) {
			Reporter.Error("OrderReaderWriter: updateIndex() - cannot update the script index for URL - " + url);
			return;
		}
		
		File scriptFile = URLConverter.toFile(url);
		
		// The index is built from the files in the script's directory, not from the URL itself.
		// This lets it drop an unreadable script after a failed read. Every .dat file except the
		// index file is listed.
		File[] files = scriptFile.getParentFile().listFiles(
			new FileFilter() {
				public boolean accept(File f) {
					if( f.getName().endsWith(OrderReaderWriter.orderFileExtension) &&
						!f.getName().equals(OrderReaderWriter.INDEX_FILE_NAME)	) {
						return true;
					}
					return false;
				}
			}       
			);
		// listFiles returns null if the path is not a directory or an I/O error occurs; that case
		// is treated as empty, giving an empty index.
		if (files == null) {
			files = new File[0];
		}
		File index = new File(scriptFile.getParentFile().getPath(), OrderReaderWriter.INDEX_FILE_NAME);
		try {
			if (!index.exists()) {
				if (!index.getParentFile().exists()) {
					index.getParentFile().mkdirs();
				}
				index.createNewFile();
			}
		} catch (IOException ioe) {
			Reporter.Error("OrderReaderWriter: updateIndex() - error creating index, " + index.getName() + " - " + ioe);
		}		
		
		BufferedWriter out=null;
		try {
			// The index is rewritten whole each time, in the order listFiles returns.
			out = new BufferedWriter(new FileWriter(index));
			
			for (int i=0; i<files.length; i++) {
				out.write(files[i].getName() + "\n");
			}
			
			out.close();
			
		} catch (IOException ioe) {
			Reporter.Error("OrderReaderWriter: updateIndex() - error writing index, " + index.getName() + " - " + ioe);
			closeQuietly(out);
		}		
	}
	
	private ScriptedEventDescription getOrderDescription(String line, ScriptTargetFilter filter) {
		// Fields are split on runs of whitespace, so params is only the fourth token and any later
		// tokens are dropped. Example: "00:05:00 F1 XFL 350" gives target F1, name XFL, params
		// "350".
		String[] orderParts = line.split("\\s+");
		if (orderParts.length < 3) {
			return null;
		}
			
		double time = timeManager.getTime(orderParts[0], OrderReaderWriter.timeFormat);
		String target = orderParts[1];
		String orderName = orderParts[2];
		String params = orderParts.length>3 ? orderParts[3] : null;
		
		// The read-time filter drops lines for unwanted targets before any description is built.
		if (filter != null && !filter.acceptTarget(target)) {
			return null;
		}
		
		ScriptedEventDescription eventDesc = new ScriptedEventDescription(time, target, orderName,params);
			
		return eventDesc;
	}
	
	private String getOrderString(ScriptedEventDescription desc) {
		
		// Fields are tab-separated, and a null params value becomes a trailing tab. That line
		// reads back as three fields because String.split drops trailing empty strings.
		String orderString = "" + timeManager.getTimeString(desc.orderTime, OrderReaderWriter.timeFormat) + "\t" +
						 desc.orderTarget + "\t" +
						 desc.orderName + "\t" +
						 (desc.params == null ? "" : desc.params);
		return orderString;
	}
	
	public AvailableScripts getAvailableScripts() {
		URL indexUrl = this.scriptUrl.getScriptUrl(OrderReaderWriter.INDEX_FILE_NAME);
			
		if (indexUrl != null) {
			ArrayList scripts = new ArrayList();
			BufferedReader fr = null;
			try {
				fr = new BufferedReader(new InputStreamReader(indexUrl.openStream()));
				String line = null;
				while ( (line = fr.readLine()) != null) {
					scripts.add(line);
				}
				fr.close();
			} catch (Exception e) {
				closeQuietly(fr);
				return new AvailableScripts(null, this.scriptUrl.getCurrentUrls().isActiveRootWriteable);
			}
			return new AvailableScripts((String[])scripts.toArray(new String[scripts.size()]), this.scriptUrl.getCurrentUrls().isActiveRootWriteable);
		}
		return new AvailableScripts(null, this.scriptUrl.getCurrentUrls().isActiveRootWriteable);
	}
	
	// copy contents of {root}/scripts/ to local scripts/ if it doesn't exist there already
	private void transferScriptFiles(URL fromDirUrl, URL toDirUrl) {
		BufferedReader fr = null;
		try {
			// Source and destination directory URLs are built by appending the scripts directory
			// name to each root.
			URL homeFileUrl = new URL(fromDirUrl.toString() + '/' + SeDefaults.SCRIPTS_DIRECTORY);
			URL localFileUrl = new URL(toDirUrl.toString() + '/' + SeDefaults.SCRIPTS_DIRECTORY);
		
			// if not exists, then copy files to local scripts directory
			File destDir = URLConverter.toFile(localFileUrl);
			// Transfer is skipped whenever the local scripts directory exists, even if it is
			// empty.
			if (destDir.exists()) 
				return;
			
			// otherwise create directory and transfer
			
			// grab index file
			URL indexFileUrl = new URL(homeFileUrl.toString() + "/" + OrderReaderWriter.INDEX_FILE_NAME);
			fr = new BufferedReader(new InputStreamReader(indexFileUrl.openStream()));
			
			String scriptName = null;
			while ( (scriptName= fr.readLine()) != null) {
				
				// construct paths
				URL fromUrl = new URL(homeFileUrl.toString() + '/' + scriptName);			
				URL toUrl = new URL(localFileUrl.toString() + '/' + scriptName);			

				// read and write EntityDescriptionList
				EntityDescriptionList scriptsDesc = this.read(fromUrl, null);
				if (scriptsDesc != null) 
					this.write(toUrl, scriptsDesc, null);
			}
			fr.close();
			
		} catch (MalformedURLException mue) {
			// A failure stops the transfer and is logged only as a message; scripts already copied
			// stay in place.
			Reporter.Message("OrderReaderWriter: transferScriptFiles() - home scripts not transferred - MalformedURLException");
		} catch (IOException ioe) {
			Reporter.Message("OrderReaderWriter: transferScriptFiles() - home scripts not transferred - IOException");
		} finally {
			closeQuietly(fr);
		}
	}
	
	/**
	 * Close errors are ignored; callers use this on paths that have already reported their own
	 * error.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
