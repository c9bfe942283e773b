/*
 * Holds two FIFO queues, one for key events and one for pointer events, shared by the canvas
 * thread that posts and the game loop that reads. Every access locks the vector it touches. The
 * two queues are independent, so the order between a key event and a pointer event is not kept.
 */
package dormerix.ui;

import java.util.Vector;

// Key and pointer events from the canvas thread, handed to the game loop in order.
public final class EventQueue {
    private static Vector keyEvents = new Vector();
    private static Vector pointerEvents = new Vector();

    public static void post(KeyEvent event) {
        synchronized (keyEvents) {
            keyEvents.addElement(event);
        }
    }

    public static void post(PointerEvent event) {
        synchronized (pointerEvents) {
            pointerEvents.addElement(event);
        }
    }

    // The oldest event, or null; it stays queued unless remove is set.
    public static KeyEvent nextKeyEvent(boolean remove) {
        return (KeyEvent) next(keyEvents, remove);
    }

    public static PointerEvent nextPointerEvent(boolean remove) {
        return (PointerEvent) next(pointerEvents, remove);
    }

    public static void removeKeyEvent() {
        next(keyEvents, true);
    }

    public static void removePointerEvent() {
        next(pointerEvents, true);
    }

    public static void clearKeyEvents() {
        synchronized (keyEvents) {
            keyEvents.removeAllElements();
        }
    }

    public static void clearPointerEvents() {
        synchronized (pointerEvents) {
            pointerEvents.removeAllElements();
        }
    }

    /**
     * Peeking and removing happen under one lock, so the event returned is the one removed even
     * while the other thread posts.
     */
    private static Object next(Vector queue, boolean remove) {
        synchronized (queue) {
            if (queue.isEmpty()) {
                return null;
            }
            Object event = queue.elementAt(0);
            if (remove) {
                queue.removeElementAt(0);
            }
            return event;
        }
    }
}
