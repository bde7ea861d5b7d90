// Stand-in for the Amazon Cloud Drive SDK's AmazonCloudDrive interface: the asynchronous calls the app makes
// (list children, list nodes, create node, upload file, download file, move node to trash), taking the
// request classes of com.amazon.catalog and answering through an AsyncHandler.
package com.amazon.clouddrive;

import com.amazon.catalog.BufferedSink;
import com.amazon.catalog.FileSource;
import com.amazon.catalog.FlagKey;
import com.amazon.catalog.IdentifiedValue;
import com.amazon.catalog.ItemBatch;
import com.amazon.catalog.ItemGroup;
import com.amazon.catalog.LabelKey;
import com.amazon.catalog.NamedEntry;
import com.amazon.catalog.NamedEntry2;
import com.amazon.catalog.TextKey;
import com.amazon.catalog.Token;
import com.amazon.clouddrive.handlers.AsyncHandler;
import com.amazon.transfer.TransferListener;

public interface AmazonCloudDrive {
    /** The children of the folder {@code request.getCode()} that match its filters. */
    void listChildrenAsync(LabelKey request, AsyncHandler<LabelKey, ItemGroup> handler);

    /** Every node that matches the filters. */
    void listNodesAsync(FlagKey request, AsyncHandler<FlagKey, ItemBatch> handler);

    /** A folder (or an empty file) under the request's parent. */
    void createNodeAsync(IdentifiedValue request, AsyncHandler<IdentifiedValue, NamedEntry> handler);

    /** The request's stream becomes a file under the request's parent. */
    void uploadFileAsync(FileSource request, TransferListener progress, AsyncHandler<FileSource, NamedEntry2> handler);

    /** The content of the node {@code request.getName()} is written to the request's stream. */
    void downloadFileAsync(BufferedSink request, TransferListener progress, AsyncHandler<BufferedSink, Void> handler);

    /** The node {@code request.getText()} goes to the trash. */
    void moveNodeToTrashAsync(TextKey request, AsyncHandler<TextKey, Token> handler);
}
