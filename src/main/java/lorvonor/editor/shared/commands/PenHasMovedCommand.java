package lorvonor.editor.shared.commands;

import lorvonor.presentations.PenLocation;
import lorvonor.presentations.Presentation;

import java.awt.Point;

/**
 * This command updates the pen location of the presentation.
 *
 */
public class PenHasMovedCommand extends AbstractNetworkCommand {
  
  private static final long serialVersionUID = -1682382825230755692L;

  /**
   * The pen position.
   */
  private Point position;
  
  /**
   * Creates an instance of this command.
   */
  public PenHasMovedCommand(Point aPosition) {
    this.position = aPosition;
  }

  public void execute() {
    Presentation pres = (Presentation)getContext();
    // A fresh PenLocation is built from the stored point each time the command executes.
    pres.updatePenLocation(new PenLocation(position));
  }
}
