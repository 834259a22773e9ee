package gsdk.scenario;

import gsdk.entity.Entity;
import gsdk.entity.EntityController;
import gsdk.entity.EntityManager;
import gsdk.parser.EntityParser;
import gsdk.parser.ParserController;
import gsdk.parser.ParserManager;
import gsdk.parser.standard.EntityParserImpl;
import gsdk.utilities.Reporter;
import gsdk.utilities.StreamIO;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.Writer;
import java.net.URL;
import java.util.HashMap;

/**
 * This class handles the scenario file parsing, accomplishing this by extending
 * the common interface by implementing the read method, it then uses a
 * <code>ParserController</code> to handle parsing the file.
 */
public class ScenarioReaderImpl extends AbstractScenarioReader {
	/**
	 * Parser classname cache, reduces the need to form new class names.
	 */
	private HashMap _parserClassCache;

	public ScenarioReaderImpl() {
		_parserClassCache = new HashMap();
	}

	/**
	 * Creates a <code>ParserController</code>, based on the source scenario.
	 * 
	 * @param sourceScenario
	 *            source for the <code>ParserController</code>.
	 */
	public void createDatabase(Scenario sourceScenario) {
		// The controller is rebuilt only when none exists yet or a different scenario is passed
		// in; otherwise its parser managers are kept and reused.
		if (_controller == null || _controller.getScenario() != sourceScenario) {
			_controller = new ParserController(sourceScenario);
			_controller.createParserManagers();
		}
	}

	/**
	 * Reads entities from the scenario file by controlling the
	 * <code>ParserController</code>.
	 * 
	 * @param scenarioURL
	 *            URL that represents the location of the scenario file.
	 */
	public void readEntities(URL scenarioURL) {
		try {
			Reporter.Message("Scenario " + scenarioURL + " ...");

			StreamTokenizer tokenStream = StreamIO.OpenStreamTokenizer(scenarioURL);

			// These characters are made word characters so they stay inside a word token instead
			// of being returned as separate single-character tokens.
			tokenStream.wordChars('@', '@');
			tokenStream.wordChars('*', '*');
			tokenStream.wordChars('!', '!');
			tokenStream.wordChars('>', '>');
			tokenStream.wordChars('<', '<');
			tokenStream.wordChars('=', '=');

			// Numeric tokens come back as TT_NUMBER, so a number at the top level falls to the
			// default branch and ends the read.
			tokenStream.parseNumbers();

			// The first token is read before the tokenizer is handed to the controller, so the
			// controller gets the stream positioned just after the first keyword.
			int token = tokenStream.nextToken();

			// prime the parser controller
			_controller.setInputSource(tokenStream);

			// Each top-level token must be a word that names a parser manager; the parser consumes
			// that entity's body. Any other token is reported and reading stops, and entities
			// already read are kept.
			while (token != StreamTokenizer.TT_EOF) {
				switch (token) {
				case StreamTokenizer.TT_WORD: {
					EntityParser parser = null;
					String tokenName = tokenStream.sval;

					if (hasParserManager(tokenName)) {
						parser = newEntityParser(tokenName, tokenStream);
						if (parser == null) {
							Reporter.TokenError(tokenStream, scenarioURL.getPath());
							return;
						}

						// These three calls run in this order for every entity: create, then fill
						// from the stream, then finish.
						parser.createEntity();
						parser.read();
						parser.readFinished();

						// get the next token from the scenario.
						token = tokenStream.nextToken();
					} else {
						Reporter.TokenError(tokenStream, scenarioURL.getPath());
						return;
					}
				}
					break;
				default:
					Reporter.TokenError(tokenStream, scenarioURL.getPath());
					return;
				}
			}

			Reporter.Message("Scenario " + scenarioURL + " read ok.");
		} catch (Exception fileError) {
			fileError.printStackTrace();
		}
	}

	/**
	 * Constructs a new EntityParser, based on the provided keyword in the scenario
	 * file. If support for this type is not available in this software - or
	 * there is a mistake in the scenario file an error is generated.
	 *
	 * @param token
	 *            keyword, for the entity parser.
	 * @return a new entity parser, based on the token name.
	 */
	protected EntityParser newEntityParser(String token, StreamTokenizer streamTokenizer) {
		ParserManager parserManager = _controller.getParserManager(token);
		// The parser class comes from the generator's class name, as worked through in
		// makeNewParserType.
		Class parserClass = makeParserClass(parserManager.getGenerator().getName());
		if (parserClass == null)
			return null;

		try {
			// The class must be an EntityParserImpl with an accessible no-argument constructor.
			// After a reported instantiation or access error, null is returned.
			EntityParserImpl parser = (EntityParserImpl) parserClass.newInstance();

			parser.setInputSource(streamTokenizer);
			parser.setManager(parserManager);
			// The parser is registered with its manager before it is returned.
			parserManager.addParser(parser);

			return parser;
		} catch (InstantiationException e) {
			Reporter.Error("Unable to instanciate parser class for " + parserClass.getName());
		} catch (IllegalAccessException e) {
			Reporter.Error("Initializer or class not accessible, unable to instanciate parser class for " + parserClass.getName());
		}

		return null;
	}

