/*
 * Carries the APF, OPF and PTF data references that BadaAircraftType copies out in
 * writeDescription and back in updateState.
 */
package torretec.performance.entity;

public class BadaAircraftTypeDescription extends AircraftTypeDescription {
	public APFdata  apfData;
	public OPFdata  opfData;
	public PTFdata  ptfData;

	public BadaAircraftTypeDescription() {
		super();
	}
}
