/*
 * Persists a user and publishes it. The user is serialized to JSON with the shared Gson instance,
 * stored under a fixed session key, pushed into the session's userState flow, and counted by
 * bumping the user version. invoke discards the result and returns Unit.
 */
package app.account;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import M2.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.camera.http.CameraApiClient;
import kotlinx.coroutines.CoroutineScope;
import com.selrelio.core.model.CameraUser;

public final class SaveSessionCoroutine extends SuspendLambda implements Function2 {
    public final CameraUser $user;
    public final DeviceSession session;

    public SaveSessionCoroutine(DeviceSession deviceSession, CameraUser cameraUser, Continuation continuation) {
        super(2, continuation);
        this.session = deviceSession;
        this.$user = cameraUser;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaveSessionCoroutine saveSessionCoroutine = (SaveSessionCoroutine) e((Continuation) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        saveSessionCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation e(Continuation continuation, Object obj) {
        return new SaveSessionCoroutine(this.session, this.$user, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        t3.l_2.N0(obj);
        DeviceSession deviceSession = this.session;
        String json = CameraApiClient.gson.toJson(this.$user);
        // Storage happens before the flow update, so an observer reacting to the new user finds it
        // already saved. A null user is written as the JSON text null.
        deviceSession.database.putString("session:https://camera.example/", json);
        kotlinx.coroutines.flow.MutableStateFlow loadingState = deviceSession.userState;
        CameraUser cameraUser = this.$user;
        // A MutableStateFlow skips emission when the new value equals the current one, so
        // collectors may not see a repeat of an equal user.
        loadingState.setValue(cameraUser);
        // incrementAndGet bumps the version atomically, so every save changes the version even
        // when an equal user is saved twice.
        deviceSession.getUserVersion().incrementAndGet();
        return Unit.INSTANCE;
    }
}
