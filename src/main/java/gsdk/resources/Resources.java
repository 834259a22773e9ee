/*
 * Keeps one process-wide table of named, typed settings (strings, integers, reals, booleans and
 * lists), filled from resource files found on the classpath or at a URL, or added by the program.
 * read splits a file into "name value" entries and '@' directives: LOAD reads another file into a
 * tree of ResourceFile nodes, and APPEND, JOIN, REMOVE and MERGE edit list values. Every stored
 * entry passes through putProperty, which replaces any earlier entry with the same key and keeps
 * the old one as its shadow. The typed getters try "context.key" before the plain key, and when
 * nothing is set they store the caller's default so that later calls can see it.
 */
package gsdk.resources;

import gsdk.utilities.Reporter;

import java.awt.Font;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * All state is static, so every caller in the process shares one property table, one list of files
 * and one file tree.
 */
public class Resources {
    /**
     * LOAD and the four list keywords below must match the word after an '@' exactly, case
     * included; any other word in that place is skipped with no message.
     */
    private static final String LOAD = "LOAD";

    private static final String APPEND = "APPEND";
    private static final String MERGE = "MERGE";
    private static final String JOIN = "JOIN";
    private static final String REMOVE = "REMOVE";

    /**
     * Source label for values the program adds directly, as distinct from the file name recorded
     * for values read from a file.
     */
    public static final String USER = "USER";
    /**
     * Prefix of the warning logged when a getter is called with a default that differs from the
     * default stored by an earlier call.
     */
    private static final String RESOURCE_CHANGED_WARNING = "Default value changed for resource.";

    /**
     * Maps each full key, plain or "context.key", to its latest Property; an entry that
     * putProperty replaces stays reachable as the new entry's shadow.
     */
    private static Hashtable properties = new Hashtable();
    /**
     * File names queued by addDefaultFile, read in this order by initialise().
     */
    private static ArrayList _defaultFiles = new ArrayList();
    private static ArrayList resourceFiles = new ArrayList();
    /**
     * Parent node for all top-level files; clearAllResources swaps it for a fresh node.
     */
    private static ResourceFile rootResourceFile = new ResourceFile("Root");

    //initialise with default props
    /**
     * Initialise Resources
     */
    public static void initialise() {
        // Files are read in the order they were queued, and putProperty replaces entries with the
        // same key, so a key in a later file overrides the same key in an earlier one.
        Iterator i = _defaultFiles.iterator();

        while(i.hasNext()){
            initialise((String)i.next());
        }
    }

    /**
     * Initialise Resources from the given file
     * @param resourcesFileName
     */
    public static void initialise(String resourcesFileName) {
        // The node is linked into the tree and the flat list before read runs, so any @LOAD inside
        // this file hangs its children beneath it.
        ResourceFile currentFile = new ResourceFile(rootResourceFile, resourcesFileName);
        rootResourceFile.addChild(currentFile);
        resourceFiles.add(currentFile);
        read(resourcesFileName, false, currentFile);
    }

    /**
     * Add the given file to read if Resources.initialise() is called.
     * @param fileName
     */
    public static void addDefaultFile(String fileName){
        // Only queues the name; nothing is read until initialise() runs.
        _defaultFiles.add(fileName);
    }

    /**
     * Add custom resource values
     * Items in this property file will override values added by
     * properties files
     * @param property
     */
    public static void addProperty(Property property){
        // Program-supplied properties are tagged USER so that their source tells them apart from
        // values read from files.
        addProperty(property, USER);
    }

    public static void addProperty(Property property, String fileName){
        // setSource overwrites whatever source the property already had, and putProperty then
        // replaces any existing entry with the same key.
        property.setSource(fileName);
        putProperty(property);
    }

    public static void addProperty(String name, String value){
        addProperty(name, value, false);
    }

    public static void addProperty(String name, String value, boolean isDefault){
        Property property = new StringProperty(name, value, isDefault);
        // A default property gets no USER source; its default flag lets a getter replace it, and
        // lets a real value stored under the qualified key take precedence over it.
        if(!isDefault)property.setSource(USER);
        putProperty(property);
    }

