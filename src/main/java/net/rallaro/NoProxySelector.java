/*
 * ProxySelector singleton that answers every non-null URI with an immutable one-element list
 * holding Proxy.NO_PROXY, meaning a direct connection. It ignores reported connection failures.
 */
package net.rallaro;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

import m2.c_2;

public final class NoProxySelector extends ProxySelector {
   public static final NoProxySelector INSTANCE = new NoProxySelector();

   @Override
   public final void connectFailed(URI uri, SocketAddress address, IOException e) {
   }

   @Override
   public final List select(URI uri) {
      // A null URI throws IllegalArgumentException, as the ProxySelector contract requires.
      if (uri != null) {
         return java.util.Collections.singletonList(Proxy.NO_PROXY);
      } else {
         throw new IllegalArgumentException("uri must not be null");
      }
   }
}
