/*
 * Runs one job selected by kind, using owner and payload as the inputs each case casts them to.
 * The jobs include the lifecycle steps for SwitchTaskRunnable's activity recreation, a task
 * wrapper with optional network checks, typeface and value delivery, and first-draw bookkeeping.
 * They also include task-listener dispatch under a lock, a local proxy server's accept loop and
 * per-socket handler, drag settling, and a pool worker that drains queued tasks. Case 13 creates
 * kind 12 runners and case 16 re-dispatches itself, so several cases feed back into this class.
 */
package app.ui.task;

import android.app.Application;
import android.graphics.Typeface;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;

import bitmap.HardwareState;

import c3.A_2;
import c3.ResultHandler;

import callbacks.TypefaceCallback;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.huawei.hms.api.HuaweiApiClientImpl;
import com.huawei.hms.support.api.ResolveResult;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthAPIServiceImpl;

import compat.ViewAnimation;
import compat.ViewState;

import connect.ConnectListener;

import context.EmptyContext;

import core.Pinger;

import dispatch.LimitedWorkerPool;

import drag.DragHelper;

import draw.FirstDrawListener;

import executor.ThreadTask;

import fonts.ValueConsumer;

import hmsclient.ResolveCallback;

import hmslisteners.FailureListener;
import hmslisteners.SuccessListener;

import hmstasks.ListenerEntry;
import hmstasks.TaskResult;

import j$.util.Objects;

import proxy.ProxyCacheServer;
import proxy.ProxyException;
import proxy.ProxyLog;
import proxy.ProxyRequest;

import remote.HostKeys;
import remote.HostNames;
import remote.RemoteClient;
import remote.StartGuard;

import scheduling.TaskDispatcher;

import tasks.TaskState;

import threads.MainThreadCheck;

import widgets.CallbackHolder;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

public final class WorkerRunnable implements Runnable {
    public final int kind;
    /**
     * Not final, because the kind 16 worker replaces it with each next task it takes from the
     * pool.
     */
    public Object payload;
    public final Object owner;

    /**
     * Stores the first argument as payload and the last as owner. Check which constructor a caller
     * uses before changing a case.
     */
    public WorkerRunnable(Object obj, int i, Object obj2) {
        this.kind = i;
        this.payload = obj;
        this.owner = obj2;
    }

    private final void dispatchFailure() {
        // Runs the listener while holding the entry lock, as the two methods below also do.
        // payload must be a TaskResult.
        synchronized (((ListenerEntry) owner).lock) {
            ((FailureListener) ((ListenerEntry) owner).listener).onFailure(((TaskResult) payload).getException());
        }
    }

    private final void dispatchSignOut() {
        synchronized (((ListenerEntry) owner).lock) {
            ((HuaweiIdAuthAPIServiceImpl.SignOutOnCompleteListener) ((ListenerEntry) owner).listener).onComplete((TaskResult) payload);
        }
    }

    private final void dispatchSuccess() {
        synchronized (((ListenerEntry) owner).lock) {
            ((SuccessListener) ((ListenerEntry) owner).listener).onSuccess(((TaskResult) payload).getResult());
        }
    }

    /**
     * Here owner comes first and payload second, the reverse of the three-argument constructor.
     */
    public WorkerRunnable(Object obj, Object obj2, int i, boolean z) {
        this.kind = i;
        this.owner = obj;
        this.payload = obj2;
    }

    /**
     * Fixes kind 14. owner is the behavior whose drag helper is polled, and payload is the view
     * the job reposts on.
     */
    public WorkerRunnable(SwipeDismissBehavior behavior, View view, boolean z) {
        this.kind = 14;
        this.owner = behavior;
        this.payload = view;
    }