    public static void addProperty(String name, int value){
        addProperty(name, value, false);
    }

    public static void addProperty(String name, int value, boolean isDefault){
        Property property = new IntegerProperty(name, value, isDefault);
        if(!isDefault)property.setSource(USER);
        putProperty(property);
    }

    public static void addProperty(String name, double value){
        addProperty(name, value, false);
    }

    public static void addProperty(String name, double value, boolean isDefault){
        Property property = new RealProperty(name, value, isDefault);
        if(!isDefault)property.setSource(USER);
        putProperty(property);
    }

    public static void addProperty(String name, boolean value){
        addProperty(name, value, false);
    }

    public static void addProperty(String name, boolean value, boolean isDefault){
        Property property = new BooleanProperty(name, value, isDefault);
        if(!isDefault)property.setSource(USER);
        putProperty(property);
    }


    /**
     * Methods to access the resources file
     */

    public static Hashtable getProperties(){
        // Returns the live table, so edits made through it bypass putProperty and record no
        // shadow.
        return properties;
    }

    public static ArrayList getResourceFiles(){
        return resourceFiles;
    }

    public static ResourceFile getRootResourceFile(){
        // The first child is read and its name logged, so at least one file must have been
        // initialised before this is called.
        ResourceFile file = (ResourceFile)rootResourceFile.getChildren().get(0);
        Reporter.Message(file.getName());
        return rootResourceFile;
    }

    public static boolean getBoolean(String context, String keyName) {
        return getBoolean(context, keyName, false);
    }

    public static Property getProperty(String context, String keyName){
        // The qualified entry wins only when it holds a real, non-default value. Otherwise the
        // plain key's entry is returned as it is, so a qualified default combined with a missing
        // plain key gives null.
        if(context!=null){
            String pname = context + "." + keyName;
            Property property = (Property)properties.get(pname);
            if(property!=null){
                if(!property.isDefaultValue())return property;
            }
            return (Property)properties.get(keyName);
        }
        else{
            return (Property)properties.get(keyName);
        }
    }

    public static boolean isBoolean(String context, String keyName){
        Property property = getProperty(context, keyName);
        // Each is* check resolves through getProperty, so it reports the type of the value that
        // precedence picks, not the type of a qualified entry that holds only a default.
        if(property != null && property instanceof BooleanProperty){
            return true;
        }else return false;
    }

    public static boolean isInteger(String context, String keyName){
        Property property = getProperty(context, keyName);
        if(property != null && property instanceof IntegerProperty){
            return true;
        }else return false;
    }

    public static boolean isReal(String context, String keyName){
        Property property = getProperty(context, keyName);
        if(property != null && property instanceof RealProperty){
            return true;
        }else return false;
    }

    public static boolean isString(String context, String keyName){
        Property property = getProperty(context, keyName);
        if(property != null && property instanceof StringProperty){
            return true;
        }else return false;
    }

    public static boolean isList(String context, String keyName){
        Property property = getProperty(context, keyName);
        if(property != null && property instanceof ListProperty){
            return true;
        }else return false;
    }

