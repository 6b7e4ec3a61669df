package lorvonor.editor.shared.items;

import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Diagram item drawn as a polygon that can anchor arrows; the arrow point is taken from the
 * polygon's own vertices, not its bounding box.
 */
public class PolygonItem extends DiagramItem implements ArrowConnectable{

	private static final long serialVersionUID = 2255202908015470097L;
	/**
	 * Transient, so it is not restored by deserialization; it is set only in the constructor.
	 */
	protected transient GobPolygon polygon;
	
	public PolygonItem(Integer aUniqueID, GobPolygon polygon){ 
		super(aUniqueID, polygon);
		this.polygon = polygon;
	}

	public Rectangle2D getBound() {
		return polygon.getBounds();
	}

	/**
	 * Returns the midpoint of one edge touching the vertex that lies furthest toward dest, picking
	 * whichever of the two adjacent edges has its midpoint nearer dest's center. Returns null when
	 * dest is null or when the padded bounds overlap dest's bounds on both axes.
	 */
	public Point2D getArrowPoint(ArrowConnectable dest) {
		
		if(dest == null){
			return null;
		}
		
		Rectangle2D destBound = dest.getBound();
		double destCenterX = destBound.getCenterX();
		double destCenterY = destBound.getCenterY();
		
		// The padded bounds make the side tests stricter, so a dest within the padding of this
		// polygon on an axis does not pick that side.
		Rectangle2D thisBound = polygon.getBounds2D(12);
		// The four side tests are tried in order right, left, above, below, so a dest that is
		// diagonal to the polygon is always handled by the horizontal cases.
		if(thisBound.getMaxX() < destBound.getMinX()){

			PathIterator iter = polygon.getPathIterator(null);
			
			//First point. Will be the end point of the closing segment.
			double[] segs = new double[6];
			// Reads the first two vertices before the loop, so the path must hold at least two
			// points; the second is compared just before the loop, which goes on from the third.
			int type = iter.currentSegment(segs);
			double firstSegStartX = segs[0];
			double firstSegStartY = segs[1];
			double prevSegStartX = firstSegStartX;
			double prevSegStartY = firstSegStartY;
			
			//Point with the largest x value. Initialized to first.
			double maxX = firstSegStartX;
			double maxXy = firstSegStartY;
			
			//Start points of current segment and previous.
			iter.next();
			type = iter.currentSegment(segs);
			double secondSegStartX = segs[0];
			double secondSegStartY = segs[1];
			double currentSegStartX = secondSegStartX;
			double currentSegStartY = secondSegStartY;
			
			//Neighbouring points before and after the extreme point.
			double lastX = -1.0, lastY = -1.0;
			double endX = -1.0, endY = -1.0;
			
			//flag for whether max was changed last iteration.
			boolean maxChanged = false;
			
			//The second point is compared like the others.
			if(maxX < currentSegStartX){
				lastX = prevSegStartX;
				lastY = prevSegStartY;
				maxX = currentSegStartX;
				maxXy = currentSegStartY;
				maxChanged = true;
			}
			
			iter.next();
			while(!iter.isDone()){
				type = iter.currentSegment(segs);
				if(type != PathIterator.SEG_CLOSE){
					//Every start point that's encountered first is previous.
					prevSegStartX = currentSegStartX;
					prevSegStartY = currentSegStartY;
					//Current point is getting changed.
					currentSegStartX = segs[0];
					currentSegStartY = segs[1];
					
					//If flag is true, previously changed, this is the end of the segment and the start of the next.
					if(maxChanged){
						endX = currentSegStartX;
						endY = currentSegStartY;
						//Bookkeeping
						maxChanged = false;
					}
					//If x increased.
					if(maxX < currentSegStartX){
						//Last is start of current segment.
						lastX = prevSegStartX;
						lastY = prevSegStartY;
						maxX = currentSegStartX;
						maxXy = currentSegStartY;
						//Updating flag. Max has changed on this iteration.
						maxChanged = true;
					}
				}
				else {
					//end has been reached. If previously changed, new point is start of next.
					//If flag is set,
					if(maxChanged){
						endX = firstSegStartX;
						endY = firstSegStartY;
						//Book keeping.
						maxChanged = false;
					}
					//If max is realized. Update last and end.
					if(maxX == firstSegStartX){
						lastX = currentSegStartX;
						lastY = currentSegStartY;
						endX = secondSegStartX;
						endY = secondSegStartY;
					}
				}
				iter.next();
			}
			
			//location of arrows
			double x1 = (maxX + lastX) / 2.0;
			double y1 = (maxXy + lastY) / 2.0;
			double x2 = (maxX + endX) / 2.0;
			double y2 = (maxXy + endY) / 2.0;
			
			//Distances of arrow points to center of dest.
			double dist1 = getDistance(x1 , y1 , destCenterX , destCenterY);
			double dist2 = getDistance(x2 , y2 , destCenterX , destCenterY);
			
			double x , y;
			//choose one nearer to center of dest.
			if(dist1 >= dist2){
				x = x2;
				y = y2;
			}
			else {
				x = x1;
				y = y1;
			}
			
			return new Point2D.Double(x , y);
		}
		// Mirror of the right-side case, searching for the smallest x.
		if(thisBound.getMinX() > destBound.getMaxX()){
			PathIterator iter = polygon.getPathIterator(null);
			
			//First point. Will be the end point of the closing segment.
			double[] segs = new double[6];
			int type = iter.currentSegment(segs);
			double firstSegStartX = segs[0];
			double firstSegStartY = segs[1];
			double prevSegStartX = firstSegStartX;
			double prevSegStartY = firstSegStartY;
			
			//Point with the smallest x value. Initialized to first.
			double minX = firstSegStartX;
			double minXy = firstSegStartY;
			
			//Start points of current segment and previous.
			iter.next();
			type = iter.currentSegment(segs);
			double secondSegStartX = segs[0];
			double secondSegStartY = segs[1];
			double currentSegStartX = secondSegStartX;
			double currentSegStartY = secondSegStartY;
			
			//Neighbouring points before and after the extreme point.
			double lastX = -1.0, lastY = -1.0;
			double endX = -1.0, endY = -1.0;
			
			//flag for whether min was changed last iteration.
			boolean minChanged = false;
			
			//The second point is compared like the others.
			if(minX > currentSegStartX){
				lastX = prevSegStartX;
				lastY = prevSegStartY;
				minX = currentSegStartX;
				minXy = currentSegStartY;
				minChanged = true;
			}
			
			iter.next();
			while(!iter.isDone()){
				type = iter.currentSegment(segs);
				if(type != PathIterator.SEG_CLOSE){
					//Every start point that's encountered first is previous.
					prevSegStartX = currentSegStartX;
					prevSegStartY = currentSegStartY;
					//Current point is getting changed.
					currentSegStartX = segs[0];
					currentSegStartY = segs[1];
					
					//If flag is true, previously changed, this is the end of the segment and the start of the next.
					if(minChanged){
						endX = currentSegStartX;
						endY = currentSegStartY;
						//Bookkeeping
						minChanged = false;
					}
					//If x decreased.
					if(minX > currentSegStartX){
						//Last is start of current segment.
						lastX = prevSegStartX;
						lastY = prevSegStartY;
						minX = currentSegStartX;
						minXy = currentSegStartY;
						//Updating flag. Min has changed on this iteration.
						minChanged = true;
					}
				}
				else {
					//end has been reached. If previously changed, new point is start of next.
					//If flag is set,
					if(minChanged){
						endX = firstSegStartX;
						endY = firstSegStartY;
						//Book keeping.
						minChanged = false;
					}
					//If min is realized. Update last and end.
					if(minX == firstSegStartX){
						lastX = currentSegStartX;
						lastY = currentSegStartY;
						endX = secondSegStartX;
						endY = secondSegStartY;
					}
				}
				iter.next();
			}
			
			//location of arrows
			double x1 = (minX + lastX) / 2.0;
			double y1 = (minXy + lastY) / 2.0;
			double x2 = (minX + endX) / 2.0;
			double y2 = (minXy + endY) / 2.0;
			
			//Distances of arrow points to center of dest.
			double dist1 = getDistance(x1 , y1 , destCenterX , destCenterY);
			double dist2 = getDistance(x2 , y2 , destCenterX , destCenterY);
			
			double x , y;
			//choose one nearer to center of dest.
			if(dist1 >= dist2){
				x = x2;
				y = y2;
			}
			else {
				x = x1;
				y = y1;
			}
			
			return new Point2D.Double(x , y);
		}
		// Mirror of the search on y for the smallest value, used when this polygon lies below dest
		// in screen coordinates where y grows downward.
		if(thisBound.getMinY() > destBound.getMaxY()){
			PathIterator iter = polygon.getPathIterator(null);
			
			//First point. Will be the end point of the closing segment.
			double[] segs = new double[6];
			int type = iter.currentSegment(segs);
			double firstSegStartX = segs[0];
			double firstSegStartY = segs[1];
			double prevSegStartX = firstSegStartX;
			double prevSegStartY = firstSegStartY;
			
			//Point with the smallest y value. Initialized to first.
			double minYx = firstSegStartX;
			double minY = firstSegStartY;
			
			//Start points of current segment and previous.
			iter.next();
			type = iter.currentSegment(segs);
			double secondSegStartX = segs[0];
			double secondSegStartY = segs[1];
			double currentSegStartX = secondSegStartX;
			double currentSegStartY = secondSegStartY;
			
			//Neighbouring points before and after the extreme point.
			double lastX = -1.0, lastY = -1.0;
			double endX = -1.0, endY = -1.0;
			
			//flag for whether min was changed last iteration.
			boolean minChanged = false;
			
			//The second point is compared like the others.
			if(minY > currentSegStartY){
				lastX = prevSegStartX;
				lastY = prevSegStartY;
				minYx = currentSegStartX;
				minY = currentSegStartY;
				minChanged = true;
			}
			
			iter.next();
			while(!iter.isDone()){
				type = iter.currentSegment(segs);
				if(type != PathIterator.SEG_CLOSE){
					//Every start point that's encountered first is previous.
					prevSegStartX = currentSegStartX;
					prevSegStartY = currentSegStartY;
					//Current point is getting changed.
					currentSegStartX = segs[0];
					currentSegStartY = segs[1];
					
					//If flag is true, previously changed, this is the end of the segment and the start of the next.
					if(minChanged){
						endX = currentSegStartX;
						endY = currentSegStartY;
						//Bookkeeping
						minChanged = false;
					}
					//If y decreased.
					if(minY > currentSegStartY){
						//Last is start of current segment.
						lastX = prevSegStartX;
						lastY = prevSegStartY;
						minYx = currentSegStartX;
						minY = currentSegStartY;
						//Updating flag. Min has changed on this iteration.
						minChanged = true;
					}
				}
				else {
					//end has been reached. If previously changed, new point is start of next.
					//If flag is set,
					if(minChanged){
						endX = firstSegStartX;
						endY = firstSegStartY;
						//Book keeping.
						minChanged = false;
					}
					//If min is realized. Update last and end.
					if(minY == firstSegStartY){
						lastX = currentSegStartX;
						lastY = currentSegStartY;
						endX = secondSegStartX;
						endY = secondSegStartY;
					}
				}
				iter.next();
			}
			
			//location of arrows
			double x1 = (minYx + lastX) / 2.0;
			double y1 = (minY + lastY) / 2.0;
			double x2 = (minYx + endX) / 2.0;
			double y2 = (minY + endY) / 2.0;
			
			//Distances of arrow points to center of dest.
			double dist1 = getDistance(x1 , y1 , destCenterX , destCenterY);
			double dist2 = getDistance(x2 , y2 , destCenterX , destCenterY);
			
			double x , y;
			//choose one nearer to center of dest.
			if(dist1 >= dist2){
				x = x2;
				y = y2;
			}
			else {
				x = x1;
				y = y1;
			}
			
			return new Point2D.Double(x , y);
		}
		// Searches for the largest y.
		if(thisBound.getMaxY() < destBound.getMinY()){
			PathIterator iter = polygon.getPathIterator(null);
			
			//First point. Will be the end point of the closing segment.
			double[] segs = new double[6];
			int type = iter.currentSegment(segs);
			double firstSegStartX = segs[0];
			double firstSegStartY = segs[1];
			double prevSegStartX = firstSegStartX;
			double prevSegStartY = firstSegStartY;
			
			//Point with the largest y value. Initialized to first.
			double maxYx = firstSegStartX;
			double maxY = firstSegStartY;
			
			//Start points of current segment and previous.
			iter.next();
			type = iter.currentSegment(segs);
			double secondSegStartX = segs[0];
			double secondSegStartY = segs[1];
			double currentSegStartX = secondSegStartX;
			double currentSegStartY = secondSegStartY;
			
			//Neighbouring points before and after the extreme point.
			double lastX = -1.0, lastY = -1.0;
			double endX = -1.0, endY = -1.0;
			
			//flag for whether max was changed last iteration.
			boolean maxChanged = false;
			
			//The second point is compared like the others.
			if(maxY < currentSegStartY){
				lastX = prevSegStartX;
				lastY = prevSegStartY;
				maxYx = currentSegStartX;
				maxY = currentSegStartY;
				maxChanged = true;
			}
			
			iter.next();
			while(!iter.isDone()){
				type = iter.currentSegment(segs);
				if(type != PathIterator.SEG_CLOSE){
					//Every start point that's encountered first is previous.
					prevSegStartX = currentSegStartX;
					prevSegStartY = currentSegStartY;
					//Current point is getting changed.
					currentSegStartX = segs[0];
					currentSegStartY = segs[1];
					
					//If flag is true, previously changed, this is the end of the segment and the start of the next.
					if(maxChanged){
						endX = currentSegStartX;
						endY = currentSegStartY;
						//Bookkeeping
						maxChanged = false;
					}
					//If y increased.
					if(maxY < currentSegStartY){
						//Last is start of current segment.
						lastX = prevSegStartX;
						lastY = prevSegStartY;
						maxYx = currentSegStartX;
						maxY = currentSegStartY;
						//Updating flag. Max has changed on this iteration.
						maxChanged = true;
					}
				}
				else {
					//end has been reached. If previously changed, new point is start of next.
					//If flag is set,
					if(maxChanged){
						endX = firstSegStartX;
						endY = firstSegStartY;
						//Book keeping.
						maxChanged = false;
					}
					//If max is realized. Update last and end.
					if(maxY == firstSegStartY){
						lastX = currentSegStartX;
						lastY = currentSegStartY;
						endX = secondSegStartX;
						endY = secondSegStartY;
					}
				}
				iter.next();
			}
			
			//location of arrows
			double x1 = (maxYx + lastX) / 2.0;
			double y1 = (maxY + lastY) / 2.0;
			double x2 = (maxYx + endX) / 2.0;
			double y2 = (maxY + endY) / 2.0;
			
			//Distances of arrow points to center of dest.
			double dist1 = getDistance(x1 , y1 , destCenterX , destCenterY);
			double dist2 = getDistance(x2 , y2 , destCenterX , destCenterY);
			
			double x , y;
			//choose one nearer to center of dest.
			if(dist1 >= dist2){
				x = x2;
				y = y2;
			}
			else {
				x = x1;
				y = y1;
			}
			
			return new Point2D.Double(x , y);
		}
		// Reached when the padded bounds overlap dest on both axes.
		return null;
	}
	/**
	 * Plain Euclidean distance; for example, (0, 0) to (3, 4) gives 5.
	 */
	private double getDistance(double x1, double y1, double x2, double y2) {
		return Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
	}
	

}
