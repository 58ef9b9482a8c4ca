/*
 * Maps SVG tag names to shape classes and renderer classes, both instantiated through their no-arg
 * constructors by reflection. Shapes are created fresh on each createElement call. Renderers are
 * created once per tag and then cached. createDefault registers the built-in tags.
 * registerRenderer drops any cached renderer for its tag, so a replaced class takes effect on the
 * next getRenderer.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class SvgElementRegistry {

    public final Map<String, Class<? extends BaseShape>> elementClasses = new HashMap<>();

    public final Map<String, Class<? extends ShapeRenderer>> rendererClasses = new HashMap<>();

    /**
     * Holds one shared renderer instance per tag, filled lazily by getRenderer.
     */
    public final Map<String, ShapeRenderer> rendererCache = new HashMap<>();

    public static SvgElementRegistry createDefault() {
        SvgElementRegistry registry = new SvgElementRegistry();
        registry.registerElement("svg", SvgRootShape.class);
        // svg and g get element classes but no renderer, so getRenderer returns null for them.
        registry.registerElement("g", LegacyBaseWrapper.class);
        registry.registerElement("path", PathElement.class);
        registry.registerRenderer("path", PathRenderer.class);

        registry.registerElement("circle", CircleShape.class);
        registry.registerRenderer("circle", CircleRenderer.class);
        registry.registerElement("line", LineShape.class);
        registry.registerRenderer("line", LineRenderer.class);
        registry.registerElement("rect", RectShape.class);
        registry.registerRenderer("rect", RectRenderer.class);
        registry.registerElement("polyline", PathShape.class);
        registry.registerRenderer("polyline", PolylineRenderer.class);
        registry.registerElement("polygon", PolygonShape.class);
        registry.registerRenderer("polygon", PolygonRenderer.class);
        registry.registerElement("ellipse", EllipseShape.class);
        registry.registerRenderer("ellipse", EllipseRenderer.class);
        registry.registerElement("text", TextShape.class);
        registry.registerRenderer("text", TextRenderer.class);
        return registry;
    }

    public <T extends BaseShape> ShapeRenderer<T> getRenderer(String tagName) {

        // Failed creations are not cached, so an unregistered tag repeats the lookup on every
        // call.
        if (rendererCache.containsKey(tagName)) {
            return rendererCache.get(tagName);
        }

        ShapeRenderer<T> renderer = createRenderer(tagName);
        if (renderer != null) {
            rendererCache.put(tagName, renderer);
        }
        return renderer;

    }

    public <T extends BaseShape> T createElement(String tagName) {

        Class<? extends BaseShape> clazz = elementClasses.get(tagName);
        if (clazz == null) {
            return null;
        }
        try {
            // Needs an accessible no-arg constructor. On failure the stack trace is printed and
            // null is returned, the same result as an unregistered tag.
            return (T) clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public <T extends BaseShape> ShapeRenderer<T> createRenderer(String tagName) {

        Class<? extends ShapeRenderer> clazz = rendererClasses.get(tagName);
        if (clazz == null) {
            return null;
        }
        try {
            return clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void registerElement(String name, Class<? extends BaseShape> clazz) {

        // Passing null unregisters the tag.
        if (clazz == null) {
            elementClasses.remove(name);
        } else {
            elementClasses.put(name, clazz);
        }
    }

    public void registerRenderer(String name, Class<? extends ShapeRenderer> clazz) {

        // The cache is cleared first so the old renderer instance is not returned after its class
        // is replaced or removed.
        rendererCache.remove(name);
        if (clazz == null) {
            rendererClasses.remove(name);
        } else {
            rendererClasses.put(name, clazz);
        }
    }


}
