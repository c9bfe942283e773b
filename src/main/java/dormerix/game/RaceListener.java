/*
 * Callbacks for a race's start, finish, timed update, drawing and numbered events.
 */
package dormerix.game;

public interface RaceListener {
    void onStart();

    void onFinish();

    void onUpdate(float deltaTime);

    void onDraw();

    void onEvent(int eventType);
}
