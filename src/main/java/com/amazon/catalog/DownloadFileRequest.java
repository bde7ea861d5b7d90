/*
 * Holds an id and a caller-supplied OutputStream, plus a limit and a buffer size, as a request
 * value. The constructor sets only id and stream, leaving limit at -1 and bufferSize at 32768.
 * compareWith orders requests by id, limit, stream and buffer size, in that order, and compareTo
 * and equals both build on it.
 */
package com.amazon.catalog;

import java.io.OutputStream;

public class DownloadFileRequest
  implements CloudDriveRequest
{
  private String id;
  private OutputStream stream;
  /**
   * Any value of 0 or less, including this default, makes isLimited return false.
   */
  private int limit = -1;
  private int bufferSize = 32768;
  
  public DownloadFileRequest(String id, OutputStream stream)
  {
    this.id = id;
    this.stream = stream;
  }
  
  /**
   * Other request types sort before this one and a null one sorts after it; otherwise the first of
   * the four fields that differs decides.
   */
  public int compareWith(CloudDriveRequest other)
  {
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    if (!(other instanceof DownloadFileRequest)) {
      return 1;
    }
    DownloadFileRequest otherIf = (DownloadFileRequest)other;
    String thisId = getId();
    String otherId = otherIf.getId();
    int result;
    if (thisId != otherId)
    {
      if (thisId == null) {
        return -1;
      }
      if (otherId == null) {
        return 1;
      }
      if ((thisId instanceof Comparable))
      {
        result = ((Comparable)thisId).compareTo(otherId);
        if (result != 0) {
          return result;
        }
      }
      else if (!thisId.equals(otherId))
      {
        int thisHashCode = thisId.hashCode();
        int otherHashCode = otherId.hashCode();
        if (thisHashCode < otherHashCode) {
          return -1;
        }
        if (thisHashCode > otherHashCode) {
          return 1;
        }
      }
    }
    // The int getters are autoboxed, so the null checks below never fire, and != compares Integer
    // references. -1 comes from the Integer cache and matches by reference, while larger values
    // may be separate objects that then reach compareTo.
    Integer thisLimit = getLimit();
    Integer otherLimit = otherIf.getLimit();
    if (thisLimit != otherLimit)
    {
      if (thisLimit == null) {
        return -1;
      }
      if (otherLimit == null) {
        return 1;
      }
      if ((thisLimit instanceof Comparable))
      {
        result = ((Comparable)thisLimit).compareTo(otherLimit);
        if (result != 0) {
          return result;
        }
      }
      else if (!thisLimit.equals(otherLimit))
      {
        int thisHashCode = thisLimit.hashCode();
        int otherHashCode = otherLimit.hashCode();
        if (thisHashCode < otherHashCode) {
          return -1;
        }
        if (thisHashCode > otherHashCode) {
          return 1;
        }
      }
    }
    OutputStream thisStream = getStream();
    OutputStream otherStream = otherIf.getStream();
    if (thisStream != otherStream)
    {
      if (thisStream == null) {
        return -1;
      }
      if (otherStream == null) {
        return 1;
      }
      // A stream takes the Comparable branch only if its runtime class implements Comparable.
      // Otherwise unequal streams order by hash code, which is identity-based for classes that
      // don't override it.
      if ((thisStream instanceof Comparable))
      {
        result = ((Comparable)thisStream).compareTo(otherStream);
        if (result != 0) {
          return result;
        }
      }
      else if (!thisStream.equals(otherStream))
      {
        int thisHashCode = thisStream.hashCode();
        int otherHashCode = otherStream.hashCode();
        if (thisHashCode < otherHashCode) {
          return -1;
        }
        if (thisHashCode > otherHashCode) {
          return 1;
        }
      }
    }
    // Two default sizes of 32768 fall outside the usual Integer cache, so they may fail the
    // reference test, but compareTo then returns 0.
    Integer thisBufferSize = getBufferSize();
    Integer otherBufferSize = otherIf.getBufferSize();
    if (thisBufferSize != otherBufferSize)
    {
      if (thisBufferSize == null) {
        return -1;
      }
      if (otherBufferSize == null) {
        return 1;
      }
      if ((thisBufferSize instanceof Comparable))
      {
        result = ((Comparable)thisBufferSize).compareTo(otherBufferSize);
        if (result != 0) {
          return result;
        }
      }
      else if (!thisBufferSize.equals(otherBufferSize))
      {
        int thisHashCode = thisBufferSize.hashCode();
        int otherHashCode = otherBufferSize.hashCode();
        if (thisHashCode < otherHashCode) {
          return -1;
        }
        if (thisHashCode > otherHashCode) {
          return 1;
        }
      }
    }
    return 0;
  }
  
  public String getId()
  {
    return this.id;
  }
  
  public int getLimit()
  {
    return this.limit;
  }
  
  public boolean isLimited()
  {
    return this.limit > 0;
  }
  
  public int compareTo(Object other)
  {
    // A non-CloudDriveRequest argument makes this cast throw ClassCastException.
    return compareWith((CloudDriveRequest)other);
  }
  
  public OutputStream getStream()
  {
    return this.stream;
  }
  
  public int getBufferSize()
  {
    return this.bufferSize;
  }
  
  public boolean equals(Object object)
  {
    return (object == this) || (((object instanceof DownloadFileRequest)) && (compareWith((DownloadFileRequest)object) == 0));
  }
  
  public int hashCode()
  {
    // bufferSize is left out, and stream is dereferenced directly, so a null stream throws
    // NullPointerException. With a null id and the default limit, the result is 1 + 0 - 1 plus the
    // stream's hash.
    return 1 + (getId() == null ? 0 : getId().hashCode()) + getLimit() + this.stream.hashCode();
  }
}
