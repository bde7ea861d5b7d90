// Stand-in for the Amazon Cloud Drive SDK's AmazonCloudDrive interface: the asynchronous calls the app makes
// (list children, list nodes, create node, upload file, download file, move node to trash), taking the
// request classes of com.amazon.catalog and answering through an AsyncHandler (com.amazon.a.d.a_2).
package com.amazon.a;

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
import com.amazon.transfer.TransferListener;

public interface a_2 {
    /** listChildren: the children of the folder {@code request.getCode()} that match its filters. */
    void a(LabelKey request, com.amazon.a.d.a_2<LabelKey, ItemGroup> handler);

    /** listNodes: every node that matches the filters. */
    void a(FlagKey request, com.amazon.a.d.a_2<FlagKey, ItemBatch> handler);

    /** createNode: a folder (or an empty file) under the request's parent. */
    void a(IdentifiedValue request, com.amazon.a.d.a_2<IdentifiedValue, NamedEntry> handler);

    /** uploadFile: the request's stream becomes a file under the request's parent. */
    void a(FileSource request, TransferListener progress, com.amazon.a.d.a_2<FileSource, NamedEntry2> handler);

    /** downloadFile: the content of the node {@code request.getName()} is written to the request's stream. */
    void a(BufferedSink request, TransferListener progress, com.amazon.a.d.a_2<BufferedSink, Void> handler);

    /** moveNodeToTrash: the node {@code request.getText()} goes to the trash. */
    void a(TextKey request, com.amazon.a.d.a_2<TextKey, Token> handler);
}
