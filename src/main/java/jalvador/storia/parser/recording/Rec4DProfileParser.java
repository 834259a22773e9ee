package jalvador.storia.parser.recording;

/**
 * <p>Title: Rec4DProfileParser</p>
 *
 * <p>Description: class for parser for TrajectoryEvent recording</p>
 *
 */
public abstract class Rec4DProfileParser extends AbstractRecordingParser{

}
