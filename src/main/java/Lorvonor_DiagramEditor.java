/*
 * Entry point: main builds this class, whose constructor opens a PresentationFrame on a new
 * LocalPresentation.
 */
import lorvonor.presentations.LocalPresentation;
import lorvonor.ui.frames.PresentationFrame;

public class Lorvonor_DiagramEditor {
	public Lorvonor_DiagramEditor() {
		new PresentationFrame(new LocalPresentation());
	}
	
	public static final void main(String[] args) {
		new Lorvonor_DiagramEditor();
	}
}
