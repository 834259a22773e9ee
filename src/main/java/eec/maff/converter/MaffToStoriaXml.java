/*
 * Converts MAFF data into STORIA XML by reading the input twice through StoriaMaffScenarioReader.
 * A full read, combined with BADA data, is written to prep_data.xml, then a reduced read goes to
 * reduced_data.xml, both in the output directory. Each reader's built model is printed by
 * generateXML, and the reader is cleaned up before the next pass. Any exception ends the
 * conversion and returns false.
 */
package eec.maff.converter;

import eec.maff.parser.scenario.StoriaMaffScenarioReader;

import selleVia.vo.ECHOES_Model;
import selleVia.vo.SimulModel;

import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.Reporter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLDecoder;

public class MaffToStoriaXml {

	private ScenarioImpl scenario;
	
	public MaffToStoriaXml() {		
		// Created without a projection or clock; it serves as the host for the readers.
		scenario = new ScenarioImpl("StoriaMaffScenario", null, null, null);		
	}

	public boolean convert(URL inputURL, URL outputURL, URL badaURL) {
				
		boolean success = true;
		
		try {
			StoriaMaffScenarioReader scenarioReader = new StoriaMaffScenarioReader();
			scenario.setScenarioReader(scenarioReader);
			scenario.read(inputURL);
			// As in the output paths, '+' is escaped to %2B so that decoding keeps it literal.
			scenarioReader.readBadaData(URLDecoder.decode(badaURL.getFile().replace("+", "%2B"), "UTF-8"));
			
			// write full prep data
			generateXML(scenarioReader.getBuiltModel(), URLDecoder.decode(outputURL.getPath().replace("+", "%2B"), "UTF-8") + File.separator + "prep_data.xml");
			scenarioReader.cleanUp();
			
			// write reduced prep data
			StoriaMaffScenarioReader reducedReader = new StoriaMaffScenarioReader();
			reducedReader.setReadOption(2); // reduced read option
			scenario.setScenarioReader(reducedReader);
			scenario.read(inputURL);	
			generateXML(reducedReader.getBuiltModel(), URLDecoder.decode(outputURL.getPath().replace("+", "%2B"), "UTF-8") + File.separator + "reduced_data.xml");
			reducedReader.cleanUp();
			
		} catch (Exception e) {
			Reporter.Error("Error parsing MAFF files.", e);
			success = false;
		}
		
		return success;
	}
	
	private void generateXML(ECHOES_Model model, String filename) {
		PrintWriter xmlFile = null;
		try {
			File file = new File(filename);
			// basically, ensure the parent folders exist...create if required!
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			xmlFile = new PrintWriter(new FileOutputStream(file));
		} catch (FileNotFoundException e) {
			Reporter.Error("Couldn't open output file: ", e);
		}
		
		try {
		// print a simulation model selectively
		if (model instanceof SimulModel) {
			SimulModel simModel = (SimulModel) model;
			xmlFile.print(simModel.referenceEnvs.get(0));
			xmlFile.print(simModel.exercises.get(0));
			// the input model may not contain any run exercise data
			if (simModel.runExercises.size() > 0) {
				xmlFile.print(simModel.runExercises.get(0));
			}			
		} else {
			xmlFile.print(model.toString());
		}
		
		xmlFile.flush();
		} finally {
			if (xmlFile != null) {
				xmlFile.close();
			}
		}
	}
}
