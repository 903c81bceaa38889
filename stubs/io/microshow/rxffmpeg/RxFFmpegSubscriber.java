// Stand-in for RxFFmpeg's RxFFmpegSubscriber: receives progress, finish, cancel and error of a runCommandRxJava run.
package io.microshow.rxffmpeg;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class RxFFmpegSubscriber extends DisposableSubscriber<RxFFmpegProgress> {
    private boolean cancelled;

    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public void onNext(RxFFmpegProgress p) {
        if (p.progress < 0) { cancelled = true; onCancel(); }
        else onProgress(p.progress, p.progressTime);
    }

    @Override
    public void onError(Throwable t) { onError(t.getMessage()); }

    @Override
    public void onComplete() { if (!cancelled) onFinish(); }
}
