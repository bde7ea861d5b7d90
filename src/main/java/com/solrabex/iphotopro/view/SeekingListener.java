/*
 * Callback with one method taking an int position named ms.
 */
package com.solrabex.iphotopro.view;

public interface SeekingListener {
  void onSeek(int ms);
}
