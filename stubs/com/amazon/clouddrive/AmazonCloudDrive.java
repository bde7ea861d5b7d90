// Stand-in for the Amazon Cloud Drive SDK's AmazonCloudDrive interface: the asynchronous calls the app makes
// (list children, list nodes, create node, upload file, download file, move node to trash), taking the
// request classes of com.amazon.catalog and answering through an AsyncHandler.
package com.amazon.clouddrive;

import com.amazon.catalog.CreateNodeRequest;
import com.amazon.catalog.CreateNodeResponse;
import com.amazon.catalog.DownloadFileRequest;
import com.amazon.catalog.ListChildrenRequest;
import com.amazon.catalog.ListChildrenResponse;
import com.amazon.catalog.ListNodesRequest;
import com.amazon.catalog.ListNodesResponse;
import com.amazon.catalog.MoveNodeToTrashRequest;
import com.amazon.catalog.MoveNodeToTrashResponse;
import com.amazon.catalog.UploadFileRequest;
import com.amazon.catalog.UploadFileResponse;
import com.amazon.clouddrive.handlers.AsyncHandler;
import com.amazon.transfer.TransferListener;

public interface AmazonCloudDrive {
    /** The children of the folder {@code request.getId()} that match its filters. */
    void listChildrenAsync(ListChildrenRequest request, AsyncHandler<ListChildrenRequest, ListChildrenResponse> handler);

    /** Every node that matches the filters. */
    void listNodesAsync(ListNodesRequest request, AsyncHandler<ListNodesRequest, ListNodesResponse> handler);

    /** A folder (or an empty file) under the request's parent. */
    void createNodeAsync(CreateNodeRequest request, AsyncHandler<CreateNodeRequest, CreateNodeResponse> handler);

    /** The request's stream becomes a file under the request's parent. */
    void uploadFileAsync(UploadFileRequest request, TransferListener progress, AsyncHandler<UploadFileRequest, UploadFileResponse> handler);

    /** The content of the node {@code request.getId()} is written to the request's stream. */
    void downloadFileAsync(DownloadFileRequest request, TransferListener progress, AsyncHandler<DownloadFileRequest, Void> handler);

    /** The node {@code request.getId()} goes to the trash. */
    void moveNodeToTrashAsync(MoveNodeToTrashRequest request, AsyncHandler<MoveNodeToTrashRequest, MoveNodeToTrashResponse> handler);
}
