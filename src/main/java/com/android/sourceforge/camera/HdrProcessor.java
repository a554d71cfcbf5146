package com.android.sourceforge.camera;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo modes' image processing, in Java on the bitmaps' pixels. HDRALGORITHM_STANDARD
 * merges an exposure series into one picture: each picture's response is fitted to the base
 * picture's with a {@link LinearFit}, every pixel is the weighted mean of the well-exposed values,
 * and the result is tone-mapped ({@link ToneMapAlgorithm#TONEMAPALGORITHM_REINHARD}) back into
 * 0..255. HDRALGORITHM_SINGLE_IMAGE (the DRO mode) tone-maps one picture the same way, which
 * brightens its shadows and keeps its highlights.
 */
class HdrProcessor {

    /** Samples taken along each side of the picture to fit a response. */
    private static final int SAMPLES = 64;

    /**
     * The processed picture. For the standard algorithm {@code images} is the series, darkest
     * first and all of one size, whose middle picture is the base; the single-image algorithm
     * takes the first picture.
     */
    static Bitmap process(List<Bitmap> images, HdrAlgorithm algorithm) {
        List<Bitmap> series = algorithm == HdrAlgorithm.HDRALGORITHM_STANDARD ? images : images.subList(0, 1);
        int base = series.size() / 2;
        int width = series.get(base).getWidth();
        int height = series.get(base).getHeight();
        int[][] pixels = new int[series.size()][width * height];
        for (int i = 0; i < series.size(); i++) {
            series.get(i).getPixels(pixels[i], 0, width, 0, 0, width, height);
        }
        // What brightness of the base each picture's values stand for; null leaves a picture out.
        LinearFit[] responses = new LinearFit[series.size()];
        for (int i = 0; i < series.size(); i++) {
            if (i != base) {
                responses[i] = fitResponse(pixels[i], pixels[base], width, height);
            }
        }
        float white = 1f;
        for (int p = 0; p < width * height; p++) {
            for (int shift = 0; shift <= 16; shift += 8) {
                white = Math.max(white, merge(pixels, responses, base, p, shift));
            }
        }
        int[] result = new int[width * height];
        for (int p = 0; p < width * height; p++) {
            int color = 0xFF000000;
            for (int shift = 0; shift <= 16; shift += 8) {
                float value = toneMap(merge(pixels, responses, base, p, shift), white);
                color |= Math.min(255, Math.round(value * 255f)) << shift;
            }
            result[p] = color;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(result, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Fits base = slope * value + intercept over samples where no channel of either picture is
     * clipped, weighted by how well the base is exposed there; null when too few samples are left.
     */
    private static LinearFit fitResponse(int[] image, int[] base, int width, int height) {
        List<Double> x = new ArrayList<>();
        List<Double> y = new ArrayList<>();
        List<Double> w = new ArrayList<>();
        for (int row = 0; row < height; row += Math.max(1, height / SAMPLES)) {
            for (int column = 0; column < width; column += Math.max(1, width / SAMPLES)) {
                int color = image[row * width + column];
                int baseColor = base[row * width + column];
                if (unclipped(color) && unclipped(baseColor)) {
                    int baseValue = brightness(baseColor);
                    x.add((double) brightness(color));
                    y.add((double) baseValue);
                    w.add((double) weight(baseValue));
                }
            }
        }
        try {
            return new LinearFit(x, y, w);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Whether every channel of the color is neither black nor white. */
    private static boolean unclipped(int color) {
        for (int shift = 0; shift <= 16; shift += 8) {
            int value = (color >> shift) & 0xFF;
            if (value <= 4 || value >= 251) {
                return false;
            }
        }
        return true;
    }

    private static int brightness(int color) {
        return (((color >> 16) & 0xFF) + ((color >> 8) & 0xFF) + (color & 0xFF)) / 3;
    }

    /** Mid-tones count most, black and white not at all. */
    private static float weight(int value) {
        return Math.min(value, 255 - value) / 127.5f;
    }

    /**
     * One channel of one pixel in the base's scale, 1 for the base's white: the weighted mean of
     * the pictures' values. Where every picture is black or white, the darkest picture gives a
     * white and the brightest a black.
     */
    private static float merge(int[][] pixels, LinearFit[] responses, int base, int p, int shift) {
        float sum = 0;
        float weights = 0;
        for (int i = 0; i < pixels.length; i++) {
            if (i == base || responses[i] != null) {
                int value = (pixels[i][p] >> shift) & 0xFF;
                sum += weight(value) * toBase(responses[i], value);
                weights += weight(value);
            }
        }
        if (weights > 0) {
            return sum / weights / 255f;
        }
        int i = ((pixels[base][p] >> shift) & 0xFF) > 127 ? 0 : pixels.length - 1;
        if (responses[i] == null) {
            i = base;
        }
        return Math.max(0f, toBase(responses[i], (pixels[i][p] >> shift) & 0xFF)) / 255f;
    }

    private static float toBase(LinearFit response, int value) {
        return response == null ? value : response.slope * value + response.intercept;
    }

    /** Reinhard's curve, scaled so that {@code white} comes out as 1. */
    private static float toneMap(float value, float white) {
        return Math.max(0f, value) / (1f + value) * (1f + white) / white;
    }
}
