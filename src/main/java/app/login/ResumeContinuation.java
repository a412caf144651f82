/*
 * Continuation for AuthService.login: when resumed it stores the result, sets the sign bit of
 * state, and calls login again with null arguments and itself as the continuation.
 */
package app.login;

import coroutineimpl.ContinuationBase;

public final class ResumeContinuation extends ContinuationBase {
  public final AuthService service;
  public Object result;
  public int state;

  public AuthService cachedService;

  public ResumeContinuation(AuthService authService, ContinuationBase continuationImpl) {
    super(continuationImpl);
    this.service = authService;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.state |= Integer.MIN_VALUE;
    return service.login(null, null, this);
  }
}
