/*
 * Suspension frame for callBusinessApi. When resumed, g stores the value, sets the top bit of
 * label and re-enters callBusinessApi with this frame so it can continue from where it left off.
 */
package app.camera.http;

public final class SuspendStateMachine extends M2.c_2 {
    public Object result;
    public int label;
    public final CameraApiClient owner;

    public SuspendStateMachine(CameraApiClient cameraApiClient, M2.c_2 completion) {
        super(completion);
        this.owner = cameraApiClient;
    }

    @Override
    public final Object g(Object obj) throws ApiException {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.callBusinessApi(null, null, this);
    }
}