    /**
     * Resolves in three steps. A non-default "context.key" wins outright. If it does not, and the
     * plain key exists, the plain value is returned even when it is itself a default. If neither
     * applies, the caller's default is returned and stored under "context.key", or under the plain
     * key when context is null.
     */
    public static boolean getBoolean(String context, String keyName, boolean defaultValue) {
        Property propertyP = null, propertyK = null;

        if(context!=null){
            String pname = context + "." + keyName;
            propertyP = (Property)properties.get(pname);
            if(propertyP != null){
                if(!propertyP.isDefaultValue()){
                    return propertyP.getBooleanValue();
                }
            }

                // check the general property too
            propertyK = (Property)properties.get(keyName);
            if(propertyK == null){
                if(propertyP == null){
                    // Storing the default makes it visible to exists and getProperties. Because it
                    // is marked as a default, a real value later stored under the same qualified
                    // key is preferred over it.
                    addProperty(pname, defaultValue, true);
                    return defaultValue;
                }
                else{
                    // Example: getBoolean("Menu", "visible", true) on an empty table stores
                    // default true under "Menu.visible". A later call with false finds only that
                    // default, replaces it with false, warns and returns false, so the most recent
                    // caller's default wins.
                    if(propertyP.getBooleanValue()!=defaultValue){
                        properties.remove(pname);
                        addProperty(pname, defaultValue, true);
                        Reporter.Warning(RESOURCE_CHANGED_WARNING + ": " + pname);
                    }
                    return defaultValue;
                }
            }
        }
        else{
            propertyK = (Property)properties.get(keyName);
            if(propertyK == null){
                addProperty(keyName, defaultValue, true);
                return defaultValue;
            }
            else if(propertyK.isDefaultValue()){
                if(propertyK.getBooleanValue()!=defaultValue){
                    properties.remove(keyName);
                    addProperty(keyName, defaultValue, true);
                    Reporter.Warning(RESOURCE_CHANGED_WARNING + ": " + keyName);
                }
                return defaultValue;
            }

        }

        // Reached only when the plain key exists. With a context its value is returned even if it
        // is a default; with no context it is returned only when it is a real setting.
        return propertyK.getBooleanValue();
    }

    public static int getInteger(String context, String keyName) {
        return getInteger(context, keyName, 0);
    }

    /**
     * Same resolution as getBoolean, comparing integer defaults exactly.
     */
    public static int getInteger(String context, String keyName, int defaultValue) {
        Property propertyP = null, propertyK = null;

        if(context!=null){
            String pname = context + "." + keyName;
            propertyP = (Property)properties.get(pname);
            if(propertyP != null){
                if(!propertyP.isDefaultValue()){
                    return propertyP.getIntegerValue();
                }
            }

            // check the general property too
            propertyK = (Property)properties.get(keyName);
            if(propertyK == null){
                if(propertyP == null){
                    // Example: getInteger("Panel", "width", 10) on an empty table stores default
                    // 10 under "Panel.width" and returns 10. A later call with 12 finds that
                    // default, replaces it, warns and returns 12.
                    addProperty(pname, defaultValue, true);
                    return defaultValue;
                }
                else{
                    if(propertyP.getIntegerValue()!=defaultValue){
                        properties.remove(pname);
                        addProperty(pname, defaultValue, true);
                        Reporter.Warning(RESOURCE_CHANGED_WARNING + ": " + pname);
                    }
                    return defaultValue;
                }
            }
        }
        else{
            propertyK = (Property)properties.get(keyName);
            if(propertyK == null){
                addProperty(keyName, defaultValue, true);
                return defaultValue;
            }
            else if(propertyK.isDefaultValue()){
                if(propertyK.getIntegerValue()!=defaultValue){
                    properties.remove(keyName);
                    addProperty(keyName, defaultValue, true);
                    Reporter.Warning(RESOURCE_CHANGED_WARNING + ": " + keyName);
                }
                return defaultValue;
            }
        }

        return propertyK.getIntegerValue();
    }

    public static double getReal(String context, String keyName) {
        return getReal(context, keyName, 0.0);
    }

