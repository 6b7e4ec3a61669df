/*
 * Checks three things about a LocalPresentation: where it reports the pen after a move command,
 * that it and its slide still work after a Java serialization round trip, and that removing a
 * slide ends the render thread the slide added. read writes an object to a byte array and reads it
 * back, giving a separate copy. stroke builds a two-point FreeStroke in the editor's current
 * style, with a new ID from the presentation. renderers counts live threads whose class is Slide's
 * nested RendererThread.
 */
package lorvonor.presentations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import lorvonor.editor.shared.commands.PenHasMovedCommand;
import lorvonor.editor.shared.items.FreeStroke;

import edu.berkeley.guir.lib.satin.stroke.TimedStroke;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class PresentationTest {

	@Test
	public void theLatestPenLocationIsFoundAfterThePenMoves() {
		LocalPresentation presentation = new LocalPresentation();
		PenHasMovedCommand command = new PenHasMovedCommand(new Point(30, 40));
		command.setContext(presentation);
		command.execute();
		// The location is looked up under the ID "1".
		assertEquals(new Point(30, 40), presentation.getPenLocation("1").getLocation());
	}

	@Test
	public void aReadPresentationAndSlideShowTheirItemsAndTakeNewOnes() throws Exception {
		LocalPresentation presentation = new LocalPresentation();
		Slide slide = presentation.getCurrentSlide();
		presentation.getEditor().getEditorMode().insertDiagramItem(stroke(presentation, 10, 90));

		// The original presentation created one ID, for the inserted stroke, so the read copy must
		// hand out 2 next.
		LocalPresentation readPresentation = (LocalPresentation) read(presentation);
		assertNotNull("a read presentation has a slide", readPresentation.getCurrentSlide());
		readPresentation.updatePenLocation(new PenLocation(new Point(1, 2)));
		FreeStroke added = stroke(readPresentation, 20, 80);
		assertEquals("IDs go on where they were", 2, added.getUniqueID().intValue());
		readPresentation.getEditor().getEditorMode().insertDiagramItem(added);
		assertSame(added, readPresentation.getDiagramItem(added.getUniqueID()));

		// The slide is read on its own, so setPresentation attaches it to the read presentation
		// before its icon and layers are used.
		Slide readSlide = (Slide) read(slide);
		readSlide.setPresentation(readPresentation);
		BufferedImage icon = new BufferedImage(Slide.ICON_WIDTH, Slide.ICON_HEIGHT, BufferedImage.TYPE_INT_RGB);
		Graphics g = icon.getGraphics();
		readSlide.getIcon().paintIcon(null, g, 0, 0);
		g.dispose();
		assertEquals("the read item is drawn", Color.BLACK, new Color(icon.getRGB(50, 50)));
		FreeStroke later = stroke(readPresentation, 30, 70);
		readSlide.getActiveLayer().addDiagramItem(later);
		assertSame(readSlide.getSatinSheet(), later.getGOBWrapper().getSheet());
	}

	@Test
	public void aRemovedSlideEndsItsRenderThread() throws Exception {
		LocalPresentation presentation = new LocalPresentation();
		Slide first = presentation.getCurrentSlide();
		int renderers = renderers();
		// Creating a second slide and making it current must start exactly one more render thread.
		Slide second = new Slide(new Integer(2), presentation);
		presentation.setCurrentSlide(second);
		assertEquals(renderers + 1, renderers());
		second.removeThisAndShow(first);
		// The thread may end only some time after removal, so the count is polled up to 100 times
		// at 50 ms, about five seconds.
		for (int i = 0; i < 100 && renderers() > renderers; i++) {
			Thread.sleep(50);
		}
		assertEquals(renderers, renderers());
		assertSame(first, presentation.getCurrentSlide());
	}

	private static FreeStroke stroke(Presentation presentation, int from, int to) {
		TimedStroke stroke = new TimedStroke();
		stroke.addPoint(from, from, 0);
		stroke.addPoint(to, to, 100);
		stroke.setStyle(presentation.getEditor().getCurrentStyle());
		return new FreeStroke(presentation.createObjectID(), stroke);
	}

	private static Object read(Object object) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(object);
		out.close();
		return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}

	private static int renderers() {
		int n = 0;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Matched by exact class name, so only threads of Slide's nested RendererThread count.
			if (thread.getClass().getName().equals(Slide.class.getName() + "$RendererThread")) {
				n++;
			}
		}
		return n;
	}
}
