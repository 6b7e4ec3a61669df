package lorvonor.editor.shared.commands;

import java.io.Serializable;

/**
 * The command interface for the presentation editing commands that can be executed locally
 * and sent over the network.
 */
public interface NetworkCommand extends Serializable {
  
  /**
   * Executes the command.
   */
  void execute();
  
  /**
   * Executed locally.
   */
  void hasBeenExecutedLocally();
  
  /**
   * Binds a context to this command, which may be used to execute it.
   */
  void setContext(Object context);
  
  /**
   * Returns true if the command should be sent over the network.
   */
  boolean shouldSendOverNetwork();
}
