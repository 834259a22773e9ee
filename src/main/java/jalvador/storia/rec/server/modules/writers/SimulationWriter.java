package jalvador.storia.rec.server.modules.writers;

/**
 * This interface provides methods to write serialised xml for simulation 
 * and exercise header and trailer elements in The STORIA Simulator Replay files.
 */
public interface SimulationWriter extends XmlWriter
{
  /**
   * Records the simulation-level data
   * @param coordinationFreq the coordination frequency
   */
  void writeSimulationHeader (String coordinationFreq);

  /**
   * Records the exercise-level data
   * @param exerciseType the exercise mode of a feasibility study exercise, prospective operative 
   *        exercise, safety analysis exercise, safety monitoring exercise, post operative exercise, etc.
   */
  void writeExerciseHeader (String exerciseType);

  /**
   * Records the run-of-an-exercise level data
   * @param exerciseType is the name of the set up of the exercise
   */
  void writeRunExerciseHeader (String exerciseType);

  /**
   * Writes the serialised xml for the run of an exercise trailer information
   */
  void writeRunExerciseTrailer();

  /**
   * Writes the serialised xml for the exercise trailer information
   */
  void writeExerciseTrailer();

  /**
   * Writes the serialised xml for the simulation trailer information
   */
  void writeSimulationTrailer();
}
