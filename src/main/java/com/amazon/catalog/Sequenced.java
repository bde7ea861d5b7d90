package com.amazon.catalog;

public interface Sequenced extends Comparable {
}
