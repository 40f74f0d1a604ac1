/*
 * Makes a copy of a bitmap with rounded corners, either on all corners or on a chosen corner or
 * side, for use as a Glide transformation. transform takes a same-sized ARGB_8888 bitmap from the
 * pool and paints the source into it through a clamped BitmapShader, so every shape drawn shows
 * the source pixels at the same coordinates. drawRoundRect dispatches on cornerType. ALL uses a
 * single rounded rectangle. The other types cover the image with plain rectangles that leave out
 * each rounded corner's radius-sized square, then fill that square with a quarter-circle wedge.
 * The disk cache key is built from the class name, a version number, the radius and the corner
 * type.
 */
package com.garrevik.framework.imageloader.glide

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

/**
 * 圆角工具，多种类型
 *
 */
class RoundCornersTransformation(private val radius: Int, private var cornerType: CornerType) : BitmapTransformation() {

    /**
     * Part of the cache key; changing it stops results cached under the old key from matching.
     */
    private val version = 1
    /**
     * For radius 8 with TOP, the canonical class name is followed by "1.8.TOP".
     */
    private val id = RoundCornersTransformation::class.java.canonicalName + version + "." + radius + "." + cornerType.name
    private val idBytes = id.toByteArray(Key.CHARSET)
    /**
     * Side length of the square bounding box that each corner arc is drawn in.
     */
    private val diameter = radius * 2

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(idBytes)
    }

    /**
     * Works at the source's own width and height; outWidth and outHeight are not read, so the
     * result keeps the source size.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height

        // Areas that no shape covers keep the pool bitmap's cleared pixels, which makes the
        // cut-off corners transparent.
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        drawRoundRect(canvas, paint, width.toFloat(), height.toFloat())
        return bitmap
    }

    /**
     * Arc start angles follow Android's convention of 0° at the right, sweeping clockwise: 180
     * starts the top-left quadrant, 270 the top-right, 0 the bottom-right and 90 the bottom-left.
     */
    private fun drawRoundRect(canvas: Canvas, paint: Paint, width: Float, height: Float) {
        when (cornerType) {
            CornerType.ALL -> canvas.drawRoundRect(RectF(0f, 0f, width, height), radius.toFloat(), radius.toFloat(), paint)
            CornerType.LEFT_TOP -> drawLeftTopCorner(canvas, paint, width, height)
            CornerType.LEFT_BOTTOM -> drawLeftBottomCorner(canvas, paint, width, height)
            CornerType.RIGHT_TOP -> drawRightTopCorner(canvas, paint, width, height)
            CornerType.RIGHT_BOTTOM -> drawRightBottomCorner(canvas, paint, width, height)
            CornerType.LEFT -> drawLeftCorner(canvas, paint, width, height)
            CornerType.RIGHT -> drawRightCorner(canvas, paint, width, height)
            CornerType.TOP -> drawTopCorner(canvas, paint, width, height)
            CornerType.BOTTOM -> drawBottomCorner(canvas, paint, width, height)
        }
    }

    /**
     * Example with width 100, height 80, radius 10: the rectangle (10,0)-(100,80) covers
     * everything right of the left strip, (0,10)-(10,80) fills that strip below the corner, and
     * the wedge in box (0,0)-(20,20) fills the quarter circle, leaving the rest of the 10x10
     * corner square empty.
     */
    private fun drawLeftTopCorner(canvas: Canvas, paint: Paint, width: Float, height: Float) {
        canvas.drawRect(RectF(radius.toFloat(), 0f, width, height), paint)
        canvas.drawRect(RectF(0f, radius.toFloat(), radius.toFloat(), height), paint)
        canvas.drawArc(RectF(0f, 0f, diameter.toFloat(), diameter.toFloat()), 180f, 90f, true, paint)
    }

    private fun drawLeftBottomCorner(canvas: Canvas, paint: Paint, width: Float, height: Float) {
        canvas.drawRect(RectF(0f, 0f, width, height - radius), paint)
        canvas.drawRect(RectF(radius.toFloat(), height - radius, width, height), paint)
        canvas.drawArc(RectF(0f, height - diameter, diameter.toFloat(), height), 90f, 90f, true, paint)
    }

    private fun drawRightTopCorner(canvas: Canvas, paint: Paint, width: Float, height: Float) {
        canvas.drawRect(RectF(0f, 0f, width - radius, height), paint)
        canvas.drawRect(RectF(width - radius, radius.toFloat(), width, height), paint)
        canvas.drawArc(RectF(width - diameter, 0f, width, diameter.toFloat()), 270f, 90f, true, paint)
    }

    private fun drawRightBottomCorner(canvas: Canvas, paint: Paint, width: Float, height: Float) {
        canvas.drawRect(RectF(0f, 0f, width, height - radius), paint)
        canvas.drawRect(RectF(0f, height - radius, width - radius, height), paint)
        canvas.drawArc(RectF(width - diameter, height - diameter, width, height), 0f, 90f, true, paint)
    }

    /**
     * The left strip's rectangle runs from radius to height minus radius, so it stays out of both
     * corner squares that the arcs fill.
     */
    private fun drawLeftCorner(canvas: Canvas, paint: Paint, width: Float, height: Float) {
        canvas.drawRect(RectF(radius.toFloat(), 0f, width, height), paint)
        canvas.drawRect(RectF(0f, radius.toFloat(), radius.toFloat(), height - radius), paint)
        canvas.drawArc(RectF(0f, 0f, diameter.toFloat(), diameter.toFloat()), 180f, 90f, true, paint)
        canvas.drawArc(RectF(0f, height - diameter, diameter.toFloat(), height), 90f, 90f, true, paint)
    }

    private fun drawRightCorner(canvas: Canvas, paint: Paint, width: Float, height: Float) {
        canvas.drawRect(RectF(0f, 0f, width - radius, height), paint)
        canvas.drawRect(RectF(width - radius, radius.toFloat(), width, height - radius), paint)
        canvas.drawArc(RectF(width - diameter, 0f, width, diameter.toFloat()), 270f, 90f, true, paint)
        canvas.drawArc(RectF(width - diameter, height - diameter, width, height), 0f, 90f, true, paint)
    }

    private fun drawTopCorner(canvas: Canvas, paint: Paint, width: Float, height: Float) {
        canvas.drawRect(RectF(0f, radius.toFloat(), width, height), paint)
        canvas.drawRect(RectF(radius.toFloat(), 0f, width - radius, radius.toFloat()), paint)
        canvas.drawArc(RectF(0f, 0f, diameter.toFloat(), diameter.toFloat()), 180f, 90f, true, paint)
        canvas.drawArc(RectF(width - diameter, 0f, width, diameter.toFloat()), 270f, 90f, true, paint)
    }

    private fun drawBottomCorner(canvas: Canvas, paint: Paint, width: Float, height: Float) {
        canvas.drawRect(RectF(0f, 0f, width, height - radius), paint)
        canvas.drawRect(RectF(radius.toFloat(), height - radius, width - radius, height), paint)
        canvas.drawArc(RectF(0f, height - diameter, diameter.toFloat(), height), 90f, 90f, true, paint)
        canvas.drawArc(RectF(width - diameter, height - diameter, width, height), 0f, 90f, true, paint)
    }

    enum class CornerType {
        ALL, LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM, LEFT, RIGHT, BOTTOM, TOP
    }
}
