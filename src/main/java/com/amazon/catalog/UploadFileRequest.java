/*
 * Describes one file upload: a named item of kind FILE carrying its input stream, declared length
 * and transfer settings such as buffer size, processing mode, compression flag, retry count and
 * path. The constructor fixes the name, kind, stream and length and gives defaults to the rest,
 * and the mode is set separately through setMode. compareWith orders uploads by stream, buffer
 * size, mode name, length, compression, retries and path, then falls back to NamedItem's name
 * comparison and BaseItem. equals and hashCode are built from the same fields.
 */
package com.amazon.catalog;

import java.io.InputStream;

public class UploadFileRequest extends NamedItem {
    private InputStream stream;
    /**
     * Exposed only as its value string through getModeName, which is what comparison and hashing
     * use.
     */
    private ProcessMode mode;
    private long        length;
    private boolean     compressed;
    private int         retries;
    private String      path;
    private int         bufferSize;
    public UploadFileRequest(String name, InputStream stream, long length) {
        // Defaults are a buffer size of 32768 (4096 × 8), no compression and zero retries.
        this.bufferSize = 4096 * 8;
        this.compressed = false;
        this.retries = 0;
        this.setName(name);
        // Set through the superclass, so a request built by this constructor starts with kind
        // FILE.
        this.setKind("FILE");
        this.stream = stream;
        this.length = length;
    }
    @Override
    public boolean equals(Object _that) {
        if (_that == this)
            return true;
        if (!(_that != null && _that instanceof UploadFileRequest))
            return false;
        return this.compareWith((UploadFileRequest)_that) == 0?true:false;
    }
    @Override
    public int hashCode() {
        int hc = 1;
        // With a null stream, mode and path, default settings and length 100, the terms sum to 1 +
        // 32768 + 100 + 1237 (Boolean false) + 0 = 34106. That sum is then multiplied by 31 and
        // the NamedItem hash is added.
        hc += this.getStream() == null?0:this.getStream().hashCode();
        hc += new Integer(this.getBufferSize()).hashCode();
        hc += this.getModeName() == null?0:this.getModeName().hashCode();
        hc += new Long(this.getLength()).hashCode();
        hc += new Boolean(this.isCompressed()).hashCode();
        hc += new Integer(this.getRetries()).hashCode();
        hc += this.getPath() == null?0:this.getPath().hashCode();
        hc = hc * 31 + super.hashCode();
        return hc;
    }
    @Override
    public int compareWith(BaseItem __that) {
        int comp = -1;
        // A null argument sorts first, and a BaseItem that is not an UploadFileRequest sorts after
        // this one.
        if (__that == null)
            return comp;
        if (__that == this)
            return 0;
        comp = 1;
        if (!(__that != null && __that instanceof UploadFileRequest))
            return comp;
        UploadFileRequest that = (UploadFileRequest)__that;
        InputStream thizStream = this.getStream();
        InputStream thatStream = that.getStream();
        // An InputStream class that does not implement Comparable reaches the equals branch.
        // Distinct streams are then ordered by hash code, and equal hash codes move on to buffer
        // size.
        if (thizStream != thatStream) {
            if (thizStream == null)
                return -1;
            if (thatStream == null)
                return 1;
            if (thizStream instanceof Comparable) {
                comp = ((Comparable)thizStream).compareTo(thatStream);
                if (comp != 0)
                    return comp;
            }
            else if (!thizStream.equals(thatStream)) {
                int thizHc = thizStream.hashCode(), thatHc = thatStream.hashCode();
                if (thizHc < thatHc)
                    return -1;
                if (thizHc > thatHc)
                    return 1;
            }
        }
        // The primitive getters are autoboxed here, and two Integer objects for 32768 need not be
        // the same reference. compareTo then decides, returning 0 for equal sizes and moving on.
        Comparable thizBufferSize = this.getBufferSize();
        Comparable thatBufferSize = that.getBufferSize();
        if (thizBufferSize != thatBufferSize) {
            if (thizBufferSize == null)
                return -1;
            if (thatBufferSize == null)
                return 1;
            if (thizBufferSize instanceof Comparable) {
                comp = thizBufferSize.compareTo(thatBufferSize);
                if (comp != 0)
                    return comp;
            }
            else if (!thizBufferSize.equals(thatBufferSize)) {
                int thizHc = thizBufferSize.hashCode(), thatHc = thatBufferSize.hashCode();
                if (thizHc < thatHc)
                    return -1;
                if (thizHc > thatHc)
                    return 1;
            }
        }
        // Modes compare by value string, so a request with no mode (null) sorts before any request
        // that has one.
        Comparable thizModeName = this.getModeName();
        Comparable thatModeName = that.getModeName();
        if (thizModeName != thatModeName) {
            if (thizModeName == null)
                return -1;
            if (thatModeName == null)
                return 1;
            if (thizModeName instanceof Comparable) {
                comp = thizModeName.compareTo(thatModeName);
                if (comp != 0)
                    return comp;
            }
            else if (!thizModeName.equals(thatModeName)) {
                int thizHc = thizModeName.hashCode(), thatHc = thatModeName.hashCode();
                if (thizHc < thatHc)
                    return -1;
                if (thizHc > thatHc)
                    return 1;
            }
        }
        // Length compares numerically as a Long: 100 against 2048 gives a negative result.
        Comparable thizLength = this.getLength();
        Comparable thatLength = that.getLength();
        if (thizLength != thatLength) {
            if (thizLength == null)
                return -1;
            if (thatLength == null)
                return 1;
            if (thizLength instanceof Comparable) {
                comp = thizLength.compareTo(thatLength);
                if (comp != 0)
                    return comp;
            }
            else if (!thizLength.equals(thatLength)) {
                int thizHc = thizLength.hashCode(), thatHc = thatLength.hashCode();
                if (thizHc < thatHc)
                    return -1;
                if (thizHc > thatHc)
                    return 1;
            }
        }
        // Boolean ordering puts false before true, so an uncompressed upload sorts first when
        // every earlier field ties.
        Comparable thizCompressed = this.isCompressed();
        Comparable thatCompressed = that.isCompressed();
        if (thizCompressed != thatCompressed) {
            if (thizCompressed == null)
                return -1;
            if (thatCompressed == null)
                return 1;
            if (thizCompressed instanceof Comparable) {
                comp = thizCompressed.compareTo(thatCompressed);
                if (comp != 0)
                    return comp;
            }
            else if (!thizCompressed.equals(thatCompressed)) {
                int thizHc = thizCompressed.hashCode(), thatHc = thatCompressed.hashCode();
                if (thizHc < thatHc)
                    return -1;
                if (thizHc > thatHc)
                    return 1;
            }
        }
        // Retries compare numerically, so 0 sorts before 3.
        Comparable thizRetries = this.getRetries();
        Comparable thatRetries = that.getRetries();
        if (thizRetries != thatRetries) {
            if (thizRetries == null)
                return -1;
            if (thatRetries == null)
                return 1;
            if (thizRetries instanceof Comparable) {
                comp = thizRetries.compareTo(thatRetries);
                if (comp != 0)
                    return comp;
            }
            else if (!thizRetries.equals(thatRetries)) {
                int thizHc = thizRetries.hashCode(), thatHc = thatRetries.hashCode();
                if (thizHc < thatHc)
                    return -1;
                if (thizHc > thatHc)
                    return 1;
            }
        }
        // Path is the last field of this class, and a null path sorts before a set one.
        Comparable thizPath = this.getPath();
        Comparable thatPath = that.getPath();
        if (thizPath != thatPath) {
            if (thizPath == null)
                return -1;
            if (thatPath == null)
                return 1;
            if (thizPath instanceof Comparable) {
                comp = thizPath.compareTo(thatPath);
                if (comp != 0)
                    return comp;
            }
            else if (!thizPath.equals(thatPath)) {
                int thizHc = thizPath.hashCode(), thatHc = thatPath.hashCode();
                if (thizHc < thatHc)
                    return -1;
                if (thizHc > thatHc)
                    return 1;
            }
        }
        // The name and base comparison runs only when all seven fields match, so two uploads with
        // the same name but different settings stay unequal.
        return super.compareWith(__that);
    }
    public InputStream getStream() {
        return this.stream;
    }
    public int getBufferSize() {
        return this.bufferSize;
    }
    public void setMode(ProcessMode mode) {
        this.mode = mode;
    }
    public String getModeName() {
        // Returns null when no mode has been set instead of dereferencing it.
        return this.mode == null?null:this.mode.value;
    }
    public long getLength() {
        return this.length;
    }
    public boolean isCompressed() {
        return this.compressed;
    }
    public int getRetries() {
        return this.retries;
    }
    public String getPath() {
        return this.path;
    }
}
