/*
 * Models an editable shape that carries an id and hands every Shape call to the first non-null of
 * its rectangle, ellipse or polygon, in that order. Rectangle and Ellipse work through their
 * bounding box: hit tests, resizing from x, y, width and height, and anchor lookup against eight
 * fixed handle positions on that box. Polygon keeps a mutable point list that addPoint grows,
 * closes once the first point is repeated, and caches transient bounds and a self-intersection
 * flag that each change recomputes. A drag is findAnchor followed by resize calls with that
 * anchor, and a polygon keeps the matched index until clearCachedIndex is called. scale and
 * unscale return new instances instead of editing this one.
 */
package app.choice

import android.graphics.PointF
import android.graphics.RectF
import java.io.ObjectInputStream
import java.io.Serializable
import kotlin.math.abs
import kotlin.math.pow

/**
 * a "GaldaVel" is a shape with an id, backed by one of the concrete shapes
 *
 * (currently rectangle, ellipse, polygon)
 */
class GaldaVel(
    val id: String,
    val rectangle: Rectangle? = null,
    val ellipse: Ellipse? = null,
    val polygon: Polygon? = null,
) : Serializable, Shape {

    /**
     * If more than one backing shape is set, only the first in the order rectangle, ellipse,
     * polygon answers these calls, yet all three still count in equals, hashCode and transform.
     * With none set, isValid and contains are false, findAnchor is null and getBounds is an empty
     * RectF.
     */
    override val isValid get() = (rectangle ?: ellipse ?: polygon)?.isValid ?: false
    override fun contains(x: Float, y: Float) = (rectangle ?: ellipse ?: polygon)?.contains(x, y) ?: false
    override fun findAnchor(x: Float, y: Float, radius: Float) = (rectangle ?: ellipse ?: polygon)?.findAnchor(x, y, radius)
    /**
     * With no backing shape set, resize does nothing.
     */
    override fun resize(x: Float, y: Float, width: Float, height: Float, anchor: Anchor?) {
        (rectangle ?: ellipse ?: polygon)?.resize(x, y, width, height, anchor)
    }
    override fun getBounds() = (rectangle ?: ellipse ?: polygon)?.getBounds() ?: RectF()

    /**
     * Nested shapes compare by their current mutable coordinates, so editing a shape in place
     * changes whether two GaldaVel objects are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GaldaVel) return false

        if (id != other.id) return false
        if (rectangle != other.rectangle) return false
        if (ellipse != other.ellipse) return false
        if (polygon != other.polygon) return false

        return true
    }

    /**
     * Follows equals, so the hash of a GaldaVel changes whenever one of its shapes is moved or
     * resized.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (rectangle?.hashCode() ?: 0)
        result = 31 * result + (ellipse?.hashCode() ?: 0)
        result = 31 * result + (polygon?.hashCode() ?: 0)
        return result
    }

    override val isClosed get() = (rectangle ?: ellipse ?: polygon)?.isClosed ?: false
    /**
     * Unlike isClosed and isValid, isEmpty defaults to true when no backing shape is set.
     */
    override val isEmpty get() = (rectangle ?: ellipse ?: polygon)?.isEmpty ?: true

    /**
     * Every horizontal value (x, width, centerX, radiusX, point x) is multiplied by scaleWidth and
     * every vertical one by scaleHeight, e.g. Rectangle(10, 20, 30, 40) scaled by 2 and 0.5
     * becomes Rectangle(20, 10, 60, 20).
     */
    fun scale(scaleWidth: Float, scaleHeight: Float) = transform({ it * scaleWidth }, { it * scaleHeight })
    /**
     * A zero divisor maps every value on that axis to 0 rather than to infinity or NaN, e.g.
     * unscale(2, 0) on Rectangle(20, 10, 60, 20) gives Rectangle(10, 0, 30, 0).
     */
    fun unscale(adjustedWidth: Float, adjustedHeight: Float) = transform(
        { if (adjustedWidth != 0f) it / adjustedWidth else 0f },
        { if (adjustedHeight != 0f) it / adjustedHeight else 0f },
    )

    /**
     * Returns a new GaldaVel with the same id and fresh shapes; this one is not changed. A
     * polygon's bounds and flag are recomputed by the new Polygon's init.
     */
    private fun transform(transformX: (Float) -> Float, transformY: (Float) -> Float): GaldaVel {
        // Width and height are scaled like coordinates, which keeps the box consistent because
        // scaling is about the origin.
        val newRectangle = rectangle?.let {
            Rectangle(
                transformX(it.x),
                transformY(it.y),
                transformX(it.width),
                transformY(it.height),
            )
        }
        val newEllipse = ellipse?.let {
            Ellipse(
                transformX(it.centerX),
                transformY(it.centerY),
                transformX(it.radiusX),
                transformY(it.radiusY),
            )
        }
        val newPolygon = polygon?.let {
            // New Point2 objects are built, so the result shares no points with this polygon.
            Polygon(it.points.map {
                Polygon.Point2(
                    transformX(it.x),
                    transformY(it.y),
                )
            }.toMutableList())
        }
        return GaldaVel(id, newRectangle, newEllipse, newPolygon)
    }

    /**
     * The casts are needed because each nested copy() is declared to return Shape.
     */
    fun copy() = GaldaVel(
        id,
        rectangle?.copy() as? Rectangle,
        ellipse?.copy() as? Ellipse,
        polygon?.copy() as? Polygon,
    )

    override fun toString(): String {
        return "GaldaVel(id=$id, rectangle=$rectangle, ellipse=$ellipse, polygon=$polygon)"
    }

    /**
     * A constant axis-aligned box with (x, y) as its top-left corner; it never reports itself as
     * empty, open or invalid.
     */
    class Rectangle(var x: Float, var y: Float, var width: Float, var height: Float) : Serializable, Shape {

        override val isEmpty = false
        override val isClosed = true
        override val isValid = true

        companion object {
            fun fromRect(rect: RectF) = Rectangle(rect.left, rect.top, rect.width(), rect.height())
        }

        /**
         * The test includes all four edges; with a negative width or height the range is empty and
         * nothing is contained.
         */
        override fun contains(x: Float, y: Float): Boolean {
            // Inside these local extensions this.x is the rectangle's field while the bare x is
            // the parameter.
            fun Rectangle.containsX(x: Float) = x in this.x .. (this.x + width)
            fun Rectangle.containsY(y: Float) = y in this.y .. (this.y + height)
            return containsX(x) && containsY(y)
        }

        /**
         * Only the eight fixed box handles can be returned, never an IndexedAnchor.
         */
        override fun findAnchor(x: Float, y: Float, radius: Float) = Anchor.findAt(x, y, radius, getBounds())

        /**
         * The anchor is ignored; the caller must pass the full new box.
         */
        override fun resize(x: Float, y: Float, width: Float, height: Float, anchor: Anchor?) {
            this.x = x
            this.y = y
            this.width = width
            this.height = height
        }

        fun copy(): Shape = Rectangle(x, y, width, height)

        // explicitly include x and y and so on since we have variables and not simple val..
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Rectangle) return false

            if (x != other.x) return false
            if (y != other.y) return false
            if (width != other.width) return false
            if (height != other.height) return false

            return true
        }

        override fun hashCode(): Int {
            var result = x.hashCode()
            result = 31 * result + y.hashCode()
            result = 31 * result + width.hashCode()
            result = 31 * result + height.hashCode()
            return result
        }

        override fun toString(): String {
            return "Rectangle(x=$x, y=$y, width=$width, height=$height)"
        }

        override fun getBounds() = RectF(x, y, x + width, y + height)
    }

    // a simple ellipse
    // use RectF.width/2 and RectF.height/2 for the two radii
    class Ellipse(var centerX: Float, var centerY: Float, var radiusX: Float, var radiusY: Float) : Serializable, Shape {
        /**
         * Like Rectangle, the three flags are constant for every ellipse.
         */
        override val isEmpty = false
        override val isClosed = true
        override val isValid = true

        override fun contains(x: Float, y: Float): Boolean {
            // A zero radius would divide by zero below, so such a degenerate ellipse contains no
            // point.
            if (radiusX == 0f || radiusY == 0f) return false
            var dx = x - centerX
            // Stretching dy by radiusX / radiusY turns the ellipse into a circle of radius
            // radiusX; with center (0, 0), radii 4 and 2, point (0, 2) gives dy 4 and 16 <= 16 so
            // it is inside, while (0, 3) gives 36 > 16.
            var dy = (y - centerY) * (radiusX / radiusY)
            return (dx.pow(2) + dy.pow(2)) <= radiusX.pow(2)
        }

        override fun findAnchor(x: Float, y: Float, radius: Float) = Anchor.findAt(x, y, radius, getBounds())

        /**
         * (x, y) is the top-left of the new bounding box, e.g. resize(10, 20, 40, 20) gives radii
         * 20 and 10 and center (30, 30).
         */
        override fun resize(x: Float, y: Float, width: Float, height: Float, anchor: Anchor?) {
            radiusX = width / 2f
            radiusY = height / 2f
            centerX = x + radiusX
            centerY = y + radiusY
        }

        override fun getBounds() = RectF(centerX - radiusX, centerY - radiusY, centerX + radiusX, centerY + radiusY)

        fun copy(): Shape = Ellipse(centerX, centerY, radiusX, radiusY)

        // explicitly include x and y and so on since we have variables and not simply val..
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Ellipse) return false

            if (centerX != other.centerX) return false
            if (centerY != other.centerY) return false
            if (radiusX != other.radiusX) return false
            if (radiusY != other.radiusY) return false

            return true
        }

        override fun hashCode(): Int {
            var result = centerX.hashCode()
            result = 31 * result + centerY.hashCode()
            result = 31 * result + radiusX.hashCode()
            result = 31 * result + radiusY.hashCode()
            return result
        }

        override fun toString(): String {
            return "Ellipse(centerX=$centerX, centerY=$centerY, radiusX=$radiusX, radiusY=$radiusY)"
        }

        companion object {
            /**
             * RectF(0, 0, 40, 20) gives center (20, 10) with radii 20 and 10.
             */
            fun fromRect(rect: RectF) = Ellipse(rect.centerX(), rect.centerY(), rect.width() / 2f, rect.height() / 2f)
        }

    }

    /**
     * Points are kept in drawing order; a closed polygon repeats its first point as a separate
     * last entry, so a closed triangle holds four points.
     */
    class Polygon(
        val points: MutableList<Point2> = mutableListOf(),
    ) : Shape, Serializable {

        @Transient private var bounds: RectF = RectF()
        /**
         * Transient fields are not restored by Java serialization; readObject recomputes the
         * bounds and the intersection flag.
         */
        @Transient private var selfIntersecting = false
        /**
         * cachedIndex and closedCached hold the dragged point's index and whether the polygon was
         * closed when that drag began; both are set on the first anchored resize and cachedIndex
         * is reset only by clearCachedIndex.
         */
        @Transient private var cachedIndex: Int? = null
        @Transient private var closedCached = false

        /**
         * Runs for every construction, including copy and transform, so bounds and the flag are
         * ready before first use.
         */
        init {
            updateBounds()
            updateIntersectionFlag()
        }

        /**
         * Java deserialization skips the constructor and field initializers, so the transient
         * bounds is null here and must be allocated before updateBounds writes into it.
         */
        private fun readObject(input: ObjectInputStream) {
            input.defaultReadObject()
            bounds = RectF()
            updateBounds()
            updateIntersectionFlag()
        }

        /**
         * Each edge i to i + 1 is tested against every later edge; with fewer than three points
         * the loops never run and the result is false, and for four points the pairs are edges
         * (0,1) against (1,2) and (2,3), then (1,2) against (2,3).
         */
        private fun hasSelfIntersection(): Boolean {
            val count = points.size

            for (i in 0 until count - 2) {
                val edgeStart = points[i]
                val edgeEnd = points[i + 1]
                val seg1 = RectF(edgeStart.x, edgeStart.y, edgeEnd.x, edgeEnd.y)

                for (j in i + 1 until count - 1) {
                    val otherStart = points[j]
                    val otherEnd = points[j + 1]
                    val seg2 = RectF(otherStart.x, otherStart.y, otherEnd.x, otherEnd.y)

                    if (segmentsIntersect(seg1, seg2)) {
                        return true
                    }
                }
            }

            return false
        }

        // each RectF holds a segment: (left, top) is its start, (right, bottom) its end
        private fun segmentsIntersect(seg1: RectF, seg2: RectF): Boolean {
            val p1x = seg1.left.toDouble()
            val p1y = seg1.top.toDouble()
            val p2x = seg1.right.toDouble()
            val p2y = seg1.bottom.toDouble()
            val p3x = seg2.left.toDouble()
            val p3y = seg2.top.toDouble()
            val p4x = seg2.right.toDouble()
            val p4y = seg2.bottom.toDouble()

            val d1x = p2x - p1x
            val d1y = p2y - p1y
            val d2x = p4x - p3x
            val d2y = p4y - p3y

            var denominator = d2x * d1y - d2y * d1x
            if (denominator == 0.0) {
                // Parallel or collinear segments are not counted as intersecting.
                return false
            }

            var t2 = ((p1x - p3x) * d2y - (p1y - p3y) * d2x)
            var t1 = ((p1x - p3x) * d1y - (p1y - p3y) * d1x)

            // Making the denominator positive lets both numerators be checked against the plain
            // range 0..denominator.
            if (denominator < 0) {
                // Adjust signs to ensure correct intersection calculation.
                denominator = -denominator
                t1 *= -1
                t2 *= -1
            }

            // Both positions must lie within 0..1, ends included, for the crossing to be on both
            // segments.
            if (!(0.0 <= t2 && t2 <= denominator && 0.0 <= t1 && t1 <= denominator)) {
                // The segments don't intersect.
                return false
            }

            val t = t2 / denominator

            val intersectionX: Double = p1x + d1x * t

            val intersectionY: Double = t * d1y + p1y

            // Segments that only share an end point don't count as intersections.
            if (intersectionX == p2x && intersectionY == p2y && intersectionX == p3x && intersectionY == p3y) {
                return false
            }
            if (intersectionX == p1x && intersectionY == p1y && intersectionX == p4x && intersectionY == p4y) {
                return false
            }

            return true
        }

        /**
         * With no points the bounds become all zero; the existing RectF is written in place.
         */
        private fun updateBounds() {
            var minX = Float.MAX_VALUE
            // -Float.MAX_VALUE is the most negative float, so negative coordinates still raise
            // maxX and maxY.
            var maxX = -Float.MAX_VALUE
            var minY = Float.MAX_VALUE
            var maxY = -Float.MAX_VALUE

            if (points.isNotEmpty()) {
                for (point in points) {
                    if (point.x < minX) minX = point.x
                    if (point.x > maxX) maxX = point.x
                    if (point.y < minY) minY = point.y
                    if (point.y > maxY) maxY = point.y
                }
            } else {
                minX = 0f
                maxX = 0f
                minY = 0f
                maxY = 0f
            }

            bounds.left = minX
            bounds.top = minY
            bounds.right = maxX
            bounds.bottom = maxY
        }

        // Caches the result of hasSelfIntersection(). Called whenever the polygon is modified
        // so the cached selfIntersecting state stays correct.
        private fun updateIntersectionFlag() {
            selfIntersecting = hasSelfIntersection()
        }

        /**
         * Reflects the cached flag, which is refreshed only by the constructor, readObject,
         * addPoint and an anchored resize.
         */
        override val isValid get() = !selfIntersecting

        /**
         * isClosed tells the caller whether the polygon is closed afterwards; CLOSED means nothing
         * was added, and OVERLAP means the point was added but left the polygon self-intersecting.
         */
        enum class AddResult(val isClosed: Boolean) {
            CLOSED(true), ADD_CLOSE(true), ADD(false), OVERLAP(false),
        }

        // TODO: very simple, what about adding points at arbitrary locations?
        fun addPoint(x: Float, y: Float): AddResult {
            if (isClosed) {
                return AddResult.CLOSED
            }

            val result: AddResult

            // Closing appends a separate copy of the first point; resize keeps both entries in
            // step during a drag.
            if (points.size >= 3 && points.first().isNear(x, y)) {
                points.add(points.first().copy()) // close the polygon
                result = AddResult.ADD_CLOSE
            } else {
                points.add(Point2(x, y))
                result = AddResult.ADD
            }
            updateBounds()
            updateIntersectionFlag()

            // OVERLAP replaces ADD_CLOSE as well as ADD, and the offending point stays in the
            // list.
            return if (!isValid) {
                AddResult.OVERLAP
            } else {
                result
            }
        }

        // forgets the point index remembered by resize()
        fun clearCachedIndex() {
            cachedIndex = null
        }

        // ray casting algorithm
        // this assumes a non intersecting Polygon
        override fun contains(x: Float, y: Float): Boolean {
            // For a closed polygon the repeated last point adds a zero-length edge that never
            // flips the result, and for an open one the edge from the last point back to the first
            // is still tested.
            val size = points.size
            if (size < 3) return false

            var inside = false
            var j = size - 1
            for (i in 0 until size) {
                val xi = points[i].x
                val yi = points[i].y
                val xj = points[j].x
                val yj = points[j].y

                // The y test requires yi and yj to differ, so the division never hits zero; for
                // the square (0,0), (2,0), (2,2), (0,2) and point (1, 1) only the right edge flips
                // the flag, so the point is inside.
                val intersect = ((yi > y) != (yj > y)) && (x < (xj - xi) * (y - yi) / (yj - yi) + xi)
                if (intersect) inside = !inside
                j = i
            }
            return inside
        }

        /**
         * any point of the polygon is an anchor -> loop over the list of points and find one nearby
         */
        override fun findAnchor(x: Float, y: Float, radius: Float): Anchor? {
            // search from last to first, so a point stacked on top of an earlier one is found first
            var i = points.size - 1
            // In a closed polygon the duplicate last entry wins, so the first vertex comes back
            // with index size - 1.
            while (i >= 0) {
                if (Anchor.isWithinSquare(points[i].x, points[i].y, x, y, radius)) {
                    return Anchor.IndexedAnchor(points[i].x, points[i].y, i)
                }
                i--
            }
            return null
        }

        // with an anchor, the point matching the anchor is moved to x, y;
        // without one, the whole polygon is moved so that its bounds start at x, y
        override fun resize(x: Float, y: Float, width: Float, height: Float, anchor: Anchor?) {

            // Once a drag has begun, the cached index keeps moving the same vertex even when the
            // moved point passes within 0.02 of another one.
            if (anchor != null) {
                var index = cachedIndex ?: points.indexOfFirst { it.isNearPointF(anchor.point) }

                if (index >= 0) {
                    if (cachedIndex == null) {
                        cachedIndex = index
                        closedCached = isClosed
                    }

                    // In a closed polygon the first and last entries are separate objects, so
                    // moving either end moves its twin and isClosed stays true.
                    if (closedCached) {
                        if (index == 0) {
                            points.last().set(x, y)
                        } else if (index == points.size - 1) {
                            points.first().set(x, y)
                        }
                    }

                    points[index].set(x, y) // set point also if isClosed

                    // For an open polygon with more than three points, dragging an end within 0.02
                    // of the other end snaps it exactly onto it, which makes isClosed true.
                    if (!closedCached) {
                        if (points.size > 3) {
                            if (index == 0 || index == points.size - 1) {
                                val firstPoint = points.first()
                                val lastPoint = points.last()
                                if (firstPoint.isNear(lastPoint)) {
                                    if (index == 0) {
                                        firstPoint.set(lastPoint)
                                    } else {
                                        lastPoint.set(firstPoint)
                                    }
                                }
                            }
                        }
                    }

                    // When no vertex matched, neither the points nor the cached state change.
                    updateBounds()
                    updateIntersectionFlag()
                }

                // The anchor follows the drag so a lookup without a cached index still finds the
                // moved vertex.
                anchor.point.x = x
                anchor.point.y = y
            } else {
                // Width and height are ignored; bounds are shifted instead of recomputed, and
                // translation cannot change the self-intersection flag.
                val dx = x - bounds.left
                val dy = y - bounds.top

                for (vertex in points) {
                    vertex.x += dx
                    vertex.y += dy
                }

                bounds.left += dx
                bounds.top += dy
                bounds.right += dx
                bounds.bottom += dy
            }
        }

        /**
         * Returns a copy so callers cannot change the cached bounds.
         */
        override fun getBounds() = RectF(bounds)

        // also refreshes this polygon's transient bounds and intersection flag from the fresh copy
        fun copy(): Shape {
            // If reading the copy's bounds fails, this polygon's bounds are rebuilt from its own
            // points.
            val copy = Polygon(points.map { it.copy() }.toMutableList())
            try {
                bounds = RectF(copy.bounds.left, copy.bounds.top, copy.bounds.right, copy.bounds.bottom)
            } catch (e: Throwable) {
                bounds = RectF()
                updateBounds()
            }
            selfIntersecting = copy.selfIntersecting
            return copy
        }

        // explicitly include x and y and so on since we change the value of the Point2 on drag
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Polygon) return false

            // Only the point lists count, compared entry by entry by exact coordinates; the cached
            // fields are ignored.
            return points == other.points
        }

        override fun hashCode() = points.hashCode()

        /**
         * Needs at least three entries and exact equality of last and first.
         */
        override val isClosed: Boolean
            get() = points.size > 2 && points.last() == points.first()
        override val isEmpty: Boolean
            get() = points.isEmpty()

        class Point2(var x: Float, var y: Float) : Serializable {

            fun copy() = Point2(x, y)

            fun isNear(otherX: Float, otherY: Float): Boolean {
                // The test is a square of 0.02 in each axis, e.g. (0.5, 0.5) is near (0.51, 0.49)
                // but not near (0.53, 0.5).
                val threshold = 0.02f
                return abs(x - otherX) < threshold && abs(y - otherY) < threshold
            }

            fun isNear(point: Point2) = isNear(point.x, point.y)

            fun isNearPointF(point: PointF) = isNear(point.x, point.y)

            fun toPointF() = PointF(x, y)

            fun set(x: Float, y: Float) {
                this.x = x
                this.y = y
            }

            fun set(point: Point2) {
                set(point.x, point.y)
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Point2) return false

                if (x != other.x) return false
                if (y != other.y) return false

                return true
            }

            override fun hashCode(): Int {
                var result = x.hashCode()
                result = 31 * result + y.hashCode()
                return result
            }

            override fun toString(): String {
                return "(${"%.3f".format(x)},${"%.3f".format(y)})"
            }
        }

        // true if x, y hits the first point of an open polygon with more than three points,
        // unless the given anchor is the first point itself
        fun hitsLastPoint(x: Float, y: Float, anchor: Anchor?) = if (isClosed || points.count() <= 3 || anchor is Anchor.IndexedAnchor && anchor.index == 0) {
            false
        } else {
            points.first().isNear(x, y)
        }

        override fun toString(): String {
            return "Polygon(points=$points)"
        }

        companion object {
            fun empty() = Polygon()
        }
    }


    /**
     * For the eight fixed handles, point is a fraction of the bounding box in each axis; for
     * IndexedAnchor it holds the vertex's absolute coordinates.
     */
    sealed class Anchor(val point: PointF) {

        object TopLeft : Anchor(PointF(0.0f, 0.0f))
        object TopCenter : Anchor(PointF(0.5f, 0.0f))
        object TopRight : Anchor(PointF(1.0f, 0.0f))
        object MiddleLeft : Anchor(PointF(0.0f, 0.5f))
        object MiddleRight : Anchor(PointF(1.0f, 0.5f))
        object BottomCenter : Anchor(PointF(0.5f, 1f))
        object BottomLeft : Anchor(PointF(0.0f, 1f))
        object BottomRight: Anchor(PointF(1.0f, 1.0f))

        // anchor on a polygon point; index is the point's position in the list
        class IndexedAnchor(x: Float, y: Float, val index: Int) : Anchor(PointF(x, y))

        override fun toString() = "(${point.x},${point.y})"

        companion object {
            /**
             * The list order decides which handle wins when several lie within the radius, as on a
             * very small box.
             */
            private val anchors by lazy {
                listOf(TopLeft, TopCenter, TopRight, MiddleLeft, MiddleRight, BottomLeft, BottomCenter, BottomRight)
            }

            /**
             * Android's RectF.contains includes the left and top edges but excludes the right and
             * bottom, and a radius of 0 matches nothing.
             */
            fun isWithinSquare(squareX: Float, squareY: Float, x: Float, y: Float, radius: Float) =
                RectF(squareX - radius, squareY - radius, squareX + radius, squareY + radius).contains(x, y)

            /**
             * With bounds (10, 20, 110, 220), TopCenter sits at (60, 20), so a touch at (62, 21)
             * with radius 5 returns TopCenter.
             */
            fun findAt(x: Float, y: Float, radius: Float, shapeArea: RectF): Anchor? {
                return anchors.find { anchor ->
                    val areaX = shapeArea.left + shapeArea.width() * anchor.point.x
                    val areaY = shapeArea.top + shapeArea.height() * anchor.point.y
                    isWithinSquare(areaX, areaY, x, y, radius)
                }
            }

        }

    }

}
