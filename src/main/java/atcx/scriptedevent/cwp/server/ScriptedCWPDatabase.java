/*
 * CWP database that adds an entity manager under "ScriptTarget", the same name the scripted event
 * service uses to store script targets.
 */
package atcx.scriptedevent.cwp.server;

import atc.cwp.server.CWPDatabase;

import atcx.scriptedevent.entity.ScriptTarget;

import gsdk.application.ApplicationContext;

public class ScriptedCWPDatabase extends CWPDatabase{

    public ScriptedCWPDatabase(ApplicationContext context){
        super(context);
    }

    @Override
    public void addEntityManagers(){
        super.addEntityManagers();
        
        addEntityManager("ScriptTarget",ScriptTarget.class.getName());
    }
}
