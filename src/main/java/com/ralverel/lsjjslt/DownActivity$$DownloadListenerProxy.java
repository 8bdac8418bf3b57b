/*
 * Forwards each Aria download-task event to the matching handler on a DownActivity, so library
 * callbacks become plain method calls.
 */
package com.ralverel.lsjjslt;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

/**
 * 下载侦听器代理，请勿修改此类
 */
public final class DownActivity$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  @Override
  public void onPre(DownloadTask task) {
    this.obj.onPre(task);
  }

  @Override
  public void onTaskCancel(DownloadTask task) {
    this.obj.taskCancel(task);
  }

  @Override
  public void onTaskComplete(DownloadTask task) {
    this.obj.taskComplete(task);
  }

  @Override
  public void onTaskFail(DownloadTask task, Exception e) {
    // The exception is dropped here; DownActivity receives only the task.
    this.obj.taskFail(task);
  }

  @Override
  public void onTaskResume(DownloadTask task) {
    this.obj.taskResume(task);
  }

  @Override
  public void onTaskRunning(DownloadTask task) {
    this.obj.taskRunning(task);
  }

  @Override
  public void onTaskStart(DownloadTask task) {
    this.obj.taskStart(task);
  }

  @Override
  public void onTaskStop(DownloadTask task) {
    this.obj.taskStop(task);
  }

  @Override
  public void onWait(DownloadTask task) {
    this.obj.onWait(task);
  }

  private DownActivity obj;

  /**
   * Aria hands the registered object in here. It must be a DownActivity, and it must be set before
   * any event arrives, since every forwarder dereferences obj.
   */
  @Override
  public void setListener(Object obj) {
    this.obj = (DownActivity) obj;
  }
}
