package atc.stca.server;

import atc.ias.entity.TrackImpl;

import gsdk.geometry.Position;
import gsdk.geometry.Vector2D;

import junit.framework.TestCase;

/**
 * Two tracks flying side by side at the same level, speed and heading stay inside the conflict
 * range for the whole lookahead, so STCA must report them.
 */
public class STCACalculatorTest extends TestCase
{
	public void testParallelSameSpeedTracksInsideRangeAreInConflict()
	{
		TrackImpl first = track("ABC101", 0.0);
		TrackImpl second = track("XYZ202", 3000.0);

		assertNotNull(new STCACalculator().computeSTCA(first, second));
	}

	private TrackImpl track(String callsign, double y)
	{
		TrackImpl track = new TrackImpl();
		track.setName(callsign);
		Position position = new Position();
		position.x = 0.0;
		position.y = y;
		position.z = 9000.0;
		position.v = 200.0;
		position.cr = 0.0;
		position.h = new Vector2D(1.0, 0.0);
		track.setPosition(position);
		return track;
	}
}
