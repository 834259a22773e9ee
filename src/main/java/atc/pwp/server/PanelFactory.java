package atc.pwp.server;

import gsdk.utilities.ObjectFactory;

/** Panel Factory Base Class
 */
public class PanelFactory {

    /** Package Name for Panels (e.g. NavigationPanel) */
    public static final String DEFAULT_PACKAGE_STRING = "mivitor.pwp.panels.";

    /** Class name prefix of ASAS Panels (e.g. AsasTMAPanel) */
    public static final String ASAS_Leader = "Asas";

    /** Package Name for ASAS Panels */
    public static final String ASAS_PACKAGE_STRING = DEFAULT_PACKAGE_STRING + "asas.";

    /**
     * Creates Panel Class Names by prefixing the given
     * classNameEnding with ASAS_PACKAGE_STRING (for names starting with
     * ASAS_Leader) or DEFAULT_PACKAGE_STRING when it includes no
     * "." inside in the classNameEnding String.<br>
     * <p/>
     * Otherwise the ClassName for the Panel is just the given "classNameEnding"
     * String.
     *
     * @param name [in] The intended ClassName Ending or Full ClassName (including PackageName)
     *             (e.g. "NavigationPanel" or "fully.qualified.packagename.NavigationPanel")
     * @return the created Panel ObjectFactory
     */
    public static ObjectFactory createPanel(final String name) {

        // name must not be null. "NavigationPanel" becomes
        // "mivitor.pwp.panels.NavigationPanel" and "AsasTMAPanel" becomes
        // "mivitor.pwp.panels.asas.AsasTMAPanel". Any name containing a dot is used unchanged.
        // The "Asas" prefix test is case-sensitive.
        String className = name;

        // is ClassName Ending already a fully qualified Name?
        if (className.indexOf(".") == -1) {

            // no: Prefix with ASAS_PACKAGE_STRING or DEFAULT_PACKAGE_STRING
            className = (name.startsWith(ASAS_Leader) ? ASAS_PACKAGE_STRING : DEFAULT_PACKAGE_STRING) + name;
        }

        return new ObjectFactory(className);
    }
}