    /**
     * Same resolution as getBoolean; defaults are compared with != on doubles, so any difference
     * in the stored bits counts as a changed default.
     */
    public static double getReal(String context, String keyName, double defaultValue) {
        Property propertyP = null, propertyK = null;

        if(context!=null){
            String pname = context + "." + keyName;
            propertyP = (Property)properties.get(pname);
            if(propertyP != null){
                if(!propertyP.isDefaultValue()){
                    return propertyP.getRealValue();
                }
            }

            // check the general property too
            propertyK = (Property)properties.get(keyName);
            if(propertyK == null){
                if(propertyP == null){
                    addProperty(pname, defaultValue, true);
                    return defaultValue;
                }
                else{
                    if(propertyP.getRealValue()!=defaultValue){
                        properties.remove(pname);
                        addProperty(pname, defaultValue, true);
                        Reporter.Warning(RESOURCE_CHANGED_WARNING + ": " + pname);
                    }
                    return defaultValue;
                }
            }
        }
        else{
            propertyK = (Property)properties.get(keyName);
            // The branches are ordered differently from the other getters but give the same
            // outcomes: a missing key stores the default, a stored default is compared and may be
            // replaced, and a real value falls through.
            if(propertyK != null){
                if(propertyK.isDefaultValue()){
                    if(propertyK.getRealValue()!=defaultValue){
                        properties.remove(keyName);
                        addProperty(keyName, defaultValue, true);
                        Reporter.Warning(RESOURCE_CHANGED_WARNING + ": " + keyName);
                    }
                    return defaultValue;
                }
            }
            else{
                addProperty(keyName, defaultValue, true);
                return defaultValue;
            }
        }

        return propertyK.getRealValue();
    }



    /**
     * Same resolution as the other getters, except that strings are compared with equals and null
     * on either side is handled as the branches below show.
     */
    public static String getString(String context, String keyName, String defaultValue) {
        Property propertyP = null, propertyK = null;

        if(context!=null){
            String pname = context + "." + keyName;
            propertyP = (Property)properties.get(pname);
            if(propertyP != null){
                if(!propertyP.isDefaultValue()){
                    return propertyP.getStringValue();
                }
            }

            // check the general property too
            propertyK = (Property)properties.get(keyName);
            if(propertyK == null){
                if(propertyP == null){
                    addProperty(pname, defaultValue, true);
                    return defaultValue;
                }
                else{
                    // A stored default holding null is left in place, though the caller's default
                    // is still returned. A non-null stored default is replaced even when the
                    // caller's default is null.
                    if(propertyP.getStringValue()!=null && !propertyP.getStringValue().equals(defaultValue)){
                        properties.remove(pname);
                        addProperty(pname, defaultValue, true);
                        Reporter.Warning(RESOURCE_CHANGED_WARNING + ": " + pname);
                    }
                    return defaultValue;
                }
            }
        }
        else{
            propertyK = (Property)properties.get(keyName);
            if(propertyK == null){
                addProperty(keyName, defaultValue, true);
                return defaultValue;
            }
            else{
                if(propertyK.isDefaultValue()){
                    // With no context, a null caller default never replaces a stored default, and
                    // the stored string is returned instead. For example, getString(null, "title",
                    // null) gives whatever default an earlier call stored.
                    if(propertyK!=null && propertyK.getStringValue() != null && !propertyK.getStringValue().equals(defaultValue)){
                        if(defaultValue!=null){
                            properties.remove(keyName);
                            addProperty(keyName, defaultValue, true);
                            Reporter.Warning(RESOURCE_CHANGED_WARNING + ": " + keyName);
                        }
                    }
                    if(defaultValue == null)
                        return propertyK.getStringValue();
                    else return defaultValue;
                }
            }
        }

        return propertyK.getStringValue();
    }

    public static Font getFont(String context, String requiredLogicalFont){
        return AwsFonts.getFont(context, requiredLogicalFont);
    }

    /**
     * Unlike getProperty, this uses the qualified entry even when it only holds a default, and
     * tries the plain key only when the qualified key is absent.
     */
    public static ResourceIterator getIterator(String context, String keyName) {
        Property property = null;

        if(context == null)
            property = (Property)properties.get(keyName);
        else {
            property = (Property)properties.get(context + "." + keyName);
            if(property == null) property = (Property)properties.get(keyName);
        }

        // A missing key and a non-list value both get the no-argument ResourceIterator, so the
        // caller always receives an iterator rather than null.
        if(property == null)
            return new ResourceIterator();
        else{
            if(property instanceof ListProperty){
                ListProperty listProperty = (ListProperty)property;
                return new ResourceIterator(listProperty);
            }
            else return new ResourceIterator();
        }
    }

