/*
 * Builds a BADA aircraft type entity from three files; createParsers must run first with URLs in
 * APF, OPF, PTF order, then read parses all three and copies their data, a derived performance
 * envelope and sampled low-level speeds onto the entity.
 */
package torretec.performance.parser.standard;

import torretec.performance.entity.BadaAircraftType;
import torretec.performance.entity.OPFdata;

import gsdk.tools.tp.PerformanceEnvelope;

import java.net.URL;

public class BadaAircraftTypeParser extends AircraftTypeParser
{
	private APFParser aPFParser;

	private OPFParser oPFParser;

	private PTFParser pTFParser;

	private String ICAOType;

	private static int[] Samples = BadaAircraftType.LowLevelSamples;

	public void createParsers(URL[] urls, String ICAOType)
	{
		this.ICAOType = ICAOType;
		// urls are ordered APF, OPF, PTF
		aPFParser = new APFParser(urls[0]);
		oPFParser = new OPFParser(urls[1]);
		pTFParser = new PTFParser(urls[2]);
	}

	@Override
	public void read()
	{
		// Without createParsers the parsers stay null, so reading falls back to the base parser.
		if (aPFParser == null)
		{
			super.read();
		} else
		{
			aPFParser.read();
			oPFParser.read();
			pTFParser.read();

			BadaAircraftType aircraft = (BadaAircraftType) getEntity();

			aircraft.setName(ICAOType);

			// add APF data
			aircraft.setAPFData(aPFParser.getAPFData());

			// add OPF data
			OPFdata opfData = oPFParser.getOPFData();
			aircraft.setOPFData(opfData);
			if (opfData != null)
			{
				// The envelope is built only when OPF data exists; the casts truncate, so a stall
				// speed of 130 gives vmin 149.
				PerformanceEnvelope perfEnv = new PerformanceEnvelope();
				// set up performance envelope values
				perfEnv.vmin = (int) (1.15 * opfData.getCruiseStallSpeed());// 15%
																			// above
																			// stall
																			// speed
				perfEnv.vmax = (int) opfData.getMaximumOperatingSpeed();
				// Mach is kept as an integer in thousandths, so Mach 0.82 becomes 820.
				perfEnv.mmo = (int) (1000 * opfData.getMaximumOperationalMach());
				perfEnv.maxAltitude = (int) opfData.getMaximumAltitude();
				// set the performance envelope
				aircraft.setPerformanceEnvelope(perfEnv);
			}
			// add PTF data
			aircraft.setPTFData(pTFParser.getPTFData());
			// Must follow setPTFData, since the profile is read back from the entity's PTF data.
			aircraft.setLowLevelSpeeds(aircraft.getPTFData().getLowLevelSpeedProfile(Samples));
		}
	}
}
