/*
 * Stand-in: part of a small replacement, written from this project's calls, for the pen-and-mouse
 * drawing toolkit that no package registry serves. Not the toolkit itself.
 */
package edu.berkeley.guir.lib.satin.interpreter.rubine;

import edu.berkeley.guir.lib.awt.geom.Polygon2D;
import edu.berkeley.guir.lib.satin.event.SingleStrokeEvent;
import edu.berkeley.guir.lib.satin.interpreter.InterpreterImpl;
import edu.berkeley.guir.lib.satin.recognizer.Classification;
import edu.berkeley.guir.lib.satin.stroke.TimedStroke;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Recognizes finished strokes against a gesture set and hands the recognized ones, with their
 * class, to handleSingleStroke(SingleStrokeEvent, Classification).
 * <p>
 * A gesture set is a text file at the classpath root. Lines starting with # are comments; every
 * other line is one example: a class name followed by the points "x,y" of a polyline drawn in
 * one stroke, in drawing order. A class may have several examples.
 * <p>
 * A stroke and every example are resampled to the same number of points spaced evenly along
 * the path, centred and scaled by their larger side, so proportion and drawing direction count.
 * Their distance is the mean distance of corresponding points plus a share for the difference
 * of the directions in which they are drawn there. An example that ends where it starts is
 * closed: for it any starting point and either direction count. The stroke takes the class of
 * the nearest example when that one is near enough; otherwise it is not recognized.
 */
public class RubineInterpreter extends InterpreterImpl {

	private static final long serialVersionUID = 1849267410513622915L;

	/** Points per resampled path. */
	private static final int POINTS = 48;

	/** The largest distance, in units of the larger side, of a recognized stroke. */
	private static final double MAX_DISTANCE = 0.14;

	/** What a point drawn in the opposite direction adds to the distance. */
	private static final double DIRECTION_WEIGHT = 0.2;

	private final List names = new ArrayList();
	private final List examples = new ArrayList();
	private final List closed = new ArrayList();

	public RubineInterpreter(String gestureFile) {
		InputStream in = RubineInterpreter.class.getClassLoader().getResourceAsStream(gestureFile);
		if (in == null) {
			throw new IllegalArgumentException("No gesture set " + gestureFile);
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#")) {
					continue;
				}
				String[] parts = line.split("\\s+");
				Polygon2D points = new Polygon2D();
				for (int i = 1; i < parts.length; i++) {
					String[] xy = parts[i].split(",");
					points.addPoint(Double.parseDouble(xy[0]), Double.parseDouble(xy[1]));
				}
				double[][] example = normalize(points);
				if (example == null) {
					throw new IllegalArgumentException("Empty example in " + gestureFile + ": " + line);
				}
				names.add(parts[0]);
				examples.add(example);
				closed.add(Boolean.valueOf(distance(example[0], example[POINTS - 1]) < 0.1));
			}
			reader.close();
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot read gesture set " + gestureFile, e);
		}
	}

	/**
	 * Recognizes the stroke and, when it matches a class, hands it on with that class.
	 */
	public void handleSingleStroke(SingleStrokeEvent evt) {
		double[][] stroke = normalize(evt.getStroke().getPolygon2D(11));
		if (stroke == null) {
			return;
		}
		String best = null;
		double bestDistance = MAX_DISTANCE;
		for (int i = 0; i < examples.size(); i++) {
			double d = match(stroke, (double[][]) examples.get(i), ((Boolean) closed.get(i)).booleanValue());
			if (d < bestDistance) {
				bestDistance = d;
				best = (String) names.get(i);
			}
		}
		if (best != null) {
			handleSingleStroke(evt, new Classification(best));
		}
	}

	/**
	 * Called with each recognized stroke; subclasses act on it.
	 */
	public void handleSingleStroke(SingleStrokeEvent evt, Classification c) {
	}

	/**
	 * The distance of the stroke to the example; for a closed example, the least over its
	 * starting points and both directions.
	 */
	private static double match(double[][] stroke, double[][] example, boolean isClosed) {
		int shifts = isClosed ? POINTS - 1 : 1;
		double best = Double.MAX_VALUE;
		for (int shift = 0; shift < shifts; shift++) {
			for (int dir = 0; dir < (isClosed ? 2 : 1); dir++) {
				double sum = 0;
				for (int i = 0; i < POINTS && sum < best * POINTS; i++) {
					sum += distance(stroke[i], example[index(i, shift, dir, isClosed)]);
					if (i + 1 < POINTS) {
						double turn = direction(stroke[i], stroke[i + 1])
								- direction(example[index(i, shift, dir, isClosed)], example[index(i + 1, shift, dir, isClosed)]);
						sum += DIRECTION_WEIGHT * Math.abs(Math.atan2(Math.sin(turn), Math.cos(turn))) / Math.PI;
					}
				}
				best = Math.min(best, sum / POINTS);
			}
		}
		return best;
	}

	/**
	 * The example's point that the stroke's i-th point is compared with.
	 */
	private static int index(int i, int shift, int dir, boolean isClosed) {
		return isClosed ? Math.floorMod((dir == 0 ? i : -i) + shift, POINTS - 1) : i;
	}

	private static double direction(double[] from, double[] to) {
		return Math.atan2(to[1] - from[1], to[0] - from[0]);
	}

	private static double distance(double[] a, double[] b) {
		return Math.hypot(a[0] - b[0], a[1] - b[1]);
	}

	/**
	 * The path resampled to POINTS points, centred on its bounds and scaled by its larger side;
	 * null for a path without length.
	 */
	private static double[][] normalize(Polygon2D path) {
		double length = 0;
		for (int i = 1; i < path.npoints; i++) {
			length += path.getPoint(i - 1).distance(path.getPoint(i));
		}
		Rectangle2D bounds = path.getBounds2D();
		double size = Math.max(bounds.getWidth(), bounds.getHeight());
		if (length == 0 || size == 0) {
			return null;
		}
		double[][] result = new double[POINTS][];
		double step = length / (POINTS - 1);
		int segment = 1;
		double walked = 0;
		for (int k = 0; k < POINTS; k++) {
			double target = Math.min(k * step, length);
			Point2D a = path.getPoint(segment - 1);
			Point2D b = path.getPoint(segment);
			while (walked + a.distance(b) < target && segment < path.npoints - 1) {
				walked += a.distance(b);
				segment++;
				a = b;
				b = path.getPoint(segment);
			}
			double seg = a.distance(b);
			double t = (seg == 0) ? 0 : Math.min(1, (target - walked) / seg);
			double x = a.getX() + t * (b.getX() - a.getX());
			double y = a.getY() + t * (b.getY() - a.getY());
			result[k] = new double[] { (x - bounds.getCenterX()) / size, (y - bounds.getCenterY()) / size };
		}
		return result;
	}
}
