/*
 * Callback that receives a rectangle as four floats: x, y, w, h.
 */
package unnamed;

public interface RectConsumer {
    void onRect(float x, float y, float w, float h);
}