    public static boolean exists(String context, String keyName){
        // True when either form of the key is present, including entries that are only defaults.
        Property property = (Property)properties.get(context + "." + keyName);

        if(property != null) return true;
        else if(properties.get(keyName) != null) return true;
        else return false;
    }

    public static boolean exists(String keyName){
        if(properties.get(keyName) != null) return true;
        else return false;
    }

    /**
     * Checks only the qualified form; a plain key of the same name does not count.
     */
    public static boolean existsWithinContext(String context, String keyname){
        if(properties.get(context + "." + keyname) != null) return true;
        else return false;
    }

    /**
     * When the key is absent, the item itself becomes the property and is tagged USER through
     * addProperty, even while a file is being read. Otherwise it is added as a single element, so
     * appending a list nests it inside the existing list.
     */
    public static void append(String keyName, Property appendItem){
        Property property = (Property)properties.get(keyName);
        if(property==null)
            addProperty(appendItem);
        else{
            if(property instanceof ListProperty){
                ListProperty listProperty = (ListProperty)property;
                listProperty.add(appendItem);
            }
            else
                Reporter.Error(
                    "Cannot append to " + keyName +
                    ", it is not a list.");
        }
    }

    /**
     * A list item is flattened: each of its elements is rebuilt by makeProperty under keyName and
     * added on its own. Joining (3 4) onto (1 2) therefore adds two elements, not one nested list.
     */
    public static void join(String keyName, Property joinItem){
        Property property = (Property)properties.get(keyName);
        if(property==null)
            addProperty(joinItem);
        else{
            if(property instanceof ListProperty){
                ListProperty listProperty = (ListProperty)property;
                if(joinItem instanceof ListProperty){
                    ListProperty jl = (ListProperty)joinItem;
                    for(int i=0;i<jl.getSize();i++)
                        listProperty.add(makeProperty(keyName, jl.get(i)));
                }
                else listProperty.add(joinItem);
            }
            else
                Reporter.Error("Cannot join to " + keyName + ", not list.");
        }
    }

    /**
     * Turns a raw list element back into a Property named key. A ListProperty element is returned
     * as it is, keeping its own name, and any other type gives null.
     */
    private static Property makeProperty(String key, Object item){
        if(item instanceof String)
            return new StringProperty(key, (String)item);
        else if(item instanceof Integer)
            return new IntegerProperty(key, ((Integer)item).intValue());
        else if(item instanceof Double)
            return new RealProperty(key, ((Double)item).doubleValue());
        else if(item instanceof Boolean)
            return new BooleanProperty(key, ((Boolean)item).booleanValue());
        else if(item instanceof ListProperty)
            return (ListProperty)item;
        else return null;
    }

    /**
     * An absent key is ignored with no message; which element counts as a match is left to
     * ListProperty.remove.
     */
    public static void remove(String keyName, Property removeItem){
        Property property = (Property)properties.get(keyName);
        if(property != null){
            if(property instanceof ListProperty){
                ListProperty listProperty = (ListProperty)property;
                listProperty.remove(removeItem);
            }
            else
                Reporter.Error(
                    "Cannot remove from " + keyName +
                    ", it is not a list.");
        }
    }

    /**
     * An absent key stores the item as it is, as in append; otherwise the combining rule belongs
     * to ListProperty.merge.
     */
    public static void merge(String keyName, Property mergeItem){
        Property property = (Property)properties.get(keyName);
        if(property==null)
            addProperty(mergeItem);
        else{
            if(property instanceof ListProperty){
                ListProperty listProperty = (ListProperty)property;
                listProperty.merge(mergeItem);
            }
            else
                Reporter.Error("Cannot merge to " + keyName + ", not list.");
        }
    }


