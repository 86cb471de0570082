/*
 * Shows a long toast for the string resource id held in index when the posting handler runs it.
 */
package com.iflytek.share;

final class ToastRunnable implements Runnable {
  final ShareController controller;
  final int index;
  
  ToastRunnable(ShareController controller,int index){
    this.controller = controller;
    this.index = index;
  }

  @Override
  public void run() {
    controller.showToast(index);
  }

}