    public final void run() {
        int i = 0;
        switch (this.kind) {
            case 0:
                ((RecreationCallbacks) this.payload).token = this.owner;
                return;
            case 1:
                ((Application) this.owner).unregisterActivityLifecycleCallbacks((RecreationCallbacks) this.payload);
                return;
            case 2:
                try {
                    // Prefers the three-parameter performStop when it is present and otherwise
                    // uses the two-parameter form. Any throw from either call ends in the catches
                    // below.
                    Method method = ActivityKls.performStopActivity3Params;
                    Object obj = this.payload;
                    Object obj2 = this.owner;
                    if (method != null) {
                        method.invoke(obj2, obj, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        ActivityKls.performStopActivity2Params.invoke(obj2, obj, Boolean.FALSE);
                    }
                    return;
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown. A subclass such as NullPointerException, or a null message, is
                    // swallowed silently. Reflective failures such as InvocationTargetException
                    // are not RuntimeExceptions, so they are logged instead.
                    if (e.getClass() != RuntimeException.class || e.getMessage() == null || !e.getMessage().startsWith("Unable to stop")) {
                        return;
                    }
                    throw e;
                } catch (Throwable th) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th);
                    return;
                }
            case 3: {
                ThreadTask threadTask = (ThreadTask) this.owner;
                // With strictNetwork set, any network access on this thread kills the process. The
                // policy stays on the thread after this task ends.
                if (threadTask.strictNetwork) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    ((Runnable) this.payload).run();
                    return;
                } catch (Throwable th2) {
                    // 6 is Log.ERROR, so the throwable is logged only when that level is enabled
                    // for the tag and is otherwise dropped. Either way it does not propagate.
                    if (Log.isLoggable("GlideExecutor", 6)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", th2);
                        return;
                    }
                    return;
                }
            }
            case 4: {
                // With no callback, the typeface is dropped.
                TypefaceCallback typefaceCallback = (TypefaceCallback) ((CallbackHolder) this.payload).callback;
                if (typefaceCallback != null) {
                    typefaceCallback.onTypefaceReady((Typeface) this.owner);
                    return;
                }
                return;
            }
            case 5:
                ((ValueConsumer) this.payload).accept(this.owner);
                return;
            case 6: {
                HardwareState hardwareState = HardwareState.getInstance();
                MainThreadCheck.assertMainThread();
                hardwareState.allowed.set(true);
                ((FirstDrawListener) this.owner).state.drawn = true;
                // owner supplies the view and the shared state, while payload is the listener
                // removed from that view's observer.
                View view = ((FirstDrawListener) this.owner).view;
                view.getViewTreeObserver().removeOnDrawListener((FirstDrawListener) this.payload);
                ((FirstDrawListener) this.owner).state.pending.clear();
                return;
            }
            case 7:
                dispatchSignOut();
                return;
            case 8:
                dispatchFailure();
                return;
            case 9:
                dispatchSuccess();
                return;
            case 10:
                HuaweiApiClientImpl.b(((ResolveCallback) this.owner).client, (ResolveResult) this.payload);
                return;
            case 11:
                HuaweiApiClientImpl.a(((ResolveCallback) this.owner).client, (ResolveResult) this.payload);
                return;
            case 12: {
                Socket socket = (Socket) this.payload;
                ProxyCacheServer proxyCacheServer = (ProxyCacheServer) this.owner;
                try {
                    try {
                        // A "ping" URL gets a ping reply. Every other URL goes to the clients
                        // registered for that URL.
                        ProxyRequest request = ProxyRequest.read(socket.getInputStream());
                        request.toString();
                        int i1 = ProxyLog.initMarker;
                        String url = f.a_2.b(request.uri);
                        if ("ping".equals(url)) {
                            Pinger.respondToPing(socket);
                        } else {
                            proxyCacheServer.getClients(url).processRequest(request, socket);
                        }
                    } catch (SocketException unused) {
                        int i3 = ProxyLog.initMarker;
                    } catch (ProxyException | IOException e2) {
                        new ProxyException("Error processing request", e2);
                        int i4 = ProxyLog.initMarker;
                    }
                } catch (Throwable th) {
                    // The socket is closed and onRequestFinished is called on both the normal and
                    // the throwing path, so each accepted connection is released once.
                    ProxyCacheServer.closeSocket(socket);
                    proxyCacheServer.onRequestFinished();
                    int i5 = ProxyLog.initMarker;
                    throw th;
                }
                ProxyCacheServer.closeSocket(socket);
                proxyCacheServer.onRequestFinished();
                return;
            }
            case 13: {
                ((CountDownLatch) this.payload).countDown();
                ProxyCacheServer proxyCacheServer2 = (ProxyCacheServer) this.owner;
                try {
                    Thread.currentThread().getName();
                    int i6 = ProxyLog.initMarker;
                    // Loops until the thread is interrupted. Each accepted socket gets its own
                    // kind 12 runner on the server's executor, with the server as owner and the
                    // socket as payload.
                    while (!Thread.currentThread().isInterrupted()) {
                        Socket socketAccept = ((ServerSocket) proxyCacheServer2.endpoint).accept();
                        Objects.toString(socketAccept);
                        int i7 = ProxyLog.initMarker;
                        ((ExecutorService) proxyCacheServer2.executor).submit(new WorkerRunnable(proxyCacheServer2, socketAccept, 12, false));
                    }
                    return;
                } catch (IOException e3) {
                    new ProxyException("Error during waiting connection", e3);
                    int i8 = ProxyLog.initMarker;
                    return;
                }
            }
            case 14: {
                DragHelper viewDragHelper = ((SwipeDismissBehavior) this.owner).a;
                // Reposts itself on the view's next animation frame for as long as the drag helper
                // keeps settling, and stops once continueSettling returns false.
                if (viewDragHelper != null && viewDragHelper.continueSettling()) {
                    WeakHashMap weakHashMap = ViewState.animators;
                    ViewAnimation.postOnAnimation((View) this.payload, this);
                    return;
                }
                return;
            }
            case 15:
                ((ResultHandler) this.payload).onResult((TaskState) this.owner);
                return;
            case 16: {
                // Runs up to 16 queued tasks, then hands this worker back to the dispatcher
                LimitedWorkerPool workerPool;
                do {
                    try {
                        ((Runnable) this.payload).run();
                    } catch (Throwable th3) {
                        // A throwing task is passed to A_2.i, and the loop goes on with the next
                        // task.
                        A_2.i(EmptyContext.INSTANCE, th3);
                    }
                    workerPool = (LimitedWorkerPool) this.owner;
                    Runnable nextTask = workerPool.nextTask();
                    // An empty queue ends this worker without re-dispatching it.
                    if (nextTask == null) {
                        return;
                    }
                    this.payload = nextTask;
                } while (++i < 16);
                TaskDispatcher taskDispatcher = workerPool.dispatcher;
                taskDispatcher.dispatch(workerPool, this);
                return;
            }
            default: {
                // Covers every kind without its own case. The finished flag is read under the
                // guard's lock; while it is still false, the guard is finished and the remote
                // client is reset and reconnected with the server's endpoint and listener.
                StartGuard startGuard = (StartGuard) this.owner;
                boolean finished;
                synchronized (startGuard) {
                    finished = startGuard.finished;
                }
                if (!finished) {
                    ProxyCacheServer server = (ProxyCacheServer) this.payload;
                    StartGuard.finish(startGuard);
                    RemoteClient.reset((RemoteClient) server.delegate);
                    String host = HostNames.resolve(HostKeys.primary);
                    RemoteClient.connect((RemoteClient) server.delegate, 80800, host, (String) server.endpoint, 2500L, "", (ConnectListener) server.listener);
                }
                return;
            }
        }
    }
}
