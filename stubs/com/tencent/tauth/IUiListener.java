// Stand-in for Tencent's QQ open SDK (com.tencent.tauth), which can't be had here: the result of a QQ / QZone share.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
