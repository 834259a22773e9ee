package gsdk.utilities;

import gsdk.resources.ResourceIterator;

import java.util.ArrayList;
import java.util.List;

/********************************************************************************************************************/
/**     Distribution list for sending reports to a list of ReportHandlers.
**
**     If no handlers are configured in the resources, a single DefaultReportHandler is created.
**
********************************************************************************************************************/
public class ReportHandlerManager implements ReportHandler
{
    /**
     * Handlers are called in the order they were added. The same handler added twice receives
     * every report twice.
     */
    private List handlers = new ArrayList();
   
//*****************************************************************************
/**
**  Constructor, optionally using resources to determine which handlers to instantiate.
**
*/
    public ReportHandlerManager()
    {
        // When the resources select handlers, no DefaultReportHandler is added, even if none of
        // the listed classes can be created. The list may then be empty and reports go nowhere.
        if (ReporterDefaults.usesHandlers()) {
            ResourceIterator  handlerIterator = ReporterDefaults.getHandlers();
            String className = null;
            
            // Reads class names until getNextHandlerClass returns null.
            do {
                className = ReporterDefaults.getNextHandlerClass(handlerIterator);
                if (className != null) {
                    ObjectFactory handlerFactory = new ObjectFactory(className);
                    try {
                        // A class that is not a ReportHandler fails this cast, and the exception
                        // is caught below so the class is skipped. A null from createObject,
                        // already reported by the factory, is skipped as well.
                        ReportHandler handler = (ReportHandler) handlerFactory.createObject();
                        if (handler != null)
                            handlers.add(handler);
                    }
                    catch (Exception ex) {
                        Reporter.Error("Unable to create Report Handler from class " + className);
                    }
                }
            } while (className != null);
        
        }
        else {
            addHandler(new DefaultReportHandler());
        }
    }

//*****************************************************************************
/**
**  Constructor using a single handler.
**
*/
    public ReportHandlerManager(ReportHandler handler)
    {
        addHandler(handler);
    }

//*****************************************************************************
/**
**  Adds a ReportHandler to the current set.
**
*/
    public void addHandler(ReportHandler handler)
    {
        handlers.add(handler);
    }

//*****************************************************************************
/**
**  Removes a specific ReportHandler from the current set.
**
*/
    public void removeHandler(ReportHandler handler)
    {
        // Removes only the first matching entry, so a handler added twice still gets reports once.
        handlers.remove(handler);
    }

//*****************************************************************************
/**
**  Removes all ReportHandlers from the current set.
**
*/
    public void clearHandlers()
    {
        // After this, reports are dropped until a handler is added again.
        handlers.clear();
    }

//*****************************************************************************
/**
**  The clock is not passed on to the handlers.
**
*/
    public void setClock(TimeManager Manager)
    {
    }

//*****************************************************************************
/**
**  Dispatches to each handler within the ReportHandlerManager.
**
*/
    public void Error(String ErrString)
    {
        // An exception thrown by one handler stops the dispatch, so handlers later in the list do
        // not get the report. The same holds for every dispatching method below.
        for (int h = 0; h < handlers.size(); ++h) {
            ReportHandler handler = (ReportHandler)handlers.get(h);
            handler.Error(ErrString);
        }
    }

//*****************************************************************************
/**
**  Dispatches to each handler within the ReportHandlerManager.
**
*/
    public void Error(String ErrString, Exception sourceException)
    {
        for (int h = 0; h < handlers.size(); ++h) {
            ReportHandler handler = (ReportHandler)handlers.get(h);
            handler.Error(ErrString, sourceException);
        }
    }

//*****************************************************************************
/**
**  Dispatches to each handler within the ReportHandlerManager.
**
*/
    public void Warning(String WarnString)
    {
        for (int h = 0; h < handlers.size(); ++h) {
            ReportHandler handler = (ReportHandler)handlers.get(h);
            handler.Warning(WarnString);
        }
    }

//*****************************************************************************
/**
**  Dispatches to each handler within the ReportHandlerManager.
**
*/
    public void Message(String text)
    {
        for (int h = 0; h < handlers.size(); ++h) {
            ReportHandler handler = (ReportHandler)handlers.get(h);
            handler.Message(text);
        }
    }

//*****************************************************************************
/**
**  Dispatches to each handler within the ReportHandlerManager.
**
*/
    public void Print(String text)
    {
        for (int h = 0; h < handlers.size(); ++h) {
            ReportHandler handler = (ReportHandler)handlers.get(h);
            handler.Print(text);
        }
    }

//*****************************************************************************
/**
**  Dispatches to each handler within the ReportHandlerManager.
**
*/
    public void PrintLine(String text)
    {
        for (int h = 0; h < handlers.size(); ++h) {
            ReportHandler handler = (ReportHandler)handlers.get(h);
            handler.PrintLine(text);
        }
    }

//*****************************************************************************
/**
**  Dispatches to each handler within the ReportHandlerManager.
**
*/
    public void Debug(String text)
    {
        for (int h = 0; h < handlers.size(); ++h) {
            ReportHandler handler = (ReportHandler)handlers.get(h);
            handler.Debug(text);
        }
    }

//*****************************************************************************
/**
**  Dispatches to each handler within the ReportHandlerManager.
**
*/
    public void Trace(String text)
    {
        for (int h = 0; h < handlers.size(); ++h) {
            ReportHandler handler = (ReportHandler)handlers.get(h);
            handler.Trace(text);
        }
    }
}
