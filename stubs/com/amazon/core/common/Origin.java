// Stand-in for com.amazon.core.common.Origin (Amazon SDK): which way a transfer reported in a TransferInfo goes.
package com.amazon.core.common;

public enum Origin {
    UPLOAD, DOWNLOAD
}