    /**
     * The name is looked up first as a classpath resource and then as a URL. A name that is
     * neither is reported as not found and nothing is read.
     */
    private static void read(String resourcesFileName, boolean reportError, ResourceFile currentFile){
        //Check the classpath for the file
        Reporter.Message("Reading resources from "+resourcesFileName+"...");
        if(resourcesFileName != null){
            StreamTokenizer tokenStream = null;

            // The instance is created only to reach a class loader for the resource lookup.
            Resources resources = new Resources();
            URL url = resources.getClass().getClassLoader().getResource(resourcesFileName);
            if(url == null){
                try {
                    // A malformed URL throws here and the exception is ignored, leaving url null
                    // so the NOT FOUND branch runs.
                    url = new URL(resourcesFileName);
                } catch(Exception e){}
            }
            if(url!=null){
                int token = -1;
                BufferedReader resourcesInput = null;

                // Read the original file
                try{
                    InputStream resourcesStream = url.openStream();
                    resourcesInput = new BufferedReader(new InputStreamReader(resourcesStream));

                    tokenStream = createTokenStream(resourcesInput);
                    // Reads the first token here; each pass of the loop below handles one entry
                    // that starts with the current token, then reads the next token.
                    token = tokenStream.nextToken();
                }
                catch(FileNotFoundException fnfex){
                    Reporter.Warning("File not found at URL "+url);
                }
                catch(IOException e){
                    // the stream may have failed to open before the tokenizer existed
                    Reporter.Warning("Exception at line " + (tokenStream == null ? 0 : tokenStream.lineno()) + " in file " + resourcesFileName);
                }


                String name = null;
                Property p = null;

                // Entries are "name value", which stores a property; "@LOAD file", which reads
                // another file; or "@APPEND name value" and its JOIN, REMOVE and MERGE forms,
                // which edit the list stored under name, as in "@APPEND colours (red green)".
                while(token != StreamTokenizer.TT_EOF){
                    switch(token){
                        case '@':
                            try{
                                token = tokenStream.nextToken();

                                if(token==StreamTokenizer.TT_WORD){
                                    if(tokenStream.sval.equals(LOAD)){
                                        // loadFile reads the file name itself, so the stream is
                                        // left at the start of the next entry.
                                        loadFile(tokenStream, resourcesFileName, reportError, currentFile);
                                    }
                                    else if(tokenStream.sval.equals(APPEND)){
                                        token = tokenStream.nextToken();
                                        if(token==StreamTokenizer.TT_WORD){
                                            name = tokenStream.sval;
                                            p = readProperty(resourcesFileName, name, tokenStream);
                                            append(name, p);
                                        }
                                    }
                                    else if(tokenStream.sval.equals(JOIN)){
                                        token = tokenStream.nextToken();
                                        if(token==StreamTokenizer.TT_WORD){
                                            name = tokenStream.sval;
                                            p = readProperty(resourcesFileName, name, tokenStream);
                                            join(name, p);
                                        }
                                    }
                                    else if(tokenStream.sval.equals(REMOVE)){
                                        token = tokenStream.nextToken();
                                        if(token==StreamTokenizer.TT_WORD){
                                            name = tokenStream.sval;
                                            p = readProperty(resourcesFileName, name, tokenStream);
                                            remove(name, p);
                                        }
                                    }
                                    else if(tokenStream.sval.equals(MERGE)){
                                        token = tokenStream.nextToken();
                                        if(token==StreamTokenizer.TT_WORD){
                                            name = tokenStream.sval;
                                            p = readProperty(resourcesFileName, name, tokenStream);
                                            merge(name, p);
                                        }
                                    }
                                }
                            }
                            catch(IOException e){
                                Reporter.Error("Exception at line " + tokenStream.lineno() + " in file " + resourcesFileName);
                            }
                            break;
                        case StreamTokenizer.TT_WORD:
                            name = tokenStream.sval;
                            // readProperty reads the value tokens; a null result, such as from a
                            // stray ')', means nothing is stored for this name.
                            p = readProperty(resourcesFileName, name, tokenStream);
                            if(p != null) {
                                p.setSource(resourcesFileName);
                                // Replaces any same-named entry from an earlier file and keeps it
                                // as the shadow, so the file read later decides the value.
                                addProperty(p, resourcesFileName);
                            }
                            break;
                        default:
                            // A number or quoted string at the start of an entry lands here; the
                            // token is dropped and reading carries on with the next one.
                            Reporter.Error("Unrecognised token at line " + tokenStream.lineno() + " in file " + resourcesFileName);
                            break;
                    }

                    try{
                        token = tokenStream.nextToken();
                    }
                    catch(IOException e){
                        Reporter.Warning("Exception at line " + tokenStream.lineno() + " in file " + resourcesFileName);
                        // Forcing EOF ends the loop after a read failure instead of reading again
                        // from a broken stream.
                        token = StreamTokenizer.TT_EOF;
                    }
                }
                // The reader is closed once the loop ends; a failure while closing is ignored.
                if(resourcesInput != null){
                    try{
                        resourcesInput.close();
                    }
                    catch(IOException e){}
                }
            }
            else{
                Reporter.Message("Resource file "+resourcesFileName+" ** NOT FOUND **");
            }
        }
    } // end read

