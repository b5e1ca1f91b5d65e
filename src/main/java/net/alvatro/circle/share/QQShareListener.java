/*
 * Reports QQ share outcomes as long toasts through ShareHelper.showToast. Cancellation is shown,
 * and so are errors with their code, message and detail; completion shows nothing.
 */
package net.alvatro.circle.share;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QQShareListener implements IUiListener {


  @Override
  public void onCancel() {
    helper.showToast("onCancel", "");
  }

  @Override
  public void onError(UiError e) {
    helper.showToast("onError:", "code:" + e.errorCode + ", msg:"
      + e.errorMessage + ", detail:" + e.errorDetail);
  }

  @Override
  public void onComplete(Object response) {
  }

  ShareHelper helper;

  QQShareListener(ShareHelper helper) {
    this.helper = helper;
  }


}
