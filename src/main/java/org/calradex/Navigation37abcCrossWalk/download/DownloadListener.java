package org.calradex.Navigation37abcCrossWalk.download;

/**
 * 下载监听器
 * 
 */
public interface DownloadListener {
    /**
     * 设置下载文件长度
     * @param length 文件长度
     */
    public void onStart(final int length);

    /**
     * 下载进度
     * @param process 进度
     */
    public void onProgress(final int process);

    /**
     * 下载成功
     * @param filePath 文件路径
     */
    public void onSuccess(final String filePath);

    /**
     * 下载失败
     */
    public void onFail();

    /**
     * 暂停下载
     */
    public void onPause();

    /**
     * 取消下载
     */
    public void onCancel();

    /**
     * 重新下载
     */
    public void onResume();
}