    private static void loadFile(
        StreamTokenizer tokenStream, String resourcesFileName,
        boolean reportError, ResourceFile current){

        int token = -1;
        try{
            token = tokenStream.nextToken();
        }
        catch(IOException e){
            Reporter.Warning("Exception at line " + tokenStream.lineno() + " in file " + resourcesFileName);
        }

        if((token != StreamTokenizer.TT_WORD) && (token != '\"') && (token != '\'')){
            Reporter.Error("Cannot load resources file - invalid file name in " + resourcesFileName);
        }
        else{
            String fileName = readString(tokenStream, resourcesFileName);
            ResourceFile newFile = new ResourceFile(current, fileName);
            current.addChild(newFile);
            resourceFiles.add(newFile);
            read(fileName, reportError, newFile);
        }
    }

    /**
     * Parses text with the same rules as a file entry but does not store the result; "USER" is
     * used only as the file name in warnings. Example: createProperty("size", "(1 2.5 yes)") gives
     * a ListProperty holding integer 1, real 2.5 and string "yes".
     */
    public static Property createProperty(String name, String valueString){
        Reader reader = new StringReader(valueString);
        StreamTokenizer tokenStream = createTokenStream(reader);

        return readProperty("USER", name, tokenStream);
    }

    /**
     * Also clears the queued default files, so initialise() reads nothing until addDefaultFile is
     * called again; the new root drops the old file tree.
     */
    public static void clearAllResources(){
        properties.clear();
        _defaultFiles.clear();
        resourceFiles.clear();
        rootResourceFile = new ResourceFile("Root");
    }

    /**
     * Reads one value and picks its type from the first token: text gives a string or boolean, a
     * number gives an integer or real, '(' starts a list and ')' gives null.
     */
    private static Property readProperty(
        String resourcesFileName, String name, StreamTokenizer tokenStream){
        try{
            int token = tokenStream.nextToken();

            if((token == StreamTokenizer.TT_WORD) || (token == '\"') || (token == '\'')){
                String Str = readString(tokenStream, resourcesFileName);
                // Quoted text is treated the same as a bare word, so "true" in quotes still
                // becomes a boolean, and NULL in any case gives a string property whose value is
                // null.
                if(Str.equalsIgnoreCase("TRUE"))
                    return new BooleanProperty(name, true);
                else if(Str.equalsIgnoreCase("FALSE"))
                    return new BooleanProperty(name, false);
                else if(Str.equalsIgnoreCase("NULL"))
                    return new StringProperty(name, null);
                else return new StringProperty(name, Str);
            }
            else if(token == StreamTokenizer.TT_NUMBER){
                double value = tokenStream.nval;
                // StreamTokenizer returns every number as a double, and whole values become
                // integers. 3 and 3.0 give IntegerProperty 3, while 2.5 gives RealProperty.
                // 5000000000 casts to 2147483647, which is not equal to the value, so it stays a
                // RealProperty.
                if(((int)value) == value)
                    return new IntegerProperty(name, (int)value);
                else return new RealProperty(name, value);
            }
            else if(token == '('){
                return readList(resourcesFileName, name, tokenStream);
            }
            else if(token == ')'){
                // This null is how readList detects the end of a list.
                return null;
            }
            else {
                Reporter.Warning("Unexpected property type at line " + tokenStream.lineno() + " in file " + resourcesFileName);
            }
        }
        catch(IOException e){
            Reporter.Warning("Exception at line " + tokenStream.lineno() + " in file " + resourcesFileName);
        }

        return null;
    }


