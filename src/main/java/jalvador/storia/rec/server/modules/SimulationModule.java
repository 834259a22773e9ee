/*
 * Forwards header, trailer and stopRecording calls one for one to a SimulationWriter, which
 * RecModule.getWriter loads and which is initialised with the given XML writer.
 */
package jalvador.storia.rec.server.modules;

import jalvador.storia.rec.server.modules.writers.SimulationWriter;

import gsdk.application.ApplicationContext;
import gsdk.parser.xml.XmlWriterAdaptor;

public class SimulationModule extends RecModule
{
	private SimulationWriter simulationWriter;

	public SimulationModule(ApplicationContext context, XmlWriterAdaptor xmlWriter)
	{
		super(context);

		simulationWriter = (SimulationWriter)getWriter(SimulationWriter.class);
		// getWriter returns null when loading fails; initialise is then skipped and the field
		// stays null for every later delegate call.
		if (simulationWriter != null)
		{
			simulationWriter.initialise(context, xmlWriter);
		}
	}

	public void writeSimulationHeader(String simulationName)
	{
		simulationWriter.writeSimulationHeader(simulationName);
	}

	public void writeExerciseHeader(String exercise)
	{
		simulationWriter.writeExerciseHeader(exercise);
	}

	public void writeRunExerciseHeader(String exerciseName)
	{
		simulationWriter.writeRunExerciseHeader(exerciseName);
	}

	public void writeSimulationTrailer()
	{
		simulationWriter.writeSimulationTrailer();
	}

	public void writeExerciseTrailer()
	{
		simulationWriter.writeExerciseTrailer();
	}

	public void writeRunExerciseTrailer()
	{
		simulationWriter.writeRunExerciseTrailer();
	}

	public void stopRecording()
	{
		simulationWriter.stopRecording();
	}
}
