package app.camera;

/** Marker of the one-shot events the route page's view model sends to its fragment. */
public interface UiEvent {
}
