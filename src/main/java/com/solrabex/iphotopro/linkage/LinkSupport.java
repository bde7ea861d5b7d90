/*
 * An empty class in the linkage package, with no fields or methods.
 */
package com.solrabex.iphotopro.linkage;

public class LinkSupport {
}