    /**
     * Joins word or quoted pieces linked by '&'. With base set to "img", the text $base & "/a.png"
     * gives "img/a.png". The first token that is not '&' is pushed back so the caller reads it
     * next.
     */
    private static String readString(StreamTokenizer tokenStream, String resourcesFileName){
        String s = evaluate(tokenStream.sval);
        try{
            int token = tokenStream.nextToken();

            while(token == '&'){
                token = tokenStream.nextToken();
                // The operand after '&' is evaluated in the same way, so a '$' lookup works on
                // either side of the join.
                s = s + evaluate(tokenStream.sval);
                token = tokenStream.nextToken();
            }

            tokenStream.pushBack();
        }
        catch(Exception e){
            Reporter.Warning("Exception at line " + tokenStream.lineno() + " in file " + resourcesFileName);
        }

        return s;
    }

    private static ListProperty readList(String resourcesFileName, String name, StreamTokenizer tokenStream){

        // The list and every element read into it, nested lists included, share the list's name.
        ListProperty list = new ListProperty(name);

        Property p = readProperty(resourcesFileName, name, tokenStream);

        // The loop stops at the first null, normally the closing ')'; a token that readProperty
        // rejects also ends the list at that point.
        while(p != null){
            // Elements are stored as raw values rather than Property objects, except nested lists,
            // which stay ListProperty.
            if(p instanceof StringProperty)
                list.add(p.getStringValue());
            else if(p instanceof IntegerProperty)
                list.add(p.getIntegerValue());
            else if(p instanceof RealProperty)
                list.add(p.getRealValue());
            else if(p instanceof BooleanProperty)
                list.add(p.getBooleanValue());
            else if(p instanceof ListProperty)
                list.add((ListProperty)p);

            p = readProperty(resourcesFileName, name, tokenStream);
        }

        return list;
    }


    private static void putProperty(Property property){
        // The replaced entry becomes the shadow of the new one. For example, a USER value set over
        // a file value still carries the file value behind it, and repeated replacement builds a
        // chain.
        Property shadow = (Property)properties.get(property.keyName);
        if(shadow != null)
            property.setShadow(shadow);
        properties.put(property.keyName, property);
    }

    private static String evaluate(String s){
        // "$name" becomes the value of the plain key name with no context. If that key is unset,
        // "" is returned, and getString also stores "" as a default under that name.
        if((s!=null) && s.startsWith("$"))
                return Resources.getString(null,
                                           s.substring(1),
                                           "");
        else return s;
    }

    private static StreamTokenizer createTokenStream(Reader reader){
        StreamTokenizer tokenStream = new StreamTokenizer(reader);
        // Making '$', '.', '_' and '*' word characters lets names such as $base, Panel.width or
        // a_b read as one word. The comma counts as whitespace, so (1, 2, 3) reads the same as (1
        // 2 3), and '#' starts a comment that runs to the end of the line.
        tokenStream.wordChars('$', '$');
        tokenStream.wordChars('.', '.');
        tokenStream.wordChars('_', '_');
        tokenStream.wordChars('*', '*');
        tokenStream.whitespaceChars(',', ',');
        tokenStream.commentChar('#');
        return tokenStream;
    }
}
