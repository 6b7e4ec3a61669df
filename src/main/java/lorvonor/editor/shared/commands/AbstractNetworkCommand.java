package lorvonor.editor.shared.commands;

/**
 * An abstract network command which provides some basic functionality.
 *
 */
public abstract class AbstractNetworkCommand implements NetworkCommand {
  
  /**
   * The transient context: set by setContext.
   */
  transient private Object context;
  
  public AbstractNetworkCommand() {
  }

  /**
   * Binds a context to this command, which may be used to execute it.
   */
  public void setContext(Object acontext) {
    // The context is transient, so a command received over the network arrives without one and
    // must be given a context before execute.
    this.context = acontext;
  }
 
  /**
   * Returns the context bound to this command.
   */
  public Object getContext() {
    return context;
  }
 
  /**
   * Does nothing.
   */
  public void hasBeenExecutedLocally() {
    // default implementation does nothing
  }
  
  /**
   * Returns true by default.
   */
  public boolean shouldSendOverNetwork() {
    // Subclasses override this to keep purely local commands off the network.
    return true;
  }
}
