/*
 * Contract for opening, stopping and resetting a camera and reading its state.
 */
package app.camera;

public interface CameraController {

    void open();

    void close();

    void stop();

    void reset();

    int getState();

    Surface2 getSurface();

    int getFormat();
}
