package app.camera;

/**
 * Keeps runSuspend's locals (H$0, L$0, I$0) and its resume point across a suspension.
 */
public final class CameraStateContinuation extends M2.c_2 {
   public StudioViewModel H$0;
   public String L$0;
   public int I$0;
   public int label;
   public Object result;
   public final StudioViewModel this$0;

   public CameraStateContinuation(StudioViewModel controller, M2.c_2 completion) {
      super(completion);
      this.this$0 = controller;
   }

   // Stores the result, flags the continuation as resumed and re-enters the suspended call.
   @Override
   public final Object g(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.loadSelectedMaterial(this);
   }
}
