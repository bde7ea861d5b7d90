/*
 * Callback interface that receives a TransferInfo through its single onResult method.
 */
package com.amazon.transfer;

public interface TransferListener {
   void onResult(TransferInfo info);
}
