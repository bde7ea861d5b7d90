/*
 * Pairs a link scheme with a context, so its toString returns the scheme's display label from
 * LinkOptionsView.
 */
package com.solrabex.iphotopro.linkage;

import android.content.Context;

class SchemeItem {
 LinkScheme scheme;

 Context context;

 SchemeItem(LinkScheme scheme, Context context) {
     this.scheme = scheme;
     this.context = context;
 }

 @Override
 public String toString() {
     return LinkOptionsView.schemeLabel(scheme, context);
}
}
