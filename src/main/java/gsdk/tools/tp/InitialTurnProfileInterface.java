package gsdk.tools.tp;

/**
  Interface for initial turn profile.
 */
public interface InitialTurnProfileInterface extends TurnProfileInterface
{
	/**
	  Returns initial turn state.
	  @return Initial turn state.
	 */
	public AircraftState getInitialTurnState();
}
