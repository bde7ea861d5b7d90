package com.amazon.catalog;

public interface Ranked extends Comparable {
}
