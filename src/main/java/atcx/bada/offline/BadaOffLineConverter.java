/*
 * Converts an aircraft-type database, read through a scenario reader, into a text file of per-type
 * records. main only builds the converter, whose constructor opens the converter frame; the frame
 * later calls execute with the chosen source and destination files. execute sets up the shared
 * number format, loads the AIRCRAFT_TYPE entity manager and opens a buffered writer. It then hands
 * both to writeData, which writes each type's record and closes the writer. writeLine relies on
 * the format that execute prepares.
 */
package atcx.bada.offline;

import torretec.performance.entity.BadaAircraftType;
import torretec.performance.entity.FlightLevelData;
import torretec.performance.server.ACRDatabase;
import torretec.performance.server.BadaScenarioReaderImpl;
import torretec.utilities.FlightLevels;
import torretec.utilities.Speed;

import atcx.bada.offline.graphics.BadaConverterFrame;

import gsdk.entity.EntityManager;
import gsdk.scenario.Scenario;
import gsdk.scenario.ScenarioReader;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.net.MalformedURLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class BadaOffLineConverter
	{
	private static final String NEWLINE = "\n";
	/**
	 * Set by execute; writeLine changes its maximum fraction digits per value while the minimum
	 * stays at one, and it is null until execute has run.
	 */
	private DecimalFormat decimalFormat;
	
	public BadaOffLineConverter()
		{
		// The frame keeps this converter and calls execute from its Calculate button, so nothing
		// is converted here.
		BadaConverterFrame frame = new BadaConverterFrame(this);
		frame.show();
		
		}
		
	private EntityManager createEntityManager(File file)
		{
		try
			{
			ScenarioReader reader = new BadaScenarioReaderImpl();
			// The reader must be attached before read, which loads the file; only the
			// AIRCRAFT_TYPE manager is kept, and null is returned on a malformed URL.
			Scenario scenario = new ACRDatabase(null, null, new TimeManager());
			scenario.setScenarioReader(reader);
			
			scenario.read(file.toURL());
			
			EntityManager manager = scenario.getEntityManager("AIRCRAFT_TYPE");
			return manager;
			}
		catch (MalformedURLException xcp)
			{
			Reporter.Error("", xcp);
			}
		
		return null;
		}
		
	private Writer createFileWriter(File file)
		{
		Writer writer = null;
		
		try
			{
			FileWriter fileWriter = new FileWriter(file);
			writer = new BufferedWriter(fileWriter);
			}
		catch (IOException xcp)
			{
			// On failure the error is reported and null is returned, which makes execute skip
			// writing.
			Reporter.Error("", xcp);
			}
			
		return writer;
		}


	/**
	 * Writes one "name value // note" line. The loop picks the decimal count from the magnitude:
	 * 250 stops at once with 1, 5 gets 2, and 0.05 runs until the cutoff reaches 0.01 and gets 4,
	 * so small values keep their digits. With the minimum at one, 5 prints as 5.0.
	 */
	private void writeLine(Writer writer, String leading, double value, String after)
		throws IOException
		{
		String format = null;
		
		// Zero skips the magnitude loop and is written as a bare 0.
		if (value != 0)
			{
			double cutoff = 10.0;
		
			int decimals;
			for (decimals = 1; cutoff > Math.abs(value); decimals++)
				cutoff /= 10.0;
			
			this.decimalFormat.setMaximumFractionDigits(decimals);
			format = this.decimalFormat.format(value);
			}
		else
			format = "0";
		
		// Pads the name until name plus value span 40 characters, so values end in the same
		// column; longer pairs get no padding.
		while (leading.length() + format.length() < 40)
			leading += " ";
			
		writer.write(leading + format + " // " + after + NEWLINE);
		}
		
	/**
	 * Writes one record per entity in index order, with a CLONES block only when the alias list is
	 * non-empty and a closing END plus blank line. An IOException stops the remaining records, but
	 * the finally block always closes the writer, so the caller must not reuse it.
	 */
	private void writeData(EntityManager manager, Writer writer)
		{
		try
			{
			for (int baseLoop = 0; baseLoop < manager.getEntityCount(); baseLoop++)
				{
				BadaAircraftType type = (BadaAircraftType)manager.getEntity(baseLoop);
	
				//	Write the header for the record
	
				writer.write("AIRCRAFT_TYPE " + type.getName() + NEWLINE);
	
				//	Write the engine type information
	
				writer.write("   ENGINE_TYPE " + type.getEngineType().toUpperCase() + NEWLINE);
				
				//	Write the low level information
	
				writeLine(writer, "   NOMINAL_TURN_RADIUS", type.getNominalTurnRadius(), "radius in nm");
				writeLine(writer, "   TURN_RADIUS_RATE", type.getTurnRadiusRate(), "radius change in nm/ft of altitude ");
				writeLine(writer, "   CAS_CRUISE", type.getCasCruise(), "in knots");
				writeLine(writer, "   CAS_CLIMB", type.getCasClimb(), "in knots");
				writeLine(writer, "   CAS_CLIMB_RATE", type.getCasClimbRate(), "in ft/sec");
				writeLine(writer, "   CAS_CLIMB_CEILING", type.getCasClimbCeiling(), "in ft");
				writeLine(writer, "   CAS_DESCENT", type.getCasDescent(), "in knots");
				writeLine(writer, "   CAS_DESCENT_RATE", type.getCasDescentRate(), "in ft/sec");
				writeLine(writer, "   CAS_DESCENT_CEILING", type.getCasDescentCeiling(), "in ft");
				writeLine(writer, "   MACH_CRUISE", type.getMachCruise(), "in Mach number");
				writeLine(writer, "   MACH_CLIMB", type.getMachClimb(), "in Mach number");
				writeLine(writer, "   MACH_CLIMB_RATE", type.getMachClimbRate(), "in ft/sec");
				writeLine(writer, "   MACH_CLIMB_CEILING", type.getMachClimbCeiling(), "in ft");
				writeLine(writer, "   MACH_DESCENT", type.getMachDescent(), "in Mach number");
				writeLine(writer, "   MACH_DESCENT_RATE", type.getMachDescentRate(), "in ft/sec");
				writeLine(writer, "   MACH_DESCENT_CEILING", type.getMachDescentCeiling(), "in ft");
				
				// Both helpers catch their own IOExceptions, so a failure inside them is reported
				// without ending the loop.
				this.writeLowLevelSpeeds(writer, type);
				this.writeEnvelope(writer, type);

				//	Write the aliases or clones for this type
	
				ArrayList list = type.getAliasList();
	
				if (list != null && list.size() > 0)
					{
					writer.write("   CLONES" + NEWLINE);
	
					for (int loop = 0; loop < list.size(); loop++)
						writer.write("      " + list.get(loop) + NEWLINE);
	
					writer.write("   END" + NEWLINE);
					}
	
				//	Close out this aircraft type record
	
				writer.write("END" + NEWLINE + NEWLINE);
				}
			}
			
		catch (IOException xcp)
			{
			Reporter.Error("", xcp);
			}
		finally
			{
			try
				{
				writer.close();
				}
			catch (IOException xcp)
				{
				Reporter.Error("", xcp);
				}
			}
		}
		
	/**
	 * Writes four rows over the LowLevelSamples flight levels: altitudes and climb CAS in sample
	 * order, then altitudes and descent CAS in reverse order, so each speed row lines up under the
	 * altitude row just above it.
	 */
	private void writeLowLevelSpeeds(Writer writer, BadaAircraftType type)
		{
		int[] Samples = BadaAircraftType.LowLevelSamples;
		
		DecimalFormat df = new DecimalFormat("####0");
		
		try
			{
			writer.write("   LOW_LEVEL_SPEED" + NEWLINE);
			writer.write("      ALTITUDE   ");
			
			for (int s = 0; s < Samples.length; s++)
				{
				FlightLevelData fld = type.getPTFData().getFlightLevelData(Samples[s]);
				writer.write(" " + df.format(FlightLevels.toAltitude(fld.getFlightLevel())));
				}
				
			writer.write(NEWLINE);
			writer.write("      CLIMB_CAS  ");
			
			Speed speed;
			FlightLevelData fld;
			int cas;
			
			for (int s = 0; s < Samples.length; s++)
				{
				fld = type.getPTFData().getFlightLevelData(Samples[s]);
				speed = new Speed(fld.getClimbTASNominalMass(), 2);
				// Converts the nominal-mass climb TAS to CAS at the sample's altitude, rounded to
				// the nearest multiple of 5: 287.4 gives 57.48 + 0.5 = 57.98, truncated to 57,
				// times 5 is 285.
				cas = (int)((speed.getCAS(FlightLevels.toAltitude(Samples[s])) / 5.0) + 0.5) * 5;
				writer.write(" " + df.format(cas));
				}
				
			writer.write(NEWLINE);
			writer.write("      ALTITUDE   ");
	
			for (int s = Samples.length - 1; s >= 0; s--)
				{
				fld = type.getPTFData().getFlightLevelData(Samples[s]);
				writer.write(" " + df.format(FlightLevels.toAltitude(fld.getFlightLevel())));
				}
				
			writer.write(NEWLINE);
			writer.write("      DESCENT_CAS");
	
			for (int s = Samples.length - 1; s >= 0; s--)
				{
				fld = type.getPTFData().getFlightLevelData(Samples[s]);
				speed = new Speed(fld.getDescentTASNominalMass(), 2);
				cas = (int)((speed.getCAS(FlightLevels.toAltitude(Samples[s])) / 5.0) + 0.5) * 5;
				writer.write(" " + df.format(cas));
				}
				
			writer.write(NEWLINE);
			writer.write("   END" + NEWLINE);
			}
			
		catch (IOException xcp)
			{
			Reporter.Error("IO Exception writing ACR file");
			}
		}
		
	/**
	 * Unlike writeLine, this block aligns its columns with tabs.
	 */
	private void writeEnvelope(Writer writer, BadaAircraftType type)
		{
		DecimalFormat machFormatter = new DecimalFormat("0.00");
		
		int cas;
		
		try
			{
			writer.write("   ENVELOPE" + NEWLINE);
			
			// VMIN is 1.15 times the cruise stall speed, truncated: a stall speed of 121 gives
			// 139.15, written as 139.
			cas = (int)(type.getOPFData().getCruiseStallSpeed() * 1.15);
			
			writer.write("      VMIN\t\t" + Integer.toString(cas) + "\t\t // minimum CAS in knots" + NEWLINE);
			
			cas = (int)(type.getOPFData().getMaximumOperatingSpeed());
			
			writer.write("      VMAX\t\t" + Integer.toString(cas) + "\t\t // maximum CAS in knots" + NEWLINE);
			writer.write("      MMO\t\t" + machFormatter.format(type.getOPFData().getMaximumOperationalMach()) + "\t // maximum MACH" + NEWLINE);
			
			int altitude = (int)(type.getOPFData().getMaximumAltitude());
			
			writer.write("      MAX_ALT\t" + Integer.toString(altitude) + "\t // altitude ceiling in feet" + NEWLINE);
			
			writer.write("   END" + NEWLINE);
			}
			
		catch (IOException xcp)
			{
			Reporter.Error("BadaOffLineConverter: writeEnvelope - Exception writing ACR file - " + xcp);
			}
		}
		
	/**
	 * The English locale gives a point as decimal separator whatever the default locale, and
	 * grouping is turned off so large values carry no separators.
	 */
	public void execute(File openFile, File saveFile)
		{
		NumberFormat format = NumberFormat.getInstance(new Locale("en"));
		
		if (format instanceof DecimalFormat)
			{
			this.decimalFormat = (DecimalFormat)format;
		
			this.decimalFormat.setMaximumFractionDigits(1);
			this.decimalFormat.setMinimumFractionDigits(1);
			this.decimalFormat.setGroupingUsed(false);
	
			EntityManager manager = this.createEntityManager(openFile);
			Writer writer = this.createFileWriter(saveFile);

			// A null writer means the destination could not be opened, so nothing is written; Done
			// is reported either way.
			if (writer != null)
				this.writeData(manager, writer);
			}
		else
			Reporter.Error("Could not get the location's Decimal Format object to convert data");
		
		Reporter.Message("Done");
		}

	public static void main(String[] args)
		{
		new BadaOffLineConverter();
		}
	}
