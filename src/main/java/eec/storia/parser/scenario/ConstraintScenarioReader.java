/*
 * Reads the ConstraintConfigEnv section, mapping Constraint elements to AGREEMENT entities and
 * LetterOfAgreement elements to LOA entities, each through the parser class registered for its
 * interface.
 */
package eec.storia.parser.scenario;

import eec.storia.parser.constraint.ConstraintParser;
import eec.storia.parser.constraint.LOAParser;
import eec.storia.xml.parser.StoriaScenarioReader;

public class ConstraintScenarioReader extends StoriaScenarioReader
{
	
	public ConstraintScenarioReader()
	{
		_environmentName = "ConstraintConfigEnv";
		
		mustRead("Constraint");
		addNewParserType("Constraint","AGREEMENT", ConstraintParser.class);
		
		mustRead("LetterOfAgreement");
		addNewParserType("LetterOfAgreement","LOA", LOAParser.class);

	}

}
