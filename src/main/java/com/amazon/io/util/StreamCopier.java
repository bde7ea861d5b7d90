package com.amazon.io.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamCopier {
   public static long copy(InputStream in, OutputStream out, int size, long max) throws IOException, InterruptedException {
      long len = 0L;

      InterruptGuard.checkInterrupt();

      byte[] b = new byte[size];
      // A zero-byte read also ends the loop, so a size of 0 copies nothing.
      for (int r; (r = in.read(b, 0, b.length)) > 0;) {
         len += r;
         // once more than max bytes were read, the chunk is not written and the count is returned
         if (len > max) {
            break;
         }
         InterruptGuard.checkInterrupt();
         out.write(b, 0, r);
         InterruptGuard.checkInterrupt();
      }

      // This can exceed the bytes written by the last chunk read.
      return len;
   }
}
