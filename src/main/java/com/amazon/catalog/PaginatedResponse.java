/*
 * Holds the count and continuation token shared by paged responses and defines a total order over
 * them: count first, then token, with a null token first. compareTo, equals and hashCode all go
 * through or mirror compareWith, so two responses are equal exactly when count and token match.
 */
package com.amazon.catalog;

public abstract class PaginatedResponse implements CloudDriveResponse {
    private long   count;
    private String nextToken;
    @Override
    public int compareTo(Object _that) {
        // Throws ClassCastException when the argument is not a CloudDriveResponse.
        CloudDriveResponse that = (CloudDriveResponse)_that;
        return this.compareWith(that);
    }
    @Override
    public boolean equals(Object _that) {
        if (_that == this)
            return true;
        if (!(_that != null && _that instanceof PaginatedResponse))
            return false;
        return this.compareWith((PaginatedResponse)_that) == 0?true:false;
    }
    @Override
    public int hashCode() {
        int hc = 1;
        // The compound assignment narrows the long count to int; with count 3 and no token the
        // hash is 4.
        hc += this.getCount();
        hc += this.getNextToken() == null?0:this.getNextToken().hashCode();
        return hc;
    }
    public int compareWith(CloudDriveResponse __that) {
        int comp = -1;
        if (__that == null)
            return comp;
        if (__that == this)
            return 0;
        comp = 1;
        if (!(__that != null && __that instanceof PaginatedResponse))
            return comp;
        PaginatedResponse that = (PaginatedResponse)__that;
        // Comparing rather than subtracting avoids overflow on large longs; counts 5 and 7 give
        // -1.
        comp = this.getCount() < that.getCount()?-1:(this.getCount() > that.getCount()?1:0);
        if (comp != 0)
            return comp;
        Comparable thizNextToken = this.getNextToken();
        Comparable thatNextToken = that.getNextToken();
        // Counts are equal here, so comp is 0 and stays the result unless the tokens differ.
        if (thizNextToken != thatNextToken) {
            if (thizNextToken == null)
                return -1;
            if (thatNextToken == null)
                return 1;
            if (thizNextToken instanceof Comparable) {
                comp = thizNextToken.compareTo(thatNextToken);
                if (comp != 0)
                    return comp;
            }
            else if (!thizNextToken.equals(thatNextToken)) {
                int thizHc = thizNextToken.hashCode(), thatHc = thatNextToken.hashCode();
                if (thizHc < thatHc)
                    return -1;
                if (thizHc > thatHc)
                    return 1;
            }
        }
        return comp;
    }
    public void setCount(long count) {
        this.count = count;
    }
    public long getCount() {
        return this.count;
    }
    public void setNextToken(String nextToken) {
        this.nextToken = nextToken;
    }
    public String getNextToken() {
        return this.nextToken;
    }
}
