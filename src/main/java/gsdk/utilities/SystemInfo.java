/*
 * Takes one snapshot of host identity, JVM memory, processor count, OS and VM names and display
 * settings when constructed. The snapshot is then served unchanged through getters and a
 * multi-line toString report. No value is refreshed after construction.
 */
package gsdk.utilities;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

public class SystemInfo implements Serializable {
	private String host;
	private String IPaddress;
	private long freeMemory;
	private long maxMemory;
	private long totalMemory;
	private long localTime;
	private int processors;
	private double percentFree;

	private String VM;
	private String OS;
	private String graphicsMode;
	private String graphicsInfo;
	private Dimension screenSize;
	private int pixelSize;

	//=======================================================================

	public SystemInfo() {
		try {
			// If the local host cannot be resolved, the host name and address keep their default
			// of null.
			InetAddress address = InetAddress.getLocalHost();

			host = address.getHostName();
			IPaddress = address.getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		{
			// Both memory fields are read before percentFreeMemory runs, because it divides
			// freeMemory by totalMemory. The host lookup above may fail without stopping the rest.
			Runtime runtime = Runtime.getRuntime();

			freeMemory = runtime.freeMemory();
			maxMemory = runtime.maxMemory();
			totalMemory = runtime.totalMemory();
			processors = runtime.availableProcessors();
			localTime = System.currentTimeMillis();
			percentFree = percentFreeMemory();

			Properties properties = System.getProperties();

			VM = properties.getProperty("java.vm.name") + " version " + properties.getProperty("java.vm.version");
			OS = properties.getProperty("os.name") + " version " + properties.getProperty("os.version");

			Toolkit tk = Toolkit.getDefaultToolkit();
			String model = tk.getColorModel().toString();

			// The color model's text is split at its first colon. The part before it becomes the
			// mode. The part after the colon and one more character becomes the info. If the text
			// has no colon, indexOf gives -1 and substring throws.
			graphicsMode = model.substring(0, model.indexOf(':'));
			graphicsInfo = model.substring(model.indexOf(':') + 2);
			screenSize = tk.getScreenSize();
			pixelSize = tk.getColorModel().getPixelSize();
		}
	}

	private int percentFreeMemory() {
		// Multiplying the long by 100 before dividing keeps the percentage in integer arithmetic,
		// truncating toward zero. For example, 30,000,000 free of 64,000,000 total gives
		// 3,000,000,000 / 64,000,000 = 46 rather than 46.875.
		return (int) ((100 * freeMemory) / totalMemory);
	}

	//------------------------------------------------------------------------------------------

	public long getFreeMemory() {
		return freeMemory;
	}

	public String getGraphicsInfo() {
		return graphicsInfo;
	}

	public String getGraphicsMode() {
		return graphicsMode;
	}

	public String getHost() {
		return host;
	}

	public String getIPaddress() {
		return IPaddress;
	}

	public long getLocalTime() {
		return localTime;
	}

	public long getMaxMemory() {
		return maxMemory;
	}

	public String getOS() {
		return OS;
	}

	public double getPercentFree() {
		return percentFree;
	}

	public int getPixelSize() {
		return pixelSize;
	}

	public int getProcessors() {
		return processors;
	}

	public Dimension getScreenSize() {
		return screenSize;
	}

	public long getTotalMemory() {
		return totalMemory;
	}

	public String getVM() {
		return VM;
	}

	// Print system state info

	public String toString() {
		// The pattern's S field adds milliseconds to the time of the snapshot, not the time
		// toString is called.
		SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss.S, d MMMM yyyy");

		// Memory figures are divided by 1024 with integer division, so 65,536,000 bytes prints as
		// 64000k. A null host or address prints as "null". screenSize is dereferenced, so it must
		// be set.
		return ("Host     " + host + " [" + IPaddress + "] " + processors + " processor(s)\n" + "OS       " + OS + "\n"
				+ "VM       " + VM + "\n" + "Time     " + df.format(new Date(localTime)) + "\n" + "Memory   "
				+ (freeMemory / 1024) + "k free, " + (totalMemory / 1024) + "k total" + "\n" + "         " + percentFree
				+ "% free" + "\n" + "         " + (maxMemory / 1024) + "k available" + "\n" + "Graphics " + graphicsMode
				+ "\n" + "         " + graphicsInfo + "\n" + "         " + screenSize.width + "x" + screenSize.height
				+ "\n" + "         " + pixelSize + " bits per pixel");
	}

}
