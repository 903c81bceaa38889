// Stand-in for RxFFmpeg's RxFFmpegInvoke: runs the ffmpeg command with the machine's /usr/bin/ffmpeg and reports progress (from "time=" against the input duration), finish, cancel or error.
package io.microshow.rxffmpeg;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {
    private static final String FFMPEG = "/usr/bin/ffmpeg";
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private volatile IFFmpegListener listener;

    public interface IFFmpegListener {
        void onFinish();

        void onProgress(int progress, long progressTime);

        void onCancel();

        void onError(String message);
    }

    public static RxFFmpegInvoke getInstance() { return INSTANCE; }

    public void setFFmpegListener(IFFmpegListener listener) { this.listener = listener; }

    /** Runs the command on the calling thread; the callbacks go to the current listener (setFFmpegListener(null) silences them). */
    public void runCommand(String[] command, IFFmpegListener l) {
        listener = l;
        run(command, new IFFmpegListener() {
            @Override
            public void onFinish() { IFFmpegListener c = listener; if (c != null) c.onFinish(); }

            @Override
            public void onProgress(int p, long t) { IFFmpegListener c = listener; if (c != null) c.onProgress(p, t); }

            @Override
            public void onCancel() { IFFmpegListener c = listener; if (c != null) c.onCancel(); }

            @Override
            public void onError(String m) { IFFmpegListener c = listener; if (c != null) c.onError(m); }
        }, null);
    }

    /** Runs the command on an io thread and delivers progress, finish and errors on the main thread. */
    public Flowable<RxFFmpegProgress> runCommandRxJava(final String[] command) {
        return Flowable.<RxFFmpegProgress>create(emitter -> {
            final Process[] proc = new Process[1];
            emitter.setCancellable(() -> { if (proc[0] != null) proc[0].destroy(); });
            run(command, new IFFmpegListener() {
                @Override
                public void onFinish() { emitter.onComplete(); }

                @Override
                public void onProgress(int p, long t) { emitter.onNext(new RxFFmpegProgress(p, t)); }

                @Override
                public void onCancel() {
                    emitter.onNext(new RxFFmpegProgress(-1, 0));
                    emitter.onComplete();
                }

                @Override
                public void onError(String m) { emitter.tryOnError(new RuntimeException(m)); }
            }, proc);
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike the library, which runs its bundled ffmpeg inside the app, this stub starts a
     * separate /usr/bin/ffmpeg process and derives progress from its log: with Duration:
     * 00:00:10.00 and time=00:00:05.00 it computes 10000 and 5000 ms and calls onProgress(50,
     * 5000).
     */
    private static void run(String[] command, IFFmpegListener l, Process[] holder) {
        List<String> args = new ArrayList<>();
        args.add(FFMPEG);
        for (int i = 0; i < command.length; i++) {
            if (i == 0 && "ffmpeg".equals(command[i]) || command[i].isEmpty()) continue;
            args.add(command[i]);
        }
        if (!args.contains("-y") && !args.contains("-n")) args.add(1, "-y"); // never wait on an overwrite prompt
        args.add(1, "-nostdin");
        args.add(1, "-hide_banner");
        StringBuilder tail = new StringBuilder();
        int code;
        try {
            Process p = new ProcessBuilder(args).redirectErrorStream(true).start();
            if (holder != null) holder[0] = p;
            InputStream in = p.getInputStream();
            StringBuilder line = new StringBuilder();
            long duration = 0;
            int c;
            while ((c = in.read()) != -1) {
                if (c != '\r' && c != '\n') {
                    line.append((char) c);
                    continue;
                }
                String s = line.toString();
                line.setLength(0);
                if (s.isEmpty()) continue;
                tail.append(s).append('\n');
                if (tail.length() > 500) tail.delete(0, tail.length() - 500);
                Matcher m = DURATION.matcher(s);
                if (m.find()) duration = Math.max(duration, millis(m));
                m = TIME.matcher(s);
                if (m.find() && duration > 0) {
                    long t = millis(m);
                    l.onProgress((int) Math.min(100, t * 100 / duration), t);
                }
            }
            code = p.waitFor();
        } catch (Exception e) {
            l.onError(String.valueOf(e.getMessage()));
            return;
        }
        if (code == 0) l.onFinish();
        else if (code == 255 || code == 143 || code == 137) l.onCancel(); // interrupted or killed
        else l.onError("ffmpeg exited with " + code + ": " + tail.toString().trim());
    }

    private static long millis(Matcher m) {
        return (long) ((Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60 + Double.parseDouble(m.group(3))) * 1000);
    }
}
