/*
 * Checks that an SpdLabel registers event subscriptions when added to a panel and releases them on
 * destroy. The scenario's scheduler is a proxy that adds a new SubscriptionID to live on
 * registerForEvent and treats any other call as releasing its first argument. The coordination
 * service proxy registers through the same scheduler, so its subscription is counted too. After
 * addWidget two registrations must be live, and none after destroy.
 */
package mivitor.echoes.aclabel;

import atc.coordination.client.CoordinationService;
import atc.cwp.entity.Aircraft;

import mivitor.screenmanager.ScreenManager;

import gsdk.aws.panel.AwsPanelImpl;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.events.EventListener;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriptionID;
import gsdk.scenario.ScenarioImpl;

import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

import test.gsdk.unit.helper.MockContext;

/**
 * Event registrations of a label over its life.
 */
public class SpdLabelTest extends TestCase
{
    public void testDestroyReleasesEventRegistrations()
    {
        final Set live = new HashSet();
        final EventScheduler events = (EventScheduler) Proxy.newProxyInstance(
            EventScheduler.class.getClassLoader(), new Class[] {EventScheduler.class},
            (proxy, method, args) -> {
                if (method.getName().equals("registerForEvent")) {
                    // The id is numbered by the set's current size, so successive registrations
                    // get 0, 1 and so on.
                    SubscriptionID id = new SubscriptionID((String) args[0], null, live.size());
                    live.add(id);
                    return id;
                }
                // Any scheduler call other than registerForEvent removes its first argument from
                // the live set.
                live.remove(args[0]);
                return null;
            });
        final MockContext context = new MockContext();
        // Subclasses ScenarioImpl only to return the counting scheduler, so the label's
        // registrations pass through it.
        context.database = new ScenarioImpl(context) {
            public EventScheduler getEventManager() { return events; }
        };
        context.database.setApplicationContext(context);
        context.database.registerService((CoordinationService) Proxy.newProxyInstance(
            CoordinationService.class.getClassLoader(), new Class[] {CoordinationService.class},
            (proxy, method, args) -> method.getName().equals("getName")
                ? CoordinationService.class.getName()
                : events.registerForEvent("RouteModificationEvent", (EventListener) args[0])));
        final AwsPanelManager panels = new AwsPanelManager(context);
        panels.setScreenManager((ScreenManager) Proxy.newProxyInstance(
            ScreenManager.class.getClassLoader(), new Class[] {ScreenManager.class},
            (proxy, method, args) -> panels));
        AwsPanelImpl panel = new AwsPanelImpl() {
            public AwsPanelManager getPanelManager() { return panels; }
        };
        panel.setScenario(context.database);
        SpdLabel label = new SpdLabel() {};
        label.setEntity((Aircraft) Proxy.newProxyInstance(Aircraft.class.getClassLoader(),
            new Class[] {Aircraft.class},
            (proxy, method, args) -> method.getName().equals("isDatalinkEquipped") ? Boolean.FALSE : null));
        panel.addWidget(label);
        assertEquals(2, live.size());

        label.destroy();
        assertTrue(live.isEmpty());
    }
}
