/*
 * Request body that passes the callback and false to BaseRequestBody and keeps the array returned
 * by m2.c_2.p(data).
 */
package net.cytalix;

import k4.BaseRequestBody;

public final class ByteArrayBodyFalse extends BaseRequestBody {
   public final byte[] bytes;

   public ByteArrayBodyFalse(Callback callback, byte[] data) {
      super(callback, false);
      this.bytes = m2.c_2.p(data);
   }
}
