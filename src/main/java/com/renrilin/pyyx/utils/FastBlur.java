/*
 * doBlur reads a bitmap's pixels into an int array, runs boxBlur three times across rows and then
 * columns, and writes the result back. The two arrays swap roles inside each pass pair: rows go
 * from pixels into buffer, columns from buffer back into pixels. That way each pass reads finished
 * data and the result ends in pixels.
 */
package com.renrilin.pyyx.utils;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap on the CPU with three box-blur passes in each direction, which comes close to a
 * Gaussian blur of the given radius.
 */
public class FastBlur {

    public static Bitmap doBlur(Bitmap source, int radius, boolean canReuseInBitmap) {
        // The source is blurred in place only when the caller allows it and it is mutable.
        // Otherwise a mutable ARGB_8888 copy is made and returned.
        Bitmap bitmap = canReuseInBitmap && source.isMutable()
                ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        // A radius below 1 returns the bitmap (possibly a fresh copy) untouched.
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, radius, true);
            boxBlur(buffer, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * One pass of a running-sum box blur along rows (horizontal) or columns, edges clamped.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            // Sums stay small: at most 255 per channel times the window length.
            int a = 0, r = 0, g = 0, b = 0;
            // Primes the running sum with the window around index 0. Positions before the edge
            // clamp to the first pixel, e.g. radius 1 sums indices 0, 0, 1.
            for (int i = -radius; i <= radius; i++) {
                int p = in[index(line, clamp(i, length), w, horizontal)];
                // The alpha channel uses >>> so a set top bit does not sign-extend into a negative
                // sum.
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Integer division truncates, so each channel's average rounds down.
                out[index(line, i, w, horizontal)] = ((a / window) << 24) | ((r / window) << 16)
                        | ((g / window) << 8) | (b / window);
                // Slides the window one step: for i=0 with radius 1 it adds index 2 and drops the
                // clamped index 0, making the sum cover indices 0, 1, 2.
                int add = in[index(line, clamp(i + radius + 1, length), w, horizontal)];
                int remove = in[index(line, clamp(i - radius, length), w, horizontal)];
                a += (add >>> 24) - (remove >>> 24);
                r += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
                b += (add & 0xff) - (remove & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        // Rows are contiguous, so horizontal lines step by 1 and vertical lines step by w.
        return horizontal ? line * w + i : i * w + line;
    }
}
