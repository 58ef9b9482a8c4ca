/*
 * Models parsed SVG content as a chain of element classes, running from SvgObject through
 * SvgElement, TransformableElement and StyledElement down to Shape and Circle, with each level
 * adding fields. Value types for lengths, units, paints and a matrix sit beside them. The classes
 * only carry data, and toString on elements, lengths, colours, url paints and matrices gives a
 * short text form. Element fields start as null until assigned.
 */
package com.vallenix.android.graphics.svg.internal.attr;

import java.util.List;
import java.util.Set;

import unnamed.SvgRenderer;

public class SVGBase {

    private static SvgRenderer sharedRenderer = null;
    private static boolean enabled = true;

    // Internal classes
    //===============================================================================

    // Abstract superclass of all SVG elements
    public static abstract class SvgElement extends SvgObject {

        String id = null;
        /**
         * Boxed, so besides true and false it can stay null.
         */
        Boolean visible = null;
        public Style fill = null;
        public Style stroke = null;
        List<String> fontFamilies = null;

        SvgElement() {
        }

        @Override
        public String toString() {
            // Falls through to getShapeName, so a Circle prints "circle", while a class without an
            // override prints the empty string.
            return getShapeName();
        }
    }

    public static class SvgObject {
        String getShapeName() {
            return "";
        }

    }


    public interface Renderable {
    }

    public static class Circle extends Shape {
        @Override
        String getShapeName() {
            return "circle";
        }

    }


    // Superclass for any element that can have a transform
    abstract static class TransformableElement extends SvgElement {
        Matrix transform = null;
    }


    // Superclass for the shape and text rendering elements
    abstract static class StyledElement extends TransformableElement {
        Set<String> cssClasses = null;
        String idValue = null;
        Set<String> requiredFeatures = null;
        Set<String> requiredExtensions = null;
        Set<String> requiredFormats = null;
    }


    // Superclass for shape elements
    abstract static class Shape extends StyledElement {
    }


    // SVG geometry classes
    // ===============================================================================


    public static class LengthQuad {
        final Length x;
        final Length y;
        final Length width;
        final Length height;

        LengthQuad(Length x, Length y, Length width, Length height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

    }


    // Unit
    //===============================================================================

    public enum Unit {
        /**
         * Length.toString uses these names as they stand, so percent prints as "percent" rather
         * than "%".
         */
        px, em, ex, in, cm, mm, pt, pc, percent
    }

    enum GradientSpread {
        pad, reflect, repeat
    }

    // Length
    //===============================================================================

    // Any kind of length from the SVG spec
    public static class Length implements Cloneable {
        /**
         * Built with the one-argument constructor, so its unit is px.
         */
        static final Length ZERO = new Length(0f);

        public final float value;
        final Unit unit;

        public Length(float value, Unit unit) {
            this.value = value;
            this.unit = unit;
        }

        /**
         * The unit defaults to px, so new Length(3f) prints "3.0px".
         */
        public Length(float value) {
            this.value = value;
            this.unit = Unit.px;
        }

        float getValue() {
            return this.value;
        }

        boolean isNegative() {
            // A strict test, so zero, -0f and NaN all count as not negative.
            return (value < 0);
        }

        @Override
        public String toString() {
            // Concatenates the float and the enum name, e.g. 1.5 with Unit.percent gives
            // "1.5percent"; a null unit gives "1.5null".
            return "" + value + unit;
        }

    }


    // Paint class

    public static abstract class Paint implements Cloneable
    {
    }

    public static class PaintColor extends Paint {
        static final PaintColor BLACK = new PaintColor(0xFF000000);
        static final PaintColor TRANSPARENT = new PaintColor(0x00000000);

        public final int argb;        // ARGB format: 0xAARRGGBB

        PaintColor(int argb) {
            this.argb = argb;
        }

        @Override
        public String toString() {
            // Zero-padded to eight lower-case hex digits, so BLACK prints "#ff000000" and
            // TRANSPARENT prints "#00000000"; a negative int prints its unsigned bit pattern.
            return String.format("#%08x", argb);
        }
    }


    static class PaintNone extends Paint {
        /**
         * One shared instance behind a private constructor, so every none paint is the same object
         * and can be compared with ==.
         */
        private static final PaintNone INSTANCE = new PaintNone();

        private PaintNone() {
        }

        static PaintNone getInstance() {
            return INSTANCE;
        }
    }


    static class PaintUrl extends Paint {
        final String url;
        final Paint fallback;

        PaintUrl(String url, Paint fallback) {
            this.url = url;
            this.fallback = fallback;
        }

        @Override
        public String toString() {
            // Joins the url and the fallback's text with one space; a null fallback prints "null",
            // and a PaintNone fallback, which has no toString, prints Object's default.
            return url + " " + fallback;
        }
    }


    // Matrix - four float components, printed as [scaleX skewX skewY scaleY]
    static class Matrix {
        float scaleX;
        float skewX;

        float skewY;
        float scaleY;

        @Override
        public String toString() {
            // A Matrix whose fields are never assigned prints "[0.0 0.0 0.0 0.0]", since float
            // fields default to zero.
            return "[" + scaleX + " " + skewX + " " + skewY + " " + scaleY + "]";
        }
    }

}
