/*
 * Turns an SVG-style path string into an Android Path. applyTo splits the string into command
 * letters and the number runs between them, and parseSegment draws each run under the last command
 * seen. parseSegment tracks the pen and contour start so that H, V and Z can use them. The
 * finished Path is cached, so later applyTo calls copy it without parsing again.
 */
package unnamed;

import android.graphics.Path;

import java.util.StringTokenizer;

import kotlin.text.StringsKt;

public final class SvgPathData {

    public final String pathData;
    /**
     * Null until the first applyTo; pathData is final, so the cached Path stays valid for later
     * calls.
     */
    public Path cachedPath;
    private float currentX;
    private float currentY;
    private float contourStartX;
    private float contourStartY;


    public SvgPathData(String originValue) {
        Intrinsics.f(originValue, "originValue");
        // Strings without a comma are kept as given; otherwise pathData is what pqe.t returns for
        // the value with a comma and a space.
        this.pathData =
                StringsKt.contains(originValue, ",", false) ? pqe.t(
                        originValue, ",", " ", false, 4, null
                ) : originValue;
    }

    public final void applyTo(Path toPath) {
        Intrinsics.f(toPath, "toPath");
        Path cachePath = cachedPath;
        if (cachePath != null) {
            // Path.set copies the cache into toPath, so callers can change toPath without touching
            // the cache.
            toPath.set(cachePath);
            return;
        }
        Path path = new Path();
        currentX = currentY = contourStartX = contourStartY = 0.0f;
        // returnDelims=true makes each command letter its own token: M10 20L30 40Z yields M, 10
        // 20, L, 30 40, Z.
        StringTokenizer segmentTokenizer =
                new StringTokenizer(pathData, "MLHVCSQRAZmlhvcsqraz", true);
        String pathCommands = "";
        while (segmentTokenizer.hasMoreTokens()) {
            String segment = segmentTokenizer.nextToken();
            Intrinsics.b(segment, "segment");
            if (!(segment.length() == 0)) {
                //判断是否为路径指令符
                if (PathCommands.getAll().contains(segment)) {
                    // Z and z take no numbers and no value run follows them, so they are drawn as
                    // soon as they are read, using an empty tokenizer.
                    if (Intrinsics.areEqual(segment, "Z") || Intrinsics.areEqual(segment, "z")) {
                        StringTokenizer tokenizer = new StringTokenizer("", "");
                        parseSegment(path, segment, tokenizer);
                    }
                    pathCommands = segment;
                } else {
                    StringTokenizer valueTokenizer = new StringTokenizer(segment, " ");
                    // Continuing the example: 10 20 under M moves to (10,20) and marks the contour
                    // start, and 30 40 under L draws a line to (30,40). Z then closes the contour,
                    // returning the pen to (10,20).
                    parseSegment(path, pathCommands, valueTokenizer);
                }
            }
        }
        cachedPath = path;
        toPath.set(path);
    }

    public final void parseSegment(Path path, String pathCommand,
            StringTokenizer data) {
        // Missing numbers stay 0.0f; for example, a lone 5 under L draws to (5,0).
        float param1 = 0.0f;
        float param2 = 0.0f;
        float param3 = 0.0f;
        float param4 = 0.0f;
        float param5 = 0.0f;
        float param6 = 0.0f;
        int index = 0;
        // Only the first six numbers are read; later ones are counted but dropped. A token that
        // Float.parseFloat rejects ends the loop, keeping the values parsed before it.
        try {
            while (data.hasMoreTokens()) {
                String token = data.nextToken();
                Intrinsics.b(token, "s");
                if (!(token.length() == 0)) {
                    if (index == 0) {
                        param1 = Float.parseFloat(token);
                    }
                    if (index == 1) {
                        param2 = Float.parseFloat(token);
                    }
                    if (index == 2) {
                        param3 = Float.parseFloat(token);
                    }
                    if (index == 3) {
                        param4 = Float.parseFloat(token);
                    }
                    if (index == 4) {
                        param5 = Float.parseFloat(token);
                    }
                    if (index == 5) {
                        param6 = Float.parseFloat(token);
                    }
                    index++;
                }
            }
        } catch (Exception ignored) {
        }
        PathPoint pathPoint = new PathPoint(0.0f, 0.0f, 0.0f);
        // Lower-case commands add their numbers to the current point, while upper-case ones set
        // it. For m 5 5 from (10,20), the pen and the contour start both become (15,25).
        if (Intrinsics.areEqual(pathCommand, "M")) {
            path.moveTo(param1, param2);
            currentX = contourStartX = param1;
            currentY = contourStartY = param2;
            pathPoint = new PathPoint(param1, param2, 0.0f);
        } else if (Intrinsics.areEqual(pathCommand, "m")) {
            path.rMoveTo(param1, param2);
            currentX = contourStartX = currentX + param1;
            currentY = contourStartY = currentY + param2;
            pathPoint = new PathPoint(
                    pathPoint.getX() + param1, pathPoint.getY() + param2, 0.0f
            );
        }
        if (Intrinsics.areEqual(pathCommand, "L")) {
            path.lineTo(param1, param2);
            currentX = param1;
            currentY = param2;
        } else if (Intrinsics.areEqual(pathCommand, "l")) {
            path.rLineTo(param1, param2);
            currentX += param1;
            currentY += param2;
        }
        if (Intrinsics.areEqual(pathCommand, "C")) {
            // For curves the end point is the last pair, so the pen takes param5/param6 for C and
            // param3/param4 for Q; control points do not move it.
            path.cubicTo(param1, param2, param3, param4, param5, param6);
            currentX = param5;
            currentY = param6;
        } else if (Intrinsics.areEqual(pathCommand, "c")) {
            path.rCubicTo(param1, param2, param3, param4, param5, param6);
            currentX += param5;
            currentY += param6;
        }
        if (Intrinsics.areEqual(pathCommand, "Q")) {
            path.quadTo(param1, param2, param3, param4);
            currentX = param3;
            currentY = param4;
        } else if (Intrinsics.areEqual(pathCommand, "q")) {
            path.rQuadTo(param1, param2, param3, param4);
            currentX += param3;
            currentY += param4;
        }
        if (Intrinsics.areEqual(pathCommand, "H")) {
            // H keeps the current y and V keeps the current x, which is why the pen position is
            // tracked.
            path.lineTo(param1, currentY);
            currentX = param1;
        } else if (Intrinsics.areEqual(pathCommand, "h")) {
            path.rLineTo(param1, 0.0f);
            currentX += param1;
        }
        if (Intrinsics.areEqual(pathCommand, "V")) {
            path.lineTo(currentX, param1);
            currentY = param1;
        } else if (Intrinsics.areEqual(pathCommand, "v")) {
            path.rLineTo(0.0f, param1);
            currentY += param1;
        }
        if (Intrinsics.areEqual(pathCommand, "Z")) {
            path.close();
            currentX = contourStartX;
            currentY = contourStartY;
        } else if (Intrinsics.areEqual(pathCommand, "z")) {
            path.close();
            currentX = contourStartX;
            currentY = contourStartY;
        }
    }
}
