package gsdk.parser;

import gsdk.entity.Entity;
import gsdk.entity.EntityValidator;

import java.io.Writer;

/**
 *Interface for describing a parser.
 *
 *The input source is an object because in some cases it is an object and in
 *others a file name.
 */
public interface EntityParser 
{     
   public abstract void setManager(ParserManager manager);
   /**
    * AbstractEntityParser dereferences the entity in resolveReferences, scheduleCreationEvent and
    * readFinished, so createEntity must come first.
    */
   public abstract Entity createEntity();            //needs to be here or before resolveRefernces!
   public abstract String getName();
   public abstract Entity getEntity();
   /**
    * ParserManagerImpl.createEntityParser calls this after createEntity and before readFinished.
    */
   public abstract void read();
   public abstract void readFinished();
   public abstract void write(Writer writer);
   public abstract boolean isResolved(); 
   public abstract boolean resolveReferences(); 
   public abstract void setEntityResolved(); 
   public abstract void scheduleCreationEvent();//needs to be here or before resolve
   public abstract void printUnresolvedReferences(); 

   public abstract void setEntity(Entity entity);

   public abstract Object getInputSource();
   public abstract void   setInputSource(Object inputSource);

   public abstract void setValidator (EntityValidator validator);
   public abstract EntityValidator getValidator ();
}
