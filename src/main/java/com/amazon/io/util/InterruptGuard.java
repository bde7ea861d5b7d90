/*
 * Turns a pending thread interrupt into a thrown InterruptedException, clearing the interrupt
 * flag.
 */
package com.amazon.io.util;

public class InterruptGuard {
   public static void checkInterrupt() throws InterruptedException {
      if (Thread.interrupted()) {
         throw new InterruptedException();
      }
   }
}
