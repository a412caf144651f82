/*
 * Request body that passes the callback and true to BaseRequestBody and keeps the array returned
 * by m2.c_2.p(data).
 */
package net.cytalix;

import k4.BaseRequestBody;

public final class ByteArrayBodyTrue extends BaseRequestBody {
   public final byte[] bytes;

   public ByteArrayBodyTrue(Callback callback, byte[] data) {
      super(callback, true);
      this.bytes = m2.c_2.p(data);
   }
}