	/**
	 * This method makes a parser class, based on the provided class name. It does
	 * this by replacing the classname with the parser package and substituting the
	 * package name for the standard EntityParser package name.
	 * <p>
	 * e.g. <code>gsdk.entity.Entity</code> ->
	 * <code>gsdk.parser.standard.EntityParser</code>
	 *
	 * @param className
	 *            entity class name.
	 * @return <code>Class</code> instance representing the entity parser.
	 **/
	protected Class makeParserClass(String className) {
		try {
			// The cache maps an entity class name to a parser class name; only the name is cached,
			// and Class.forName runs on every call.
			String parserName = (String) _parserClassCache.get(className);

			if (parserName == null) {
				parserName = makeNewParserType(className);
			}

			return Class.forName(parserName);
		} catch (java.lang.ClassNotFoundException e) {
			Reporter.Warning("No parser for class " + className);
		}

		return null;
	}

	/**
	 * This method makes sure that there exists a manager for the given token
	 * type. Tokens determine the entity type called for in a scenario file.
	 *
	 * @param token
	 *            entity type.
	 * @return <code>true</code> if the token is supported in this software;
	 *         otherwise, <code>false</code> is returned.
	 */
	protected boolean hasParserManager(String token) {
		if (_controller.getParserManager(token) != null)
			return true;

		return false;
	}

	/**
	 * This method forms a new EntityParser package name and
	 * <code>String</code> representing an entity parser for the provided entity
	 * type.
	 * <p>
	 * e.g. <code>gsdk.entity.Entity</code> ->
	 * <code>gsdk.parser.standard.EntityParser</code>
	 *
	 * @param entityClassName  string representation of the entity class.
	 * @return <code>String</code> representing an entity parser type.
	 */
	protected String makeNewParserType(String entityClassName) {
		// get the classname
		int lastDot = entityClassName.lastIndexOf('.');
		// For "gsdk.entity.Entity", lastDot is 11, giving "Entity" and the package "gsdk.entity".
		// Dropping the last package segment leaves "gsdk", so the result is
		// "gsdk.parser.standard.EntityParser". The name needs at least two dots, or substring is
		// given -1 and throws.
		String unqualifiedName = entityClassName.substring(lastDot + 1, entityClassName.length());

		// substitute the package and insert the parser name.
		String packageName = entityClassName.substring(0, lastDot);
		lastDot = packageName.lastIndexOf('.');
		packageName = packageName.substring(0, lastDot);

		String parserName = packageName + ".parser.standard." + unqualifiedName + "Parser";
		_parserClassCache.put(entityClassName, parserName);

		return parserName;
	}

	/**
	 * Writes the scenario to the provided writer.
	 *
	 * @param controller
	 *            source entity controller.
	 * @param filter
	 *            filter for the entities.
	 * @param writer
	 *            target writer.
	 */
	public void write(EntityController controller, EntityFilter filter, Writer writer) {
		Class parserClass;
		EntityParser parser;
		EntityManager manager;
		int nbEntity, entityIndex;

		try {
			Entity entity;

			// One parser is made per manager, chosen from the class of its first entity, and every
			// entity of that manager is written with it.
			for (int i = 0; i < controller.getManagerCount(); i++) {
				manager = controller.getEntityManager(i);

				if (manager.getEntityCount() > 0) {
					parserClass = makeParserClass(manager.getEntity(0).getClass().getName());

					if (parserClass != null) {
						parser = (EntityParser) parserClass.newInstance();
						nbEntity = manager.getEntityCount();

						for (entityIndex = 0; entityIndex < nbEntity; entityIndex++) {
							// The filter may return null to skip an entity or return a different
							// entity to write.
							entity = filter.getFilteredEntity(manager.getEntity(entityIndex));

							if (entity != null) {
								parser.setEntity(entity);
								parser.write(writer);
								// Output is flushed after each entity.
								writer.flush();
							}
						}
					}
				}
			}
			// This closes the caller's writer. It is reached only if every write succeeded.
			writer.close();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
