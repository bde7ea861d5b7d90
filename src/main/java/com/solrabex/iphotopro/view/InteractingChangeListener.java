/*
 * Callback told the new value each time an interacting flag changes.
 */
package com.solrabex.iphotopro.view;

public interface InteractingChangeListener {
  void onInteractingChanged(boolean newInteracting);
}
